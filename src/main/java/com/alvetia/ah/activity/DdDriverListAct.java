/*
 * Shows a paged, filterable list of either operations (identity 1, queried at
 * duoperation/query.do) or drivers (identity 2, queried at dudriver/query.do), with a header that
 * holds sort, type, time and region filters. Each filter change sets its field, resets page to 1
 * and isMore to false, and calls requestData, which builds the query from the shared filter
 * fields. On success the reply goes through initListData into the adapter and into mIdList, which
 * onItemClick reads to open detail screens. One RequestData instance serves both list queries and
 * the operation-type fetch, and the isType flag set just before each request decides which branch
 * of success and failure handles the reply. The sort, time and identity popups are all built by
 * initPopOrdering, while initPopType builds the two-level type picker from cached type JSON.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.DdDriverListAdapter;
import com.alvetia.ah.adapter.DdFilterAdapter;
import com.alvetia.ah.adapter.DdOperationTypeAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.DdDriverListContentBean;
import com.alvetia.ah.bean.DdDriverListResult;
import com.alvetia.ah.bean.DdOperationTypeBean;
import com.alvetia.ah.bean.DdOperationTypeResult;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.custom.SingleLayoutListView.OnLoadMoreListener;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

public class DdDriverListAct extends BaseActivity implements
		OnLoadMoreListener, OnItemClickListener, RequestData.MyCallBack {
	private RelativeLayout ll_zn, ll_type, ll_time, ll_region;
	private ImageView mZnImageView, mTypeImageView, mTimeImageView;
	private TextView mZnTextView, mTypeTextView, mTimeTextView, mRegionTextView;
	private LinearLayout ll_top, ll2;
	private SingleLayoutListView mListView;
	private Button mRzButton;
	private ImageView mSubmitImageView;
	private PopupWindow popOrdering, popType, popTime, popJob;
	private ImageView mArrowImageView = null;
	private TextView mTextView = null;
	private ImageView mPersonImageView = null;
	private PreferenceService mPreferenceService = null;
	private String user_key = "";
	private boolean isLogin = false;
	/**
	 * Selects the mode: 1 lists operations and shows the time filter and certification button, 2
	 * lists drivers and shows the publish button. It is loaded from the "dd_identity" preference
	 * and after onCreate is changed only by the job popup.
	 */
	private int identity = 1;
	/**
	 * page starts at 1; onLoadMore increments it and a failed load-more decrements it again. limit
	 * is both sent to the server and compared with the returned row count to decide whether more
	 * pages exist.
	 */
	private int page = 1;
	private int limit = 5;
	/**
	 * ordering and date_range hold the id of the chosen popup entry (10, 20, 30 or 40); 0 means
	 * nothing chosen, and the parameter is then left out of the query.
	 */
	private int ordering = 0;
	private int date_range = 0;
	/**
	 * Region ids are filled by locaAddress from the cached "submit_address" bean, and each is sent
	 * only when nonzero.
	 */
	private int region_id2 = 0, region_id3 = 0, region_id4 = 0,
			region_id5 = 0, region_id6 = 0;
	/**
	 * Empty strings mean no home location was cached; requestData then sends neither coordinate.
	 */
	private String lng = "", lat = "";
	private int type_id = 0;
	private AddressContentBean mAddressContentBean = null;
	private List<DdDriverListContentBean> mDriverList = null;
	private DdDriverListResult mResult = null;
	/**
	 * isMore is set by onLoadMore and cleared by each filter change; it decides whether
	 * initListData appends or replaces, and whether an empty reply shows a toast or the no-data
	 * layout.
	 */
	private boolean isMore = false;
	private DdDriverListAdapter mDriverListAdapter = null;
	private String region_name2 = "";
	private ACache mCache = null;
	private final int REQUEST_TYPE_CODE = 1, REQUEST_REGION_CODE = 2;
	/**
	 * mIdList holds one map per received row, in arrival order, with "logo" and either "id"
	 * (identity 1) or "user_key" (identity 2); onItemClick reads it by row index.
	 */
	private List<Map<String, Object>> mIdList = null;
	private Map<String, Object> mIdMap = null;
	/**
	 * A nonzero operation_id is read from the intent only in identity 2; it hides the filter bar
	 * and job switcher and is sent as a query parameter until removeData clears it.
	 */
	private int operation_id = 0;
	private LinearLayout mNoLinearLayout = null;
	// 头部视图控件
	private View mHeaderView = null;
	// 作业类型
	private String mCropAtypeJson = "";
	private DdOperationTypeAdapter mTypeAdapter = null,mCropAdapter;
	private List<DdOperationTypeBean> mTypeList, mCropList;
	private DdOperationTypeResult mCropResult;
	private ListView type_one_listview, type_two_listview, ordering_listview;
	private List<Map<String, Object>> mZnList, mJobList, mTimeList;
	private Map<String, Object> mZnMap;
	private DdFilterAdapter mFilterAdapter, mTimeAdapter, mJobAdapter;
	private View mTimeView;
	private Intent mIntent=null;

	// 图片轮播器
	private ViewPager mViewPager;
	private int screenWidth, screenHeight;
	private RequestData requestData = null;
	/**
	 * isType is true only between getNetData and the next requestData call; success and failure
	 * use it to tell a type-list reply from a list reply.
	 */
	private boolean isType=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dddriver_list);
		initView();
		initScreenWidth();
		initWidget();
		// initScreenWidth must run before any popup is built, since popups are sized from
		// screenWidth and screenHeight. initWidget must run before requestData because it loads
		// the identity, login state and coordinates that the query reads.
		requestData();
	}

	private void initWidget() {
		mCache = ACache.get(DdDriverListAct.this);
		try {
			// If no "homeLocation" bean is cached, both coordinates stay empty and location is not
			// sent.
			mAddressContentBean = (AddressContentBean) mCache.getAsObject("homeLocation");
			if(mAddressContentBean==null){
				lat="";
				lng="";
			}else{
				lat = mAddressContentBean.getLocationLat();
				lng = mAddressContentBean.getLocationLng();
			}
		} catch (NullPointerException e) {
		}
		// This header becomes a list header further down, so the filter controls scroll together
		// with the rows.
		mHeaderView = LayoutInflater.from(this).inflate(
				R.layout.dd_driver_list_headview_new, null);
		mViewPager = (ViewPager) mHeaderView
				.findViewById(R.id.index_product_images_container);
		mTimeView = mHeaderView.findViewById(R.id.timeView);

		ll_top = (LinearLayout) mHeaderView.findViewById(R.id.ll_layout);
		ll_zn = (RelativeLayout) mHeaderView.findViewById(R.id.ll_zn);
		ll_type = (RelativeLayout) mHeaderView.findViewById(R.id.ll_type);
		ll_time = (RelativeLayout) mHeaderView.findViewById(R.id.ll_time);
		ll_region = (RelativeLayout) mHeaderView.findViewById(R.id.ll_region);

		mZnTextView = (TextView) mHeaderView.findViewById(R.id.znText);
		mTypeTextView = (TextView) mHeaderView.findViewById(R.id.typeText);
		mTimeTextView = (TextView) mHeaderView.findViewById(R.id.timeText);
		mRegionTextView = (TextView) mHeaderView.findViewById(R.id.regionText);

		mZnImageView = (ImageView)mHeaderView.findViewById(R.id.znImage);
		mTypeImageView = (ImageView)mHeaderView.findViewById(R.id.typeImage);
		mTimeImageView = (ImageView)mHeaderView.findViewById(R.id.timeImage);

		ll_zn.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		ll_time.setOnClickListener(this);
		ll_region.setOnClickListener(this);


		mRzButton = (Button) findViewById(R.id.rzDriver);
		mSubmitImageView = (ImageView) findViewById(R.id.submitImage);
		mNoLinearLayout = (LinearLayout) mHeaderView
				.findViewById(R.id.noLinear);
		mIdList = new ArrayList<Map<String, Object>>();

		mListView = (SingleLayoutListView) findViewById(R.id.listView);
		mListView.setDivider(null);
		mListView.setCanLoadMore(true);
		mListView.setAutoLoadMore(true);
		mListView.setCanRefresh(false);
		mListView.setOnLoadListener(this);
		mArrowImageView = (ImageView) findViewById(R.id.changJob);
		mArrowImageView.setOnClickListener(this);
		mTextView = (TextView) findViewById(R.id.main_center_logo);
		mListView.setOnItemClickListener(this);
		mSubmitImageView.setOnClickListener(this);
		mPreferenceService = new PreferenceService(this);
		changeListViewScrollbar(mListView);
		// The list already holds one header here, so mHeaderView is added as the second;
		// onItemClick therefore subtracts 2 from the position.
		if (mListView.getHeaderViewsCount() == 1) {
			mListView.addHeaderView(mHeaderView);
		}
		mPreferenceService.open("isLogin");
		isLogin = mPreferenceService.getBoolean("isLogin", false);
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		// With no stored preference the screen starts in identity 1.
		identity = mPreferenceService.getInt("dd_identity", 1);
		if (identity == 1) {
			setTitle("我是机手");
			mRzButton.setVisibility(View.VISIBLE);
			mSubmitImageView.setVisibility(View.GONE);
			ll_time.setVisibility(View.VISIBLE);
			mTimeView.setVisibility(View.VISIBLE);
			mViewPager.setBackgroundResource(R.drawable.driver);
		} else {
			setTitle("我是种植户");
			mRzButton.setVisibility(View.GONE);
			mSubmitImageView.setVisibility(View.VISIBLE);
			ll_time.setVisibility(View.GONE);
			mTimeView.setVisibility(View.GONE);
			mViewPager.setBackgroundResource(R.drawable.grower);
			try {
				// Only identity 2 reads operation_id; in identity 1 it stays 0, so the full filter
				// bar is shown.
				operation_id = getIntent().getIntExtra("operation_id", 0);
			} catch (NullPointerException e) {
			}
		}
		// With operation_id 0, both the title text and the arrow open the identity popup.
		// Otherwise the title is replaced and the filter bar and arrow are hidden, leaving the
		// list limited to that operation.
		if (operation_id == 0) {
			ll_top.setVisibility(View.VISIBLE);
			mArrowImageView.setVisibility(View.VISIBLE);

			mTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 更改职业
					changeJob(arg0);
				}
			});
			mArrowImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					changeJob(mTextView);
				}
			});
		} else {
			setTitle("匹配机手");
			ll_top.setVisibility(View.GONE);
			mArrowImageView.setVisibility(View.GONE);
		}

		mPersonImageView = (ImageView) findViewById(R.id.otherImage);
		mPersonImageView.setVisibility(View.VISIBLE);
		mPersonImageView.setOnClickListener(this);
	}

	/**
	 * Builds the identity popup on first use, or dismisses the one already built, then shows it
	 * under the given view with the arrow in its open state; the popup's dismiss listener restores
	 * the arrow.
	 */
	private void changeJob(View v) {
		getPopOrdering("job");
		popJob.showAsDropDown(v);
		setHeadImage(mArrowImageView, R.drawable.dd_nav_xzxl);
	}

	/**
	 * Resets every filter field and header label to defaults. popOrdering, popType and popTime are
	 * dropped so the next open rebuilds them with fresh adapters. page, isMore and identity are
	 * left to the caller.
	 */
	private void removeData() {
		ordering = 0;
		date_range = 0;
		region_id2 = 0;
		region_id3 = 0;
		region_id4 = 0;
		region_id5 = 0;
		region_id6 = 0;
		region_name2 = "";
		type_id = 0;
		operation_id = 0;
		mZnTextView.setText("智能排序");
		mZnTextView.setTextColor(getResources().getColor(com.example.library_tt.R.color.black));
		mTypeTextView.setText("作业类型");
		mTypeTextView.setTextColor(getResources().getColor(com.example.library_tt.R.color.black));
		mTimeTextView.setText("作业时间");
		mTimeTextView.setTextColor(getResources().getColor(com.example.library_tt.R.color.black));
		mRegionTextView.setText("地区");
		mRegionTextView.setTextColor(getResources().getColor(com.example.library_tt.R.color.black));
		if (popOrdering != null) {
			popOrdering = null;
		}

		if (popType != null) {
			popType = null;
		}

		if (popTime != null) {
			popTime = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Positions 0 and 1 are the headers, and positions past the end of mIdList are ignored.
		if (position < 2 || position - 2 >= mIdList.size()) {
			return;
		}
		// logo is read in both modes; in identity 2 it is passed on as the "distance" extra.
		String logo = "" + mIdList.get(position - 2).get("logo");
		String user_key = "" + mIdList.get(position - 2).get("user_key");
		switch (identity) {
		case 1:
			Constant.isPush=false;
			int id = 0;
			try {
				// A non-numeric id leaves id at 0, and the details screen still opens.
				id = Integer.parseInt("" + mIdList.get(position - 2).get("id"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// mIntent is reused across clicks, so extras put by an earlier click stay on it unless
			// overwritten.
			if(mIntent==null){
			mIntent=new Intent();}
			mIntent.putExtra("id", id);
			mIntent.putExtra("logo", logo);
			mIntent.putExtra("flag", "list");
			mIntent.putExtra("isSave", false);
			mIntent.setClass(this,
					DdOperationDetailsAct.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(mIntent);
			break;
		case 2:
			if(mIntent==null){
			 mIntent=new Intent();}
			mIntent.putExtra("flag", user_key);
			mIntent.putExtra("distance", logo);
			mIntent.putExtra("isSave", false);
			mIntent.setClass(this,
					DdPlantationDetailsAct.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(mIntent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the cached "submit_address" entry so it does not outlive this screen.
		mCache.remove("submit_address");
		if (mIdList != null) {
			mIdList.clear();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies are handled; any other result leaves the filters unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_TYPE_CODE:
				if (data == null) {
					return;
				} else {
					// type_id comes from the "data" extra; the default 0 means no type filter.
					type_id = data.getIntExtra("data", 0);
					String name = data.getStringExtra("name");
					page = 1;
					isMore = false;
					requestData();
				}
				break;
			case REQUEST_REGION_CODE:
				// 地址调转
				locaAddress();
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Builds and sends the list query, adding parameters only for filters that are set. For
	 * example, identity 1, ordering 20, page 2, no region, no location and logged out gives
	 * {ordering:"20", page:"2", limit:"5"} sent to duoperation/query.do. date_range is sent only
	 * in identity 1 and operation_id only in identity 2.
	 */
	private void requestData() {
		// Clearing isType routes this request's reply to the list branches of success and failure.
		isType=false;
		if(requestData==null){
			requestData = new RequestData(this);
		}
		if (!isMore) {
			requestData.setFlag(true, false);
		} else {
			requestData.setFlag(false, true);
		}
		requestData.setCode(true);

		Map<String, Object> params = new HashMap<String, Object>();
		// user_key is sent only when the login preference says the user is logged in.
		if (isLogin) {
			params.put("user_key", user_key);
		}
		if (ordering != 0) {
			params.put("ordering", "" + ordering);
		}
		if (identity == 1) {
			if (date_range != 0) {
				params.put("date_range", "" + date_range);
			}
		}
		if (region_id2 != 0) {
			params.put("region_id2", "" + region_id2);
		}
		if (region_id3 != 0) {
			params.put("region_id3", "" + region_id3);
		}
		if (region_id4 != 0) {
			params.put("region_id4", "" + region_id4);
		}
		if (region_id5 != 0) {
			params.put("region_id5", "" + region_id5);
		}
		if (region_id6 != 0) {
			params.put("region_id6", "" + region_id6);
		}
		if(!lng.equals("")&&!lat.equals("")){
			params.put("lng", lng);
			params.put("lat", lat);
		}
		if (type_id != 0) {
			params.put("type_id", "" + type_id);
		}
		if (identity == 2) {
			if (operation_id != 0) {
				params.put("operation_id", "" + operation_id);
			}
		}
		params.put("page", "" + page);
		params.put("limit", "" + limit);
		// An identity other than 1 or 2 leaves url empty.
		String url = "";
		if (identity == 1) {
			url = "duoperation/query.do";
		} else if (identity == 2) {
			url = "dudriver/query.do";
		}
		requestData.getData(url, params);
	}

	/**
	 *ListView数据更新
	 */
	private void initListData() throws NullPointerException {
		if (isMore) {
			// 加载更多
			for (int i = 0; i < mDriverList.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("logo", mDriverList.get(i).getAvatar());
				if (identity == 2) {
					mIdMap.put("user_key", mDriverList.get(i).getUser_key());
				} else {
					mIdMap.put("id", mDriverList.get(i).getId());
				}
				mIdList.add(mIdMap);
			}
			if (mDriverListAdapter == null) {
				mDriverListAdapter = new DdDriverListAdapter(DdDriverListAct.this,mDriverList, false);
				mDriverListAdapter.setIdentity(identity);
				mListView.setAdapter(mDriverListAdapter);
			} else {
				mDriverListAdapter.setIdentity(identity);
				mDriverListAdapter.setModeData(mDriverList);
				mDriverListAdapter.notifyDataSetChanged();
			}
		} else {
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
				if (identity == 2) {
					mIdMap.put("user_key", mDriverList.get(i).getUser_key());
				} else {
					mIdMap.put("id", mDriverList.get(i).getId());
				}
				mIdList.add(mIdMap);
			}
			if (mDriverListAdapter == null) {
				mDriverListAdapter = new DdDriverListAdapter(DdDriverListAct.this,mDriverList, false);
				mDriverListAdapter.setIdentity(identity);
				mListView.setAdapter(mDriverListAdapter);
			} else {
				mDriverListAdapter.setIdentity(identity);
				mDriverListAdapter.setNotifyData(mDriverList);
				mDriverListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Screen size in pixels, used as the width and height of every popup.
	 */
	private void initScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}

	/**
	 * Builds the type popup on the first call and on later calls dismisses the existing one;
	 * either way the caller shows it next. initPopType parses mCropAtypeJson, so that field must
	 * already be filled, as requestTypeData and success do.
	 */
	private void getPopType() {
		if (popType != null) {
			popType.dismiss();
		} else {
			initPopType();
		}

	}

	/**
	 * The same create-or-dismiss pattern applies to the three list popups, keyed by the flag
	 * "ordering", "time" or "job".
	 */
	private void getPopOrdering(String flag) {
		if (flag.equals("ordering")) {
			if (popOrdering != null) {
				popOrdering.dismiss();
			} else {
				initPopOrdering(flag);
			}
		} else if (flag.equals("time")) {
			if (popTime != null) {
				popTime.dismiss();
			} else {
				initPopOrdering(flag);
			}
		} else if (flag.equals("job")) {
			if (popJob != null) {
				popJob.dismiss();
			} else {
				initPopOrdering(flag);
			}
		}
	}

	protected void initPopType() {
		View left_view = getLayoutInflater().inflate(R.layout.popleft, null, false);
		left_view.setFocusable(true);
		left_view.setFocusableInTouchMode(true);
		// The popup is full-screen and focusable so that it takes key events, which lets the Back
		// key reach left_view's key listener.
		popType = new PopupWindow(left_view, screenWidth, screenHeight, true);
		popType.setFocusable(true);
		left_view.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popType.dismiss();
					setHeadImage(mTypeImageView, R.drawable.dd_xxk_wxzxl);
					return true;
				}
				return false;
			}
		});
		// Touches that reach the root view close the popup; returning false lets the event
		// continue.
		left_view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popType != null && popType.isShowing()) {
					popType.dismiss();
					setHeadImage(mTypeImageView, R.drawable.dd_xxk_wxzxl);
				}
				return false;
			}
		});
		// The dismiss listener resets the arrow however the popup closes, including through the
		// key and touch listeners.
		popType.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				setHeadImage(mTypeImageView, R.drawable.dd_xxk_wxzxl);
			}
		});
		type_one_listview = (ListView) left_view.findViewById(R.id.lv1);
		type_two_listview = (ListView) left_view.findViewById(R.id.lv2);
		ll2 = (LinearLayout) left_view.findViewById(R.id.ll2);
		// Each crop in the first column carries its own list of operations for the second column.
		mCropResult=FastJsonTools.getBean(mCropAtypeJson, DdOperationTypeResult.class);
		mCropList = mCropResult.getCrops();
		mCropAdapter = new DdOperationTypeAdapter(this, mCropList);
		type_one_listview.setAdapter(mCropAdapter);
		//<editor-fold desc="一级分类监听">
		type_one_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
			                        int position, long arg3) {
				// Picking a crop lists its operations in the second column. A crop with no
				// operations is taken as the choice itself, so its id becomes type_id at once.
				mCropAdapter.setSelectedPosition(position);
				mCropAdapter.notifyDataSetChanged();
				mTypeList = mCropList.get(position).getOperations();
				mTypeAdapter = new DdOperationTypeAdapter(
						DdDriverListAct.this, mTypeList);
				type_two_listview.setAdapter(mTypeAdapter);
				if (mCropList.get(position).getOperations() != null && mCropList.get(position).getOperations().size() != 0) {
					type_two_listview.setVisibility(View.VISIBLE);
					ll2.setVisibility(View.VISIBLE);
					//<editor-fold desc="二级分类监听">
					type_two_listview.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
						                        View view, int position, long id) {
							// Picking an operation filters by its id, reloads page 1, labels the
							// type header and closes the popup.
							mTypeAdapter.setSelectedPosition(position);
							String name = mTypeList.get(position).getName();
							type_id = mTypeList.get(position).getId();
							page = 1;
							isMore = false;
							requestData();
							setHeadText(1, name, R.drawable.dd_xxk_wxzxl);
							popType.dismiss();

						}
					});
					//</editor-fold>
				} else {
					type_two_listview.setVisibility(View.GONE);
					ll2.setVisibility(View.VISIBLE);
					String name = mCropList.get(position).getName();
					type_id = mCropList.get(position).getId();
					page = 1;
					isMore = false;
					requestData();
					setHeadText(1, name, R.drawable.dd_xxk_wxzxl);
					popType.dismiss();
				}
			}
		});
		//</editor-fold>
	}

	/**
	 * Builds one of three single-list popups, chosen by flag, and stores it in popOrdering,
	 * popTime or popJob; each listener captures flag, so it knows which popup and which list it
	 * serves.
	 */
	protected void initPopOrdering(final String flag) {
		View left_right = getLayoutInflater().inflate(R.layout.popright, null,
				false);
		left_right.setFocusable(true);
		left_right.setFocusableInTouchMode(true);
		if (flag.equals("ordering")) {
			// 设置选择器的宽度和高度
			popOrdering = new PopupWindow(left_right, screenWidth,
					screenHeight, true);
			popOrdering.setFocusable(true);
			popOrdering.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					setHeadImage(mZnImageView, R.drawable.dd_xxk_wxzxl);
				}
			});
		} else if (flag.equals("time")) {
			popTime = new PopupWindow(left_right, screenWidth, screenHeight,
					true);
			popTime.setFocusable(true);
			popTime.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					setHeadImage(mTimeImageView, R.drawable.dd_xxk_wxzxl);
				}
			});
		} else if (flag.equals("job")) {
			popJob = new PopupWindow(left_right, screenWidth, screenHeight,
					true);
			popJob.setFocusable(true);
			popJob.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					setHeadImage(mArrowImageView, R.drawable.dd_nav_wxzxl);
				}
			});
		}
		// Back closes the popup for this flag, and its dismiss listener then resets the matching
		// arrow.
		left_right.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (flag.equals("ordering")) {
						popOrdering.dismiss();
					} else if (flag.equals("time")) {
						popTime.dismiss();
					} else if (flag.equals("job")) {
						popJob.dismiss();
					}

					return true;
				}
				return false;
			}
		});
		left_right.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (flag.equals("ordering")) {
					if (popOrdering != null && popOrdering.isShowing()) {
						setHeadImage(mZnImageView, R.drawable.dd_xxk_wxzxl);
						popOrdering.dismiss();
					}
				} else if (flag.equals("time")) {
					if (popTime != null && popTime.isShowing()) {
						setHeadImage(mTimeImageView, R.drawable.dd_xxk_wxzxl);
						popTime.dismiss();
					}

				} else if (flag.equals("job")) {
					if (popJob != null && popJob.isShowing()) {
						setHeadImage(mArrowImageView, R.drawable.dd_nav_wxzxl);
						popJob.dismiss();
					}
				}
				return false;
			}
		});
		ordering_listview = (ListView) left_right.findViewById(R.id.listView);
		if (flag.equals("ordering")) {
			// These ids are sent unchanged as the ordering parameter, and the shown name becomes
			// the header label.
			mZnList = new ArrayList<Map<String, Object>>();
			mZnMap = new HashMap<String, Object>();
			mZnMap.put("id", 10);
			mZnMap.put("name", "智能排序");
			mZnList.add(mZnMap);
			mZnMap = new HashMap<String, Object>();
			mZnMap.put("id", 20);
			mZnMap.put("name", "距离最近");
			mZnList.add(mZnMap);
			mZnMap = new HashMap<String, Object>();
			mZnMap.put("id", 30);
			mZnMap.put("name", "最新发布");
			mZnList.add(mZnMap);
			mZnMap = new HashMap<String, Object>();
			mZnMap.put("id", 40);
			mZnMap.put("name", "评价最好");
			mZnList.add(mZnMap);
		} else if (flag.equals("time")) {
			// These ids are sent unchanged as date_range, which only identity 1 queries include.
			mTimeList = new ArrayList<Map<String, Object>>();
			mZnMap = new HashMap<String, Object>();
			mZnMap.put("id", 10);
			mZnMap.put("name", "一周内");
			mTimeList.add(mZnMap);
			mZnMap = new HashMap<String, Object>();
			mZnMap.put("id", 20);
			mZnMap.put("name", "两周内");
			mTimeList.add(mZnMap);
			mZnMap = new HashMap<String, Object>();
			mZnMap.put("id", 30);
			mZnMap.put("name", "一个月内");
			mTimeList.add(mZnMap);
			mZnMap = new HashMap<String, Object>();
			mZnMap.put("id", 40);
			mZnMap.put("name", "一个月之后");
			mTimeList.add(mZnMap);
		} else if (flag.equals("job")) {
			// The click listener matches job entries by their names, not by these ids.
			mJobList = new ArrayList<Map<String, Object>>();
			mZnMap = new HashMap<String, Object>();
			mZnMap.put("id", 10);
			mZnMap.put("name", "我是机手");
			mJobList.add(mZnMap);
			mZnMap = new HashMap<String, Object>();
			mZnMap.put("id", 20);
			mZnMap.put("name", "我是种植户");
			mJobList.add(mZnMap);
		}

		if (flag.equals("ordering")) {
			mFilterAdapter = new DdFilterAdapter(DdDriverListAct.this, mZnList);
			ordering_listview.setAdapter(mFilterAdapter);
		} else if (flag.equals("time")) {
			mTimeAdapter = new DdFilterAdapter(DdDriverListAct.this, mTimeList);
			ordering_listview.setAdapter(mTimeAdapter);
		} else if (flag.equals("job")) {
			mJobAdapter = new DdFilterAdapter(DdDriverListAct.this, mJobList);
			ordering_listview.setAdapter(mJobAdapter);
		}
		ordering_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
			                        int position, long arg3) {
				if (flag.equals("ordering")) {
					mFilterAdapter.setSelectedPosition(position);
				} else if (flag.equals("time")) {
					mTimeAdapter.setSelectedPosition(position);
				} else if (flag.equals("job")) {
					mJobAdapter.setSelectedPosition(position);
				}
				// The id is parsed back from its string form; for example, the second sort entry
				// sets ordering to 20.
				if (flag.equals("ordering")) {
					String name = "" + mZnList.get(position).get("name");
					ordering = Integer.valueOf(""
							+ mZnList.get(position).get("id"));
					isMore = false;
					page = 1;
					requestData();
					setHeadText(0, name, R.drawable.dd_xxk_wxzxl);
					popOrdering.dismiss();
				} else if (flag.equals("time")) {
					String name = "" + mTimeList.get(position).get("name");
					date_range = Integer.valueOf(""
							+ mTimeList.get(position).get("id"));
					isMore = false;
					page = 1;
					requestData();
					setHeadText(2, name, R.drawable.dd_xxk_wxzxl);
					popTime.dismiss();
				} else if (flag.equals("job")) {
					// Switching identity stores the new value under "dd_identity", so later
					// launches start in that mode. removeData then clears all filters, including
					// operation_id, before the page-1 query is sent.
					String identityS = "" + mJobList.get(position).get("name");
					setTitle(identityS);
					if (identityS.equals("我是机手")) {
						identity = 1;
						mViewPager.setBackgroundResource(R.drawable.driver);
						mRzButton.setVisibility(View.VISIBLE);
						mSubmitImageView.setVisibility(View.GONE);
						ll_time.setVisibility(View.VISIBLE);
						mTimeView.setVisibility(View.VISIBLE);
					} else if (identityS.equals("我是种植户")) {
						mViewPager.setBackgroundResource(R.drawable.grower);
						identity = 2;
						mRzButton.setVisibility(View.GONE);
						mSubmitImageView.setVisibility(View.VISIBLE);
						ll_time.setVisibility(View.GONE);
						mTimeView.setVisibility(View.GONE);
					}
					mPreferenceService.open("isLogin");
					mPreferenceService.putInt("dd_identity", identity);
					mPreferenceService.commit();
					isMore = false;
					mTextView.setText(identityS);
					page = 1;
					popJob.dismiss();
					setHeadImage(mArrowImageView, R.drawable.dd_nav_wxzxl);
					removeData();
					requestData();
				}
			}
		});
	}

	/**
	 * idx 0 is the sort label, 1 the type label and 2 the time label; other values change nothing.
	 * Chosen labels take R.color.ymx, which removeData sets back to black.
	 */
	private void setHeadText(int idx, String text, int image) {
		switch (idx) {
		case 0:
			mZnTextView.setText(text);
			mZnTextView.setTextColor(getResources().getColor(R.color.ymx));
			mZnImageView.setBackgroundResource(image);
			break;
		case 1:
			mTypeTextView.setText(text);
			mTypeTextView.setTextColor(getResources().getColor(R.color.ymx));
			mTypeImageView.setBackgroundResource(image);
			break;
		case 2:
			mTimeTextView.setText(text);
			mTimeTextView.setTextColor(getResources().getColor(R.color.ymx));
			mTimeImageView.setBackgroundResource(image);
			break;
		default:
			break;
		}
	}

	private void setHeadImage(ImageView imageView, int image) {
		imageView.setBackgroundResource(image);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this screen handles its own view ids.
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		// The certification button gets this listener only in success, when the certification
		// status is 0.
		case R.id.rzDriver:
			// 认证机手
			if (!isLogin) {
				Constant.isPush=false;
				intent = new Intent();
				intent.putExtra("tel", "");
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else {
				IntentTools.getInstance().startAimActivity(
						DdDriverRzFragmentAct.class, 0, this);
			}
			break;
		case R.id.submitImage:
			// 发布作业
			if (!isLogin) {
				Constant.isPush=false;
				intent = new Intent();
				intent.putExtra("tel", "");
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else {
				IntentTools.getInstance().startAimActivity(this,
						DdPublishOperationAct.class);
			}
			break;
		case R.id.otherImage:

			// 用户中心
			if (!isLogin) {
				Constant.isPush=false;
				intent = new Intent();
				intent.putExtra("tel", "");
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else {
				IntentTools.getInstance().startAimActivity(DdPersonAct.class,
						identity, this);
			}
			break;
		case R.id.ll_zn:
			// getPopOrdering either creates the popup or dismisses the open one, and
			// showAsDropDown then shows it below the filter bar.
			getPopOrdering("ordering");
			popOrdering.showAsDropDown(ll_top);
			setHeadImage(mZnImageView, R.drawable.dd_xxk_xzxl);
			break;
		case R.id.ll_type:

			setHeadImage(mTypeImageView, R.drawable.dd_xxk_xzxl);
			// The type data comes from the preference cache or the network, and the popup opens
			// only once that data is present.
			requestTypeData();
			break;
		case R.id.ll_time:
			getPopOrdering("time");
			popTime.showAsDropDown(ll_top);
			setHeadImage(mTimeImageView, R.drawable.dd_xxk_xzxl);
			break;
		case R.id.ll_region:
			Constant.flag=0;
			// The region picker's result returns under REQUEST_REGION_CODE and is applied by
			// locaAddress.
			startActivityForResult(new Intent().putExtra("id", 1).setClass(this, WeiXiuBangDiDianActivity.class), REQUEST_REGION_CODE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		isMore = true;
		page++;
		requestData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login state and user key are re-read each time the screen comes to the front, so later
		// queries use whatever is stored at that point.
		mPreferenceService.open("isLogin");
		isLogin = mPreferenceService.getBoolean("isLogin", false);
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
	}

	/**
	 * Applies the region cached under "submit_address": all five ids and the label replace the
	 * current ones and page 1 is reloaded. With no cached bean nothing changes.
	 */
	private void locaAddress() {
		mAddressContentBean = (AddressContentBean) mCache
				.getAsObject("submit_address");
		if (mAddressContentBean != null) {
			region_id2 = mAddressContentBean.getRegion_id2();
			region_id3 = mAddressContentBean.getRegion_id3();
			region_id4 = mAddressContentBean.getRegion_id4();
			region_id5 = mAddressContentBean.getRegion_id5();
			region_id6 = mAddressContentBean.getRegion_id6();
			region_name2 = mAddressContentBean.getRegion_name2();
			mRegionTextView.setText(region_name2);
			mRegionTextView.setTextColor(getResources().getColor(R.color.ymx));
			isMore = false;
			page = 1;
			requestData();
		}
	}

	/**
	 * Uses the type JSON stored in the "dd_crop_type_all" preference when present; only an empty
	 * string triggers getNetData, whose success saves the JSON and opens the popup.
	 */
	private void requestTypeData() {
		mPreferenceService.open("dd_crop_type_all");
		mCropAtypeJson = mPreferenceService.getString("dd_crop_type_all", "");
		if (mCropAtypeJson.equals("")) {
			getNetData();
		} else {
			getPopType();
			popType.showAsDropDown(ll_top);
		}
	}

	private void getNetData() {
		// isType is set before sending so the reply is read as type data; a requestData call made
		// before that reply arrives clears it again.
		isType=true;
		Map<String, Object> mParams = new HashMap<String, Object>();
		if(requestData==null){
			requestData=new RequestData(this);
		}
		requestData.setCode(true);
		if (!"".equals(user_key)) {
			mParams.put("user_key", user_key);
		}
		// show_all is always 1 here, and user_key is added whenever it is non-empty, without the
		// login check that requestData makes.
		mParams.put("show_all", 1);
		requestData.getData("dusystem/operation_type.do",mParams);
	}

	// <editor-fold desc="回调">
	@Override
	public void success(String json) {
		// Only code 111111 stores the JSON and opens the popup; other codes end here without a
		// message.
		if(isType){
			mCropAtypeJson=json;
			DdOperationTypeResult bean = FastJsonTools.getBean(
					mCropAtypeJson, DdOperationTypeResult.class);
			if (bean != null) {
				switch (bean.getCode()) {
					case 111111:
						// 保存数据到本地
						mPreferenceService.open("dd_crop_type_all");
						mPreferenceService.putString("dd_crop_type_all", mCropAtypeJson);
						mPreferenceService.commit();
						// 初始化作业类型弹窗并显示
						getPopType();
						popType.showAsDropDown(ll_top);
						break;
					default:
						break;
				}
			}
		}else{
			// The load-more state ends before parsing, so it stops even when the reply does not
			// parse.
			if (isMore) {
				mListView.onLoadMoreComplete();
			}
			mResult = FastJsonTools.getBean(json,
					DdDriverListResult.class);
			if (mResult != null) {
				// 机手推荐
				switch (identity) {
					case 1:
						mDriverList = mResult.getOperations();
						int rz = mResult.getDriver_certified_status();// 获取机手认证状态
						switch (rz) {
							case 0:
								mRzButton.setVisibility(View.VISIBLE);
								mRzButton
										.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off);
								mRzButton.setOnClickListener(this);
								break;
							case 1:
								mRzButton.setVisibility(View.GONE);
								break;
							default:
								break;
						}
						break;
					case 2:
						mDriverList = mResult.getDrivers();
						break;

					default:
						break;
				}
				// An empty or missing list turns off further loading; during load-more it shows a
				// toast, and on a first page it shows the no-data layout.
				if (mDriverList == null || mDriverList.size() == 0) {
					// 集合无数据
					mListView.setCanLoadMore(false);
					mListView.setCanLoadMore(false);
					if (isMore) {

						ShowMessage.showToast(DdDriverListAct.this, "数据加载完毕");
					} else {
						mNoLinearLayout.setVisibility(View.VISIBLE);
					}
				} else {
					// On a first page, recommended 1 keeps the no-data layout visible above the
					// returned rows, and 0 hides it.
					if (!isMore) {
						// 隐藏看一看推荐(默认不显示)
						int recommend = mResult.getRecommended();// 判断数据是否是看一看推荐，0不是，1是
						switch (recommend) {
							case 0:
								mNoLinearLayout.setVisibility(View.GONE);
								break;
							case 1:
								mNoLinearLayout.setVisibility(View.VISIBLE);
								break;
							default:
								break;
						}
					}
					// This setting is provisional on a first page, because initListData sets
					// load-more again from the row count: a 3-row reply is switched back off
					// there.
					mListView.setCanLoadMore(true);
				}
				// When the server sends no list, an empty list stands in for it, so rows from an
				// earlier query are cleared on a first page.
				if (mDriverList == null) {
					mDriverList = new ArrayList<DdDriverListContentBean>();
				}
				// A NullPointerException from initListData is caught here, so a malformed reply
				// only skips the list update.
				try {
					initListData();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void failure(String json) {
		// A type fetch that fails shows the server's msg as a toast, provided the body parses.
		if(isType){
			DdOperationTypeResult bean = FastJsonTools.getBean(
					json, DdOperationTypeResult.class);
			if (bean != null) {
				String mes = bean.getMsg();
				// 提示服务器返回错误信息
				ShowMessage.showToast(DdDriverListAct.this, mes);
			}
		}else{
			// A failed load-more rolls page back, for example from 3 to 2, so the next onLoadMore
			// asks for page 3 again; a failed first-page request changes nothing.
			if (isMore) {
				page--;
				mListView.onLoadMoreComplete();
			}
		}
	}
	//</editor-fold>

}
