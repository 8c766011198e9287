/*
 * Shows the user's followed homepages in a vertical list with a side letter bar, and shows
 * recommended homepages instead when none are followed. onCreate binds the views and listeners,
 * then getNetData asks for the followed list. Both list loads and follow posts answer through the
 * same success and failure callbacks, and isPost tells them apart. The adapter is given mHandler,
 * so a follow tap on a row arrives as a message that sets follow and homepage_id and calls
 * postFollow. A successful post reloads the list, and tapping a row opens IndexTopAct with that
 * row's uk and the current user_key packed as JSON.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.HomeAgencyQueryAdapter;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.HomeAgencyBean;
import com.alvetia.ah.bean.HomeAgencyContentBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.RecylerViewSideBar;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我关注的主页
 */
public class HomeFollowedAgencyAct extends BaseActivity implements
		MyItemClickListener, RequestData.MyCallBack {
	private RecylerViewSideBar mSideBar;// 右侧边栏导航区域
	private RecyclerView mRecyclerView = null;// 显示区

	private ImageButton mWifiBtn = null;
	private String user_key = null;// 用户名

	private RelativeLayout mQueryLinear = null;// 查询编辑布局

	private RelativeLayout mTopLinear = null;

	private RelativeLayout mAttentionLayout = null;

	// 后退按钮，搜索按钮
	private Button mBackButton = null;
	private Button mQueryButton = null;
	private Map<String, Object> mParam = null;// 参数对象

	private PreferenceService mPreference = null;// 偏好设置对象

	private HomeAgencyBean mBean = null;// 首页代办的bean对象

	private List<HomeAgencyContentBean> mList = null;// listview数据

	private HomeAgencyQueryAdapter mAdapter = null;

	/**
	 * mHandler sets follow and homepage_id just before it calls postFollow, and postFollow reads
	 * them as request parameters.
	 */
	private int follow = 0;
	private int homepage_id = 0;
	private TextView mAddText = null;// 添加关注
	/**
	 * Set by success on each list load and passed to the adapter, so the adapter knows whether its
	 * rows are followed or recommended homepages.
	 */
	private boolean isFollowed = false;// 是否关注这界面

	/**
	 * One request object serves both loads and posts, so isPost must be set before each call for
	 * success to read the reply correctly.
	 */
	private RequestData mRequestData = null;// 网络请求对象

	/** 是否是发送关注的动作 */
	private boolean isPost = false;

	/**
	 * 处理列表中的关注操作
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 关注
				// arg1 is the item's current follow state and arg2 its homepage id. State 0
				// sends a request asking for follow = 1; state 1 sends one asking for
				// follow = 0.
				int f = msg.arg1;
				switch (f) {
				case 0:// 未关注
					follow = 1;
					homepage_id = msg.arg2;
					// The fields above must be assigned first, because postFollow reads them
					// instead of taking arguments.
					postFollow();
					break;
				case 1:// 已关注
					follow = 0;
					homepage_id = msg.arg2;
					postFollow();
					break;
				default:
					break;
				}

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_agency);
		initView();
		// This must run before initListener and getNetData, which use the buttons, mWifiBtn and
		// user_key set up here.
		initWidget();
		initListener();
		getNetData();
	}

	/**
	 * 初始化界面
	 */
	private void initWidget() {
		mPreference = new PreferenceService(this);
		mPreference.open("isLogin");
		// With no stored key this is an empty string, and the requests still go out with it.
		user_key = mPreference.getString(Constant.USERKEY, "");
		mRecyclerView = (RecyclerView) findViewById(R.id.recylerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mWifiBtn = (ImageButton) findViewById(R.id.wifiLogoBtn);

		mQueryLinear = (RelativeLayout) findViewById(R.id.queryLinear);
		mTopLinear = (RelativeLayout) findViewById(com.example.library_tt.R.id.daohangLayout);
		mAttentionLayout = (RelativeLayout) findViewById(R.id.noAttentionLayout);

		mSideBar = (RecylerViewSideBar) findViewById(R.id.sidebar);
		mBackButton = (Button) findViewById(R.id.back_button);
		mQueryButton = (Button) findViewById(R.id.searchBtn);

		mAddText = (TextView) findViewById(R.id.addText);

		mAddText.setText("添加关注");

		setTitle("我关注的主页");

	}

	/**
	 * 设置监听
	 */
	private void initListener() {
		mBackButton.setOnClickListener(this);
		mQueryButton.setOnClickListener(this);
		mAddText.setOnClickListener(this);
	}

	/**
	 * 获取已关注的主页数据
	 */
	private void getNetData() {
		// Cleared here so that success parses the coming reply as a homepage list, even when this
		// reload follows a post.
		isPost = false;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setFlag(true, true);

		mWifiBtn.setVisibility(View.GONE);

		// A fresh map is built for each call, so the homepage_id and follow of an earlier post are
		// not sent with the list request.
		mParam = new HashMap<String, Object>();
		mParam.put("user_key", user_key);

		mRequestData.getData("agency/followed.do", mParam);

	}

	/**
	 * 提交关注
	 */
	private void postFollow() {
		isPost = true;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		// The key is read again from preferences before each post, rather than taken from the
		// value loaded in initWidget.
		user_key = mPreference.getString(Constant.USERKEY, "");
		mWifiBtn.setVisibility(View.GONE);

		mParam = new HashMap<String, Object>();
		mParam.put("user_key", user_key);
		mParam.put("homepage_id", homepage_id);
		mParam.put("follow", follow);
		mRequestData.postData("agency/follow.do", mParam);
	}

	/**
	 * 初始化列表数据
	 */
	private void initListData() {
		// Sorting happens before the adapter is built, so both the adapter and the side bar see
		// mList in letter order.
		sort();
		// Each load builds a new adapter and replaces the old one, together with the isFollowed
		// value it was given.
		mAdapter = new HomeAgencyQueryAdapter(this, mList, mHandler, isFollowed);
		mRecyclerView.setAdapter(mAdapter);
		mSideBar.setListView(mRecyclerView, 0);
		mAdapter.setOnItemClickLitener(this);
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_button:// 离开
			finish();
			break;
		case R.id.searchBtn:// 搜索
			// Both buttons open HomeAgencyQueryAct and differ only in the int passed, 0 here and 1
			// for addText.
			IntentTools.getInstance().startAimActivity(HomeAgencyQueryAct.class,
					0, this);
			break;
		case R.id.addText:// 添加数据
			IntentTools.getInstance().startAimActivity(HomeAgencyQueryAct.class,
					1, this);
			break;
		default:
			break;
		}
	}

	/**
	 * 重写RecyclerView的接口的方法
	 */
	@Override
	public void onItemClick(View view, int postion) {
		// The position indexes mList, which holds the followed list or the recommended list,
		// whichever the last load showed.
		String uk = mList.get(postion).getUser_key();
		// 判断，用户名是否为空
		if (uk == null || "".equals(uk)) {
			return;
		}
		Intent intent = new Intent();
		// If building the JSON throws, the activity still starts with url and flag, but the object
		// extra may be missing.
		try {
			intent.putExtra("url", "");
			intent.putExtra("flag", "home");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("uk", uk);
			jsonObject.put("user_key", user_key);
			String json = jsonObject.toString();
			intent.putExtra("object", json);
		} catch (JSONException e) {
		}
		intent.setClass(this, IndexTopAct.class);
		startActivity(intent);
	}

	/**
	 * 回调接口，成功时的接口
	 */
	@Override
	public void success(final String json) {
		if (isPost) {
			// Any reply that parses to a non-null DDResultBean counts as success, and a null parse
			// leaves the screen unchanged.
			DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
			if (bean != null) {
				ShowMessage.showToast(HomeFollowedAgencyAct.this, "提交成功");
				getNetData();
			}
		} else {
			mWifiBtn.setVisibility(View.GONE);
			mBean = FastJsonTools.getBean(json, HomeAgencyBean.class);
			if (mBean != null) {
				mList = mBean.getFollowed_homepages();
				// For example, a reply with no followed homepages shows the search bar and the
				// no-attention layout, hides the top bar, and lists the recommended homepages
				// instead.
				if (mList == null || mList.size() == 0) {
					// 没有关注的主页时显示推荐的主页
					isFollowed = false;
					mQueryLinear.setVisibility(View.VISIBLE);
					mTopLinear.setVisibility(View.GONE);
					mAttentionLayout.setVisibility(View.VISIBLE);
					mList = mBean.getRecommended_homepages();
				} else {
					isFollowed = true;
					mAttentionLayout.setVisibility(View.GONE);
					mTopLinear.setVisibility(View.VISIBLE);
					mQueryLinear.setVisibility(View.INVISIBLE);
				}
				// This check runs after the fallback, so the no-data image appears only when the
				// recommended list is empty too.
				if (mList == null || mList.size() == 0) {
					mWifiBtn.setVisibility(View.VISIBLE);
					mWifiBtn.setBackgroundResource(R.drawable.nodata);
				} else {
					// 初始化数据
					mWifiBtn.setVisibility(View.GONE);
					initListData();
				}
			}
		}
	}

	/**
	 * 回调接口，失败时的接口
	 */
	@Override
	public void failure(String json) {
		// Failed loads and failed posts both end here and look the same: the no-data image is
		// shown.
		mWifiBtn.setVisibility(View.VISIBLE);
		mWifiBtn.setBackgroundResource(R.drawable.nodata);
	}

	/**
	 * 是List实现自增的排序
	 */
	private void sort() {
		try {
			Collections.sort(mList,
					new Comparator<HomeAgencyContentBean>() {
						@Override
						public int compare(HomeAgencyContentBean lhs,
								HomeAgencyContentBean rhs) {
							String nameLhs = lhs.getFirst_letter();
							String nameRhs = rhs.getFirst_letter();
							// An entry whose first letter is null or empty compares as equal to
							// any other entry.
							if (nameLhs == null || nameRhs == null
									|| "".equals(nameLhs)
									|| "".equals(nameRhs))
								return 0;
							// Letters are compared ignoring case, so "a" against "B" compares "a"
							// with "b" and the "a" entry comes first.
							return nameLhs.toLowerCase().compareTo(
									nameRhs.toLowerCase());
						}
					});
		} catch (IndexOutOfBoundsException e) {
			// Exceptions thrown while sorting are caught here, and the list is left in whatever
			// order it has.
			e.printStackTrace();
		} catch (NullPointerException e) {
		}
	}

}
