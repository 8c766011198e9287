/*
 * Shows a paged list of quotes for one operation and lets the user pick one of them. The
 * operation_id comes from the fragment arguments, and onActivityCreated sets up the list before
 * fetching page 1 from quoted_detail.do. Each automatic load-more raises page and fetches again
 * with isMore set. The success handler parses the reply into mDriverList, and initListData hands
 * that list to the adapter. The adapter also gets mHandler: a what-0 message carries a quote id in
 * arg1, and submitData posts it to select_quoted.do; any parsed reply to that post ends the host
 * activity with RESULT_OK.
 */
package com.alvetia.ah.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.DdGrowerBjMesAdapter;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.DdGrowerBjMesBean;
import com.alvetia.ah.bean.DdGrowerBjMesContentBean;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DdGrowerBjMsgFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, SingleLayoutListView.OnLoadMoreListener,
		RequestData.MyCallBack {
	// View
	private View mView = null;
	// Listview
	private SingleLayoutListView mListView = null;
	// adapter
	private DdGrowerBjMesAdapter mAdapter = null;
	// id
	private static int id;
	// operation_id
	private int operation_id = 0;
	// preference
	private PreferenceService mPreferenceService = null;
	// userKey
	private String user_key = "";
	// list
	private List<Map<String, Object>> mIdList = null;
	// map
	private Map<String, Object> mIdMap = null;
	// no data
	private ImageButton mNoDataButton = null;
	// bean
	private DdGrowerBjMesBean mResult = null;
	// list
	private List<DdGrowerBjMesContentBean> mDriverList = null;
	// submit result
	private DDResultBean mSubmitResult;
	// page
	private boolean isMore = false;
	/**
	 * Page numbers start at 1. onLoadMore raises the page before it requests, and a failed
	 * load-more lowers it again so the same page is asked for next time. For example, with page 1
	 * shown, load-more asks for page 2; if that fails, page goes back to 1.
	 */
	private int page = 1;
	/**
	 * Page size sent to the server. On a first load, a reply shorter than this (say 3 items) turns
	 * load-more off in initListData.
	 */
	private int limit = 5;
	// operation_quote_id
	private int operation_quote_id = 0;
	// request data
	private RequestData mRequestData = null;
	/**
	 * The list load and the select post share the success and failure handlers; the select post's
	 * own callback sets this flag while it hands its response to them.
	 */
	private boolean isPostData = false;
	// params
	private Map<String, Object> mParams = null;

	public static DdGrowerBjMsgFragment getInstance(Bundle bundle) {
		DdGrowerBjMsgFragment mFragment = new DdGrowerBjMsgFragment();
		mFragment.setArguments(bundle);
		return mFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null unless arguments were set, so the fragment must be built through
		// getInstance.
		operation_id = getArguments().getInt("operation_id", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_dd_order, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// initView has to run first, because the response handlers use mListView and
		// mNoDataButton.
		requestData();
	}

	@SuppressLint("ShowToast")
	private void initView() {
		mListView = (SingleLayoutListView) mView.findViewById(R.id.listView);
		mIdList = new ArrayList<Map<String, Object>>();
		mNoDataButton = (ImageButton) mView.findViewById(R.id.wifiLogo);

		mPreferenceService = new PreferenceService(getActivity());
		mPreferenceService.open("isLogin");
		// The key is read from the "isLogin" preferences and falls back to an empty string, which
		// is then sent as it is.
		user_key = mPreferenceService.getString(Constant.USERKEY, "");

		mListView.setOnItemClickListener(this);

		mListView.setDivider(null);
		// Load-more fires on its own and refresh is turned off, so page only goes forward.
		mListView.setCanLoadMore(true);
		mListView.setAutoLoadMore(true);
		mListView.setCanRefresh(false);
		mListView.setOnLoadListener(this);
	}

	private void requestData()
	{
		isPostData = false; 
		if(mRequestData == null)
		{
			mRequestData = new RequestData(getActivity(), this);
		}
		
		isPostData = false;
		if(isMore)
		{
			mRequestData.setFlag(false, true);
		}else
		{
			mRequestData.setFlag(true, true);
		}
		// A new map is built on every call, so the operation_quote_id that submitData puts in the
		// same field is never sent with a list request.
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("operation_id", operation_id);
		mParams.put("page", page);
		mParams.put("limit", limit);
		
		mRequestData.getData("dugrower/quoted_detail.do", mParams);
	}

	@SuppressWarnings("deprecation")
	private void initListData() {
		// On load-more, the new page's ids are added after the earlier ones and the page goes to
		// the adapter through setModeData. A first load clears mIdList first and uses
		// setNotifyData.
		if (isMore) {
			for (int i = 0; i < mDriverList.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("logo", mDriverList.get(i).getAvatar());
				mIdMap.put("id", mDriverList.get(i).getId());
				mIdList.add(mIdMap);
			}
			if (mAdapter == null) {
				mAdapter = new DdGrowerBjMesAdapter(getActivity(), mDriverList,
						mHandler);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setModeData(mDriverList);
				mAdapter.notifyDataSetChanged();
			}
		} else {
			// Whether more pages exist is judged only by whether this page came back full.
			if (mDriverList.size() < limit) {
				mListView.setCanLoadMore(false);
			} else {
				mListView.setCanLoadMore(true);
			}
			if (mIdList != null) {
				mIdList.clear();
			}
			
			for (int i = 0; i < mDriverList.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("logo", mDriverList.get(i).getAvatar());
				mIdMap.put("id", mDriverList.get(i).getId());
				mIdList.add(mIdMap);
			}
			if (mAdapter == null) {
				mAdapter = new DdGrowerBjMesAdapter(getActivity(), mDriverList,
						mHandler);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setNotifyData(mDriverList);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onLoadMore() {
		// isMore is never set back to false here, so every reply after the first load-more takes
		// the load-more branches.
		isMore = true;
		page += 1;
		requestData();
	}

	// handler
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 0 is handled. Its arg1 becomes the quote id that submitData posts.
			switch (msg.what) {
			case 0:
				operation_quote_id = msg.arg1;
				submitData();
				break;
			}
		};
	};

	private void submitData() {
		
		// Uses its own RequestData so the list's mRequestData stays as it is. Its callback is then
		// replaced by one that raises isPostData around each call to the shared handlers.
		RequestData request = new RequestData(getActivity(), this);
		request.mCallBack = new RequestData.MyCallBack() {
			@Override
			public void success(String result) {
				isPostData = true;
				DdGrowerBjMsgFragment.this.success(result);
				isPostData = false;
			}

			@Override
			public void failure(String result) {
				isPostData = true;
				DdGrowerBjMsgFragment.this.failure(result);
				isPostData = false;
			}
		};
		request.setFlag(true, true);
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("operation_quote_id", operation_quote_id);
		
		request.postData("dugrower/select_quoted.do", mParams);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mIdList != null) {
			mIdList.clear();
		}
	}

	@Override
	public void success(String result) {
		// With isPostData false, the reply belongs to the quote list.
		if(!isPostData)
		{
			if (isMore) {
				// The load-more footer is finished before parsing, so it is released even when the
				// reply does not parse.
				mListView.onLoadMoreComplete();
			}
			
			mResult = FastJsonTools.getBean(result, DdGrowerBjMesBean.class);
			if (mResult != null) {
				mDriverList = mResult.getOperation_quote_map();
				// On a first load, a null list shows an empty adapter without the no-data button,
				// while an empty list shows the button. On load-more, both only show the
				// end-of-data toast.
				if (mDriverList == null) {
					mListView.setCanLoadMore(false);
					if (isMore) {
						ShowMessage.showToast(getActivity(), "数据加载完毕");
					} else {
						mDriverList = new ArrayList<DdGrowerBjMesContentBean>();
						initListData();
					}
				} else if (mDriverList.size() == 0) {
					mListView.setCanLoadMore(false);
					if (isMore) {
						ShowMessage.showToast(getActivity(), "数据加载完毕");
					} else {
						mNoDataButton.setVisibility(View.VISIBLE);
						initListData();
					}
				} else {
					mNoDataButton.setVisibility(View.GONE);
					mListView.setCanLoadMore(true);
					initListData();
				}
			}
		}else
		{
			// Any reply that parses as DDResultBean counts as a successful selection and closes
			// the screen.
			mSubmitResult = FastJsonTools.getBean(result, DDResultBean.class);
			
			if(mSubmitResult != null)
			{
				ShowMessage.showToast(getActivity(), "谢谢，数据已提交成功");
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		}
		
	}

	@Override
	public void failure(String result) {
		if(!isPostData)
		{
			if (isMore) {
				// Undoes the page increment from onLoadMore.
				page -= 1;
				mListView.onLoadMoreComplete();
			} else {
				mNoDataButton.setVisibility(View.VISIBLE);
			}
			mResult = FastJsonTools.getBean(result, DdGrowerBjMesBean.class);
			if (mResult != null) {
				String msg = mResult.getMsg();
				ShowMessage.showToast(getActivity(), msg);
			}
		}else
		{
			// Submit failures are parsed with the list bean only to read its message.
			DdGrowerBjMesBean submitFailure = FastJsonTools.getBean(result, DdGrowerBjMesBean.class);
			if (submitFailure != null) {
				ShowMessage.showToast(getActivity(), submitFailure.getMsg());
			}
		}
		
	}

}
