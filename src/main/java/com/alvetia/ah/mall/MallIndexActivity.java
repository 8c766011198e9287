/*
 * Hosts the mall's entry page in a WebView set up by BaseMallActivity helpers. With no "id" extra,
 * it loads the local hybrid index page from the mall storage directory, or the bundled asset copy
 * when that file is absent. Any other id passes the "url" extra through initUrl and then loads
 * that url. Leaving the screen clears the "mallFilter" preference store.
 */
package com.alvetia.ah.mall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseMallActivity;
import com.tt.preferences.PreferenceService;

import java.io.File;

public class MallIndexActivity extends BaseMallActivity {

    private WebView mWebView = null;
    private String mSdPath = "";
    private int mFlag = 0;
    private String mUrl = "";
    private boolean isWelcome = false;
    private PreferenceService mPreferenceService = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_index);
        initControl();
        initWidget();
    }

    @SuppressLint("NewApi")
    protected void initControl() {

        try {
            Intent intent = getIntent();
            // A missing "id" extra gives 0, which selects the built-in index page below.
            mFlag = intent.getIntExtra("id", 0);
            mUrl = intent.getStringExtra("url");
            isWelcome = intent.getBooleanExtra("isWelcome", false);
        } catch (NullPointerException e) {
        }
        mPreferenceService = new PreferenceService(this);
        mSdPath = new ImageFileCache().getMallDirectory();
        mWebView = (WebView) findViewById(R.id.webView);
        // 初始化WEBVIEW
        initwebView(mWebView);
        if (mFlag == 0) {

            String paths;
            File path = new File(mSdPath
                    + "/www/hybrid/wd/index.html");
            // The copy in the storage directory takes precedence, and the packaged asset is used
            // only when no such file exists.
            if (!path.exists()) {

                paths = "file:///android_asset/www/hybrid/wd/index.html";
            } else {

                paths = "file://" + mSdPath
                        + "/www/hybrid/wd/index.html";
            }
            initMallWebView(mWebView, paths, "", "");
        } else {
            //处理不同页面的地址
            initUrl(mUrl, mFlag, isWelcome);
            // mUrl is the value read from the intent, since initUrl receives the String and cannot
            // rebind this private field.
            initMallWebView(mWebView, mUrl, "", "");
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The whole "mallFilter" store is emptied, so its saved values last only as long as this
        // screen.
        mPreferenceService.open("mallFilter");
        mPreferenceService.clear();
        mPreferenceService.commit();
    }
}
