/*
 * Lets the user pick an address one level at a time, from province down to village, and then
 * caches it or submits it. Each row opens WeiXiuBangDiDianDetailsActivity with the parent level's
 * id taken from ExitApplication. onResume copies the chosen names from ExitApplication back into
 * the rows. The sure button chooses a cache key in ExitApplication.shareLocation from
 * Constant.flag and the "id" extra, and saveAddress fills an AddressContentBean from the same
 * shared fields. Most callers cache the bean and close the screen. For id 2 the address is posted,
 * and success saves it and closes the screen.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.WeiXiuBangRegisterContentBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.HashMap;
import java.util.Map;

import org.afinal.simplecache.ACache;

/***
 * 说明: 地点界面
 */
public class WeiXiuBangDiDianActivity extends BaseActivity implements RequestData.MyCallBack {
    // 省份布局
    private RelativeLayout mShengLayout = null;
    // 城市布局
    private RelativeLayout mShiLayout = null;
    // 县布局
    private RelativeLayout mXianLayout = null;
    // 镇布局
    private RelativeLayout mZhenLayout = null;
    // 村布局
    private RelativeLayout mCunLayout = null;
    // 省份名称
    private TextView mShengTextView = null;
    // 市名称
    private TextView mShiTextView = null;
    // 镇名称
    private TextView mZhenTextView = null;
    // 县名称
    private TextView mXianTextView = null;
    // 村名称
    private TextView mCunTextView = null;
    // 确定按钮
    private Button mSureButton = null;
    // 网络请求参数集合
    private Map<String, Object> mParams = null;
    // id
    private int flagId = 0;
    // 缓存
    private ACache mCache = null;
    // 地址对象
    private AddressContentBean mAddressContentBean = null;
    // 时间戳
    private String timestamp = "";
    // token
    private String token = "";
    // bn
    private String bn = "";
    // 地址
    private String address = "";
    // region_id1
    private int region_id1 = 0;
    // region_id2
    private int region_id2 = 0;
    // region_id3
    private int region_id3 = 0;
    // region_id4
    private int region_id4 = 0;
    // region_id5
    private int region_id5 = 0;
    // region_id6
    private int region_id6 = 0;
    // SP对象
    private PreferenceService mPreferenceService = null;
    // 一个串码
    private String mUser_key = "";
    // 提交地址返回对象
    private WeiXiuBangRegisterContentBean mRegisterContentBean = null;
    // 网络请求
    private RequestData mRequestData = null;

    /**
     * initControl finds the views and sets their listeners here, before any click or onResume can
     * use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_didian);
        initStatistics("WeiXiuBangDiDianActivity");
        initView();
        initControl();
        setTitle("选择地址");
    }

    /***
     * 初始化视图
     */
    protected void initControl() {
        mShengLayout = (RelativeLayout) findViewById(R.id.shengfenLayout);
        mShengLayout.setOnClickListener(this);
        mShiLayout = (RelativeLayout) findViewById(R.id.shiLayout);
        mShiLayout.setOnClickListener(this);
        mXianLayout = (RelativeLayout) findViewById(R.id.xianLayout);
        mXianLayout.setOnClickListener(this);
        mZhenLayout = (RelativeLayout) findViewById(R.id.zhenLayout);
        mZhenLayout.setOnClickListener(this);
        mCunLayout = (RelativeLayout) findViewById(R.id.cunLayout);
        mCunLayout.setOnClickListener(this);
        mShengTextView = (TextView) findViewById(R.id.shengfenText);
        mShiTextView = (TextView) findViewById(R.id.shiText);
        mZhenTextView = (TextView) findViewById(R.id.zhenText);
        mXianTextView = (TextView) findViewById(R.id.xianText);
        mCunTextView = (TextView) findViewById(R.id.cunText);
        mSureButton = (Button) findViewById(R.id.sureButton);
        mSureButton.setOnClickListener(this);
        mCache = ACache.get(this);
        // The bean starts from whatever is cached under the current shareLocation key. Fields that
        // saveAddress does not overwrite keep their earlier values.
        mAddressContentBean = (AddressContentBean) mCache.getAsObject(ExitApplication.getInstance().shareLocation);
        mPreferenceService = new PreferenceService(this);
        mPreferenceService.open("isLogin");
        mUser_key = mPreferenceService.getString(Constant.USERKEY, "");
        // If nothing is cached, a fresh bean is used so that saveAddress never works on null.
        if (mAddressContentBean == null) {
            mAddressContentBean = new AddressContentBean();
        }
        try {
            // 通过id判断来自哪个界面
            flagId = getIntent().getIntExtra("id", 0);
        } catch (NullPointerException e) {

        }
        // Caller 8 cannot pick a village, so its row is hidden; the cunLayout case in onClick also
        // refuses it.
        if (flagId == 8) {
            mCunLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs before this switch on every click.
        super.onClick(v);
        switch (v.getId()) {
            // 点击确定按钮
            case R.id.sureButton:
                // 当点击确定按钮时判断省市县乡村有没有值
                if (ExitApplication.getInstance().provinces.equals("") && ExitApplication.getInstance().citys.equals("")
                        && ExitApplication.getInstance().countys.equals("") && ExitApplication.getInstance().townships.equals("")
                        && ExitApplication.getInstance().villages.equals("")) {
                    // If no level has a name at all, the screen just closes without saving and
                    // without setting a result.
                    finish();
                    break;
                }
                // When Constant.flag is not 0, the caller-specific keys are ignored and the
                // address is always saved under "quyu_address".
                if (Constant.flag == 0) {
                    // 判断来自哪个界面
                    switch (flagId) {
                        case 0:
                            // Each caller id maps to a cache key. Ids 1, 8 and 9 share
                            // "submit_address". An id with no case here, such as 3, 6 or 7, keeps
                            // whatever shareLocation already held, and saveAddress caches under
                            // that key.
                            ExitApplication.getInstance().shareLocation = "location_address";
                            break;
                        case 1:
                            ExitApplication.getInstance().shareLocation = "submit_address";
                            break;
                        case 2:
                            ExitApplication.getInstance().shareLocation = "isLogin";
                            break;
                        case 4:
                            ExitApplication.getInstance().shareLocation = "across_region";
                            break;
                        case 5:
                            ExitApplication.getInstance().shareLocation = "cooperative";
                            break;
                        case 8:
                            ExitApplication.getInstance().shareLocation = "submit_address";
                            break;
                        case 9:
                            // Caller 9 refuses to save while the county row still shows its
                            // placeholder text. It returns before saveAddress runs and before the
                            // screen closes.
                            if (mXianTextView.getText().equals("请选择县")) {
                                CustomDialogs.failDialog(WeiXiuBangDiDianActivity.this, "不能查询省、市一级", "请选择区县或者更精确地区");
                                return;
                            } else {
                                ExitApplication.getInstance().shareLocation = "submit_address";
                            }
                            break;
                    }
                    // 调用保存地址的方法
                    saveAddress();
                } else {
                    ExitApplication.getInstance().shareLocation = "quyu_address";
                    saveAddress();
                }
                // For caller 2 the screen stays open here; success closes it once the server's
                // reply parses.
                Constant.isBack = false;
                if (flagId != 2) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            // 省
            case R.id.shengfenLayout:
                // Each row passes two numbers to the detail screen. The first is the parent id: 1
                // for provinces, then the stored province, city and county ids. The second is a
                // level index from 0 to 4.
                IntentTools.getInstance().startAimActivity(WeiXiuBangDiDianActivity.this, WeiXiuBangDiDianDetailsActivity.class, 1, 0);
                break;
            // 市
            case R.id.shiLayout:
                // A lower level can only be opened once every level above it shows a real name
                // instead of its placeholder, because its parent id is read from ExitApplication.
                if (mShengTextView.getText().equals("请选择省份")) {
                    ShowMessage.showToast(this, "请先选省份");
                    break;
                }
                int id = ExitApplication.getInstance().provincesid;
                IntentTools.getInstance().startAimActivity(WeiXiuBangDiDianActivity.this,
                        WeiXiuBangDiDianDetailsActivity.class, id, 1);
                break;
            // 县
            case R.id.xianLayout:
                if (mShengTextView.getText().equals("请选择省份") || mShiTextView.getText().equals("请选择市")) {
                    ShowMessage.showToast(this, "请先选择省市");
                } else {
                    int id1 = ExitApplication.getInstance().cityid;
                    IntentTools.getInstance().startAimActivity(WeiXiuBangDiDianActivity.this,
                            WeiXiuBangDiDianDetailsActivity.class, id1, 2);
                }
                break;
            // 镇
            case R.id.zhenLayout:
                if (mShengTextView.getText().equals("请选择省份") || mShiTextView.getText().equals("请选择市")
                        || mXianTextView.getText().equals("请选择县")) {
                    ShowMessage.showToast(this, "请先选择省市县");
                } else {
                    int id2 = ExitApplication.getInstance().countyid;
                    IntentTools.getInstance().startAimActivity(WeiXiuBangDiDianActivity.this,
                            WeiXiuBangDiDianDetailsActivity.class, id2, 3);
                }
                break;
            // 村
            case R.id.cunLayout:
                // Caller 8 gets a dialog instead of the village list; initControl has already
                // hidden this row.
                if (flagId == 8) {
                    CustomDialogs.failDialog(WeiXiuBangDiDianActivity.this, "提示", "加油站只能查询到乡");
                } else {
                    if (mShengTextView.getText().equals("请选择省份") || mShiTextView.getText().equals("请选择市")
                            || mXianTextView.getText().equals("请选择县") || mZhenTextView.getText().equals("请选择镇(乡)")) {
                        ShowMessage.showToast(this, "请先选择省市县乡");
                    } else {
                        int id3 = ExitApplication.getInstance().townshipid;
                        IntentTools.getInstance().startAimActivity(WeiXiuBangDiDianActivity.this,
                                WeiXiuBangDiDianDetailsActivity.class, id3, 4);
                    }
                }
                break;
        }
    }

    /***
     * 保存地址
     */
    private void saveAddress() {
        // Region slots 2 to 6 hold province, city, county, township and village. Each slot pairs
        // an id with a name, and all are copied from the shared ExitApplication selection.
        mAddressContentBean.setRegion_id2(ExitApplication.getInstance().provincesid);
        mAddressContentBean.setRegion_name2(ExitApplication.getInstance().provinces);
        mAddressContentBean.setRegion_id3(ExitApplication.getInstance().cityid);
        mAddressContentBean.setRegion_name3(ExitApplication.getInstance().citys);
        mAddressContentBean.setRegion_id4(ExitApplication.getInstance().countyid);
        mAddressContentBean.setRegion_name4(ExitApplication.getInstance().countys);
        mAddressContentBean.setRegion_id5(ExitApplication.getInstance().townshipid);
        mAddressContentBean.setRegion_name5(ExitApplication.getInstance().townships);
        mAddressContentBean.setRegion_id6(ExitApplication.getInstance().villageid);
        mAddressContentBean.setRegion_name6(ExitApplication.getInstance().villages);
        // Dingwei is fixed at 20, and the location always comes from Constant.gasLat and gasLng,
        // whatever region was picked.
        mAddressContentBean.setDingwei(20);
        mAddressContentBean.setLocationLat(Constant.gasLat);
        mAddressContentBean.setLocationLng(Constant.gasLng);
        // Callers other than 2 cache the bean under shareLocation for 1 * 24 * 60 * 60 = 86400
        // seconds. Caller 2 posts the address first and then caches the bean with no expiry.
        if (flagId != 2) {
            // 将选择的地址存入缓存，保存一天
            mCache.put(ExitApplication.getInstance().shareLocation, mAddressContentBean, 1 * 24 * 60 * 60);
        } else {
            // region_id1 固定为1
            region_id1 = 1;
            // 获取省地址的id
            region_id2 = mAddressContentBean.getRegion_id2();
            // 获取城市地址id
            region_id3 = mAddressContentBean.getRegion_id3();
            // 获取县地址id
            region_id4 = mAddressContentBean.getRegion_id4();
            // 获取镇地址id
            region_id5 = mAddressContentBean.getRegion_id5();
            // 获取村地址id
            region_id6 = mAddressContentBean.getRegion_id6();
            // 获取完整地址
            address = mAddressContentBean.toString().trim();
            // 请求网络，提交地址
            submitAddress();
            // 将选择的地址存入缓存
            mCache.put(ExitApplication.getInstance().shareLocation, mAddressContentBean);
        }
    }

    /***
     * 提交地址
     */
    private void submitAddress() {
        // getParamters must run first, because it fills timestamp, token and bn, which the
        // parameter map below sends.
        getParamters("submit");
        try {
            // The RequestData instance is created once and reused. It is built with this activity,
            // which implements RequestData.MyCallBack and so receives success and failure.
            if (mRequestData == null) {
                mRequestData = new RequestData(WeiXiuBangDiDianActivity.this);
            }
            mRequestData.setCode(false);
            mRequestData.setBasicUrl("http://my.farm-app.example/");
            // A new map is built on every submit, so no parameters carry over from an earlier one.
            mParams = new HashMap<>();
            // 地址
            mParams.put("address", address);
            // 地址id1
            mParams.put("region_id1", region_id1 + "");
            // 地址id2
            mParams.put("region_id2", region_id2 + "");
            // 地址id3
            mParams.put("region_id3", region_id3 + "");
            // 地址id4
            mParams.put("region_id4", region_id4 + "");
            // 地址id5
            mParams.put("region_id5", region_id5 + "");
            // 地址id6
            mParams.put("region_id6", region_id6 + "");
            // bn
            mParams.put("bn", bn);
            // 时间戳
            mParams.put("timestamp", timestamp);
            // token
            mParams.put("token", token);
            // 一个串码
            mParams.put("user_key", mUser_key);
            // The server's reply is handled in success or failure, not here. The catch only logs
            // exceptions thrown while the request is built and posted.
            mRequestData.postData("member/api/detail?terminal=21", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 请求网络时的参数
     */
    private void getParamters(String flag) {
        Map<String, Object> map;
        // Only the flag "posturl" uses the first token key, so the "submit" passed by
        // submitAddress takes the second branch.
        if (flag.equals("posturl")) {
            map = Tools.getToken("MAC_KEY_POSTURL_PLACEHOLDER");
        } else {
            map = Tools.getToken("MAC_KEY_LOGIN_PLACEHOLDER");
        }
        // toString is called directly on each map entry, so the map from Tools.getToken must
        // contain timestamp, token and bn.
        timestamp = map.get("timestamp").toString();
        token = map.get("token").toString();
        bn = map.get("bn").toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns from the detail screen. Each row shows the name now
        // held in ExitApplication, or its placeholder if that name is empty; onClick compares
        // against these same placeholders to block deeper levels.
        if (ExitApplication.getInstance().provinces.equals("")) {
            mShengTextView.setText("请选择省份");
        } else {
            mShengTextView.setText(ExitApplication.getInstance().provinces);
        }
        if (ExitApplication.getInstance().citys.equals("")) {
            mShiTextView.setText("请选择市");
        } else {
            mShiTextView.setText(ExitApplication.getInstance().citys);
        }
        if (ExitApplication.getInstance().countys.equals("")) {
            mXianTextView.setText("请选择县");
        } else {
            mXianTextView.setText(ExitApplication.getInstance().countys);
        }
        if (ExitApplication.getInstance().townships.equals("")) {
            mZhenTextView.setText("请选择镇(乡)");
        } else {
            mZhenTextView.setText(ExitApplication.getInstance().townships);
        }
        if (ExitApplication.getInstance().villages.equals("")) {
            mCunTextView.setText("请选择村");
        } else {
            mCunTextView.setText(ExitApplication.getInstance().villages);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Parses json into WeiXiuBangRegisterContentBean. Only a NullPointerException from parsing is
     * caught, and in that case the field keeps its earlier value.
     */
    @Override
    public void success(String json) {
        try {
            mRegisterContentBean = FastJsonTools.getBean(json, WeiXiuBangRegisterContentBean.class);
        } catch (NullPointerException e) {
            e.printStackTrace();
            ShowMessage.showToast(this, "修改失败");
        }
        // A non-null bean counts as success. The full address string is stored under
        // Constant.DETAILS_ADDRESS in the "isLogin" preferences, and the screen closes; onClick
        // skipped this close for caller 2.
        if (mRegisterContentBean != null) {
            ShowMessage.showToast(this, "修改成功");
            mPreferenceService.open("isLogin");
            mPreferenceService.putString(Constant.DETAILS_ADDRESS, address);
            mPreferenceService.commit();
            finish();
        }
    }

    /**
     * This screen does nothing on failure, so it stays open.
     */
    @Override
    public void failure(String json) {

    }
}
