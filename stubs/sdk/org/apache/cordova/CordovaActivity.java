// Stand-in for Apache Cordova (not served by any registry): an activity showing a title bar (id top, title id main_center_logo) above the page's web view.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CordovaActivity extends Activity implements CordovaInterface {
	protected CordovaWebView appView;
	protected RelativeLayout rl_top;
	private TextView mTitleText;
	private TextView mRightText;
	private CordovaPlugin mResultPlugin = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rl_top = new RelativeLayout(this);
		rl_top.setId(R.id.top);
		mTitleText = new TextView(this);
		mTitleText.setId(R.id.main_center_logo);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl_top.addView(mTitleText, titleParams);
		mRightText = new TextView(this);
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rl_top.addView(mRightText, rightParams);

		SystemWebView webView = new SystemWebView(this);
		appView = new CordovaWebView(this, new SystemWebViewEngine(webView));

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(rl_top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (48 * getResources().getDisplayMetrics().density)));
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	public void loadUrl(String url) {
		appView.loadUrl(url);
	}

	/** Sets the title bar: its title, and a text on the right shown only when showRight is true. */
	public void initWidget(boolean showRight, String title, String rightText) {
		mTitleText.setText(title);
		mRightText.setText(rightText);
		mRightText.setVisibility(showRight ? View.VISIBLE : View.GONE);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
		mResultPlugin = command;
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (mResultPlugin != null) {
			CordovaPlugin plugin = mResultPlugin;
			mResultPlugin = null;
			plugin.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * Only destruction is passed on here; Cordova's activity also forwards pause, resume, start,
	 * stop and new intents to the web view and its plugins.
	 */
	@Override
	protected void onDestroy() {
		appView.onDestroy();
		super.onDestroy();
	}
}
