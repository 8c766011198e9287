/*
 * Base fragment that collects shared screen helpers: a bottom popup for taking or picking a photo,
 * error and empty notice views, a LoadingLayout status switcher that forwards retries,
 * pull-to-refresh setup, and login values read from the "isLogin" preferences. For the photo flow,
 * initPhotoView must run first, then initPhotoListener and initHandler, before
 * showUserPhotoPopupWindow. The popup's buttons start the camera or the gallery. onActivityResult
 * then writes a resized copy to the cache directory and sends its path to the Handler with what 0.
 * The loading helpers all use loadingLayout, so showLoading must set it before any other status
 * call.
 */
package com.alvetia.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.custom.powerfulrecyclerview.BGANormalRefreshViewHolder;
import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.TipView;
import com.alvetia.ah.fragment.MainIndexFragment;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.utils.PopWindowUtils;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.tools.BitmapTools;
import com.tt.tools.ScreenTools;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 项目中使用的各种回调
 * 1.调用摄像头回调拍照返回图片路径
 * 2.错误界面回调按钮点击回复
 */
public class BaseFragment extends Fragment {
    /**
     * Rebuilt on every showUserPhotoPopupWindow call, so the button handlers and onActivityResult
     * only dismiss the instance shown last.
     */
    private PopupWindow mPopupWindow = null;
    private View mPopView = null;//显示拍照pop
    private View mParentView = null;//pop父布局
    private Button mXiangCeButton = null;//相册
    private Button mPaiZhaoButton = null;//拍照
    private Button mResetButton = null;//取消
    /**
     * While the camera runs, holds the camera target's path without its ".cache" suffix; after a
     * result, holds the path of the cache copy. It is saved and restored under "mPath" so it
     * survives the fragment being recreated while the camera app is in front.
     */
    private String mPath = "";//图片保存地址

    private ImageFileCache mFileCache = null;
    public static final int PHOTOHRAPH = 10;//拍照回调
    public static final int PHOTOZOOM = 20;// 相册回调
    public static final int PHOTORESOULT = 30;//截图回调
    public static final int NONE = 40;
    private Bitmap mBitmap = null;
    /**
     * Receives the what 0 message whose obj is the resized image path; stays null until
     * initHandler is called.
     */
    private Handler mHandler = null;

    private WifiErrorClick wifiErrorClick = null;

    private PreferenceService mService = null;

    /**
     * initData calls this listener only when a non-empty list arrives; the reload listener is
     * called from the retry action that errorLoading and noNetWorkLoading install.
     */
    private BaseFragment.OnInitDataListener initDataListener = null;
    private BaseFragment.OnReloadListener reloadListener = null;


    /**
     * Set by showLoading; every status method below dereferences it, so showLoading has to run
     * first.
     */
    public LoadingLayout loadingLayout = null;
    Button btn_notice;
    ImageView iv_notice;
    TextView tv_notice;

    /**
     * Only the dialog from the latest showPostLoading call is kept, and dismissPostLoading closes
     * that one.
     */
    Dialog dialogs = null;


    /**
     * Restoring mPath lets a camera result that arrives after the fragment is recreated find the
     * file it named; the getters below also create the preference service lazily in case they run
     * before this.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFileCache = new ImageFileCache();
        mService = new PreferenceService(getActivity());
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("mPath", "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPath", mPath);
    }

    /**
     * 接口回调进行初始化
     *
     * @param initDataListener
     */
    public void setOnInitDataListener(BaseFragment.OnInitDataListener initDataListener) {
        this.initDataListener = initDataListener;
    }

    /**
     * 接口回调重新加载网络请求
     *
     * @param reloadListener
     */
    public void setOnReloadListener(BaseFragment.OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing is keyed by the runtime class's simple name, so each subclass is
        // reported as its own page; onPause ends the same key.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());

    }

    /**
     * 修改所有listview滑块
     */
    public void changeListViewScrollbar(View listview) {

        // Reflection walks View.mScrollCache, then its scrollBar, then that object's
        // mVerticalThumb, and replaces the thumb with R.drawable.gdt; if any of these private
        // platform fields is missing, the exception is printed and the scrollbar keeps its default
        // look.
        try {
            Field f = View.class.getDeclaredField("mScrollCache");
            f.setAccessible(true); // 父类的字段不能访问,private
            Object scrollabilityCache = f.get(listview);
            f = f.getType().getDeclaredField("scrollBar");
            f.setAccessible(true);
            Object scrollBarDrawable = f.get(scrollabilityCache);
            f = f.getType().getDeclaredField("mVerticalThumb");
            f.setAccessible(true);
            Drawable drawable = (Drawable) f.get(scrollBarDrawable);

            Drawable drawable1 = getResources().getDrawable(R.drawable.gdt);
            f.set(scrollBarDrawable, drawable1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is first handed to the QQ object held
        // statically by MainIndexFragment when that object is set.
        super.onActivityResult(requestCode, resultCode, data);
        //qq
        if(MainIndexFragment.mTencent!=null){
            MainIndexFragment.mTencent.onActivityResult(requestCode, resultCode, data);
        }
        // A result code equal to NONE (40) or the platform's cancel code skips the photo
        // handling. Every other code, including the platform's OK code, reaches the branches below.
        if (resultCode != NONE && resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == PHOTOHRAPH) {
                boolean saved = false;
                try {
                    // The camera wrote to mPath plus ".cache", so that file is decoded here. Only
                    // the name between the last "/" and the last "." is kept: ".../12345.jpg"
                    // gives "12345". mPath then becomes the cache directory plus
                    // "/12345.jpg.cache", the same path the camera was told to write, and the copy
                    // scaled to the screen is saved there.
                    mBitmap = BitmapTools.revitionImageSize(mPath + ".cache");
                    String newStr = mPath.substring(mPath.lastIndexOf("/") + 1, mPath.lastIndexOf("."));
                    mPath = mFileCache.getDirectory() + "/" + newStr + ".jpg.cache";
                    ScreenTools.Screen screen = ScreenTools.getScreenPix(getActivity());
                    BitmapTools.saveZoomBitmapToSDCard(mBitmap, screen, mPath, mFileCache.getDirectory(), true);
                    saved = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sent only when the resize and save succeeded. what 0 with the path in obj is what the
                // Handler given to initHandler receives, so initHandler must be called before any
                // photo result arrives.
                Message message = new Message();
                message.what = 0;
                message.obj = mPath;
                if (saved) {
                    mHandler.sendMessage(message);
                }
                // The decoded bitmap is recycled whether or not saving worked; only the file path
                // leaves this method.
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    mBitmap.recycle();
                    mBitmap = null;
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
            //相册回调
            if (requestCode == PHOTOZOOM) {
                if (data != null) {
                    // The picked content Uri is turned into a file path by reading the MediaStore
                    // DATA column of the cursor's first row, and the cursor is closed before
                    // decoding.
                    ContentResolver resolver = getActivity().getContentResolver();
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    @SuppressWarnings("deprecation")
                    Cursor cursor = resolver.query(uri, proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    mPath = cursor.getString(column_index);
                    cursor.close();
                    try {
                        // A picked "IMG_1.png" is saved as the cache directory plus
                        // "/IMG_1.jpg.cache". Unlike the camera branch, the message is sent inside
                        // the try, so a failed resize or save sends nothing and leaves the popup
                        // as it is.
                        mBitmap = BitmapTools.revitionImageSize(mPath);
                        String newStr = mPath.substring(mPath.lastIndexOf("/") + 1, mPath.lastIndexOf("."));
                        mPath = mFileCache.getDirectory() + "/" + newStr + ".jpg.cache";
                        ScreenTools.Screen screen = ScreenTools.getScreenPix(getActivity());
                        mBitmap = BitmapTools.saveZoomBitmapToSDCard(mBitmap, screen, mPath, mFileCache.getDirectory(), true);
                        Message message = new Message();
                        message.what = 0;
                        message.obj = mPath;
                        mHandler.sendMessage(message);
                        if (mBitmap != null && !mBitmap.isRecycled()) {
                            mBitmap.recycle();
                            mBitmap = null;
                        }
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Must be called before any photo result arrives, because onActivityResult sends to this
     * handler without checking it.
     */
    public void initHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * PopWindow关闭时恢复背景透明度
     */
    public class popupDismissListener implements PopupWindow.OnDismissListener {
        public popupDismissListener() {
        }

        @Override
        public void onDismiss() {
            // Restores the full window opacity that showUserPhotoPopupWindow lowered to 0.4,
            // however the popup is closed.
            backgroundAlpha(1f);
        }

    }

    /**
     * 显示选择图片的PopWindow
     */
    public void showUserPhotoPopupWindow() {
        try {
            // A focusable, outside-touchable popup with a background drawable closes on a tap
            // outside it or on Back, and its dismiss listener then undoes the dimming. It spans
            // the full width at the bottom of the activity's decor view.
            mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            backgroundAlpha(0.4f);
            mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            mPopupWindow.setOnDismissListener(new BaseFragment.popupDismissListener());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * mParentView is never added to the screen, so the photo window is shown over the activity's
     * own window instead.
     */
    public void initPhotoView() {
        // Must run before initPhotoListener and showUserPhotoPopupWindow, since both read
        // mPopView.
        mParentView = getActivity().getLayoutInflater().inflate(
                R.layout.activity_welcome, null);
        mPopView = getActivity().getLayoutInflater().inflate(
                R.layout.view_information_popupview, null);
    }

    /**
     * 照相popWindows弹出事件监听
     */
    public void initPhotoListener() {
        // Each button first closes the popup if it is showing; the gallery and camera buttons then
        // start an activity whose result onActivityResult matches by PHOTOZOOM or PHOTOHRAPH.
        mXiangCeButton = (Button) mPopView.findViewById(R.id.galleryButton);
        mPaiZhaoButton = (Button) mPopView.findViewById(R.id.makePictrueButton);
        mResetButton = (Button) mPopView.findViewById(R.id.passButton);
        mXiangCeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PHOTOZOOM);
            }
        });
        mPaiZhaoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
                // The current time in milliseconds names two paths in the cache directory: mPath
                // keeps "<time>.jpg", while the camera is told to write "<time>.jpg.cache".
                // onActivityResult adds ".cache" back to read that file.
                String name = String.valueOf(System.currentTimeMillis());
                File file1 = new File(mFileCache.getDirectory(), name + ".jpg");
                mPath = file1.getPath();
                File file = new File(mFileCache.getDirectory(), name + ".jpg.cache");
                Uri imageUri = Uri.fromFile(file);
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent1, PHOTOHRAPH);
            }
        });
        mResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

    }

    /**
     * 控制popWindows弹出时的透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 1f is fully opaque, and 0.4f leaves the
        // content faint behind the popup.
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);

    }


    public void initWifiErrorView(Fragment baseActivity, View root_id) {
        // The fragment passed in is cast to WifiErrorClick, so it must implement that interface or
        // a ClassCastException is thrown; the three notice views found here are needed by
        // initWifiErrorData and initDataEmptyData.
        wifiErrorClick = (BaseFragment.WifiErrorClick) baseActivity;
        iv_notice = (ImageView) root_id.findViewById(R.id.iv_notice);
        tv_notice = (TextView) root_id.findViewById(R.id.tv_notice);
        btn_notice = (Button) root_id.findViewById(R.id.btn_notice);
    }

    public void initWifiErrorData(View root_id) {
        root_id.setVisibility(View.VISIBLE);
        iv_notice.setBackgroundResource(R.mipmap.pic_xnd_wuwangluo);
        tv_notice.setText("亲，网络开小差啦~");
        btn_notice.setVisibility(View.VISIBLE);
        btn_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wifiErrorClick.wifiErrorClick();
            }
        });
    }

    public void initDataEmptyData(View root_id) {
        // Reuses the same notice views but hides the button, so nothing is clickable in the empty
        // state.
        root_id.setVisibility(View.VISIBLE);
        iv_notice.setBackgroundResource(R.drawable.pig);
        btn_notice.setVisibility(View.GONE);
        tv_notice.setText("抱歉，未找到相关结果");
    }

    /**
     * 获取用户的user_key
     */
    public String getUserKey() {
        // All three getters read the same "isLogin" preference store; a missing entry gives "", 0
        // or false.
        if (null == mService) {
            mService = new PreferenceService(getActivity());
        }
        mService.open("isLogin");
        String user_key = mService.getString(Constant.USERKEY, "");
        return user_key;
    }

    public int getUserId() {
        if (null == mService) {
            mService = new PreferenceService(getActivity());
        }
        mService.open("isLogin");
        int user_id = mService.getInt(Constant.USER_ID, 0);
        return user_id;
    }

    /**
     * 返回用户的登陆状态
     */
    public boolean isLogin() {
        if (null == mService) {
            mService = new PreferenceService(getActivity());
        }
        mService.open("isLogin");
        boolean isLogin = mService.getBoolean("isLogin", false);
        return isLogin;
    }


    /**
     * 显示提交LoadingDialog
     */
    public void showPostLoading(Context context) {
        // Each call creates a new dialog and replaces the stored one, so dismissPostLoading only
        // works after a call here.
        dialogs = PopWindowUtils.createLoadingDialog(context);
        dialogs.show();
        PopWindowUtils.showPostLoading();
    }

    /**
     * 隐藏提交LoadingDialog
     */
    public void dismissPostLoading() {
        dialogs.dismiss();
        PopWindowUtils.stopPostLoading();
    }

    /**
     * 显示listview界面加载LoadingDialog
     */
    public void showLoading(LoadingLayout loading) {
        loadingLayout = loading;
        // The status codes belong to the LoadingLayout library: this method sets 4, emptyLoading
        // 1, successLoading 0, errorLoading 2 and noNetWorkLoading 3.
        loadingLayout.setStatus(4);
    }

    /**
     * 加载层次，显示加载错误
     */
    public void errorLoading() {
        loadingLayout.setStatus(2);
        // reloadListener is read when retry is clicked, not when this runs, so a listener set
        // later is still used; with none set, retry does nothing.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (reloadListener != null) {
                    reloadListener.reload();
                }
            }
        });

    }

    /**
     * 加载层次，显示加载网络错误
     */
    public void noNetWorkLoading() {
        loadingLayout.setStatus(3);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (reloadListener != null) {
                    reloadListener.reload();
                }
            }
        });
    }

    /**
     * 加载层次，显示数据为空
     */
    public void emptyLoading() {
        loadingLayout.setStatus(1);

    }

    /**
     * 加载层次，显示加载成功
     */
    public void successLoading() {
        loadingLayout.setStatus(0);

    }

    /**
     * 初始化BGARefreshLayout
     *
     * @param refreshLayout
     * @param isCanLoadMore
     * @param isCanRefresh
     */
    public void initRefreshView(BGARefreshLayout refreshLayout, boolean isCanLoadMore, boolean isCanRefresh) {
        // 使用默认下拉刷新头部
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), isCanLoadMore);
        // Header texts come from string resources except the load-more label. The layout always
        // shows the load-more view, isCanLoadMore is only passed to the holder, and isCanRefresh
        // only switches pull-down refresh on or off.
        refreshViewHolder.setRefreshViewBackgroundColorRes(com.example.library_tt.R.color.ce0e0e0);
        refreshViewHolder.setPullDownRefreshText(this.getActivity().getResources().getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(this.getActivity().getResources().getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(this.getActivity().getResources().getString(R.string.refresh_ing_text));
        refreshViewHolder.setLoadingMoreText("加载更多");
        refreshLayout.setIsShowLoadingMoreView(true);
        // 设置下拉刷新和上拉加载更多的风格
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setPullDownRefreshEnable(isCanRefresh);

    }

    /**
     * 结束刷新和加载更多
     *
     * @param refreshLayout
     */
    public void complete(BGARefreshLayout refreshLayout) {
        // Ends both states, so one call fits whichever of refresh or load-more has finished.
        refreshLayout.endLoadingMore();
        refreshLayout.endRefreshing();
    }

    /**
     * 初始化列表数据
     *
     * @param list
     * @param mTipView
     * @param isMore
     * @param isRefresh
     */
    public void initData(List<?> list, TipView mTipView, boolean isMore, boolean isRefresh) {
        // A null list counts as empty. An empty list on refresh shows a tip and the empty status.
        // An empty list on load-more returns with the status unchanged, so the rows already shown
        // stay. Any other empty list shows the empty status. A non-empty list shows success, adds
        // a tip on refresh, then calls initListData. Refresh is checked first, so it wins when
        // both flags are true.
        if (list == null || list.size() == 0) {
            if (isRefresh) {
                mTipView.setVisibility(View.VISIBLE);
                mTipView.show("暂无最新数据");
                emptyLoading();
                return;
            }
            if (isMore) {
                return;
            }
            emptyLoading();
        } else {
            /**
             * 加载成功
             */
            successLoading();
            if (isRefresh) {
                mTipView.setVisibility(View.VISIBLE);
                mTipView.show("刷新成功");
            }
            if (initDataListener != null) {
                initDataListener.initListData();
            }
        }
    }

    public interface OnInitDataListener {
        void initListData();
    }

    public interface OnReloadListener {
        void reload();
    }

    /**
     * Implemented by the fragment passed to initWifiErrorView and called when the notice's retry
     * button is clicked.
     */
    public interface WifiErrorClick {
        void wifiErrorClick();
    }

}
