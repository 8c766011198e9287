/*
 * Shows and edits a grower's identity certification. On create it fetches the saved record from
 * "dugrower/auth_detail.do" and fills the name, phone, identity type, home region, address and two
 * certificate image slots. Submitting validates the fields, uploads both images through PhotoPost,
 * and lets mHandler gather the returned strings before posting everything to
 * "dugrower/auth_modify.do". Both requests share the single success callback, so isPostData, set
 * by the last request started, decides whether a response is the record or the submit result. The
 * cache key "submit_address" links the location helper, the region picker result and validation.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.DdGrowerRzbean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonBaiDuMap;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

/**
 *@description:农主身份认证
 */
public class DdGrowerRzAct extends BaseActivity implements CommonBaiDuMap.GetLocationDataInterface, ShowUserPopWindow.PicOnClickListener,RequestData.MyCallBack{

	private LinearLayout mAddressLayout = null;
	private LinearLayout mNameLinearLayout,mSfLinearLayout,mTelLinearLayout,mLocationLinearLayout;
	private CommonBaiDuMap mCommon = null;
	private ACache mCache = null;
	private TextView mLocationTextView,mSfTextView;
	private ClearEditText mNameEditText,mTelEditText,mAddressEditText;
	private String region_name2 = "";
	private String region_name3 = "";
	private String region_name4 = "";
	private String region_name5 = "";
	private String region_name6 = "";

	private int region_id2 = 0;
	private int region_id3 = 0;
	private int region_id4 = 0;
	private int region_id5 = 0;
	private int region_id6 = 0;
	private String region_name = "";
	private String address = "";
	/**
	 * Location mode: 10 sends lat/lng read from the cached "submit_address" bean, 20 sends region
	 * ids. initData sets 20 when the record has a province id, and locaAddress copies the cached
	 * bean's getDingwei value; submitData sends no location fields for any other value.
	 */
	private int location = 10;
	private String lat = "";
	private String lng = "";
	private String location_address = "";
	private PreferenceService mPreferenceService = null;
	private String user_key = "";
	private String name = "";
	/**
	 * Takes 10, 20 or 30, matching the three identity labels used in initData and the
	 * REQUEST_SF_CODE result.
	 */
	private int type = 0;//身份类型
	private String phone = "";
	/**
	 * Built in mHandler as the upload results joined by "-".
	 */
	private String certificates = "";
	private AddressContentBean mAddressContentBean = null;
	private Button mSubmitButton = null;
	private Intent mIntent = null;
	/**
	 * Which image slot the next album or camera result fills; onClick sets it before opening the
	 * photo popup.
	 */
	private boolean isOne = true;
	private Map<String, Object> mParams = null ;
	private RequestData mRequestData = null ;
	/**
	 * Comes from the "id" extra, with 0 as default, and is overwritten by the server record in
	 * success; initWidget treats 0 as not certified and 1 as certified.
	 */
	private int grower_certified_status = 0;
	private ShowUserPopWindow mPop = null;
	/**
	 * Request codes for album (0) and camera (2); region and identity selection use 1 and 3, so
	 * onActivityResult can tell all four apart.
	 */
	public static final int FROMALBUM = 0;
	public static final int TAKEPIC = 2;

	private String localPath = "";
	private List<TopPictureContentBean> mPicList = null;
	/**
	 * False while the record query is pending and true after submitData, so success parses the
	 * response as DdGrowerRzbean or DDResultBean.
	 */
	private boolean isPostData = false;
	private ImageView mOneImageView,mTwoImageView;
	/**
	 * Each slot holds either a remote URL from the saved record or a local file path;
	 * submitPicData tells them apart by checking for "http".
	 */
	private String pic_one = "";
	private String pic_two = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_grower_rz);
		// initView runs first and initWidget must come before initListener, which uses the views
		// it looks up; the record request is sent last.
		initView();
		setTitle("身份认证");
		initWidget();
		initListener();
		initHandler(mHandler);
		initPhotoView();
		initPhotoListener();
		requestData();
	}

	@Override
	public void onPause() {
		super.onPause();
		mCommon.stopLocation();
		if(mPop != null){
			mPop.disPop();
		}
	}

	/**初始化参数  **/
	private void initWidget() {
		mPop = new ShowUserPopWindow(this);
		mPop.initPhotoView();
		mPop.initListener();
		if(mCommon == null){
			mCommon = new CommonBaiDuMap(this);
		}
		// If reading the extra throws, the status stays 0.
		try {
			mIntent = getIntent();
			grower_certified_status = mIntent.getIntExtra("id",0);
		} catch (Exception e) {
		}
		mIntent = new Intent();
		// The same key is read back from mCache by initSubmitData and locaAddress.
		mCommon.initLocation("submit_address");
		mCommon.initCallBack();
		mCache = ACache.get(this);
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");


		mNameLinearLayout = (LinearLayout) findViewById(R.id.nameLinear);
		mSfLinearLayout = (LinearLayout) findViewById(R.id.sfLayout);
		mTelLinearLayout = (LinearLayout) findViewById(R.id.telLinear);
		mLocationLinearLayout = (LinearLayout) findViewById(R.id.myLocationLinear);

		mAddressLayout = (LinearLayout) findViewById(R.id.addressLinear) ;
		mOneImageView = (ImageView) findViewById(R.id.oneImage);
		mTwoImageView = (ImageView) findViewById(R.id.twoImage);
		mSubmitButton = (Button) findViewById(R.id.submitBtn);
		//真实姓名
		((TextView)mNameLinearLayout.findViewById(R.id.nameText1)).setText("真实姓名");
		mNameEditText = (ClearEditText) mNameLinearLayout.findViewById(R.id.editText);
		mNameEditText.setHint("请输入姓名(必填)");
		//身份
		((TextView)mSfLinearLayout.findViewById(R.id.name)).setText("我的身份");
		mSfTextView = (TextView) mSfLinearLayout.findViewById(R.id.nameText1);
		mSfTextView.setHint("请选择");

		//手机号码
		((TextView)mTelLinearLayout.findViewById(R.id.nameText1)).setText("联系方式");
		mTelEditText = (ClearEditText) mTelLinearLayout.findViewById(R.id.editText);
		mTelEditText.setHint("请输入您的联系电话(必填)");
		mTelEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		//我的家庭地址
		((TextView)mLocationLinearLayout.findViewById(R.id.name)).setText("家庭地址");
		mLocationTextView = (TextView) mLocationLinearLayout.findViewById(R.id.nameText1);
		mLocationTextView.setHint("请选择您的家庭住址");
		//地址
		((TextView)mAddressLayout.findViewById(R.id.nameText1)).setText("详细地址");
		mAddressEditText = (ClearEditText) mAddressLayout.findViewById(R.id.editText);
		mAddressEditText.setHint("请输入详细地址");


		//点击按钮
		mSubmitButton.setOnClickListener(this);
		// Values other than 0 or 1 leave the button as the layout defines it; success may later
		// change it again.
		switch (grower_certified_status) {
		case 0:
			//未认证
			mSubmitButton.setClickable(true);
			mSubmitButton.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview);
			mSubmitButton.setTextColor(getResources().getColor(com.example.library_tt.R.color.white));
			mSubmitButton.setText("提交信息");
			break;
		case 1:
			//已认证
			mSubmitButton.setClickable(false);
			mSubmitButton.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off_night);
			mSubmitButton.setTextColor(getResources().getColor(R.color.dd_bf));
			mSubmitButton.setText("已认证，不可修改");
			break;
		default:
			break;
		}
	}

	/**初始化监听  **/
	private void initListener() {
		mSfLinearLayout.setOnClickListener(this);
        mLocationLinearLayout.setOnClickListener(this);
        mOneImageView.setOnClickListener(this);
        mTwoImageView.setOnClickListener(this);
	}

	/**提交数据  **/
	private void initSubmitData() {
		 name = mNameEditText.getText().toString();
		 phone = mTelEditText.getText().toString();
		 address = mAddressEditText.getText().toString();
		 // location_address is re-read from the label here, replacing the value stored by the
		 // location callback.
		 location_address = mLocationTextView.getText().toString();
		 if(name == null || name.equals("")){ ShowMessage.showToast(this, "请输入您的姓名");return; }
		 if(!Tools.isPhoneNumberValid(phone)){ ShowMessage.showToast(this, "请输入正确格式的联系方式");return; }
		//判断地址是否获取
		 if(location == 10){
			 mAddressContentBean = (AddressContentBean) mCache.getAsObject("submit_address");
			 if(mAddressContentBean != null){
				 lat = mAddressContentBean.getLocationLat();
				 lng = mAddressContentBean.getLocationLng();
			 }
			 if(lat.equals("") || lng.equals("")){ ShowMessage.showToast(this, "定位失败,请手动选择您的家庭住址");return; }
		 }else if(region_id2 == 0){
			 ShowMessage.showToast(this, "请选择您的家庭住址"); return;
		 }
		 // The loading view is dismissed in success once the submit response arrives.
		 showPostLoading(this);
		submitPicData();
	}

	/**提交图片  **/
	private void submitPicData() {
		// Both images are required; if either is empty nothing is uploaded.
		if(!"".equals(pic_one) && !"".equals(pic_two)){
			// The reused list is cleared so repeated submits do not pile up entries.
			if(mPicList == null){
				mPicList = new ArrayList<>();
			}else{
				mPicList.clear();
			}
			TopPictureContentBean bean = new TopPictureContentBean();
			if(pic_one.contains("http")){
				bean.setUrl(pic_one);
			}else{
				bean.setLocalPath(pic_one);
			}
			mPicList.add(bean);
			bean = new TopPictureContentBean();
			if(pic_two.contains("http")){
				bean.setUrl(pic_two);
			}else{
				bean.setLocalPath(pic_two);
			}
			mPicList.add(bean);
			// Reset because mHandler appends every upload result to it.
			certificates="";
			// The upload runs asynchronously. Results come back on mHandler as what 100 for each
			// image and 102 when all are done, and 102 calls submitData.
			PhotoPost.postPicData(this, "https://img.example/upload.php", mPicList, mHandler, "bang_cert");
		}else{
			ShowMessage.showToast(this, "请选择您的证件图片");
		}
	}

	/**提交数据  **/
	private void submitData() {
		// Marks the next success call as the submit response.
		isPostData = true;
		 if(mRequestData == null){ mRequestData = new RequestData(this); }
		 mRequestData.setFlag(false, false);
		 mRequestData.setParameter(false);
		 mParams = new HashMap<String, Object>();
		 mParams.put("user_key",user_key);
		 mParams.put("name", name);
	 	 mParams.put("type", type);
		 mParams.put("phone",phone);
		 // Mode 20 always sends province, city and county ids, sends township and village ids only
		 // when nonzero, and also sends coordinates. Mode 10 sends coordinates and the location
		 // text only.
		 switch (location) {
		 case 10:
			 mParams.put("lat",lat);
			 mParams.put("lng",lng);
			 mParams.put("location_address",location_address);
			 break;
		 case 20:
			 mParams.put("region_id2",region_id2);// 必填（省）
			 mParams.put("region_id3",region_id3);// 必填（市）
			 mParams.put("region_id4",region_id4);// 必填（县）
			 //绑定——最小区域
			 if(region_id5 != 0){ mParams.put("region_id5",region_id5);}//选填(乡镇)
			 if(region_id6 != 0){ mParams.put("region_id6",region_id6);}//选填（村）
			 mParams.put("lat",lat);//可选
			 mParams.put("lng",lng);//可选
			 mParams.put("location_address",location_address);//可选
			 break;
		 }
		 // Empty address or certificates are left out of the request.
		 if(!"".equals(address)){ mParams.put("address",address);}
		 if(!"".equals(certificates)){ mParams.put("certificates",certificates);}
		 mRequestData.postData("dugrower/auth_modify.do", mParams);
	}

	/**请求数据  **/
	private void requestData() {
		// Marks the next success call as the record response, parsed as DdGrowerRzbean.
		isPostData = false;
		if(mRequestData == null){ mRequestData = new RequestData(this); }
		mParams = new HashMap<String, Object>();
		mParams.put("user_key",user_key);
		mRequestData.getData("dugrower/auth_detail.do", mParams);
	}

	/**显示认证信息  **/
	private void initData(DdGrowerRzbean bean) {
		 address = bean.getGrower().getAddress();
		 region_id2 = bean.getGrower().getRegion_id2();
		 region_id3 = bean.getGrower().getRegion_id3();
		 region_id4 = bean.getGrower().getRegion_id4();
		 region_id5 = bean.getGrower().getRegion_id5();
		 region_id6 = bean.getGrower().getRegion_id6();
		 // A saved province id switches to region mode, so a resubmit sends region ids instead of
		 // coordinates.
		 if(region_id2 != 0){location = 20;}
		 phone = bean.getGrower().getPhone();
		 name = bean.getGrower().getName();
		 region_name = bean.getGrower().getRegion_name();
		 type = bean.getGrower().getType();
		 switch (type) {
		 case 10: mSfTextView.setText("种植户");break;
		 case 20: mSfTextView.setText("中间人");break;
		 case 30: mSfTextView.setText("其它组织");break;
		 }
		 List<String> picList = bean.getGrower().getCertificates();
		 // One entry fills only the first slot and two fill both; a list of three or more leaves
		 // both slots unchanged.
		 if(picList != null && picList.size() != 0){
			 if(picList.size() == 1){
				 pic_one = picList.get(0);
			 }else if(picList.size() == 2){
				 pic_one = picList.get(0);
				 pic_two = picList.get(1);
			 }
		 }
		 if(address != null && !address.equals("")){
			 mAddressEditText.setText(address);
		 }else{
			 mAddressEditText.setHint("请输入详细地址");
		 }
		 mTelEditText.setText(phone);
		 mNameEditText.setText(name);
		 mLocationTextView.setText(region_name);

		// Glide loads of saved images are skipped while the activity is finishing; an empty slot
		// shows the add-photo placeholder.
		if(pic_one != null && !pic_one.equals("")){
			if(!isFinishing()){
				Glide.with(this).load(pic_one).override(200, 200).crossFade().into(mOneImageView);
			}
		}else{
			Glide.with(this).load(R.drawable.dd_addphoto).into(mOneImageView);
		}

		if(pic_two != null && !pic_two.equals("")){
			if(!isFinishing()){
				Glide.with(this).load(pic_two).override(200, 200).crossFade().into(mTwoImageView);
			}
		}else{
			Glide.with(this).load(R.drawable.dd_addphoto).into(mTwoImageView);
		}
	}

	@Override
	public void location(AddressContentBean bean, String address) {
		    location_address = address;
		    mLocationTextView.setText(address);
	}

	@Override
	public void failure() {
		mLocationTextView.setText("定位失败");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		 case R.id.submitBtn:initSubmitData();break;//提交数据
		 // mIntent is reused for both pickers, so extras put on it earlier, such as "id", stay on
		 // later launches.
		 case R.id.sfLayout:startActivityForResult(mIntent.setClass(this, DdIdentitySelectAct.class), REQUEST_SF_CODE);break;
		 case R.id.myLocationLinear:
			 Constant.flag = 0;
			 startActivityForResult(mIntent.putExtra("id", 9).setClass(this, WeiXiuBangDiDianActivity.class),REQUEST_REGION_CODE);break;
		 case R.id.oneImage:
			 isOne = true;
			 mPop.initPhotoCallBack(this);
			 mPop.showUserPhotoPopupWindow();
			 break;
		 case R.id.twoImage:
			 isOne = false;
			 mPop.initPhotoCallBack(this);
			 mPop.showUserPhotoPopupWindow();
			 break;
		 }
	}

	private final int REQUEST_REGION_CODE = 1;
	private final int REQUEST_SF_CODE = 3;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case FROMALBUM:
				if (data != null) {
					// The album picker was opened with limit 1, so only the first returned item is
					// used.
					List<TopPictureContentBean> list = (List<TopPictureContentBean>) data.getSerializableExtra("list");
					String url = list.get(0).getLocalPath();
					if(isOne){
						pic_one = url;
						Glide.with(this).load("file://" + url).into(mOneImageView);
					}else{
						pic_two = url;
						Glide.with(this).load("file://" + url).into(mTwoImageView);
					}
				}
				break;
			// The camera writes to localPath, which takePic stored before the camera opened.
			case TAKEPIC:
				TopPictureContentBean bean = new TopPictureContentBean();
				bean.setLocalPath(localPath);
				String url = "file://" + localPath;
				if(isOne){
					pic_one = localPath;
					Glide.with(this).load(url).into(mOneImageView);
				}else{
					pic_two = localPath;
					Glide.with(this).load(url).into(mTwoImageView);
				}
				break;
			case REQUEST_SF_CODE:
				if(data != null){
					// Label to type: "种植户" gives 10, "中间人" gives 20, and any other label gives 30.
					String sf = data.getStringExtra("name");
					mSfTextView.setText(sf);
					if(sf.equals("种植户")){
						type = 10;
					}else if(sf.equals("中间人")){
						type = 20;
					}else{
						type = 30;
					}
				}
				break;
			// The region picker's result is read from the cache, not from the returned intent.
			case REQUEST_REGION_CODE:locaAddress();break;
			}
		}
	}

	/**设置地址  **/
	private void locaAddress() {
		// Copies the picked region ids and names and takes the mode from getDingwei. For example,
		// names "A", "B", "C", "", "" show as "ABC". A missing cached bean leaves everything
		// unchanged.
		mAddressContentBean = (AddressContentBean) mCache.getAsObject("submit_address");
		if (mAddressContentBean != null) {
			region_id2 = mAddressContentBean.getRegion_id2();
			region_id3 = mAddressContentBean.getRegion_id3();
			region_id4 = mAddressContentBean.getRegion_id4();
			region_id5 = mAddressContentBean.getRegion_id5();
			region_id6 = mAddressContentBean.getRegion_id6();
			region_name2 = mAddressContentBean.getRegion_name2();
			region_name3 = mAddressContentBean.getRegion_name3();
			region_name4 = mAddressContentBean.getRegion_name4();
			region_name5 = mAddressContentBean.getRegion_name5();
			region_name6 = mAddressContentBean.getRegion_name6();
			location = mAddressContentBean.getDingwei();
			mLocationTextView.setText(region_name2 + region_name3 + region_name4 + region_name5 + region_name6);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops location, clears the helper's data and empties the static photo selection so the
		// next picker starts fresh.
		mCommon.stopLocation();
		mCommon.removeData();
		if (PhotoSelectedAdapter.mSelectedImage != null) {
			PhotoSelectedAdapter.mSelectedImage.clear();
		}
	}

	@Override
	public void takePic() {
		// Keeps the file path from makePic so the TAKEPIC result can load it.
		localPath = mPop.makePic();
	}

	@Override
	public void fromAlbum() {
		// Clears the static selection, then opens the picker limited to one image and passes the
		// current mPicList.
		if(PhotoSelectedAdapter.mSelectedImage != null){
			PhotoSelectedAdapter.mSelectedImage.clear();
		}
		startActivityForResult(new Intent().setClass(this, PhotoSelectedAct.class).putExtra("limit", 1).putExtra("list", (Serializable) mPicList), FROMALBUM);
	}

	@Override
	public void success(String json) {
		// Record response. If a grower has both name and phone, status 0 means under review, so
		// the button is disabled and the fields are filled. If name or phone is missing, or there
		// is no grower, location starts so the home address can be found, and status 0 re-enables
		// the button. With status 1 the button keeps its initWidget state.
		if(!isPostData){
			DdGrowerRzbean bean = FastJsonTools.getBean(json, DdGrowerRzbean.class);
			 if(bean != null){
				 if(bean.getGrower() != null){
					 grower_certified_status = bean.getGrower().getCertified_status();
					//已经有数据
					 if(bean.getGrower().getName() != null && bean.getGrower().getPhone() != null){
						 //更改状态
						 if(grower_certified_status == 0){
							 mSubmitButton.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off_night);
							 mSubmitButton.setText("正在审核，不可修改");
							 mSubmitButton.setTextColor(getResources().getColor(R.color.dd_bf));
							 mSubmitButton.setClickable(false);
						 }
						// A NullPointerException from an incomplete record is caught so the screen
						// stays open.
						try {
							initData(bean);
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					 }else{
						 //没有数据
						 mCommon.startLocation();
						 if(grower_certified_status == 0){
							 mSubmitButton.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview);
							 mSubmitButton.setText("提交信息");
							 mSubmitButton.setTextColor(getResources().getColor(com.example.library_tt.R.color.white));
							 mSubmitButton.setClickable(true);
						 }
					 }
				 }else{
					 //没有数据
					 mCommon.startLocation();
				 }
			 }
		}else{
			// Submit response: any parsed DDResultBean shows the review toast, returns RESULT_OK
			// and closes the screen.
			dismissPostLoading();
			DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
			if(bean != null){
				 ShowMessage.showToast(this, "审核中。。。");
				 setResult(RESULT_OK);
				 finish();
			}
		}
	}


	@Override
	public void failure(String json) {
		
	}

	/**
	 * Receives PhotoPost's upload messages. 100 appends msg.obj plus "-" and 102 drops the
	 * trailing "-" and submits. For example, uploads "a" and "b" give "a-b-", then "a-b". With no
	 * successful uploads, certificates stays empty and is left out of the request.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:// ------------>>>>提交图片成功
				 certificates = certificates + (String)msg.obj + "-";
				break;
			case 102:// ------------>>>>全部图片提交完成
				if(certificates.length() != 0){
					certificates = certificates.substring(0, certificates.length() - 1);
				}
				Log.e("======> certificates = ",certificates);
				submitData();
				break;
			}
		}
	};
}
