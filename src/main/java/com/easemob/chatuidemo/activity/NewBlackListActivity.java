/*
 * Shows the current account's blacklist as a sorted list with letter section headers, and opens a
 * profile screen when a row is tapped. initControl first tries to build each blacklisted user from
 * the in-memory contact list or the local UserDao. If any one of them can't be found, it drops
 * that path and fetches the whole list from the server; success then rebuilds the users from the
 * JSON reply. Both paths fill the shared mPiYinList and sort it with the same pinyin comparator.
 * The adapter then reads rows from mPiYinList by position.
 */
package com.easemob.chatuidemo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.util.HanziToPinyin;
import com.alvetia.ah.activity.FriendsMessageActivity;
import com.alvetia.ah.bean.ImUserListBean;
import com.alvetia.ah.bean.ImUserListContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewBlackListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, RequestData.MyCallBack {
	/**
	 * Users shown in the list, in display order. The adapter's getView indexes into this list, so
	 * its order must match the list of names the adapter was built with.
	 */
	private List<User> mPiYinList = new ArrayList<User>();
	private BlacklistAdapater adapter;

	private ListView listView;
	private Button mBackButton = null;
	private TextView mTextView = null;
	/**
	 * Login key read from the "isLogin" preferences in initControl and sent as the user_key
	 * request parameter.
	 */
	private String user_key = "";
	private PreferenceService mPreferenceService = null;
	private ImUserListBean mImUserListBean = null;
	/**
	 * Usernames the chat SDK reports as blocked. After sorting, this list also becomes the
	 * adapter's item list on the local path.
	 */
	private List<String> blacklist = null;
	/**
	 * Created once and reused for every click, so extras from an earlier click are overwritten,
	 * not piled up.
	 */
	private Intent mIntent = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blacklist);
		initStatistics("NewBlackListActivity");
		Utils.addGroupActivity(this);
		initView();
		initControl();
	}

	/**
	 * Created on the first network fetch and reused after that. The activity is passed in, and it
	 * implements MyCallBack, whose success method takes the reply.
	 */
	private RequestData mRequestData = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	 	// Position indexes mPiYinList directly, which holds only because that list and the
	 	// adapter's items share one order.
	 	String tobeRemoveUser = mPiYinList.get(position).getUsername();
	 	if(mIntent==null){
	 		mIntent=new Intent();
	 	}
	 	mIntent.setClass(this, FriendsMessageActivity.class);
	 	mIntent.putExtra("isFriend", "yes");
	 	mIntent.putExtra("flag",tobeRemoveUser);
	 // 启动activity
		startActivity(mIntent);
	}

	/**
	 * Must run after setContentView, because it looks up the back button, title and list views
	 * from the inflated layout.
	 */
	protected void initControl() {
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		mBackButton = (Button) this.findViewById(R.id.backButton);
		mBackButton.setOnClickListener(this);
		mTextView = (TextView) this.findViewById(R.id.main_center_logo);
		mTextView.setText("黑名单");
		Utils.initTopTitle(this, mTextView);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		// 获取黑名单列表
		blacklist = EMContactManager.getInstance().getBlackListUsernames();
		if (blacklist != null) {

			Collections.sort(blacklist);
			for (int x = 0; x < blacklist.size(); x++) {

				String username = blacklist.get(x);
				User user = ((DemoHXSDKHelper) HXSDKHelper.getInstance())
						.getContactList().get(username);
				// Not in the cached contact list. If UserDao says the user is a friend, user stays
				// null, and that also sends control to the network fetch below.
				if (user == null) {
					UserDao userDao = new UserDao(NewBlackListActivity.this);
					if (userDao.isFriendExist(username)) {
					} else {
						user = userDao.getContact(username);
					}
				}
				// One unresolved name stops local loading for all of them: the server list
				// replaces everything, and success clears mPiYinList first.
				if (user == null) {
					getBlackList();
					return;
				}
				mPiYinList.add(user);
			}
			// With an empty blacklist no adapter is set, so the list stays blank.
			if (mPiYinList == null || mPiYinList.size() == 0) {
				return;
			}
			try {
				// Sort entries by name
				Collections.sort(mPiYinList, new Comparator<User>() {

					// Orders by the pinyin of the first token of the remark, then the nickname,
					// then the username. A field is used only when both users have it non-empty.
					// Example: remarks "李" and "王" give "li" against "wang", so the first sorts
					// earlier.
					@Override
					public int compare(User lhs, User rhs) {

						String ph1 = lhs.getRemark();
						String ph2 = rhs.getRemark();

						String un1 = lhs.getNick();
						String un2 = rhs.getNick();
						if (ph1 != null && ph2 != null && !"".equals(ph1)
								&& !"".equals(ph2)) {
							return HanziToPinyin.getInstance().get(ph1).get(0).target
									.toLowerCase().compareTo(
											HanziToPinyin.getInstance()
													.get(ph2).get(0).target
													.toLowerCase());
						} else {
							if (un1 != null && un2 != null && !"".equals(un1)
									&& !"".equals(un2)) {
								return HanziToPinyin.getInstance().get(un1)
										.get(0).target.toLowerCase()
										.compareTo(
												HanziToPinyin.getInstance()
														.get(un2).get(0).target
														.toLowerCase());
							} else {
								return HanziToPinyin.getInstance()
										.get(lhs.getUsername()).get(0).target
										.toLowerCase()
										.compareTo(
												HanziToPinyin.getInstance()
														.get(rhs.getUsername())
														.get(0).target
														.toLowerCase());
							}
						}
					}
				});
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {

			} catch (Exception e) {

			}
			// Row count comes from blacklist (alphabetical usernames), while row content comes
			// from mPiYinList at the same position.
			adapter = new BlacklistAdapater(this, R.layout.row_contact,
					blacklist);

			listView.setAdapter(adapter);
		}
	}

	/**
	 * 获取黑名单
	 */
	private void getBlackList() {
		// When offline, a dialog is shown instead and no request is made.
		if (!NetWork.checkNetwork(this)) {
			CustomDialogs.failDialog(this, "提示", "手机未联网无法查看");
		} else {
			getBlackList("https://api.agri.example/friendships/getblacklist");
		}
	}

	/**
	 * 获取黑名单
	 */
	private void getBlackList(String url) {
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("https://api.agri.example/");
		// Applied before every request because the RequestData instance is shared across calls.
		mRequestData.setHasSuccessState(false);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", user_key);
		mRequestData.getData("friendships/getblacklist", params);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			Utils.exitGroup();
			break;

		default:
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Leaves the activity group, then still passes the key to super, so the default back
			// handling also runs.
			Utils.exitGroup();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void success(String json) {
		mImUserListBean = FastJsonTools
				.getBean(json, ImUserListBean.class);
		mPiYinList.clear();
		for (int i = 0; i < mImUserListBean.getUsers().size(); i++) {
			User user = new User();
			user.setAvatar(mImUserListBean.getUsers().get(i).getAvatar());
			user.setNick(mImUserListBean.getUsers().get(i)
					.getLoginname());
			user.setUsername(mImUserListBean.getUsers().get(i)
					.getIm_username());
			String headername = mImUserListBean.getUsers().get(i)
					.getLoginname();
			// Stays 0 if the pinyin lookup throws, which the range check below turns into "#".
			char header = 0;
			try {
				// Example: " 张三" becomes "张三", its first character gives target "zhang", and the
				// header is "Z". An empty login name makes substring throw, so the header ends up
				// "#".
				headername = headername.replaceAll(" ", "");
				user.setHeader(HanziToPinyin.getInstance()
						.get(headername.substring(0, 1)).get(0).target
						.substring(0, 1).toUpperCase());
				header = user.getHeader().toLowerCase().charAt(0);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			// Checked in lower case, so any header that is not a Latin letter is grouped under
			// "#".
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
			mPiYinList.add(user);
		}
		if (mPiYinList == null || mPiYinList.size() == 0) {
			return;
		}
		try {
			// Sort entries by name
			Collections.sort(mPiYinList, new Comparator<User>() {

				// Same ordering as in initControl: remark, then nickname, then username, each
				// compared by lower-case pinyin of the first token.
				@Override
				public int compare(User lhs, User rhs) {

					String ph1 = lhs.getRemark();
					String ph2 = rhs.getRemark();

					String un1 = lhs.getNick();
					String un2 = rhs.getNick();
					if (ph1 != null && ph2 != null && !"".equals(ph1)
							&& !"".equals(ph2)) {
						return HanziToPinyin.getInstance().get(ph1).get(0).target
								.toLowerCase().compareTo(
										HanziToPinyin.getInstance()
												.get(ph2).get(0).target
												.toLowerCase());
					} else {
						if (un1 != null && un2 != null && !"".equals(un1)
								&& !"".equals(un2)) {
							return HanziToPinyin.getInstance().get(un1)
									.get(0).target.toLowerCase()
									.compareTo(
											HanziToPinyin.getInstance()
													.get(un2).get(0).target
													.toLowerCase());
						} else {
							return HanziToPinyin.getInstance()
									.get(lhs.getUsername()).get(0).target
									.toLowerCase()
									.compareTo(
											HanziToPinyin.getInstance()
													.get(rhs.getUsername())
													.get(0).target
													.toLowerCase());
						}
					}
				}
			});
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {

		} catch (Exception e) {

		}
		// Names are taken from the sorted mPiYinList, so the adapter's items and the rows drawn in
		// getView follow the same order and count.
		List<String> usernames = new ArrayList<String>();
		for (User u : mPiYinList) {
			usernames.add(u.getUsername());
		}
		adapter = new BlacklistAdapater(this, R.layout.row_contact, usernames);
		listView.setAdapter(adapter);
	}

	@Override
	public void failure(String json) {
	}

	/**
	 * Adapter whose items are usernames, but each row is drawn from the User at the same index in
	 * the outer mPiYinList.
	 */
	private class BlacklistAdapater extends ArrayAdapter<String> {

		private int res;
		List<String> list;
		private LayoutInflater layoutInflater;

		public BlacklistAdapater(Context context, int resource,
				List<String> objects) {
			super(context, resource, objects);
			res = resource;
			list = objects;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflated with no parent, and the views are cached in a ViewHolder tag so
				// recycled rows skip the findViewById calls.
				convertView = layoutInflater.inflate(res, null);
				holder.nameTextview = (TextView) convertView
						.findViewById(R.id.name);
				holder.tvHeader = (TextView) convertView
						.findViewById(R.id.header);
				holder.photoImageView = (CircleImageView) convertView
						.findViewById(R.id.avatar);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			User user = mPiYinList.get(position);
			if (user == null) {
				Log.d("ContactAdapter", position + "");
			}
			// Any NullPointerException while binding is caught and printed, and the row is
			// returned with whatever it already showed.
			try {
				String username = user.getUsername();
				String header = user.getHeader();
				String avar = user.getAvatar();
				String nickname = user.getNick();
				String remark = user.getRemark();
				// An empty avatar string loads the bundled default image. Both loads are skipped
				// once the activity is finishing.
				if (avar.equals("")) {// 默认的头像
					if (!NewBlackListActivity.this.isFinishing()) {
						Glide.with(NewBlackListActivity.this)
								.load(R.drawable.default_avatar)
								.into(holder.photoImageView);
					}
				} else {
					if (!NewBlackListActivity.this.isFinishing()) {
						Glide.with(NewBlackListActivity.this).load(avar)
								.placeholder(R.drawable.default_avatar)
								.crossFade().into(holder.photoImageView);
					}
				}
				// && binds tighter than ||, so the header shows at position 0 or when it differs
				// from the previous row's header. Example: headers Z, Z, L show at positions 0 and
				// 2 and are hidden at 1.
				if (position == 0
						|| header != null
						&& !header.equals(mPiYinList
								.get(position - 1).getHeader())) {
					if (TextUtils.isEmpty(header)) {
						holder.tvHeader.setVisibility(View.GONE);
					} else {
						holder.tvHeader.setVisibility(View.VISIBLE);
						holder.tvHeader.setText(header);
					}
				} else {
					holder.tvHeader.setVisibility(View.GONE);
				}
				
				// Display name prefers the remark, then the nickname, then the raw username.
				if (remark != null && !"".equals(remark)) {
					holder.nameTextview.setText(remark);
				} else {
					if (nickname != null && !"".equals(nickname)) {
						holder.nameTextview.setText(nickname);
					} else {
						holder.nameTextview.setText(username);
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			return convertView;
		}

		@Override
		public String getItem(int position) {
			return super.getItem(position);
		}

		@Override
		public int getCount() {
			return super.getCount();
		}

		/**
		 * Caches the three row views looked up once per inflated row.
		 */
		private class ViewHolder {
			TextView nameTextview;
			CircleImageView photoImageView;
			TextView tvHeader;
		}
	}
}
