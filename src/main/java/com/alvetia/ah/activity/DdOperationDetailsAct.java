/*
 * Shows the details of one operation demand, fetched from the server by the id passed in the
 * Intent, and lets the viewer play its voice note, open the quote screen and toggle a favorite.
 * onCreate reads the extras and the login preferences and binds the views in initWidget, then
 * requstData sends the detail request. Replies come back through success, where the isPostData
 * flag decides whether the JSON is the detail (parsed into mBean and drawn by initDetailsData) or
 * the reply to a favorite post. The favorite action returns early until mBean is set, and the
 * quote button gets its click listener only inside initDetailsData, so neither acts before the
 * detail has been handled.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.DdOperationDetailsBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonVoice;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DdOperationDetailsAct extends BaseActivity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, RequestData.MyCallBack {

    /**
     * Parsed detail reply; stays null until the first detail reply parses.
     */
    private DdOperationDetailsBean mBean;
    private ImageView mSaveImageView = null;
    private Button mBjBtn = null;
    /** 播放语音 **/
    private ImageButton mVoiceButton = null;
    private String voice_file = "";
    private int id = 0;
    private String logo = "";
    private TextView commentTextView = null, expectTextView1 = null,
            dayTextView = null,
            hourTextView = null,
            minuteTextView = null,
            pzText = null,
            typeText = null,
            mjText = null,
            fbText = null,
            timeText = null, addressText = null, bzText = null, nameText = null,
            telText = null, expire_date = null;
    /**
     * Favorite flag from the server: 0 not favorited, 1 favorited.
     */
    private int favorited = 1;
    private DDResultBean mFavarate = null;
    private PreferenceService mPreferenceService = null;
    private String user_key = "";
    private boolean isLogin = false;
    private Map<String, Object> mParams = null;
    // 头像
    private CircleImageView loginImage = null;
    private String price = "";
    private String name = "";
    /**
     * Must match the check in onActivityResult so that only the quote screen's result marks the
     * button as quoted.
     */
    private final int BJ_REQUEST_CODE = 1;
    private float ratings = 0f;
    private RatingBar mRatingBar = null;
    /**
     * Value sent with the next favorite post, always the opposite of the current state: 1 adds the
     * favorite, 0 removes it.
     */
    private int favorite = 0;
    private int certified_driver_status = 0, certified_grower_status = 0;
    private ImageView mRzImageView = null;
    private int comment_number = 0, quoted = 0;
    /**
     * Intent extra: "list" shows the favorite icon and reads the favorite state; "bj" makes
     * initWidget also read the "tag" extra.
     */
    private String flag = "";
    /**
     * When true, a successful unfavorite returns RESULT_OK and closes the screen.
     */
    private boolean isSave = false;
    private String tag = "";
    /**
     * Read from the "dd_identity" preference: 1 shows the quote button and lets initDetailsData
     * style it, 2 hides it.
     */
    private int identity = 1;
    private CommonVoice mVoice = null; // 播放语音
    private RequestData mRequestData = null; // 网络请求
    /**
     * Selects the branch of success: false for the detail reply, true once a favorite post has
     * been sent.
     */
    private boolean isPostData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_details);
        initView();
        setTitle("作业需求");
        initWidget(); // 初始化控件和数据
        requstData(); // 请求处理
    }

    private void initWidget() {
        // If the "flag" extra is missing, flag.equals throws; by then id, logo and isSave are
        // already set, so only tag is skipped, and the later "list".equals(flag) checks tolerate a
        // null flag.
        try {
            Intent mIntent = getIntent();
            id = mIntent.getIntExtra("id", 0);
            logo = mIntent.getStringExtra("logo");
            flag = mIntent.getStringExtra("flag");
            isSave = mIntent.getBooleanExtra("isSave", false);
            if (flag.equals("bj")) {
                tag = mIntent.getStringExtra("tag");
            }
        } catch (NullPointerException e) {
        }
        mVoice = new CommonVoice(this);
        mPreferenceService = new PreferenceService(DdOperationDetailsAct.this);
        // The user key, the login flag and the identity are all read from the preference file
        // opened here.
        mPreferenceService.open("isLogin");
        user_key = mPreferenceService.getString(Constant.USERKEY, "");
        isLogin = mPreferenceService.getBoolean("isLogin", false);
        identity = mPreferenceService.getInt("dd_identity", 1);
        mRzImageView = (ImageView) findViewById(R.id.rzStatusImage);
        mVoiceButton = (ImageButton) findViewById(R.id.voiceButton);
        // Clicks go to onClick, which dispatches on the view id.
        mVoiceButton.setOnClickListener(this);
        mBjBtn = (Button) findViewById(R.id.bjButton);
        mSaveImageView = (ImageView) findViewById(R.id.otherImage);
        if ("list".equals(flag)) {
            mSaveImageView.setVisibility(View.VISIBLE);
            mSaveImageView.setOnClickListener(this);
        } else {
            mSaveImageView.setVisibility(View.GONE);
        }
        // An identity other than 1 or 2 leaves the button as the layout defines it.
        switch (identity) {
            case 1:
                mBjBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                mBjBtn.setVisibility(View.GONE);
                break;
        }
        mRatingBar = (RatingBar) findViewById(R.id.rationgBar);
        commentTextView = (TextView) findViewById(R.id.evaluateText);
        expectTextView1 = (TextView) findViewById(R.id.priceText);
        dayTextView = (TextView) findViewById(R.id.dayText);
        hourTextView = (TextView) findViewById(R.id.hourText);
        minuteTextView = (TextView) findViewById(R.id.minText);
        pzText = (TextView) findViewById(R.id.pzText);
        typeText = (TextView) findViewById(R.id.typeText);
        mjText = (TextView) findViewById(R.id.mjText);
        fbText = (TextView) findViewById(R.id.fbText);
        timeText = (TextView) findViewById(R.id.timeText);
        addressText = (TextView) findViewById(R.id.addressText);
        bzText = (TextView) findViewById(R.id.bzText);
        nameText = (TextView) findViewById(R.id.nameText1);
        telText = (TextView) findViewById(R.id.telText);
        expire_date = (TextView) findViewById(R.id.timeTextView);
        loginImage = (CircleImageView) this.findViewById(R.id.imageView);
    }

    // 请求网络数据
    private void requstData() {
        // Reset so the reply to this request is parsed as the detail.
        isPostData = false;
        mRequestData = new RequestData(this);
        mRequestData.setCode(true);
        mParams = new HashMap<String, Object>();
        // An anonymous request carries only the operation id.
        if (isLogin) {
            mParams.put("user_key", user_key);
        }
        mParams.put("operation_id", id);
        // The reply comes back through success or failure.
        mRequestData.getData("duoperation/detail.do", mParams);
    }

    /**
     * 初始化详情数据
     * </p>
     *
     * @throws NullPointerException
     */
    private void initDetailsData() throws NullPointerException {
        /** 检查认证 **/
        certified_driver_status = mBean.getOperation()
                .getDriver_certified_status();
        // 0 means not yet quoted, 1 already quoted.
        quoted = mBean.getOperation().getQuoted();
        /** 图像 **/
        logo = mBean.getOperation().getAvatar();
        // A null or empty avatar falls back to the default drawable.
        if (logo != null && !logo.equals("")) {
            Glide.with(this).load(logo).dontAnimate().into(loginImage);
        } else {
            Glide.with(this).load(R.drawable.pc_grzy_tx).into(loginImage);
        }
        // The quote button's state is set only for identity 1. An uncertified driver gets the
        // disabled look and no click listener; a quote screen can be opened only when the driver
        // is certified and quoted is 0.
        if (identity == 1) {
            if (certified_driver_status == 0) {
                mBjBtn.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off_night);
                mBjBtn.setTextColor(getResources().getColor(R.color.dd_bf));
                mBjBtn.setText("未认证,不能报价");
            } else {
                switch (quoted) {
                    case 0:// 未报价
                        mBjBtn.setOnClickListener(this);
                        mBjBtn.setTextColor(getResources().getColor(com.example.library_tt.R.color.white));
                        mBjBtn.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview);
                        break;
                    case 1:// 已报价
                        mBjBtn.setText("已报价");
                        mBjBtn.setTextColor(getResources().getColor(R.color.dd_bf));
                        mBjBtn.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off_night);
                        break;
                    default:
                        break;
                }
            }
        }
        /** 农户是否认证 **/
        certified_grower_status = mBean.getOperation()
                .getGrower_certified_status();
        // Any value other than 0 or 1 leaves the badge as the layout defines it.
        if (certified_grower_status == 0) {
            mRzImageView.setVisibility(View.GONE);
        } else if (certified_grower_status == 1) {
            mRzImageView.setVisibility(View.VISIBLE);
        }

        comment_number = mBean.getOperation().getComment_number();
        commentTextView.setText(comment_number + "条评价");
        name = mBean.getOperation().getContact();
        ratings = mBean.getOperation().getRating();
        // The rating is halved for the bar, so a rating of 7 shows 3.5 stars.
        mRatingBar.setRating(ratings / 2);
        nameText.setText(name);
        String tel = mBean.getOperation().getPhone(), startTel = "", endTel = "";
        // Only an 11-character number is masked, keeping the first 3 and last 4 characters:
        // "12345678901" becomes "123****8901". A null number or one of any other length shows just
        // "****".
        if (tel != null && tel.length() == 11) {
            startTel = tel.substring(0, 3);
            endTel = tel.substring(7, 11);
        }
        telText.setText(startTel + "****" + endTel);
        pzText.setText(mBean.getOperation().getCrop_name());
        typeText.setText(mBean.getOperation().getType_name());
        mjText.setText(mBean.getOperation().getArea()+"");
        String landType = mBean.getOperation().getPlots_type();
        int landNum = mBean.getOperation().getPlots_number();
        // A contiguous plot type is shown alone; any other type gets its plot count, such as
        // "X(3块)" for type X with 3 plots.
        if ("集中连片".equals(landType)) {
            fbText.setText(landType);
        } else {
            fbText.setText(landType + "(" + landNum + "块)");
        }
        timeText.setText(mBean.getOperation().getDate_range());
        addressText.setText(mBean.getOperation().getAddress());
        bzText.setText(mBean.getOperation().getNotes());
        String expire_date_s = mBean.getOperation().getExpire_date();
        if (expire_date_s != null && !"".equals(expire_date_s)) {
            // "Y年M月D日" becomes "Y.M.D."; the substring below drops the trailing dot, giving
            // "Y.M.D".
            String date = expire_date_s.replaceAll("年", ".")
                    .replaceAll("月", ".").replaceAll("日", ".");
            if (date.length() != 0) {
                try {
                    date = date.substring(0, date.length() - 1);
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            // 到期时间
            expire_date.setText(date);
            // 天、小时、分
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
            // getBetweenTime parses this with a pattern without seconds; the parser needs only a
            // leading match, so the seconds are ignored.
            String nowTime = df.format(new Date()); // new Date() 为获取当前系统时间
            getBetweenTime(expire_date_s, nowTime);
        }
        // 期望
        price = "" + mBean.getOperation().getExpected_price();
        // The same price string is passed to the quote screen.
        expectTextView1.setText(price);
        voice_file = mBean.getOperation().getVoice_file();
        // The favorite state is read only when the screen was opened from a list, the same case in
        // which the icon is shown.
        if ("list".equals(flag)) {
            favorited = mBean.getOperation().getFavorited();
            // A value other than 0 or 1 leaves favorite at 0, so the first click sends a removal.
            switch (favorited) {
                case 0:
                    mSaveImageView.setBackgroundResource(R.drawable.dd_wsc);
                    favorite = 1;
                    break;
                case 1:
                    mSaveImageView.setBackgroundResource(R.drawable.dd_ysc);
                    favorite = 0;
                    break;
                default:
                    break;
            }
        }

        // With no voice file the play button is hidden, so startVoice is never reached with an
        // empty path.
        if (voice_file != null && !"".equals(voice_file)) {
            mVoiceButton.setVisibility(View.VISIBLE);
        } else {
            mVoiceButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.voiceButton:
                mVoice.startVoice(voice_file, mVoiceButton,
                        R.drawable.dd_tyy, R.anim.dd_voice_action);
                break;
            // The result comes back to onActivityResult under BJ_REQUEST_CODE.
            case R.id.bjButton:
                startActivityForResult(
                        new Intent()
                                .setClass(this, DdSendBjAct.class)
                                .putExtra("price", price)
                                .putExtra("name", name)
                                .putExtra("id", id)
                                .putExtra("logo", logo)
                                .putExtra("ratings", ratings),
                        BJ_REQUEST_CODE);
                break;
            case R.id.otherImage:
                // Favoriting needs a user key, so logged-out users get a dialog instead of a post.
                if (isLogin) {
                    postSaveData();
                } else {
                    CustomDialogs.noLogion(this, "提示", "未登录无法使用该功能");
                }
                break;
            default:
                break;
        }
    }

    // 收藏
    private void postSaveData() {
        // Favoriting waits until the detail reply has been handled.
        if (mBean == null) {
            return;
        }
        // Normally already created by requstData; it is created here only if it is still null.
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        // Nothing resets this flag afterwards, so every later reply goes to the favorite branch of
        // success.
        isPostData = true;
        Map<String, Object> fParams = new HashMap<String, Object>();
        fParams.put("user_key", user_key);
        fParams.put("operation_id", id);
        fParams.put("favorite", favorite);
        mRequestData.postData("duoperation/favorite.do", fParams);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the voice player when the screen is destroyed.
        mVoice.destoryVoice();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        mVoice.pauseVoice();
    }

    /**
     * @param afterTime 到期时间
     * @param nowTime   当前时间
     */
    public void getBetweenTime(String afterTime, String nowTime) {
        // "Y年M月D日" becomes "Y-M-D 24:00". With SimpleDateFormat's default lenient parsing, hour 24
        // rolls over to midnight at the end of day D, so the countdown runs to the end of the
        // expiry day.
        String s = afterTime.replaceAll("年", "-").replaceAll("月", "-")
                .replaceAll("日", "");
        s = s + " 24:00";
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d1;
        try {
            d1 = df.parse(s);
            Date d2 = df.parse(nowTime);
            long diff = d1.getTime() - d2.getTime();
            // The remaining milliseconds are split into whole days, then hours, then minutes. A
            // diff of 93,780,000 ms gives 1 day, 93,780,000 − 86,400,000 = 7,380,000 ms, which is
            // 2 hours, and 180,000 ms left, which is 3 minutes.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60))
                    / (1000 * 60);
            // After expiry the diff is negative and each part is clamped to 0 separately, so the
            // display shows 0/0/0.
            if (days < 0) {
                days = 0;
            }
            if (hours < 0) {
                hours = 0;
            }
            if (minutes < 0) {
                minutes = 0;
            }
            // If either parse fails, these views are not touched and keep their layout text.
            dayTextView.setText("" + days);
            hourTextView.setText("" + hours);
            minuteTextView.setText("" + minutes);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful quote marks the button as quoted. setClickable(false) keeps it from
        // reopening the quote screen, because the listener may already be attached.
        if (resultCode == RESULT_OK && requestCode == BJ_REQUEST_CODE) {
            mBjBtn.setText("已报价");
            mBjBtn.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off_night);
            mBjBtn.setTextColor(getResources().getColor(R.color.dd_bf));
            mBjBtn.setClickable(false);
        }
    }

    @Override
    public void success(String json) {
        if (isPostData) {
            mFavarate = FastJsonTools.getBean(json, DDResultBean.class);
            mFavarate.getCode();
            // favorite 1 means an add was sent, so the icon switches to favorited and the next
            // click will send a removal (0); the else branch is the reverse.
            if (favorite == 1) {
                mSaveImageView.setBackgroundResource(R.drawable.dd_ysc);
                ShowMessage.showToast(this, "收藏成功");
                favorite = 0;
            } else if (favorite == 0) {
                mSaveImageView.setBackgroundResource(R.drawable.dd_wsc);
                ShowMessage.showToast(this, "取消收藏成功");
                favorite = 1;
                // Opened from a saved list, removing the favorite returns RESULT_OK and closes the
                // screen.
                if (isSave) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        } else {
            // A parse that yields null leaves the screen empty. A NullPointerException inside
            // initDetailsData stops it partway, leaving whatever fields were already filled.
            mBean = FastJsonTools.getBean(json, DdOperationDetailsBean.class);// 报文解析
            if (mBean != null) {
                try {
                    initDetailsData(); // 初始化界面数据
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void failure(String json) {

    }
}
