/*
 * Drives the settings screen for one chat contact: a remark link, a star toggle, two
 * moment-visibility switches (prevented and blocked), a blacklist switch and a delete button.
 * Every server action goes through deleFriend, which records an action key in flags, shows the
 * loading dialog and posts to a relative endpoint via deleFriendEvent. The reply arrives in
 * success(), which parses it into mContentBean and dispatches on flags to one handler; failure()
 * instead redraws the icons through restoreSettings. Toggle icons change before the request, while
 * star is updated only on a successful reply and isBlack never changes after initControl, so
 * restoreSettings can redraw from them. The two visibility values are cached as JSON in a
 * preference file keyed by im_username, and a first visit fetches them from the server.
 */
package com.alvetia.ah.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.NewBlackListActivity;
import com.easemob.chatuidemo.activity.RemarkActivity;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.alvetia.ah.bean.AuthorityBean;
import com.alvetia.ah.bean.UserContentBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：好友信息设置界面
 *
 */
public class FriendsMessageSettingActivity extends BaseActivity implements CustomDialogs.MyDialog ,RequestData.MyCallBack{
    private TextView tv_title = null;
    private Button backBtn = null;
    private RelativeLayout rel_beizhu = null;
    private ImageView image_biaoxing = null;
    private ImageView image_noFriendLookDongtaiToMe = null;
    private ImageView image_noLookFriendDongtai = null;
    private ImageView image_backTest = null;
    private Button deleteBtn = null;
    /**
     * Chat-service username of the contact; it is the key for every request, the preference cache
     * and the blacklist lookup.
     */
    private String im_username = "";
    private String nickName = "";
    private String remark = "";
    private String user_key = "";
    /**
     * Read once in initControl and never reassigned, so restoreSettings can redraw the blacklist
     * icon from it after a failed request.
     */
    private boolean isBlack;
    /**
     * 1 means starred; any other value counts as unstarred. Changes only when a setStar or
     * removeStar reply succeeds.
     */
    private int star = 0;
    /**
     * Last parsed server reply; each handler reads its status, where 111111 is success and 100000
     * is failure.
     */
    private UserContentBean mContentBean = null;
    private Map<String, Object> mParams = null;
    private User mUser = null;
    /**
     * Tells sure() and cancel() which confirmation dialog is open: 0 for delete, 1 for blacklist.
     */
    private int flag = 0;
    /**
     * True once the authority pair has been fetched or is being fetched; initControl leaves it
     * true in every case, so deleFriendEvent always attaches prevented and blocked.
     */
    private boolean isFirstSetting = false;
    /**
     * 1 hides my moments from the contact, 0 does not; the same 0/1 scheme holds for
     * saved_blocked.
     */
    private int  saved_prevented = 0;
    private int  saved_blocked = 0;
    private PreferenceService mPreferenceService = null;
    /**
     * Reused map that becomes the JSON written to the authority cache; setAuthority clears it,
     * while getAuthority relies on overwriting the same two keys.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private AuthorityBean mAuthorityBean = null;
    private String saved_authority = "";
    private RequestData mRequestData = null;
    /**
     * Action key of the request in flight; success() and restoreSettings branch on it.
     */
    private String flags = "";
    /**
     * Loading dialog shown by deleFriend and dismissed by whichever handler finishes the request.
     */
    private Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_message_setting);
        initStatistics("FriendsMessageSettingActivity");
        initControl();
    }

    @SuppressLint("DefaultLocale")
    protected void initControl() {
        // Created before anything else because the first-visit fetch at the end of this method
        // calls dialog.show().
        dialog = CustomDialogs.createLoadingDialog(this);
        tv_title = (TextView) findViewById(R.id.main_center_logo);
        backBtn = (Button) findViewById(R.id.backButton);
        rel_beizhu = (RelativeLayout) findViewById(R.id.relative_beizhu);
        image_biaoxing = (ImageView) findViewById(R.id.image_biaoxing);
        image_noFriendLookDongtaiToMe = (ImageView) findViewById(R.id.image_noFirendLookToMeDongtai);
        image_noLookFriendDongtai = (ImageView) findViewById(R.id.image_noLookFriendDongtai);
        image_backTest = (ImageView) findViewById(R.id.image_blackTest);
        deleteBtn = (Button) findViewById(R.id.btn_delete);
        Intent intent = getIntent();
        im_username = intent.getStringExtra("im_username");
        nickName = intent.getStringExtra("nickname");
        remark = intent.getStringExtra("remark");
        star = intent.getIntExtra("star", 0);
        user_key = intent.getStringExtra("user_key");
        // Blacklist names are compared in lower case; if the im_username extra is missing,
        // toLowerCase throws here.
        isBlack = EMContactManager.getInstance().getBlackListUsernames().contains(im_username.toLowerCase());
        mPreferenceService = new PreferenceService(this);
        // The one preference file holds, per contact, the JSON under im_username and a boolean
        // under im_username plus "isFirstSetting".
        mPreferenceService.open(Constant.FRIEND_MESSAGE_QUANXIAN);
        saved_authority = mPreferenceService.getString(im_username, "");
        isFirstSetting = mPreferenceService.getBoolean(im_username+"isFirstSetting", false);
        if(!"".equals(saved_authority)){
            // Cached values are stored as strings, so each is parsed as an int; a non-numeric
            // value would throw NumberFormatException.
            mAuthorityBean = FastJsonTools.getBean(saved_authority.toString(), AuthorityBean.class);
            if(mAuthorityBean != null){
                saved_prevented = Integer.parseInt(mAuthorityBean.getPrevented());
                saved_blocked = Integer.parseInt(mAuthorityBean.getBlocked());
                // Values other than 0 or 1 leave the icon as the layout draws it.
                if(saved_prevented == 1){
                    image_noFriendLookDongtaiToMe.setBackgroundResource(R.drawable.open_icon);
                }else if(saved_prevented == 0){
                    image_noFriendLookDongtaiToMe.setBackgroundResource(R.drawable.close_icon);
                }
                if(saved_blocked == 1){
                    image_noLookFriendDongtai.setBackgroundResource(R.drawable.open_icon);
                }else if(saved_blocked == 0){
                    image_noLookFriendDongtai.setBackgroundResource(R.drawable.close_icon);
                }
            }
        }
        // Star state comes from the intent extra, not from the server; a missing extra reads as 0,
        // unstarred.
        if (star == 1) {
            image_biaoxing.setBackgroundResource(R.drawable.open_icon);
        } else {
            image_biaoxing.setBackgroundResource(R.drawable.close_icon);
        }
        if (isBlack) {
            image_backTest.setBackgroundResource(R.drawable.open_icon);
        } else {
            image_backTest.setBackgroundResource(R.drawable.close_icon);
        }
        mUser = new User();
        tv_title.setText("设置");
        Utils.initTopTitle(this, tv_title);
        backBtn.setOnClickListener(this);
        rel_beizhu.setOnClickListener(this);
        image_biaoxing.setOnClickListener(this);
        image_noFriendLookDongtaiToMe.setOnClickListener(this);
        image_noLookFriendDongtai.setOnClickListener(this);
        image_backTest.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        //如果用户之前没有设置,那么就在此请求权限设置,并在本地做备份
        if(!isFirstSetting){
            // Set before the request so the fetch already carries prevented and blocked, and so
            // getAuthority stores true as the marker; for example, a first visit with no cache
            // sends prevented=0 and blocked=0.
            isFirstSetting = true;
            deleFriend(im_username,"getauthority");
        }
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle its own clicks first; the switch below covers only this
        // screen's views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            // 备注
            case R.id.relative_beizhu:
                // The remark screen gets the contact's username, nickname and current remark as
                // bundle strings.
                Bundle bundle = new Bundle();
                bundle.putString("im_username", im_username);
                bundle.putString("nickname", nickName);
                bundle.putString("remark", remark);
                IntentTools.getInstance().openActivity(RemarkActivity.class, bundle, this);
                break;
            // 加为星标
            case R.id.image_biaoxing:
                // Only the icon changes here; star itself changes in setStar or removeStar once
                // the server agrees, and restoreSettings redraws from the unchanged star on
                // failure.
                if (star == 1) {
                    image_biaoxing.setBackgroundResource(R.drawable.close_icon);
                    deleFriend(im_username,
                            "removeStar");
                } else {
                    image_biaoxing.setBackgroundResource(R.drawable.open_icon);
                    deleFriend(im_username,
                            "setStar");
                }
                break;
            // 不让他查看我的朋友圈动态
            case R.id.image_noFirendLookToMeDongtai:
                // The field flips before the request is sent, and the preference is only rewritten
                // on a successful reply. On failure the field and the icon are restored from the
                // cache.
                if(saved_prevented == 1){
                    image_noFriendLookDongtaiToMe.setBackgroundResource(R.drawable.close_icon);
                    // 修改设置,并且提交到服务器
                    saved_prevented = 0;
                }else if(saved_prevented == 0){
                    image_noFriendLookDongtaiToMe.setBackgroundResource(R.drawable.open_icon);
                    // 修改设置,并且提交到服务器
                    saved_prevented = 1;
                }
                deleFriend(im_username, "setAuthority");
                break;
            // 不看他的朋友圈
            case R.id.image_noLookFriendDongtai:
                // Same flip-then-submit scheme as the prevented switch above; both switches post
                // the full pair through the same setAuthority request.
                if(saved_blocked == 1){
                    image_noLookFriendDongtai.setBackgroundResource(R.drawable.close_icon);
                    // 修改设置,并且提交到服务器
                    saved_blocked = 0;
                }else if(saved_blocked == 0){
                    image_noLookFriendDongtai.setBackgroundResource(R.drawable.open_icon);
                    // 修改设置,并且提交到服务器
                    saved_blocked = 1;
                }
                deleFriend(im_username, "setAuthority");
                break;
            // 黑名单
            case R.id.image_blackTest:
                // Leaving the blacklist is sent at once, while joining it waits for the
                // confirmation dialog and sure().
                if (isBlack) {
                    image_backTest.setBackgroundResource(R.drawable.close_icon);
                    deleFriend(im_username, "remove");
                } else {
                    // flag tells sure() which confirmed action to run: 1 blacklists, 0 deletes.
                    // The icon already shows on, and cancel() turns it off again.
                    flag = 1;
                    image_backTest.setBackgroundResource(R.drawable.open_icon);
                    CustomDialogs.showPubDialog("提示", "加入黑名单,你将不再收到对方的消息",
                            ",并且你们相互看不到对方朋友圈更新", "notice",
                            "确认", "取消", this, true);
                }

                break;
            case R.id.btn_delete:
                // Delete always goes through the confirmation dialog; its callbacks land in sure()
                // or cancel() with flag 0.
                flag = 0;
                CustomDialogs.showPubDialog("提示", "将联系人" + nickName + "删除,", "将同时删除与该联系人的聊天记录", "notice",
                        "删除", "取消", this, true);
                break;
        }
    }

    /**
     * The string parameter flag shadows the int field of the same name; it is the action key,
     * stored in flags and mapped to a relative endpoint path, for example "setStar" posts to
     * friendships/setstar.
     */
    private void deleFriend(String im_username, String flag) {
        dialog.show();
        flags = flag;
        if (flag.equals("delete")) {
            deleFriendEvent("friendships/delete", im_username);
        } else if (flag.equals("black")) {
            deleFriendEvent("friendships/setblacklist",
                    im_username);
        } else if (flag.equals("remove")) {
            deleFriendEvent("friendships/removeblacklist", im_username);
        } else if (flag.equals("setStar")) {
            deleFriendEvent("friendships/setstar",
                    im_username);
        } else if (flag.equals("removeStar")) {
            deleFriendEvent("friendships/removestar", im_username);
        } else if (flag.equals("getauthority")) {
            deleFriendEvent("friendships/getauthority", im_username);
        } else if (flag.equals("setAuthority")) {
            deleFriendEvent("friendships/setauthority", im_username);
        }
    }

    /**
     * One RequestData is created lazily and reused, with this activity as its callback, so replies
     * arrive in success() or failure().
     */
    private void deleFriendEvent(String url, String im_username) {
        if(mRequestData == null){
            mRequestData = new RequestData(this);
        }
        // The base URL is set on every call; the path from deleFriend is appended to it by
        // RequestData.
        mRequestData.setBasicUrl("https://api.agri-service.example/");
        mRequestData.setHasSuccessState(false);
        // A fresh parameter map is built per request, carrying user_key and the contact username
        // for every endpoint.
        mParams = new HashMap<String, Object>();
        mParams.put("user_key", user_key);
        mParams.put("im_username", im_username);
        // Because initControl leaves this true, the current prevented and blocked values go with
        // every request, not only setauthority.
        if(isFirstSetting){
            mParams.put("prevented", saved_prevented);
            mParams.put("blocked", saved_blocked);
        }
        mRequestData.postData(url, mParams);
    }

    /**
     * 点击设置之后调用此方法
     */
    private void setAuthority(String im_username){
        dialog.dismiss();
        int status = mContentBean.getStatus();
        switch (status) {
            case 100000:
                restoreSettings();
                ShowMessage.showToast(this, "设置失败");
                break;
            case 111111:
                ShowMessage.showToast(this, "设置成功");
                map.clear();
                map.put("prevented", "" + saved_prevented);
                map.put("blocked", "" + saved_blocked);
                // Values are stored as strings, matching the Integer.parseInt reads in initControl
                // and restoreSettings.
                String maps = FastJsonTools.toJson(map).toString();
                mPreferenceService.open(Constant.FRIEND_MESSAGE_QUANXIAN);
                mPreferenceService.putString(im_username, maps);
                mPreferenceService.commit();
                break;
        }
    }

    /**
     * 查看该联系人的权限设置
     */
    private void getAuthority(String im_username) {
        dialog.dismiss();
        if (mContentBean.getStatus() == 100000) {
            return;
        }
        // The reply carries these as ints, unlike the cache, which stores them as strings.
        saved_prevented =  mContentBean.getPrevented();
        saved_blocked = mContentBean.getBlocked();
        map.put("prevented", "" + saved_prevented);
        map.put("blocked", "" + saved_blocked);
        String maps = FastJsonTools.toJson(map).toString();
        mPreferenceService.open(Constant.FRIEND_MESSAGE_QUANXIAN);
        mPreferenceService.putString(im_username, maps);
        // The isFirstSetting marker is written only after a successful getauthority reply. If that
        // reply never arrives or fails, the next visit fetches again.
        mPreferenceService.putBoolean(im_username+ "isFirstSetting", isFirstSetting);
        mPreferenceService.commit();
        if(saved_prevented == 1){
            image_noFriendLookDongtaiToMe.setBackgroundResource(R.drawable.open_icon);
        }else if(saved_prevented == 0){
            image_noFriendLookDongtaiToMe.setBackgroundResource(R.drawable.close_icon);
        }
        if(saved_blocked == 1){
            image_noLookFriendDongtai.setBackgroundResource(R.drawable.open_icon);
        }else if(saved_blocked == 0){
            image_noLookFriendDongtai.setBackgroundResource(R.drawable.close_icon);
        }

    }

    /**
     * On success the new star value is written to both the field and the local contact database;
     * on failure restoreSettings redraws the icon from the unchanged star.
     */
    private void removeStar(String im_username) {
        dialog.dismiss();
        int code = mContentBean.getStatus();
        switch (code) {
            case 100000:
                restoreSettings();
                ShowMessage.showToast(this, "取消标星失败");
                break;
            case 111111:
                try {
                    ShowMessage.showToast(this, "取消标星成功");
                    star = 0;
                    UserDao dao = new UserDao(this);
                    dao.updateStar(im_username, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Mirror of removeStar for setting the star; any exception from the database update is printed
     * and the success toast has already been shown.
     */
    private void setStar(String im_username) {
        int code = mContentBean.getStatus();
        switch (code) {
            case 100000:
                dialog.dismiss();
                restoreSettings();
                ShowMessage.showToast(this, "标星失败");
                break;
            case 111111:
                try {
                    dialog.dismiss();
                    ShowMessage.showToast(this, "标星成功");
                    star = 1;
                    UserDao dao = new UserDao(this);
                    dao.updateStar(im_username, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Success does not dismiss the dialog here; removeOutBlacklist does that once the chat-service
     * call finishes.
     */
    private void removeBlack(String im_username) {
        int code = mContentBean.getStatus();
        switch (code) {
            case 100000:
                dialog.dismiss();
                ShowMessage.showToast(this, getResources().getString(
                        R.string.Removed_from_the_failure));
                break;
            case 111111:
                try {
                    removeOutBlacklist(im_username);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 移出黑名单
     */
    private void removeOutBlacklist(final String tobeRemoveUser) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 移出黑名单
                    EMContactManager.getInstance().deleteUserFromBlackList(
                            tobeRemoveUser);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            ShowMessage.showToast(FriendsMessageSettingActivity.this, "移出成功");
                            openActivity(NewBlackListActivity.class);
                            finish();
                        }
                    });
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(
                                    getApplicationContext(),
                                    R.string.Removed_from_the_failure,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * The server call comes first; only after it succeeds is the user also added to the chat
     * service's blacklist in moveToBlacklist.
     */
    private void black(String im_username) {
        int code = mContentBean.getStatus();
        switch (code) {
            case 100000:
                dialog.dismiss();
                ShowMessage.showToast(this, getResources().getString(
                        R.string.Move_into_blacklist_failure));
                break;
            case 111111:
                try {
                    moveToBlacklist(im_username);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 把User移入到黑名单
     */
    private void moveToBlacklist(final String username) {
        // Strings are read from resources on the calling thread before the worker thread starts,
        // and the worker's runnables capture them as finals.
        final String st1 = getResources().getString(
                R.string.Is_moved_into_blacklist);
        final String st2 = getResources().getString(
                R.string.Move_into_blacklist_success);
        final String st3 = getResources().getString(
                R.string.Move_into_blacklist_failure);
        // The blacklist call runs off the main thread; both outcomes dismiss the dialog on the UI
        // thread, and success closes the screen.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 移入到黑名单
                    EMContactManager.getInstance().addUserToBlackList(username, false);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(FriendsMessageSettingActivity.this,
                                    st2, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(FriendsMessageSettingActivity.this,
                                    st3, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 服务器删除成功后,删除本地联系人及其邀请消息
     */
    private void delete(final String im_username) {
        int code = mContentBean.getStatus();
        switch (code) {
            case 100000:
                dialog.dismiss();
                ShowMessage.showToast(this, getResources().getString(R.string.Delete_failed));
                break;
            case 111111:
                try {
                    // deleteContact() returns as soon as its thread starts. That thread deletes the
                    // invite messages only after the contact removal succeeds.
                    deleteContact(im_username);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 删除好友
     */
    private void deleteContact(final String tobeDeleteUser) {
        // The failure toast text is this string followed by the exception message.
        final String st2 = getResources().getString(R.string.Delete_failed);
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Removal happens in three places, in order: the chat service, the local
                    // database, then the in-memory contact list, followed by the invite messages.
                    // A throw at any step skips the ones after it.
                    EMContactManager.getInstance().deleteContact(tobeDeleteUser);
                    // 删除db和内存中此用户的数据
                    UserDao dao = new UserDao(FriendsMessageSettingActivity.this);
                    dao.deleteContact(tobeDeleteUser);
                    ((DemoHXSDKHelper) HXSDKHelper.getInstance())
                            .getContactList().remove(tobeDeleteUser);
                    new InviteMessgeDao(FriendsMessageSettingActivity.this).deleteMessage(tobeDeleteUser);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(FriendsMessageSettingActivity.this,
                                    st2 + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs the confirmed action chosen in onClick: flag 0 deletes the contact, flag 1 blacklists
     * it.
     */
    @Override
    public void sure() {
        switch (flag) {
            case 0:
                deleFriend(im_username, "delete");
                break;
            case 1:
                deleFriend(im_username, "black");
                break;

            default:
                break;
        }
    }

    @Override
    public void cancel() {
        if (flag == 1) {
            image_backTest.setBackgroundResource(R.drawable.close_icon);
        }
    }

    @Override
    public void success(String json) {
        if (json != null && !"".equals(json)) {
            mContentBean = FastJsonTools.getBean(json, UserContentBean.class);
            if (mContentBean != null) {
                if (flags.equals("delete")) {
                    delete(im_username);
                } else if (flags.equals("black")) {
                    black(im_username);
                } else if (flags.equals("remove")) {
                    removeBlack(im_username);
                } else if (flags.equals("setStar")) {
                    setStar(im_username);
                } else if (flags.equals("removeStar")) {
                    removeStar(im_username);
                } else if (flags.equals("getauthority")) {
                    getAuthority(im_username);
                } else if (flags.equals("setAuthority")) {
                    setAuthority(im_username);
                }
            }
        }
    }

    /**
     * Reverts optimistic icons: star and blacklist icons are redrawn from fields that change only
     * on success, and for setAuthority the pair is reloaded from the cache. For example, with a
     * cached prevented "1" and blocked "0", a failed attempt to turn blocked on resets
     * saved_blocked to 0 and closes its icon.
     */
    private void restoreSettings() {
        image_biaoxing.setBackgroundResource(star == 1 ? R.drawable.open_icon : R.drawable.close_icon);
        image_backTest.setBackgroundResource(isBlack ? R.drawable.open_icon : R.drawable.close_icon);
        if ("setAuthority".equals(flags)) {
            mPreferenceService.open(Constant.FRIEND_MESSAGE_QUANXIAN);
            String cached = mPreferenceService.getString(im_username, "");
            AuthorityBean bean = "".equals(cached) ? null : FastJsonTools.getBean(cached, AuthorityBean.class);
            // With no cached JSON, both values fall back to 0, so both switches show off.
            saved_prevented = bean == null ? 0 : Integer.parseInt(bean.getPrevented());
            saved_blocked = bean == null ? 0 : Integer.parseInt(bean.getBlocked());
            image_noFriendLookDongtaiToMe.setBackgroundResource(saved_prevented == 1 ? R.drawable.open_icon : R.drawable.close_icon);
            image_noLookFriendDongtai.setBackgroundResource(saved_blocked == 1 ? R.drawable.open_icon : R.drawable.close_icon);
        }
    }

    @Override
    public void failure(String json) {
        dialog.dismiss();
        restoreSettings();
        ShowMessage.showToast(this, "请求失败");
    }
}
