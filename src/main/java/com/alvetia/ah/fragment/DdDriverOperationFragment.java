/*
 * Shows and edits a driver's order-taking service range: crops with their operation types as rows
 * of buttons, and a list of service regions. Once the host activity is created, the views are
 * wired up and range_detail.do is requested. Its reply fills the static Utils.mDdbeanList and
 * mList, which setCropData and the address adapter then render. Types are removed through
 * type_del.do. Regions are added from the address picked in WeiXiuBangDiDianActivity and read back
 * from ACache, and removed when mHandler receives a message. A server reply counts as success only
 * when its code is 111111. onDestroy clears and nulls the static list, so setCropData and the
 * type_del reply check it for null first.
 */
package com.alvetia.ah.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.activity.DdPersonAddTypeAct;
import com.alvetia.ah.activity.WeiXiuBangDiDianActivity;
import com.alvetia.ah.adapter.DdDriverrzAddressAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.DdOperationRegionsContentBean;
import com.alvetia.ah.bean.DdOperationTypeBean;
import com.alvetia.ah.bean.DdOperationTypeContentBean;
import com.alvetia.ah.bean.DdOpertionTypesBean;
import com.alvetia.ah.bean.DdTypesContentBean;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.custom.LineBreakLayout;
import com.alvetia.ah.custom.NoScrollListView;
import com.alvetia.ah.network.NetWorks;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.network.RequestData.MyCallBack;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.Utils;
import com.alvetia.ah.utils.utils.OkHttp3Utils;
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

import rx.Observer;

/**
 * 接单服务范围
 *
 */
public class DdDriverOperationFragment extends BaseFragment implements OnClickListener,MyCallBack{
	private View mView = null;
	private LinearLayout mAddTypeLinearLayout = null;
	private LinearLayout mAddAddressLayout = null;
	/**
	 * Request code for DdPersonAddTypeAct; onActivityResult redraws the type buttons for it
	 * whatever the result code.
	 */
	private final int REQUEST_PZ_CODE = 1;
	private List<DdOperationTypeBean> mTypeList = null;
	private List<DdOperationTypeBean> mCropList = null;
	private DdOperationTypeBean mBean = null;
	private LinearLayout mTypeLinearLayout = null;
	private List<String> mCropSelectedList = null;
	/**
	 * Request code for the region picker; only a RESULT_OK return with this code leads to
	 * locaAddress.
	 */
	private final int REQUEST_REGION_CODE = 2;
	private ACache mCache = null;
	private String region_name2 = "";
	private String region_name3 = "";
	private String region_name4 = "";
	private String region_name5 = "";
	private String region_name6 = "";
	/**
	 * Filled from the cached address in locaAddress; postRegionData always sends region_id2 but
	 * sends levels 3 to 6 only when they are non-zero.
	 */
	private int region_id2 = 0;
	private int region_id3 = 0;
	private int region_id4 = 0;
	private int region_id5 = 0;
	private int region_id6 = 0;
	private String address = "";
	private int location = 10;
	private String lat = "";
	private String lng = "";
	private NoScrollListView mListView = null;
	private List<AddressContentBean> mList = null;
	private DdDriverrzAddressAdapter mAdapter = null;
	private LinearLayout mEditAddressLinearLayout = null;
	/**
	 * Delete mode of the address list, pushed into the adapter by setDelete; it is also reset when
	 * adding a region and when the list becomes empty.
	 */
	private boolean isDelete = false;
	/**
	 * True while the type buttons carry the cross icon and the delete listener set by
	 * initDeleteType.
	 */
	private boolean isDeletetype = false;
	private AddressContentBean mAddressContentBean = null;
	/**
	 * Index in mList of the region whose deletion is in flight; mHandler sets it and
	 * initDeleRegionData removes that row once the server confirms.
	 */
	private int deletePositon = 0;
	/**
	 * Type buttons built by setCropData, walked by initDeleteType and by the editType toggle.
	 */
	private List<Button> mButtons = null;
	private LinearLayout mEditTypeLinearLayout = null;
	private Map<String, Object> mParams = null;
	private PreferenceService mPreferenceService = null;
	private String user_key = "";
	private CustomProgress mProgress = null;
	private RequestData mRequestData = null;
	/**
	 * Chooses the branch in success(String); requestData sets it to 0 and nothing in this class
	 * sets it to 1 or 2.
	 */
	private int tag = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_dd_driverrz_operation, null);
		return mView;
	}
	
	/**
	 * The views must be looked up before the request, because its reply is rendered into them
	 * through initData.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		requestData();
	}

	private void initView(){
		// The user key comes from the "isLogin" preferences, defaulting to an empty string, and is
		// sent with every request made here.
		mPreferenceService = new PreferenceService(getActivity());
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		mButtons = new ArrayList<Button>();
		mList = new ArrayList<AddressContentBean>();
		mCache = ACache.get(getActivity());
		// A fresh shared list each time the view is set up; setCropData, deleData and onDestroy
		// all work on this static field rather than on a fragment copy.
		Utils.mDdbeanList = new ArrayList<DdOperationTypeBean>();
		mCropSelectedList = new ArrayList<String>();
		mCropList = new ArrayList<DdOperationTypeBean>();
		mAddTypeLinearLayout = (LinearLayout) mView.findViewById(R.id.addTypeLinear);
		mAddAddressLayout = (LinearLayout) mView.findViewById(R.id.addAddressLinear);
		mTypeLinearLayout = (LinearLayout) mView.findViewById(R.id.type);
		mAddTypeLinearLayout.setOnClickListener(this);
		mAddAddressLayout.setOnClickListener(this);
		mListView = (NoScrollListView) mView.findViewById(R.id.addressListView);
		mListView.setDivider(null);
		mEditAddressLinearLayout = (LinearLayout) mView.findViewById(R.id.editAddress);
		mEditAddressLinearLayout.setOnClickListener(this);
		mEditTypeLinearLayout = (LinearLayout) mView.findViewById(R.id.editType);
		mEditTypeLinearLayout.setOnClickListener(this);
	}
	
	/**
	 * Setting tag to 0 makes success route the range_detail.do reply to initRequestData; the
	 * RequestData is created once and reused.
	 */
	private void requestData(){
		tag = 0;
		if(mRequestData == null){
			mRequestData = new RequestData(getActivity(), this);
		}
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mRequestData.getData("dudriver/range_detail.do", mParams);
	}
	/**
	 * 初始化服务范围数据
	 */
	private void initData(DdOpertionTypesBean beans) {

		// For each crop, builds a DdOperationTypeBean holding crop_id and crop_name, fills its
		// operations list with one bean per type_id and type_name, and appends it to
		// Utils.mDdbeanList; id and name are reused for both levels.
		int id = 0;
		String name = "";
		for (int i = 0; i < beans.getOperation_types().size(); i++) {
			List<DdOperationTypeBean> list = new ArrayList<DdOperationTypeBean>();
			DdOperationTypeBean typesBean = new DdOperationTypeBean();
			id = beans.getOperation_types().get(i).getCrop_id();
			name = beans.getOperation_types().get(i).getCrop_name();
			typesBean.setId(id);
			typesBean.setName(name);
			for (int j = 0; j < beans.getOperation_types().get(i).getTypes().size(); j++) {
				id = beans.getOperation_types().get(i).getTypes().get(j).getType_id();
				name = beans.getOperation_types().get(i).getTypes().get(j).getType_name();
				DdOperationTypeBean operationTypeBean = new DdOperationTypeBean();
				operationTypeBean.setId(id);
				operationTypeBean.setName(name);
				list.add(operationTypeBean);
			}
			typesBean.setOperations(list);
			Utils.mDdbeanList.add(typesBean);
			mAddressContentBean = new AddressContentBean();
		}
		// Draws the crop rows once every crop is in the shared list, with delete mode off.
		setCropData(false);
		AddressContentBean addressContentBean = null;
		// A loaded region carries a single name, so it goes into region_name2 with the lower
		// levels blank, together with the driver_region_id that a later delete needs.
		for (int i = 0; i < beans.getOperation_regions().size(); i++) {
			addressContentBean = new AddressContentBean();
			addressContentBean.setRegion_name2(beans.getOperation_regions().get(i).getRegion_name());
			addressContentBean.setRegion_name3("");
			addressContentBean.setRegion_name4("");
			addressContentBean.setRegion_name5("");
			addressContentBean.setRegion_name6("");
			addressContentBean.setDriver_region_id(beans.getOperation_regions().get(i).getDriver_region_id());
			mList.add(addressContentBean);
		}
		
		// The adapter is created on the first load and otherwise given the list and refreshed;
		// either way delete mode starts off and the adapter receives mHandler.
		if (mAdapter == null) {
			mAdapter = new DdDriverrzAddressAdapter(
					getActivity(), mList,mHandler);
			mAdapter.setDelete(false);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setDelete(false);
			mAdapter.setModeData(mList);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editType:
			// Leaving type delete mode strips the icon, restores the padding and makes each button
			// non-clickable, so the listener set by initDeleteType no longer fires.
			if(isDeletetype){
				isDeletetype = false;
				for(int i = 0; i<mButtons.size(); i++){
					mButtons.get(i).setCompoundDrawables(null, null, null, null);
					mButtons.get(i).setPadding(25, 15, 25, 15);
					mButtons.get(i).setClickable(false);
				}
				
			}else{
				this.initDeleteType();
			}
			break;
		case R.id.addTypeLinear:
			this.startActivityForResult(new Intent().putExtra("flag", "crop")
					.setClass(getActivity(), DdPersonAddTypeAct.class),REQUEST_PZ_CODE);
			// Delete mode is dropped; the redraw in onActivityResult builds new buttons without
			// icons.
			isDeletetype = false;
			break;
		case R.id.editAddress:
			// Flips address delete mode and pushes it into the adapter, creating the adapter if no
			// data has loaded yet.
			if (isDelete) {
				isDelete = false;
			} else {
				isDelete = true;
			}
			if (mAdapter == null) {
				mAdapter = new DdDriverrzAddressAdapter(
						getActivity(),mList,mHandler);
				mAdapter.setDelete(isDelete);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setDelete(isDelete);
				mAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.addAddressLinear:
			// Leaves address delete mode, sets the shared Constant.flag to 0 and opens the picker
			// with an id extra of 1; its result returns under REQUEST_REGION_CODE.
			isDelete = false;
			Constant.flag = 0;
			startActivityForResult(new Intent().putExtra("id", 1)
					.setClass(getActivity(), WeiXiuBangDiDianActivity.class), REQUEST_REGION_CODE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears and nulls the static list so its data does not outlive the fragment; code that
		// reads it returns early on null.
		if (Utils.mDdbeanList != null) {
			Utils.mDdbeanList.clear();
			Utils.mDdbeanList = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any result code, cancel included, so the type rows are redrawn from the shared
		// list whenever the type screen closes.
		if(requestCode==REQUEST_PZ_CODE){
			this.setCropData(false);
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_REGION_CODE:
				this.locaAddress();
				break;
			}
		}
	}
	
	/**
	 * 接单服务范围
	 */
	private void locaAddress() {
		// The picked address is read back from the ACache entry "submit_address"; if none is
		// stored, nothing is sent. The bean stays in mAddressContentBean so initRegionData can
		// append it once the server returns its id.
		mAddressContentBean = (AddressContentBean) mCache.getAsObject("submit_address");
		if(mAddressContentBean!=null){
			region_id2 = mAddressContentBean.getRegion_id2();
			region_id3 = mAddressContentBean.getRegion_id3();
			region_id4 = mAddressContentBean.getRegion_id4();
			region_id5 = mAddressContentBean.getRegion_id5();
			region_id6 = mAddressContentBean.getRegion_id6();
			this.postRegionData();
		}
	}
	/**
	 * 添加范围请求
	 */
	private void postRegionData(){
		RequestData request = new RequestData(getActivity(), this);
		// The anonymous callback assigned to mCallBack passes the reply to initRegionAdd,
		// independent of tag; failures are ignored.
		request.mCallBack = new MyCallBack() {
			@Override
			public void success(String s) {
				initRegionAdd(s);
			}

			@Override
			public void failure(String arg0) {
			}
		};
		request.setParameter(false);
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		// region_id1 is always 1. With region_id2 = 12, region_id3 = 34 and the rest 0, the
		// request holds user_key, region_id1 = 1, region_id2 = 12 and region_id3 = 34.
		mParams.put("region_id1", 1);
		mParams.put("region_id2", region_id2);
		if(region_id3!=0){
			mParams.put("region_id3", region_id3);
		}
		if(region_id4!=0){
			mParams.put("region_id4", region_id4);
		}
		if(region_id5!=0){
			mParams.put("region_id5", region_id5);
		}
		if(region_id6!=0){
			mParams.put("region_id6", region_id6);
		}
		request.postData("dudriver/region_add.do", mParams);
	}
	/**
	 * 删除范围
	 * @param driver_region_id
	 */
	public void deleRegionData(int driver_region_id){
		RequestData request = new RequestData(getActivity(), this);
		// Same pattern as postRegionData, with the reply passed to initDelRegion and failures
		// ignored.
		request.mCallBack = new MyCallBack() {
			@Override
			public void success(String s) {
				initDelRegion(s);
			}

			@Override
			public void failure(String arg0) {
			}
		};
		request.setParameter(false);
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("driver_region_id", driver_region_id);
		request.postData("dudriver/region_del.do", mParams);
	}
	/**
	 * 删除地址
	 */
	private void initDeleRegionData(){
		// Removes the row at the index stored when the delete was asked for. When the last row
		// goes, delete mode is switched off, so the next edit tap turns it back on.
		mList.remove(deletePositon);
		mAdapter.setModeData(mList);
		mAdapter.notifyDataSetChanged();
		if (mList.size() == 0) {
			isDelete = false;
		}
	}
	///初始化更新地址列表
	public void initRegionData(int driver_region_id){
		// mAddressContentBean holds the address loaded in locaAddress; it takes the server's new
		// id and is appended as a row, with adapter delete mode off.
		mAddressContentBean.setDriver_region_id(driver_region_id);
		mList.add(mAddressContentBean);
		if (mAdapter == null) {
			mAdapter = new DdDriverrzAddressAdapter(
					getActivity(), mList,mHandler);
			mAdapter.setDelete(false);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setDelete(false);
			mAdapter.setModeData(mList);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 设置服务范围
	 * 
	 * @param isDel
	 * 
	 */
	public void setCropData(boolean isDel) {
		// When the shared list is null or empty, nothing is drawn and existing rows are left in
		// place.
		if (Utils.mDdbeanList == null) {
			return;
		}
		if (Utils.mDdbeanList.size() == 0) {
			return;
		}
		if (mTypeLinearLayout != null) {
			mTypeLinearLayout.removeAllViews();
		}
		// Each crop becomes a horizontal row with an icon and the crop name, followed by its types
		// as buttons in a LineBreakLayout.
		for (int i = 0; i < Utils.mDdbeanList.size(); i++) {
			mTypeList = Utils.mDdbeanList.get(i).getOperations();
			LinearLayout linearLayout = new LinearLayout(getActivity());
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setPadding(10, 15, 10, 10);
			ImageView imageView = new ImageView(getActivity());
			imageView.setBackgroundResource(R.drawable.dd_gang);
			LayoutParams lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			imageView.setLayoutParams(lp);
			linearLayout.addView(imageView);

			TextView textView = new TextView(getActivity());
			textView.setPadding(10, 0, 0, 0);
			textView.setText(Utils.mDdbeanList.get(i).getName());
			textView.setLayoutParams(lp);
			linearLayout.addView(textView);
			mTypeLinearLayout.addView(linearLayout);

			// Drops, in place, later entries whose name repeats an earlier one, so the shared list
			// itself loses them; k-- rechecks the element that slid into slot k. Example: [A, B,
			// A, A] becomes [A, B], since j = 0 removes index 2 twice.
			for (int j = 0; j < mTypeList.size() - 1; j++) {
				for (int k = j + 1; k < mTypeList.size(); k++) {
					if (mTypeList.get(j).getName()
							.equals(mTypeList.get(k).getName())) {
						mTypeList.remove(k);
						k--;
					}
				}
			}
			Button button = null;
			LineBreakLayout blinearLayout = new LineBreakLayout(getActivity());
			blinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			for (int j = 0; j < mTypeList.size(); j++) {
				button = new Button(getActivity());
				button.setText(mTypeList.get(j).getName());
				// The button id is the crop index and the plain tag is the type index, both
				// positions after deduplication, which deleData uses to remove from the shared
				// list; the tag_url tag holds the type id sent to the server.
				button.setId(i);
				button.setTag(j);
				button.setTag(R.id.tag_url, mTypeList.get(j).getId());
				button.setBackgroundResource(R.color.choose_eara_item_press_color);
				button.setPadding(40, 15, 40, 15);
				button.setTextColor(getResources()
						.getColor(R.color.gray));
				// Buttons are added to mButtons on every call.
				mButtons.add(button);
				blinearLayout.addView(button);
			}
			mTypeLinearLayout.addView(blinearLayout);
		}
		// After a deletion the redraw passes true, so the new buttons enter delete mode again.
		if(isDel){
			this.initDeleteType();
		}
	}
	/**
	 * 初始化删除类型
	 */
	private void initDeleteType(){
		// Gives each button a cross icon on the right and a click listener that deletes its type
		// by the id stored under tag_url.
		isDeletetype = true;
		Drawable drawable = null;
		for(int i = 0; i<mButtons.size(); i++){
			final Button button = mButtons.get(i);
			drawable = getResources().getDrawable(R.drawable.dd_huicha);
			drawable.setBounds(6, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			button.setCompoundDrawables(null, null, drawable, null);
			button.setPadding(25, 15, 25, 15);
			button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					int id = (int) button.getTag(R.id.tag_url);
					deleData(id,button,arg0);
				}
			});
		}
	}
	
	private void deleData(int id,final Button button, final View view){
		// Without a reachable network nothing is sent and no message is shown.
		if (OkHttp3Utils.isNetworkReachable(getActivity())) {
			final Dialog dialog = CustomDialogs
					.createLoadingDialog(getActivity());
			mParams = new HashMap<String, Object>();
			mParams.put("user_key", user_key);
			mParams.put("type_id", id);
			// The loading dialog is shown before the request and dismissed in onCompleted or
			// onError.
			dialog.show();
			NetWorks.postData("https://api.agri-service.example/dudriver/type_del.do",
					mParams, new Observer<String>() {

						@Override
						public void onCompleted() {
							if (dialog != null) {
								dialog.dismiss();
							}
						}

						@Override
						public void onError(Throwable arg0) {
							// onCompleted is not called after an error
							if (dialog != null) {
								dialog.dismiss();
							}
						}

						@Override
						public void onNext(String arg0) {
							DDResultBean bean = FastJsonTools.getBean(arg0,
									DDResultBean.class);
							if (bean != null) {
								// The code is compared as text; 111111 means success, and any
								// other code shows the server's message.
								String code = bean.getCode() + "";
								if (code.equals("111111")) {
									if (Utils.mDdbeanList == null) {
										return;
									}
									// Removes the type at its indices and drops the crop if it has
									// no types left. Dropping a crop shifts the indices of later
									// crops, so the rows are rebuilt with setCropData(true),
									// giving fresh ids and tags; when no crops remain, the
									// container is simply emptied.
									int cropID = button.getId();
									int typeID = (int) button.getTag();
									Utils.mDdbeanList.get(cropID).getOperations().remove(typeID);
									mButtons.remove(view);
									if (Utils.mDdbeanList.get(cropID).getOperations().size() == 0) {
										Utils.mDdbeanList.remove(cropID);
									}
									if (Utils.mDdbeanList.size() == 0) {
										mTypeLinearLayout.removeAllViews();
									} else {
										setCropData(true);
									}
								} else {
									String msg = bean.getMsg();
									ShowMessage.showToast(getActivity(),msg);
								}
							}
						}
					});
		}
	}

	@Override
	public void success(String s) {
		// Dispatches RequestData replies by tag; with tag at 0, only initRequestData runs.
		switch (tag) {
		case 0:
			this.initRequestData(s);
			break;
		case 1:
			this.initRegionAdd(s);
			break;
		case 2:
			this.initDelRegion(s);
			break;
		}
	}

	@Override
	public void failure(String arg0) {
		
	}
	private void initRequestData(String s){
		// A reply that does not parse gives null and is ignored.
		DdOpertionTypesBean bean = FastJsonTools.getBean(s, DdOpertionTypesBean.class);
		if(bean!=null){
			this.initData(bean);
		}
	}
	private void initRegionAdd(String s){
		DDResultBean bean = FastJsonTools.getBean(s, DDResultBean.class);
		if(bean!=null){
			// Any code other than 111111 shows the server's message and adds no row.
			if(bean.getCode() != 111111){
				ShowMessage.showToast(getActivity(), bean.getMsg());
				return;
			}
			int driver_region_id = bean.getDriver_region_id();
			this.initRegionData(driver_region_id);
		}
	}
	private void initDelRegion(String s){
		DDResultBean bean = FastJsonTools.getBean(s, DDResultBean.class);
		if(bean!=null){
			int code = bean.getCode();
			// 100000 shows the message and 111111 removes the row; any other code is ignored.
			switch (code) {
			case 100000:
				String msg = bean.getMsg();
				ShowMessage.showToast(getActivity(), msg);
				break;
			case 111111:
				this.initDeleRegionData();
				break;
			}
		}
	}
	/**
	 * Passed to every DdDriverrzAddressAdapter. A what of 0 carries a row position in arg1, which
	 * is stored for initDeleRegionData before that row's delete request is sent.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				deletePositon = msg.arg1;
				int driver_region_id = mList.get(deletePositon).getDriver_region_id();
				deleRegionData(driver_region_id);
				break;
			}
		}
	};

}
