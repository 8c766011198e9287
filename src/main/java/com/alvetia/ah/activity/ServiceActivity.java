/*
 * Shows the service agreement in a WebView from bundled HTML assets. The optional intent extra
 * "flag" chooses which page is loaded.
 */
package com.alvetia.ah.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;

@SuppressLint("NewApi")
public class ServiceActivity extends BaseActivity implements View.OnClickListener {

	private WebView mWebView = null;
	private String flag = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_service);
		initStatistics("ServiceActivity");
		initView();
		// Must run before readHtmlFormAssets, because it assigns mWebView and flag, which that
		// method uses.
		initControl();
		setTitle("服务协议");
		readHtmlFormAssets();
	}
	
	private void readHtmlFormAssets() {
		WebSettings webSettings = mWebView.getSettings();
		 webSettings.setLoadWithOverviewMode(true);
		 webSettings.setUseWideViewPort(true);
		 mWebView.setBackgroundColor(getResources().getColor(R.color.main_bg));
		 
		 // A value of "qy" loads the contract page; a missing extra (null) or any other value
		 // loads the default page without throwing.
		 if("qy".equals(flag)){
			 mWebView.loadUrl("file:///android_asset/html/duducontract.html");
		 }else{
			 mWebView.loadUrl("file:///android_asset/html/service.htm");
		 }
	}

	protected void initControl() {
		try {
			flag = getIntent().getStringExtra("flag");
		} catch (NullPointerException e) {
		}
		mWebView = (WebView)findViewById(R.id.webView);
	}
}
