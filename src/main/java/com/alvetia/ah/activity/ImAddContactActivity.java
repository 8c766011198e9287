/*
 * Shows another chat user's profile and drives one action button that opens a chat, opens the
 * friend-request screen, or accepts a pending friend invitation. initControl fills the fields from
 * the launching intent's extras, renders them through initData, and starts a profile lookup by IM
 * username. It then sets the friend and blacklist flags from the chat SDK's contact list and
 * blacklist and the local UserDao. The profile lookup and the accept request share one RequestData
 * and the success/failure callbacks, and isPostData records which request was started last.
 * Accepting posts to the server first, and only a parsed reply leads to the SDK acceptance and to
 * the stored invite being marked AGREED.
 */
package com.alvetia.ah.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.alvetia.ah.bean.ImUserListContentBean;
import com.alvetia.ah.bean.UserBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImAddContactActivity extends BaseActivity implements RequestData.MyCallBack {
	private CircleImageView mUserPhotoImageView = null ;
	private Button mBackButton = null ;
	private TextView mNickNameTextView = null ;
	private ImageView mGenderImageView = null ;
	private TextView mBangIdTextView = null ;
	private Button mAddButton = null ;
	private String im_username = "" ;
	private String nickName = "" ;
	private String avatar = "" ;
	private String gender = "" ;
	private String singnature = "" ;
	private String bangId = "" ;
	private String location = "" ;
	private LinearLayout mInfoLayout = null ;
	private RelativeLayout mLocationLayout = null ;
	private RelativeLayout mSingnatureLayout = null ;
	private TextView mLocationTextView = null ;
	private TextView mSingnatureTextView = null ;
	/**
	 * Set in initControl and in acceptInvitation, and read by onClick, to choose between chatting,
	 * blocking with a blacklist notice, or starting the add/accept flow.
	 */
	private boolean isFriend = false ;
	private boolean isBlack = false ;
	private TextView mTextView = null ;
	private PreferenceService mPreferenceService = null ;
	private String user_key = "" ;
	/**
	 * Comes from the "isAdd" extra. When the user is neither friend nor blacklisted, it makes the
	 * button accept an incoming invitation instead of opening the verification screen, and
	 * acceptInvitation clears it.
	 */
	private boolean isAdd = false ;
	private ImUserListContentBean mImUserListContentBean = null ;
	private  UserBean mUserBean = null ;
	private UserDao mUserDao = null ;
	private InviteMessgeDao messgeDao = null ;
	private Map<String, Object> mParams = null ;
	private RequestData mRequestData = null ;
	/**
	 * getFriendInfo sets this false and postData sets it true. success and failure read it to
	 * decide which kind of reply they received, so a reply is always read as belonging to the
	 * request started last.
	 */
	private boolean isPostData = false ;
	/**
	 * Loading dialog shown by postData. It is dismissed on each end of the accept flow: a failed
	 * post, an unparsable reply, or either outcome of acceptInvitation.
	 */
	private Dialog dialog = null ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.im_activity_addcontact);
		
		initStatistics("ImAddContactActivity");
		initView();
		initControl();
	}
	protected void initControl() {
		dialog = CustomDialogs.createLoadingDialog(this) ;
		mUserDao = new UserDao(this) ;
		messgeDao = new InviteMessgeDao(this);
		mPreferenceService = new PreferenceService(this) ;
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "") ;
		mBackButton = (Button) findViewById(R.id.backButton);
		mUserPhotoImageView = (CircleImageView)findViewById(R.id.userPhotoImage);
		mUserPhotoImageView.setOnClickListener(this);
		mTextView = (TextView) findViewById(R.id.main_center_logo);
		Utils.initTopTitle(this, mTextView);
		mTextView.setText("详细资料");
		mNickNameTextView = (TextView) findViewById(R.id.nickNameText);
		mGenderImageView = (ImageView)findViewById(R.id.genderImage);
		mBangIdTextView = (TextView) findViewById(R.id.bangIdText);
		mInfoLayout = (LinearLayout)findViewById(R.id.infoLayout);
		mLocationLayout = (RelativeLayout) findViewById(R.id.locationLayout);
		mLocationTextView = (TextView) findViewById(R.id.locationText);
		mSingnatureLayout = (RelativeLayout) findViewById(R.id.signatureLayout);
		mSingnatureTextView = (TextView) findViewById(R.id.signatureText);
		mAddButton = (Button) findViewById(R.id.addButton);
		
		mBackButton.setOnClickListener(this);
		mAddButton.setOnClickListener(this);
		
		// A NullPointerException here, for example when the intent has no extras, is swallowed. In
		// that case initData is skipped and the layout keeps its default content until the profile
		// reply arrives.
		try {
			Bundle bundle = getIntent().getExtras() ;
			im_username = bundle.getString("im_username") ;
			isAdd = bundle.getBoolean("isAdd" , false) ;
			nickName = bundle.getString("nickname") ;
			avatar = bundle.getString("avatar") ;
			gender = bundle.getString("gender") ;
			singnature = bundle.getString("singnature") ;
			bangId = bundle.getString("bangid") ;
			location = bundle.getString("location") ;
			initData() ;
		} catch (NullPointerException e) {
			
		}
		// Only starts the request. The reply comes later through success, which overwrites the
		// profile fields and renders them again.
		getFriendInfo();
		//判断是否好友
		if(!((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(im_username.toLowerCase()) 
				&& mUserDao.isFriendExist(im_username)){//不是好友
			isFriend = false ;
			isBlack = false ;
		}else{
			if(EMContactManager.getInstance().getBlackListUsernames().contains(im_username.toLowerCase())){
				//被拉黑状态
				isBlack = true ;
			}else{
				isBlack = false ;
				isFriend = true ;
			}
		}
		
		// Blacklisted users and friends share the send-message label; the blacklist case is caught
		// in onClick before any chat opens. Non-friends get the accept label when isAdd is true,
		// and the add label otherwise.
		if(isBlack || isFriend){
			mAddButton.setText("发送消息") ;
		}
		if(!isBlack && !isFriend){
			if(isAdd){
				mAddButton.setText("通过验证") ;
			}else{
				mAddButton.setText("添加到通讯录") ;
			}
		}
	}
	/**
	 * Called with intent data and again with server data, so every field may be null. A null
	 * avatar or bang id leaves the default image and text in place. Gender is evaluated only when
	 * location and signature are both non-null.
	 */
	private void initData() {
		if(avatar != null && !avatar.equals("")){
			if (!this.isFinishing()) {
				Glide.with(this).load(avatar).override(100, 100).crossFade().into(mUserPhotoImageView) ;
			}
		}else{
			if (!this.isFinishing()) {
				Glide.with(this).load(R.drawable.pc_grzy_tx).into(mUserPhotoImageView) ;
			}
		}
		// A null or empty bang id leaves the text view unchanged.
		if(bangId != null && !"".equals(bangId)){
			mBangIdTextView.setText("帮帮号： "+bangId);
		}
		if(nickName != null && !"".equals(nickName)){
			mNickNameTextView.setText(nickName);
		}else{
			if(im_username != null && !"".equals(im_username)){
				mNickNameTextView.setText(im_username);
			}
		}
		// Example: location "" and signature "hi" hides only the location row and shows "hi". Both
		// values empty hides the whole info block, and so does either one being null.
		if(location == null || singnature == null){
			mInfoLayout.setVisibility(View.GONE);
		}else{
			if(location.equals("") && singnature.equals("")){
				mInfoLayout.setVisibility(View.GONE);
			}else if(location.equals("") && !singnature.equals("")){
				mLocationLayout.setVisibility(View.GONE);
				mSingnatureTextView.setText(singnature);
			}else if(!location.equals("") && singnature.equals("")){
				mSingnatureLayout.setVisibility(View.GONE);
				mLocationTextView.setText(location);
			}else{
				mLocationTextView.setText(location);
				mSingnatureTextView.setText(singnature);
			}
			// "10" selects the dl_man background and "20" selects dl_woman. Any other non-null
			// value hides the icon, and null leaves it untouched.
			if(gender != null){
				if(gender.equals("10")){
					mGenderImageView.setBackgroundResource(R.drawable.dl_man);
				}else if(gender.equals("20")){
					mGenderImageView.setBackgroundResource(R.drawable.dl_woman);
				}else{
					mGenderImageView.setVisibility(View.GONE) ;
				}
			}
		}
	}
	
	/**
	 * Clears isPostData before sending so the reply is handled as profile data. The RequestData
	 * instance is created once and then reused by postData.
	 */
	private void getFriendInfo() {
		isPostData = false ;
		if(mRequestData == null){
			mRequestData = new RequestData(this) ;
		}
		mRequestData.setBasicUrl("http://api.farmapp.example/");
		mRequestData.setHasSuccessState(false) ;
		mParams = new HashMap<String, Object>() ;
		mParams.put("user_key", user_key) ;
		mParams.put("im_username", im_username) ;
		mRequestData.getData("user/getbyimusernam", mParams);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			this.finish() ;
			break ;
		case R.id.userPhotoImage:
			// Opens the image viewer with a one-element list holding the avatar URL at position 0.
			// Nothing happens when there is no avatar.
			if(avatar != null && !"".equals(avatar)){
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				Map<String, Object> popMap = new HashMap<String, Object>();
				popMap.put("url", avatar);
				popMap.put("position", 0);
				list.add(popMap);
				Intent intent = new Intent();
				intent.putExtra("list", (Serializable) list);
				intent.putExtra("flag", "");
				intent.setClass(this, MyViewPagerDetailsActivity.class);
				this.startActivity(intent);
			}
			break ;
		case R.id.addButton:
			//添加 发送消息
			if(isBlack){
				CustomDialogs.failDialog(this, "提示", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可") ;
				return ;
			}
			if(!isBlack && isFriend){
				//发送消息
				Constant.isImPush = false;
				startActivity(new Intent(this, ChatActivity.class).putExtra("userId", im_username));
			}else{
				//发送验证
				if(!isFriend){
					// Accepting goes through postData, which reaches acceptInvitation only after
					// the server replies. Sending a new request opens ImVerificationActivity with
					// the target name.
					if(isAdd){
						//同意好友请求
						postData();
					}else{
						IntentTools.getInstance().startAimActivity(ImVerificationActivity.class, im_username, this);
					}
				}
			}
			break ;
		}
	}
	/**
	 * The dialog stays visible until the reply has been handled. Setting isPostData routes that
	 * reply to the accept branch of success or failure.
	 */
	private void postData() {
		dialog.show() ;
		isPostData = true ;
		if(mRequestData == null){
			mRequestData = new RequestData(this) ;
		}
		mRequestData.setFlag(false , true);
		mRequestData.setCode(false);
		mRequestData.setBasicUrl("http://api.farmapp.example/");
		mParams = new HashMap<String, Object>() ;
		mParams.put("user_key", user_key) ;
		mParams.put("im_username", im_username) ;
		mRequestData.postData("friendships/accept", mParams);
	}

	/**
	 * The SDK acceptance runs on a worker thread, and all view and database updates are posted
	 * back with runOnUiThread. On success it marks the user a friend and switches the button
	 * label. It also writes the AGREED status ordinal into the "status" column of the stored
	 * invite for this username.
	 */
	private void acceptInvitation(final String im_username) {
		// 调用sdk的同意方法
		new Thread(new Runnable() {
			public void run() {
				try {
					EMChatManager.getInstance().acceptInvitation(im_username);
						runOnUiThread(new Runnable() {
							public void run() {
								dialog.dismiss() ;
								 isAdd = false ;
								 mAddButton.setText("发送消息") ;
								 isFriend = true ;
								// 更新db
								InviteMessage inmeInviteMessage= messgeDao.getMessages(im_username);
								inmeInviteMessage.setStatus(InviteMessage.InviteMesageStatus.AGREED);
								ContentValues values = new ContentValues();
								values.put("status",
										inmeInviteMessage.getStatus().ordinal());
								messgeDao.updateMessage(inmeInviteMessage.getId(), values);
								ShowMessage.showToast(ImAddContactActivity.this, "添加成功") ;
							}
						});
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							dialog.dismiss() ;
							ShowMessage.showToast(ImAddContactActivity.this, "同意失败") ;
						}
					});
				}
			}
		}).start();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			this.finish() ;
			break ;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void success(String json) {
		if(!isPostData){
			try {
				mImUserListContentBean = FastJsonTools.getBean(json, ImUserListContentBean.class) ;
				if(mImUserListContentBean != null){
					if(mImUserListContentBean.getStatus() == 100000){
						String mess = mImUserListContentBean.getMessage() ;
						if(mess != null && !"".equals(mess)){
							ShowMessage.showToast(this, mess) ;
						}else{
							ShowMessage.showToast(this, "查询失败") ;
						}
					}else{
						avatar = mImUserListContentBean.getAvatar() ;
						nickName = mImUserListContentBean.getNickname() ;
						gender = mImUserListContentBean.getGender() ;
						location = mImUserListContentBean.getLocation() ;
						bangId = mImUserListContentBean.getBangid() ;
						singnature = mImUserListContentBean.getSignature() ;
						initData() ;
					}
				}
			} catch (NullPointerException e) {
				
			}
		}else{
			// Only a non-empty reply that parses into a UserBean continues to acceptInvitation.
			// The return leaves the dialog open for that method to close, and every other case
			// dismisses it here.
			if(json != null && !"".equals(json)){
				mUserBean = FastJsonTools.getBean(json, UserBean.class) ;
				if(mUserBean != null){
					acceptInvitation(im_username) ;
					return ;
				}
			}
			dialog.dismiss() ;
		}
	}
	@Override
	public void failure(String json) {
		// Only failures of the accept request are shown; a failed profile lookup is ignored. The
		// server message is used when present, otherwise a fallback text.
		if(isPostData){
			mUserBean = FastJsonTools.getBean(json, UserBean.class) ;
			String message = mUserBean != null ? mUserBean.getMessage() : null ;
			if(message != null && !"".equals(message)){
				ShowMessage.showToast(this, message) ;
			}else{
				ShowMessage.showToast(this, "添加失败") ;
			}
			dialog.dismiss() ;
		}
	}
}
