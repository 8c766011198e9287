/*
 * Cordova screen that shows a web page chosen by the launching intent's "flag" extra. In "top"
 * mode it builds a remote URL from the "url" extra plus query parameters, tags the WebView user
 * agent, and after each page finishes it fetches that page's title on a background thread for the
 * header. In any other mode it parses the "object" extra into mObject, loads a local theme page,
 * hides the top bar and shows a loading dialog. The dialog is dismissed on the second
 * page-finished callback.
 */
package com.alvetia.ah.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.tools.CustomDialogs;
import com.tt.preferences.PreferenceService;
import com.tt.tools.AppTools;

import java.io.File;
import java.io.IOException;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class IndexTopAct extends CordovaActivity {
	public String title = "";
	public String lat = "";
	public String lng = "";
	public String flag = "";
	public String flags = "";
	public PreferenceService mPreference = null;
	public String user_key = "";
	public JSONObject mObject = null;
	/**
	 * Counts page-finished callbacks in non-top mode only.
	 */
	private int i = 0;
	private Dialog dialog = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		dialog = CustomDialogs.createLoadingDialog(this);
		mPreference = new PreferenceService(this);
		mPreference.open("isLogin");
		// The user key must be read before bufferUrl runs, because bufferUrl appends it.
		user_key = mPreference.getString(Constant.USERKEY, "");
		try {
			Intent intent = getIntent();
			flag = intent.getStringExtra("flag");
			// A missing flag throws here, and the catch below skips loading; later checks use
			// "top".equals, which treat a null flag as non-top mode.
			if (flag.equals("top")) {
				String url = intent.getStringExtra("url");
				lat = intent.getStringExtra("lat");
				lng = intent.getStringExtra("lng");
				// lat and lng are read first because bufferUrl appends them.
				url = bufferUrl(url);
				loadUrl(url);
			}else {
				String json = intent.getStringExtra("object");
				try {
					mObject = new JSONObject(json);
				} catch (JSONException e) {
				}
				String mSdPath = new ImageFileCache().getMallDirectory();//SD判断
				File path = new File(mSdPath + "/www/hybrid/hp/theme/index.html");
				String paths ="";
				// The copy under the storage directory is preferred; the bundled asset is used
				// when no such copy exists.
				if(!path.exists()){	
					paths="file:///android_asset/www/hybrid/hp/theme/index.html";
				}else{
					paths="file://"+mSdPath+"/www/hybrid/hp/theme/index.html";
				}
				loadUrl(paths);
			}
		} catch (NullPointerException e) {
		}
		final SystemWebView wv = (SystemWebView) appView.getView();
		if ("top".equals(flag)) {
			WebSettings webSettings = wv.getSettings();
			String user_agent = webSettings.getUserAgentString();
			// Appends a fixed marker and the app version name to the default user agent for
			// top-mode requests.
			webSettings.setUserAgentString(user_agent
					+ " /AlveTiaBang "
					+ AppTools.getAppVersionName(this,
							"com.alvetia.app.agricultural") + "/");
		}else {
			dialog.show();
			hideToolBarEvent();
		}
		wv.setWebViewClient(new SystemWebViewClient((SystemWebViewEngine) appView
				.getEngine()) {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if ("top".equals(flag)) {
					getNetTitle(url);
				}else {
					// Dismisses the dialog on the second finished page, not the first.
					if (i == 1) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
					i++;
				}
			}

			@Override
			public void doUpdateVisitedHistory(WebView view, String url,
					boolean isReload) {
				super.doUpdateVisitedHistory(view, url, isReload);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		// The header starts with an empty title, and getNetTitle replaces it once the download
		// completes.
		this.initWidget(false, title, "");
	}

	/**
	 * 从网络获取网页标题
	 * 
	 * @param url
	 */
	private void getNetTitle(final String url) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Makes a separate request for the same URL with a 5-second timeout; on
					// failure the header keeps its previous title.
					Document document = Jsoup.connect(url).timeout(5000).get();
					title = document.title();
					// The header update is posted to the UI thread because views must be changed
					// there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							initWidget(false, title, "");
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

	public void hideToolBarEvent() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rl_top.setVisibility(View.GONE);
			}
		});
	}

	public String bufferUrl(String path) {
		final String versionName = AppTools.getAppVersionName(this,
				"com.alvetia.app.agricultural");
		String imie = AppTools.getImie(this);
		StringBuffer buffer = new StringBuffer();
		// Adds a fixed build number, terminal 21, the device id, the user key, coordinates and the
		// version, for example path?bn=...&terminal=21&imei=...&v=...
		buffer.append(path).append("?bn=").append("140617.2")
				.append("&terminal=").append(21).append("&imei=").append(imie)
				.append("&user_key=").append(user_key).append("&lat=")
				.append(lat).append("&lng=").append(lng).append("&v=")
				.append(versionName);
		return buffer.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
