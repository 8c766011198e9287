/*
 * Opens a mall product page in a WebView. The page is given as a "path" relative to the hybrid
 * directory, with "url" and "param" extras passed through to initMallWebView. The path is first
 * checked so it cannot resolve outside the hybrid directory in mall storage, and the screen closes
 * if it does. Whether productView.html exists in storage decides whether the path is loaded from
 * storage or from the bundled assets. The back key walks the WebView's history before leaving.
 */
package com.alvetia.ah.mall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseMallActivity;

import java.io.File;
import java.io.IOException;

public class ProductViewActivity extends BaseMallActivity {

    private WebView mWebView = null;
    private String path = "";
    private String param = "";
    private String url = "";
    private String mSdPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_index);
        initControl();
        initWidget();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initControl() {

        mSdPath = new ImageFileCache().getMallDirectory();
        try {
            Intent intent = getIntent();
            path = intent.getStringExtra("path");
            param = intent.getStringExtra("param");
            url = intent.getStringExtra("url");
        } catch (NullPointerException e) {
        }
        mWebView = (WebView) findViewById(R.id.webView);
        //初始化WEBVIEW
        initwebView(mWebView);
        // A rejected path closes the screen before anything is loaded. A null path passes the
        // check.
        if (!isInsideDirectory(mSdPath + "/www/hybrid", path)) {

            finish();
            return;
        }
        // Only the presence of this one file decides the root, and it is used for whatever path
        // was given.
        File pathe = new File(mSdPath + "/www/hybrid/wd/productView.html");
        String paths;
        if (!pathe.exists()) {

            paths = "file:///android_asset/www/hybrid/" + path;
        } else {

            paths = "file://" + mSdPath + "/www/hybrid/" + path;
        }
        initMallWebView(mWebView, paths, url, param);
    }

    /**
     * Strips any query or fragment, URL-decodes the rest, and resolves it canonically under base
     * so that ".." segments and links are followed. For example, "wd/productView.html?id=3#top" is
     * checked as "wd/productView.html" and passes, while "..%2Fother" decodes to "../other",
     * leaves the base, and fails.
     */
    private static boolean isInsideDirectory(String base, String relative) {
        if (relative == null) {
            return true;
        }
        String pathPart = relative;
        // cut ends at whichever of '?' or '#' comes first, or at the end of the string when
        // neither is present.
        int cut = pathPart.length();
        int query = pathPart.indexOf('?');
        int fragment = pathPart.indexOf('#');
        if (query >= 0) {
            cut = Math.min(cut, query);
        }
        if (fragment >= 0) {
            cut = Math.min(cut, fragment);
        }
        pathPart = Uri.decode(pathPart.substring(0, cut));
        try {
            File baseDir = new File(base).getCanonicalFile();
            File target = new File(baseDir, pathPart).getCanonicalFile();
            // Requiring the separator after the base excludes the base directory itself and
            // sibling folders whose names start with the same text.
            return target.getPath().startsWith(baseDir.getPath() + File.separator);
        } catch (IOException e) {
            // Any failure to resolve a path counts as outside.
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == event.KEYCODE_BACK) {

            if (mWebView.canGoBack()) {

                mWebView.goBack();
                return true;
            } else {

                // After finish the key still goes to the superclass handler.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
