/*
 * After each page finishes loading, runs a script that attaches a click handler to every img
 * element, passing that image's src to window.imagelistener.openImage.
 */
package com.alvetia.ah.webview.other;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完成后给每张图片加点击事件，点击时经 "imagelistener"（MJavascriptInterface）打开大图
 */
public class MyWebViewClient extends WebViewClient {

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Handlers go only on the img elements present when the script runs. openImage works only
		// if the WebView exposes an object to the page under the name imagelistener.
		view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
				+ "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){"
				+ "window.imagelistener.openImage(this.src);};}})()");
	}
}
