/*
 * Collects a job order (contact, work area, crop, job type, area, price, plot layout, dates, notes
 * and an optional voice note) and posts it to "duoperation/publish.do". initWidget wires the
 * views, starts location and reads login and profile values from preferences. Picker screens are
 * opened with request codes, and onActivityResult stores their answers in the fields that
 * submitData later reads. The submit button runs initSubmitData, which validates the form and then
 * either calls submitData directly or first uploads the recording on the executor, returning
 * through handler message 6. A parsed server reply opens a dialog whose sure/cancel callbacks go
 * to DdDriverListAct or reopen this screen.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.ZhengshuContentBean;
import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.network.PostVoiceData;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.FileUtil;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonBaiDuMap;
import com.alvetia.ui.base.CommonVoice;
import com.tt.network.FormFile;
import com.tt.network.NetWork;
import com.tt.network.PostPicData;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.AppTools;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.afinal.simplecache.ACache;

/**
 *   @desc : 发布作业订单
 */
public class DdPublishOperationAct extends BaseActivity implements CommonBaiDuMap.GetLocationDataInterface,CustomDialogs.MyDialog,CommonVoice.RecordVoice,RequestData.MyCallBack{
	private TextView mMessageText;
	private LinearLayout mNameLinear;
	private ClearEditText mNameEditText;
	private TextView mNameTextView;
	private LinearLayout mTelLinear;
	private TextView mTelTextView;
	private ClearEditText mTelEditText;
	private LinearLayout mLocationLinear;
	private TextView mLocationText;
	private TextView mLocationResultText;
	private LinearLayout mAddressLinear;
	private TextView mAddressText;
	private ClearEditText mAddressEditText;
	private LinearLayout mPzLinear;
	private TextView mPzText;
	private TextView mPzResultText;
	private LinearLayout mTypeLinear;
	private TextView mTypeText;
	private TextView mTypeResultText;
	private LinearLayout mAreaLinear;
	private TextView mAreaText;
	private ClearEditText mAreaEdit;
	private LinearLayout mPriceLinear;
	private TextView mPriceText;
	private ClearEditText mPriceEdit;
	private LinearLayout mLandLinear;
	private TextView mLandText;
	private TextView mLandResultText;
	private TextView mTimeTextView;
	private TextView mFromTimeText;
	private LinearLayout mFromTimeLinear;
	private TextView mToTimeText;
	private LinearLayout mToTimeLinear;
	private LinearLayout mBjTimeLinear;
	private TextView mBjTimeText;
	private TextView mBjTimeResultText;
	
	private EditText mOtherNoticeEdit = null;
	private ImageButton mVoiceBtn = null;
	private Button mSubmitButton = null;
	
	private ImageView mChangeTextImageView = null;//修改文本图标
	private ImageView mChangeVoiceImageView = null;//修改语音图标
	private LinearLayout mChangeVoiceLinear;//修改语音layout
	private LinearLayout mChangeTextLinear;//修改文本layout
	
	//-------------个人数据-------------
	private PreferenceService mPreferenceService = null;
	/**
	 * Read from preferences in initWidget; when false, initSubmitData shows the not-logged-in
	 * dialog and nothing is sent.
	 */
	private boolean isLogin = false;
	private String user_key = "";
	private String contact = "";
	private String phone = "";
	//-------------个人数据-------------
	
	private CommonBaiDuMap mCommon = null;
	/**
	 * Filled only by the location callback; an empty string means no fix yet, which blocks
	 * submission while location is 10.
	 */
	private String lat = "";//纬度
	private String lng = "";//经度
	
	//回调数据
	private final int REQUEST_REGION_CODE = 1;
	/**
	 * Each code tells onActivityResult which picker answered; the three time codes all open
	 * DdCalendarAct, so only the code separates start, end and quote-deadline dates.
	 */
	private final int REQUEST_PZ_CODE = 2;
	private final int REQUEST_TYPE_CODE = 3;
	private final int REQUEST_PLOTSTYPE_CODE = 4;
	private final int REQUEST_TIME_FROM_CODE = 5;
	private final int REQUEST_TIME_TO_CODE = 6;
	private final int REQUEST_TIME_CODE = 7;
	/**
	 * Loaded from the ACache key "submit_address" after the region picker returns RESULT_OK.
	 */
	private AddressContentBean mAddressContentBean = null;//地址
	//地址
	private String region_name2 = "";
	private String region_name3 = "";
	private String region_name4 = "";
	private String region_name5 = "";
	private String region_name6 = "";
	/**
	 * Zero means the level was not chosen; in mode 20, levels 2, 3 and 4 must be non-zero before
	 * submitting.
	 */
	private int region_id2 = 0;
	private int region_id3 = 0;
	private int region_id4 = 0;
	private int region_id5 = 0;
	private int region_id6 = 0;
	//地址
	private String address = "";//详细地址
	/**
	 * Zero works as "not chosen" for these ids: validation rejects 0 when no voice note exists,
	 * and submitData leaves any zero value out of the request.
	 */
	private int crop_id = 0;//作物品种id
	private int type_id = 0;//作业类型id
	/**
	 * Parsed from the edit text only at submit time; a value of 0 is omitted from the request, so
	 * entering "0" sends no area.
	 */
	private float area = 0;//作业面积
	private float expected_price = 0;//期望价格
	private int plots_type = 0;//地块类型
	private int plots_number = 0;//地块类型表示符号
	private String start_date = "";//开始时间
	private String end_date = "";//截至时间
	private String expire_date = "";//报价截至时间
	private String notes = "";//备注
	//回调数据
	
	//本地缓存
	private ACache mCache = null;
	//本地缓存
	private int cropPosition = 0;//作物品种对应的position
	/**
	 * Overwritten by getDingwei() in both location() and locaAddress(), so whichever of the device
	 * fix or the manual region picker reports last decides which coordinates submitData sends.
	 */
	private int location = 10;//标准位置10  详细地址 20
	private String location_address = "";//当前地址
	
	//网络请求
	private Map<String, Object> mParams = null;
	private RequestData mRequestData = null;
	//网络请求
	
	//语音
	private CommonVoice mVoice = null;
	/**
	 * Holds the uploaded recording's URL after message 6 succeeds; a non-empty value both relaxes
	 * validation and is sent as "voice_file".
	 */
	private String voice_file = "";
	//语音
	
	private CustomProgress mProgress = null;
	
	/**
	 * Set from the server reply in success() and passed on by sure() to the driver list screen.
	 */
	private int operation_id = 0;
	private ZhengshuContentBean mBean = null;
	/**
	 * Recomputed on every submit: true only when there is neither an uploaded voice URL nor a
	 * "recoder.amr" file, and only then are the detailed fields required.
	 */
	private boolean isMust = true;
	
	
	private Button mFirstButton = null;//第一遍进入按钮
	private Button mIknowButton = null;//明白了 按钮
	private ImageView mNoticeImage = null;
	private ImageView mTankuangImageView = null;
	
	/**
	 * Fixed pool sized to the processor count; uploads run here off the UI thread, and onDestroy
	 * shuts it down.
	 */
	private ExecutorService mExecutorService = null;
	
	private Bundle mBundle = null;
	
	/**
	 * Created with the no-argument constructor on the activity's thread, so handleMessage runs on
	 * the UI thread and may touch views. In case 6 submitData runs whatever the code is; a failed
	 * upload only shows a toast, and the order is still published without voice_file.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6:
				mBundle = msg.getData();
				String code = mBundle.getString("code");
				if(code.equals("SUCCESS")){
					voice_file = mBundle.getString("url");
				}else{
					ShowMessage.showToast(DdPublishOperationAct.this, "语音发布失败");
				}
				submitData();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * initWidget must run before mVoice.initVoice(), because initWidget creates mVoice;
	 * initListener relies on the views looked up in initWidget.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_publish_operation);
		initView();
		setTitle("发布作业需求");
		initWidget();
		initListener();
		
		mVoice.initVoice();
		mVoice.initVoiceView(R.layout.activity_dd_publish_operation);
	}

	/**
	 * Creates the helpers, reads preferences and binds every form row. Rows share the child ids
	 * nameText1/name/editText, so each child is looked up inside its own LinearLayout.
	 */
	private void initWidget(){
		if(mCommon == null){
			mCommon = new CommonBaiDuMap(this);
		}
		mVoice = new CommonVoice(this);
		
		// Pool threads are only used for the voice upload; a single submit queues at most one
		// task.
		mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		// initSubmitData and submitVoice look for "recoder.amr" in this directory to decide
		// whether a recording exists.
		mVoice.mVoicePath = new ImageFileCache().getDirectory()+"/Record/";//语音保存路径
		mProgress = new CustomProgress(this);
		// Uses the same "submit_address" key that locaAddress later reads from ACache.
		mCommon.initLocation("submit_address");
		mCommon.initCallBack();
		mCommon.startLocation();
		mCache = ACache.get(this);
		
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		
		mFirstButton = (Button)findViewById(R.id.firstInImage);
		mTankuangImageView = (ImageView)findViewById(R.id.tankuangImage);
		mIknowButton = (Button)findViewById(R.id.knowButton);
		mNoticeImage = (ImageView)findViewById(R.id.noticeImage);
		mChangeVoiceImageView = (ImageView)findViewById(R.id.changeVoiceImage);
		
		// The flag is set to false and committed as soon as the overlay is shown, so the guide
		// appears on the first visit only, even if it is never dismissed.
		boolean isFirstIn = mPreferenceService.getBoolean("isDdPublisFistIn", true);
		if(isFirstIn){//第一次进入
			mChangeVoiceImageView.setVisibility(View.INVISIBLE);
			mIknowButton.setVisibility(View.VISIBLE);
			mNoticeImage.setVisibility(View.VISIBLE);
			mFirstButton.setVisibility(View.VISIBLE);
			mTankuangImageView.setVisibility(View.VISIBLE);
			// The knowButton listener is attached only on the first visit, the only time that
			// button is visible.
			mIknowButton.setOnClickListener(this);
			
			mPreferenceService.putBoolean("isDdPublisFistIn", false);
			mPreferenceService.commit();
		}else{
			mChangeVoiceImageView.setVisibility(View.VISIBLE);
			mIknowButton.setVisibility(View.GONE);
			mFirstButton.setVisibility(View.GONE);
			mTankuangImageView.setVisibility(View.GONE);
			mNoticeImage.setVisibility(View.GONE);
		}
		
		// Profile defaults: contact falls back to USERNAME when FULLNAME is empty; both contact
		// and phone prefill their fields at the end of this method.
		isLogin = mPreferenceService.getBoolean("isLogin", false);
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		contact = mPreferenceService.getString(Constant.FULLNAME, "");
		if("".equals(contact)){
			contact = mPreferenceService.getString(Constant.USERNAME, "");
		}
		phone = mPreferenceService.getString(Constant.MOBILES, "");
		
		
		mMessageText = (TextView)findViewById(R.id.messageText);//联系信息
		setTextSize(mMessageText, "联系信息", "");
		
		mNameLinear = (LinearLayout)findViewById(R.id.nameLiner);
		mNameTextView = (TextView)findViewById(mNameLinear, R.id.nameText1);
		setTextSize(mNameTextView, "联 系 人", "");
		
		mNameEditText = (ClearEditText)findViewById(mNameLinear, R.id.editText);
		setEditSize(mNameEditText, "", "必填");
		
		mTelLinear = (LinearLayout)findViewById(R.id.telLiner);
		mTelTextView = (TextView)findViewById(mTelLinear, R.id.nameText1);
		setTextSize(mTelTextView, "联系电话", "");
		
		mTelEditText = (ClearEditText)findViewById(mTelLinear, R.id.editText);
		setEditSize(mTelEditText, "", "必填");
		mTelEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		
		mLocationLinear = (LinearLayout)findViewById(R.id.locationLinear);
		mLocationText = (TextView)findViewById(mLocationLinear, R.id.name);
		mLocationResultText = (TextView)findViewById(mLocationLinear, R.id.nameText1);
		setTextSize(mLocationText, "作业区域", "");
		setTextSize(mLocationResultText, "", "必选");
		
		mAddressLinear = (LinearLayout)findViewById(R.id.addressLinear);//详细地址
		mAddressText = (TextView)findViewById(mAddressLinear, R.id.nameText1);
		setTextSize(mAddressText, "详细地址", "");
		mAddressEditText = (ClearEditText)findViewById(mAddressLinear, R.id.editText);
		setEditSize(mAddressEditText, "", "请填写详细地址");
		
		mPzLinear = (LinearLayout)findViewById(R.id.pzLinear);
		mPzText = (TextView)findViewById(mPzLinear, R.id.name);
		setTextSize(mPzText, "作物品种", "");
		mPzResultText = (TextView)findViewById(mPzLinear, R.id.nameText1);
		setTextSize(mPzResultText, "", "请选择作物品种(必填)");
		// The crop row hides its arrow icon; the row stays clickable through initListener.
		ImageView arrowImageView = (ImageView)findViewById(mPzLinear, R.id.jiantouImage);
		arrowImageView.setVisibility(View.GONE);
		
		mTypeLinear = (LinearLayout)findViewById(R.id.typeLinear);
		mTypeText = (TextView)findViewById(mTypeLinear, R.id.name);
		setTextSize(mTypeText, "作业类型", "");
		mTypeResultText = (TextView)findViewById(mTypeLinear, R.id.nameText1);
		setTextSize(mTypeResultText, "", "请选择作业类型(必填)");
		
		mAreaLinear = (LinearLayout)findViewById(R.id.areaLinear);//作业面积
		mAreaText = (TextView)findViewById(mAreaLinear, R.id.nameText1);
		setTextSize(mAreaText, "作业面积", "");
		mAreaEdit = (ClearEditText)findViewById(mAreaLinear, R.id.editText);
		setEditSize(mAreaEdit, "", "请填写作业面积(必填)");
		mAreaEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		
		mPriceLinear = (LinearLayout)findViewById(R.id.priceLinear);//期望价格
		mPriceText = (TextView)findViewById(mPriceLinear, R.id.nameText1);
		setTextSize(mPriceText, "期望价格", "");
		mPriceEdit = (ClearEditText)findViewById(mPriceLinear, R.id.editText);
		setEditSize(mPriceEdit, "", "请输入(必填)");
		//限制输入价格格式
		Tools.setPricePoint(mPriceEdit);
		mPriceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		
		mLandLinear = (LinearLayout)findViewById(R.id.landLinear);
		mLandText = (TextView)findViewById(mLandLinear, R.id.name);
		setTextSize(mLandText, "地块分布", "");
		mLandResultText = (TextView)findViewById(mLandLinear, R.id.nameText1);
		setTextSize(mLandResultText, "", "请选择(必填)");
		
		mTimeTextView = (TextView)findViewById(R.id.timeText);//作业时间
		setTextSize(mTimeTextView, "作业时间", "");
		mFromTimeText = (TextView)findViewById(R.id.fromPrice);
		mToTimeText = (TextView)findViewById(R.id.toPrice);
		setTextSize(mFromTimeText, "", "必填");
		setTextSize(mToTimeText, "", "必填");
		
		mFromTimeLinear = (LinearLayout)findViewById(R.id.fromLinear);
		mToTimeLinear = (LinearLayout)findViewById(R.id.toLinear);

		mBjTimeLinear = (LinearLayout)findViewById(R.id.bjTimeLinear);
		mBjTimeText = (TextView)findViewById(mBjTimeLinear, R.id.name);
		setTextSize(mBjTimeText, "报价截至时间", "");
		mBjTimeResultText = (TextView)findViewById(mBjTimeLinear, R.id.nameText1);
		setTextSize(mBjTimeResultText, "", "请选择(必填)");
		
		mOtherNoticeEdit = (EditText)findViewById(R.id.noticeEdit);//其他说明
		mSubmitButton = (Button)findViewById(R.id.submitBtn);
		mVoiceBtn = (ImageButton)findViewById(R.id.voiceBtn);
		
		
		mChangeTextImageView = (ImageView)findViewById(R.id.changeTextImage);//修改文本
		mChangeVoiceLinear = (LinearLayout)findViewById(R.id.changeVoiceLinear);
		mChangeTextLinear = (LinearLayout)findViewById(R.id.changeTextLinear);
		

		// Prefill only when a value exists, so the "必填" hint stays visible for an empty profile.
		if(!contact.equals("")){
			mNameEditText.setText(contact);
		}
		if(!phone.equals("")){
			mTelEditText.setText(phone);
		}

	}
	
	private void initListener(){
		mChangeTextImageView.setOnClickListener(this);
		mChangeVoiceImageView.setOnClickListener(this);
		mLocationLinear.setOnClickListener(this);
		mPzLinear.setOnClickListener(this);
		mTypeLinear.setOnClickListener(this);
		mLandLinear.setOnClickListener(this);
		
		mFromTimeLinear.setOnClickListener(this);
		mToTimeLinear.setOnClickListener(this);
		mBjTimeLinear.setOnClickListener(this);
		
		mSubmitButton.setOnClickListener(this);
		mVoiceBtn.setOnClickListener(this);
	}
	
	/**
	 * Scoped lookup used for rows that reuse the same child ids; searching the whole window would
	 * return the first match only.
	 */
	public View findViewById(View view,int id){
		return view.findViewById(id);
	}
	/**
	 * Looks the id up in the window's decor view instead of going through the activity's default
	 * lookup.
	 */
	@Override
	public View findViewById(int id) {
		return getWindow().findViewById(id);
	}
	/**
	 * Despite the name, it sets no size: an empty message sets the hint, and an empty hint sets
	 * the text. For example ("", "必选") sets the hint only, ("联系信息", "") sets the text only, and if
	 * both are non-empty nothing changes.
	 */
	public void setTextSize(TextView text,String message,String hint){
		if(message.equals("")){
			text.setHint(hint);
		}
		if(hint.equals("")){
			text.setText(message);
		}
	}
	/**
	 * Same hint/text rule as setTextSize, applied to a ClearEditText.
	 */
	public void setEditSize(ClearEditText text,String message,String hint){
		if(message.equals("")){
			text.setHint(hint);
		}
		if(hint.equals("")){
			text.setText(message);
		}
	}
	
	/**
	 * Routes row clicks to picker activities, using the request codes that onActivityResult
	 * switches on, and toggles the text and voice panels.
	 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submitBtn://提交
			initSubmitData();
			break;
		case R.id.typeLinear://作业类型
			// The job-type list depends on the crop, so the type picker needs a chosen crop
			// position.
			if(cropPosition == 0){
				ShowMessage.showToast(this, "请选择具体的作物品种");
				return;
			}
			startActivityForResult(new Intent().putExtra("flag", "type")
					.putExtra("position", cropPosition).setClass(this, DdOperationPzAct.class), REQUEST_TYPE_CODE);
			break;
		case R.id.locationLinear://作业区域
			// Constant.flag is reset before the region picker opens; "id" 1 is the extra that
			// picker receives.
			Constant.flag = 0;
			startActivityForResult(new Intent().putExtra("id", 1)
					.setClass(this, WeiXiuBangDiDianActivity.class), REQUEST_REGION_CODE);
			break;
		// changeVoiceImage and changeTextImage swap the same two panels in opposite directions.
		case R.id.changeVoiceImage:
			mChangeTextLinear.setVisibility(View.VISIBLE);
			mChangeVoiceLinear.setVisibility(View.GONE);
			break;
		case R.id.pzLinear://作物品种
			startActivityForResult(new Intent().putExtra("flag", "crop")
					.setClass(this, DdOperationPzAct.class), REQUEST_PZ_CODE);
			break;
		case R.id.landLinear://地块分布
			startActivityForResult(new Intent().setClass(this, DdPlotsTypeAct.class), REQUEST_PLOTSTYPE_CODE);
			break;
		case R.id.fromLinear://开始时间
			startActivityForResult(new Intent().setClass(this, DdCalendarAct.class), REQUEST_TIME_FROM_CODE);
			break;
		case R.id.toLinear://截至时间
			startActivityForResult(new Intent().setClass(this, DdCalendarAct.class), REQUEST_TIME_TO_CODE);
			break;
		case R.id.bjTimeLinear://报价截至时间
			startActivityForResult(new Intent().setClass(this, DdCalendarAct.class), REQUEST_TIME_CODE);
			break;
		case R.id.changeTextImage:
			mChangeVoiceLinear.setVisibility(View.VISIBLE);
			mChangeTextLinear.setVisibility(View.GONE);
			break;
		case R.id.voiceBtn:
			mVoice.initVoiceEvent(this);
			break;
		// Dismisses the first-visit guide and reveals the voice-toggle icon that initWidget hid.
		case R.id.knowButton://点击了解页面
			mChangeVoiceImageView.setVisibility(View.VISIBLE);
			mIknowButton.setVisibility(View.GONE);
			mFirstButton.setVisibility(View.GONE);
			mNoticeImage.setVisibility(View.GONE);
			mTankuangImageView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure: network, login, contact, phone,
	 * work area, then the detailed fields (only when isMust), then parsing numbers. After that it
	 * either submits directly or uploads the recording first.
	 */
	private void initSubmitData(){
		if(!NetWork.checkNetwork(this)){//无网
			ShowMessage.showToast(this, "请检查您的网络连接情况");
		}else{//有网
			if(!isLogin){//没有登录
				CustomDialogs.noLogion(this, "提示", "未登录无法发布");
			}else{
				notes = mOtherNoticeEdit.getText().toString();
				
				contact = mNameEditText.getText().toString();
				phone = mTelEditText.getText().toString();
				address = mAddressEditText.getText().toString();
				String areaS = mAreaEdit.getText().toString();
				String exepctedPirce = mPriceEdit.getText().toString();
				
				if(contact == null || contact.equals("")){
					ShowMessage.showToast(this, "请填写联系人姓名");
					return;
				}
				if(phone == null || phone.equals("") || (!Tools.isPhoneNumberValid(phone))){
					ShowMessage.showToast(this, "请填写正确的联系方式");
					return;
				}
				
				// Mode 10 needs a location fix; mode 20 needs a manual region down to level 4. Any
				// other value skips the area check.
				switch (location) {
				case 10:
					if(lat.equals("") || lng.equals("")){//有网定位
						ShowMessage.showToast(this, "请选择您的作业区域");
						return;
					}
					break;
				case 20:
					if(region_id2 == 0 || region_id3 == 0 || region_id4 == 0){//手动选择
						ShowMessage.showLongToast(this, "请选择您的作业区域(乡级以上)");
						return;
					}
					break;
				default:
					break;
				}
				
				// Either an already uploaded URL or a recording on disk counts as a voice
				// description, and each one makes the typed fields optional.
				if(voice_file != null && !"".equals(voice_file)){
					isMust = false;
				}else{
					mVoice.mVoiceFile = new File(mVoice.mVoicePath + "recoder.amr");
					if(mVoice.mVoiceFile.exists()){
						isMust = false;
					}else{
						isMust = true;
					}
				}
				if(isMust){//录音文件不存在
					if(crop_id == 0){
						ShowMessage.showToast(this, "请选择作物品种");
						return;
					}
					if(type_id == 0){
						ShowMessage.showToast(this, "请选择作业类型");
						return;
					}
					if(areaS == null || "".equals(areaS)){
						ShowMessage.showToast(this, "请填写作业面积");
						return;
					}
					if(exepctedPirce == null || "".equals(exepctedPirce)){
						ShowMessage.showToast(this, "请填写期望价格");
						return;
					}
					if(plots_type == 0){
						ShowMessage.showToast(this, "请选择地块分布");
						return;
					}
					if(start_date.equals("") || end_date.equals("")){
						ShowMessage.showToast(this, "请选择作业开始日期和作业结束日期");
						return;	
					}
					
					// Only a result of 1 passes, so any other comparison result between start_date
					// and end_date stops the submit with the end-date toast.
					int time = Tools.compare_date(start_date, end_date);
					
					if(time != 1){
						ShowMessage.showToast(this, "截止时间不能小于开始时间");
						return;
					}
					
					if(expire_date.equals("")){
						ShowMessage.showToast(this, "请选报价截止日期");
						return;
					}
				}
				
				
				// Parsing also runs when fields are optional: a voice order with an unparsable
				// area is still rejected, while an empty area keeps its earlier value (0 at
				// first).
				if(areaS != null && !"".equals(areaS)){
					try{
						area = Float.valueOf(areaS);
					}catch(NumberFormatException e){
						ShowMessage.showToast(this, "请填写作业面积");
						return;
					}
				}
				if(exepctedPirce != null && !"".equals(exepctedPirce)){
					try{
						expected_price = Float.valueOf(exepctedPirce);
					}catch(NumberFormatException e){
						ShowMessage.showToast(this, "请填写期望价格");
						return;
					}
				}
				
				// The progress dialog is shown before branching, so it covers both the direct
				// submit and the asynchronous upload.
				mProgress.show(this, "", true, null);
				//发布语音
				mVoice.mVoiceFile = new File(mVoice.mVoicePath + "recoder.amr");
				if(!mVoice.mVoiceFile.exists()){
					submitData();
				}else{
					mExecutorService.execute(new Runnable() {
						public void run() {
							PostVoiceData.submitVoice(DdPublishOperationAct.this, "bang_voice", mHandler, mVoice.mRecordPath);
						}
					});
				}
			}
		}
	}
	
	/**
	 * Builds a new parameter map on every call from the fields as they stand, so it must run after
	 * initSubmitData has copied the form into them. Only the coordinate set that matches the
	 * location mode is added, empty or zero values are left out, and the reply arrives through
	 * success/failure.
	 */
	public void submitData(){
		if(mRequestData == null){
			mRequestData = new RequestData(this);
		}
		mRequestData.setParameter(false);
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("contact", contact);
		mParams.put("phone", phone);
		if(location == 10){//定位
			mParams.put("lat", lat);
			mParams.put("lng", lng);
			mParams.put("location_address", location_address);
		}else if(location == 20){
			// region_id1 is always sent as 1, together with levels 2 to 6, including levels left
			// at 0.
			mParams.put("region_id1", 1);
			mParams.put("region_id2", region_id2);
			mParams.put("region_id3", region_id3);
			mParams.put("region_id4", region_id4);
			mParams.put("region_id5", region_id5);
			mParams.put("region_id6", region_id6);
		}
		if(address != null && !"".equals(address)){
			mParams.put("address", address);
		}
		if(crop_id != 0){
			mParams.put("crop_id", crop_id);
		}
		if(type_id != 0){
			mParams.put("type_id", type_id);
		}
		if(area != 0){
			mParams.put("area", area);
		}
		if(expected_price != 0){
			mParams.put("expected_price", expected_price);
		}
		if(plots_type != 0){
			mParams.put("plots_type", plots_type);
		}
		if(plots_number != 0){
			mParams.put("plots_number", plots_number);
		}
		if(start_date != null && !start_date.equals("")){
			mParams.put("start_date", start_date);
		}
		
		if(end_date != null && !end_date.equals("")){
			mParams.put("end_date", end_date);
		}
		
		if(expire_date != null && !expire_date.equals("")){
			mParams.put("expire_date", expire_date);
		}
		
		if(notes != null && !notes.equals("")){
			mParams.put("notes", notes);
		}

		if(voice_file != null && !voice_file.equals("")){
			mParams.put("voice_file", voice_file);
		}

		mRequestData.postData("duoperation/publish.do", mParams);
	}
	
	/**
	 * Each location fix overwrites lat/lng and the location mode, so a fix that arrives after a
	 * manual region choice switches the request back to the mode that getDingwei() reports.
	 */
	@Override
	public void location(AddressContentBean mContentBean,String sLocationAddrStr) {
		lat = mContentBean.getLocationLat();
		lng = mContentBean.getLocationLng();
		location = mContentBean.getDingwei();
		location_address = mContentBean.getAddress();
		mLocationResultText.setText(location_address);
	}

	/**
	 * Only the label changes; lat/lng keep their earlier values, so if no fix ever arrived, mode
	 * 10 submission stays blocked.
	 */
	@Override
	public void failure() {
		mLocationResultText.setText("定位失败");
	}
	
	/**
	 * shutdown() lets an upload already queued finish but accepts no new tasks.
	 */
	protected void onDestroy() {
		super.onDestroy();
		mCommon.stopLocation();
		mCommon.removeData();
		mVoice.destoryVoice();
		mExecutorService.shutdown();
	}
	/**
	 * Location updates and voice playback are paused whenever the screen leaves the foreground.
	 */
	protected void onPause() {
		super.onPause();
		mCommon.stopLocation();
		mVoice.pauseVoice();
	}

	/**
	 * Only RESULT_OK answers are applied; a cancelled picker leaves the earlier choice in place.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case REQUEST_REGION_CODE://所在地区
				//区域
				locaAddress();
				break;
			case REQUEST_PZ_CODE://作物品种
				if(data != null){
					crop_id = data.getIntExtra("id", 0);
					String cropName = data.getStringExtra("name");
					mPzResultText.setText(cropName);
					cropPosition = data.getIntExtra("position", 0);//对应具体作物品种的位置
					
					// A new crop makes the earlier job type invalid, so type_id is cleared and the
					// row goes back to its hint.
					type_id = 0;
					mTypeResultText.setText("");
					mTypeResultText.setHint("请选择作业类型(必选)");
				}
				break;
			case REQUEST_TYPE_CODE://作业类型
				if(data != null){
					type_id = data.getIntExtra("id", 0);
					String typeName = data.getStringExtra("name");
					mTypeResultText.setText(typeName);
				}
				break;
			case REQUEST_PLOTSTYPE_CODE://地块分布
				if(data != null){
					// "id" becomes plots_type, which validation requires, and "number" becomes
					// plots_number, which is sent only when non-zero.
					plots_type = data.getIntExtra("id", 0);//地块分布
					plots_number = data.getIntExtra("number", 0);//地块表示数据
					mLandResultText.setText(data.getStringExtra("name"));
				}
				break;
			case REQUEST_TIME_FROM_CODE://开始时间
				if(data != null){
					start_date = data.getStringExtra("time");
					mFromTimeText.setText(start_date);
				}
				break;
			case REQUEST_TIME_TO_CODE:
				end_date = data.getStringExtra("time");
				mToTimeText.setText(end_date);
				break;
			case REQUEST_TIME_CODE:
				expire_date = data.getStringExtra("time");
				mBjTimeResultText.setText(expire_date);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * The region picker hands its choice back through the cache rather than the Intent; if nothing
	 * is cached under "submit_address", all region fields keep their values.
	 */
	private void locaAddress(){
		mAddressContentBean = (AddressContentBean)mCache.getAsObject("submit_address");
		if(mAddressContentBean != null){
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

			// Names are joined without separators, and levels left empty simply add nothing to the
			// label.
			mLocationResultText.setText(region_name2 + region_name3 + region_name4 + region_name5 + region_name6);
		}
	}

	/**
	 * Dialog "匹配机手" button: opens the driver list for the order just created and closes this form.
	 */
	@Override
	public void sure() {
		Intent intent = new Intent();
		intent.putExtra("operation_id", operation_id);
		intent.setClass(this, DdDriverListAct.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Dialog "继续发布" button: starts a new instance of this screen and finishes the current one, so
	 * the next form begins empty apart from the prefilled profile values.
	 */
	@Override
	public void cancel() {
		IntentTools.getInstance().startAimActivity(this, DdPublishOperationAct.class);
		finish();
	}
	
	/**
	 * Uploads the recording itself instead of through PostVoiceData. The token is the SHA-1 of a
	 * fixed prefix plus the current Unix time in seconds, which is also sent as "timestamp". The
	 * file goes in the "Filedata" part as token + ".amr", and a reply that parses into a bean
	 * triggers handler message 6.
	 */
	private void submitVoice(){
		mProgress.show(this, "", true, null);
		mVoice.mVoiceFile = new File(mVoice.mVoicePath + "recoder.amr");
		if(!mVoice.mVoiceFile.exists()){
			submitData();
		}else{
			mExecutorService.execute(new Runnable() {
				public void run() {
					//验证权限
					final long time = System.currentTimeMillis()/1000;  
	        		final String data = "APP_SIGN_PLACEHOLDER"+time;
	        		String sha1 = "";
	        		try {
	            		sha1 = new AppTools().sha1(data);
	            	} catch (NoSuchAlgorithmException e) {
	            		e.printStackTrace();
	            	}
	        		HashMap<String,String> params = new HashMap<String, String>();
		      		params.put("xtype", "bang_voice");
		      		params.put("timestamp", time + ""); 
		      		params.put("token", sha1);
	        		byte[] file = FileUtil.readFile(mVoice.mRecordPath);
	    			FormFile voiceFile = new FormFile(sha1+".amr",file , "Filedata", null);
	    			FormFile [] fileArr = {voiceFile};
	        		String httpResult = PostPicData.post("http://upload.example/upload.php", params, fileArr);

	        		// An empty reply, or one that does not parse, sends no message.
	        		if(!httpResult.equals("")){
	        			mBean = FastJsonTools.getBean(httpResult, ZhengshuContentBean.class);
	        			if(mBean != null){
	        				mHandler.sendEmptyMessage(6);
	        			}
	        		}
				}
			});
		}
	}

	/**
	 * The two button backgrounds show whether a recording is currently kept (sureVoice) or was
	 * discarded (delVoice).
	 */
	@Override
	public void sureVoice() {
		mVoiceBtn.setBackgroundResource(R.drawable.dd_yuyin);
	}

	@Override
	public void delVoice() {
		mVoiceBtn.setBackgroundResource(R.drawable.dd_speak);
	}

	/** 
	 * @desc : 访问服务器返回数据
	 */
	@Override
	public void success(String result) {
		DDResultBean resultBean = FastJsonTools.getBean(result, DDResultBean.class);
		if(resultBean != null){
			operation_id = resultBean.getOperation_id();
			CustomDialogs.showPubDialog("发布成功", "您的作业信息发布成功","请等候机手给您报价", "", "匹配机手", "继续发布", this, false);
		}
	}

	@Override
	public void failure(String result) {
		
	}

}
