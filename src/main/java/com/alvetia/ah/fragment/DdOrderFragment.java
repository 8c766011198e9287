/*
 * Loads and displays one tab of the signed-in user's orders, chosen by the "index" argument, and
 * lets rows trigger cancel, delete, sign, finish and confirm actions. The driver or grower role
 * read in initView picks both the endpoint family and which adapter and bean types are used. Every
 * request goes through one shared RequestData whose success and failure callbacks come back to
 * this fragment, and the tag field set just before each request tells success how to parse the
 * reply. Row adapters report user actions through mHandler, which stores the target ids and either
 * asks for confirmation or sends the matching request. List pages are accumulated with page and
 * isMore, while mIdList and the all-orders lists are kept aligned with the displayed rows.
 */
package com.alvetia.ah.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.activity.DdCommentOrderAct;
import com.alvetia.ah.activity.DdGrowerOrderDetailsAct;
import com.alvetia.ah.activity.DdOperationQianYueAct;
import com.alvetia.ah.adapter.DdGrowerOrderAdapter;
import com.alvetia.ah.adapter.DdOrderAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.DdGrowerQyBean;
import com.alvetia.ah.bean.DdGrowerQyConentBean;
import com.alvetia.ah.bean.DdOrderBean;
import com.alvetia.ah.bean.DdOrderContentBean;
import com.alvetia.ah.bean.DdQyBean;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

public class DdOrderFragment extends BaseFragment implements
		SingleLayoutListView.OnLoadMoreListener, CustomDialogs.MyDialog,
		RequestData.MyCallBack {
	
	private View mView = null;
	/**
	 * Tab number from the fragment arguments; 0 to 6 select the list endpoint in requestData, and
	 * only tabs other than 0 open a detail screen on tap.
	 */
	private int index = 0;
	private SingleLayoutListView mListView = null;
	private DdOrderAdapter mAdapter = null;
	private DdGrowerOrderAdapter mGrowerOrderAdapter=null;
	private int identity = 1; // 1:dudriver 2:dugrower
	/**
	 * One-based page number sent to the server; onLoadMore increments it, failure undoes that
	 * increment, and any full reload resets it to 1.
	 */
	private int page = 1;
	/**
	 * Page size sent to the server; a first page shorter than this turns off load-more, for
	 * example 3 rows with limit 5.
	 */
	private int limit = 5;
	private String lng = "";
	private String lat = "";
	private AddressContentBean mAddressContentBean = null;
	private ACache mCache = null;
	/**
	 * True while the request in flight is a load-more page, so replies are appended rather than
	 * replacing the list.
	 */
	private boolean isMore = false;

	private PreferenceService mPreferenceService = null;
	private String user_key = "";

	/**
	 * Holds one map per displayed row, in row order, so click handling and deletions can find a
	 * row's id by position.
	 */
	private List<Map<String, Object>> mIdList = null; // id集合
	private Map<String, Object> mIdMap = null;
	private ImageButton mNoDataButton = null;
	private DdOrderBean mResult = null;
	private DdGrowerQyBean mGrowerResult=null;
	private List<DdGrowerQyConentBean> mGrowerList=null;
	private List<DdGrowerQyConentBean> mAllGrowerList=null; // 全部列表
	private List<DdOrderContentBean> mDriverList = null;
	/**
	 * Accumulates driver orders across all loaded pages; success removes deleted or cancelled rows
	 * from it by position.
	 */
	private List<DdOrderContentBean> mAllDriverList = null; // 全部列表
	private int del_operation_id = 0; // 删除或者取消订单的operation_id
	private int operation_id = 0; // 签约或完成操作的id
	private Intent mIntent = null;
	private boolean isDele = false; // false为取消，否则执行删除
	private int position = 0;
	// 1.网络请求
	private RequestData mRequestData = null;
	/**
	 * success reads this when the reply arrives, so it always reflects the request started last.
	 */
	private int tag = 0; // 0表示请求列表 1代表取消| 删除 2代表签约状态 3代表完成操作
	private Map<String, Object> params = null; // 请求网络的参数

	/**
	 * The bundle must not be null and should carry "index", because onCreate reads getArguments()
	 * without a check; a missing key reads as 0.
	 */
	public static DdOrderFragment getInstance(Bundle bundle) {
		DdOrderFragment fragment = new DdOrderFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		index = getArguments().getInt("index");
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
		// initView must run first because requestData uses the identity, user key and coordinates
		// it loads.
		initView();
		requestData();
	}

	private void initView() {
		mAllGrowerList=new ArrayList<DdGrowerQyConentBean>();
		mAllDriverList = new ArrayList<DdOrderContentBean>();
		mListView = (SingleLayoutListView) mView.findViewById(R.id.listView);
		mIdList = new ArrayList<Map<String, Object>>();
		mPreferenceService = new PreferenceService(getActivity());
		// The role defaults to 1 when the preference has never been stored.
		mPreferenceService.open("isLogin");
		identity = mPreferenceService.getInt("dd_identity", 1);
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		mListView = (SingleLayoutListView) mView.findViewById(R.id.listView);
		changeListViewScrollbar(mListView);
		mListView.setDivider(null);
		mListView.setCanLoadMore(true);
		mListView.setAutoLoadMore(true);
		mListView.setCanRefresh(false);
		mListView.setOnLoadListener(DdOrderFragment.this);
		mNoDataButton = (ImageButton) mView.findViewById(R.id.wifiLogo);
		mListView = (SingleLayoutListView) mView.findViewById(R.id.listView);
		mCache = ACache.get(getActivity());
		// With no cached home location both coordinates stay empty, which makes requestData leave
		// lng and lat out of the request.
		try {
			mAddressContentBean = (AddressContentBean) mCache
					.getAsObject("homeLocation");
			if (mAddressContentBean == null) {
				lat = "";
				lng = "";
			} else {
				lat = mAddressContentBean.getLocationLat();
				lng = mAddressContentBean.getLocationLng();
			}
		} catch (NullPointerException e) {
			// 取不到缓存位置时保持默认坐标
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						Constant.isPush = false;
						// The code treats list positions as one past the matching mIdList index,
						// so pos - 1 maps the tapped row to its id entry.
						int id = Integer.valueOf(""
								+ mIdList.get(pos - 1).get("id"));
						// Taps on tab 0 do nothing; on other tabs the reused Intent opens the
						// comment screen for role 1 or the details screen for role 2.
						if (index != 0) {
							if (mIntent == null)
								mIntent = new Intent();
							mIntent.putExtra("id", id);
							mIntent.putExtra("index", index);
							switch (identity) {
							case 1:
								mIntent.setClass(getActivity(),
										DdCommentOrderAct.class);
								break;
							case 2:
								mIntent.setClass(getActivity(),
										DdGrowerOrderDetailsAct.class);
								break;
							}
							startActivity(mIntent);
						}
					}
				});
	}

	// 2.网络请求
	private void requestData() {
		tag = 0;
		if (mRequestData == null)
			mRequestData = new RequestData(getActivity(), this);
		// First-page loads and load-more pages pass a different first flag to RequestData.
		if (!isMore) {
			mRequestData.setFlag(true, true);
		} else {
			mRequestData.setFlag(false, true);
		}
		params = new HashMap<String, Object>();
		params.put("user_key", user_key);
		// Coordinates are sent only when both are non-empty.
		if (!lng.equals("") && !lat.equals("")) {
			params.put("lng", lng);
			params.put("lat", lat);
		}
		params.put("page", page);
		params.put("limit", limit);
		String url = "";
		/**
		 * 用户身份判断网络请求的url
		 */
		if (identity == 1) {
			// An index outside 0 to 6, or a role other than 1 or 2, leaves the url empty.
			switch (index) {
			case 0:
				url = "dudriver/all_order.do";
				break;
			case 1:
				url = "dudriver/signing_list.do";
				break;
			case 2:
				url = "dudriver/operating_list.do";
				break;
			case 3:
				url = "dudriver/receipt_list.do";
				break;
			case 4:
				url = "dudriver/rating_list.do";
				break;
			case 5:
				url = "dudriver/finished_list.do";
				break;
			case 6:
				url = "dudriver/canceled_list.do";
				break;
			}
		} else if (identity == 2) {
			switch (index) {
			case 0:
				url = "dugrower/all_order.do";
				break;
			case 1:
				url = "dugrower/signing_list.do";
				break;
			case 2:
				url = "dugrower/operating_list.do";
				break;
			case 3:
				url = "dugrower/paying.do";
				break;
			case 4:
				url = "dugrower/rating_list.do";
				break;
			case 5:
				url = "dugrower/finished_list.do";
				break;
			case 6:
				url = "dugrower/canceled_list.do";
				break;
			}
		}
		mRequestData.getData(url, params);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initListData() throws NullPointerException {
		// Load-more path: ids of the new page are appended to mIdList so its indexes keep matching
		// rows across all pages.
		if (isMore) {
			for (int i = 0; i < mDriverList.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("logo", mDriverList.get(i).getAvatar());
				mIdMap.put("id", mDriverList.get(i).getId());
				mIdList.add(mIdMap);
			}
			// The adapter is created here only if no first page built one; otherwise the new page
			// is handed to the existing adapter and the list is refreshed.
			if (mAdapter == null) {
				if (mDriverList != null) {
					mAdapter = new DdOrderAdapter(getActivity(), mDriverList,
							DdOrderFragment.this);
					mAdapter.setIndex(index);
					mListView.setAdapter(mAdapter);
				}
			} else {
				if (mDriverList != null) {
					mAdapter.setIndex(index);
					mAdapter.setModeData(mDriverList);
					mAdapter.notifyDataSetChanged();
				}
			}
			// Re-registering the handler lets the adapter post row actions back to this fragment.
			mAdapter.initHandler(mHandler);
		} else {
			// First-page path: this overrides the load-more setting chosen in initListData(String)
			// by comparing the row count with limit.
			if (mDriverList.size() < limit) {
				mListView.setCanLoadMore(false);
			} else {
				mListView.setCanLoadMore(true);
			}
			// A first page replaces everything, so old ids are dropped before the new page's ids
			// are added.
			if (mIdList != null)
				mIdList.clear();
			for (int i = 0; i < mDriverList.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("logo", mDriverList.get(i).getAvatar());
				mIdMap.put("id", mDriverList.get(i).getId());
				mIdList.add(mIdMap);
			}
			// A new adapter is built on each first-page load, dropping rows from earlier pages.
			if (mDriverList != null) {
				mAdapter = new DdOrderAdapter(getActivity(), mDriverList,
						DdOrderFragment.this);
				mAdapter.setIndex(index);
				mListView.setAdapter(mAdapter);
				mAdapter.initHandler(mHandler);
			}
		}
	}
	/**
	 * Same flow as initListData() for the grower role, except the row id comes from
	 * getOperation_id and no logo is stored.
	 */
	private void initGrowerListData() throws NullPointerException {
		if (isMore) {
			for (int i = 0; i < mGrowerList.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("id", mGrowerList.get(i).getOperation_id());
				mIdList.add(mIdMap);
			}
			if (mGrowerOrderAdapter == null) {
				mGrowerOrderAdapter = new DdGrowerOrderAdapter(getActivity(), mGrowerList,
						DdOrderFragment.this);
				mGrowerOrderAdapter.setIndex(index);
				mListView.setAdapter(mGrowerOrderAdapter);
			} else {
				mGrowerOrderAdapter.setIndex(index);
				mGrowerOrderAdapter.setModeData(mGrowerList);
				mGrowerOrderAdapter.notifyDataSetChanged();
			}
			mGrowerOrderAdapter.initHandler(mHandler);
		} else {
			if (mGrowerList.size() < limit) {
				mListView.setCanLoadMore(false);
			} else {
				mListView.setCanLoadMore(true);
			}
			if (mIdList != null)
				mIdList.clear();
			for (int i = 0; i < mGrowerList.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("id", mGrowerList.get(i).getOperation_id());
				mIdList.add(mIdMap);
			}
				mGrowerOrderAdapter = new DdGrowerOrderAdapter(getActivity(), mGrowerList,
						DdOrderFragment.this);
				mGrowerOrderAdapter.setIndex(index);
				mListView.setAdapter(mGrowerOrderAdapter);
				mGrowerOrderAdapter.initHandler(mHandler);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 comes from the sign screen started in success, and it reloads page 1
		// whatever the result; any other request reloads only on RESULT_OK.
		if (requestCode == 3) {
			isMore = false;
			page = 1;
			requestData();
		} else if (resultCode == getActivity().RESULT_OK) {
			isMore = false;
			page = 1;
			requestData();
		}
	}

	/**
	 * arg1 and arg2 carry values posted by the adapters: for 0 and 1 they are the row position and
	 * operation id; for the other codes arg1 is the operation id.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Codes 0 and 1 only remember the target and show a confirmation dialog; sure() sends
			// the request, and isDele decides between delete and cancel.
			case 0:
				isDele = true;
				position = msg.arg1;
				del_operation_id = msg.arg2;
				CustomDialogs.showNoticeDialog("\u786e\u8ba4\u8981\u5220\u9664\u8be5\u8ba2\u5355\uff1f", "\u786e\u5b9a", "\u53d6\u6d88",
						getActivity(), DdOrderFragment.this);
				break;
			case 1:
				isDele = false;
				position = msg.arg1;
				del_operation_id = msg.arg2;
				CustomDialogs.showNoticeDialog("\u786e\u8ba4\u8981\u53d6\u6d88\u8be5\u8ba2\u5355\uff1f", "\u786e\u5b9a", "\u53d6\u6d88",
						getActivity(), DdOrderFragment.this);
				break;
			// Codes 2, 4 and 9 map to flags 0, 1 and 2 in driverFinishOperation.
			case 2:
				operation_id = msg.arg1;
				driverFinishOperation(operation_id, 0);
				break;
			case 3:
				operation_id = msg.arg1;
				requestQianYueState();
				break;
			case 4:
				operation_id = msg.arg1;
				driverFinishOperation(operation_id, 1);
				break;
			case 9:
				operation_id = msg.arg1;
				driverFinishOperation(operation_id, 2);
				break;
			}
		}
	};

	/**
	 * 取消|删除该订单
	 */
	private void cancelAdel(int operation_id) {
		tag = 1;
		if (mRequestData == null)
			mRequestData = new RequestData(getActivity(), this);
		// The cancel and delete request sets its own RequestData parameter and flags.
		mRequestData.setParameter(false);
		mRequestData.setFlag(true, false);
		params = new HashMap<String, Object>();
		params.put("operation_id", operation_id);
		params.put("user_key", user_key);
		String url = "";
		switch (identity) {
		case 1:
			if (isDele) {
				url = "dudriver/delete_order.do"; // 删除订单
			} else {
				url = "dudriver/cancel_order.do"; // 取消订单
			}
			break;
		case 2:
			if (isDele) {
				url = "dugrower/delete_order.do"; // 删除订单
			} else {
				url = "dugrower/cancel_order.do"; // 取消订单
			}
			break;
		}
		mRequestData.postData(url, params);
	}

	/**
	 * 签约状态
	 */
	private void requestQianYueState() {
		tag = 2;
		if (mRequestData == null)
			mRequestData = new RequestData(getActivity(), this);
		String sign_url = "";
		switch (identity) {
		case 1:
			sign_url = "dudriver/sign.do";
			break;
		case 2:
			sign_url = "dugrower/sign.do";
			break;
		}
		params = new HashMap<String, Object>();
		params.put("user_key", user_key);
		// The operation id is sent as a string here, while the other actions send it as an int.
		params.put("operation_id", "" + operation_id);
		mRequestData.postData(sign_url, params);
	}

	/**
	 * 完成操作
	 */
	private void driverFinishOperation(int operation_id, int flag) {
		tag = 3;
		if (mRequestData == null)
			mRequestData = new RequestData(getActivity(), this);
		params = new HashMap<String, Object>();
		params.put("user_key", user_key);
		params.put("operation_id", operation_id);
		String url = "";
		// Flag 0 always uses the grower endpoint, and flags 1 and 2 always use driver endpoints,
		// whatever the stored role.
		switch (flag) {
		case 0:
			url = "dugrower/reselect_quoted.do";
			break;
		case 1:
			url = "dudriver/finish_operation.do"; // 完成操作
			break;
		case 2:
			url = "dudriver/confirm_received.do";
			break;
		}
		mRequestData.postData(url, params);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// The page is incremented before the request; failure decrements it again so the same page
		// is requested on the next attempt, for example page 3 failing goes back to 2.
		isMore = true;
		page++;
		requestData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mIdList != null)
			mIdList.clear();
	}

	@Override
	public void sure() {
		// del_operation_id and isDele were set by mHandler when the dialog was opened.
		cancelAdel(del_operation_id);
	}

	@Override
	public void cancel() {
	}

	// 3.显示数据
	@Override
	public void success(String json) {
		switch (tag) {
		case 0:
			// Calls the String overload, which parses the reply and then calls the no-argument
			// initListData or initGrowerListData.
			initListData(json); //初始化数据；
			break;
		case 1:
			DDResultBean mCancelOrDdResultBean = FastJsonTools.getBean(json,
					DDResultBean.class);
			if (mCancelOrDdResultBean != null) {
				if (isDele) {
					ShowMessage.showToast(getActivity(), "\u5220\u9664\u6210\u529f");
				} else {
					ShowMessage.showToast(getActivity(), "\u53d6\u6d88\u6210\u529f");
				}
				// Removing the same position from the all-orders list and mIdList keeps both
				// aligned with the displayed rows.
				switch (identity) {
				case 1:
					mAllDriverList.remove(position);
					mIdList.remove(position);
					mAdapter.setNotifyData(mAllDriverList);
					mAdapter.notifyDataSetChanged();
					break;
				case 2:
					mAllGrowerList.remove(position);
					mIdList.remove(position);
					mGrowerOrderAdapter.setNotifyData(mAllGrowerList);
					mGrowerOrderAdapter.notifyDataSetChanged();
					break;
				}
			}
			break;
		case 2:
			DdQyBean mDdOrderBean = FastJsonTools.getBean(json, DdQyBean.class);
			if (mDdOrderBean != null) {
				Intent intent = new Intent(getActivity(),
						DdOperationQianYueAct.class);
				intent.putExtra("state", mDdOrderBean.getSign_method());
				intent.putExtra("operation_id", operation_id);
				// Request code 3 makes onActivityResult reload the first page when the sign screen
				// returns.
				startActivityForResult(intent, 3);
				// 跳转签约
			}
			break;
		case 3:
			DDResultBean mDDResultBean = FastJsonTools.getBean(json,
					DDResultBean.class);
			if (mDDResultBean != null) {
				ShowMessage.showToast(getActivity(), "\u63d0\u4ea4\u6210\u529f");
				// After a successful action the list is reloaded from page 1 so row states come
				// from the server.
				isMore = false;
				page = 1;
				requestData();
			}
			break;
		}
	}

	private void initListData(String json) {
		// Ends the list's load-more state before the reply is processed, whatever it contains.
		if (isMore) {
			mListView.onLoadMoreComplete();
		}
		switch (identity) {
		case 1:
			mResult = FastJsonTools.getBean(json, DdOrderBean.class);
			if (mResult != null) {
				mDriverList = mResult.getOrders();
				// A reply with no orders list shows the empty state and stops load-more; on a
				// first page an empty list is built so the adapter is replaced and old rows
				// disappear.
				if (mDriverList == null) {
					mNoDataButton.setVisibility(View.VISIBLE);
					mListView.setCanLoadMore(false);
					if (isMore) {
						ShowMessage.showToast(getActivity(), "\u6570\u636e\u52a0\u8f7d\u5b8c\u6bd5");
					} else {
						mDriverList = new ArrayList<DdOrderContentBean>();
						try {
							initListData();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
					return;
				}
				// An empty page on load-more only shows a toast and keeps the rows already loaded;
				// an empty first page shows the no-data button.
				if (mDriverList.size() == 0) {
					mListView.setCanLoadMore(false);
					if (isMore) {
						ShowMessage.showToast(getActivity(), "\u6570\u636e\u52a0\u8f7d\u5b8c\u6bd5");
					} else {
						mNoDataButton.setVisibility(View.VISIBLE);
					}
				}else{
					mNoDataButton.setVisibility(View.GONE);
					mListView.setCanLoadMore(true);
				}
				// 刷新第一页时重建全部列表
				if (!isMore)
					mAllDriverList.clear();
				// New rows are appended after the clear, so this list holds every loaded page in
				// display order.
				mAllDriverList.addAll(mDriverList);
				try {
					initListData();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			break;
		case 2:
			// Grower replies follow the same rules as the driver case above, using DdGrowerQyBean.
			mGrowerResult=FastJsonTools.getBean(json, DdGrowerQyBean.class);
			if(mGrowerResult!=null){
				mGrowerList = mGrowerResult.getOrders();
				if(mGrowerList==null){
					mNoDataButton.setVisibility(View.VISIBLE);
					mListView.setCanLoadMore(false);
					if (isMore) {
						ShowMessage.showToast(getActivity(), "\u6570\u636e\u52a0\u8f7d\u5b8c\u6bd5");
					} else {
						mGrowerList = new ArrayList<DdGrowerQyConentBean>();
						try {
							initGrowerListData();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
					return;
				}
				if (mGrowerList.size() == 0) {
					mListView.setCanLoadMore(false);
					if (isMore) {
						ShowMessage.showToast(getActivity(), "\u6570\u636e\u52a0\u8f7d\u5b8c\u6bd5");
					} else {
						mNoDataButton.setVisibility(View.VISIBLE);
					}
				}else{
					mNoDataButton.setVisibility(View.GONE);
					mListView.setCanLoadMore(true);
				}
				// 刷新第一页时重建全部列表
				if (!isMore)
					mAllGrowerList.clear();
				mAllGrowerList.addAll(mGrowerList);
				try {
					initGrowerListData();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void failure(String json) {
		// Only failed list loads undo the page increment; on a first page or an action request the
		// no-data button is shown instead.
		if (isMore) {
			if (tag == 0)
				page--;
		} else {
			mNoDataButton.setVisibility(View.VISIBLE);
		}
		String msg = "";
		// The error message is read with the list bean of the current role, whichever request
		// failed; when the reply cannot be parsed an empty message is shown.
		switch (identity) {
		case 1:
			mResult = FastJsonTools.getBean(json, DdOrderBean.class);
			if (mResult != null)
				msg = mResult.getMsg();
			break;
		case 2:
			mGrowerResult = FastJsonTools.getBean(json, DdGrowerQyBean.class);
			if (mGrowerResult != null)
				msg = mGrowerResult.getMsg();
			break;
		}
		ShowMessage.showToast(getActivity(), msg);
	}
}
