/*
 * Pick list that shows either all crop varieties or the operation types of one crop, and returns
 * the chosen row's id, name and position as the activity result. The data comes first from JSON
 * cached in the "dd_crop_type_all" preference; only when that is empty is it requested from the
 * server, and a reply that parses is cached for later opens. initList builds the adapter from the
 * crops list, or, in "type" mode, from the operations of the crop at cropPosition.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.CropVarietiesAdapter;
import com.alvetia.ah.bean.DdOperationTypeBean;
import com.alvetia.ah.bean.DdOperationTypeResult;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DdOperationPzAct extends BaseActivity implements RequestData.MyCallBack {

    private ListView mListView = null;
    private PreferenceService mPreferenceService = null;
    private String user_key = "";
    private String mCropAtypeJson = "";
    private Map<String, Object> mParams = null;
    private List<DdOperationTypeBean> mList = null;
    /**
     * Defaults to "crop" when the extra is absent; "type" lists one crop's operation types
     * instead.
     */
    private String flag = "crop";
    // 作物品种和作业类型的Adapter
    private CropVarietiesAdapter mAdapter = null;
    /**
     * Index into the crops list, read only in "type" mode.
     */
    private int cropPosition = 0; // 选择的作物位置
    private RequestData mRequestData = null; // 网络请求对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_operation_pz);
        initView();
        initWidget();
        requestData();
    }

    private void initWidget() {
        try {
            Intent mIntent = getIntent();
            String extraFlag = mIntent.getStringExtra("flag");
            if (extraFlag != null) {
                flag = extraFlag;
            }
            if (flag.equals("type")) {
                cropPosition = mIntent.getIntExtra("position", 0);
            }
            if (flag.equals("type")) {
                setTitle("作业类型");
            } else {
                setTitle("作物品种");
            }
        } catch (NullPointerException e) {
        }
        mPreferenceService = new PreferenceService(DdOperationPzAct.this);
        mPreferenceService.open("isLogin");
        user_key = mPreferenceService.getString(Constant.USERKEY, "");
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long rowId) {
                // position indexes whatever list initList set: crops in "crop" mode, operations in
                // "type" mode.
                int id = mList.get(position).getId();
                String name = mList.get(position).getName();
                setResult(RESULT_OK, new Intent().putExtra("id", id)
                        .putExtra("name", name).putExtra("position", position));
                finish();
            }
        });
    }

    private void requestData() {
        // The cache has no expiry here: once filled, the network is never asked again.
        mPreferenceService.open("dd_crop_type_all");
        mCropAtypeJson = mPreferenceService.getString("dd_crop_type_all", "");
        if (mCropAtypeJson.equals("")) {
            getNetData();// 请求品种和作业类型
        } else {
            DdOperationTypeResult bean = FastJsonTools.getBean(mCropAtypeJson,
                    DdOperationTypeResult.class);
            mList = bean.getCrops();
            initList();
        }
    }

    private void getNetData() {
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mParams = new HashMap<String, Object>();
        // The user key is sent only when one is stored.
        if (!"".equals(user_key)) {
            mParams.put("user_key", user_key);
        }
        mParams.put("show_all", 1);
        mRequestData.getData("dusystem/operation_type.do", mParams);
    }

    /**
     * 初始化列表数据
     * </p>
     *
     */
    private void initList() {
        if (flag.equals("crop")) {
            mAdapter = new CropVarietiesAdapter(DdOperationPzAct.this, mList, true, mListView);
        } else {
            // mList is replaced by the chosen crop's operations, so the click handler returns
            // operation ids. A cropPosition outside the crops list throws.
            mList = mList.get(cropPosition).getOperations();
            mAdapter = new CropVarietiesAdapter(DdOperationPzAct.this, mList, true, mListView);
        }
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void success(String json) {
        mCropAtypeJson = json;
        // Only JSON that parses to a non-null bean is cached and shown.
        DdOperationTypeResult bean = FastJsonTools.getBean(mCropAtypeJson, DdOperationTypeResult.class);
        if (bean != null) {
            mPreferenceService.open("dd_crop_type_all");
            mPreferenceService.putString("dd_crop_type_all", mCropAtypeJson);
            mPreferenceService.commit();
            mList = bean.getCrops();
            initList();
        }
    }

    @Override
    public void failure(String json) {

    }

}
