/*
 * Community search screen. It shows the hot keywords passed in the launching Intent and a locally
 * stored search history; when a search runs, it posts the keyword and a page number to the
 * paginator endpoint and lists the topics that come back. A single RequestData serves three kinds
 * of request (search, like and follow), and tag records which one was sent last, so success and
 * failure read the reply by that value. isMore and page decide whether results replace the list or
 * are appended during load-more. Item actions from the list adapter arrive through mHandler, and
 * choices from the popup arrive through orderClick; both index the adapter's list by a stored
 * position.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.alvetia.ah.adapter.CommunityPublishAdapter;
import com.alvetia.ah.adapter.CommunityQueryHistoryAdapter;
import com.alvetia.ah.adapter.CommunityQueryHotAdapter;
import com.alvetia.ah.bean.CommunityBean;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityQueryBean;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.NoScrollRecyclerView;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.MSCUtils;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.KeyBoardTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 */
public class CommunityQueryAct extends BaseAct implements CustomDialogs.MyDialog,
		MSCUtils.VoicePopCallBack, PullLoadMoreRecyclerView.PullLoadMoreListener, RequestData.MyCallBack,
		ShowUserPopWindow.OrderOnClickListener {
	@Bind(me.weyye.library.R.id.edit_query)
	ClearEditText edit_query;
	/** 搜索记录适配器 */
	private CommunityQueryHistoryAdapter adapter_history;
	/** 热门搜索适配器 */
	private CommunityQueryHotAdapter adapter_hot;
	/** 偏好设置类 */
	private PreferenceService mPreference = null;
	/** 搜索记录标识 */
	private String save_history = "search_history";
	/** 搜索记录集合 */
	private List<String> historyList = null;
	/** 语音识别工具类 */
	private MSCUtils mscUtils = null;
	/** 热门数据集合 */
	private List<CommunityQueryBean> list_hot = null;
	/** 网络请求类 */
	private RequestData mRequestData = null;
	/** 搜索信息 */
	private String k = "";
	/** 动态进行网络请求或加载更多网络请求标识 */
	private boolean isMore = false;
	/** 用户唯一凭证 */
	private String user_key = "";
	/** 分页加载页数 */
	private int page = 1;
	/** 记录当前点击的item。 */
	private int position = 0;
	/** 判断是否是好友。 */
	private String friend = "N";
	/** 点赞接口来源标识 */
	private String origin = "10301";
	/** 评论点赞的id */
	private String origin_id = "";
	/** 判断网络请求数据类型 */
	private int tag = 0;
	@Bind(R.id.view_history)
	/** 历史搜索记录列表 */
	NoScrollRecyclerView view_history;
	@Bind(R.id.rl_history)
	/** 历史搜索记录title */
	RelativeLayout rl_history;
	@Bind(R.id.layout)
	/** 整个布局 */
	RelativeLayout layout;
	@Bind(R.id.view_hot)
	/** 热门搜索列表 */
	NoScrollRecyclerView view_hot;
	@Bind(R.id.ll_bottom)
	/** 语音和键盘切换控件 */
	LinearLayout ll_voice;
	/** 点赞的位置 */
	private int laudPosition = 0;
	@Bind(R.id.view_recycler)
	/** 社区列表 */
	PullLoadMoreRecyclerView view_recycler;
	/** Bundle对象 */
	private Bundle mBundle = null;
	/** 被关注用户的位置 */
	private int follow_position = 0;
	/** 登录人的id */
	private int my_user_id = 0;
	/** 被关注用户的id */
	private String user_id = "";
	@Bind(me.weyye.library.R.id.scrollView)
	ScrollView scrollView;
	/** 社区主页的adapter */
	private CommunityPublishAdapter mAdapter = null;
	/** 发表内容的集合 */
	private List<CommunityContentBean> topics = null;
	/** Intent对象 */
	private Intent mIntent = null;
	/** pop对象 */
	private ShowUserPopWindow mPop = null;
	/** 收藏标志 */
	private String favorite = "";
	@Bind(R.id.ll_error)
	/** 错误及空数据提示 */
	LinearLayout ll_error;
	@Bind(R.id.iv_notice)
	/** 提示图片 */
	ImageView iv_notice;
	@Bind(R.id.tv_notice)
	/** 提示文本 */
	TextView tv_notice;
	@Bind(R.id.btn_notice)
	/** 重新加载 */
	Button btn_notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_community_query);
		// Binding has to come after setContentView, because the Finder looks the views up in the
		// layout that was just set.
		ButterKnife.bind(this);
		initWidget();
		initLoaMoreRecycler(view_recycler, false, false);
		initListener();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initWidget() {
		try {
			// getExtras() may return null. The catch then leaves list_hot null, so no hot adapter
			// is set and hot keywords cannot be tapped.
			mBundle = this.getIntent().getExtras();
			list_hot = (List<CommunityQueryBean>) mBundle
					.getSerializable("list_hot");
		} catch (NullPointerException e) {

		}
		view_recycler.setOnPullLoadMoreListener(this);
		mPop = new ShowUserPopWindow(this);
		mPop.initCommunityMore();
		user_key = getUserKey();
		mPreference = new PreferenceService(this);
		// 搜索记录适配器
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mscUtils = new MSCUtils(this);
		mscUtils.initVoicePop();
		view_history.setLayoutManager(manager);
		setVisibileVoice(ll_voice);
		// 热门搜索适配器
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
		view_hot.setLayoutManager(gridLayoutManager);
		int space;
		space = this.getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_8);
		SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
		view_hot.addItemDecoration(itemDecoration);
		if (list_hot == null || list_hot.size() == 0) {

		} else {
			adapter_hot = new CommunityQueryHotAdapter(this, list_hot);
			view_hot.setAdapter(adapter_hot);

			adapter_hot.setOnItemClick(new MyItemClickListener() {
				@Override
				public void onItemClick(View view, int postion) {
					try {
						// A hot keyword starts a fresh search on page 1 but is not written to the
						// history; only the tv_right search saves its text.
						k = list_hot.get(postion).getKeyword();
						edit_query.setText(k);
						edit_query.setSelection(edit_query.length());
						isMore = false;
						page = 1;
						requestData();
					} catch (NullPointerException e) {

					}
				}
			});
		}
		initHistoryData();
	}

	/**
	 * 历史搜索记录处理
	 */
	private void initHistoryData() {
		mPreference.open(save_history);
		String localText = mPreference.getString("search", "");
		// With no stored history, nothing is shown or changed here, and historyList and
		// adapter_history stay null.
		if ("".equals(localText)) {

		} else {
			rl_history.setVisibility(View.VISIBLE);
			view_history.setVisibility(View.VISIBLE);
			// Removes the trailing comma before splitting. For example, "def,abc,def," becomes
			// "def,abc,def", which splits into [def, abc, def]; the loop then keeps only the first
			// occurrence of each entry, giving [def, abc].
			localText = localText.substring(0, localText.length() - 1);
			String[] array = convertStrToArray(localText);
			historyList = new ArrayList<String>();
			for (int i = 0; i < array.length; i++) {
				if (historyList.size() == 0) {
					historyList.add(array[i]);
				} else {
					if (!historyList.contains(array[i])) {
						historyList.add(array[i]);
					}
				}
			}
			// Only the ten newest distinct entries are shown. The stored string itself is not
			// trimmed.
			if (historyList.size() > 10) {
				historyList = historyList.subList(0, 10);
			}
			adapter_history = new CommunityQueryHistoryAdapter(this,
					historyList);
			view_history.setAdapter(adapter_history);
			adapter_history
					.setOnItemClick(new com.alvetia.ah.custom.recyclerview.MyItemClickListener() {
						@Override
						public void onItemClick(View view, int postion) {
							k = historyList.get(postion);
							edit_query.setText(k);
							edit_query.setSelection(edit_query.length());
							isMore = false;
							page = 1;
							requestData();
						}
					});
		}
	}

	/**
	 * 点赞
	 */
	private void postLaudData() {
		// Setting tag to 1 makes success and failure treat the reply as a like reply.
		tag = 1;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("https://api.farmapp.example/");
		// Uses the same flag settings as a first-page search.
		mRequestData.setFlag(true, false);
		mRequestData.setCode(false);
		mRequestData.setParameter(true);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_key", user_key);
		map.put("origin", origin);
		map.put("origin_id", origin_id);
		mRequestData.postData("shequ/view/laud", map);
	}

	/**
	 * 关注好友网络请求
	 */
	private void postFollowData() {
		// Setting tag to 2 makes success show a follow or unfollow toast and then reload page 1.
		tag = 2;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("https://api.farmapp.example/");
		mRequestData.setFlag(true, false);
		mRequestData.setCode(false);
		mRequestData.setParameter(true);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_key", user_key);
		map.put("user_id", user_id);
		mRequestData.postData("shequ/u/follow", map);
	}

	/**
	 * 将字符串转为字符串数组
	 * 
	 * @param str
	 *            需要保存的字符串
	 * @return 字符串数组
	 */
	public String[] convertStrToArray(String str) {
		String[] strArray = null;
		// String.split drops trailing empty strings, but empty strings between two commas stay;
		// for example, "a,,b" gives [a, "", b].
		strArray = str.split(",");
		return strArray;
	}

	/**
	 * 搜索信息跳转的网络请求
	 */
	private void requestData() {
		tag = 0;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		// A load-more request sends setFlag(false, true), while a first-page request sends
		// setFlag(true, false).
		if (isMore) {
			mRequestData.setFlag(false, true);
		} else {
			mRequestData.setFlag(true, false);
		}
		mRequestData.setParameter(true);
		mRequestData.setBasicUrl("https://api.farmapp.example/");
		mRequestData.setCode(false);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_key", user_key);
		map.put("p", page);
		map.put("k", k);
		mRequestData.postData("shequ/index/paginator", map);
	}

	@Override
	@OnClick({ R.id.ll_bottom, R.id.ll_left_layout, R.id.tv_right, R.id.rl_history })
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears any earlier voice result and opens the voice popup with the keyboard hidden.
		// Recognized text comes back through clickSure.
		case R.id.ll_bottom:
			mscUtils.clearData();
			mscUtils.showVoicePop();
			KeyBoardTools.hideKeyboard(this);
			break;
		case R.id.ll_left_layout:
			finish();
			break;
		case R.id.tv_right:
			String search_string = edit_query.getText().toString();
			k = search_string;
			// Empty input only shows a toast, and no request is sent.
			if (search_string == null || "".equals(search_string)) {
				ShowMessage.showToast(this, "请输入您要搜索的内容");
			} else {
				mPreference.open(save_history);
				String localText = mPreference.getString("search", "");
				// Puts the new text in front of the saved string, even when it is already there.
				// For example, "" becomes "abc,", and a later search for def turns it into
				// "def,abc,"; initHistoryData removes duplicates when it shows the list.
				search_string = search_string + "," + localText;
				mPreference.putString("search", search_string);
				mPreference.commit();
				isMore = false;
				page = 1;
				requestData();
			}
			break;
		case R.id.rl_history:
			// The dialog calls back sure when confirmed and cancel when not. Only sure clears the
			// history.
			CustomDialogs.showNoticeDialog("确定清空搜索记录?", "清空", "取消", this);
			break;
		}
	}

	private void initListener() {
		edit_query.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				if (s != null) {
					int number = s.toString().length();
					// When the field is emptied, the screen returns to the history and hot panel
					// and reloads history, so searches saved since the last load now appear.
					if (number == 0) {
						view_recycler.setVisibility(View.GONE);
						scrollView.setVisibility(View.VISIBLE);
						ll_error.setVisibility(View.GONE);
						initHistoryData();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	@Override
	public void sure() {
		mPreference.open(save_history);
		// Clears every key in the history preferences file. adapter_history is set together with
		// historyList in initHistoryData, so it is non-null whenever historyList is non-null.
		mPreference.clear();
		mPreference.commit();
		if (historyList != null) {
			historyList.clear();
			adapter_history.setNotifyData(historyList);
			adapter_history.notifyDataSetChanged();
			rl_history.setVisibility(View.GONE);
		}
	}

	@Override
	public void cancel() {

	}

	@Override
	public void clickKeyBorad() {
		// Shows the soft keyboard on the search field when the voice popup asks for keyboard
		// input.
		KeyBoardTools.showKeyboard(this, edit_query);
	}

	@Override
	public void clickSure(String result) {
		// The recognized text is written into edit_query by mscUtils.
		mscUtils.setVoiceResult(edit_query, result);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the mscUtils instance created in initWidget.
		mscUtils.destory();
	}

	@Override
	public void onLoadMore() {
		isMore = true;
		// The page number goes up before the request is sent; if the request fails, failure sets
		// it back.
		page++;
		requestData();
	}

	@Override
	public void onRefresh() {

	}

	public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public SpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view,
				RecyclerView parent, RecyclerView.State state) {
			// Sets only the bottom offset, so this decoration adds no gap between columns.
			outRect.bottom = space;
		}
	}

	@Override
	public void success(String json) {
		// Every successful reply, whatever its tag, first hides the error view and the search
		// panel and shows the list.
		ll_error.setVisibility(View.GONE);
		view_recycler.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		if (tag == 1) {
			try {
				// In a like reply, "switch" set to Y means the post is now liked and its count
				// goes up by one; otherwise the count goes down by one but not below zero. For
				// example, a count of 0 with a reply of N stays 0.
				String flag = new JSONObject(json).getString("switch");
				// laudPosition was stored by mHandler case 1 before postLaudData ran.
				int number = mAdapter.getmList().get(laudPosition)
						.getLaud_number();
				if (flag.equals("Y")) {
					mAdapter.getmList().get(laudPosition).setLaud("Y");
					mAdapter.getmList().get(laudPosition)
							.setLaud_number(number + 1);
				} else {
					mAdapter.getmList().get(laudPosition).setLaud("N");
					if (number < 1) {

					} else {
						mAdapter.getmList().get(laudPosition)
								.setLaud_number(number - 1);
					}
				}
				mAdapter.setNotifyData(mAdapter.getmList());
				mAdapter.notifyDataSetChanged();
			} catch (JSONException e) {

			}
		} else if (tag == 2) {
			try {
				String flag = new JSONObject(json).getString("switch");
				if (flag.equals("Y")) {
					ShowMessage.showToast(this, "关注成功");
				} else {
					ShowMessage.showToast(this, "取消关注成功");
				}
				// After a follow change, the first page of the current keyword is requested again
				// and replaces the list.
				isMore = false;
				page = 1;
				requestData();
			} catch (JSONException e) {

			}
		} else {
			// A search reply ends the load-more indicator and keeps pull-to-refresh turned off.
			view_recycler.setPullLoadMoreCompleted();
			view_recycler.setRefreshing(false);
			view_recycler.setPullRefreshEnable(false);
			CommunityBean bean = FastJsonTools.getBean(json,
					CommunityBean.class);
			// If the reply does not parse or has no topics, initListData is not called and the
			// list stays as it was.
			if (bean != null) {
				topics = bean.getTopics();
				if (topics != null) {
					initListData();
				}
			}
		}
	}

	@Override
	public void failure(String json) {
		view_recycler.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		// If the reply does not parse, message stays empty and code stays 0, so none of the
		// code-specific branches below run.
		String message = "";
		int code = 0;
		ResultBean bean = FastJsonTools.getBean(json, ResultBean.class);
		if (bean != null) {
			message = bean.getMsg();
			code = bean.getStatus();
		}
		if (tag == 1) {
			// For a like request, only status 1000001 is reported, as a toast.
			if (code == 1000001) {
				ShowMessage.showToast(this, "网速不给力");
			}
		} else {
			// Rolls back the page number so the next load-more asks for the same page again.
			if (isMore && tag == 0) {
				page--;
				view_recycler.setPullLoadMoreCompleted();
			}
			if (tag == 0) {
				if (isMore) {
					ShowMessage.showToast(this, message);
				} else {
					// A first-page search that fails with 1000001 shows the network-error view
					// with a retry button that restarts at page 1. Any other code leaves the
					// screen with the list visible and no message.
					if (code == 1000001) {
						ll_error.setVisibility(View.VISIBLE);
						iv_notice.setBackgroundResource(R.mipmap.pic_xnd_wuwangluo);
						tv_notice.setText("亲，网络开小差啦~");
						btn_notice.setVisibility(View.VISIBLE);
						btn_notice.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								isMore = false;
								page = 1;
								requestData();
							}
						});
					}
				}
			}
		}
	}

	/**
	 * 设置数据
	 */
	private void initListData() {
		// An empty result during load-more means there are no more pages, so further loading is
		// turned off. An empty first page shows the empty-state image with no retry button.
		if (topics == null || topics.size() == 0) {
			if (isMore) {
				ll_error.setVisibility(View.GONE);
				ShowMessage.showToast(this, "已加载全部数据");
				view_recycler.setHasMore(false);
			} else {
				view_recycler.setVisibility(View.GONE);
				ll_error.setVisibility(View.VISIBLE);
				iv_notice.setBackgroundResource(R.drawable.pig);
				btn_notice.setVisibility(View.GONE);
			}
		} else {
			view_recycler.setVisibility(View.VISIBLE);
			ll_error.setVisibility(View.GONE);
		}
		if (topics == null || topics.size() == 0) {

		} else {
			ll_error.setVisibility(View.GONE);
			view_recycler.setVisibility(View.VISIBLE);
			// A fresh search creates a new adapter that replaces the list, and load-more appends
			// the new topics through setModeData. mHandler is passed in so that item actions come
			// back to this activity.
			if (mAdapter == null || !isMore) {
				mAdapter = new CommunityPublishAdapter(this, topics, mHandler,
						1);
				mAdapter.setType("10");
				view_recycler.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			} else if (isMore) {
				mAdapter.setModeData(topics);
				mAdapter.setType("10");
				mAdapter.notifyDataSetChanged();
			}
		}
		// The listener is set again after every reply. A tap opens CommunityDetailsAct for the
		// tapped topic with flag 0 and type "10".
		if (mAdapter != null) {
			mAdapter.setOnItemClick(new MyItemClickListener() {
				@Override
				public void onItemClick(View view, int postion) {
					String id = mAdapter.getmList().get(postion).getId();
					if (mIntent == null) {
						mIntent = new Intent();
					}
					mIntent.putExtra("id", id);
					mIntent.putExtra("flag", 0);
					mIntent.putExtra("type", "10");
					mIntent.setClass(CommunityQueryAct.this,
							CommunityDetailsAct.class);
					startActivity(mIntent);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the key again each time the screen resumes, so later requests send the current
		// value.
		user_key = getUserKey();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 carries the item position in the adapter's list. Case 0 saves that position in
			// position for orderClick to use.
			switch (msg.what) {
			case 0:// 显示更多pop
				position = msg.arg1;
				friend = mAdapter.getmList().get(position).getFriend();
				String uid = mAdapter.getmList().get(position).getUser_id();
				favorite = mAdapter.getmList().get(position).getFavorite();
				my_user_id = getUser_Id();
				// A my_user_id of 0 is treated as not the post's author. The owner flag is true
				// only when the user id, read as text, equals the post's user_id.
				if (my_user_id == 0) {
					mPop.showCommunityMore(friend, false, favorite);
				} else {
					if ((my_user_id + "").equals(uid)) {
						mPop.showCommunityMore(friend, true, favorite);
					} else {
						mPop.showCommunityMore(friend, false, favorite);
					}
				}
				break;
			case 1:// 点赞
				laudPosition = msg.arg1;
				origin_id = mAdapter.getmList().get(laudPosition).getId();
				postLaudData();
				break;
			case 2:// 关注好友
				// msg.obj carries the target user id as a String.
				user_id = (String) msg.obj;
				follow_position = msg.arg1;
				postFollowData();
				break;
			}
		}
	};

	@Override
	public void orderClick(int index) {
		// Index 0 opens a chat. A friend is refused if their lowercased name is on the blacklist
		// or if it is the user's own name, and a stranger is sent to ImVerificationActivity unless
		// it is the user's own name. Indexes 1 and 2 do nothing here, and any other index opens
		// the report screen.
		if (index == 0) {
			String im_username = mAdapter.getmList().get(position)
					.getIm_username();
			// 好友
			if (friend.equals("Y")) {
				if (EMContactManager.getInstance().getBlackListUsernames()
						.contains(im_username.toLowerCase())) {
					CustomDialogs.failDialog(CommunityQueryAct.this, "提示",
							"该好友位于您的黑名单中,移出黑名单后才可通话");
				} else {
					if (ExitApplication.getInstance().getUserName()
							.equals(im_username)) {
						CustomDialogs.failDialog(CommunityQueryAct.this, "提示",
								"不能跟自己聊天");
					} else {
						Constant.isImPush = false;
						startActivity(new Intent(CommunityQueryAct.this,
								ChatActivity.class).putExtra("userId",
								im_username));
					}
				}
			} else {
				// 陌生人
				if (ExitApplication.getInstance().getUserName()
						.equals(im_username)) {
					CustomDialogs.failDialog(CommunityQueryAct.this, "提示",
							"不能跟自己聊天");
				} else {
					IntentTools.getInstance().startAimActivity(
							ImVerificationActivity.class, im_username, this);
				}
			}
		} else if (index != 1 && index != 2) {
			String origin_id = mAdapter.getmList().get(position).getId();
			String name = mAdapter.getmList().get(position).getNickname();
			String type = mAdapter.getmList().get(position).getType();
			// mBundle may be the launch extras, so the report screen also receives those extras,
			// such as list_hot, alongside the three keys added here.
			if (mBundle == null) {
				mBundle = new Bundle();
			}
			mBundle.putString("origin_id", origin_id);
			mBundle.putString("nickname", name);
			mBundle.putString("type", type);
			IntentTools.getInstance().openActivity(CommunityReportAct.class,
					mBundle, this);
		}
	}
}
