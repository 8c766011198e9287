/*
 * Abstract base for activities that supplies a shared title bar, helpers for labelled form rows,
 * soft-keyboard-driven visibility toggles, no-network and empty-result placeholders, and lazily
 * cached login preferences. Subclasses call initHeaderView after setting their layout, because
 * setGoneLeft relies on the left layout it stores. Taps on the right image or right text both go
 * to onRightClick. initWifiErrorView must run before initWifiErrorData or initDataEmptyData, since
 * those fill in the notice views it looks up. The four login getters share one PreferenceService
 * and reopen the "isLogin" store on every call.
 */
package com.alvetia.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.app.agricultural.R;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.custom.powerfulrecyclerview.BGANormalRefreshViewHolder;
import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.ah.utils.PopWindowUtils;
import com.tt.preferences.PreferenceService;
import com.tt.tools.ScreenTools;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Because the class is abstract and declares View.OnClickListener, each concrete subclass must
 * supply onClick as well as initWidget.
 */
public abstract class BaseAct extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_left_layout;
    private ImageView iv_right_view;
    private LinearLayout ll_right_layout;
    private TextView tv_main_title_setting;
    private TextView tv_main_title_textview;
    private int month = 1;
    private int year = 1;
    private int day = 1;
    ImageView iv_notice;
    TextView tv_notice;
    Button btn_notice;
    /**
     * Stays null until initWifiErrorView casts the supplied context to this type.
     */
    private WifiErrorClick  wifiErrorClick = null;
    /**
     * Created on first use by whichever login getter runs first, then reused by the others.
     */
    private PreferenceService mService = null;

    /**
     * Callback that the context passed to initWifiErrorView must implement; it runs when the retry
     * button is tapped.
     */
    public interface WifiErrorClick{
        public void wifiErrorClick();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenTools.setScreenNoTitle(this);
    }

    /**
     * Sets the current refreshing state, whether pull-to-refresh is allowed, a transparent footer
     * and a linear layout, and uses a freshly inflated empty_layout as the empty view.
     */
    public void initLoaMoreRecycler(PullLoadMoreRecyclerView view_recycler,boolean refresh,boolean canRefresh){
        view_recycler.setRefreshing(refresh);
        view_recycler.setPullRefreshEnable(canRefresh);
        view_recycler.setFooterViewBackgroundColor(R.color.transparent);
        view_recycler.setLinearLayout();
        view_recycler.setEmptyView(LayoutInflater.from(BaseAct.this).inflate(R.layout.empty_layout, null));

    }

    public void initHeaderView(String title){
        // Lookups search the activity's content view, so setContentView must already have run;
        // otherwise findViewById returns null and setText throws.
        tv_main_title_textview  = (TextView) this
                .findViewById(com.alvetia.app.agricultural.R.id.tv_main_title_textview);
        ll_left_layout = (LinearLayout) this
                .findViewById(com.alvetia.app.agricultural.R.id.ll_left_layout);
        tv_main_title_textview  = (TextView) this
                .findViewById(com.alvetia.app.agricultural.R.id.tv_main_title_textview);
        tv_main_title_textview.setText(title);
        // The whole left layout is the tap target, and it defers to onLeftClick so subclasses can
        // change back behaviour.
        ll_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
    }

    public void setGoneLeft(){
        // ll_left_layout is assigned only in initHeaderView, so that method must have been called
        // first.
        ll_left_layout.setVisibility(View.GONE);
    }

    /**
     * Both views are looked up again on every call, and taps anywhere on the right layout reach
     * onRightClick.
     */
    public void setRightImage(int resId){
        iv_right_view   = (ImageView) this
                .findViewById(com.alvetia.app.agricultural.R.id.iv_right_view);
        iv_right_view.setBackgroundResource(resId);
        ll_right_layout = (LinearLayout) this
                .findViewById(com.alvetia.app.agricultural.R.id.right_layout);
        ll_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
    }

    public void setGoneRightImage(int visibile){
        ll_right_layout = (LinearLayout) this
                .findViewById(com.alvetia.app.agricultural.R.id.right_layout);
        // The int is passed straight to setVisibility, so it should be View.VISIBLE, INVISIBLE or
        // GONE.
        ll_right_layout.setVisibility(visibile);
    }

    /**
     * 设置软键盘 显示隐藏
     * @param view
     */
    public void setVisibileComment(final View view){
        // The visible display frame shrinks when the soft keyboard opens, so any gap over 200 px
        // between root height and frame height counts as open. Example: root 1920, frame 0 to 1100
        // gives 820, so the view shows; frame 0 to 1860 gives 60, so it hides. Each call adds
        // another listener and none is removed.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        view.getWindowVisibleDisplayFrame(r);
                        int screenHeight = view.getRootView().getHeight();
                        if ((screenHeight - (r.bottom - r.top)) > 200) {
                            // 可以看见键盘
                            view.setVisibility(View.VISIBLE);
                        } else {
                            // 找不到键盘
                            view.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void setRightText(String text){
        tv_main_title_setting = (TextView) this
                .findViewById(com.alvetia.app.agricultural.R.id.tv_main_title_setting);
        tv_main_title_setting.setText(text);
        // This text shares the onRightClick callback with the right image, so a subclass cannot
        // tell the two apart there.
        tv_main_title_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightClick();
            }
        });
    }

    protected void onRightClick(){

    }

    protected void onLeftClick() {
        // Even a plain back tap reports RESULT_OK to a caller that started this activity for a
        // result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide.get returns the app-wide instance, so this clears the memory cache for every
        // screen, not only this one.
        Glide.get(this).clearMemory();
    }


    //  设置LinearLayout xml 通用模板
    public ClearEditText findEditText(LinearLayout ll,String message,String hint){
        // Expects a row containing nameText1 as the label and editText as the input; the label
        // gets message and the input gets hint.
        TextView textView=(TextView)ll.findViewById(com.alvetia.app.agricultural.R.id.nameText1);
        textView.setText(message);
        ClearEditText  editText=(ClearEditText)ll.findViewById(com.alvetia.app.agricultural.R.id.editText);
        editText.setHint(hint);
        return editText;
    }

    public void setNumberStyle(EditText editText,int length){
        // A length of 0 means no limit and leaves existing filters untouched; any other value
        // replaces all filters with one LengthFilter.
        if (length != 0){
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(length);
            editText.setFilters(filters);
        }
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setIdNumberStyle(EditText editText,int length){
        if (length != 0){
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(length);
            editText.setFilters(filters);
        }
        // Only digits and an uppercase X are accepted. getInputType reports plain text so a text
        // keyboard appears and X can be typed; with length 18, an 18-character value ending in X
        // fits exactly.
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] chars = new char[] { '0', '1', '2', '3', '4', '5', '6','7', '8', '9', 'X'};
                return chars;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        });
    }

    /**
     * Unlike findEditText, here the name view is the label and nameText1 is the display field that
     * gets the hint and is returned.
     */
    public TextView findLinear(LinearLayout ll, String message, String hint){
        TextView  name=(TextView)ll.findViewById(com.alvetia.app.agricultural.R.id.name);
        name.setText(message);
        TextView  textView=(TextView)ll.findViewById(com.alvetia.app.agricultural.R.id.nameText1);
        textView.setHint(hint);
        return textView;
    }

    public void setVisibileArrow(LinearLayout ll){
        // Hides the row's arrow image, looked up by id inside the given row.
        ImageView imageView=(ImageView)ll.findViewById(com.alvetia.app.agricultural.R.id.jiantouImage);
        imageView.setVisibility(View.GONE);
    }

    public void setVisibileDriver(LinearLayout ll){
        // Hides the row's divider image, looked up by id inside the given row.
        ImageView imageView=(ImageView)ll.findViewById(com.alvetia.app.agricultural.R.id.xian);
        imageView.setVisibility(View.GONE);
    }

    // 设置控件是否显示
    public void setVisibile(View view,int visibile){
        view.setVisibility(visibile);
    }

    // 判断EditText状态 是否可以编辑
    public void setCanEdit(View view,boolean canEdit){
        view.setEnabled(canEdit);
    }

    public void setVoiceResult(EditText editText ,String result){
        //将语音识别解析出来的值添加到editText
        editText.setText(result);
        // Moves the cursor to the end so further typing appends after the recognised text.
        editText.setSelection(editText.length());
    }

    public void setVisibileVoice(final View view,final ImageView iv_voice){
        // Uses the same 200 px keyboard rule, but toggles iv_voice while view is used only for
        // measuring.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        view.getWindowVisibleDisplayFrame(r);
                        int screenHeight = view.getRootView().getHeight();
                        if ((screenHeight - (r.bottom - r.top)) > 200) {
                            // 可以看见键盘
                            iv_voice.setVisibility(View.VISIBLE);
                        } else {
                            // 找不到键盘
                            iv_voice.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //  子类可以重写该方法，定义自己的 界面对象 或者数据结构
    public abstract void initWidget();

    public void initWifiErrorView(Context context, View view){
       // Throws ClassCastException if the context does not implement WifiErrorClick; the view must
       // contain iv_notice, tv_notice and btn_notice.
       this.wifiErrorClick = (WifiErrorClick) context;
       iv_notice = (ImageView) view.findViewById(com.alvetia.app.agricultural.R.id.iv_notice);
       tv_notice = (TextView) view.findViewById(com.alvetia.app.agricultural.R.id.tv_notice);
       btn_notice = (Button) view.findViewById(com.alvetia.app.agricultural.R.id.btn_notice);
    }
    public void initWifiErrorData(View view){
        // Makes the placeholder container visible, then shows the no-network picture and message
        // plus a retry button that forwards to wifiErrorClick.
        view.setVisibility(View.VISIBLE);
        iv_notice.setBackgroundResource(com.alvetia.app.agricultural.R.mipmap.pic_xnd_wuwangluo);
        tv_notice.setText("亲，网络开小差啦~");
        btn_notice.setVisibility(View.VISIBLE);
        btn_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wifiErrorClick.wifiErrorClick();
            }
        });

    }

    public void initDataEmptyData(View view){
        // Reuses the same notice views for empty results but hides the button, so no retry is
        // offered.
        view.setVisibility(View.VISIBLE);
        iv_notice.setBackgroundResource(com.alvetia.app.agricultural.R.drawable.pig);
        btn_notice.setVisibility(View.GONE);
        tv_notice.setText("抱歉，未找到相关结果");
    }

    // 获取用户Key值
    public String getUserKey(){
        // Creates the shared service lazily and reopens the "isLogin" store; returns "" when no
        // key is stored.
        if(mService == null){
            mService = new PreferenceService(this);
        }
        mService.open("isLogin");
        String user_key = mService.getString(Constant.USERKEY,"");
        return user_key;
    }
    public String getLevel(){
        if (mService == null){
            mService = new PreferenceService(this);
        }
        // Returns "" when no level has been saved.
        mService.open("isLogin");
        String level = mService.getString("level","");
        return level;
    }

    public int getUser_Id(){
        if (mService == null){
            mService = new PreferenceService(this);
        }
        mService.open("isLogin");
        // Returns 0 when no user id is stored.
        int user_key = mService.getInt(Constant.USER_ID,0);
        return user_key;
    }

    public boolean isLogin(){

        if (mService == null){
            mService = new PreferenceService(this);
        }
        mService.open("isLogin");
        // Returns false when the flag has never been written.
        boolean isLogin = mService.getBoolean("isLogin",false);
        return  isLogin;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pages are named by the subclass's simple name, so each screen is reported separately;
        // the page end is recorded before the session pause.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: the page start is recorded before the session resume.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);

    }

    public void setVisibileVoice(final View view){
        // Unlike the two-argument overload, this fills in the container's own icon and prompt and
        // then shows or hides the whole container by the same 200 px keyboard test.
        ImageView iv_voice = (ImageView) view.findViewById(com.alvetia.app.agricultural.R.id.iv_voice);
        TextView tv_voice = (TextView)  view.findViewById(com.alvetia.app.agricultural.R.id.tv_voice);
        iv_voice.setBackgroundResource(com.alvetia.app.agricultural.R.mipmap.icon_speech);
        tv_voice.setText("点击您可以语音输入");
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        view.getWindowVisibleDisplayFrame(r);
                        int screenHeight = view.getRootView().getHeight();
                        if ((screenHeight - (r.bottom - r.top)) > 200) {
                            // 可以看见键盘
                            view.setVisibility(View.VISIBLE);
                        } else {
                            // 找不到键盘
                            view.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void backgroundAlpha(float bgAlpha)
    {
        // Changes the whole window's alpha, where 1.0 is opaque; nothing here restores it, so
        // callers must set 1.0 again themselves.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    //  初始化刷新view
    public void initRefreshView(BGARefreshLayout refreshLayout,boolean isCanLoadMore,boolean isCanRefresh ){
        // isCanLoadMore is given to the holder, the loading-more view is always enabled, and
        // isCanRefresh decides whether pull-down refresh works.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, isCanLoadMore);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.ce0e0e0);
        refreshViewHolder.setPullDownRefreshText(getResources().getString(com.alvetia.app.agricultural.R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(getResources().getString(com.alvetia.app.agricultural.R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(getResources().getString(com.alvetia.app.agricultural.R.string.refresh_ing_text));
        refreshViewHolder.setLoadingMoreText("加载更多");
        refreshLayout.setIsShowLoadingMoreView(true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setPullDownRefreshEnable(isCanRefresh);
    }

    public void clearSelectedPhoto(){
            // mSelectedImage is a static list on the adapter and may be null, so clearing it
            // affects every screen that reads that shared selection.
            if (null != PhotoSelectedAdapter.mSelectedImage){
                PhotoSelectedAdapter.mSelectedImage.clear();
            }
    }

}
