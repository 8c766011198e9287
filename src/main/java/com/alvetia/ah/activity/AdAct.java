/*
 * Shows an ad page in a WebView. onCreate binds the views, then initWidget reads the ad id and
 * origin from the intent, gathers the user key, device id and version, builds the ad link with
 * those values as query parameters and loads it. After every page finishes loading, its title is
 * fetched on a background thread and put in the header. The back key and the header's left button
 * step back through the WebView history first and only then leave through intentAct. Location
 * callbacks fill lat and lng, but the link is built once, so it only holds coordinates reported
 * before initWidget runs.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chatuidemo.activity.MainActivity;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.ah.utils.IntentUtils;
import com.alvetia.ah.utils.LocationUtils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.preferences.PreferenceService;
import com.tt.tools.AppTools;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class AdAct extends BaseAct implements View.OnClickListener, LocationUtils.GetLocationCallBack {

	@Bind(R.id.WebView)
	WebView webView;
	@Bind(R.id.ll_top)
	RelativeLayout ll_top;

	/**
	 * Holds the welcome-screen flag read in intentAct; it is only read there.
	 */
	private boolean isFirstIn = true;

	private String id = "", url = "";
	private PreferenceService mService = null;
	private String title = "";
	private String jumbFrom = "";// 记录广告页从哪里跳转过来的
	private LocationUtils locationUtils = null;
	private String lat = "";// 纬度
	private String lng = "";// 经度
	private String user_key = "";
	private String imei = "";
	private int terminal = 21;
	private String v = "";
	private String bn = "140617.2";// 包号


	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.butie_webview);
		ButterKnife.bind(this);
		initWidget();

	}

	@Override
	public void initWidget() {
		// getStringExtra returns null for an absent key, so missing extras leave id and jumbFrom
		// null rather than the empty defaults.
		try {
			Intent intent = getIntent();
			id = intent.getStringExtra("flag");
			jumbFrom = intent.getStringExtra("jumbFrom");
		} catch (NullPointerException e) {
		}
		user_key = getUserKey();
		imei = AppTools.getImie(this);
		v = AppTools.getAppVersionName(this, "com.app.field.cicada");
		locationUtils = new LocationUtils(this);
		locationUtils.initLocation();

		ll_top.setVisibility(View.VISIBLE);

		// Below API 19 the WebView registers these JavaScript bridge objects itself; they are
		// removed before JavaScript is enabled so loaded pages cannot reach them.
		if (Build.VERSION.SDK_INT < 19) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}


		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		url = "http://api.adserver.example/rollingad/link/" + id;
		StringBuffer stringBuffer = new StringBuffer();
		// With id "42" this gives
		// ".../link/42?bn=140617.2&terminal=21&imei=...&user_key=...&lat=&lng=&v=...&_origin=80";
		// the values are appended without URL encoding.
		stringBuffer.append(url)
				.append("?bn=")
				.append(bn)
				.append("&terminal=")
				.append(terminal)
				.append("&imei=")
				.append(imei)
				.append("&user_key=")
				.append(user_key)
				.append("&lat=")
				.append(lat)
				.append("&lng=")
				.append(lng)
				.append("&v=")
				.append(v)
				.append("&_origin=")
				.append(80);
		url = stringBuffer.toString();
		LogTools.e("=====> ad id = " + id);
		// initWidget runs from onCreate on the UI thread, so runOnUiThread runs this load at once
		// rather than queuing it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(url);
			}
		});
		webView.setWebViewClient(new webViewClient());
		// intentAct needs this service, so the back paths depend on initWidget having completed.
		mService = new PreferenceService(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果不做任何处理，浏览网页，点击系统“Back”键，整个Browser会调用finish()而结束自身
			if (webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回webView的上一页面
				// Returning true consumes the key so the activity stays open while there is
				// history.
				return true;
			} else {
				// intentAct already finishes the activity; the call still falls through to the
				// default back handling below.
				intentAct();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onLeftClick() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			intentAct();
		}
	}

	/**
	 * When the page was opened from the welcome screen, the main screen is started only if the
	 * welcome preferences say this is not the first launch; in every case the activity then
	 * finishes.
	 */
	private void intentAct() {
		if (jumbFrom.equals("welcome")) {
			mService.open("welcome");
			// With no stored value the default true counts as a first launch, so the main screen
			// is not opened.
			isFirstIn = mService.getBoolean("isFirstIn", true);

			if (!isFirstIn) {

				IntentUtils.getInstance().openActivity(AdAct.this, MainActivity.class);
			}
		}
		finish();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Downloads the same URL again with Jsoup, with a 5000 ms timeout, on a new thread and takes
	 * the joined text of every title element; the header update is posted back to the UI thread.
	 * IO or bad-URL errors are only printed, leaving the header unchanged.
	 */
	private void getNetTitle(final String url) {
		new Thread() {
			@Override
			public void run() {
				try {
					Document doc = Jsoup.connect(url).timeout(5000).get();
					Elements links = doc.getElementsByTag("title");
					title = links.text();

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							initHeaderView(title);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// locationUtils is created in initWidget during onCreate, so it is set before the first
		// onResume.
		locationUtils.resumeLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		locationUtils.pauseLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationUtils != null) {
			locationUtils.destoryLocation();
		}
	}

	@Override
	public void getLocation(double latitude, double longitude,
	                        String addrStr,
	                        boolean isSuccess,
	                        String province,
	                        String city) {
		if (isSuccess) {
			// String concatenation turns the doubles into text, e.g. 30.5 becomes "30.5"; a failed
			// fix keeps the previous values.
			lat = latitude + "";
			lng = longitude + "";
		}
	}


	/**
	 * Loads every clicked link in this same WebView by returning true, and triggers the title
	 * fetch each time a page finishes.
	 */
	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			getNetTitle(url);
		}
	}

}
