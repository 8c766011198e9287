/*
 * Lists which of the phone's address-book numbers belong to app users, showing a locally cached
 * list first and then the server's answer. onCreate reads the cache on a worker thread, which
 * sorts it and messages mHandler. Message 6, sent last from that thread, makes the handler read
 * the address book on the main thread, join the numbers and send them in a GET request. The
 * success callback turns the returned users into sorted User records on another worker thread and
 * stores them through the DAO; message 5 then puts them in the list. contactList and isStart are
 * shared between these threads and the handler.
 */
package com.alvetia.ah.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.widget.Sidebar;
import com.easemob.util.HanziToPinyin;
import com.alvetia.ah.adapter.PhoneFriendsAdapter;
import com.alvetia.ah.bean.ImUserListBean;
import com.alvetia.ah.bean.ImUserListContentBean;
import com.alvetia.ah.db.DAO;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通信录好友
 */
public class PhoneFriendsActivity extends BaseActivity implements RequestData.MyCallBack {

	// 用来显示联系人列 表
	private ListView listView;
	// 右侧快速滚动字母索引
	private Sidebar sidebar;
	// 联系人数据列表
	private List<User> contactList;
	// 输入法
	private InputMethodManager inputMethodManager;
	private PhoneFriendsAdapter adapter;

	ImageButton clearSearch;// 清除监听按钮
	// 自定义加载进度条
	View progressBar;// 加载进度条
	private Button mBackButton = null; // 返回按钮
	private TextView mTextView = null;// 中间标题头按钮

	// 查询通信录好友时，需要提交服务器的参数
	private String mobiles = "";
	private String user_key = "";
	private PreferenceService mPreferenceService = null;// 存储数据
	private ImUserListBean mImUserListBean = null; // get请求获取数据封装类 ImUserListContentBean
	private List<Map<String, String>> mPhoneNameList = null;// 通信录的名字和手机号对应
	private Map<String, String> mPhoneNameMap = null;// 用于描述匹配
	private List<ImUserListContentBean> mImUserListContentBeans = null;// im数据封装类集体，方便迭代
	private List<ImUserListContentBean> mAllImUserListContentBeans = null;// im数据封装类集体，方便迭代
	private List<String> mPhoneFList = null;// 存储着手机通信录列表信息
	private DAO mDao = null;// 数据库操作类
	/**
	 * True until the cache read finds saved friends; while true, an address book with no valid
	 * numbers skips the request and an empty server reply shows a toast.
	 */
	private boolean isStart = true;
	// 跳转页面
	private Intent mIntent = null;

	// 检索好友成为你的好友
	private RequestData mRequestData = null;
	private Map<String, Object> params = null;
	
	/**
	 * Columns asked of the phone data table; the two index constants below point at display_name
	 * and data1 in this order, so reordering the array breaks them.
	 */
	private static final String[] PHONES_PROJECTION = new String[] {
		"display_name", "data1", "photo_id", "contact_id" };
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	private static final int PHONES_NUMBER_INDEX = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_activity_phonef);
		initStatistics("PhoneFriendsActivity");
		// 初始化控件
		initView();
		//初始化变量
		initV();
		getLocalContacts();
		// 获取通信录好友：本地缓存读取完成后再获取（见 mHandler 的消息 6）
	}

	/**
	 * 初始化变量
	 */
	private void initV() {
		mAllImUserListContentBeans = new ArrayList<ImUserListContentBean>();
		mDao = new DAO(this);
		mPhoneFList = new ArrayList<String>();
		mPhoneNameList = new ArrayList<Map<String, String>>();
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		// The user key stored under Constant.USERKEY in the isLogin preferences is sent with each
		// contacts request; it is empty when none is saved.
		user_key = mPreferenceService.getString(Constant.USERKEY, "");

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		listView = (ListView) findViewById(R.id.list);
		// 使用自定义的滚动条
		changeListViewScrollbar(listView);
		listView.setDivider(null);
		sidebar = (Sidebar) findViewById(R.id.sidebar);
		mBackButton = (Button) findViewById(R.id.backButton);
		mBackButton.setOnClickListener(this);
		mTextView = (TextView) findViewById(R.id.main_center_logo);
		Utils.initTopTitle(this, mTextView);
		mTextView.setText("通讯录好友");
		
		sidebar.setListView(listView,1);
		
	}

	/**
	 * 设置好友信息
	 * 
	 */
	private void initData() {
		// Runs on a worker thread: builds contactList from the server users, copies them into
		// mAllImUserListContentBeans, saves them to the DAO, sorts, then sends message 5 so the
		// handler swaps in a new adapter on the main thread.
		new Thread() {
			public void run() {

				contactList = new ArrayList<User>();
				mImUserListContentBeans = mImUserListBean.getUsers();
				// 另存一份全部数据
				mAllImUserListContentBeans.addAll(mImUserListContentBeans);
				for (int i = 0; i < mImUserListContentBeans.size(); i++) {
					User user = new User();
					user.setBangid(mImUserListContentBeans.get(i).getBangid());
					user.setRemark(mImUserListContentBeans.get(i)
							.getRemark_name());
					user.setUsername(mImUserListContentBeans.get(i)
							.getIm_username());
					user.setNick(mImUserListContentBeans.get(i).getNickname());
					user.setGender(mImUserListContentBeans.get(i).getGender());
					user.setAvatar(mImUserListContentBeans.get(i).getAvatar());
					user.setLocation(mImUserListContentBeans.get(i)
							.getLocation());
					user.setSignature(mImUserListContentBeans.get(i)
							.getSignature());
					// 判断是否好友，0是否，1是好友
					user.setFriendship(mImUserListContentBeans.get(i)
							.getFriendship());
					user.setMobile(mImUserListContentBeans.get(i).getMobile());
					String mobile = mImUserListContentBeans.get(i).getMobile();
					// 对应手机名字集合，再赋值
					
					if(mobile != null && !"".equals(mobile)){
						// Every map entry is checked, so if the same number appears under two
						// address-book names, the later entry's name wins.
						for (int j = 0; j < mPhoneNameList.size(); j++) {
							if (mPhoneNameList.get(j).containsKey(mobile)) {
								user.setName(mPhoneNameList.get(j).get(mobile));
							}
						}
					}
					setUserHearder(mImUserListContentBeans.get(i)
							.getIm_username(), user);
					// 添加临时通信录对象
					try {
						// The signed-in user is left out by comparing against the lowercased IM
						// username; if either name is null, the exception is caught and that user
						// is skipped too.
						if (!ExitApplication.getInstance().getUserName()
								.equals(mImUserListContentBeans.get(i)
										.getIm_username().toLowerCase()))
							contactList.add(user);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
				// The DAO is closed in finally even when saving fails, and the sort and message 5
				// still run after a failed save.
				try {
					mDao.open();
					mDao.savePhoneFriend(contactList);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (mDao != null) {
						mDao.close();
					}
				}
				sort();
				mHandler.sendEmptyMessage(5);
			};
		}.start();
	

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 根据搜索好友，再添加是否是好友
				User user = adapter.getItem(position);
				// Friendship 0 opens the profile page with the person's details and isFriend set
				// to no. Friendship 1 passes only the username with isFriend set to yes. Any other
				// value does nothing.
				switch (user.getFriendship()) {
				case 0:
					if (mIntent == null) {
						mIntent = new Intent();
					}
					mIntent.setClass(PhoneFriendsActivity.this,
							FriendsMessageActivity.class);
					mIntent.putExtra("isFriend", "no");
					mIntent.putExtra("flag", user.getUsername());
					mIntent.putExtra("nickname", user.getNick());
					mIntent.putExtra("avatar", user.getAvatar());
					mIntent.putExtra("gender", user.getGender());
					mIntent.putExtra("singnature", user.getSignature());
					mIntent.putExtra("bangid", user.getBangid());
					mIntent.putExtra("location", user.getLocation());
					startActivity(mIntent);
					break;
				case 1:
					if (mIntent == null) {
						mIntent = new Intent();
					}
					mIntent.setClass(PhoneFriendsActivity.this,
							FriendsMessageActivity.class);
					mIntent.putExtra("isFriend", "yes");
					mIntent.putExtra("flag", user.getUsername());
					startActivity(mIntent);
					break;
				}

			}
		});
	
	}
	
	/**
	 * 获取系统手机通信录联系人信息
	 */ 
		@SuppressLint("NewApi")
		private void getPhoneContacts() {
			contactList = new ArrayList<User>();

			ContentResolver resolver = getContentResolver();
			// 获取手机联系人
			Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,PHONES_PROJECTION, null, null, null);

			if (phoneCursor != null) {
				while (phoneCursor.moveToNext()) {

					//得到手机号码
					String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
					//当手机号码为空的或者为空字段 跳过当前循环
					if (TextUtils.isEmpty(phoneNumber))
						continue;
					
					//得到联系人名称
					String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
					// Numbers that Tools.isPhoneNumberValid rejects are dropped. Accepted ones
					// lose spaces and hyphens, so "1 2-3" becomes "123", and each adds one
					// single-entry map of number to contact name.
					if (!"".equals(phoneNumber) && Tools.isPhoneNumberValid(phoneNumber)) {
						// 去除空格和横线
						phoneNumber = phoneNumber.replaceAll(" ", "").replaceAll("-", "");
						mPhoneFList.add(phoneNumber);
						mPhoneNameMap = new HashMap<String, String>();
						mPhoneNameMap.put(phoneNumber, contactName);
						// 获取姓名和手机号集合
						mPhoneNameList.add(mPhoneNameMap);
					}
				
		        }
				// 手机通信录为空且本地没有缓存的好友时，不用获取
				if ((mPhoneFList == null || mPhoneFList.size() == 0) && isStart) {
					phoneCursor.close();
					return;
				}
				// 迭代末尾添加,
				for (int i=0;i<mPhoneFList.size();i++) {
					// Numbers are joined with commas and the trailing comma is then cut, so 111
					// and 222 give "111,222".
					mobiles = mobiles + mPhoneFList.get(i) + ",";
				}
				if(mobiles.length() != 0){
					try {
						mobiles = mobiles.substring(0, mobiles.length() - 1);
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					} 
				}
				// 获取通信录好友信息
				postContacts(mobiles);
				// 记得关掉游标
				phoneCursor.close();
			}
		}
		/**
		 * 读取本地保存的通信录好友
		 */
		@SuppressLint("DefaultLocale")
		private void getLocalContacts(){
			new Thread(){
				public void run() {
				    contactList = new ArrayList<User>(); 
					try {
					mDao.open();
					
					if(mDao.getPhoneFriend() != null){
						
						contactList = mDao.getPhoneFriend();
						// isStart becomes false only when the cache holds at least one friend; the
						// sorted cache is then shown through message 4, which does nothing for an
						// empty list.
						if (contactList == null || contactList.size() == 0) {
							isStart = true;
						} else {
							isStart = false;
						}
						
						if(isStart){
							mHandler.sendEmptyMessage(3);
						}
						sort();
						mHandler.sendEmptyMessage(4);
	
					}else{
						mHandler.sendEmptyMessage(3);
					}
					} finally {
						// Message 6 is sent in finally, so the address-book read starts even if
						// the cache read throws.
						mDao.close();
						mHandler.sendEmptyMessage(6);
					}
				};                                                                                         
			}.start();
		}
	/**
	 * 获取联系人信息
	 * 
	 * @param mobiles
	 */

	private void postContacts(String mobiles) {
		// One RequestData is reused; the comma-joined numbers and the user key go as GET
		// parameters to friendships/contacts, and the reply comes back through success or failure.
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("https://api.example/");
		mRequestData.setHasSuccessState(false);
		params = new HashMap<String, Object>();
		params.put("mobiles", mobiles);
		params.put("user_key", user_key);
		mRequestData.getData("friendships/contacts", params);
	}

	/**
	 * 排序,依次根据姓名、备注名、昵称、用户名；
	 */
	private void sort() {
		// Any exception from a missing pinyin token or a null username is swallowed, and the list
		// keeps whatever order it has at that point.
		try {
			// Each comparison uses the first field both users have non-empty, in the order name,
			// remark, nickname, else username. It compares the lowercased pinyin of the first
			// token HanziToPinyin returns, so users named Li and Wang sort Li first even if their
			// nicknames would order them the other way.
			Collections.sort(contactList, new Comparator<User>() {

				@Override
				public int compare(User lhs, User rhs) {
					String remark = lhs.getRemark();
					String remarks = rhs.getRemark();
					String nickname = lhs.getNick();
					String nicknames = rhs.getNick();
					String name = lhs.getName();
					String names = rhs.getName();
					if (name != null && names != null && !"".equals(name)
							&& !"".equals(names)) {
						return HanziToPinyin.getInstance().get(name).get(0).target.toLowerCase()
								.compareTo(HanziToPinyin.getInstance().get(names).get(0).target.toLowerCase());
					} else {
						if (remark != null && remarks != null && !"".equals(remark)
								&& !"".equals(remarks)) {
							return HanziToPinyin.getInstance().get(remark).get(0).target.toLowerCase()
							.compareTo(HanziToPinyin.getInstance().get(remarks).get(0).target.toLowerCase());
						} else {
							if (nickname != null && nicknames != null
									&& !"".equals(nicknames) && !"".equals(nickname)) {
								return HanziToPinyin.getInstance().get(nickname).get(0).target.toLowerCase()
								.compareTo(HanziToPinyin.getInstance().get(nicknames).get(0).target.toLowerCase());
							} else {
								return HanziToPinyin.getInstance().get(lhs.getUsername()).get(0).target.toLowerCase()
										.compareTo(HanziToPinyin.getInstance().get(rhs.getUsername()).get(0).target.toLowerCase());
							}
						}

					}
				}
			});
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {

		} catch (Exception e) {

		}
	}

	/**
	 * 设置Hearder
	 * 
	 * @param username
	 * @param user
	 */
	private static void setUserHearder(String username, User user) {
		// The header letter groups the list. It comes from name, else remark, else nickname, else
		// username; item_new_friends gets an empty header, a leading digit gives #, and otherwise
		// it is the first pinyin letter uppercased. Anything outside a to z falls back to #. For
		// example, a nickname Zoe gives Z and 7up gives #.
		String headerName = null;
		
		String remarkname = user.getRemark();
		String nickname = user.getNick();
		String name = user.getName();
		if (name != null && !"".equals(name)) {
			headerName = name;
		}else {
			if (remarkname != null  && !"".equals(remarkname)) {
				headerName = remarkname;
			}else {
				if( nickname != null  && !"".equals(nickname)){
					headerName = nickname;
				}else{
					headerName = username;
				}
			}
		}

		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target
					.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	/**
	 * 隐藏软键盘
	 */
	void hideSoftKeyboard() {
		// Hides the keyboard only when the window's soft input mode is not already hidden and a
		// view has focus, since the window token comes from the focused view.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created on the main thread along with the activity, so messages from the worker threads are
	 * handled there: 4 shows the cached list if non-empty, 5 shows the server-built list, and 6
	 * reads the address book.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				if (contactList == null || contactList.size() == 0)
					return;
				adapter = new PhoneFriendsAdapter(PhoneFriendsActivity.this,
						R.layout.im_adapter_phonef, contactList);
				listView.setAdapter(adapter);
				break;
			case 5:
				adapter = new PhoneFriendsAdapter(PhoneFriendsActivity.this,
						R.layout.im_adapter_phonef, contactList);
				listView.setAdapter(adapter);
				break;
			case 6:
				getPhoneContacts();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void success(String json) {
		mImUserListBean = FastJsonTools.getBean(json, ImUserListBean.class);
		if (mImUserListBean != null) {
			// A status of 100000 shows the server's message as a toast instead of the list. An
			// empty user list shows a toast saying no friends were found only when there was no
			// cached list.
			if (mImUserListBean.getStatus() == 100000) {
				String message = mImUserListBean.getMessage();
				ShowMessage.showToast(this, message);
			} else {
				if (mImUserListBean.getUsers() == null || mImUserListBean.getUsers().size() == 0){
					if(isStart){
						ShowMessage.showToast(this, "您的手机未查找到安装了农机帮的好友");
					}
				} else{
					initData();
				}
			}
		}

	}

	@Override
	public void failure(String json) {
	}

}
