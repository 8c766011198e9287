/*
 * A repair-station registration form. Text fields are read directly, while founding date, staff
 * size, address, repair types, brands and machine categories each come back from a child screen
 * through onActivityResult. The station address comes either from the location callback or from a
 * region choice held in the cache. Submitting checks the fields in a fixed order, then uploads the
 * certificate photos, then the store photos, with progress arriving as Handler messages 100 and
 * 102, and finally posts the form. Category choices are shared with the category screens through
 * static fields in Constant, which onDestroy clears.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.AttachmentAdapter;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.AttachmentContentBean;
import com.alvetia.ah.bean.BrandsResult;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.MHRepairTypeResult;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.custom.CustomProgress;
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
 * 维修加入
 */
public class MHRepairZhuCe extends BaseActivity implements View.OnClickListener,CommonBaiDuMap.GetLocationDataInterface,RequestData.MyCallBack,ShowUserPopWindow.PicOnClickListener {
	/**
	 * Request codes let onActivityResult tell the child screens apart. Every value is distinct, so
	 * each result matches at most one case.
	 */
	private final int REQUEST_TIME_CODE= 9;
	private final int REQUEST_REGION_CODE = 1;//定位
	private final int REQUEST_BRAND_CODE =8;//品牌
	private final int REQUEST_CATEGORY_CODE =3;//分类
	private final int REQUEST_CATEGORY_EDIT_CODE =4;//分类重新编辑
	private final int REQUEST_REPAIRNUMBER_CODE =5;//维修站人数
	private final int REQUEST_REPAIRTYPE_CODE =6;//维修类别
	private final int REQUEST_FROMALBUM = 7;//选择照片
	private final int REQUEST_TAKEPIC = 2;//拍照
	private final int REQUEST_BIGPIC = 0;//查看大图
	private AddressContentBean mAddressContentBean =null;
	/**
	 * 10 means lat and lng came from the location callback, and 20 means region ids came from the
	 * region screen. The value is replaced by getDingwei in location() and locaAddress(), and it
	 * picks both the submit check and the address parameters postDate sends.
	 */
	private int location = 10;//定位方式：10为百度定位，20为省市县选择
	private String region_name2 ="", region_name3="", region_name4 ="", region_name5 ="", region_name6 ="";
	/**
	 * 0 means not chosen. When location is 20, submit needs ids 2 to 4 to be non-zero, while ids 5
	 * and 6 may stay 0.
	 */
	private int region_id2 =0, region_id3=0, region_id4=0, region_id5=0, region_id6=0;
	private ACache mCache =null;
	private CommonBaiDuMap mCommon =null;
	private String lat ="", lng ="";//经纬度
	private Intent mIntent =null;
	/**
	 * Once this list is non-empty, tapping the brand row opens the brand manager with it instead
	 * of a fresh multi-choice picker.
	 */
	private List<BrandsResult.BrandsContentBean> mResultBrandList =null;
	private List<MHRepairTypeResult.MHRepairTypeBean> mResultRepairTypeList =null;

	private ClearEditText edit_station_name, edit_name, edit_address;//维修站名称//// 联系人//详细地址
	private EditText edit_description;
	private ClearEditText edit_tel;//联系电话
	private LinearLayout linear_name, linear_tel, linear_address, linear_number;
	private LinearLayout linear_station_name, linear_time, linear_location;//成立时间
	private TextView textView, text_result_number, text_number;//描述
	private View linear_repair, linear_brand, linear_machine;
	private TextView text_repair_type, text_brand, text_machine_type,  text_result_location;
	private TextView text_result_repair_type, text_result_brand, text_result_machine;


	/**
	 * 控件loading
	 */
	private CustomProgress mProgress =null;

	private String path ="";
	private Button submitBtn;
	private TextView text_station_name, text_tel, text_address, text_location, text_name, text_time;
	private TextView text_result_time;

	/**
	 * Chosen ids joined with "-", for example ids 5 and 9 become "5-9". An empty string blocks
	 * submit.
	 */
	private String category_ids ="";//类别, 所以类别返回的id
	/**
	 * Filled by the Handler from upload results while index is 0, then trimmed of its trailing "-"
	 * in case 102.
	 */
	private String certificates ="";//资质证书集合
	private String store_photos ="";//店面照片
	private String description ="";//描述
	private String user_key ="";
	private PreferenceService mService =null;
	private String name ="", contact ="", phone ="";//维修站名称//联系人//联系电话
	private String founded_in ="";//成立时间
	/**
	 * Set from the staff picker's "id" extra. 0 means not chosen and stops submit.
	 */
	private int staff =0;//规模（人数）
	private String location_address ="", address ="", repair_type_ids ="", brand_ids ="";
	private List<String> list_dm =null;//附件集合

	/**
	 * Read from the "state" extra. Any non-zero value makes submit disable the button instead of
	 * sending.
	 */
	private int garage_certified_status =0;//注册状态//1为注册
	private RequestData mRequestData =null;

	private List<AttachmentContentBean> mList =null;
	private List<TopPictureContentBean> mPicList =null;
	private AttachmentAdapter mAdapter =null;
	private ShowUserPopWindow mPop =null;
	/**
	 * Index into mList: 0 is the certificate group and 1 is the store-photo group. The add-photo
	 * message sets it, and the camera, album and viewer results use it to pick the group to
	 * update.
	 */
	private int position =0;//当前所选照片父容器的index
	private String localPath ="";//本地图片路径
	/**
	 * Upload phase. 0 sends each returned URL to certificates, and any other value sends it to
	 * store_photos.
	 */
	private int index =0;//上传图片
	/**
	 * Runs on the main thread. Messages 0 and 1 come from the attachment adapter, and 100 and 102
	 * come from PhotoPost.
	 */
	private Handler mHandler=new Handler()
	{
		@Override public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			// The adapter asks to add a photo to group arg1. The popup then calls fromAlbum or
			// takePic, which both rely on position being set here.
			case 0:
				mPop.initPhotoCallBack(MHRepairZhuCe.this);
				mPop.showUserPhotoPopupWindow();
				position =msg.arg1;
				break;
			// Removes photo arg2 from group arg1 and refreshes the list.
			case 1://删除
				try
				{
					position =msg.arg1;
					int delePosition =msg.arg2;//删除附件某项中的子项目
					mList.get(position).getPicList().remove(delePosition);
					mAdapter.setModeData(mList);
					mAdapter.notifyDataSetChanged();
					break;
				}
				catch(ArrayIndexOutOfBoundsException e)
				{

					break;
				}
			//单张图片上传成功，拼接返回的地址
			case 100:
				// Each uploaded URL is added with a trailing "-", so URLs a then b give "a-b-".
				String url =(String)msg.obj;
				if(index ==0)
				{
					certificates +=url+"-";
				}
				else
				{
					store_photos +=url+"-";
				}
				break;
			//上传成功
			case 102:

				// Sent after a group finishes uploading. In phase 0 the trailing "-" is trimmed
				// ("a-b-" becomes "a-b"), index moves to 1 and the store-photo upload starts. In
				// the next phase the same trim happens and then the form is posted. The length
				// check keeps substring from getting -1 on an empty string.
				if(index ==0)
				{
					if(certificates.length()!=0)
						certificates =certificates.substring(0, certificates.length() -1);
					index ++;
					dismissPostLoading();
					submitDmPicData();
				}
				else
				{
					if(store_photos.length()!=0)
						store_photos =store_photos.substring(0, store_photos.length() -1);
					postDate();
				}

				break;
			default:
			}
		}
	};

	/**
	 * The saved path, localPath and position are restored before any result arrives, so a camera
	 * photo taken while the activity was recreated still lands in the right group.
	 */
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mh_repairzhuce);
		if(savedInstanceState !=null)
		{
			path =savedInstanceState.getString("ImageFilePath");
			localPath =savedInstanceState.getString("LocalPath", "");
			position =savedInstanceState.getInt("Position", 0);
		}
		// Must run before findview, which uses the bound view_recycler right away.
		ButterKnife.bind(this);
		findview();
		initView();
		setTitle("注册维修站");
		initPhotoView();
		setweight();
	}

	/**
	 * Looks up the row views, fills their labels and hints, builds the two photo groups and starts
	 * location updates.
	 */
	private void findview() {
		try
		{
			// A missing extra gives 0, which means not yet registered.
			garage_certified_status =getIntent().getIntExtra("state", 0);
		}
		catch(NullPointerException e)
		{

		}
		if(mCommon ==null)
			mCommon =new CommonBaiDuMap(this);
		mPop=new ShowUserPopWindow(this);
		mPop.initPhotoView();
		mPop.initListener();
		LinearLayoutManager manager = new LinearLayoutManager(this);
//		设置布局管理器
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		view_recycler.setLayoutManager(manager);
		mService=new PreferenceService(this);
		mService.open("isLogin");
		user_key =mService.getString(Constant.USERKEY, "");
		mProgress =new CustomProgress(this);
		mCache =ACache.get(this);
		// Location uses the same key, "submit_address", that locaAddress later reads from the
		// cache.
		mCommon.initLocation("submit_address");
		mCommon.initCallBack();
		mCommon.startLocation();

		linear_station_name =(LinearLayout)findViewById(R.id.stationNameLinear);
		linear_name =(LinearLayout)findViewById(R.id.nameLinear);
		linear_tel =(LinearLayout)findViewById(R.id.telLinear);
		linear_time =(LinearLayout)findViewById(R.id.timeLinear);
		linear_number =(LinearLayout )findViewById(R.id.numberLinear);
		linear_location =(LinearLayout )findViewById(R.id.location);
		linear_address =(LinearLayout )findViewById(R.id.addressLinear);

		linear_repair =findViewById(R.id.repairTypeLinear);
		linear_brand =findViewById(R.id.brandLinear);
		linear_machine =findViewById(R.id.machineTypeLinear);
		submitBtn =(Button)findViewById(R.id.submitBtn);

		// The rows reuse one item layout, so each label is found by the same id inside its own row
		// container.
		text_station_name =(TextView)linear_station_name.findViewById(R.id.nameText1);
		text_name =(TextView)linear_name.findViewById(R.id.nameText1);
		text_tel =(TextView)linear_tel.findViewById(R.id.nameText1);
		text_time =(TextView)linear_time.findViewById(R.id.name);
		text_number =(TextView)linear_number.findViewById(R.id.name);
		text_location =(TextView)linear_location.findViewById(R.id.name);
		text_address =(TextView)linear_address.findViewById(R.id.nameText1);

		text_repair_type =(TextView)linear_repair.findViewById(R.id.name);
		text_brand =(TextView)linear_brand.findViewById(R.id.name);
		text_machine_type =(TextView)linear_machine.findViewById(R.id.name);

		text_result_brand =(TextView)linear_brand.findViewById(R.id.nameText1);
		text_result_location =(TextView)linear_location.findViewById(R.id.nameText1);
		text_result_machine =(TextView)linear_machine.findViewById(R.id.nameText1);

		text_result_number =(TextView)linear_number.findViewById(R.id.nameText1);
		text_result_time =(TextView)linear_time.findViewById(R.id.nameText1);
		text_result_repair_type =(TextView)linear_repair.findViewById(R.id.nameText1);

		edit_address =(ClearEditText)linear_address.findViewById(R.id.editText);
		edit_description =(EditText)findViewById(R.id.editText);
		textView =(TextView)findViewById(R.id.textView);
		edit_station_name =(ClearEditText)linear_station_name.findViewById(R.id.editText);
		edit_name =(ClearEditText)linear_name.findViewById(R.id.editText);
		edit_tel =(ClearEditText)linear_tel.findViewById(R.id.editText);
		// Accepts only the ten digits and shows the phone keypad. Tools.isPhoneNumberValid checks
		// the number again on submit.
		edit_tel.setKeyListener(new NumberKeyListener(){

			@Override protected char[] getAcceptedChars() {

				char[] numberChars = {'1','2','3','4','5','6','7','8','9','0'};
				return numberChars;
			}

			@Override public int getInputType() {
				return InputType.TYPE_CLASS_PHONE;
			}

		});
		edit_description.addTextChangedListener(new TextWatcher()
		{

			// Shows the character count out of 500. For example, 12 characters display "12/500".
			@Override public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				if(s.equals("")||s.length()==0)
					textView.setText("0/500");
				else
				{
					int number =s.toString().length();
					textView.setText(number+"/500");
				}

			}

			@Override public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override public void afterTextChanged(Editable arg0) {

			}
		});

		text_station_name.setText("维修站名称");
		text_name.setText("联系人");
		text_tel.setText("联系电话");
		text_time.setText("成立时间");
		text_number.setText("规模（人数）");
		text_location.setText("维修站地址");
		text_address.setText("详细地址");
		text_repair_type.setText("维修类别");
		text_brand.setText("机器品牌");
		text_machine_type.setText("机器类别");

		edit_station_name.setHint("请输入维修站名称（必填）");
		edit_name.setHint("请输入联系人姓名（必填）");
		edit_tel.setHint("请输入联系方式（必填）");
		edit_address.setHint("请输入详细地址");

		text_result_time.setHint("请选择成立时间（必选）");
		text_result_number.setHint("请选择维修站人数（必选）");
		text_result_location.setHint("请选择维修站地址（必选）");

		text_result_repair_type.setHint("请选择维修类别（可多选）");
		text_result_brand.setHint("请选择维修品牌（可多选）");
		text_result_machine.setHint("请选择机器类别（可多选）");
		// Replaces the brand hint set two lines above, so this later hint is the one shown.
		text_result_brand.setHint("请选择机器品牌（必选）");

		// Must be non-null before a category result comes back, because onActivityResult adds to
		// it without creating it.
		Constant.allResult =new ArrayList<>();

		// The order sets the group indexes the submit checks and the upload chain depend on: index
		// 0 is certificates and index 1 is store photos.
		mList =new ArrayList<AttachmentContentBean>();
		AttachmentContentBean bean =new AttachmentContentBean();
		bean.setTitle("资质证书");
		bean.setContent("营业执照/荣誉证书等（不超过9张）");
		mList.add(bean);
		AttachmentContentBean bean1 =new AttachmentContentBean();
		bean1.setTitle("店面照片");
		bean1.setContent("店面展示照片（不超过9张）");
		mList.add(bean1);
		// The Handler is passed in so the adapter's add and delete taps arrive as messages 0 and
		// 1.
		mAdapter =new AttachmentAdapter(MHRepairZhuCe.this, mList, mHandler, 0);
		view_recycler.setAdapter(mAdapter);
	}

	/**
	 * Routes every clickable row, the popup's photo buttons and submit to onClick, which tells
	 * them apart by view id.
	 */
	private void setweight() {
		mIntent =new Intent();
		linear_time.setOnClickListener(this);
		linear_number.setOnClickListener(this);
		linear_location.setOnClickListener(this);
		linear_repair.setOnClickListener(this);
		linear_brand.setOnClickListener(this);
		linear_machine.setOnClickListener(this);
		mXiangCeButton.setOnClickListener(this);
		mPaiZhaoButton.setOnClickListener(this);
		mResetButton.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles any ids it knows first.
		super.onClick(v);
		switch (v.getId()) {

		// 成立时间
		case R.id.timeLinear:
			startActivityForResult(new Intent().setClass(this, DdCalendarAct.class), REQUEST_TIME_CODE);
			break;
			// 定位地址
		case R.id.location:
			Constant.flag =0;
			startActivityForResult(new Intent().putExtra("id", 1).setClass(this, WeiXiuBangDiDianActivity.class), REQUEST_REGION_CODE);
			break;
			// 搜寻品牌
		case R.id.brandLinear:
			// Once brands have been picked, they are edited in the manager screen. Otherwise the
			// picker opens in multi-choice "add" mode.
			if(mResultBrandList !=null&&mResultBrandList.size() !=0)
			{
				startActivityForResult(mIntent.setClass(this, BrandsManagerAct.class).putExtra("list", (Serializable)mResultBrandList), REQUEST_BRAND_CODE);
			}
			else
			{
				startActivityForResult(mIntent.setClass(this, BrandAct.class)
						.putExtra("isMultiplechoice", true).putExtra("flag", "add"), REQUEST_BRAND_CODE);
			}

			break;
			// 设置分类
		case R.id.machineTypeLinear:

			// Existing category selections in Constant.allResult are edited in the manager screen.
			// Otherwise the level-one category picker opens with id 0.
			if(Constant.allResult !=null&&Constant.allResult.size() !=0)
			{
				startActivityForResult(mIntent.setClass(MHRepairZhuCe.this, CategoryManagerAct.class), REQUEST_CATEGORY_EDIT_CODE);

			}
			else
			{
				mIntent.setClass(this, CategoryAct.class).putExtra("id", 0).putExtra("flag", "level_one");
				mIntent.putExtra("isFilter", false);
				mIntent.putExtra("isItem", false);
				startActivityForResult(mIntent, REQUEST_CATEGORY_CODE);
			}
			break;
			// 维修站人数
		case R.id.numberLinear:
			startActivityForResult(mIntent.setClass(this, MHRepairNumberAct.class), REQUEST_REPAIRNUMBER_CODE);
			break;
			// 维修类别
		case R.id.repairTypeLinear:
			startActivityForResult(mIntent.setClass(this, MHRepairTypeAct.class).putExtra("list", (Serializable)mResultRepairTypeList), REQUEST_REPAIRTYPE_CODE);
			break;

			// 提交
		case R.id.submitBtn:
			//重复提交的问题
			if(garage_certified_status ==0)
			{
				// The checks run in this order: name, contact, valid phone, founding date, staff,
				// address, brand, category, certificate photos, store photos. The first failure
				// shows a toast and sending stops.
				name =edit_station_name.getText().toString();
				contact =edit_name.getText().toString();
				phone =edit_tel.getText().toString();
				address =edit_address.getText().toString();
				description =edit_description.getText().toString();
				if(name !=null&&!"".equals(name))
				{
					if(contact !=null&&!contact.equals(""))
					{
						if(phone !=null&&!phone.equals("")&&Tools.isPhoneNumberValid(phone))
						{
							if(founded_in !=null&&!"".equals(founded_in))
							{
								if(staff ==0)
								{
									ShowMessage.showToast(this, "请选择规模人数");
									return;
								}
								else
								{
									// With Baidu coordinates both lat and lng must be set. With a
									// region choice, region ids 2 to 4 must be set. Any other mode
									// skips the address check.
									switch (location) {
									// 百度地址
									case 10:

										if(lat.equals("")||lng.equals(""))
										{
											ShowMessage.showToast(this, "请选择维修站地址");
											return;
										}
										break;
										//省市县周乡
									case 20:
										if(region_id2 ==0||region_id3 ==0||region_id4 ==0)
										{
											ShowMessage.showLongToast(this, "请选择维修站地址");
											return;
										}
										break;
									default:
										break;
									}


									if(brand_ids !=null&&!"".equals(brand_ids))
									{

										if(category_ids !=null&&!"".equals(category_ids))
										{
											// Each photo group needs at least one picture. A null
											// list counts as empty.
											if(null==mList.get(0).getPicList()||mList.get(0).getPicList().size()==0)
											{
												ShowMessage.showToast(this, "请上传资质证书");
											}
											else
											{
												if(null==mList.get(1).getPicList()||mList.get(1).getPicList().size()==0)
												{
													ShowMessage.showToast(this, "请上传店面照片");
												}
												else
												{
													// Starts the chain: certificate upload, then
													// store-photo upload from Handler case 102, then
													// postDate.
													showPostLoading(this);
													submitZzPicData();//提交资质证书
												}
											}
										}
										else
										{
											ShowMessage.showToast(this, "请选择机器类别");
										}
									}
									else
									{
										ShowMessage.showToast(this, "请选择机器品牌");
									}
								}
							}
							else
							{
								ShowMessage.showToast(this, "请选择成立时间");
							}
						}
						else
						{
							ShowMessage.showToast(this, "请填写正确的联系方式");
						}
					}
					else
					{
						ShowMessage.showToast(this, "请填写联系人姓名");
					}
				}
				else
				{
					ShowMessage.showToast(this, "请填写维修站名称");
				}
			}
			else
			{
				// The button stays disabled for the rest of this screen.
				submitBtn.setEnabled(false);
				ShowMessage.showToast(this, "您已经注册过了，不可重复注册！");
			}

			break;
		default:
			break;
		}
	}

	/**
	 *上传资质证书图片集合 certificates;
	 */
	private void submitZzPicData()
	{
		// Both values are reset so a second submit does not add to earlier URLs and so returned
		// URLs go to certificates.
		certificates ="";
		index =0;
		PhotoPost.postPicData(this, "http://img.upload-host.example/upload.php", mList.get(0).getPicList(), mHandler, "bang_cert");

	}
	/**
	 *上传店面照的图片集合 store_photos;
	 */
	private void submitDmPicData()
	{
		// index is already 1 here, set by Handler case 102, so these URLs go to store_photos.
		store_photos ="";
		PhotoPost.postPicData(this, "http://img.upload-host.example/upload.php", mList.get(1).getPicList(), mHandler, "bang_cert");

	}

	/**
	 * 提交表单信息
	 */
	private void postDate()
	{
		// Builds the form parameters and posts them. The reply comes back through success or
		// failure.
		if(mRequestData ==null)
		{
			mRequestData =new RequestData(this);
		}
		mRequestData.setFlag(false, true);
		Map<String, Object> fParams =new HashMap<String, Object>();
		fParams.put("user_key", user_key);
		fParams.put("name", name);
		fParams.put("contact", contact);
		fParams.put("phone", phone);
		fParams.put("founded_in", founded_in);
		fParams.put("staff", staff);
		// Coordinates and the located address are sent for mode 10. Region ids are sent for mode
		// 20, with region_id1 always 1. No address parameters are sent for any other mode.
		if(location ==10)
		{
			fParams.put("lat", lat);
			fParams.put("lng", lng);
			fParams.put("location_address", location_address);
		}
		else if(location ==20)
		{
			fParams.put("region_id1", 1);
			fParams.put("region_id2", region_id2);
			fParams.put("region_id3", region_id3);
			fParams.put("region_id4", region_id4);
			fParams.put("region_id5", region_id5);
			fParams.put("region_id6", region_id6);
		}
		// Address, repair types and description are optional and are sent only when non-empty.
		if(address !=null&&!"".equals(address))
		{
			fParams.put("address", address);
		}
		if(repair_type_ids !=null&&!"".equals(repair_type_ids))
		{
			fParams.put("repair_type_ids", repair_type_ids);
		}
		fParams.put("brand_ids", brand_ids);
		fParams.put("category_ids", category_ids);
		fParams.put("certificates", certificates);
		fParams.put("store_photos", store_photos);
		if(description !=null&&!"".equals(description))
		{
			fParams.put("description", description);
		}
		Log.e("===>submit", "cer = "+certificates+" store = "+store_photos);
		mRequestData.postData("wxb_garage/register.do", fParams);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This switch runs whatever the resultCode, so a category choice left in
		// Constant.resultBean is taken even if the picker was cancelled.
		switch (requestCode) {
		case REQUEST_CATEGORY_CODE: 		// 获取分类选择结果
			// 获取二级分类

			if(Constant.resultBean!=null&&Constant.resultBean.size()!=0)
			{
				try
				{
					// Each category pick adds one selection, and element 2 of a selection is the
					// category used. With two selections of ids 5 and 9, the label shows both
					// names and category_ids becomes "5-9". The label shows no more than two
					// names, but every id is joined.
					Constant.allResult.add(Constant.resultBean);
					if(Constant.allResult!=null&&Constant.allResult.size()!=0)
					{
						if(Constant.allResult.size()>=2)
						{
							text_result_machine.setText(Constant.allResult.get(0).get(2).getName()+" "+Constant.allResult.get(1).get(2).getName());
							category_ids ="";
							for(int i=0;i<Constant.allResult.size();i++)
							{
								category_ids+=Constant.allResult.get(i).get(2).getId()+"-";
							}
							category_ids=category_ids.substring(0, category_ids.length()-1);
						}
						else
						{
							text_result_machine.setText(Constant.allResult.get(0).get(2).getName());
							category_ids=String.valueOf(Constant.allResult.get(0).get(2).getId());
						}
					}
					else
					{
						text_result_machine.setText("");
						text_result_machine.setHint(Tools.setHintSize("请选择（多选）", 16));
					}
				}
				catch(ArrayIndexOutOfBoundsException e){}

			}
			break;
		default:
			break;

		}

		// The remaining results are used only when the child screen returned RESULT_OK.
		if(resultCode ==RESULT_OK)
		{
			String number ="";
			switch (requestCode) {
			case REQUEST_REGION_CODE:

				// The region screen leaves its choice in the cache, and locaAddress reads it from
				// there.
				locaAddress();
				break;
			case REQUEST_TIME_CODE:
				if(data !=null)
				{
					founded_in =data.getStringExtra("time");
					text_result_time.setText(founded_in);
				}

				break;
			//获取重新编辑的分类选择结果
			case REQUEST_CATEGORY_EDIT_CODE: 
				// The manager screen edits Constant.allResult in place, so the label and ids are
				// rebuilt from it. An emptied list clears category_ids, which blocks submit again.
				if(Constant.allResult!=null&&Constant.allResult.size()!=0)
				{
					if(Constant.allResult.size()>=2)
					{
						text_result_machine.setText(Constant.allResult.get(0).get(2).getName()+" "+Constant.allResult.get(1).get(2).getName());
						category_ids ="";
						for(int i=0;i<Constant.allResult.size();i++)
						{
							category_ids+=Constant.allResult.get(i).get(2).getId()+"-";
						}
						category_ids=category_ids.substring(0, category_ids.length()-1);
					}
					else
					{
						text_result_machine.setText(Constant.allResult.get(0).get(2).getName());
						category_ids=String.valueOf(Constant.allResult.get(0).get(2).getId());
					}
				}
				else
				{
					text_result_machine.setText("");
					text_result_machine.setHint(Tools.setHintSize("请选择机器类别（可多选）", 16));
					category_ids ="";
				}

				break;
			//获取人员数量
			case REQUEST_REPAIRNUMBER_CODE:
				if(data !=null)
				{
					// A missing "id" extra leaves staff at 0, which submit treats as not chosen.
					staff =data.getIntExtra("id", 0);
					number =data.getStringExtra("name");
					text_result_number.setText(number);
				}
				break;
			//维修类别
			case REQUEST_REPAIRTYPE_CODE:
				if(data !=null)
				{
					// A null or empty list resets the label and clears repair_type_ids.
					mResultRepairTypeList =(List<MHRepairTypeResult.MHRepairTypeBean>)data.getSerializableExtra("list");
					if(mResultRepairTypeList !=null&&mResultRepairTypeList.size() !=0)
					{
						if(mResultRepairTypeList.size() >=2)
						{
							text_result_repair_type.setText(mResultRepairTypeList.get(0).getName()+" "+mResultRepairTypeList.get(1).getName());
							repair_type_ids ="";
							for(int i =0;i <mResultRepairTypeList.size();i ++)
							{
								repair_type_ids +=mResultRepairTypeList.get(i).getId()+"-";
							}
							repair_type_ids =repair_type_ids.substring(0, repair_type_ids.length() -1);
						}
						else
						{
							text_result_repair_type.setText(mResultRepairTypeList.get(0).getName());
							repair_type_ids =String.valueOf(mResultRepairTypeList.get(0).getId());
						}
					}
					else
					{
						text_result_repair_type.setText("");
						repair_type_ids ="";
						text_result_repair_type.setHint(Tools.setHintSize("请选择（多选）", 16));
					}

				}

				break;
			//品牌
			case REQUEST_BRAND_CODE:
				if(data !=null)
				{
					// brand_ids is rebuilt for a non-empty list. An empty list clears the
					// label and brand_ids.
					mResultBrandList =(List<BrandsResult.BrandsContentBean>)data.getSerializableExtra("list");
					if(mResultBrandList !=null&&mResultBrandList.size() !=0)
					{
						if(mResultBrandList.size() >=2)
						{
							text_result_brand.setText(mResultBrandList.get(0).getName()+" "+mResultBrandList.get(1).getName());
							brand_ids ="";
							for(int i =0;i <mResultBrandList.size();i ++)
							{
								brand_ids +=mResultBrandList.get(i).getId()+"-";
							}
							brand_ids =brand_ids.substring(0, brand_ids.length() -1);
						}
						else
						{
							text_result_brand.setText(mResultBrandList.get(0).getName());
							brand_ids =String.valueOf(mResultBrandList.get(0).getId());
						}
					}
					else
					{
						text_result_brand.setText("");
						brand_ids ="";
						text_result_brand.setHint(Tools.setHintSize("请选择（多选）", 16));
					}

				}

				break;
				/****************下面是图片处理方式************************/
				//拍照
			case REQUEST_TAKEPIC:
				// The photo was saved at localPath, which takePic set and onSaveInstanceState
				// keeps. So no data Intent is read, and the photo is added to the group at
				// position.
				TopPictureContentBean bean =new TopPictureContentBean();
				bean.setLocalPath(localPath);
				// A group starts with a null list. The new list is stored on the group by
				// notifyData.
				mPicList =mList.get(position).getPicList();
				if(mPicList ==null)
					mPicList =new ArrayList<TopPictureContentBean>();
				mPicList.add(bean);
				notifyData();
				break;
				//相册
			case REQUEST_FROMALBUM:
				if(data !=null)
				{
					// Photos picked from the album are appended to the current group. If the group
					// has no list yet, the returned list becomes the group's list.
					List<TopPictureContentBean> list =(List<TopPictureContentBean>)data.getSerializableExtra("list");
					mPicList =mList.get(position).getPicList();
					if(mPicList ==null)
						mPicList =list;
					else
						mPicList.addAll(list);
					notifyData();
				}
				break;
				//查看大图后返回的图片集合
			case REQUEST_BIGPIC:
				if(data !=null)
				{
					// The viewer returns the whole, possibly reduced, list and its group index.
					// That list replaces the group's list.
					mPicList =(List<TopPictureContentBean>)data.getSerializableExtra("list");
					position =data.getIntExtra("index", 0);
					notifyData();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 按父容器更新数据
	 */
	private void notifyData()
	{
		// Callers must set both position and mPicList first, because this writes mPicList into
		// group position and then redraws the adapter.
		mList.get(position).setPicList(mPicList);
		mAdapter.setModeData(mList);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Copies the region ids and names from the cached address, switches location to the bean's
	 * mode, and shows the names joined with no separator.
	 */
	private void locaAddress()
	{
		mAddressContentBean =(AddressContentBean)mCache.getAsObject("submit_address");
		if(mAddressContentBean !=null)
		{
			region_id2 =mAddressContentBean.getRegion_id2();
			region_id3 =mAddressContentBean.getRegion_id3();
			region_id4 =mAddressContentBean.getRegion_id4();
			region_id5 =mAddressContentBean.getRegion_id5();
			region_id6 =mAddressContentBean.getRegion_id6();
			region_name2 =mAddressContentBean.getRegion_name2();
			region_name3 =mAddressContentBean.getRegion_name3();
			region_name4 =mAddressContentBean.getRegion_name4();
			region_name5 =mAddressContentBean.getRegion_name5();
			region_name6 =mAddressContentBean.getRegion_name6();
			location =mAddressContentBean.getDingwei();
			text_result_location.setText(region_name2+region_name3+region_name4+region_name5+region_name6);
		}

	}

	/**
	 * Clears the static category selections and the shared selected-image set so the next form
	 * starts empty, and stops location updates.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		mCommon.stopLocation();
		mCommon.removeData();
		Constant.HashMapKey ="";
		if(Constant.resultBean!=null){
			Constant.resultBean.clear();
			Constant.resultBean =null;
		}
		if(Constant.allResult!=null){
			Constant.allResult.clear();
			Constant.allResult =null;
		}
		if(PhotoSelectedAdapter.mSelectedImage !=null)
		{
			PhotoSelectedAdapter.mSelectedImage.clear();
		}

	}

	@Override protected void onPause() {
		super.onPause();
		// Location updates stop and any open photo popup is closed whenever the screen leaves the
		// foreground.
		mCommon.stopLocation();
		if(null!=mPop)
		{
			mPop.disPop();
		}
	}

	@Override protected void onResume() {
		super.onResume();
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		// Saves the photo path (only when non-empty), the camera file path and the group index so
		// onCreate can restore them after recreation.
		super.onSaveInstanceState(outState);
		if(path !=null&&path !=null&&!"".equals(path))
			outState.putString("ImageFilePath", path);
		outState.putString("LocalPath", localPath);
		outState.putInt("Position", position);
	}

	/**
	 * The location callback stores the coordinates and address text, and location takes the bean's
	 * mode.
	 */
	@Override public void location(AddressContentBean bean, String address) {
		lat =bean.getLocationLat();
		lng =bean.getLocationLng();
		location =bean.getDingwei();
		location_address =bean.getAddress();
		text_result_location.setText(location_address);
	}

	@Override public void failure() {
		text_result_location.setText("定位失败");
	}

	/**
	 * On success the server message is shown, RESULT_OK is returned and the screen closes.
	 */
	@Override public void success(String json) {
		dismissPostLoading();
		DDResultBean mResultBean =FastJsonTools.getBean(json, DDResultBean.class);
		ShowMessage.showToast(this, mResultBean.getMsg());
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * On failure the loading indicator is hidden and the form stays open. A message is shown only
	 * if the reply parsed into a bean.
	 */
	@Override public void failure(String json) {
		dismissPostLoading();
		DDResultBean mResultBean =FastJsonTools.getBean(json, DDResultBean.class);
		if(mResultBean !=null)
			ShowMessage.showToast(this, mResultBean.getMsg());
	}

	//相册
	@Override public void fromAlbum() {
		// Clears the shared selection set and passes the current group's photos with a limit of 9,
		// so the picker starts from what the group already holds.
		if(PhotoSelectedAdapter.mSelectedImage !=null)
			PhotoSelectedAdapter.mSelectedImage.clear();
		mPicList =mList.get(position).getPicList();
		if(mPicList ==null)
			mPicList =new ArrayList<TopPictureContentBean>();
		startActivityForResult(new Intent().setClass(MHRepairZhuCe.this, PhotoSelectedAct.class)
				.putExtra("limit", 9).putExtra("list", (Serializable)mPicList), REQUEST_FROMALBUM);

	}

	//拍照
	@Override public void takePic() {
		// Keeps the path returned by makePic so the REQUEST_TAKEPIC result can add that file to
		// the group at position.
		localPath =mPop.makePic();
	}

	/**
	 * Filled by ButterKnife.bind in onCreate through the generated ViewBinder, and nulled by its
	 * unbind.
	 */
	@Bind(R.id.view_recycler) RecyclerView view_recycler;
}
