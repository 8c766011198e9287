/*
 * Loads, shows and edits a driver's certification profile: name, gender, birthday, working years,
 * phone, home location, cooperative and two certificate photos. requestData fetches the saved
 * profile, and success hands it to initData, which fills the form. Submitting runs in stages:
 * initSubmitData validates the fields, submitPicData uploads both photos, mHandler gathers the
 * returned URLs into certificates, and its final message calls submitData to post the form. The
 * shared RequestData callback tells the load reply from the submit reply by isPostData, so that
 * flag is set before each request. Home location comes either from the cached "submit_address"
 * object (location 10) or from region ids (location 20).
 */
package com.alvetia.ah.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.activity.PhotoSelectedAct;
import com.alvetia.ah.activity.WeiXiuBangDiDianActivity;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.DdDriverMessageBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.custom.OnDatePickerDissmis;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.ah.widget.time.MainDatePicker;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;
import com.alvetia.ui.base.CommonBaiDuMap;
import com.alvetia.ui.base.CommonDatePicker;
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
 * 个人信息
 */
public class DdDriverMessageFragment extends BaseFragment implements OnDatePickerDissmis, View.OnClickListener, RequestData.MyCallBack, ShowUserPopWindow.PicOnClickListener {

    public static final String IMAGE_UNSPECIFIED = "image/*";// 图片类型
    /**
     * FROMALBUM and TAKEPIC double as request codes in onActivityResult; they differ from
     * REQUEST_REGION_CODE (10), so each result can be routed by its code.
     */
    public static final int NONE = 0;
    public static final int FROMALBUM = 1;// 从相册
    public static final int TAKEPIC = 2;// 拍照

    private View mView = null;
    private Button mContinueBtn = null;// 继续完善

    private LinearLayout mNameLinearLayout;// 真实姓名
    private ClearEditText mNameEditText;
    private LinearLayout mBirthdayLinearLayout;// 出生年月
    private TextView mBirthdayTextView;
    private LinearLayout mWorkLinearLayout;// 从业年限
    private ClearEditText mWorkEditText;
    private LinearLayout mTelLinearLayout;// 联系方式
    private ClearEditText mTelEditText;
    private LinearLayout mLocationLinearLayout;// 家庭地址
    private TextView mLocationTextView;
    private LinearLayout mAddressLayout;// 详细地址
    private ClearEditText mAddressEditText;
    private LinearLayout mCooperativeLayout = null;// 合作社
    private ClearEditText mCooperativeEditText;
    private ImageView mOneImageView;// 图片1
    private ImageView mTwoImageView;// 图片2
    private ImageView mManImageView;// 男性imageview
    private ImageView mWomanImageView;// 女性imageview

    private CommonBaiDuMap mCommon = null;

    private PreferenceService mPreferenceService = null;
    private ACache mCache = null;

    /**
     * Region names are filled only by locaAddress and joined for display in mLocationTextView;
     * submitData does not send them.
     */
    private String region_name2 = "";// 省名
    private String region_name3 = "";// 市名
    private String region_name4 = "";// 县名
    private String region_name5 = "";// 镇名
    private String region_name6 = "";// 村名
    /**
     * Display string of the home region as the server returns it; initData shows it in
     * mLocationTextView.
     */
    private String region_name = "";

    /**
     * Region ids use 0 for unset: in manual mode initSubmitData requires region_id2 to be
     * non-zero, and submitData leaves out region_id5 and region_id6 while they are 0.
     */
    private int region_id2 = 0;// 省id
    private int region_id3 = 0;// 市id
    private int region_id4 = 0;// 县id
    private int region_id5 = 0;// 镇id
    private int region_id6 = 0;// 村id

    private String address = "";// 详细地址
    /**
     * initData forces this to 20 because the loaded profile carries region ids, and locaAddress
     * overwrites it from the cache, so the mode follows the last source of the address.
     */
    private int location = 10;// 区分定位(10)与手动选择地区(20),默认为10
    private String location_address = "";// 定位地址

    /**
     * Coordinates start as empty strings; in mode 10 initSubmitData requires both to be non-empty,
     * while mode 20 sends whatever they hold, possibly empty.
     */
    private String lat = "";
    private String lng = "";

    private AddressContentBean mAddressContentBean = null;

    private final int REQUEST_REGION_CODE = 10;// 选择家庭地址
    // 提交数据
    private String user_key = "";// 用户key
    private String name = "";// 真实姓名
    /**
     * onClick and submitData map the man image to 10 and the woman image to 20; the initial value
     * matches neither case in initData, so the images keep their layout visibility until the user
     * taps one.
     */
    private int gender = 30;// 性别
    private String birthday = "";// 出生日期
    private int working_years = 0;// 从业年限
    private String phone = "";
    private String cooperative = "";// 合作社
    /**
     * Uploaded certificate URLs joined with "-", built by mHandler; submitPicData resets it to
     * empty before each upload.
     */
    private String certificates = "";// 证件

    private Map<String, Object> mParams = null;
    private DdDriverMessageFragmentListener mCallBack = null;
    /**
     * Chooses which photo slot the next album or camera result fills; it is saved in
     * onSaveInstanceState because the result can arrive after the fragment is recreated.
     */
    private boolean isOne = true;// 上传图片使用

    /**
     * Each slot holds either a server URL or a local file path; submitPicData checks for "http" to
     * tell which one it has.
     */
    private String pic_one = "";
    private String pic_two = "";
    private Bundle mBundle = null;// 数据传递
    /**
     * Starts from the "flag" argument and is replaced by the server value in success; 0 keeps the
     * submit button enabled.
     */
    private int driver_certified_status = 0;// 用户认证状态

    private CommonDatePicker mPicker = null;
    private RequestData mRequestData = null;
    /**
     * success reads this to decide whether a reply is the profile load or the submit result, so
     * requestData clears it and submitData sets it before sending.
     */
    private boolean isPostData = false;// false为获取数据,true为提交数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getArguments returns null when the fragment was not created through getInstance; the
            // NullPointerException is caught, and the status then stays 0.
            mBundle = getArguments();
            driver_certified_status = mBundle.getInt("flag");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // 屏幕旋转时，记录拍照返回的图片路径
        if (savedInstanceState != null) {
            // takePic stores the camera output path before the camera opens, and the fragment can
            // be recreated before the result comes back, so the path and target slot are restored
            // here.
            localPath = savedInstanceState.getString("LocalImagePath", "");
            isOne = savedInstanceState.getBoolean("isOne", true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("LocalImagePath", localPath);
        outState.putBoolean("isOne", isOne);
    }

    /**
     * Factory that attaches the bundle as arguments; onCreate reads its int "flag" as the initial
     * certification status.
     */
    public static DdDriverMessageFragment getInstance(Bundle bundle) {
        DdDriverMessageFragment mFragment = new DdDriverMessageFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dd_driverrz_message, null);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views must exist before listeners are set and before the profile reply arrives, because
        // success and initData write straight into them; that is why requestData runs last.
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        mPicker = new CommonDatePicker(getActivity());
        mPicker.initDateView();
        mPicker.initTimePicker();
        mPicker.onDissmis = this;//设置监听事件
        initHandler(mHandler);
        initPhotoView();
        initPhotoListener();
        requestData();//请求数据
    }

    private void initView() {
        if (mCommon == null) {
            mCommon = new CommonBaiDuMap(getActivity());
        }
        // mPop must be built here, before any click opens it; onPause checks it for null.
        mPop = new ShowUserPopWindow(getActivity(), this);
        mPop.initPhotoView();
        mPop.initListener();
        // The "submit_address" key is the same cache entry that initSubmitData and locaAddress
        // read back.
        mCommon.initLocation("submit_address");
        mCommon.initCallBack();
        mCache = ACache.get(getActivity());
        mPreferenceService = new PreferenceService(getActivity());
        mPreferenceService.open("isLogin");
        // The user key comes from the "isLogin" preference file and is sent with both the load and
        // the submit request; it is empty when no key is stored.
        user_key = mPreferenceService.getString(Constant.USERKEY, "");
        mNameLinearLayout = (LinearLayout) mView.findViewById(R.id.nameLinear);
        mManImageView = (ImageView) mView.findViewById(R.id.manImage);
        mWomanImageView = (ImageView) mView.findViewById(R.id.womanlImage);
        mBirthdayLinearLayout = (LinearLayout) mView.findViewById(R.id.birthdayLinear);
        mWorkLinearLayout = (LinearLayout) mView.findViewById(R.id.workYearLinear);
        mTelLinearLayout = (LinearLayout) mView.findViewById(R.id.telLinear);
        mLocationLinearLayout = (LinearLayout) mView.findViewById(R.id.myLocationLinear);
        mAddressLayout = (LinearLayout) mView.findViewById(R.id.addressLinear);
        mCooperativeLayout = (LinearLayout) mView.findViewById(R.id.cooperativeLinear);
        mOneImageView = (ImageView) mView.findViewById(R.id.oneImage);
        mTwoImageView = (ImageView) mView.findViewById(R.id.twoImage);
        mContinueBtn = (Button) mView.findViewById(R.id.continueBtn);
        mContinueBtn.setOnClickListener(this);
        // Initial button state comes from the argument status; success may restyle it once the
        // server reply is in.
        if (driver_certified_status == 0) {//状态为未认证
            mContinueBtn.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview);
            mContinueBtn.setText("继续完善");
            mContinueBtn.setTextColor(getResources().getColor(com.example.library_tt.R.color.white));
            mContinueBtn.setClickable(true);
        } else {
            mContinueBtn.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off_night);
            mContinueBtn.setText("机手已认证，不可修改");
            mContinueBtn.setTextColor(getResources().getColor(R.color.dd_bf));
            mContinueBtn.setClickable(false);
        }
        // 真实姓名
        TextView mTextView = (TextView) mNameLinearLayout.findViewById(R.id.nameText1);
        mTextView.setText("真实姓名");
        mNameEditText = (ClearEditText) mNameLinearLayout.findViewById(R.id.editText);
        mNameEditText.setHint("请输入姓名");
        // 出生年月
        mTextView = (TextView) mBirthdayLinearLayout.findViewById(R.id.name);
        mTextView.setText("出生年月");
        mBirthdayTextView = (TextView) mBirthdayLinearLayout.findViewById(R.id.nameText1);
        mBirthdayTextView.setHint("请选择(必填)");
        // 从业年限
        mTextView = (TextView) mWorkLinearLayout.findViewById(R.id.nameText1);
        mTextView.setText("从业年限");
        mWorkEditText = (ClearEditText) mWorkLinearLayout.findViewById(R.id.editText);
        mWorkEditText.setHint("如6年(必填)");
        // Number-only input keeps the text parseable by Integer.valueOf in initSubmitData.
        mWorkEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 联系方式
        mTextView = (TextView) mTelLinearLayout.findViewById(R.id.nameText1);
        mTextView.setText("联系方式");
        mTelEditText = (ClearEditText) mTelLinearLayout.findViewById(R.id.editText);
        mTelEditText.setHint("请输入您的联系电话(必填)");
        mTelEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // 家庭地址
        mTextView = (TextView) mLocationLinearLayout.findViewById(R.id.name);
        mTextView.setText("家庭地址");
        mLocationTextView = (TextView) mLocationLinearLayout.findViewById(R.id.nameText1);
        mLocationTextView.setHint("请选择您的家庭住址");
        // 详细地址
        mTextView = (TextView) mAddressLayout.findViewById(R.id.nameText1);
        mTextView.setText("详细地址");
        mAddressEditText = (ClearEditText) mAddressLayout.findViewById(R.id.editText);
        mAddressEditText.setHint("请输入详细地址");
        // 所属合作社
        mTextView = (TextView) mCooperativeLayout.findViewById(R.id.nameText1);
        mTextView.setText("所属合作社");
        mCooperativeEditText = (ClearEditText) mCooperativeLayout.findViewById(R.id.editText);
        mCooperativeEditText.setHint("请输入合作社名称");
        mCommon.initTextView(mLocationTextView);
    }

    private void requestData() {//请求数据
        // Cleared before the request so that success parses the reply as a DdDriverMessageBean.
        isPostData = false;
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), this);//请求数据
        }
        mParams = new HashMap<>();//添加参数
        mParams.put("user_key", user_key);
        mRequestData.getData("dudriver/auth_detail.do", mParams);//获取数据
    }

    /**
     * Copies the loaded driver into the fields and views; the caller has already checked getDriver
     * for null and catches any NullPointerException from nested values. Setting location to 20
     * makes a later submit send the loaded region ids. A certificate list of size 1 fills only
     * pic_one and size 2 fills both; any other size leaves the slots unchanged.
     */
    private void initData(DdDriverMessageBean bean) throws NullPointerException {
        //解析服务器返回的参数
        birthday = bean.getDriver().getBirthday();
        address = bean.getDriver().getAddress();
        gender = bean.getDriver().getGender();
        working_years = bean.getDriver().getWorking_years();
        region_id2 = bean.getDriver().getRegion_id2();
        region_id3 = bean.getDriver().getRegion_id3();
        region_id4 = bean.getDriver().getRegion_id4();
        region_id5 = bean.getDriver().getRegion_id5();
        region_id6 = bean.getDriver().getRegion_id6();
        location = 20;
        cooperative = bean.getDriver().getCooperative();
        phone = bean.getDriver().getPhone();
        name = bean.getDriver().getName();
        region_name = bean.getDriver().getRegion_name();
        List<String> picList = bean.getDriver().getCertificates();//获取证书
        if (picList != null && picList.size() != 0) {
            if (picList.size() == 1) {
                pic_one = picList.get(0);
            } else if (picList.size() == 2) {
                pic_one = picList.get(0);
                pic_two = picList.get(1);
            }
        }
        // The birthday field set here, not the TextView text, is what initSubmitData later
        // validates.
        mBirthdayTextView.setText(birthday);//添加出生年月
        if (address == null || address.equals("")) {
            mAddressEditText.setHint("请输入详细地址");//详细地址
        } else {
            mAddressEditText.setText(address);//设置详细地址
        }
        switch (gender) {//设置性别
            case 10:
                mManImageView.setVisibility(View.VISIBLE);
                mWomanImageView.setVisibility(View.INVISIBLE);
                break;

            case 20:
                mManImageView.setVisibility(View.INVISIBLE);
                mWomanImageView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        // Shown as digits, so a stored 0 appears as "0" rather than the hint.
        mWorkEditText.setText(working_years + "");//设置工作年限
        if (cooperative == null || "".equals(cooperative)) {
            mCooperativeEditText.setHint("请输入合作社名称");
        } else {
            mCooperativeEditText.setText(cooperative);//设置合作社
        }
        mTelEditText.setText(phone);//设置电话
        mNameEditText.setText(name);//设置真实姓名
        mLocationTextView.setText(region_name);//设置家庭地址

        // An empty slot gets its own placeholder drawable; the isFinishing check guards only the
        // remote URL loads.
        if (pic_one == null || pic_one.equals("")) {
            Glide.with(getActivity()).load(R.drawable.dd_addphoto_p).into(mOneImageView);
        } else {
            if (!getActivity().isFinishing()) {
                Glide.with(getActivity()).load(pic_one).crossFade().into(mOneImageView);
            }
        }
        if (pic_two == null || pic_two.equals("")) {
            Glide.with(getActivity()).load(R.drawable.dd_addphoto).into(mTwoImageView);
        } else {
            if (!getActivity().isFinishing()) {
                Glide.with(getActivity()).load(pic_two).crossFade().into(mTwoImageView);
            }
        }
    }

    /**
     * The name, working-years, phone, address and cooperative rows need no listener because they
     * are edited in place.
     */
    private void initListener() {//初始化监听器
        mBirthdayLinearLayout.setOnClickListener(this);
        mLocationLinearLayout.setOnClickListener(this);
        mOneImageView.setOnClickListener(this);
        mTwoImageView.setOnClickListener(this);
        mManImageView.setOnClickListener(this);
        mWomanImageView.setOnClickListener(this);
    }

    /**
     * 判断信息是否填写正确
     */
    private void initSubmitData() {
        // Checks run in a fixed order and the first failure shows a toast and returns, so only one
        // message appears per tap; the name is read from the view, while birthday comes from the
        // field set by the date picker or by initData.
        name = mNameEditText.getText().toString();
        if (name == null || "".equals(name)) {
            ShowMessage.showToast(getActivity(), "请输入您的真实姓名");
            return;
        } else {
            if (birthday == null || "".equals(birthday)) {
                ShowMessage.showToast(getActivity(), "请选择您的出生年月");
                return;
            }
        }
        String work = mWorkEditText.getText().toString();
        if (work == null || "".equals(work)) {
            ShowMessage.showToast(getActivity(), "请输入您的从业年限");
            return;
        }
        phone = mTelEditText.getText().toString();
        if (phone == null || "".equals(phone)) {
            ShowMessage.showToast(getActivity(), "请输入正确格式的联系方式");
            return;
        } else {
            if (!Tools.isPhoneNumberValid(phone)) {
                ShowMessage.showToast(getActivity(), "请输入正确格式的联系方式");
                return;
            }
        }
        // In located mode the coordinates come from the cache; if the cache entry is missing, lat
        // and lng keep their earlier values, so with both still empty the user is told to pick an
        // address by hand.
        if (location == 10) {
            mAddressContentBean = (AddressContentBean) mCache.getAsObject("submit_address");
            if (mAddressContentBean != null) {
                lat = mAddressContentBean.getLocationLat();
                lng = mAddressContentBean.getLocationLng();
                location_address = mAddressContentBean.getAddress();
            }
            if (lat.equals("") || lng.equals("")) {
                ShowMessage.showToast(getActivity(), "定位失败,请手动选择您的家庭住址");
                return;
            }
        } else {
            // Manual mode needs at least a province id.
            if (region_id2 == 0) {
                ShowMessage.showToast(getActivity(), "请选择您的家庭住址");
                return;
            }
        }
        // Address and cooperative are optional and read only after validation passes; submitData
        // drops them when empty.
        address = mAddressEditText.getText().toString();
        cooperative = mCooperativeEditText.getText().toString();
        // Safe to parse here because an empty value was already rejected above.
        working_years = Integer.valueOf(work);
        submitPicData();
    }

    /**
     * Both photo slots must be filled; each becomes a TopPictureContentBean carrying a URL or a
     * local path. The loading dialog opens first and is closed here if a photo is missing;
     * otherwise success closes it after the submit reply.
     */
    private void submitPicData() {
        showPostLoading(getActivity());
        if (!"".equals(pic_one) && !"".equals(pic_two)) {
            if (mPicList == null) {
                mPicList = new ArrayList<>();
            } else {
                mPicList.clear();
            }
            TopPictureContentBean bean = new TopPictureContentBean();
            if (pic_one.contains("http")) {
                bean.setUrl(pic_one);
            } else {
                bean.setLocalPath(pic_one);
            }
            mPicList.add(bean);
            bean = new TopPictureContentBean();
            if (pic_two.contains("http")) {
                bean.setUrl(pic_two);
            } else {
                bean.setLocalPath(pic_two);
            }
            mPicList.add(bean);
            // Cleared so URLs from an earlier attempt do not pile up in front of the new ones.
            certificates = "";
            // Upload results come back through mHandler messages rather than a return value.
            PhotoPost.postPicData(getActivity(), "https://img2.upload-host.example/upload.php", mPicList, mHandler, "bang_cert");
        } else {
            dismissPostLoading();
            ShowMessage.showToast(getActivity(), "请选择您的证件图片");
        }
    }

    /**
     * Builds the final request from the validated fields and the joined certificate URLs; it runs
     * only from mHandler after the uploads report back.
     */
    private void submitData() {
        isPostData = true;
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), this);
        }
        mRequestData.setFlag(false, false);
        mRequestData.setParameter(false);
        mParams = new HashMap<String, Object>();
        mParams.put("gender", gender);
        mParams.put("user_key", user_key);
        mParams.put("name", name);
        // Gender is taken again from whichever image is visible, and this later put replaces the
        // "gender" value stored a few lines above in the same map.
        if (mManImageView.getVisibility() == View.VISIBLE) {
            gender = 10;
        } else if (mWomanImageView.getVisibility() == View.VISIBLE) {
            gender = 20;
        }
        mParams.put("gender", gender);
        mParams.put("birthday", birthday);
        mParams.put("working_years", working_years);
        mParams.put("phone", phone);
        // Mode 10 sends the located coordinates and address; mode 20 sends the region ids plus
        // whatever lat, lng and location_address currently hold.
        switch (location) {
            case 10:
                mParams.put("lat", lat);
                mParams.put("lng", lng);
                mParams.put("location_address", location_address);
                break;

            case 20:
                mParams.put("region_id2", region_id2);
                mParams.put("region_id3", region_id3);
                mParams.put("region_id4", region_id4);
                if (region_id5 != 0) {
                    mParams.put("region_id5", region_id5);
                }
                if (region_id6 != 0) {
                    mParams.put("region_id6", region_id6);
                }
                mParams.put("lat", lat);
                mParams.put("lng", lng);
                mParams.put("location_address", location_address);
                break;

            default:
                break;
        }
        // Empty optional values are left out of the request rather than sent as empty strings.
        if (!("").equals(address)) {
            mParams.put("address", address);
        }
        if (!("").equals(cooperative)) {
            mParams.put("cooperative", cooperative);
        }
        if (!"".equals(certificates)) {
            mParams.put("certificates", certificates);
        }
        mRequestData.postData("dudriver/auth_modify.do", mParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myLocationLinear:
                Constant.flag = 0;
                startActivityForResult(new Intent().putExtra("id", 9).setClass(getActivity(), WeiXiuBangDiDianActivity.class), REQUEST_REGION_CODE);
                break;

            case R.id.oneImage:
                // The slot is chosen before the popup opens, so the later album or camera result
                // lands in the right image.
                isOne = true;
                mPop.initPhotoCallBack(getActivity(), this);
                mPop.showUserPhotoPopupWindow();
                break;

            case R.id.twoImage:
                isOne = false;
                mPop.initPhotoCallBack(getActivity(), this);
                mPop.showUserPhotoPopupWindow();
                break;

            case R.id.continueBtn://提交数据
                initSubmitData();
                break;

            // Both gender images flip the selection the same way: with the man image visible, a
            // tap on either hides it, shows the woman image and sets gender to 20.
            case R.id.manImage:
                if (mManImageView.getVisibility() == View.VISIBLE) {
                    mManImageView.setVisibility(View.INVISIBLE);
                    mWomanImageView.setVisibility(View.VISIBLE);
                    gender = 20;
                } else {
                    mManImageView.setVisibility(View.VISIBLE);
                    mWomanImageView.setVisibility(View.INVISIBLE);
                    gender = 10;
                }
                break;

            case R.id.womanlImage:
                if (mManImageView.getVisibility() == View.VISIBLE) {
                    mManImageView.setVisibility(View.INVISIBLE);
                    mWomanImageView.setVisibility(View.VISIBLE);
                    gender = 20;
                } else {
                    mManImageView.setVisibility(View.VISIBLE);
                    mWomanImageView.setVisibility(View.INVISIBLE);
                    gender = 10;
                }
                break;

            case R.id.birthdayLinear:
                // The picked date comes back through onConfirm.
                mPicker.showUserBirthdayPopupWindow();
                break;

            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity supplies the listener; success calls it after every profile load
            // and after a successful submit.
            mCallBack = (DdDriverMessageFragmentListener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Results other than RESULT_OK are ignored, so a cancelled pick leaves both slots
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_REGION_CODE) {
                // The region picker's choice is read back from the shared "submit_address" cache
                // entry.
                locaAddress();//设置定位地址
            } else if (requestCode == FROMALBUM) {// 判断是否读取到内容,更新图片
                if (data != null) {
                    TopPictureContentBean mBean = null;
                    String mStringPath = "";
                    // The album screen returns its selection under "list"; fromAlbum caps it at
                    // one item, so only the first entry is used.
                    List<TopPictureContentBean> mList = (List<TopPictureContentBean>) data.getSerializableExtra("list");
                    mBean = mList.get(0);
                    mStringPath = mBean.getLocalPath();
                    if (isOne) {
                        pic_one = mStringPath;
                        Glide.with(this).load("file://" + mStringPath).into(mOneImageView);
                    } else {
                        pic_two = mStringPath;
                        Glide.with(this).load("file://" + mStringPath).into(mTwoImageView);
                    }
                }
            } else if (requestCode == TAKEPIC) {// 照相
                TopPictureContentBean mBean = new TopPictureContentBean();
                mBean.setLocalPath(localPath);
                // localPath was set by takePic, or restored in onCreate if the fragment was
                // recreated while the camera was open.
                String uri = "file://" + localPath;
                if (isOne) {
                    pic_one = localPath;
                    Glide.with(this).load(uri).into(mOneImageView);
                } else {
                    pic_two = localPath;
                    Glide.with(this).load(uri).into(mTwoImageView);
                }
            }
        }
    }

    /**
     * Copies region ids and names from the cache and takes the mode from getDingwei, so the next
     * submit follows this source; with no cache entry nothing changes. Names are joined without
     * separators, e.g. province, city and county names run together in one label.
     */
    private void locaAddress() {//设置定位地址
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
        // Location stops here as well as in onPause, and the album selection is cleared because
        // PhotoSelectedAdapter.mSelectedImage is a static list that outlives this fragment.
        mCommon.stopLocation();
        mCommon.removeData();
        if (PhotoSelectedAdapter.mSelectedImage != null) {
            PhotoSelectedAdapter.mSelectedImage.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止定位
        mCommon.stopLocation();
        // Open date and photo popups are closed when the fragment leaves the screen.
        mPicker.closeWindow();
        if (mPop != null) {
            mPop.disPop();
        }
    }

    /**
     * Called as canOperationClick(false, false) when the profile is empty, (true, false) when it
     * is filled in, and (true, true) after a successful submit, which also calls setTab(1).
     */
    public interface DdDriverMessageFragmentListener {
        void canOperationClick(boolean clock, boolean clickable);

        void setTab(int index);
    }

    @Override
    public void onCancle() {
    }

    @Override
    public void onConfirm(MainDatePicker wheelMain) {
        // Stores the picked date in the field that initSubmitData validates and submitData sends.
        birthday = wheelMain.getTime();
        mBirthdayTextView.setText(birthday);
    }

    @Override
    public void success(String json) {
        // A driver with a null name or phone counts as not yet filled in: location is started so
        // that located mode can supply coordinates, and the button stays enabled if the status is
        // 0.
        if (!isPostData) {//判断是否上传数据,false表示未提交数据,为获取数据
            DdDriverMessageBean bean = FastJsonTools.getBean(json, DdDriverMessageBean.class);
            if (bean != null) {
                if (bean.getDriver() != null) {//判断driver是否为空
                    driver_certified_status = bean.getDriver().getDriver_certified_status();//获取状态码
                    if (bean.getDriver().getName() == null || bean.getDriver().getPhone() == null) {
                        mCommon.startLocation();//开启定位
                        mCallBack.canOperationClick(false, false);
                        if (driver_certified_status == 0) {
                            mContinueBtn.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview);
                            mContinueBtn.setText("继续完善");
                            mContinueBtn.setTextColor(getResources().getColor(com.example.library_tt.R.color.white));
                            mContinueBtn.setClickable(true);
                        }
                    } else {
                        mCallBack.canOperationClick(true, false);
                        // A filled-in profile whose status is still 0 is under review, so the
                        // button is disabled with that label.
                        if (driver_certified_status == 0) {//已填写资料且状态码为0,为审核中
                            mContinueBtn.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off_night);
                            mContinueBtn.setText("正在审核，不可修改");
                            mContinueBtn.setTextColor(getResources().getColor(R.color.dd_bf));
                            mContinueBtn.setClickable(false);
                        }
                        try {
                            initData(bean);//数据解析
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    mCommon.startLocation();//开启定位
                    mCallBack.canOperationClick(false, false);
                }
            }
        } else {
            // Submit reply: any parsed DDResultBean counts as success, and the button is then
            // locked while the status is 0.
            dismissPostLoading();
            DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
            if (bean != null) {
                ShowMessage.showToast(getActivity(), "发布成功");
                mCallBack.setTab(1);
                mCallBack.canOperationClick(true, true);
                if (driver_certified_status == 0) {
                    mContinueBtn.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off_night);
                    mContinueBtn.setText("正在审核，不可修改");
                    mContinueBtn.setTextColor(getResources().getColor(R.color.dd_bf));
                    mContinueBtn.setClickable(false);
                }
            }
        }
    }

    @Override
    public void failure(String json) {
    }

    /**
     * 处理图片上传
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 100 carries one uploaded URL as a String and appends it with a trailing "-";
            // message 102 trims the last "-" and starts submitData. For example "u1-u2-" becomes
            // "u1-u2".
            switch (msg.what) {
                case 100:
                    String url = (String) msg.obj;
                    certificates += url + "-";
                    break;

                case 102:
                    if (certificates.length() != 0) {
                        certificates = certificates.substring(0, certificates.length() - 1);
                    }
                    Log.e("======> certificates = ", certificates);
                    submitData();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * These fields are declared here but are used throughout: mPop opens the photo popup, mPicList
     * holds the photos for upload, and localPath holds the camera output path.
     */
    private ShowUserPopWindow mPop = null;
    private List<TopPictureContentBean> mPicList = null;
    private String localPath = "";

    /**
     * 拍照上传
     */
    @Override
    public void takePic() {
        // The camera output path returned by mPop is kept for onActivityResult and
        // onSaveInstanceState.
        localPath = mPop.makePic();
    }

    /**
     * 相册选取
     */
    @Override
    public void fromAlbum() {
        // The shared static selection is cleared before the picker opens, so earlier choices do
        // not carry over; "limit" 1 allows one image per slot.
        if (PhotoSelectedAdapter.mSelectedImage != null) {
            PhotoSelectedAdapter.mSelectedImage.clear();
        }
        startActivityForResult(new Intent().setClass(getActivity(), PhotoSelectedAct.class).putExtra("limit", 1).putExtra("list", (Serializable) mPicList), FROMALBUM);
    }
}
