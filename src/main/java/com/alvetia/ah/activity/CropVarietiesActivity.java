/*
 * Lets the user pick one entry from a locally stored list, either operation types when the
 * launching intent's flag is "type" or crop varieties otherwise. initControl reads the flag and
 * creates the file reader before requestData runs. requestData parses the JSON into a bean, and
 * initList builds the adapter list plus a parallel id/name list in the same order. A tap reads the
 * id and name at the tapped position, writes them into static fields of Constant and finishes, so
 * the caller sees the choice through that shared state, not through an activity result.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.CropVarietiesAdapter;
import com.alvetia.ah.bean.CropBean;
import com.alvetia.ah.bean.CropContentBean;
import com.alvetia.ah.bean.OperationtypeBean;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.FileUtil;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择作物品种类别页面
 */
public class CropVarietiesActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private ListView mListView = null;
    private CropVarietiesAdapter mAdapter = null;
    private CropBean mBean = null;
    private OperationtypeBean mOperationtypeBean = null;
    /**
     * 列表数据
     */
    private List<CropContentBean> mList = null;
    /**
     * 是否加载更多
     */
    private boolean isMore = false;
    /**
     * 列表各项的id和名称
     */
    private List<Map<String, Object>> mParamtersList = null;
    /**
     * Reused for each entry built in initList. Every entry gets a fresh map before it is added to
     * mParamtersList.
     */
    private Map<String, Object> mParamtersMap = null;
    /**
     * "type" selects operation types, and any other value, including a missing extra, selects
     * crops.
     */
    private String mFlag = "";
    private FileUtil mFileUtil = null;
    private CustomProgress customProgress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        initStatistics("CropVarietiesActivity");
        // initControl must run before the title check and requestData, since it sets mFlag,
        // mFileUtil and the list that initList appends to.
        this.initView();
        this.initControl();
        if (mFlag.equals("type")) {
            setTitle("作业类别");
        } else {
            setTitle("作物品种");
        }
        requestData();
    }

    /**
     * Called only when the parsed list is non-empty. mParamtersList is filled in the same order as
     * mList, so an adapter position indexes both lists alike.
     */
    private void initList() {
        if (mFlag.equals("type")) {
            for (int i = 0; i < mOperationtypeBean.getOperationtype().size(); i++) {
                mParamtersMap = new HashMap<String, Object>();
                mParamtersMap.put("id", mOperationtypeBean.getOperationtype()
                        .get(i).getId());
                mParamtersMap.put("name", mOperationtypeBean.getOperationtype()
                        .get(i).getName());
                mParamtersList.add(mParamtersMap);
            }
        } else {
            for (int i = 0; i < mBean.getCrop().size(); i++) {
                mParamtersMap = new HashMap<String, Object>();
                mParamtersMap.put("id", mBean.getCrop().get(i).getId());
                mParamtersMap.put("name", mBean.getCrop().get(i).getName());
                mParamtersList.add(mParamtersMap);
            }
        }
        if (mFlag.equals("type")) {
            mList = mOperationtypeBean.getOperationtype();
        } else {
            mList = mBean.getCrop();
        }
        if (mList == null || mList.size() == 0) {
            return;
        }
        mAdapter = new CropVarietiesAdapter(CropVarietiesActivity.this,
                mList);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 从本地资源读取列表数据
     */
    private void requestData() {
        String json;
        if (mFlag.equals("type")) {
            json = mFileUtil.getJson(this,
                    com.baidu.navisdk.R.string.nsdk_string_rg_navi_status_gps_waiting);
            if (null != json) {
                mOperationtypeBean = FastJsonTools.getBean(json,
                        OperationtypeBean.class);
            }
            if (mOperationtypeBean != null) {
                if (mOperationtypeBean.getOperationtype().size() == 0) {
                    isEmty();
                } else {
                    initList();
                }
            }

        } else {
            json = mFileUtil.getJson(this, com.baidu.navisdk.R.string.nsdk_string_rg_exit_check);
            if (null != json) {
                mBean = FastJsonTools.getBean(json, CropBean.class);
            }
            if (mBean != null) {
                if (mBean.getCrop().size() == 0) {
                    isEmty();
                } else {
                    initList();
                }
            }
        }
    }

    /**
     * 加载为空
     */
    private void isEmty() {
        // isMore is set false in initControl, so on this screen an empty list shows the failure
        // dialog, not the all-loaded toast.
        if (isMore) {
            ShowMessage.showToast(CropVarietiesActivity.this, "数据已全部加载完");
        } else {
            CustomDialogs.failDialog(CropVarietiesActivity.this, "提示", "未找到您需要的数据");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reads from mParamtersList by position, relying on it matching the adapter's order. The
        // cast to Integer requires the bean's id to be boxed as an Integer.
        int cropId = (Integer) mParamtersList.get(position).get("id");
        String cropName = "" + mParamtersList.get(position).get("name");
        // The same flag that chose the list decides which pair of Constant fields receives the
        // selection.
        if (mFlag.equals("type")) {
            Constant.type_name = cropName;
            Constant.type_id = cropId;
        } else {
            Constant.crop_id = cropId;
            Constant.crop_name = cropName;
        }
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        customProgress.dismissDia();
    }

    protected void initControl() {
        customProgress = new CustomProgress(this);
        mFileUtil = new FileUtil();
        try {
            mFlag = getIntent().getStringExtra("flag");
        } catch (NullPointerException e) {
            mFlag = "";
        }
        // getStringExtra returns null when the extra is absent, so this keeps mFlag non-null for
        // the equals calls elsewhere.
        if (mFlag == null) {
            mFlag = "";
        }
        mParamtersList = new ArrayList<Map<String, Object>>();
        isMore = false;
        mListView = (ListView) findViewById(R.id.toutiaoListView);
        this.changeListViewScrollbar(mListView);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customProgress != null) {
            customProgress.dismissDia();
        }
    }
}
