/*
 * Holds the backend base addresses and upload, login, share and download endpoints as static
 * strings that callers concatenate paths onto. Most are final. javaBaseUrl, share_news_url and
 * jifenLoadUrl are mutable statics, so any code can reassign them at runtime and every later
 * reader sees the new value.
 */
package com.alvetia.ah.utils.utils;

public class BaseUrl {

	public static final String baseUrl = "https://cm-api.fieldservice.example/";
	public static final String bangJavaBasicUrl="http://api.farmhelper.example:7080/";
	public static final String bangBasicUrl="http://api.agriportal.example/";
	public static final String constantBasicUrl="http://api.agriportal.example/news/";
	public static final String photoUpLoadUrl="http://img2.agriportal.example/upload.php";//图片上传地址
	public static final String videoUpUrl="http://datasp1.agriportal.example/uploadVideo.php";//视频上传地址
	public static final String photoDeleteUrl="http://img2.agriportal.example/remove.php";//图片删除地址
	/**
	 * Carries a fixed terminal query parameter, so callers must not append a second query string
	 * with a leading question mark.
	 */
	public static final String login_registerUrl="http://auth.agriportal.example/signin/login?terminal=21";//登陆注册地址
	public static final String change_registerUrl="http://my.agriportal.example/";//修改密码地址
	/**
	 * Not final, so the value read depends on whether some code has reassigned it first.
	 */
	public static  String javaBaseUrl="http://api.farmhelper.example:7080/insurance/";
	public static final String share_url="http://share.farmhelper.example/secondshare/secondhand/";//二手转发地址
	/**
	 * Ends in an open query parameter, so a news item's id is appended directly.
	 */
	public static  String share_news_url="http://weixin.agriportal.example/news/view.php?id=";//新闻转发地址
	public static final String newsChannelsUrl="http://api.agriportal.example/news/channel";
	public static  String jifenLoadUrl="http://m.shequ.agriportal.example/";//积分加载地址
	 public static final String modelUrl="http://api.agriportal.example/hybrid/download";

	
}
