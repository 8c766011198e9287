/*
 * Shows the friend requests stored by InviteMessgeDao, newest first, and lets the user search for
 * users by ID or accept a request. Accepting runs in two steps: the adapter posts a message to
 * mHandler, postData tells the app server, and only after a parsed success does acceptInvitation
 * tell the chat SDK and update the row. Search goes through getNetData and, on success, initData
 * opens the add-contact screen. One RequestData instance serves both requests and answers through
 * the same success/failure callbacks, so isPostData records which request is outstanding.
 */
package com.easemob.chatuidemo.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.adapter.NewFriendsMsgAdapter;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.domain.User;
import com.alvetia.ah.activity.FriendsMessageActivity;
import com.alvetia.ah.activity.ImAddContactActivity;
import com.alvetia.ah.activity.InvitePhoneFriendActivity;
import com.alvetia.ah.activity.PhoneFriendsActivity;
import com.alvetia.ah.bean.UserBean;
import com.alvetia.ah.custom.NoScrollListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请与通知
 */
public class NewFriendsMsgActivity extends BaseActivity implements NewFriendsMsgAdapter.AddInfoInterface,View.OnClickListener,RequestData.MyCallBack{

	private NoScrollListView listView;

	private Button button;
	private Button refuseBtn;
	/**
	 * Set through setInFo: the row's agree button, refuse button, message and progress dialog,
	 * which acceptInvitation and failure later update or dismiss.
	 */
	private InviteMessage inmeInviteMessage;
	private InviteMessgeDao messgeDao;
	/**
	 * Lower-cased user name of the request being accepted; acceptInvitation reads it from its
	 * worker thread.
	 */
	private String im_username="";
	private ProgressDialog pd;
    
	private PreferenceService mPreferenceService=null;
    private String  user_key="";
    
    private UserBean mUserBean=null;
    
    private LinearLayout mPhoneFriendLayout=null;
    
    private LinearLayout minviteFriendLayout=null;
    
    private ScrollView mScrollView=null;
    
    private EditText editText;
    private Button searchBtn;
    
    /**
     * Holds the same stored key as user_key; search requests send this one, accept requests send
     * user_key.
     */
    private String mUser_key="";
    
    private UserDao mUserDao=null;
    
    private Map<String, Object> mParams=null;
    
    private Intent mIntent=null;
    
    private RequestData mRequestData=null;

    /**
     * True while an accept request is outstanding and false after a search starts; success() uses
     * it to decide how to read the reply.
     */
    private boolean isPostData=false;
    
    private Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// What 0 carries the requester's user name as msg.obj; no other value is handled.
			switch(msg.what){
				case 0:
					//添加好友
					im_username=(String) msg.obj;
					// The name is lower-cased before it is stored and sent, matching the
					// lower-case keys used for contact lookups below.
					im_username=im_username.toLowerCase();
					postData(im_username);
					break;
				default:
					break;
			}
		}
    	
    };
   
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends_msg);
        initStatistics("NewFriendsMsgActivity");
        initControl();
        listView = (NoScrollListView) findViewById(R.id.list);

        InviteMessgeDao dao = new InviteMessgeDao(NewFriendsMsgActivity.this);
        List<InviteMessage> msgs = dao.getMessagesList();
        //去重
        for(int i=0;i<msgs.size();i++){
        	for(int j=msgs.size()-1;j>i;j--){
        		if(msgs.get(i).getFrom().equals(msgs.get(j).getFrom())){
        			msgs.remove(j);
        		}
        	}
        }
        // Sorts by time in descending order (newest first). Example: times 5 and 3 compare to -1,
        // so 5 comes first; equal times keep their order, since the sort is stable.
        try {
			Collections.sort(msgs, new Comparator<InviteMessage>(){
			    @Override
				public int compare(InviteMessage lhs, InviteMessage rhs) {
					return lhs.getTime()==rhs.getTime()?0:lhs.getTime()>rhs.getTime()?-1:1;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
        final NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(this, 1, msgs,mHandler);
        
        listView.setAdapter(adapter);
        if(adapter != null){
        	adapter.setAddMoreCallBack(this);
        }
        ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList().get("item_new_friends").setUnreadMsgCount(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String im_username = adapter.getItem(position).getFrom();
                String nickname=adapter.getItem(position).getNickname();
                String avatar=adapter.getItem(position).getAvatar();
                mIntent.setClass(NewFriendsMsgActivity.this, FriendsMessageActivity.class);
                mIntent.putExtra("flag", im_username);
                // Marks the row "no" only when the sender is neither a contact nor the logged-in
                // user; otherwise FriendsMessageActivity receives "yes" and no profile extras.
                if(!((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList().containsKey(im_username.toLowerCase())&&!ExitApplication.getInstance().getUserName().equals(im_username.toLowerCase())){
                	mIntent.putExtra("isFriend", "no");
                	// When isGroupFriendExist returns false, the profile comes from
                	// getGroupContact; otherwise only the nickname and avatar stored with the
                	// request are sent.
                	if(!mUserDao.isGroupFriendExist(im_username.toLowerCase())){
                		User user=mUserDao.getGroupContact(im_username.toLowerCase());
                		mIntent.putExtra("im_username", im_username);
                		mIntent.putExtra("nickname", user.getNick());
                		mIntent.putExtra("avatar",user.getAvatar() );
                		mIntent.putExtra("gender", user.getGender());
                		mIntent.putExtra("singnature", user.getSignature());
                		mIntent.putExtra("bangid", user.getBangid());
                		mIntent.putExtra("location", user.getLocation());
                	}else{
                		mIntent.putExtra("nickname", nickname);
                		mIntent.putExtra("avatar", avatar);
                	}

                }else{
                	mIntent.putExtra("isFriend", "yes");
                }
                startActivity(mIntent);
            }
        });
    }
    
    /**
     * 添加好友----赞成
     * @param im_username
     */
    private void postData(String im_username) {
    	// Set before the request goes out, so the reply is treated as an accept reply.
    	isPostData=true;
    	if(mRequestData == null){
    		mRequestData=new RequestData(this);
    	}
    	mRequestData.setBasicUrl("https://api.farmapp.example/");
		mRequestData.setFlag(false, true);
		mRequestData.setCode(false);
		mParams=new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("im_username", im_username);
		// The server is told first; the chat SDK is only called once success() parses this reply.
		mRequestData.postData("friendships/accept", mParams);
		
	}

	@Override
	public void back(View v) {
		finish();
	}
	
	
    @Override
	public void setInFo(Button m_button, Button m_refuseBtn,
			InviteMessage m_inviteMessage,ProgressDialog m_pd) {
		    this.button=m_button;
		    this.inmeInviteMessage=m_inviteMessage;
		    this.pd=m_pd;
		    this.refuseBtn=m_refuseBtn;
	}
	
	/**
	 * 同意好友请求
	 */
	private void acceptInvitation() {
		    // acceptInvitation on the SDK runs off the UI thread; every widget and database change
		    // is posted back with runOnUiThread.
		    new Thread(new Runnable() {
				public void run() {
					try {
						//同意好友请求
						EMChatManager.getInstance().acceptInvitation(im_username);
						runOnUiThread(new Runnable() {
							public void run() {
							    pd.dismiss();
								button.setText("已同意");
								button.setTextColor(getResources().getColor(R.color.gray));
								refuseBtn.setVisibility(View.INVISIBLE);
								inmeInviteMessage.setStatus(InviteMessage.InviteMesageStatus.AGREED);
							    // 更新db
								ContentValues values = new ContentValues();
								// The status is stored as the enum ordinal, so reordering
								// InviteMesageStatus changes the meaning of stored rows.
								values.put("status", inmeInviteMessage.getStatus().ordinal());
								messgeDao.updateMessage(inmeInviteMessage.getId(), values);
								button.setBackgroundDrawable(null);
								button.setEnabled(false);
							}
						});
					} catch (final Exception e) {
						runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								ShowMessage.showToast(NewFriendsMsgActivity.this, "同意失败"+e.getMessage());
							}
						});
					}
				}
			}).start();
		   
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phoneFriendLayout:
			IntentTools.getInstance().startAimActivity(this, PhoneFriendsActivity.class);
			break;
		case R.id.inviteFriendLayout:
			IntentTools.getInstance().startAimActivity(this, InvitePhoneFriendActivity.class);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		InviteMessgeDao dao = new InviteMessgeDao(NewFriendsMsgActivity.this);
        List<InviteMessage> msgs = dao.getMessagesList();
		Collections.sort(msgs, new Comparator<InviteMessage>(){

		    @Override
			public int compare(InviteMessage lhs, InviteMessage rhs) {
				return lhs.getTime()==rhs.getTime()?0:lhs.getTime()>rhs.getTime()?-1:1;
			}});
		NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(this, 1, msgs,mHandler);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if(adapter != null){
        	adapter.setAddMoreCallBack(this);
        }
	}
	
	/**
	 * 搜索（可以查找好友的帮帮号）
	 * @param view
	 */
	public void searchContact(View view) {
		String name = editText.getText().toString();
		String saveText = searchBtn.getText().toString();
		
		// Acts only while the button shows the search label; an empty entry shows a prompt dialog
		// and sends nothing.
		if (getString(R.string.button_search).equals(saveText)) {
			
			if (TextUtils.isEmpty(name)) {
				String st = getResources().getString(R.string.Please_enter_a_username);
				CustomDialogs.failDialog(this, "提示", st);
				return;
			}
			getNetData(name);
		}
	}
	
	/**
	 * 网络请求
	 */
	private void getNetData(String bangid) {
		// Cleared so the reply is read as a search result.
		isPostData=false;
		// Spaces and hyphens are removed before sending. Example: "138 1234-5678" becomes
		// "13812345678".
		bangid=bangid.replaceAll(" ", "");
		bangid=bangid.replaceAll("-", "");
		if(mRequestData == null){
			mRequestData=new RequestData(this);
		}
		mRequestData.setCode(false);
		mRequestData.setBasicUrl("https://api.farmapp.example/");
		mParams=new HashMap<String, Object>();
		mParams.put("user_key", mUser_key);
		mParams.put("bangid", bangid);
		mRequestData.getData("friendships/search", mParams);
	}
		
	/**
	 * 初始化数据
	 */
	private void initData(){
			// Copies the found user's profile from the search reply into a Bundle; isAdd is passed
			// as false to ImAddContactActivity.
			String im_username=mUserBean.getUsers().getIm_username();
			String nickName=mUserBean.getUsers().getNickname();
			String avatar=mUserBean.getUsers().getAvatar();
			String gender=mUserBean.getUsers().getGender();
			String singnature=mUserBean.getUsers().getSignature();
			String bangId=mUserBean.getUsers().getBangid();
			String location=mUserBean.getUsers().getLocation();
			Bundle bundle=new Bundle();
			bundle.putString("im_username", im_username);
			bundle.putString("nickname", nickName);
			bundle.putString("avatar", avatar);
			bundle.putString("gender", gender);
			bundle.putString("singnature", singnature);
			bundle.putString("bangid", bangId);
			bundle.putString("location", location);
			bundle.putBoolean("isAdd", false);
			IntentTools.getInstance().openActivity(ImAddContactActivity.class, bundle, this);
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	protected void initControl(){
		mIntent=new Intent();
		mUserDao=new UserDao(this);
		searchBtn = (Button) this.findViewById(R.id.search);
		editText = (EditText) this.findViewById(R.id.edit_note);
		String strUserName = getResources().getString(R.string.user_name);
		editText.setHint(Tools.setHintSize(strUserName, 15));
		mScrollView=(ScrollView) this.findViewById(me.weyye.library.R.id.scrollView);
		// Scrolls the page 20 pixels down from the top when it opens.
		mScrollView.smoothScrollTo(0, 20);
		
		messgeDao = new InviteMessgeDao(this);
		
		mPreferenceService=new PreferenceService(this);
		mPreferenceService.open("isLogin");
		// Key read from the "isLogin" preferences, defaulting to an empty string when none is
		// saved.
		user_key=mPreferenceService.getString(Constant.USERKEY, "");
		
		mPhoneFriendLayout=(LinearLayout) this.findViewById(R.id.phoneFriendLayout);
		mPhoneFriendLayout.setOnClickListener(this);
		
		minviteFriendLayout=(LinearLayout) this.findViewById(R.id.inviteFriendLayout);
		minviteFriendLayout.setOnClickListener(this);
		
		mPreferenceService=new PreferenceService(this);
		mPreferenceService.open("isLogin");
		
		mUser_key=mPreferenceService.getString(Constant.USERKEY, "");
		
	}

	@Override
	public void success(String json) {
		// A parsed accept reply starts the SDK call. A search reply that cannot be parsed tells
		// the user that no one with that phone number or ID was found.
		if(isPostData){
            mUserBean=FastJsonTools.getBean(json, UserBean.class);
            if(mUserBean != null){
            	acceptInvitation();
            }
		}else {
			mUserBean=FastJsonTools.getBean(json, UserBean.class);
			if(mUserBean != null){
				initData();
			}else{
				ShowMessage.showLongToast(this, "未查找到该用户,请检查您输入的手机号或者帮帮号是否正确");
			}

		}
		
	}

	@Override
	public void failure(String json) {
		
		// The error body is parsed for a server message, with a generic failure text as fallback;
		// the row's progress dialog is then dismissed.
		mUserBean=FastJsonTools.getBean(json, UserBean.class);
		String message=mUserBean.getMessage();
		if(message != null && !"".equals(message)){
			ShowMessage.showToast(this, message);
		}else{
			ShowMessage.showToast(this, "添加失败");
		}
		
		pd.dismiss();
	}

}
