/*
 * Shows one repair request, fetched by its id, and lets the user act on it. onCreate binds the
 * views, wires their clicks and requests the detail. success then fills the text fields, picks
 * which action panel shows, and keeps the phone, coordinates and address for later taps. The two
 * action buttons post a compete_operation value for the same id. The isPost flag, set by whichever
 * request went out last, tells success whether to parse a detail or only toast the reply message.
 * The address row opens MHMapAct, geocoding the address first when the detail gave no coordinates.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.MHRepairlistactdetailsr_bean;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 待维修详情 及抢修
 */

public class MHRepairlistactdetailsr extends BaseActivity implements View.OnClickListener, RequestData.MyCallBack {
    
    private Button submitBtn = null;
    private Button backButton;
    private RelativeLayout a4,a5;
    private TextView et_name1;
    private TextView et_name2;
    private TextView et_name3;
    private TextView noticeEdit;
    private SingleLayoutListView listView2;
    private TextView tv_mh_tv1 = null;
    private TextView tv_mh_tv2 = null;
    private RelativeLayout aa = null;
    private RelativeLayout aaa = null;
    private ImageView iv_mh_go1 = null;
    private ImageView iv_mh_go12 = null;
    private Button bt_keepPay = null;
    
    private Button call_button;
    
    private Button bt_notkeepPay = null;
    //repair_info_id
    private int repair_info_id = 0;
    private PreferenceService mPreferenceService = null;
    private boolean isLogin = false;
    private String user_key = null;
    /**
     * lat and lng start empty. The detail response replaces them, and the address tap geocodes
     * first whenever either one is still empty.
     */
    private String lat = "";
    private String lng = "";
    private Intent intent_ad;
    private String address;
    /**
     * The city and address parts that the map tap splits from address and hands to the geocoder.
     */
    private String substring1;
    private String substring2= null;
    private String distance;
    private String stationName = "";
    private boolean isMore = false;
    private MHRepairlistactdetailsr_bean mResult = null;
    /**
     * The value that repostData sends. One of the two action buttons sets it to 40 or 110 just
     * before posting.
     */
    private int compete_operation = 0;
    private MHRepairlistactdetailsr_bean myRepairlist = null;
    /**
     * Read only by the aa row click.
     */
    String phone;
    private Map<String, Object> mParams = null;
    /**
     * repair_info of the last detail response. It is null until a detail arrives, which the call
     * button checks.
     */
    private MHRepairlistactdetailsr_bean.Repair_info list = null;
    private RequestData mRequestData = null;
    /**
     * requestData sets this false and repostData sets it true. Both requests share one RequestData
     * and one callback, so success reads this flag to know which kind of reply it got.
     */
    private boolean isPost = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mh_repairlistactdetailsr);
        // The order matters. findview must bind the views before setweight attaches listeners to
        // them, and requestData runs after both so its response finds bound views.
        findview();
        setweight();
        initView();
        setTitle("详情");
        requestData();
    }

    @SuppressWarnings("unchecked")
	private void findview() {
        mPreferenceService = new PreferenceService(this);
        mPreferenceService.open("isLogin");
        // The key defaults to empty, which both request builders treat as no key and leave out.
        isLogin = mPreferenceService.getBoolean("isLogin", false);
        user_key = mPreferenceService.getString(Constant.USERKEY, "");
        Intent intent = getIntent();
         try {
			// A missing extra gives 0, which is still sent as repair_info_id.
			repair_info_id = intent.getIntExtra("repair_info_id",0);
		} catch (Exception e) {
			e.printStackTrace();
		}
         a4 = (RelativeLayout) findViewById(R.id.a4);
         a5 = (RelativeLayout) findViewById(R.id.a5);
         backButton = (Button) findViewById(R.id.backButton);
         et_name1 = (TextView) findViewById(R.id.et_name1);
         et_name2 = (TextView) findViewById(R.id.et_name2);
         et_name3 = (TextView) findViewById(R.id.et_name3);
         noticeEdit = (TextView) findViewById(R.id.noticeEdit);
         listView2 = (SingleLayoutListView) findViewById(R.id.listView2);
         aa = (RelativeLayout) findViewById(R.id.aa);
         
         aaa = (RelativeLayout) findViewById(R.id.aaa);
         tv_mh_tv1 = (TextView) findViewById(R.id.tv_mh_tv1);
         tv_mh_tv2 = (TextView) findViewById(R.id.tv_mh_tv2);
         iv_mh_go1 = (ImageView) findViewById(R.id.iv_mh_go1);
 		iv_mh_go12 = (ImageView) findViewById(R.id.iv_mh_go12);
 		bt_keepPay = (Button) findViewById(R.id.bt_keepPay);
 		call_button = (Button)findViewById(R.id.call);
 		bt_notkeepPay = (Button) findViewById(R.id.bt_notkeepPay);
        
	}

	private void setweight() {
		backButton.setOnClickListener(this);
		aa.setOnClickListener(this);
		aaa.setOnClickListener(this);
		iv_mh_go1.setOnClickListener(this);
		iv_mh_go12.setOnClickListener(this);
		bt_keepPay.setOnClickListener(this);
		bt_notkeepPay.setOnClickListener(this);
		call_button.setOnClickListener(this);
		
	}
	
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.call:
			// The number comes from the last detail response's repair_info (list). No response yet,
			// no number or an empty one shows a notice instead of opening the dialer.
			String phone1 = list == null ? null : list.getPhone();
			if (phone1 == null || phone1.equals("")) {				
				CustomDialogs.failDialog(this,"提示", "暂未提供联系方式");
			}else{
				Intent intent = new Intent();
				intent.setAction("android.intent.action.DIAL");
				intent.setData(Uri.parse("tel:" + phone1));
				startActivity(intent);
			}
			break;
		case R.id.aa:
			// The phone is re-read from the stored detail. With no detail yet, the
			// NullPointerException is swallowed and phone keeps its last value, which is null at
			// first.
			try {
				phone = myRepairlist.getRepair_info().getPhone();
		   } catch (NullPointerException e) {	    
		   }
			// Unlike the call button, this row requires a login before dialing.
			if (!isLogin) {
			 CustomDialogs.noLogion(this,"提示","未登录无法使用该功能");
			}else if (phone == null || phone.equals("")) {
				CustomDialogs.failDialog(this,"提示","暂未提供联系方式");
			}else{
			Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
			}
			break;
		case R.id.bt_notkeepPay:
			// Both buttons post the same id and differ only in compete_operation. success shows
			// the reply's message as a toast.
			compete_operation = 40;
			repostData();
			break;
		case R.id.bt_keepPay:
			 compete_operation = 110;
			 repostData();
			break;
		case R.id.aaa:
			intent_ad = new Intent();			
			try {
				// Splits at the first "-": the part before it is the city and the rest the address
				// used for the geocode. Without a "-" the city is empty and the whole text is used.
				// A null address throws, and the exception is ignored, so the previous values stay.
				int dash = address.indexOf("-");
				substring1 = dash < 0 ? "" : address.substring(0, dash);
				substring2 = address.substring(dash + 1);
			} catch (Exception e) {
			}
			intent_ad.putExtra("flag", "mh_driver_details");
			// BaiDuMap only starts the geocode. lat and lng change when its listener fires, and
			// the listener then opens the map.
			if (lng.equals("")|| lat.equals("")) {
				BaiDuMap();
				intent_ad.putExtra("lng", lng);
				intent_ad.putExtra("lat", lat);
			}else{
				intent_ad.putExtra("lng", lng);
				intent_ad.putExtra("lat", lat);
			}
			
			// These puts overwrite the extras set by either branch with the current lat and lng.
			// On the geocode path, the listener puts them again before it opens the map.
			intent_ad.putExtra("lng", lng);
			intent_ad.putExtra("lat", lat);
			intent_ad.putExtra("address", address);
			intent_ad.putExtra("distance", distance);
			intent_ad.putExtra("name", stationName);
			intent_ad.setClass(MHRepairlistactdetailsr.this,MHMapAct.class);
			// The map opens here only when the coordinates are already known; otherwise the
			// geocode listener opens it.
			if (!lng.equals("") && !lat.equals("")) {
				startActivity(intent_ad);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Geocodes substring1 as the city and substring2 as the address. On a result, lat and lng
	 * become decimal strings, and the map that the tap prepared in intent_ad opens. An exception
	 * while starting the geocode is swallowed and the coordinates stay unchanged.
	 */
	private void BaiDuMap() {
		try{
			
			// A new GeoCoder is created on every tap that needs a geocode.
			GeoCoder geocode = GeoCoder.newInstance();
			GeoCodeOption GeoOption = new GeoCodeOption().city(substring1).address(substring2);
			geocode.geocode(GeoOption);
			geocode.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {  
			    @Override  
			    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {  
			    }  
			      
			    @Override  
			    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
			    	// A null result or location leaves lat and lng as they were, yet the map still
			    	// opens with them, for example with empty strings when the detail had no
			    	// coordinates.
			    	if (geoCodeResult != null && geoCodeResult.getLocation() != null) {
			    		System.out.println("地理编码查询结果"+geoCodeResult.getLocation());
			    		 lat = geoCodeResult.getLocation().latitude+"";
			    		 lng = geoCodeResult.getLocation().longitude+"";
			    	}
			    	intent_ad.putExtra("lng", lng);
			    	intent_ad.putExtra("lat", lat);
			    	startActivity(intent_ad);
			    }  
			});
		}catch(Exception e){}
	}

	/*
	 * 发起请求
	 */
	private void requestData() {
		// isPost is cleared before sending, so success parses the reply as a detail.
		isPost = false;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		
		mParams = new HashMap<String, Object>();
		// An empty user_key is left out, while repair_info_id is always sent.
		if (!"".equals(user_key)) {
			mParams.put("user_key", user_key);
		}
		
		mParams.put("repair_info_id", repair_info_id);
		mRequestData.getData("wxb_garage/repair_detail.do", mParams);
	}
	private void repostData(){
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		isPost = true;
		mParams = new HashMap<String, Object>();
		if (!user_key.equals("")) {
			mParams.put("user_key", user_key);
		}
		
		mParams.put("repair_info_id", repair_info_id);
		mParams.put("compete_operation", compete_operation);
		
		// The reply to this post is used in success only for its msg field.
		mRequestData.postData("wxb_garage/repair_compete.do", mParams);
	}
	private void SetReedss() {
		// can_competed 0 shows a5 and 1 shows a4. Any other value leaves both panels as the layout
		// set them.
		if (myRepairlist.getCan_competed()==0) {
			//不可参与维修
			a5.setVisibility(View.VISIBLE);
		} 
		if (myRepairlist.getCan_competed()==1) {
			//可参与维修
			a4.setVisibility(View.VISIBLE);
		}
		et_name1.setText(myRepairlist.getRepair_info().getBrand());
		et_name2.setText(myRepairlist.getRepair_info().getCategory());
		et_name3.setText(myRepairlist.getRepair_info().getModel());
		noticeEdit.setText(myRepairlist.getRepair_info().getDescription());
		
			// Contact and phone are joined with four spaces after the label. A null field appears
			// as the text null through string concatenation.
			String json = myRepairlist.getRepair_info().getContact();
			String json2 = myRepairlist.getRepair_info().getPhone();
		
		    tv_mh_tv1.setText("联系方式：" + json+ "    "+json2);
		    tv_mh_tv2.setText(myRepairlist.getRepair_info().getAddress());
	}
	@Override
	public void success(String json) {
		if (isPost) {
			// A post reply is parsed only for its message, and a null parse shows nothing.
			mResult = FastJsonTools.getBean(json, MHRepairlistactdetailsr_bean.class);
			if(mResult!=null){
				String msg1 = mResult.getMsg();
			ShowMessage.showToast(this, msg1);
			}
		}else{
			// A detail reply refreshes list, the views, the coordinates and the address. If the
			// parse or its repair_info is null, nothing changes and the earlier values stay.
			myRepairlist = FastJsonTools.getBean(json, MHRepairlistactdetailsr_bean.class);
			if (myRepairlist != null) {
				list = myRepairlist.getRepair_info();
				if (list!=null) {
					SetReedss();
					// The response's coordinates are stored as given. The address tap skips
					// geocoding only when both are non-empty.
					lat = list.getLat();
					lng= list.getLng();
					address = list.getAddress();
				}
			}			
		}
	}
	/**
	 * Failures of either request are ignored, with no toast and no change to the views.
	 */
	@Override
	public void failure(String json) {

	}
	
	
}
