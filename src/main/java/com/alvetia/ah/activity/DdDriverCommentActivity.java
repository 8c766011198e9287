/*
 * Paged list of comments about one driver. onCreate loads page 1, and the list view's auto
 * load-more calls onLoadMore, which advances page and requests again. success parses each page and
 * passes it to initListData, which sets or updates the adapter and decides whether more pages may
 * load; failure rolls the page back. isMore marks a load-more request, and it switches the
 * RequestData flag, the completion call and the adapter update method used.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.DdDriverCommentAdapter;
import com.alvetia.ah.bean.DdCommentsContentBean;
import com.alvetia.ah.bean.DdDriverCommentBean;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 真实评论
 */
public class DdDriverCommentActivity extends BaseActivity implements
		SingleLayoutListView.OnLoadMoreListener, RequestData.MyCallBack {
	private SingleLayoutListView mListView = null;
	private DdDriverCommentAdapter mAdapter = null;
	private boolean isMore = false;
	private int page = 1;
	/**
	 * Page size; a first page shorter than this turns load-more off.
	 */
	private int limit = 5;

	private PreferenceService mPreferenceService = null;
	private String user_key = "";
	private String driver_user_key = "";
	private DdDriverCommentBean mResultBean = null;
	private List<DdCommentsContentBean> mList = null;
	private RequestData mRequestData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_dd_driver_comments);
		initView();
		setTitle("评价");
		initWidget();
		requestData();
	}

	private void initWidget() {
		try {
			// The driver key comes from the "flag" extra.
			driver_user_key = getIntent().getStringExtra("flag");
		} catch (NullPointerException e) {
		}
		mListView = (SingleLayoutListView) findViewById(R.id.listView);
		changeListViewScrollbar(mListView);
		mListView.setDivider(null);
		mListView.setCanLoadMore(true);
		mListView.setAutoLoadMore(true);
		mListView.setCanRefresh(false);
		mListView.setOnLoadListener(this);
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
	}

	private void requestData() {
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		// The first load and load-more pass different first flags to RequestData.
		if (isMore) {
			mRequestData.setFlag(false, false);
		} else {
			mRequestData.setFlag(true, false);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		// user_key is sent only when non-empty, while driver_user_key, page and limit are always
		// sent.
		if (!"".equals(user_key)) {
			params.put("user_key", user_key);
		}
		params.put("driver_user_key", driver_user_key);
		params.put("page", page);
		params.put("limit", limit);
		mRequestData.getData("dudriver/more_comment.do", params);
	}

	private void initListData() {
		if (isMore) {
			// Load-more pages go through setModeData, while the first page uses setNotifyData.
			if (mAdapter == null) {
				mAdapter = new DdDriverCommentAdapter(this, mList, true);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setModeData(mList);
				mAdapter.notifyDataSetChanged();
			}
		} else {
			// For example, a first page of 3 comments with limit 5 turns load-more off, overriding
			// the true set in success because this runs after it.
			if (mList != null && mList.size() >= limit) {
				mListView.setCanLoadMore(true);
			} else {
				mListView.setCanLoadMore(false);
			}
			if (mAdapter == null) {
				mAdapter = new DdDriverCommentAdapter(this, mList, true);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setNotifyData(mList);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onLoadMore() {
		isMore = true;
		// page advances before the request; failure undoes the increment so the same page is
		// retried next time.
		page++;
		requestData();
	}

	@Override
	public void success(String json) {
		if (isMore) {
			// Ends the footer's loading state before parsing, whatever the result turns out to be.
			mListView.onLoadMoreComplete();
		}
		mResultBean = FastJsonTools.getBean(json, DdDriverCommentBean.class);
		if (mResultBean != null) {
			mList = mResultBean.getComments();
			// A null comment list stops paging: a first load shows an empty list, and a load-more
			// shows a done toast.
			if (mList == null) {
				mListView.setCanLoadMore(false);
				if (isMore) {
					ShowMessage.showToast(this, "数据加载完毕");
				} else {
					mList = new ArrayList<DdCommentsContentBean>();
					initListData();
				}
			} else {
				// An empty page also stops paging, and a non-empty one turns it back on.
				if (mList.size() == 0) {
					mListView.setCanLoadMore(false);
					if (isMore) {
						ShowMessage.showToast(this, "数据加载完毕");
					}
				} else {
					mListView.setCanLoadMore(true);
				}
				initListData();
			}
		}
	}

	@Override
	public void failure(String json) {
		if (isMore) {
			// Rolls back the page increment made in onLoadMore.
			page--;
			mListView.onLoadMoreComplete();
		}
		ShowMessage.showToast(this, "查询失败");
	}
}
