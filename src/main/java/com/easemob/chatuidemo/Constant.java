/*
 * Holds app-wide keys and shared mutable state in static fields: string keys for stored user and
 * IM data, flags, the current selections of id and name pairs, lists of image paths and bitmaps,
 * and beans handed from one screen to another. Nearly all fields are public static and not final,
 * so any class can read or overwrite them and every reader sees the last write. Only the constants
 * near the end are final, and param is the lone instance field.
 */
package com.easemob.chatuidemo;

import android.graphics.Bitmap;

import com.alvetia.ah.bean.CooperationBean;
import com.alvetia.ah.bean.DriversBean;
import com.alvetia.ah.bean.FriendMomentsBean;
import com.alvetia.ah.bean.MHCategoryResult;
import com.alvetia.ah.bean.MatchDriverBean;
import com.alvetia.ah.bean.OperationBean;
import com.alvetia.ah.bean.WeiXiuBangBangListContentBean;
import com.alvetia.ah.bean.WeiXiuBangShifBean;
import com.alvetia.ah.bean.WeixiuBangZhaojiqiBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 常量设置 Easemob
 * 
 */
public class Constant {

	// 有用的常量
	public static String IM_STATUS = "im_status";
	/**
	 * These keys are plain static Strings, not final, so reassigning one changes it for every
	 * reader and writer at once.
	 */
	public static String IF_ZHUCE = "if_zhuce";
	public static String IM_USERNAME = "im_username";
	public static String IM_PASSWORD = "im_passwork";
	public static String IM_BANGID = "im_bangid";

	public static String USERNAME = "username";
	public static String USERID = "userid";
	public static String USERKEY = "userkey";
	public static String PHOTPURL = "photourl";
	public static String BIRTHDAY = "birthday";
	public static String LOGINTIME = "logintime";
	public static String CREATED = "created";
	public static String GENDER = "gender";
	public static String MOOD = "mood";
	public static String CONNECTIONSS = "connections";
	public static String LOGINNAME = "loginname";
	public static String MOBILES = "mobiles";
	public static String JOB = "job";
	public static String TYPE = "type";
	public static String PERSONIMAGES = "personimages";
	public static String TELEPHONE = "telephone";
	public static String MOBILE = "mobile";
	public static String DETAILS_ADDRESS="details_address";
	public static String BBS_UPDATE_TIME="bbs_update_time";
	public static String FRIEND_MESSAGE_QUANXIAN="friend_message_quanxian";
	public static String FULLNAME="fullname";
	public static String USER_ID="user_id";
	/**
	 * Stays 0 until other code assigns it; nothing here sets it.
	 */
	public static int screenWidth = 0;
	public static String ISDRIVER="isdriver";
	public static int flag =0;
	public static String QUYU_ADDRESS="quyu_address";
	
	public static String currentUserNick = "";
	
	// IM推送是否开启
	public static boolean isImPush = false;
	// 消息推送是否开启
	public static boolean isPush = false;
	//是否 能删除ZT
	public static boolean isDeleteZT = false;
	// 好友圈评论
	public static int firendCommentPosition = 0;
	/**
	 * A default of 0 cannot be told apart from a real first position or id of 0.
	 */
	public static int friendCommentListComment_id = 0;
	public static int friendCommentListPosition = 0;

	// 详情页
	public static List<FriendMomentsBean> mFriendMomentBeanList = null;
	public static boolean isZan = false;
	public static int position = 0;
	/**
	 * Null until a details view is opened; readers need a null check.
	 */
	public static FriendMomentsBean mDetailsList = null;

	public static String voiceUrl = "";
	public static String voiceEdittext = "";
	public static int voiceTime = 0;

	public static boolean isSecondHandSelected=true;
	/**
	 * Starts as an empty list rather than null, shared by all screens; drr, bmp and max pair with
	 * drr_other, bmp_other and max_other.
	 */
	public static List<String> drr = new ArrayList<String>();

	public static List<String> drr_other = new ArrayList<String>();
	/**
	 * Each of these lists starts empty and is shared process-wide, so leftover entries stay until
	 * some code clears them.
	 */
	public static List<String> kancha_1 = new ArrayList<String>();
	public static List<String> kancha_2 = new ArrayList<String>();
	public static List<String> kancha_3 = new ArrayList<String>();
	public static List<String> lipei_1 = new ArrayList<String>();
	public static List<String> lipei_2 = new ArrayList<String>();
	public static List<String> lipei_3 = new ArrayList<String>();
	public static List<String> lipei_4 = new ArrayList<String>();
	public static List<String> lipei_5 = new ArrayList<String>();
	public static List<String> lipei_6 = new ArrayList<String>();
	public static List<String> lipei_7 = new ArrayList<String>();
	public static List<String> lipei_8 = new ArrayList<String>();
	public static List<String> personPicture = new ArrayList<String>();
	/**
	 * Bitmaps held in a static list stay reachable for the life of the process until removed.
	 */
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();

	public static List<Bitmap> bmp_other = new ArrayList<Bitmap>();

	public static boolean isNjLiPei = false;
	// 存放Bitmap的Key值
	public static String HashMapKey = "image";
	public static boolean act_bool = true;
	public static int max = 0;
	public static int max_other = 0;


	public static String sf_speciality = "";
	public static int sf_id = 0;
	public static String sf_name = "";
	public static String sf_telephone = "";
	public static boolean logined = false;

	public static boolean isChoice = false;
	public static boolean isDingwei = true; // 默认为true，false为手动选择
	public static int year = 0;
	public static boolean isZoom = false;// 是否放大
	public static boolean isPinPai = false;// 是否有品牌
	public static boolean isSouSuo = false;// 是否要搜索
	/**
	 * Each selection pair (pinpai, cate, crop, type) starts with id 0 and a prompt text as its
	 * name.
	 */
	public static int pinpaiId = 0;
	public static String pinpaiName = "请选择农机品牌";

	public static boolean isZhaoweixiu = false;// 是否找维修
	public static boolean isLiaoWeixiu = false;// 是否聊维修
	public static int cate_id = 0;
	public static String cate_name = "请选择农机类型";
	public static int crop_id = 0;
	public static String crop_name = "请选择作物品种";
	public static boolean isType = false;
	public static int type_id = 0;
	public static String type_name = "请选择作业类型";
	/**
	 * Starts with the same prompt text as cate_name.
	 */
	public static String categoryName = "请选择农机类型";
	public static int pid = 0;
	/**
	 * The three category levels start at id 0 with empty names.
	 */
	public static int category_id1 = 0;
	public static int category_id2 = 0;
	public static int category_id3 = 0;
	public static String category_name1 = "";
	public static String category_name2 = "";
	public static String category_name3 = "";

	/**
	 * A boxed Boolean, unlike the other flags: if it is ever set to null, using it as a boolean
	 * throws NullPointerException.
	 */
	public static Boolean isMaster = false;
	/**
	 * Null by default; readers must check before iterating.
	 */
	public static List<WeiXiuBangBangListContentBean> bangBangListContentBeansList = null;
	public static boolean isBack = false;

	public static boolean isCooperative = true;// 项目合作
	public static boolean isFlush = false;

	/**
	 * Both beans start null and hold whatever the last screen stored.
	 */
	public static WeixiuBangZhaojiqiBean mWeixiuBangZhaojiqiBean = null;
	public static WeiXiuBangShifBean mWeiXiuBangShifBean = null;
	public static boolean isAppDowned = true;
	// 请保证公共变量在不用的时候置为null
	public static CooperationBean publicCooperationBean = null;// 项目合作
	public static DriversBean publicDriversBean = null;// 找司机
	public static OperationBean publicOperationBean = null;// 找机手
	public static MatchDriverBean publicMatchDriverBean = null;// 订单匹配
	/**
	 * Created eagerly, so it starts as an empty list of maps rather than null.
	 */
	public static List<Map<String, Object>> publicList = new ArrayList<Map<String, Object>>();

	public static String RELEASEJOBINFORMATION = "releasejobinformation";
	
	public static boolean isLogined = false;
	/**
	 * Coordinates are kept as strings, empty by default, and must be parsed before use.
	 */
	public static String gasLat = "";
	public static String gasLng = "";

	// 天气
	public static String weatherUrl = "http://api.farm-app.example/weather/info";
	/**
	 * This flag and isWeatherBack start false and stay set until some code resets them.
	 */
	public static boolean isIntent = false;// 是否是Intent启动
	public static boolean isWeatherBack = false;// 是否从天气页面返回
	public static String weatherCountry = "";
	public static boolean isFirstChoice = false;

	public static boolean isPublish = true;
	public static String categorySource="";
	//商城筛选请求
	public static String mallFilterJson = "";
	/**
	 * Empty until a search stores its data.
	 */
	public static String mallSearchData = "";
	
	public static String video_src="";
	
	/**
	 * Both category lists stay null until a category result is stored.
	 */
	public static List<MHCategoryResult.CagegoryBean> resultBean = null;
	public static List<List<MHCategoryResult.CagegoryBean>> allResult = null;
	/**
	 * The only non-static field: each Constant instance has its own copy, while everything else is
	 * shared.
	 */
	public int param = 0;
	
	/**
	 * static final String fields with literal values are compile-time constants, so the compiler
	 * inlines them into the classes that use them.
	 */
	public static final String CHAT_ROBOT = "item_robots";

	public static final String CHAT_ROOM = "item_chatroom";

	public static final String AllList = "all_data";
	/**
	 * 定制
	 */
	public static final String CUSTOM = "custom_made";
	/**
	 * Sits beside CUSTOM as a second key.
	 */
	public static final String CUSTOM_ORDER = "int_custom_order";
	/**
	 * 先到先得
	 */
	public static final String First_Come = "first_come";

	/**
	 * 账号被移除
	 */
	public static final String ACCOUNT_REMOVED = "account_removed";

	// 模块
	public static final String HOME_MODULE = "module";

	// 缓存身份
	public static final String IDENTITY = "dd_identity";
	/**
	 * Separate from IDENTITY, so the two identities are cached under different keys.
	 */
	public static final String WXB_IDENTITY = "wxb_identity";

	// 缓存作物品种--全部或无
	public static final String DD_CROP_TYPE_ALL = "dd_crop_type_all";
	/**
	 * Paired with DD_CROP_TYPE_ALL as two distinct keys.
	 */
	public static final String DD_CROP_TYPE_NO = "dd_crop_type_no";

	public static final String ISLOGIN = "isLogin";
	/**
	 * A second key next to ISLOGIN; the two keys are independent.
	 */
	public static final String ISLOGIN1 = "isLogin1";

	public static final String LEVEL = "level";

	/**
	 * Like CHAT_ROBOT, CHAT_ROOM and NEW_FRIENDS_USERNAME, an item_-prefixed string.
	 */
	public static final String GROUP_USERNAME = "item_groups";

	/**
	 * 新好友申请
	 */
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

	/**
	 * These three strings name message attributes rather than stored settings.
	 */
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
}
