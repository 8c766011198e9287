/*
 * Shows a paged list of quotes for one of two identities read from preferences, 1 (driver) or 2
 * (grower), with the endpoint chosen from that identity and the "flag" argument. requestData sends
 * the query through RequestData, and the answer comes back to success or failure; isRequest and
 * isMore tell those callbacks whether it was a list fetch, a next-page fetch or a cancel/delete
 * post. Messages sent to mHandler, which both adapters receive, store a row position and operation
 * id and open a confirm dialog; sure() then posts the cancel or delete. mIdList runs parallel to
 * the list rows and gives onItemClick the id and avatar for the details screen.
 */
package com.alvetia.ah.fragment;

import android.app.Activity;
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
import com.alvetia.ah.activity.DdOperationDetailsAct;
import com.alvetia.ah.adapter.DdBjAdapter;
import com.alvetia.ah.adapter.DdGrowerYbjAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.DdQuotesBean;
import com.alvetia.ah.bean.DdQuotesContentBean;
import com.alvetia.ah.bean.DdoperationMapBean;
import com.alvetia.ah.bean.DdoperationMapContentBean;
import com.alvetia.ah.custom.CustomProgress;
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

public class DdOfferedFragment extends BaseFragment implements
		SingleLayoutListView.OnLoadMoreListener, AdapterView.OnItemClickListener, CustomDialogs.MyDialog, RequestData.MyCallBack {

	//ListView的View视图;
	private View mView;
	//ListView类;
	private SingleLayoutListView mListView = null;
	//无数据时默认显示
	private ImageButton mNoDataButton = null;
	//司机报价Adapter类
	private DdBjAdapter mAdapter = null;
	//果农已报价Adapter类
	private DdGrowerYbjAdapter mGrowerYbjAdapter =null;
	//身份标识1:司机;2:果农
	private int identity = 1;
	//开始页数
	private int page = 1;
	//每页的条数
	private int limit = 5;
	//经度
	private String lng = "";
	//纬度
	private String lat = "";
	//本地的位置信息
	private AddressContentBean mAddressContentBean = null;
	// 本地缓存类
	private ACache mCache = null;
	// 网络加载对话框
	private CustomProgress customProgress = null;
	// 是否加载更多
	private boolean isMore = false;
	// 数据持久化类
	private PreferenceService mPreferenceService = null;
	// 用户关键字
	private String user_key = "";
	// ID集合
	private List<Map<String, Object>> mIdList = null;
	/**
	 * Scratch map for one row; each loop iteration allocates a new one, so entries in mIdList are
	 * never shared.
	 */
	private Map<String, Object> mIdMap = null;
	//司机已报价
	private DdQuotesBean mResult = null;
	//司机已报价数据
	private List<DdQuotesContentBean> mDriverList = null;
    //果农报价数据
	private List<DdoperationMapContentBean> mGrowerList = null;
	/**
	 * Parsed grower response; failure also reuses it to read the error message.
	 */
	private DdoperationMapBean mGrowerResult =null;
	//列表类型标记
	private String flag = "driver_yes";
	/**
	 * Grower rows gathered across pages, only when flag is "grower_yes"; success removes from it
	 * by row position after a cancel.
	 */
	private List<DdoperationMapContentBean> mAllGrowerList = null;
	/**
	 * Driver rows gathered across pages, only when flag is "driver_yes"; success removes from it
	 * by row position after a cancel or delete.
	 */
	private List<DdQuotesContentBean> mAllDriverList = null;
	// Intent跳转的类;
	private Intent mIntent = null;
	//删除报价的位置;
	private int position = 0;
	//删除报价的Id;
	private int operation_id = 0;
	//是否删除（true:删除;false:取消）;
	private boolean isDelete = false;
	//数据请求类
	private RequestData mRequestData = null;
	//是否是RequestData类的请求标记
	private boolean isRequest = true;

	/**
	 * The bundle should carry a "flag" string, because onCreate replaces the default with it and
	 * requestData calls equals on it.
	 */
	public static DdOfferedFragment getInstance(Bundle bundle) {
		DdOfferedFragment mNotyreadFragment = new DdOfferedFragment();
		mNotyreadFragment.setArguments(bundle);
		return mNotyreadFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flag = getArguments().getString("flag");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the fragment framework attaches the returned view.
		mView = inflater.inflate(R.layout.fragment_dd_order, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// initView must run first: requestData reads user_key, identity, lat and lng, which
		// initView sets.
		requestData();
	}

	/**
	 * ListView初始化
	 */
	private void initView() {
		mAllDriverList = new ArrayList<DdQuotesContentBean>();
		mAllGrowerList = new ArrayList<DdoperationMapContentBean>();
		mIdList = new ArrayList<Map<String, Object>>();
		mPreferenceService = new PreferenceService(getActivity());
		// The preference file is opened under "isLogin" before the user key and identity are read
		// from it.
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		// With no stored identity the list behaves as the driver list (1).
		identity = mPreferenceService.getInt("dd_identity", 1);
		mListView = (SingleLayoutListView) mView.findViewById(R.id.listView);
		changeListViewScrollbar(mListView);
		mListView.setDivider(null);
		// Paging comes only from load-more at the bottom; pull-to-refresh is off, so onLoadMore is
		// the single page trigger.
		mListView.setCanLoadMore(true);
		mListView.setAutoLoadMore(true);
		mListView.setCanRefresh(false);
		mListView.setOnLoadListener(this);
		mListView.setOnItemClickListener(this);
		mNoDataButton = (ImageButton) mView.findViewById(R.id.wifiLogo);
		mListView = (SingleLayoutListView) mView.findViewById(R.id.listView);
		mCache = ACache.get(getActivity());
		// 获取经度,纬度;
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

		}
	}
	
	/**
     * 请求数据
     */
    private void requestData(){
    	// Marks the coming callback as a list fetch, so success parses it as rows and not as a
    	// cancel/delete result.
    	isRequest = true;
       if(mRequestData ==null){
    	 mRequestData = new RequestData(getActivity(),this);
       }		
       // The first argument to setFlag is false only for a next-page fetch.
       if (isMore) {
   		mRequestData.setFlag(false, true);
   	} else {
   		mRequestData.setFlag(true, true);
   	 }
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", user_key);
		// Coordinates are sent only when both are non-empty.
		if (!lng.equals("") && !lat.equals("")) {
			params.put("lng", lng);
			params.put("lat", lat);
		}
		params.put("page", page);
		params.put("limit", limit);
		String url = "";
		// Identity 1 with "driver_yes" asks dudriver/quoted.do and with "driver_no"
		// dudriver/ordered.do; identity 2 with "grower_yes" or "grower_no" asks the grower
		// endpoints; any other pair leaves url empty.
		if (identity == 1) {
			if (flag.equals("driver_yes")) {
				url = "dudriver/quoted.do";
			}else if(flag.equals("driver_no")){
				url ="dudriver/ordered.do";
			}
		} else if (identity == 2) {
			if (flag.equals("grower_yes")) {
				url = "dugrower/quoted.do";
			}else if(flag.equals("grower_no")){
				url ="dugrower/not_quoted.do";
			}
		}
		mRequestData.getData(url, params);
    }
	
	/**
	 * 司机已报价列表；
	 */
	private void initListData() {
		// On a next page the new rows are appended to mIdList and handed to the adapter with
		// setModeData; on a first page mIdList is rebuilt and setNotifyData is used instead.
		if (isMore) {
			for (int i = 0; i < mDriverList.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("logo", mDriverList.get(i).getAvatar());
				if (identity != 2) {
					mIdMap.put("id", mDriverList.get(i).getId());
				}
				mIdList.add(mIdMap);
			}
			if (mAdapter == null) {
				mAdapter = new DdBjAdapter(getActivity(), mDriverList,mHandler);
				mAdapter.setIndex(7, identity,flag);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setIndex(7, identity,flag);
				mAdapter.setModeData(mDriverList);
				mAdapter.notifyDataSetChanged();
			}
		} else {
			// A short first page ends paging: with limit 5, three rows turn load-more off, five
			// leave it on.
			if (mDriverList.size() < limit) {
				mListView.setCanLoadMore(false);
			} else {
				mListView.setCanLoadMore(true);
			}
			if (mIdList != null) {
				mIdList.clear();
			}
			// mIdList is rebuilt in row order so that onItemClick can look a row up by its list
			// position.
			for (int i = 0; i < mDriverList.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("logo", mDriverList.get(i).getAvatar());
				if (identity != 2) {
					mIdMap.put("id", mDriverList.get(i).getId());
				}
				mIdList.add(mIdMap);
			}
			if (mAdapter == null) {
				mAdapter = new DdBjAdapter(getActivity(), mDriverList,mHandler);
				mAdapter.setIndex(7, identity,flag);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setIndex(7, identity,flag);
				mAdapter.setNotifyData(mDriverList);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 果农已报价列表
	 */
	private void initGrpwerListData(){
		// Same two paths as initListData, for grower rows in DdGrowerYbjAdapter; here each mIdList
		// entry always gets an "id".
		if (isMore) {
			for (int i = 0; i < mGrowerList.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("logo", mGrowerList.get(i).getAvatar());
				mIdMap.put("id", mGrowerList.get(i).getId());
				mIdList.add(mIdMap);
			}
			if (mGrowerYbjAdapter == null) {
				mGrowerYbjAdapter = new DdGrowerYbjAdapter(getActivity(), mGrowerList,mHandler,this);
				mListView.setAdapter(mGrowerYbjAdapter);
				mGrowerYbjAdapter.setFlag(flag);
			} else {
				mGrowerYbjAdapter.setModeData(mGrowerList);
				mGrowerYbjAdapter.notifyDataSetChanged();
				mGrowerYbjAdapter.setFlag(flag);
			}
		} else {
			// As for drivers, fewer rows than limit on the first page turns load-more off.
			if (mGrowerList.size() < limit) {
				mListView.setCanLoadMore(false);
			} else {
				mListView.setCanLoadMore(true);
			}
			if (mIdList != null) {
				mIdList.clear();
			}
			for (int i = 0; i < mGrowerList.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("logo", mGrowerList.get(i).getAvatar());
				mIdMap.put("id", mGrowerList.get(i).getId());
				mIdList.add(mIdMap);
			}
			if (mAdapter == null) {
				mGrowerYbjAdapter = new DdGrowerYbjAdapter(getActivity(), mGrowerList,mHandler,this);
				mListView.setAdapter(mGrowerYbjAdapter);
				mGrowerYbjAdapter.setFlag(flag);
			} else {
				mGrowerYbjAdapter.setNotifyData(mGrowerList);
				mGrowerYbjAdapter.notifyDataSetChanged();
				mGrowerYbjAdapter.setFlag(flag);
			}
		  }
		
	}

	/**
	 * The clicked position is shifted down by one before indexing mIdList, so list position 3
	 * reads entry 2.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Constant.isPush = false;
		String logo = "" + mIdList.get(position - 1).get("logo");
		// The stored id is turned into text and parsed back, so the entry must hold a number.
		int id = Integer
				.parseInt("" + mIdList.get(position - 1).get("id"));
		if (mIntent == null) {
			mIntent = new Intent();
		}
		mIntent.putExtra("id", id);
		mIntent.putExtra("logo", logo);
		// "flag" is fixed to "bj" while "tag" carries this list's own flag, so the details screen
		// gets both.
		mIntent.putExtra("flag", "bj");
		mIntent.putExtra("tag", flag);
		mIntent.putExtra("isSave", false);
		mIntent.setClass(getActivity(),
				DdOperationDetailsAct.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(mIntent);
	}
	
	/**
	 * 取消/删除报价
	 */
   private void cancelBj(int operation_id,int position){
	   // Marks the coming callback as a cancel/delete result, so success removes a row and does
	   // not parse a list.
	   isRequest =false;
	   if (mRequestData == null) {
			mRequestData = new RequestData(getActivity(), this);
		}
	   mRequestData.setFlag(true, false);
	   mRequestData.setParameter(false);
	   Map<String, Object> params = new HashMap<String, Object>();
   	   params.put("operation_id", operation_id);
       params.put("user_key", user_key);
       
       String url ="";
       // Drivers delete or cancel depending on isDelete; growers always post to the cancel
       // endpoint, and any other identity leaves url empty.
       switch (identity) {
		case 1:
			if (isDelete) {
				url ="dudriver/delete_quoted.do";
			}else {
				url ="dudriver/cancel_quoted.do";
			}
			break;
         case 2:
        	url ="dugrower/cancel_quoted.do";
			break;
		default:
			break;
		}
       mRequestData .postData(url, params);
   }
	
	/**
	 * page rises before the request; failure lowers it again if the fetch fails.
	 */
	@Override
	public void onLoadMore() {
		isMore = true;
		page++;
		requestData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mIdList != null) {
			mIdList.clear();
		}
	}

	/**
	 * Only RESULT_OK with request code 1 reloads, starting again from page 1 with isMore false so
	 * the list is replaced, not appended to.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 1:
				page = 1;
				isMore = false;
				requestData();
				break;
			default:
				break;
			}
			break;
		}
	}
	
	/**
	 * what 0 asks to delete and what 1 asks to cancel; arg1 is the row position and arg2 the
	 * operation id, both kept in fields until the dialog is confirmed.
	 */
	private Handler mHandler =new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 0:
				//删除报价
				isDelete = true;
				position = msg.arg1;
				operation_id = msg.arg2;
				CustomDialogs.showNoticeDialog("确认删除该报价信息？",
						"确认", "取消", getActivity(), DdOfferedFragment.this);
				break;
             case 1:
            	isDelete = false;
  				position = msg.arg1;
  				operation_id = msg.arg2;
				CustomDialogs.showNoticeDialog("确认取消该报价信息？",
						"确认", "取消", getActivity(), DdOfferedFragment.this);
				break;
			default:
				break;
			}
			
		}
	};

	/*
	 * 删除对话框点击确认按钮事件
	 */
	@Override
	public void sure() {
		// Uses the position and id stored by the last handler message.
		cancelBj(operation_id,position);
	}

	/*
	 * 删除对话框点击取消按钮事件
	 */
	@Override
	public void cancel() {
		
	}

	@Override
	public void success(String json) {
		// Any response that parses into a DDResultBean counts as success; the row is then removed
		// at the same index from the gathered list and from mIdList, keeping both aligned with the
		// screen.
		if (!isRequest) {
		DDResultBean bean =FastJsonTools.getBean(json, DDResultBean.class);
		    if (bean!=null) {
		    	if (isDelete) {
		    		ShowMessage.showToast(getActivity(), "删除成功");
				}else {
					ShowMessage.showToast(getActivity(), "取消成功");
				}
		    	
		    	switch (identity) {
				case 1:
					mAllDriverList.remove(position);
					mIdList.remove(position);
					mAdapter.setNotifyData(mAllDriverList);
					mAdapter.notifyDataSetChanged();
					break;
                 case 2:
                	//果农
                	 mAllGrowerList.remove(position);
                	 mIdList.remove(position);
                	 mGrowerYbjAdapter.setNotifyData(mAllGrowerList);
                	 mGrowerYbjAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				
			}	
		}else {
			// The load-more footer is closed before parsing, so it stops even when the page brings
			// no rows.
			if (isMore) {
				mListView.onLoadMoreComplete();
			}
			switch (identity) {
			case 1:
				mResult = FastJsonTools.getBean(json,
						DdQuotesBean.class);
				// The no-data image is shown first and hidden only once a quote list exists.
				if (mResult != null) {
					mNoDataButton.setVisibility(View.VISIBLE);
					mDriverList = mResult
							.getQuotes();	
					
					// A missing quote list ends paging: on a next page it only toasts that all
					// data is loaded, on a first page it draws an empty list.
					if (mDriverList == null) {
						mListView.setCanLoadMore(false);
						if (isMore) {
							ShowMessage.showToast(
									getActivity(),
									"数据加载完毕");
						} else {
							mDriverList = new ArrayList<DdQuotesContentBean>();
							this.initListData();
						}
					} else {
						mNoDataButton.setVisibility(View.GONE);
						if (mDriverList.size() == 0) {
							mListView.setCanLoadMore(false);
							if (isMore) {
								ShowMessage.showToast(
										getActivity(),
										"数据加载完毕");
							} else {
								mNoDataButton
										.setVisibility(View.VISIBLE);
							}
						} else {
							mNoDataButton.setVisibility(View.GONE);
							mListView.setCanLoadMore(true);
						}
					
						// Only "driver_yes" rows are gathered for later removal; on a first page
						// the gathered list is cleared first.
						if (flag.equals("driver_yes")) {
							//已经报价
							if (!isMore) {
								mAllDriverList.clear();
							}
							mAllDriverList.addAll(mDriverList);
						}
						initListData();
					}
				}
				break;
			case 2:
				mGrowerResult = FastJsonTools.getBean(json,DdoperationMapBean.class);
				if (mGrowerResult != null) {
					mGrowerList = mGrowerResult
							.getOperation_map();
					// Same handling for growers: a missing list ends paging, toasts on a next
					// page, or draws an empty list on a first page.
					if (mGrowerList == null) {
						mNoDataButton.setVisibility(View.VISIBLE);
						mListView.setCanLoadMore(false);
						if (isMore) {
							ShowMessage.showToast(
									getActivity(),
									"数据加载完毕");
						} else {
							mGrowerList = new ArrayList<DdoperationMapContentBean>();
							this.initGrpwerListData();
						}
					} else {
						mNoDataButton.setVisibility(View.GONE);
						if (mGrowerList.size() == 0) {
							mListView.setCanLoadMore(false);
							if (isMore) {
								ShowMessage.showToast(
										getActivity(),
										"数据加载完毕");
							} else {
								mNoDataButton
										.setVisibility(View.VISIBLE);
							}
						} else {
							mNoDataButton.setVisibility(View.GONE);
							mListView.setCanLoadMore(true);
						}
						// Only "grower_yes" rows are gathered; a first page clears them first.
						if (flag.equals("grower_yes")) {
							//已经报价
							if (!isMore) {
								mAllGrowerList.clear();
							}
							mAllGrowerList.addAll(mGrowerList);
						}
						initGrpwerListData();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void failure(String json) {
		// Only a failed next-page list fetch lowers page, so the next scroll asks for the same
		// page again: page 3 failing returns to 2, and the next onLoadMore asks for 3.
		if (isMore) {
			if (isRequest) {
				page--;
			}
		}else {
			mNoDataButton.setVisibility(View.VISIBLE);
		}
		String msg = "";
		// The error text is read from the body with the bean type of the current identity; if
		// parsing fails the toast shows an empty string.
		switch (identity) {
		case 1:
			mResult = FastJsonTools.getBean(json,
					DdQuotesBean.class);
			if (mResult != null)
				msg = mResult.getMsg();
			break;

case 2:
	mGrowerResult = FastJsonTools.getBean(json,DdoperationMapBean.class);
	if (mGrowerResult != null)
		msg = mGrowerResult.getMsg();
	break;
		}
		ShowMessage.showToast(getActivity(), msg);		
	}
}
