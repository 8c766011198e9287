/*
 * Base FragmentActivity that screens extend for shared helpers, each wired up on demand by its
 * init method. The title and back button are found by id when the layout has them. Umeng page
 * statistics run only after initStatistics names the page. The photo chooser popup sends a gallery
 * or camera image path to a Handler given by initHandler. There is also a comment popup with a
 * text box, a more-actions dropdown built from a list of maps, a loading dialog, and LoadingLayout
 * state switches. Most helpers read fields that their init method sets, so the init call must come
 * first.
 */
package com.alvetia.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.ah.utils.PopWindowUtils;
import com.alvetia.app.agricultural.R;
import com.tt.tools.KeyBoardTools;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Base of the screens that are not BaseAct's own: the title, back, page statistics, the photo
 * chooser, the comment bar with emoji, the more-actions popup and the loading states; BaseAct
 * adds the forms and headers of its screens.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Request codes matched in onActivityResult. A subclass that overrides it must call super, or
     * photo paths never reach the Handler.
     */
    public static final int PHOTOHRAPH = 10;// 拍照回调
    public static final int PHOTOZOOM = 20;// 相册回调
    public static final int NONE = 40;

    /**
     * 更多操作的点击回调
     */
    public interface ShowOtherButton {
        void setOtherButtonClick(int position);
    }

    /**
     * Set by isBoth. It is called with the row index tapped in the more-actions popup.
     */
    public ShowOtherButton mShowOtherButtonBack = null;
    /**
     * Created by initPhotoView. Camera pictures are written into its directory.
     */
    public ImageFileCache mFileCache = null;
    public Button mXiangCeButton, mPaiZhaoButton, mResetButton;
    public boolean isPic = true;
    /**
     * Null until initStatistics is called. While it is null, onResume and onPause skip the
     * statistics calls.
     */
    private String mPageName = null;
    /**
     * The path of the latest photo. It is set before the camera starts, or when a gallery result
     * arrives, and onActivityResult sends it.
     */
    private String mPath = "";
    /**
     * Without a Handler, onActivityResult drops every photo result.
     */
    private Handler mHandler = null;
    /**
     * Built by initPhotoView. It must exist before initPhotoListener or showUserPhotoPopupWindow
     * runs.
     */
    private View mPopView = null;
    private PopupWindow mPopupWindow = null;
    private View mSmileView = null;
    private EditText mSmileEdit = null;
    private PopupWindow mSmileWindow = null;
    /**
     * Rows for the more-actions popup. Each map supplies an "image" and a "text" value.
     */
    private List<Map<String, Object>> mPopupList = null;

    /**
     * 标题与返回
     */
    protected void initView() {
        // The back button is optional, so layouts without it still work.
        View back = findViewById(R.id.backButton);
        if (back != null) {
            back.setOnClickListener(this);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Copies the title into the layout's own title view when one is present.
        TextView titleView = (TextView) findViewById(R.id.main_center_logo);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void back(View v) {
        finish();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 友盟页面统计
     */
    public void initStatistics(String pageName) {
        // Call before the first onResume, for example in onCreate, so the first onPageStart is
        // recorded. Each onPageStart is paired with an onPageEnd in onPause.
        mPageName = pageName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPageName != null) MobclickAgent.onPageStart(mPageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPageName != null) MobclickAgent.onPageEnd(mPageName);
    }

    /**
     * 修改listview滑块
     */
    public void changeListViewScrollbar(View listview) {
        listview.setVerticalScrollbarThumbDrawable(getResources().getDrawable(R.drawable.gdt));
    }

    public void initHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * 选择图片的PopWindow
     */
    public void initPhotoView() {
        // Call this first, then initPhotoListener, then showUserPhotoPopupWindow each time the
        // chooser should appear.
        mFileCache = new ImageFileCache();
        mPopView = getLayoutInflater().inflate(R.layout.view_information_popupview, null);
        mXiangCeButton = (Button) mPopView.findViewById(R.id.galleryButton);
        mPaiZhaoButton = (Button) mPopView.findViewById(R.id.makePictrueButton);
        mResetButton = (Button) mPopView.findViewById(R.id.passButton);
    }

    public void showUserPhotoPopupWindow() {
        // Each call wraps the same mPopView in a new window. mPopupWindow keeps the latest one,
        // which is the window dismissPhotoWindow closes.
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Pinned to the bottom of the screen, spanning its full width.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 相册与拍照，结果以what 0、obj路径交给initHandler的Handler
     */
    public void initPhotoListener() {
        mXiangCeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPhotoWindow();
                // Closes the chooser first, then asks a gallery app for an image. The result is
                // handled under PHOTOZOOM.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PHOTOZOOM);
            }
        });
        mPaiZhaoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPhotoWindow();
                // The file name is the current time in milliseconds plus ".jpg". The path is saved
                // before the launch because onActivityResult uses mPath for a camera result and
                // ignores the returned Intent.
                File file = new File(mFileCache.getDirectory(), System.currentTimeMillis() + ".jpg");
                mPath = file.getPath();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, PHOTOHRAPH);
            }
        });
        mResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPhotoWindow();
            }
        });
    }

    private void dismissPhotoWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or no Handler, ends here with nothing sent.
        if (resultCode != RESULT_OK || mHandler == null) {
            return;
        }
        if (requestCode == PHOTOZOOM && data != null && data.getData() != null) {
            // The projection has the DATA column alone, so getString(0) reads the file path.
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                mPath = cursor.getString(0);
            } else {
                // When the query gives no row or no cursor, the Uri's own path is used instead.
                mPath = data.getData().getPath();
            }
            if (cursor != null) {
                cursor.close();
            }
        } else if (requestCode != PHOTOHRAPH) {
            return;
        }
        // The Handler receives what 0 with the path String as obj.
        Message message = new Message();
        message.what = 0;
        message.obj = mPath;
        mHandler.sendMessage(message);
    }

    /**
     * 评论输入框
     */
    public void initSmileView() {
        // Must run before show, hide, getSmileText, setHintText or clearComment, because they all
        // use the fields set here.
        mSmileView = getLayoutInflater().inflate(R.layout.view_comment_smile, null);
        mSmileEdit = (EditText) mSmileView.findViewById(R.id.et_sendmessage);
        // Send clicks go to onClick, and the base version reacts only to backButton, so handling a
        // send needs an override.
        mSmileView.findViewById(R.id.btn_send).setOnClickListener(this);
        mSmileWindow = new PopupWindow(mSmileView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSmileWindow.setFocusable(true);
        mSmileWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showSmilePopWindow() {
        mSmileWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void hideCommentPopWindow() {
        // The keyboard is hidden before the popup closes, so it does not stay on screen without
        // its text box.
        KeyBoardTools.hideKeyboard(this, mSmileEdit);
        mSmileWindow.dismiss();
    }

    public String getSmileText() {
        // Trimmed, so input made only of spaces comes back as "".
        return mSmileEdit.getText().toString().trim();
    }

    public void setHintText(String hint) {
        mSmileEdit.setHint(hint);
    }

    /**
     * WebView的通用设置
     */
    public void initwebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Turns on JavaScript and DOM storage. A plain WebViewClient keeps link navigation inside
        // this WebView.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public void clearComment() {
        mSmileEdit.setText("");
    }

    /**
     * 更多操作的数据源：image、text
     */
    public void setData(List<Map<String, Object>> list) {
        mPopupList = list;
    }

    /**
     * 更多操作由back处理：both时标题栏显示更多按钮，点击弹出更多操作
     */
    public void isBoth(boolean both, ShowOtherButton back) {
        // The callback is stored even when both is false. The button is then hidden, but its
        // listener is still set.
        mShowOtherButtonBack = back;
        View other = findViewById(R.id.otherImage);
        if (other != null) {
            other.setVisibility(both ? View.VISIBLE : View.GONE);
            // Each isBoth call replaces the previous click listener, and every tap builds a fresh
            // popup.
            other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initPop(v);
                }
            });
        }
    }

    /**
     * 导航引擎
     */
    public void initNavi() {
        new CommonBaiDuMap(this).initNavi();
    }

    public void initPop(View anchor) {
        ListView listView = new ListView(this);
        listView.setId(R.id.listView);
        // setData must have been called first, because mPopupList supplies the rows. The "image"
        // value goes to iv_other and "text" goes to tv_other.
        listView.setAdapter(new SimpleAdapter(this, mPopupList, R.layout.item_pop_other,
                new String[]{"image", "text"}, new int[]{R.id.iv_other, R.id.tv_other}));
        // Focusable, so the window takes touches and the back key while open. The background set
        // next lets it close on an outside touch.
        final PopupWindow window = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new BitmapDrawable());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window closes before the callback runs, and the callback gets the row's
                // index in mPopupList.
                window.dismiss();
                if (mShowOtherButtonBack != null) {
                    mShowOtherButtonBack.setOtherButtonClick(position);
                }
            }
        });
        window.showAsDropDown(anchor);
    }

    /**
     * Assigned by showLoading. The other state methods use it.
     */
    public LoadingLayout loadingLayout = null;

    /**
     * Read at tap time by the reload handlers, so setting it after errorLoading or
     * noNetWorkLoading still takes effect.
     */
    private OnReloadListener reloadListener = null;

    public void setOnReloadListener(OnReloadListener listener){
        reloadListener = listener;
    }
    public interface OnReloadListener{
        public  void  reload();
    }

    @Override
    public void onClick(View v) {
        // The base class handles only the back button. Subclasses that add click targets override
        // this.
        if (v.getId() == R.id.backButton) {
            finish();
        }
    }

    Dialog dialog=null;
    public void showPostLoading(Context context){
        LogTools.e("=====> loading");
        // Every call makes a new dialog and replaces the field.
        dialog= PopWindowUtils.createLoadingDialog(context);
        dialog.show();
        PopWindowUtils.showPostLoading();// 显示进度框
    }
    public void dismissPostLoading(){
        // Call only after showPostLoading; dialog is null until then. Each show replaces the
        // field, so only the last dialog shown is dismissed here.
        dialog.dismiss();
        PopWindowUtils.stopPostLoading(); // 隐藏进度框
    }

    // 显示 正在加载中框架
    public void showLoading(){
        // The current layout must contain R.id.loading. errorLoading, noNetWorkLoading,
        // emptyLoading and successLoading use this field, so showLoading must run first.
        loadingLayout = (LoadingLayout) findViewById(com.alvetia.app.agricultural.R.id.loading);
        loadingLayout.setStatus(LoadingLayout.Loading);
    }

    // 显示 错误页面
    public void errorLoading(){
        loadingLayout.setStatus(LoadingLayout.Error);
        // The reload listener is installed again on each call, and it forwards to reloadListener.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Tapping reload does nothing unless setOnReloadListener was called.
                if (null != reloadListener ){
                    reloadListener.reload();
                }
            }
        });
    }

    // 显示 无网络页面
    public void noNetWorkLoading(){
        loadingLayout.setStatus(LoadingLayout.No_Network);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (null != reloadListener ){
                    reloadListener.reload();
                }
            }
        });
    }

    // 显示 空数据页面
    public void emptyLoading(){
        // The empty and success states install no reload handler.
        loadingLayout.setStatus(LoadingLayout.Empty);
    }

    // 显示 成功页面
    public void successLoading(){
        loadingLayout.setStatus(LoadingLayout.Success);
    }
}
