/*
 * Sets up a WebView for script-driven pages and passes page events out to two receivers. The page
 * title goes to the SetTitleBack registered with setTitleCallBack, and a file input is handed to
 * the WebViewAct that hosts the view. The picker's callback is stored on that activity, so the
 * activity's result for REQUEST_SELECT_FILE is what answers the page.
 */
package com.alvetia.ah.custom;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvetia.ah.activity.WebViewAct;

/**
 * A WebView for the app's HTML5 pages: scripts and storage on, links open in place, the page
 * title goes to the SetTitleBack, and a file input opens the picker of the WebViewAct it is in.
 */
public class Html5Webview extends WebView {

	public interface SetTitleBack {
		void setTitle(String title);
	}

	private SetTitleBack mTitleBack;

	public Html5Webview(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// A plain WebViewClient makes the WebView load followed links itself instead of handing
		// them to an outside browser.
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (mTitleBack != null) {
					mTitleBack.setTitle(title);
				}
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				// Only a WebViewAct can hold the callback and start the picker. Returning false
				// tells the WebView that the callback will not be called.
				if (!(getContext() instanceof WebViewAct)) {
					return false;
				}
				WebViewAct act = (WebViewAct) getContext();
				// A callback that is still pending gets null first, so the page's earlier file
				// input is not left waiting.
				if (act.uploadMessage != null) {
					act.uploadMessage.onReceiveValue(null);
				}
				act.uploadMessage = filePathCallback;
				try {
					act.startActivityForResult(fileChooserParams.createIntent(), WebViewAct.REQUEST_SELECT_FILE);
				} catch (ActivityNotFoundException e) {
					// No app can pick the file, so the callback is dropped and a later chooser
					// will not answer it by mistake.
					act.uploadMessage = null;
					return false;
				}
				return true;
			}
		});
	}

	public void setTitleCallBack(SetTitleBack titleBack) {
		mTitleBack = titleBack;
	}
}
