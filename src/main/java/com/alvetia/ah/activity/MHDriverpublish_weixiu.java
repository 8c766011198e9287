/*
 * Collects a repair request from the user, checks it, then uploads photos, an optional voice
 * recording and the form fields as a chained sequence. Picker screens are started with request
 * codes, and onActivityResult folds their answers into fields. Location comes either from the
 * location callback as coordinates (mode 10) or from the region picker through the ACache key
 * "submit_address" (mode 20). Submission starts in initSubmitData and goes on to the photo upload.
 * Each later step is driven by a message to mHandler: 102 starts the voice upload and 104 posts
 * the form. A successful post opens the payment screen with the returned repair id, and onDestroy
 * resets shared static state in Constant.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.AttachmentGridAdapter;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.PostVoiceData;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.FileUtil;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonBaiDuMap;
import com.alvetia.ui.base.CommonVoice;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

/**
 *发布维修信息
 */
public class MHDriverpublish_weixiu extends BaseActivity implements View.OnClickListener,
        CommonBaiDuMap.GetLocationDataInterface, CommonVoice.RecordVoice, RequestData.MyCallBack,
        ShowUserPopWindow.PicOnClickListener {

    /**
     * Request codes tell picker results apart in onActivityResult, so each must differ from every
     * other code, including the static ones below.
     */
    private final int REQUEST_REGION_CODE = 0;
    private final int REQUEST_BRAND_CODE = 5;
    private final int REQUEST_CATEGORY_CODE = 3;

    private static final int REQUEST_FROM_ALBUM = 1;
    private static final int REQUEST_TAKE_PIC = 2;
    private static final int REQUEST_BIGPIC_CODE = 4;

    private LinearLayout linear_location, linear_name, linear_tel, linear_address, linear_machine, linear_xh,
            linear_brand;
    //不可编辑的TextView
    private TextView text_name, text_tel, text_location, text_address, text_machine_type, text_xh,
            text_result_location, text_result_machine, text_brand, text_result_brand;
    //输入框
    private ClearEditText edit_name, edit_tel, edit_address, edit_xh;
    /**
     * repair_info_id is taken from the server reply. brand_id stays 0 until a brand is picked, and
     * 0 blocks submission.
     */
    private int repair_info_id = 0, brand_id;
    private AddressContentBean mAddressContentBean = null;
    /**
     * Location mode: 10 sends coordinates from the location callback, 20 sends region ids. It
     * starts at 10 and is overwritten by getDingwei() from whichever source reported last.
     */
    private int location = 10;
    private String region_name2 = "", region_name3 = "", region_name4 = "", region_name5 = "", region_name6 = "";
    /**
     * Region ids default to 0. Mode 20 requires levels 2 to 4 to be non-zero, while levels 5 and 6
     * may stay 0 and are sent anyway.
     */
    private int region_id2 = 0, region_id3 = 0, region_id4 = 0, region_id5 = 0, region_id6 = 0;
    private ACache mCache = null;
    private CommonBaiDuMap mCommon = null;
    /**
     * Filled only by location(). Empty strings mean there is no fix yet, and they block submission
     * in mode 10.
     */
    private String lat = "", lng = "";
    private String location_address = "";
    private Button mSubmitButton;
    private String path = "";
    private Intent mIntent = null;
    private Bundle mBundle = null;
    //录音工具类
    private CommonVoice mVoice = null;
    /**
     * Set by handler message 103. While it is empty, no voice_file parameter is sent.
     */
    private String voice_file = "";

    private View mDriverView = null;
    private EditText mCommentEditText = null;


    //字数计数控键
    private TextView tv_number;

    private int flag = 0;

    /**
     * Set just before upload, from whether recoder.amr exists in the record folder.
     */
    private boolean isVoiceExit = false;
    private Map<String, Object> mParams;
    private String user_key = "";

    /**
     * Third-level category id. 0 means none is chosen and blocks submission.
     */
    private int category_id = 0;

    /**
     * Captured from the inputs in initSubmitData and read later by submitData, once the upload
     * messages have arrived.
     */
    private String contact = "",
            phone = "",
            model = "",
            description = "",
            photos = "",
            address = "";

    private PreferenceService mPreference = null;
    //是否登录
    private boolean isLogin = false;
    private RequestData mRequestData = null;
    private ShowUserPopWindow mPop = null;

    //拍照
    private String localPath = "";
    //新建的提交图片的list对象
    private List<TopPictureContentBean> mPicList = null;
    /**
     * Keeps the list reference it was given, so notifyData must hand it any new list later
     * assigned to mPicList.
     */
    private AttachmentGridAdapter mAdapter = null;
    /**
     * Injected by ButterKnife.bind in onCreate and null before that call.
     */
    @Bind(R.id.view_attachment)
    RecyclerView view_attachment;
    ImageView im_pic, im_voice, im_click_voice;

    //处理图片、录音上传的结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each message 100 carries one uploaded photo address. For example, addresses a
                // and b build photos as "a-b-".
                case 100:
                    //单张图片上传后的地址，用"-"拼接
                    String url = (String) msg.obj;
                    photos = photos + url + "-";
                    break;
                // Ends the photo stage by trimming the trailing dash ("a-b-" becomes "a-b"), then
                // starts the voice upload. The length check keeps substring off an empty string.
                case 102:
                    //去掉末尾的"-"，再提交录音
                    if (photos.length() != 0) {
                        photos = photos.substring(0, photos.length() - 1);
                    }
                    submitVoiceData();
                    break;
                case 103:
                    // Must arrive before 104, because submitData reads voice_file when it builds
                    // the parameters.
                    voice_file = (String) msg.obj;
                    break;
                case 104:
                    // Last step of the chain: posts the form.
                    submitData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mh_publishweixiuxinxi);
        // Has to come before findview, which configures view_attachment.
        ButterKnife.bind(this);
        // Restores the image path that onSaveInstanceState stored under the same key.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("ImageFilePath");
        }
        // findview creates mVoice, so the mVoice calls below must stay after it.
        findview();
        setweight();
        initView();
        setTitle("发布维修信息");
        mVoice.initVoice();
        mVoice.initVoiceView(R.layout.mh_publishweixiuxinxi);


    }

    private void findview() {

        // One Intent is reused for the brand, category and big-photo launches.
        mIntent = new Intent();
        if (mCommon == null) {
            mCommon = new CommonBaiDuMap(this);
        }
        //初始化popwindow
        mPop = new ShowUserPopWindow(this);
        // The popup reports album and camera choices back through fromAlbum and takePic.
        mPop.initPhotoView();
        mPop.initListener();
        mPop.initPhotoCallBack(this);

        //修改为横向滑动的推荐图片的adapter
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Lays the picked photos out as a horizontal strip.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view_attachment.setLayoutManager(manager);
        //item间距
        int space = getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_5);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
        view_attachment.addItemDecoration(itemDecoration);
        // The list is shared with the adapter and made non-null here. Later results either append
        // to it or replace it.
        if (mPicList == null) {
            mPicList = new ArrayList<>();
        }
        mAdapter = new AttachmentGridAdapter(this, mPicList, 2);
        view_attachment.setAdapter(mAdapter);


        // submit_address is the same key locaAddress reads back from mCache after the region
        // picker returns.
        mCache = ACache.get(this);
        mCommon.initLocation("submit_address");
        mCommon.initCallBack();
        // Starting location here lets the callback fill lat and lng before the user submits.
        mCommon.startLocation();
        mVoice = new CommonVoice(this);

        // This local ImageFileCache hides the ACache field mCache only inside this method.
        // Recordings go to a Record folder under its directory.
        ImageFileCache mCache = new ImageFileCache();
        mVoice.mVoicePath = mCache.getDirectory() + "/Record/";

        mPreference = new PreferenceService(this);
        // Login state and user key are read once here. initSubmitData and submitData use these
        // stored values.
        mPreference.open("isLogin");
        user_key = mPreference.getString(Constant.USERKEY, "");
        isLogin = mPreference.getBoolean("isLogin", false);

        mDriverView = findViewById(R.id.driver);
        linear_name = (LinearLayout) findViewById(R.id.nameLiner);
        linear_tel = (LinearLayout) findViewById(R.id.telLiner);
        linear_location = (LinearLayout) findViewById(R.id.location);
        linear_address = (LinearLayout) findViewById(R.id.addressLinear);
        linear_machine = (LinearLayout) findViewById(R.id.landLinear);
        linear_xh = (LinearLayout) findViewById(R.id.xhLinear);
        linear_brand = (LinearLayout) findViewById(R.id.brandLinear);
        // Each row reuses the ids nameText1, name and editText, so children are looked up inside
        // their own row rather than the whole activity.
        text_name = (TextView) linear_name.findViewById(R.id.nameText1);
        text_xh = (TextView) linear_xh.findViewById(R.id.nameText1);
        text_tel = (TextView) linear_tel.findViewById(R.id.nameText1);

        text_location = (TextView) linear_location.findViewById(R.id.name);
        text_address = (TextView) linear_address.findViewById(R.id.nameText1);
        text_machine_type = (TextView) linear_machine.findViewById(R.id.name);
        text_result_location = (TextView) linear_location.findViewById(R.id.nameText1);
        text_result_machine = (TextView) linear_machine.findViewById(R.id.nameText1);

        edit_address = (ClearEditText) linear_address.findViewById(R.id.editText);
        edit_name = (ClearEditText) linear_name.findViewById(R.id.editText);
        edit_tel = (ClearEditText) linear_tel.findViewById(R.id.editText);

        //edit_tel设置只能输入数字
        edit_tel.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] ch = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                return ch;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
        edit_xh = (ClearEditText) linear_xh.findViewById(R.id.editText);
        text_brand = (TextView) linear_brand.findViewById(R.id.name);
        text_result_brand = (TextView) linear_brand.findViewById(R.id.nameText1);

        text_name.setText("联系人");
        text_tel.setText("联系方式");
        text_location.setText("机器所在地");
        text_address.setText("详细地址");
        text_machine_type.setText("机器类型");
        edit_name.setHint("请输入联系人（必填）");
        edit_tel.setHint("请输入联系方式（必填）");
        edit_address.setHint("请输入详细地址");
        text_result_location.setHint("请选择机器所在地（必选）");
        text_result_machine.setHint("请选择机器类型（必选）");
        text_xh.setText("机器型号");
        edit_xh.setHint("请输入机器型号");
        text_brand.setText("机器品牌");

        tv_number = (TextView) findViewById(R.id.textView);
        im_pic = (ImageView) findViewById(R.id.picImage);
        im_voice = (ImageView) findViewById(R.id.voiceImage);
        im_voice.setVisibility(View.GONE);
        im_click_voice = (ImageView) findViewById(R.id.voicImage);
        mCommentEditText = (EditText) findViewById(R.id.descriptionEdit);
        mSubmitButton = (Button) findViewById(R.id.submitBtn);
        mCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the current length against 500, so 12 characters display "12/500". This
                // listener only displays the limit.
                if (s.equals("") || s.length() == 0) {
                    tv_number.setText("0/500");
                } else {
                    int number = s.toString().length();
                    tv_number.setText(number + "/" + 500);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void setweight() {
        linear_location.setOnClickListener(this);
        linear_brand.setOnClickListener(this);
        linear_machine.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);
        im_pic.setOnClickListener(this);
        im_click_voice.setOnClickListener(this);
        im_voice.setOnClickListener(this);

        // Opens the full-size viewer on the tapped photo with the whole list. The viewer's
        // returned list replaces mPicList under REQUEST_BIGPIC_CODE.
        mAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                mIntent.putExtra("list", (Serializable) mPicList);
                mIntent.putExtra("position", postion);
                mIntent.putExtra("canEdit", 0);
                mIntent.setClass(MHDriverpublish_weixiu.this, BigPhotoAct.class);
                MHDriverpublish_weixiu.this.startActivityForResult(mIntent, REQUEST_BIGPIC_CODE);
            }
        });

        mAdapter.setOnDeleClick(new AttachmentGridAdapter.MyDeleClickListener() {
            @Override
            public void onDeleteClick(int positions) {
                if (mPicList != null) {
                    // The adapter position must match the index in mPicList, since the item is
                    // removed by that index before the refresh.
                    mPicList.remove(positions);
                }
                notifyData();
            }
        });

    }

    /**
     * Passes the current list, which may be a new object after a picker result, before redrawing.
     */
    private void notifyData() {
        mAdapter.setModeData(mPicList);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submitBtn:
                initSubmitData();
                break;

            //地标所在地的点击事件
            case R.id.location:
                Constant.flag = 0;
                // Region picker. When it returns RESULT_OK, locaAddress reads the chosen region
                // from the ACache entry.
                startActivityForResult(new Intent().putExtra("id", 1).setClass(this, WeiXiuBangDiDianActivity.class), REQUEST_REGION_CODE);
                break;

            //品牌点击事件
            case R.id.brandLinear:
                // The answer comes back as brandName and brandId extras. Only a single choice is
                // allowed.
                startActivityForResult(mIntent.setClass(this, BrandAct.class).putExtra("isMultiplechoice", false), REQUEST_BRAND_CODE);
                break;

            //点击播放录音，并在按钮上加载动画
            case R.id.voiceImage:
                // Plays the fixed file recoder.amr from the record folder, passing im_voice, an
                // icon and an animation to CommonVoice.
                mVoice.startVoice(mVoice.mVoicePath + "recoder.amr", im_voice, R.drawable.dd_tyy, R.anim.dd_voice_action);
                break;

            //拍照按钮的点击事件
            case R.id.picImage:
                mPop.showUserPhotoPopupWindow();
                break;

            //语音按钮的点击事件
            case R.id.voicImage:
                // This activity is passed in as the RecordVoice callback for the recording UI.
                mVoice.initVoiceEvent(MHDriverpublish_weixiu.this);
                break;

            //机器类型
            case R.id.landLinear:
                // Category picker starts at the top level. The chosen path arrives in
                // Constant.resultBean, not in the result intent.
                mIntent.setClass(this, CategoryAct.class).putExtra("id", 0).putExtra("flag", "level_one");
                mIntent.putExtra("isFilter", false);
                mIntent.putExtra("isItem", false);
                startActivityForResult(mIntent, REQUEST_CATEGORY_CODE);
                break;

            default:
                break;
        }
    }

    //通过请求码处理地址、品牌、机器类型，以及选取相册、调用相机、照片详情页的请求响应
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The category case is handled before the resultCode check, so it runs even on cancel,
        // using whatever Constant.resultBean holds.
        switch (requestCode) {

            case REQUEST_CATEGORY_CODE:
//               机器类型  三级
                if (Constant.resultBean != null && Constant.resultBean.size() != 0) {
                    try {
                        // Index 2 is the third level. A path shorter than three entries throws,
                        // the exception is caught, and the previous category stays.
                        category_id = Constant.resultBean.get(2).getId();
                        text_result_machine.setText(Constant.resultBean.get(2).getName());
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
                break;
        }

        //成功返回时
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //当是地区的选择是
                case REQUEST_REGION_CODE:
                    locaAddress();
                    break;

                //当是品牌的选择时
                case REQUEST_BRAND_CODE:
                    if (data != null) {
                        String name = data.getStringExtra("brandName");
                        // A missing brandId gives 0, which later blocks submission.
                        brand_id = data.getIntExtra("brandId", 0);
                        text_result_brand.setText(name);
                    }
                    break;

                //当一次选择的相片的页面的数据
                case REQUEST_FROM_ALBUM:
                    if (data != null) {
                        List<TopPictureContentBean> list = (List<TopPictureContentBean>) data.getSerializableExtra("list");
                        if (mPicList == null) {
                            mPicList = list;
                        } else {
                            // New album picks are appended after the photos already chosen.
                            mPicList.addAll(list);
                        }
                        notifyData();
                    }
                    break;

                //拍照返回的数据
                case REQUEST_TAKE_PIC:
                    // The camera result carries no data here. The file path is the one takePic
                    // stored before the camera opened.
                    TopPictureContentBean bean = new TopPictureContentBean();
                    bean.setLocalPath(localPath);
                    if (mPicList == null) {
                        mPicList = new ArrayList<>();
                    }
                    mPicList.add(bean);
                    notifyData();
                    break;

                //获取详情页返回的数据
                case REQUEST_BIGPIC_CODE:
                    if (data != null) {
                        // The viewer's list replaces the current one, so deletions made there take
                        // effect.
                        mPicList = (List<TopPictureContentBean>) data.getSerializableExtra("list");
                        notifyData();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 填写地址
     */
    private void locaAddress() {

        // Gives null when nothing is cached under this key. In that case every region field and
        // the mode keep their previous values.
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
            // The cached mode overrides the one set by the location callback, and it decides which
            // fields are checked and sent.
            location = mAddressContentBean.getDingwei();
            // Region names are joined with no separator.
            text_result_location.setText(region_name2 + region_name3 + region_name4 + region_name5 + region_name6);
        }
    }

    //提交录音
    private void submitVoiceData() {
        // An empty path is still posted when there is no recording, so the voice step runs either
        // way.
        if (isVoiceExit) {
            PostVoiceData.postVoiceData(this, mHandler, mVoice.mRecordPath);
        } else {
            PostVoiceData.postVoiceData(this, mHandler, "");
        }
    }

    private void initSubmitData() {
        // Checks run in order: network, login, contact, phone, location, brand, category. The
        // first failure shows a message and stops the submit.
        if (!NetWork.checkNetwork(this)) {
            ShowMessage.showToast(this, "请检查您的网络连接情况");
        } else if (!isLogin) {
            CustomDialogs.noLogion(
                    MHDriverpublish_weixiu.this, "提示", "未登录无法发布");
        } else {
            contact = edit_name.getText().toString();
            phone = edit_tel.getText().toString();
            address = edit_address.getText().toString();
            description = mCommentEditText.getText().toString();
            model = edit_xh.getText().toString();

            if (contact == null || contact.equals("")) {

                ShowMessage.showToast(this, "请填写联系人姓名");

            } else if (phone == null || phone.equals("") || !Tools.isPhoneNumberValid(phone)) {

                ShowMessage.showToast(this, "请填写正确的联系方式");

            } else {
                switch (location) {
                    case 10:
                        // Mode 10 needs coordinates. The return leaves the form as it is for the
                        // user to correct.
                        if (lat.equals("") || lng.equals("")) {
                            ShowMessage.showToast(this, "请选择机器所在地");
                            return;
                        }
                        break;
                    case 20:
                        // Mode 20 needs region levels 2 to 4. Any other mode skips the location
                        // check entirely.
                        if (region_id2 == 0 || region_id3 == 0 || region_id4 == 0) {
                            ShowMessage.showLongToast(this, "请选择机器所在地");
                            return;
                        }
                        break;
                }

                if (brand_id == 0) {
                    ShowMessage.showToast(this, "请选择机器品牌");
                } else if (category_id == 0) {
                    ShowMessage.showToast(this, "请选择机器类型");
                } else {

                    // isVoiceExit decides in submitVoiceData whether the recording file is
                    // uploaded.
                    mVoice.mVoiceFile = new File(mVoice.mVoicePath + "recoder.amr");
                    if (!mVoice.mVoiceFile.exists()) {
                        isVoiceExit = false;
                    } else {
                        isVoiceExit = true;
                    }
                    // The loading dialog stays up until success or failure dismisses it.
                    showPostLoading(this);
                    submitPicData();
                }
            }
        }

    }


    //提交图片
    private void submitPicData() {
        // photos is reset so a repeated submission does not append to the previous addresses.
        // Upload results come back as messages to mHandler.
        photos = "";
        PhotoPost.postPicData(this, "http://img.example/upload.php", mPicList, mHandler, "bang_breakdown");
    }

    //提交所有数据
    private void submitData() {
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setFlag(false, true);
        mParams = new HashMap<String, Object>();
        mParams.put("user_key", user_key);
        mParams.put("contact", contact);
        mParams.put("phone", phone);
        mParams.put("brand_id", brand_id);
        mParams.put("category_id", category_id);
        // Only one location group is sent, chosen by mode, and region_id1 is fixed at 1. Any other
        // mode sends no location.
        if (location == 10) {
            mParams.put("lat", lat);
            mParams.put("lng", lng);
            mParams.put("location_address", location_address);
        } else if (location == 20) {
            mParams.put("region_id1", 1);
            mParams.put("region_id2", region_id2);
            mParams.put("region_id3", region_id3);
            mParams.put("region_id4", region_id4);
            mParams.put("region_id5", region_id5);
            mParams.put("region_id6", region_id6);
        }

        // Optional fields are added only when they are non-empty.
        if (address != null && !"".equals(address)) {
            mParams.put("address", address);
        }

        if (model != null && !"".equals(model)) {
            mParams.put("model", model);
        }

        if (voice_file != null && !voice_file.equals("")) {
            mParams.put("voice_file", voice_file);
        }

        if (!photos.equals("")) {
            mParams.put("photos", photos);

        }

        if (description != null && !"".equals(description)) {
            mParams.put("description", description);
        }
        Log.e("====>提交： ", voice_file + "======" + photos);
        // The reply arrives in success or failure.
        mRequestData.postData("wxb_driver/repair_publish.do", mParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location and clears the shared static picks in Constant, so they do not carry over
        // to the next screen that reads them.
        mCommon.stopLocation();

        mCommon.removeData();
        //清理文件
        FileUtil.deleteDir();
        Constant.HashMapKey = "";
        if (Constant.resultBean != null) {
            Constant.resultBean.clear();
            Constant.resultBean = null;
        }
        Constant.act_bool = true;
        Constant.drr.clear();
        Constant.bmp.clear();
        Constant.max = 0;
        FileUtil.deleteDir();
        Constant.HashMapKey = "";
        mVoice.destoryVoice();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops location updates and playback and closes the photo popup. onResume
        // restarts none of these.
        mCommon.stopLocation();
        //停止播放录音
        mVoice.pauseVoice();

        if (mPop != null) {
            mPop.disPop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存图片路径
        if (path != null) {
            if (path != null && !"".equals(path)) {
                outState.putString("ImageFilePath", path);
            }
        }
    }

    @Override
    public void location(AddressContentBean bean, String address) {
        // A location fix supplies the coordinates and mode, which meets the mode-10 requirement.
        lat = bean.getLocationLat();
        lng = bean.getLocationLng();
        location = bean.getDingwei();
        location_address = bean.getAddress();
        text_result_location.setText(location_address);
    }

    @Override
    public void failure() {
        // On failure lat and lng stay empty, so mode 10 blocks submission until a location or
        // region is set.
        text_result_location.setText("定位失败");
    }


    //点击确定按钮后
    @Override
    public void sureVoice() {
        //录音完成，显示图片
        im_voice.setVisibility(View.VISIBLE);
    }

    //当点击删除录音时
    @Override
    public void delVoice() {
        //隐藏图片
        im_voice.setVisibility(View.GONE);
    }

    @Override
    public void success(String json) {
        // Closes the dialog first. The repair id is forwarded only if the reply parses.
        dismissPostLoading();
        DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
        if (bean != null) {
            repair_info_id = bean.getRepair_info_id();
            Intent intent = new Intent(this, MHDriver_Paymoney.class);
            intent.putExtra("repair_info_id", repair_info_id);
            startActivity(intent);
        }
    }

    @Override
    public void failure(String json) {
        // Shows the server message when the reply parses. Otherwise only the dialog closes.
        dismissPostLoading();
        DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
        if (bean != null) {
            String msg = bean.getMsg();
            ShowMessage.showToast(this, msg);
        }
    }

    @Override
    public void fromAlbum() {
        // Clears the picker's static selection before opening it, passing a limit of 9 and the
        // current list.
        if (PhotoSelectedAdapter.mSelectedImage != null) {
            PhotoSelectedAdapter.mSelectedImage.clear();
        }
        startActivityForResult(new Intent().setClass(this, PhotoSelectedAct.class).putExtra("limit", 9).putExtra("list", (Serializable) mPicList), REQUEST_FROM_ALBUM);
    }

    @Override
    public void takePic() {
        // Stores the camera output path for the REQUEST_TAKE_PIC result to read back.
        localPath = mPop.makePic();
    }
}
