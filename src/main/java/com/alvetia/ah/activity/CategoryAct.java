/*
 * A three-level machine category picker in which each instance shows the categories under one
 * parent id and passes the user's pick down to the next level. It reads the parent id and level
 * from the intent, fetches the list through RequestData, and builds the list view once success
 * delivers a non-empty list. The picks collect in the static Constant.resultBean: level one makes
 * a new list with its pick at index 0, level two inserts at index 1, and level three inserts at
 * index 2, then returns RESULT_OK and calls Utils.exitGroup. In filter mode an extra "全部" row is
 * put at the top, and tapping it returns OK with no pick. Leaving by back trims the shared list,
 * and the wifi button is shown on failure so a tap can retry the request.
 */
package com.alvetia.ah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.MHCategoryAdapter;
import com.alvetia.ah.bean.MHCategoryResult;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryAct extends BaseActivity implements RequestData.MyCallBack {

    /**
     * Request code used when this activity starts the next level of itself.
     */
    private static final int REGIONS_REQUEST_CODE = 3;

    private ListView mListView = null;
    private MHCategoryAdapter mAdapter = null;

    private int mPid = 0;
    private Intent mIntent = null;

    /**
     * Replaced in initWidget by the "flag" extra, so every caller must supply one of "level_one",
     * "level_two" or "level_three".
     */
    private String mFlag = "level_one";

    private List<MHCategoryResult.CagegoryBean> mList = null;

    /**
     * Sent as the "ismore" request parameter; initWidget sets it to "true" only at level one.
     */
    private String ismore = "true";
    private Map<String, Object> mParam = null;
    private boolean isFilter = false;
    private boolean isItem = false;

    private ImageButton mWifiImageBtn = null;

    private RequestData mRequestData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_operation_pz);
        initView();

        setTitle("机器类别");
        initWidget();
        getNetData();
    }

    /**
     * 实现控件初始化
     */
    private void initWidget() {
        // The catch only covers reading the extras, so fields not yet read keep their defaults.
        try {
            Intent intent = getIntent();
            mPid = intent.getIntExtra("id", 0);
            mFlag = intent.getStringExtra("flag");
            isFilter = intent.getBooleanExtra("isFilter", false);
            isItem = intent.getBooleanExtra("isItem", false);
        } catch (NullPointerException e) {
        }
        mListView = (ListView) findViewById(R.id.listView);

        // wifi
        mWifiImageBtn = (ImageButton) findViewById(R.id.wifiLogo);
        mWifiImageBtn.setOnClickListener(this);

        // Levels one and two register with Utils.addGroupActivity, and level three calls
        // Utils.exitGroup after its pick.
        if (mFlag.equals("level_one") || mFlag.equals("level_two")) {
            Utils.addGroupActivity(this);
        }
        if (mFlag.equals("level_one")) {
            ismore = "true";
        } else {
            ismore = "false";
        }

        // One Intent is reused for every child launch, and putExtra overwrites the same keys each
        // time.
        mIntent = new Intent();
    }

    /**
     * 填充列表
     */
    private void initListData() {
        // The "全部" row goes at index 0 only on the matching level: level one when isItem is false,
        // level two when isItem is true.
        if (isFilter) {
            MHCategoryResult.CagegoryBean bean = new MHCategoryResult.CagegoryBean();
            bean.setName("全部");
            if (isItem) {
                if (mFlag.equals("level_two")) {
                    mList.add(0, bean);
                }
            } else {
                if (mFlag.equals("level_one")) {
                    mList.add(0, bean);
                }
            }
        }

        // Runs on each successful response, so a retry builds a new adapter over the new list.
        mAdapter = new MHCategoryAdapter(this,
                R.layout.adapter_vshop_filter_item, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Position 0 counts as the "全部" row whenever isFilter is set, whatever the level.
                if (isFilter && position == 0) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    mPid = mAdapter.getItem(position).getId();
                    MHCategoryResult.CagegoryBean bean = mAdapter
                            .getItem(position);
                    if (mFlag.equals("level_one")) {
                        // Level one starts a fresh shared list, dropping picks from an earlier
                        // run.
                        Constant.resultBean = new ArrayList<MHCategoryResult.CagegoryBean>();
                        if (Constant.resultBean != null && bean != null) {
                            Constant.resultBean.add(0, bean);
                        }
                        // The child gets the picked id as its pid and the next level's flag;
                        // isFilter and isItem are not passed, so they read as false there.
                        startActivityForResult(mIntent
                                .setClass(CategoryAct.this, CategoryAct.class)
                                .putExtra("id", mPid)
                                .putExtra("flag", "level_two"),
                                REGIONS_REQUEST_CODE);
                    } else if (mFlag.equals("level_two")) {
                        if (Constant.resultBean != null && bean != null) {
                            // Needs the level-one pick already at index 0, since add(1, ...) on an
                            // empty list throws.
                            Constant.resultBean.add(1, bean);
                        }
                        startActivityForResult(mIntent
                                .setClass(CategoryAct.this, CategoryAct.class)
                                .putExtra("id", mPid)
                                .putExtra("flag", "level_three"),
                                REGIONS_REQUEST_CODE);
                    } else if (mFlag.equals("level_three")) {
                        if (Constant.resultBean != null && bean != null) {
                            Constant.resultBean.add(2, bean);
                        }
                        // The last level returns OK and closes the earlier levels, so the caller
                        // finds all three picks in Constant.resultBean.
                        setResult(Activity.RESULT_OK);
                        Utils.exitGroup();
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void getNetData() {
        // The retry button is hidden while a request is in flight and shown again by failure.
        mWifiImageBtn.setVisibility(View.GONE);
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setFlag(true, true);
        mRequestData.setHasSuccessState(false);
        mRequestData.setBasicUrl("http://api.farmtool.example/");
        // Example: the top level is opened with id 0, so it asks for pid=0 and ismore=true.
        mParam = new HashMap<String, Object>();
        mParam.put("ismore", ismore);
        mParam.put("pid", mPid);
        mRequestData.getData("engineer/categorylist", mParam);
    }

    /**
     * 处理返回键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Trims the shared picks, then lets the default handling close the screen.
            clearRegionData();
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 清空页面数据
     */
    private void clearRegionData() {
        // A null list means nothing is picked, so there is nothing to trim.
        if (Constant.resultBean == null) {
            return;
        }
        // At level one or two the whole shared list is dropped; at level three the entry at index
        // 1 is removed.
        if (mFlag.equals("level_one") || mFlag.equals("level_two")) {
            Constant.resultBean = null;
        } else if (mFlag.equals("level_three")) {
            try {
                Constant.resultBean.remove(1);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }
    }

    /**
     * 实现监听事件
     */
    @Override
    public void onClick(View v) {
        // The wifi button retries the request; the back button trims the picks the same way as the
        // back key, then finishes.
        switch (v.getId()) {
        case R.id.wifiLogo:
            getNetData();
            break;
        case R.id.backButton:
            clearRegionData();
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void success(String json) {
        // 请求返回结果处理
        mWifiImageBtn.setVisibility(View.GONE);
        // When the parse yields null or the list is empty, the screen stays as it was with no
        // adapter set.
        MHCategoryResult regionsResult = FastJsonTools
                .getBean(json, MHCategoryResult.class);
        if (regionsResult == null) {
            return;
        }
        mList = regionsResult.getCategory();
        if (mList != null && mList.size() != 0) {
            initListData();
        }
    }

    @Override
    public void failure(String json) {
        // 请求失败
        mWifiImageBtn.setVisibility(View.VISIBLE);
    }

}
