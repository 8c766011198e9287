/*
 * Shows and edits the signed-in user's profile. initWidget fills the avatar, nickname, gender,
 * signature and registration time from the "isLogin" preference store, and onResume fills the
 * address from an ACache entry. Tapping a row either opens the photo popup or starts an editing
 * screen for a result, and onActivityResult routes each request code back to its label. A new
 * avatar goes through two stages: PhotoPost uploads the image and reports through mHandler, then
 * submitPhoto posts the resulting address with token fields to the profile API. The shared
 * RequestData callback learns which request finished from isPostAvatar, which each submit method
 * sets before posting.
 */
package com.alvetia.ah.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.NJLPBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.bean.WeiXiuBangRegisterContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.custom.OnDatePickerDissmis;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.ah.widget.time.MainDatePicker;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

/**
 * 功能：个人资料重点页
 */
public class ChangePersonCenterActivity extends BaseAct
        implements OnDatePickerDissmis, View.OnClickListener, ShowUserPopWindow.PicOnClickListener, RequestData.MyCallBack {

    @Bind(R.id.tv_register_time) TextView tv_register_time;

    @Bind(R.id.iv_avatar) CircleImageView iv_avatar;

    @Bind(R.id.tv_nick) TextView tv_nick;                // 昵称

    @Bind(R.id.tv_gender) TextView tv_gender;               // 性别

    @Bind(R.id.tv_address) TextView tv_address;              // 地址

    @Bind(R.id.tv_introduce) TextView tv_introduce;

    private DisplayMetrics dm;

    private View mParentView = null;// 父view

    private View mPopView = null;   // popview

    private PopupWindow mPopupWindow = null;// 底部pop

    public String mFileName = "";                   // 照片存放地址

    private String mAvatar = "";                    // 头像地址

    /**
     * Images for the multi-photo path; they are passed to the album screen with a limit of 9 and
     * uploaded as a batch when isAvatar is false.
     */
    private List<TopPictureContentBean> mPicList;   // 本地图片

    private String mUserKey = "";   // 用户识别符

    private int type = 10;          // 用户分类

    private ImageFileCache mFileCache = null;    // 数据文件存放处

    private Bitmap mBitmap = null;              // 位图

    private Button mXiangCeButton = null;

    private Button mPaiZhaoButton = null;

    private Button mResetButton = null;

    /**
     * Gender code from preferences: 10 shows 男, 20 shows 女, and any other value (30 by default)
     * leaves a hint.
     */
    private int gender = 30;                    // 性别

    private String nickname = "";               // 昵称

    private String loginname = "";              // 登录名

    private String mood = "";                   // 签名

    private ACache mCache = null;

    private AddressContentBean mAddressContentBean = null;

    private String mAddress = "";     // 派单地址

    private WeiXiuBangRegisterContentBean mRegisterContentBean = null;

    private PreferenceService mPreferenceService = null;

    /**
     * timestamp, token and bn are filled together by getParamters and sent with the profile
     * request in submitPhoto.
     */
    private String timestamp = "";

    private String token = "";

    private String bn = "";

    private CustomProgress customProgress = null;

    /**
     * Chooses which list submitAvatar uploads and how mHandler treats the completion message; set
     * true when the avatar row is tapped.
     */
    private boolean isAvatar = false;                   // true头像  false其他

    /**
     * Built by mHandler as addresses joined with '-', e.g. "a" then "b" gives "a-b-", which is
     * trimmed to "a-b" before submitPersonPhoto sends it.
     */
    private String personImages = "";                   // 用户上传多张图片Url地址

    private NJLPBean bean = null;

    /**
     * Serialized to JSON and stored under PERSONIMAGES in onDestroy when non-empty.
     */
    private List<Map<String, String>> mImageUrlList = new ArrayList<>();

    /**
     * One Intent is reused for the nick, gender and sign screens; each launch overwrites the
     * "flag" extra so the target screen sees the current purpose.
     */
    private Intent mIntent = null;

    private ShowUserPopWindow mPop = null;

    /**
     * Holds the single image for an avatar upload; its contents are replaced in place on each
     * album or camera result.
     */
    private List<TopPictureContentBean> mAvatarList = null;

    /**
     * Camera output path returned by takePic, read back when REQUEST_TAKE_PIC returns.
     */
    private String localPath = "";

    private RequestData mRequestData = null;

    /**
     * Tells success which response arrived: true for the profile update from submitPhoto, false
     * for the photo list from submitPersonPhoto.
     */
    private boolean isPostAvatar = true;    // 头像上传还是更多照片

    private Map<String, Object> mParams = null;


    public static final int NONE = 0;

    /**
     * The editor request codes 5, 9 and 10 differ from the photo codes 1 and 2, so
     * onActivityResult can tell each result apart in one switch.
     */
    public static final int CHANGENICK = 5;                    // 修改昵称

    public static final int CHANGEGENDER = 9;                     // 修改性别

    public static final int CHANGESIGN = 10;                     // 修改签名

    private static final int REQUEST_FROM_ALBUM = 1;               // 从相册获取

    private static final int REQUEST_TAKE_PIC = 2;                 // 拍照


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepersoncenter);
        // Binding must run before initWidget, which writes into the bound TextViews and the avatar
        // view.
        ButterKnife.bind(this);
        initHeaderView("个人资料");
        initWidget();
        initListener();
    }

    /**
     * Picks the secret by flag: "posturl" uses the upload secret, and any other value, such as
     * "submit", uses the login secret. The returned map must hold timestamp, token and bn, which
     * are copied into the matching fields.
     */
    private void getParamters(String flag) {
        Map<String, Object> map;
        if (flag.equals("posturl")) {// 上传图片
            map = Tools.getToken("UPLOAD_TOKEN_SECRET");
        } else {// 提交个人资料

            map = Tools.getToken("LOGIN_TOKEN_SECRET");
        }
        timestamp = map.get("timestamp").toString();
        token = map.get("token").toString();
        bn = map.get("bn").toString();
    }

    @SuppressLint("CutPasteId")
    @Override
    public void initWidget() {
        // initPhotoCallBack registers this activity, so the popup helper calls fromAlbum and
        // takePic here.
        mPop = new ShowUserPopWindow(this);
        mPop.initPhotoView();
        mPop.initListener();
        mPop.initPhotoCallBack(this);
        if (mPicList == null) {
            mPicList = new ArrayList<>();
        }
        mAvatarList = new ArrayList<>();
        customProgress = new CustomProgress(this);
        mCache = ACache.get(this);
        mPreferenceService = new PreferenceService(this);
        mPopView = getLayoutInflater().inflate(R.layout.view_information_popupview, null);
        mXiangCeButton = (Button) mPopView.findViewById(R.id.galleryButton);
        mPaiZhaoButton = (Button) mPopView.findViewById(R.id.makePictrueButton);
        mResetButton = (Button) mPopView.findViewById(R.id.passButton);

        mFileCache = new ImageFileCache();  // 数据本地存放文件

        // Profile values come from the "isLogin" store, with fallbacks of empty strings, type 10
        // and gender 30.
        mPreferenceService.open("isLogin");
        mAvatar = mPreferenceService.getString(Constant.PHOTPURL, "");            // 头像地址
        nickname = mPreferenceService.getString(Constant.USERNAME, "");       // 昵称
        loginname = mPreferenceService.getString(Constant.LOGINNAME, "");     // 登录名
        type = mPreferenceService.getInt(Constant.TYPE, 10);                  // 用户分类
        mood = mPreferenceService.getString(Constant.MOOD, "");               // 心情
        gender = mPreferenceService.getInt(Constant.GENDER, 30);              // 性别
        // An empty avatar address shows the bundled placeholder; the isFinishing checks keep Glide
        // from loading into a closing activity.
        if (mAvatar.equals("")) {
            if (!isFinishing())
                Glide.with(this).load(R.drawable.pc_bjzl_tx).into(iv_avatar);
        } else {
            if (!isFinishing())
                Glide.with(this).load(mAvatar).override(200, 200).crossFade().into(iv_avatar);
        }

        mUserKey = mPreferenceService.getString(Constant.USERKEY, "");            // 用户识别符
        // The nickname falls back to the login name, then to a size-14 hint.
        if (!nickname.equals("")) {
            tv_nick.setText(nickname);
        } else {
            if (!loginname.equals("")) {
                tv_nick.setText(loginname);
            } else {
                tv_nick.setHint(Tools.setHintSize("请输入昵称", 14));
            }
        }
        if (gender == 20) {
            tv_gender.setText("女");
        } else {
            if (gender == 10) {
                tv_gender.setText("男");
            } else {
                tv_gender.setHint(Tools.setHintSize("请选择性别", 14));
            }
        }
        if (!mood.equals("")) {
            tv_introduce.setText(mood);
        } else {
            tv_introduce.setHint(Tools.setHintSize("请完善", 14));
        }

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The cached photo path is the cache directory plus the user key, e.g. key "u1" gives
        // <dir>/u1.jpg.
        mFileName = mFileCache.getDirectory() + "/" + mUserKey + ".jpg";
        // A second inflation of the same layout, used only as the anchor for showAtLocation in
        // showUserPhotoPopupWindow.
        mParentView = getLayoutInflater().inflate(R.layout.activity_changepersoncenter, null);

        String created = mPreferenceService.getString(Constant.CREATED, "");
        tv_register_time.setText(created);
    }

    /**
     * All three popup buttons report to this activity's onClick.
     */
    private void initListener() {
        mXiangCeButton.setOnClickListener(this);
        mPaiZhaoButton.setOnClickListener(this);
        mResetButton.setOnClickListener(this);
    }

    /*
     * 上传个人照片
     * */
    private void submitPersonPhoto() {
        // Set before posting so success treats the response as the photo-list result rather than
        // the profile update.
        isPostAvatar = false;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        // This request uses a different base URL from submitPhoto and carries no token fields,
        // only the user key and the joined addresses.
        mRequestData.setBasicUrl("http://api.agri-portal.example/");

        mRequestData.setCode(false);
        mParams = new HashMap<>();
        mParams.put("user_key", mUserKey);
        mParams.put("imgurl", personImages);

        mRequestData.postData("user/portrait_add", mParams);

    }

    @OnClick({R.id.rl_avatar, R.id.rl_nick, R.id.rl_gender, R.id.rl_introduce, R.id.rl_address})
    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch then handles only the five row ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_avatar:// 头像
                // Marks the upload that follows as an avatar upload, which fromAlbum, submitAvatar
                // and mHandler all read.
                isAvatar = true;
                mPop.showUserPhotoPopupWindow();
                break;
            case R.id.rl_nick:// 昵称
                if (mIntent == null) {
                    mIntent = new Intent();
                }
                mIntent.putExtra("flag", "nick");
                mIntent.putExtra("text", nickname);
                mIntent.setClass(this, ChangeParameterActivity.class);
                startActivityForResult(mIntent, CHANGENICK);
                break;
            case R.id.rl_gender: // 性别
                if (mIntent == null) {
                    mIntent = new Intent();
                }
                // Gender is reread from preferences, so the editor opens with the stored value
                // rather than the label last shown.
                gender = mPreferenceService.getInt(Constant.GENDER, 30);
                mIntent.putExtra("flag", "gender");
                mIntent.putExtra("gender", gender);
                mIntent.setClass(this, ChangePersonSignActivity.class);
                startActivityForResult(mIntent, CHANGEGENDER);
                break;
            case R.id.rl_introduce:// 签名
                if (mIntent == null) {
                    mIntent = new Intent();
                }
                mIntent.putExtra("flag", "sign");
                mIntent.putExtra("text", mood);
                mIntent.setClass(this, ChangePersonSignActivity.class);
                startActivityForResult(mIntent, CHANGESIGN);
                break;
            case R.id.rl_address: // 地址
                // Constant.flag is reset to 0 before the address screen starts; onResume rereads
                // the address from ACache when this activity comes back to the front.
                Constant.flag = 0;
                IntentTools.getInstance().startAimActivity(WeiXiuBangDiDianActivity.class, 2, this);
                break;
        }
    }

    /**
     * 布局拉起DropMenu
     */
    public void showUserPhotoPopupWindow() {
        try {
            // Full width and content height. Focusable and outside-touchable with a background
            // drawable, so a tap outside or the back key dismisses it.
            mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);

            mPopupWindow.setOutsideTouchable(true);

            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

            // The window behind is dimmed to alpha 0.4, and popupDismissListener restores 1 on
            // dismissal.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            backgroundAlpha(0.4f);

            mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
            mPopupWindow.setOnDismissListener(new popupDismissListener());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听返回
     *
     * @param requestCode 请求代码
     * @param resultCode  结果代码
     * @param data
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FROM_ALBUM:
                    if (data != null) {

                        // The album screen returns the picked images under "list". The first one
                        // is previewed at once, before the upload finishes.
                        List<TopPictureContentBean> list = (List<TopPictureContentBean>) data.getSerializableExtra("list");
                        if (!isFinishing())
                            Glide.with(this).load(list.get(0).getLocalPath()).crossFade().into(iv_avatar);
                        // Copies into the existing mAvatarList rather than swapping the reference,
                        // so the list object fromAlbum passes out stays the same.
                        if (mAvatarList == null) {
                            mAvatarList = list;
                        } else {
                            mAvatarList.clear();
                            mAvatarList.addAll(list);
                        }

                        submitAvatar();
                    }
                    break;

                case REQUEST_TAKE_PIC:

                    // The camera returns no list, so the path saved by takePic is wrapped in a new
                    // bean and becomes the only avatar entry.
                    TopPictureContentBean bean = new TopPictureContentBean();
                    bean.setLocalPath(localPath);
                    if (mAvatarList == null) {
                        mAvatarList = new ArrayList<>();
                    }
                    mAvatarList.clear();
                    mAvatarList.add(bean);
                    if (!isFinishing())
                        Glide.with(this).load(localPath).crossFade().into(iv_avatar);
                    submitAvatar();
                    break;
                case CHANGENICK: {
                    // An empty or missing result shows a size-13 prompt instead of a name.
                    nickname = data.getStringExtra("result");
                    if (nickname == null || "".equals(nickname)) {
                        tv_nick.setText(Tools.setHintSize("请输入昵称", 13));
                    } else {
                        tv_nick.setText(nickname);
                    }
                }
                break;
                case CHANGEGENDER: {
                    // Uses the same codes as initWidget: 20 and 10 set a label, and anything else
                    // (30 if absent) shows the hint. This is a local, so the field keeps its older
                    // value.
                    int gender = data.getIntExtra("result", 30);
                    if (gender == 20) {
                        tv_gender.setText("女");
                    } else {
                        if (gender == 10) {
                            tv_gender.setText("男");
                        } else {
                            tv_gender.setHint(Tools.setHintSize("请选择性别", 13));
                        }
                    }
                }
                break;
                case CHANGESIGN: {
                    // The field is updated too, so the next sign edit opens with this text.
                    mood = data.getStringExtra("result");
                    if (mood == null || "".equals(mood)) {
                        tv_introduce.setHint(Tools.setHintSize("请填写个性签名", 13));
                    } else {
                        tv_introduce.setText(mood);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    private void submitAvatar() {
        // The loading indicator stays up until success or failure dismisses it.
        showPostLoading(this);
        if (isAvatar) {
            // Avatar uploads send mAvatarList. Other uploads first clear personImages so
            // mHandler's '-' joining starts fresh, then send mPicList with a different final
            // argument.
            PhotoPost.postPicData(this, "http://img2.agri-portal.example/upload.php", mAvatarList, mHandler, "bang_engineer_logo");
        } else {
            personImages = "";
            PhotoPost.postPicData(this, "http://img2.agri-portal.example/upload.php", mPicList, mHandler, "avatar");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    mAvatar = (String) msg.obj;
                    if (!isAvatar) {
                        personImages += mAvatar + "-";
                    }
                    break;
                case 102:
                    if (isAvatar) {
                        // The last string from message 100 is posted as the new avatar.
                        submitPhoto(mAvatar);
                    } else {
                        if (personImages.length() != 0) {
                            // Drops the trailing '-', e.g. "a-b-" becomes "a-b"; an empty string
                            // is left as is.
                            personImages = personImages.substring(0, personImages.length() - 1);
                        }
                        submitPersonPhoto();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCancle() {

    }

    @Override
    public void onConfirm(MainDatePicker wheelMain) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Any open photo popup is closed when the activity leaves the foreground.
        if (mPop != null) {
            mPop.disPop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared location key is forced to "isLogin", then used as the ACache key for the
        // address bean.
        ExitApplication.getInstance().shareLocation = "isLogin";
        mAddressContentBean = (AddressContentBean) mCache.getAsObject(ExitApplication.getInstance().shareLocation);
        if (mAddressContentBean == null) {
            tv_address.setHint(Tools.setHintSize("请选择您所在的地址", 14));
        } else {
            try {
                // The bean's toString is the displayed address. A blank result gives the hint, and
                // a NullPointerException raised here is caught and handled the same way.
                mAddress = mAddressContentBean.toString().trim();
                if (mAddress.trim().equals("") || mAddress == null) {
                    tv_address.setHint(Tools.setHintSize("请选择您所在的地址", 14));
                } else {
                    tv_address.setText(mAddress);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                tv_address.setHint(Tools.setHintSize("请选择您所在的地址", 14));
            }
        }
    }

    private void submitPhoto(String avatar) {

        // Set before posting so success treats the response as the profile update and stores
        // mAvatar.
        isPostAvatar = true;
        // Any flag other than "posturl" selects the login secret for the token fields.
        getParamters("submit");
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setFlag(false, false);
        mRequestData.setBasicUrl("http://my.agri-portal.example/");
        mRequestData.setCode(false);
        mParams = new HashMap<>();
        mParams.put("avatar", avatar);  // 头像
        mParams.put("bn", bn);
        mParams.put("timestamp", timestamp);
        mParams.put("token", token);
        mParams.put("user_key", mUserKey);
        // terminal=21 travels in the query string, while the other values go in the posted map.
        mRequestData.postData("member/api/detail?terminal=21", mParams);
    }

    /**
     * Restores full window alpha after the popup closes, undoing the 0.4 dim.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog so it does not outlive the activity.
        if (customProgress != null) {
            customProgress.dismissDia();
        }
        // Image URLs are saved only when Constant.isPush is false and the list is non-empty; the
        // list is cleared either way.
        if (!Constant.isPush && !mImageUrlList.isEmpty()) {
            String imageurls = FastJsonTools.toJson(mImageUrlList).toString();
            mPreferenceService.open("isLogin");
            mPreferenceService.putString(Constant.PERSONIMAGES, imageurls);
            mPreferenceService.commit();
        }

        mImageUrlList.clear();
        super.onDestroy();
    }

    @Override
    public void fromAlbum() {
        // Clears the picker's shared static selection first, so picks from an earlier visit are
        // not carried over.
        if (PhotoSelectedAdapter.mSelectedImage != null) {
            PhotoSelectedAdapter.mSelectedImage.clear();
        }
        if (isAvatar) {

            // Avatar picks are limited to 1 and other picks to 9. The matching current list goes
            // along as "list", and both use REQUEST_FROM_ALBUM.
            startActivityForResult(new Intent().setClass(this, PhotoSelectedAct.class).putExtra("limit", 1)
                    .putExtra("list", (Serializable) mAvatarList), REQUEST_FROM_ALBUM);

        } else {

            startActivityForResult(new Intent().setClass(this, PhotoSelectedAct.class).putExtra("limit", 9)
                    .putExtra("list", (Serializable) mPicList), REQUEST_FROM_ALBUM);

        }

    }

    @Override
    public void takePic() {
        // The path is kept until onActivityResult receives REQUEST_TAKE_PIC and uploads that file.
        localPath = mPop.makePic();
    }

    @Override
    public void success(String json) {
        // The same callback serves both requests, and isPostAvatar decides the branch: true means
        // the profile update, false the photo list.
        if (isPostAvatar) {
            dismissPostLoading();
            // Only a parsed response shows the toast and saves mAvatar under PHOTPURL. An empty
            // mAvatar leaves the saved URL unchanged.
            mRegisterContentBean = FastJsonTools.getBean(json, WeiXiuBangRegisterContentBean.class);
            if (mRegisterContentBean != null) {
                if (mRegisterContentBean != null) {
                    ShowMessage.showToast(this, "修改成功");
                    mPreferenceService.open("isLogin");
                    if (!mAvatar.equals("")) {
                        mPreferenceService.putString(Constant.PHOTPURL, mAvatar);
                    }
                    mPreferenceService.commit();
                }
            }
        } else {

            bean = FastJsonTools.getBean(json, NJLPBean.class);
            if (bean != null) {
            }
        }
    }

    @Override
    public void failure(String json) {
        // A failure of either request only removes the loading indicator; the avatar preview
        // already shown stays.
        dismissPostLoading();
    }
}
