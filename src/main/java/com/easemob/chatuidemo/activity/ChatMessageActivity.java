/*
 * Shows the chat settings page for one contact, whose name arrives in the "flag" extra. onCreate
 * runs initControl, which decides whether the contact is a friend, reads the current user key,
 * finds the views and calls initData to fill the header and the pin and do-not-disturb toggles;
 * initListener then wires the clicks. Pinning is stored only on the device: the "im_settop"
 * preference store keeps, under the user key, the one pinned username. Do-not-disturb changes post
 * to the server on a thread pool, and the response decides what string is stored under the
 * contact's name in the "trouble" store, which initData later reads. The single PreferenceService
 * object serves three stores, so each access is preceded by open with the store it targets.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.alvetia.ah.activity.FriendsMessageActivity;
import com.alvetia.ah.bean.UserContentBean;
import com.alvetia.ah.network.NetWorks;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observer;

/**
 * 聊天信息页面
 */
public class ChatMessageActivity extends BaseActivity implements CustomDialogs.MyDialog{
	
	// 返回按钮
	private Button mBackButton = null;
	// 标题
	private TextView mTextView = null;							
	// 用户信息布局
	private RelativeLayout mUserInfoLayout = null;
	// 用户头像
	private ImageView mUserPhotoImageView = null;
	// 用户昵称
	private TextView mUserNameTextView = null;
	// 签名
	private TextView mSignatureTextView = null;
	// 创建聊天布局
	private LinearLayout mCreateChatLinear = null;
	// 置顶聊天布局
	private RelativeLayout mTopLayout = null;
	// 置顶打开
	private ImageView mTopOpenImageView = null;
	// 置顶关闭
	private ImageView mTopCloseImage = null;
	// 免打扰聊天布局
	private RelativeLayout mDisturbingLayout = null;
	// 是免打扰
	private ImageView mYesImageView = null;
	// 不免打扰
	private ImageView mNoImageView = null;
	// 图片布局
	private RelativeLayout mPictureLayout = null;
	// 清空聊天记录布局
	private LinearLayout mClearChatMessageLayout = null;
	// 聊天用户
	private String im_username = "";
	/**
	 * Profile values copied from the User found in initData.
	 */
	private String avatar = "";
	private String signature = "";
	private String nickName = "";
	private String remark = "";
	/**
	 * Current user's key read from the "isLogin" store; sent with do-not-disturb requests and used
	 * as the key of the pin entry.
	 */
	private String user_key = "";
	private PreferenceService mPreferenceService = null;
	/**
	 * Created in initControl and shut down in onDestroy; runs the do-not-disturb requests.
	 */
	private ExecutorService mExecutorService = null;
	private UserContentBean mUserContentBean = null;
	/**
	 * "yes" or "no", passed on to FriendsMessageActivity.
	 */
	private String isFriend = "";
	/**
	 * One intent reused by both navigation cases, so its extras accumulate: after opening the
	 * profile and then the images page, it carries isFriend, flag and im_username together.
	 */
	private Intent mIntent = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_activity_chatmessage);
		initStatistics("ChatMessageActivity");
		initView();
		// initControl must come before initListener because the listeners are set on views found
		// inside initControl.
		initControl();
		initListener();
	}

	protected void initControl() {
		
		// 聊天页面传过来的值
		try {
			im_username = getIntent().getStringExtra("flag");
		} catch (NullPointerException e) {
		}
		Map<String, User> usersMap = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList();
		// Contacts are keyed by lowercased name; the logged-in user's own name also counts as
		// "yes" even when absent from the contact list.
		if (!usersMap.containsKey(im_username.toLowerCase()) && !ExitApplication.getInstance().getUserName().equals(im_username)) {
			isFriend = "no";
		} else {
			isFriend = "yes";
		}
		// 初始化一个线程池
		mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		// 初始化共享首选项
		mPreferenceService = new PreferenceService(ChatMessageActivity.this);
		// The user key lives in the "isLogin" store, so that store is opened before reading it.
		mPreferenceService.open("isLogin");
		// 获取用户key
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		mBackButton = (Button)findViewById(R.id.backButton);
		mTextView = (TextView)findViewById(R.id.main_center_logo);
		mTextView.setText("聊天信息");
		Utils.initTopTitle(this, mTextView);
		mUserInfoLayout = (RelativeLayout)findViewById(R.id.userInfoLayout);
		mUserPhotoImageView = (ImageView)findViewById(R.id.userPhotoImage);
		mUserNameTextView = (TextView)findViewById(R.id.userNameText);
		mSignatureTextView = (TextView)findViewById(R.id.signatureText);
		mCreateChatLinear = (LinearLayout)findViewById(R.id.createChatLinear);
		mTopLayout = (RelativeLayout)findViewById(R.id.topLayout);
		mTopOpenImageView = (ImageView)findViewById(R.id.top_open);
		mTopCloseImage = (ImageView)findViewById(R.id.top_close);
		mDisturbingLayout = (RelativeLayout)findViewById(R.id.disturbingLayout);
		mYesImageView = (ImageView)findViewById(R.id.yes);
		mNoImageView = (ImageView)findViewById(R.id.no);
		mPictureLayout = (RelativeLayout)findViewById(R.id.pictureLayout);
		mClearChatMessageLayout = (LinearLayout)findViewById(R.id.clearChatMessageLayout);
		// Runs last because it writes into the views found above.
		initData();
	}
	
	// 初始化数据
	private void initData() {
		// 得到用户
		User user = null;
		try {
			// The in-memory contact list is tried first; any exception leaves user null and falls
			// through to the database lookup.
			user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList()
					.get(im_username.toLowerCase());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (user == null) {
			try {
				UserDao userDao = new UserDao(this);
				boolean isFriendExist = userDao.isFriendExist(im_username);
				// getContact is only reached when isFriendExist returns false.
				if (!isFriendExist)
					user = userDao.getContact(im_username);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		// When no user is found, the header text and both toggles keep their layout defaults.
		if (user != null) {
			avatar = user.getAvatar();
			remark = user.getRemark();
			nickName = user.getNick();
			signature = user.getSignature();

			// 设置名字
			if (!"".equals(remark)) {
				// With remark "A" and nickname "B" the name reads "A(B)"; if both are equal only
				// one is shown, and an empty remark shows just the nickname.
				if (remark.equals(nickName)) {
					mUserNameTextView.setText(remark);
				} else {
					mUserNameTextView.setText(remark + "(" + nickName + ")");
				}
			} else {
				mUserNameTextView.setText(nickName);
			}

			// 设置头像
			if (avatar == null || "".equals(avatar)) {
				// The isFinishing checks avoid starting a Glide load for an activity that is being
				// torn down.
				if (!isFinishing()) {
					Glide.with(this).load(R.drawable.pc_bjzl_tx)
							.into(mUserPhotoImageView);
				}
			} else {
				if (!isFinishing()) {
					// Decodes the remote avatar at 200 by 200 pixels and fades it in.
					Glide.with(this).load(avatar).override(200, 200)
							.crossFade().into(mUserPhotoImageView);
				}
			}

			// 个性签名
			mSignatureTextView.setText(signature);

			// 进入页面后判断是否设置了免打扰
			mPreferenceService.open("trouble");
			String disturb = mPreferenceService.getString(im_username, "");
			// Any non-empty stored value counts as muted, whatever its content.
			if (!disturb.equals("")) {
				mNoImageView.setVisibility(View.INVISIBLE);
				mYesImageView.setVisibility(View.VISIBLE);
			} else {
				mNoImageView.setVisibility(View.VISIBLE);
				mYesImageView.setVisibility(View.INVISIBLE);
			}

			// 进入页面后判断是否设置了置顶
			mPreferenceService.open("im_settop");
			// Only one username is stored per user key, so pinning another chat replaces this one
			// and this chat shows unpinned.
			String topUsername = mPreferenceService.getString(user_key, "");
			if (im_username.equals(topUsername)) {
				mTopOpenImageView.setVisibility(View.VISIBLE);
				mTopCloseImage.setVisibility(View.INVISIBLE);
			} else {
				mTopOpenImageView.setVisibility(View.INVISIBLE);
				mTopCloseImage.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initListener() {
		mBackButton.setOnClickListener(this);
		mUserInfoLayout.setOnClickListener(this);
		mCreateChatLinear.setOnClickListener(this);
		mTopLayout.setOnClickListener(this);
		mTopOpenImageView.setOnClickListener(this);
		mTopCloseImage.setOnClickListener(this);
		mDisturbingLayout.setOnClickListener(this);
		mYesImageView.setOnClickListener(this);
		mNoImageView.setOnClickListener(this);
		mPictureLayout.setOnClickListener(this);
		mClearChatMessageLayout.setOnClickListener(this);
	}

	// 控件事件监听
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 置顶布局
		case R.id.topLayout:
			// The visible icon is the only record of the current state, so the row flips whichever
			// icon is showing and writes the matching preference.
			if (mTopOpenImageView.getVisibility() == View.VISIBLE) {
				mTopOpenImageView.setVisibility(View.INVISIBLE);
				mTopCloseImage.setVisibility(View.VISIBLE);
				removeTop();
			} else {
				mTopOpenImageView.setVisibility(View.VISIBLE);
				mTopCloseImage.setVisibility(View.INVISIBLE);
				setTop();
			}
			break;
		// 置顶打开
		case R.id.top_open:
			mTopOpenImageView.setVisibility(View.INVISIBLE);
			mTopCloseImage.setVisibility(View.VISIBLE);
			removeTop();
			break;
		// 置顶关闭
		case R.id.top_close:
			mTopCloseImage.setVisibility(View.INVISIBLE);
			mTopOpenImageView.setVisibility(View.VISIBLE);
			setTop();
			break;
		// 查看用户
		case R.id.userInfoLayout:
			// Both branches set the same target and extras; they differ only in creating the
			// intent the first time.
			if (mIntent == null) {
				mIntent = new Intent();
				mIntent.setClass(ChatMessageActivity.this,
						FriendsMessageActivity.class);
				mIntent.putExtra("isFriend", isFriend);
				mIntent.putExtra("flag", im_username);
				startActivity(mIntent);
			} else {
				mIntent.setClass(ChatMessageActivity.this,
						FriendsMessageActivity.class);
				mIntent.putExtra("isFriend", isFriend);
				mIntent.putExtra("flag", im_username);
				startActivity(mIntent);
			}
			break;
		// 创建聊天
		case R.id.createChatLinear:
			IntentTools.getInstance().startAimActivity(ChatMessageActivity.this,
					GroupsActivity.class);
			break;
		// 免打扰布局
		case R.id.disturbingLayout:
			// The icons are not changed here; only the response handling in
			// setUserOfNotificationDisabled switches them.
			if (mYesImageView.getVisibility() == View.VISIBLE) {
				removeUserOfNotificationDisabled();
			} else {
				setUserOfNotificationDisabled();
			}
			break;
		// 是免打扰
		case R.id.yes:
			removeUserOfNotificationDisabled();
			break;
		// 不免打扰
		case R.id.no:
			setUserOfNotificationDisabled();
			break;
		// 图片布局
		case R.id.pictureLayout:
			if (mIntent == null) {
				mIntent = new Intent();
				mIntent.setClass(ChatMessageActivity.this,
						ChatImageActivity.class);
				mIntent.putExtra("im_username", im_username);
				startActivity(mIntent);
			} else {
				mIntent.setClass(ChatMessageActivity.this,
						ChatImageActivity.class);
				mIntent.putExtra("im_username", im_username);
				startActivity(mIntent);
			}
			break;
		// 清空聊天记录布局
		case R.id.clearChatMessageLayout:
			// 显示弹窗
		    CustomDialogs.showNoticeDialog(getResources().getString(R.string.Whether_to_empty_all_chats), "确定", "取消", this);
			break;
		default:
			break;
		}
	}
	
	// 设置用户为免打扰请求
	public void setUserOfNotificationDisabled() {
		// Offline, no request is made and the handler shows the no-network toast for what 4.
		if (!NetWork.checkNetwork(ChatMessageActivity.this)) {
			mHandler.sendEmptyMessage(4);
		} else {
			// The request is started from a pool thread; the result arrives through the Observer
			// below.
			mExecutorService.execute(new Runnable() {
				@Override
				public void run() {
					setUserOfNotificationDisabled("https://api.agri-app.example/friendships/settroublefree", 0);
				}
			});
		}
	}
	
	// 设置用户为免打扰（operation 为 0 表示设置，否则表示取消）
	public void setUserOfNotificationDisabled(String url, final int operation) {
		// The server receives the current user key and the contact's name as form fields.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_key", user_key);
		map.put("im_username", im_username);
		NetWorks.postData(url, map,
				new Observer<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(String t) {
						// An unparseable response gives a null bean and nothing is updated.
						mUserContentBean = FastJsonTools.getBean(t,
								UserContentBean.class);
						if (mUserContentBean != null) {
							// operation picks between the set and the remove response handling;
							// within each, the status decides whether the "trouble" entry gets the
							// user key or an empty string, and only the 111111 branches also
							// switch the icons.
							if (operation == 0) {
								switch (mUserContentBean.getStatus()) {
								// 成功
								case 100000:
									mPreferenceService.open("trouble");
									mPreferenceService.putString(im_username, "");
									mPreferenceService.commit();
									break;
								// 已经是免打扰
								case 111111:
									mPreferenceService.open("trouble");
									mPreferenceService.putString(im_username, user_key);
									mPreferenceService.commit();
									mNoImageView.setVisibility(View.INVISIBLE);
									mYesImageView.setVisibility(View.VISIBLE);
									break;
								default:
									break;
								}
							} else {
								switch (mUserContentBean.getStatus()) {
								// 成功
								case 100000:
									mPreferenceService.open("trouble");
									mPreferenceService.putString(im_username, user_key);
									mPreferenceService.commit();
									break;
								// 已经取消免打扰
								case 111111:
									mPreferenceService.open("trouble");
									mPreferenceService.putString(im_username, "");
									mPreferenceService.commit();
									mNoImageView.setVisibility(View.VISIBLE);
									mYesImageView.setVisibility(View.INVISIBLE);
									break;
								default:
									break;
								}
							}


						}
					}
				});
	}
	
	// 取消用户免打扰请求
	public void removeUserOfNotificationDisabled() {
		if (!NetWork.checkNetwork(ChatMessageActivity.this)) {
			mHandler.sendEmptyMessage(4);
		} else {
			mExecutorService.execute(new Runnable() {
				@Override
				public void run() {
					setUserOfNotificationDisabled("https://api.agri-app.example/friendships/removetroublefree", 1);
				}
			});
		}
	}
	
	// 置顶
	public void setTop() {
		mPreferenceService.open("im_settop");
		// Overwrites any username previously pinned under this user key.
		mPreferenceService.putString(user_key, im_username);
		mPreferenceService.commit();

	}

	// 取消置顶
	public void removeTop() {
		mPreferenceService.open("im_settop");
		// Only the pin stored under this user_key is emptied; other users' pins stay.
		mPreferenceService.putString(user_key, "");
		mPreferenceService.commit();

	}
	
	// 网络返回
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 成功
			case 0:
				int tempNum = mUserContentBean.getStatus();
				switch (tempNum) {
				// 置顶成功
				case 100000:
					ShowMessage.showToast(ChatMessageActivity.this, "置顶成功");
					break;
				// 置顶失败
				case 111111:
					ShowMessage.showToast(ChatMessageActivity.this, "置顶失败");
					break;
				default:
					break;
				}
				break;
			// 服务器
			case 3:
				ShowMessage.showToast(ChatMessageActivity.this, "网速不给力无法设置该功能");
				break;
			// 网络
			case 4:
				ShowMessage.showToast(ChatMessageActivity.this, "您未连接网络无法设置该功能");
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void sure() {
		// 删聊天记录
		EMChatManager.getInstance().clearConversation(im_username);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mExecutorService != null) {
			// Stops the pool from accepting new requests; tasks already queued still run.
			mExecutorService.shutdown();
		}
	}

	@Override
	public void cancel() {
		
	}

	
}
