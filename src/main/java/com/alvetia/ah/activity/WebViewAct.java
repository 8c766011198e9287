/*
 * Shows a web page in Html5Webview and builds the final URL from intent extras and stored login
 * data. initWidget reads user_key from the "isLogin" preferences and then reads flag, id and url
 * from the intent. It must set these before it calls bufferUrl, because bufferUrl reads all three.
 * A non-empty id hides the top bar. The page reports its title through setTitle, which rebuilds
 * the header. The left button and the hardware back key both step back through web history before
 * they finish the activity.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.custom.Html5Webview;
import com.alvetia.ui.base.BaseAct;
import com.taobao.taorecorder.R;
import com.tt.preferences.PreferenceService;
import com.tt.tools.AppTools;

public class WebViewAct extends BaseAct implements Html5Webview.SetTitleBack {
    public String title = "";
    public String flag = "";
    /**
     * Request code that onActivityResult checks before it passes a file chooser result to
     * uploadMessage.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    public PreferenceService mPreference = null;
    public String user_key = "";
    private String id = "";
    private String url = "";
    @Bind(com.alvetia.app.agricultural.R.id.web_view)
    Html5Webview webView;

    @Bind(R.id.rl_top)
    RelativeLayout rl_top;
    /**
     * Pending file-chooser callback. It is answered once and then cleared, and any result that
     * arrives while it is null is dropped.
     */
    public ValueCallback<Uri[]> uploadMessage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alvetia.app.agricultural.R.layout.act_webview);
        ButterKnife.bind(this);
        initHeaderView("");
        initWidget();
    }

    @Override
    public void initWidget() {
        mPreference = new PreferenceService(this);
        mPreference.open("isLogin");
        user_key = mPreference.getString(Constant.USERKEY, "");
        try{
            Intent intent = getIntent();
            // Missing extras become empty strings, so the equals checks on flag and id here and in
            // bufferUrl never run on null.
            flag = intent.getStringExtra("flag");
            if (flag == null) {
                flag = "";
            }
            id = intent.getStringExtra("id");
            if (id == null) {
                id = "";
            }
            url = intent.getStringExtra("url");
            url = bufferUrl(url);
            if (!"".equals(id)) {
                rl_top.setVisibility(View.GONE);
            }
        }catch (NullPointerException e){

        }
        webView.loadUrl(url);
        webView.setTitleCallBack(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null)
                return;
            // parseResult turns the chooser's result code and intent into the Uri array, which is
            // null when nothing was picked. Clearing uploadMessage afterwards stops the same
            // callback from being answered twice.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            uploadMessage = null;
        }
    }

    /**
     * Appends the fixed query parameters bn, terminal, imei, user_key and v to url, then adds
     * parameters that depend on flag. Example with flag "second" and id "7":
     * url?bn=...&v=<version>&authid=<user_key>&purchaseId=7. With flag "mall" and id "7" the tail
     * is &id=7&type=20 instead.
     */
    public String bufferUrl(String url) {
        String mVersionName = AppTools.getAppVersionName(this, "com.alvetia.app.agricultural");
        String mImei = AppTools.getImie(this);
        StringBuffer buffer = new StringBuffer();
        buffer.append(url).append("?bn=").append("140617.2").append("&terminal=").append(21).append("&imei=").append(mImei)
                .append("&user_key=").append(user_key).append("&v=").append(mVersionName);
        if (flag.equals("second")) {
            buffer.append("&authid=").append(user_key);
        }
        if (!"".equals(id) && flag.equals("second")) {
            buffer.append("&purchaseId=").append(id);
        }
        // 加载商城页面
        if (flag.equals("mall")) {
            buffer.append("&id=").append(id).append("&type=20");
        }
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

    @Override
    public void setTitle(String title) {
        initHeaderView(title);
    }

    @OnClick({ com.alvetia.app.agricultural.R.id.ll_left_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.alvetia.app.agricultural.R.id.ll_left_layout:
                // Because the web view goes back through its history first, the left button closes
                // the activity only once the web view has no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 监听按键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
