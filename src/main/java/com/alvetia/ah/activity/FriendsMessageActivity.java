/*
 * Shows one chat contact's profile page. It first fills the fields from data already on the
 * device, then asks the server for the profile by IM username. For someone who is not a friend,
 * that local data is the intent extras; for the signed-in user it is the login preferences; for
 * anyone else it is the in-memory contact list and then the local contact database. The server
 * reply comes back through success(), which parses it into ImUserListContentBean. initD copies
 * that bean into the string fields, fills the album and followed-topic thumbnails, saves a User
 * row locally and calls initData to redraw the text rows. onCreate must run setUpView before
 * initControl, because initControl uses the preference service and views that setUpView creates.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.alvetia.ah.bean.ImUserListContentBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.tools.FastJsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友信息详情页
 */

public class FriendsMessageActivity extends BaseActivity implements RequestData.MyCallBack {
    /**
     * 头像
     */
    private ImageView mAcatar;

    /**
     * 昵称
     */
    private TextView mNickName;

    /**
     * 地址
     */
    private TextView mAddress;

    /**
     * 个性签名
     */
    private TextView mSignture;

    /**
     * 帮派
     */
    private TextView mBangId;
    /**
     * 性别图片
     */
    private ImageView mSex;
    private ImageView photo_1, photo_2, photo_3;
    // 返回按钮
    private ImageButton backButton;
    private DisplayMetrics dm;

    private RelativeLayout mFriend_photos;

    /**
     * IM username of the profile shown, taken from the "flag" extra; it keys the server request,
     * the contact lookups, the blacklist check and chat.
     */
    private String im_username = "";
    private String location = "";
    private String avatar = "";
    private String gender = "30";
    /**
     * Starts as "30", which matches neither "10" nor "20" in initData, so the sex icon stays
     * hidden until a real value arrives.
     */
    private String signature = "";
    private String nickName = "";
    private String bangId = "";
    private String remark = "";
    private String created = "";
    private String job_text = "";

    private List<Map<String, Object>> mPopList = null;

    /**
     * Set only in getLocalFriendInfo, from the contact database, and used there to choose between
     * a database read and a network check.
     */
    private boolean isFriendExist;
    private List<Map<String, Object>> mList = null;
    private Map<String, Object> mPopMap = null;

    private PreferenceService mPreferenceService = null;

    /**
     * Read from the "isLogin" preferences in initControl; it is sent with the profile request and
     * handed to the settings screen.
     */
    private String user_key = "";

    private User mUser = null;

    private int star = 0;

    /**
     * Last parsed server reply; initD reads every profile field from it.
     */
    private ImUserListContentBean mImUserListContentBean = null;

    /**
     * Album slots in display order; only the first three album entries get an image.
     */
    private ImageView[] mImages;

    private RelativeLayout sendMessageBtn;

    /**
     * Comes from the server reply and is passed to MyPhotoActivity when the album strip is tapped.
     */
    private String firend_userKey = "";

    private boolean isGroupFriendExist = false;

    /**
     * Rebuilt on every request, so no parameters carry over from an earlier call.
     */
    private Map<String, Object> mParams = null;

    private ImageButton settingBtn = null;

    private ImageView[] BBSImages = null;
    private TextView[] BBSTexts = null;

    private ImageView image_bbs_1 = null;
    private ImageView image_bbs_2 = null;
    private ImageView image_bbs_3 = null;
    private ImageView image_bbs_4 = null;

    private TextView tv_bbs_1 = null;
    private TextView tv_bbs_2 = null;
    private TextView tv_bbs_3 = null;
    private TextView tv_bbs_4 = null;
    private LinearLayout linear_bbs_attetion = null;
    private LinearLayout linear_addressLine = null;
    private LinearLayout linear_singleLine = null;
    /**
     * Expected to be "yes" or "no" from the intent; any other value leaves the button rows as the
     * layout defines them, unless the page is the user's own.
     */
    private String isFriend = "";
    private List<String> photos = null;

    private LinearLayout linear_foot = null;

    private LinearLayout ll_horziontal = null;
    private ImageView newImage = null;

    private LinearLayout linear_isAddSendmsg = null;
    private Button btn_duihua = null;
    private Button btn_tianjia = null;
    private RelativeLayout relative_address = null;

    private LinearLayout linear_bangId = null;

    private RelativeLayout relative_single = null;
    private RelativeLayout relative_job = null;
    private TextView mID;

    /**
     * Created lazily once and reused; its results arrive in success() or failure() because this
     * activity is the callback.
     */
    private RequestData mRequestData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_message);
        initStatistics("FriendsMessageActivity");
        setUpView();
        initControl();
    }

    /**
     * Reads the intent extras, binds every view and sets up the button rows from the viewer's
     * relation to the profile; views are looked up here before initControl attaches listeners to
     * them.
     */
    private void setUpView() {
        try {
            // The catch only guards reading the intent; if an extra is absent the field is left
            // null and later comparisons deal with it.
            im_username = getIntent().getStringExtra("flag");
            isFriend = getIntent().getStringExtra("isFriend");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        settingBtn = (ImageButton) findViewById(R.id.settingBtn);
        if (ExitApplication.getInstance().getUserName().equals(im_username)) {
            settingBtn.setVisibility(View.GONE);
        } else {
            settingBtn.setVisibility(View.VISIBLE);
        }
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mPopList = new ArrayList<Map<String, Object>>();
        mNickName = (TextView) findViewById(R.id.friend_nickname);
        mAcatar = (ImageView) findViewById(R.id.friend_avatar);
        mAcatar.setOnClickListener(this);
        mSex = (ImageView) findViewById(R.id.friend_sex);
        mID = (TextView) findViewById(R.id.frined_ids);

        linear_foot = (LinearLayout) findViewById(R.id.linear_foot);
        linear_isAddSendmsg = (LinearLayout) findViewById(R.id.linear_isAddSendMessage);

        sendMessageBtn = (RelativeLayout) findViewById(R.id.friendMessage_sendMessage);

        btn_duihua = (Button) findViewById(R.id.btn_duihua);
        btn_tianjia = (Button) findViewById(R.id.btn_tianjia);

        // The own-profile test comes first, so viewing yourself hides both chat entries even if
        // isFriend says "no". "no" shows the chat-and-add pair and hides settings; "yes" shows the
        // single send-message row and settings.
        if (ExitApplication.getInstance().getUserName().equals(im_username)) {
            sendMessageBtn.setVisibility(View.GONE);
            linear_isAddSendmsg.setVisibility(View.GONE);
        } else if (isFriend.equals("no")) {
            settingBtn.setVisibility(View.GONE);
            linear_isAddSendmsg.setVisibility(View.VISIBLE);
            sendMessageBtn.setVisibility(View.GONE);
            btn_duihua.setOnClickListener(this);
            btn_tianjia.setOnClickListener(this);
        } else if (isFriend.equals("yes")) {
            linear_isAddSendmsg.setVisibility(View.GONE);
            sendMessageBtn.setVisibility(View.VISIBLE);
            settingBtn.setVisibility(View.VISIBLE);
        }

        mBangId = (TextView) findViewById(R.id.friend_bangid);
        mSignture = (TextView) findViewById(R.id.friend_qianming);

        mFriend_photos = (RelativeLayout) findViewById(R.id.friend_photos);

        photo_1 = (ImageView) findViewById(R.id.phont_1);
        photo_2 = (ImageView) findViewById(R.id.phont_2);
        photo_3 = (ImageView) findViewById(R.id.phont_3);

        image_bbs_1 = (ImageView) findViewById(R.id.bbs_attention_image1);
        image_bbs_2 = (ImageView) findViewById(R.id.bbs_attention_image2);
        image_bbs_3 = (ImageView) findViewById(R.id.bbs_attention_image3);
        image_bbs_4 = (ImageView) findViewById(R.id.bbs_attention_image4);
        tv_bbs_1 = (TextView) findViewById(R.id.bbs_attention_text1);
        tv_bbs_2 = (TextView) findViewById(R.id.bbs_attention_text2);
        tv_bbs_3 = (TextView) findViewById(R.id.bbs_attention_text3);
        tv_bbs_4 = (TextView) findViewById(R.id.bbs_attention_text4);
        linear_bbs_attetion = (LinearLayout) findViewById(R.id.linear_bbs_attention);

        linear_addressLine = (LinearLayout) findViewById(R.id.linear_addressLine);
        linear_singleLine = (LinearLayout) findViewById(R.id.linear_singleLine);
        relative_address = (RelativeLayout) findViewById(R.id.relative_address);
        relative_job = (RelativeLayout) findViewById(R.id.relative_job);

        relative_single = (RelativeLayout) findViewById(R.id.relative_gxqm);
        linear_bangId = (LinearLayout) findViewById(R.id.linear_bangId);

        mPreferenceService = new PreferenceService(this);
        mAddress = (TextView) findViewById(R.id.friend_adress);
        backButton = (ImageButton) findViewById(R.id.backImageBtn);

    }

    /**
     * Order matters: the listeners are set, then the locally known data is drawn at once, then the
     * server request is sent, which redraws the page when it answers.
     */
    protected void initControl() {
        mPreferenceService.open("isLogin");
        user_key = mPreferenceService.getString(Constant.USERKEY, "");

        settingBtn.setOnClickListener(this);
        sendMessageBtn.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // getLocalFriendInfo can throw NullPointerException, for example when isFriend is null.
        // Catching it here keeps the server request on the next line going, so the page can still
        // fill in from the network.
        try {
            getLocalFriendInfo();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        getFriendInfo();
    }


    /**
     * Pushes the current field values into the views. Both the local path and initD call it, so
     * each row checks for null or empty and hides itself instead of showing blank text.
     */
    private void initData() {
        // An empty avatar falls back to the default drawable. Loading is skipped while the
        // activity is finishing.
        if (avatar != null && !("").equals(avatar)) {
            if (!isFinishing()) {
                Glide.with(this).load(avatar).override(200, 200).crossFade().into(mAcatar);
            }
        } else {
            if (!isFinishing()) {
                Glide.with(this).load(R.drawable.pc_bjzl_tx).into(mAcatar);
            }
        }


        // A remark is shown with the nickname in brackets only when the two differ: remark "Li"
        // and nickname "Tom" give "Li(Tom)". A remark equal to the nickname shows just the
        // nickname. With no remark and no nickname, the IM username is shown.
        if (remark != null && !("").equals(remark) && !remark.equals(nickName)) {
            if (nickName != null && !("").equals(nickName)) {
                mNickName.setText(remark + "(" + nickName + ")");
            } else {
                mNickName.setText(remark);
            }
        } else {
            if (nickName == null || ("").equals(nickName)) {
                mNickName.setText(im_username);
            } else {
                mNickName.setText(nickName);
            }
        }

        if ((location != null) && (!("").equals(location))) {
            relative_address.setVisibility(View.VISIBLE);
            linear_addressLine.setVisibility(View.VISIBLE);
            mAddress.setText(location);
        } else {
            relative_address.setVisibility(View.GONE);
            linear_addressLine.setVisibility(View.GONE);
        }

        // linear_singleLine separates the signature and job rows, so it is visible only when both
        // have text. The job block below applies the same rule, which leaves the separator in the
        // same final state whichever block runs last.
        if ((!("").equals(signature)) && (signature != null)) {
            if ((!("").equals(job_text)) && (job_text != null)) {
                linear_singleLine.setVisibility(View.VISIBLE);
            } else {
                linear_singleLine.setVisibility(View.GONE);
            }
            relative_single.setVisibility(View.VISIBLE);
            mSignture.setText(signature);

        } else {
            relative_single.setVisibility(View.GONE);
            linear_singleLine.setVisibility(View.GONE);
        }

        if ((!("").equals(bangId)) && (bangId != null)) {
            mBangId.setText(bangId);
            linear_bangId.setVisibility(View.VISIBLE);
        } else {
            linear_bangId.setVisibility(View.GONE);
        }

        // "10" and "20" pick the two sex drawables; any other non-null code hides the icon, and
        // null leaves it as it was.
        if (gender != null) {
            if (gender.equals("10")) {
                mSex.setBackgroundResource(R.drawable.dl_man);
                mSex.setVisibility(View.VISIBLE);
            } else if (gender.equals("20")) {
                mSex.setBackgroundResource(R.drawable.dl_woman);
                mSex.setVisibility(View.VISIBLE);
            } else {
                mSex.setVisibility(View.GONE);
            }
        }

        if ((!("").equals(job_text)) && (job_text != null)) {
            relative_job.setVisibility(View.VISIBLE);
            if ((!("").equals(signature)) && (signature != null)) {
                linear_singleLine.setVisibility(View.VISIBLE);
            } else {
                linear_singleLine.setVisibility(View.GONE);
            }
            mID.setText(job_text);
        } else {
            relative_job.setVisibility(View.GONE);
            linear_singleLine.setVisibility(View.GONE);
        }


    }

    /**
     * Default profile lookup path; the reply is handled in success().
     */
    private void getFriendInfo() {
        getFriendInfo("user/getbyimusername");
    }

    /**
     * Sends the viewer's user_key together with the viewed IM username, so the server can answer
     * with data relative to the viewer, such as the remark name.
     */
    private void getFriendInfo(String url) {

        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.farm-app.example/");
        mRequestData.setCode(false);
        mParams = new HashMap<String, Object>();
        mParams.put("user_key", user_key);
        mParams.put("im_username", im_username);
        mRequestData.getData(url, mParams);
    }

    /**
     * Copies the server profile into the fields and then builds and caches a User from the same
     * values. These fields overwrite whatever getLocalFriendInfo set.
     */
    private void initD() {
        mUser = new User();
        avatar = mImUserListContentBean.getAvatar();
        nickName = mImUserListContentBean.getNickname();
        gender = mImUserListContentBean.getGender();
        location = mImUserListContentBean.getLocation();
        signature = mImUserListContentBean.getSignature();
        bangId = mImUserListContentBean.getBangid();
        star = mImUserListContentBean.getStar();
        remark = mImUserListContentBean.getRemark_name();
        job_text = mImUserListContentBean.getOccupation_name();
        created = mImUserListContentBean.getCreated();
        firend_userKey = mImUserListContentBean.getFri_user_key();

        // The album strip appears only when the album has entries. initData, called at the end,
        // sets linear_addressLine again from location alone, so the final state of that line
        // depends only on location.
        if (mImUserListContentBean.getAlbum() != null
                && mImUserListContentBean.getAlbum().size() != 0) {
            mImages = new ImageView[3];
            mImages[0] = photo_1;
            mImages[1] = photo_2;
            mImages[2] = photo_3;
            mFriend_photos.setVisibility(View.VISIBLE);
            if ((!("").equals(location)) && (location != null)) {
                linear_addressLine.setVisibility(View.VISIBLE);
            } else {
                linear_addressLine.setVisibility(View.GONE);
            }

            for (int i = 0; i < mImUserListContentBean.getAlbum().size(); i++) {
                if (!isFinishing()) {
                    // Entries past the third are skipped: an album of five fills photo_1 to
                    // photo_3 only.
                    if (i < 3) {
                        Glide.with(this).load(mImUserListContentBean.getAlbum().get(i)).placeholder(R.drawable.newlist_img).error(R.drawable.newlist_img).crossFade().into(mImages[i]);
                    }
                    // Tapping anywhere on the strip opens MyPhotoActivity for firend_userKey. The
                    // same listener is set again on each loop pass.
                    mFriend_photos.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            IntentTools.getInstance().startAimActivity(MyPhotoActivity.class, firend_userKey, FriendsMessageActivity.this);
                        }
                    });

                }
            }
        } else {
            mFriend_photos.setVisibility(View.GONE);
            linear_addressLine.setVisibility(View.GONE);
        }


        // Followed topics fill at most four image and text pairs; a list of six shows the first
        // four.
        if (mImUserListContentBean.getFollow_topic() != null &&
                mImUserListContentBean.getFollow_topic().size() != 0) {
            //ImageBBSView
            BBSImages = new ImageView[4];
            BBSImages[0] = image_bbs_1;
            BBSImages[1] = image_bbs_2;
            BBSImages[2] = image_bbs_3;
            BBSImages[3] = image_bbs_4;
            //TextView
            BBSTexts = new TextView[4];
            BBSTexts[0] = tv_bbs_1;
            BBSTexts[1] = tv_bbs_2;
            BBSTexts[2] = tv_bbs_3;
            BBSTexts[3] = tv_bbs_4;
            linear_bbs_attetion.setVisibility(View.VISIBLE);
            for (int i = 0; i < mImUserListContentBean.getFollow_topic().size(); i++) {
                if (i < 4) {
                    Glide.with(this).load(mImUserListContentBean.getFollow_topic().get(i).getAvatar()).placeholder(R.drawable.newlist_img)
                            .error(R.drawable.newlist_img).crossFade().into(BBSImages[i]);
                    BBSTexts[i].setText(mImUserListContentBean.getFollow_topic().get(i).getName());
                }
            }
        } else {
            linear_bbs_attetion.setVisibility(View.GONE);
        }
        // The cached nick falls back to the IM username when the nickname is empty. The remark
        // falls back to the nickname, then to the IM username, so the stored User always has
        // non-empty display names.
        mUser.setUsername(im_username);
        mUser.setAvatar(avatar);
        if (nickName != null && !(("").equals(nickName))) {
            mUser.setNick(nickName);
        } else {
            mUser.setNick(im_username);
        }
        mUser.setGender(gender);
        mUser.setLocation(location);
        mUser.setSignature(signature);
        mUser.setBangid(bangId);
        mUser.setStar(star);

        if ((remark != null) && !(("").equals(remark))) {
            mUser.setRemark(remark);
        } else if (nickName != null && !(("").equals(nickName))) {
            mUser.setRemark(nickName);
        } else {
            mUser.setRemark(im_username);
        }

        // Any failure while saving is swallowed, so initData still runs and the page still shows
        // the server data.
        UserDao userdao = null;
        try {
            userdao = new UserDao(this);
            userdao.saveContact(mUser);
        } catch (NullPointerException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        initData();
    }

    /**
     * Fills the fields from the best local source before the network answers. The non-friend
     * branch does not call initData, so its extras appear only once the server reply redraws the
     * page.
     */
    private void getLocalFriendInfo() throws NullPointerException {
        if (isFriend.equals("no")) {
            nickName = getIntent().getStringExtra("nickname");
            avatar = getIntent().getStringExtra("avatar");
            gender = getIntent().getStringExtra("gender");
            signature = getIntent().getStringExtra("singnature");
            bangId = getIntent().getStringExtra("bangid");
            location = getIntent().getStringExtra("location");
        } else if (ExitApplication.getInstance().getUserName().equals(im_username)) {
            mPreferenceService.open("isLogin");
            avatar = mPreferenceService.getString(Constant.PHOTPURL, "");
            nickName = mPreferenceService.getString(Constant.USERNAME, "");
            gender = mPreferenceService.getInt(Constant.GENDER, 30) + "";
            location = mPreferenceService.getString(Constant.DETAILS_ADDRESS, "");
            signature = mPreferenceService.getString(Constant.MOOD, "");
            bangId = mPreferenceService.getString(Constant.IM_BANGID, "");
            star = 0;
            remark = nickName;
            initData();
        } else {
            // For any other user, the in-memory contact list is checked first; a failure there is
            // logged and treated as not found.
            User user = null;
            try {

                // 先从内存中寻找
                user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get(im_username);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 如果为空,从数据库当中进行查找
            if (user == null) {

                UserDao dao = new UserDao(this);
                // 查询好友列表中是否有此好友
                isFriendExist = dao.isFriendExist(im_username);
                // 查询群聊好友列表中是否存有此好友
                isGroupFriendExist = dao.isGroupFriendExist(im_username);

                // 判断好友列表中没有此好友,再判断群聊好友列表
                if (!isFriendExist) {
                    user = dao.getContact(im_username);
                } else if (!isGroupFriendExist) {
                    user = dao.getContact(im_username);
                } else {
                    boolean isconnect = NetWork.checkNetwork(this);

                    // When offline in that case, a dialog is shown and nothing is drawn, since the
                    // server request cannot fill the page.
                    if (isconnect == false) {
                        CustomDialogs.failDialog(this, "提示", "您未联网无法查看好友信息");
                        return;
                    }
                }

            }

            // If a cached User was found, the page is drawn from it at once, and that User becomes
            // mUser.
            if (user != null) {
                mUser = user;
                avatar = user.getAvatar();
                nickName = user.getNick();
                gender = user.getGender();
                location = user.getLocation();
                signature = user.getSignature();
                bangId = user.getBangid();
                star = user.getStar();
                remark = user.getRemark();
                initData();
            }
        }

    }


    /**
     * Routes taps to back, settings, full-screen avatar, chat or add-friend. The chat entries
     * refuse blacklisted users and the user's own name.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.backImageBtn:
                finish();

                break;
            // Passes the current display values, including the star value, so the settings screen
            // starts from what this page shows.
            case R.id.settingBtn:
                Intent i = new Intent(this, FriendsMessageSettingActivity.class);
                i.putExtra("im_username", im_username);
                i.putExtra("nickname", nickName);
                i.putExtra("remark", remark);
                i.putExtra("star", star);
                i.putExtra("user_key", user_key);
                startActivity(i);
                break;

            case R.id.friend_avatar:
                // Builds a one-item list with the avatar url at position 0 for the viewer; an
                // empty avatar makes the tap do nothing.
                if (avatar != null && !(("").equals(avatar))) {
                    mList = new ArrayList<Map<String, Object>>();
                    mPopMap = new HashMap<String, Object>();
                    mPopMap.put("url", avatar);
                    mPopMap.put("position", 0);
                    mList.add(mPopMap);
                    Intent intent = new Intent();
                    intent.putExtra("list", (Serializable) mList);
                    intent.putExtra("flag", "");
                    intent.setClass(this, MyViewPagerDetailsActivity.class);
                    startActivity(intent);
                } else {
                    return;
                }


                break;
            case R.id.friendMessage_sendMessage:

                // The username is lowercased before the blacklist lookup, and a match stops the
                // chat with a dialog.
                if (EMContactManager.getInstance().getBlackListUsernames().contains(im_username.toLowerCase())) {
                    CustomDialogs.failDialog(this, "提示", "该好友位于您的黑名单中,移出黑名单后才可通话");
                    break;
                }
                if (ExitApplication.getInstance().getUserName().equals(im_username)) {
                    CustomDialogs.failDialog(this, "提示", "不能跟自己聊天");
                    break;
                }
                Constant.isImPush = false;
                startActivity(new Intent(this, ChatActivity.class).putExtra("userId", im_username));
                break;
            // Same checks and chat launch as the send-message row, for the button shown to
            // non-friends.
            case R.id.btn_duihua:
                if (EMContactManager.getInstance().getBlackListUsernames().contains(im_username.toLowerCase())) {
                    CustomDialogs.failDialog(this, "提示", "该好友位于您的黑名单中,移出黑名单后才可通话");
                    break;
                }
                if (ExitApplication.getInstance().getUserName().equals(im_username)) {
                    CustomDialogs.failDialog(this, "提示", "不能跟自己聊天");
                    break;
                }
                Constant.isImPush = false;
                startActivity(new Intent(this, ChatActivity.class).putExtra("userId", im_username));
                break;
            // Opens the verification screen to send a friend request to this IM username.
            case R.id.btn_tianjia:
                IntentTools.getInstance().startAimActivity(ImVerificationActivity.class, im_username, this);
                break;
            default:
                break;
        }
    }


    /**
     * Runs on each return to the foreground and re-reads the remark from the contact database.
     * This way a remark saved while away is shown, and this.remark is updated for the next
     * settings launch.
     */
    @Override
    public void onResume() {
        super.onResume();
        // On the user's own profile, only the nickname is shown; the comparison uses the
        // lowercased IM username.
        if (ExitApplication.getInstance().getUserName().equals(im_username.toLowerCase())) {
            mNickName.setText(nickName);
        } else {
            try {
                UserDao userDao = new UserDao(this);
                User user = userDao.getContact(im_username);
                String remark = user.getRemark();
                if ((remark != null) && !(("").equals(remark))) {
                    // When the remark equals the nickname, or there is no nickname, only the remark
                    // is shown, with no brackets.
                    if (remark.equals(nickName) || nickName == null || ("").equals(nickName)) {
                        mNickName.setText(remark);
                        this.remark = remark;
                    } else {
                        mNickName.setText(remark + "(" + nickName + ")");
                        this.remark = remark;
                    }
                } else {
                    mNickName.setText(nickName);
                    this.remark = nickName;
                }
            } catch (IndexOutOfBoundsException e) {
                mNickName.setText(nickName);
                remark = nickName;
            } catch (Exception e) {
                mNickName.setText(nickName);
                remark = nickName;
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the page before the key event is passed on.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();

                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the shared Constant.HashMapKey to "image" when this page is destroyed.
        Constant.HashMapKey = "image";
    }

    /**
     * Parses the reply into the bean and draws it through initD. A null bean leaves the locally
     * loaded data in place, and a NullPointerException during parsing or drawing is swallowed.
     */
    @Override
    public void success(String json) {
        try {
            mImUserListContentBean = FastJsonTools.getBean(json, ImUserListContentBean.class);
            if (mImUserListContentBean != null) {
                initD();
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * A failed request changes nothing, so the page keeps whatever the local lookup showed.
     */
    @Override
    public void failure(String json) {

    }

}
