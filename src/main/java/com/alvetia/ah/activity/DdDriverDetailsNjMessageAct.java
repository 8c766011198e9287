/*
 * Shows the machinery list for one driver. On creation it reads the driver key from the launching
 * intent and posts it to the machinery_list endpoint through RequestData. When the success
 * callback delivers JSON, it parses the JSON into DdDriverMachineriesBean and binds the
 * machineries to the list view through DdDriverDetailsNjMessageAdapter. initWidget must run before
 * requestData, because the request reads driver_user_key and the later callback needs mListView to
 * be found.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.alvetia.ah.adapter.DdDriverDetailsNjMessageAdapter;
import com.alvetia.ah.bean.DdDriverMachineriesBean;
import com.alvetia.ah.bean.DdMachineriesContentBean;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 农机信息
 *
 */
public class DdDriverDetailsNjMessageAct extends BaseActivity implements RequestData.MyCallBack {

    private ListView mListView = null;
    private DdDriverDetailsNjMessageAdapter mAdapter = null;
    private PreferenceService mPreferenceService = null;
    private Map<String, Object> mParams = null;
    /**
     * Driver key sent as the only request parameter; initWidget fills it from the "flag" intent
     * extra.
     */
    private String driver_user_key="";

    private CustomProgress mProgress=null;
    private List<DdMachineriesContentBean> mList=null;
    private RequestData mRequestData = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_operation_pz);
        initView();
        setTitle("农机信息");
        initWidget();
        requestData();
    }

    private void initWidget() {
        try {
            driver_user_key = getIntent().getStringExtra("flag");
        } catch (NullPointerException e) {
        }
        mListView=(ListView)findViewById(R.id.listView);
        mListView.setDivider(null);
        mPreferenceService = new PreferenceService(
                DdDriverDetailsNjMessageAct.this);
        mPreferenceService.open("isLogin");
    }

    /**
     * 请求农机列表数据
     */
    private void requestData() {
        if (mRequestData == null)
            mRequestData = new RequestData(DdDriverDetailsNjMessageAct.this);
        // A new parameter map is built on each call, so a repeated request carries no entries from
        // an earlier one.
        mParams = new HashMap<String, Object>();
        mParams.put("driver_user_key", driver_user_key);
        mRequestData.getData("dudriver/machinery_list.do",mParams);
    }

    /**
     * 初始化适配器，设置适配器
     */
    private void initListData() {
        // A null or empty list returns early and leaves the ListView without an adapter, so
        // nothing is shown.
        if (mList == null || mList.size() == 0) {
            return;
        }
        mAdapter = new DdDriverDetailsNjMessageAdapter(
                DdDriverDetailsNjMessageAct.this,
                mList,false);
        mListView.setAdapter(mAdapter);

    }

    @Override
    public void success(String result) {
        // The JSON is parsed into DdDriverMachineriesBean. A null bean skips binding; otherwise
        // its machineries list replaces mList before the adapter is built.
        DdDriverMachineriesBean bean = FastJsonTools.getBean(result, DdDriverMachineriesBean.class);
        if(bean!=null){
            mList=bean.getMachineries();
            initListData();
        }
    }


    @Override
    public void failure(String result) {

    }
}
