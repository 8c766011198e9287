/*
 * Lists the driver's machines from the server, offers adding new ones through DdAddMachineAct, and
 * deletes a machine after a confirmation dialog. Both requests share one RequestData and one
 * callback pair, and the isDel flag, set just before each request, tells success whether the JSON
 * is a machinery list or a delete result. The adapter sends message 0 to mHandler, which stores
 * the position and id and shows the dialog. sure then posts the delete, and its success removes
 * that position from mList. A RESULT_OK return from the add screen reloads the list.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.DdMachineManagerAdapter;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.DdMachineriesBean;
import com.alvetia.ah.bean.DdMachineryContentBean;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机器管理
 */
public class DdMachineManagerAct extends BaseActivity implements CustomDialogs.MyDialog,
        RequestData.MyCallBack {
    /**
     * Request code matched in onActivityResult to reload the list after a machine is added.
     */
    private static final int REQUEST_ADDMACHINERY_CODE = 1;
    /**
     * 绑定控件
     **/
    private LinearLayout mNoDataLayout = null;
    private SingleLayoutListView mListView = null;
    private TextView mAddTextView = null;

    /**
     * 数据准备
     */
    private DdMachineManagerAdapter mAdapter = null;
    private CustomProgress mProgress = null;
    /**
     * 用户信息
     */
    private PreferenceService mPreferenceService = null;
    //用户key
    private String driver_user_key = "";
    /**
     * 其他
     */
    private List<DdMachineryContentBean> mList = null;
    private Intent mIntent = null;
    /**
     * Machinery id and list index of the machine pending deletion, written by mHandler; deleteData
     * reads the id and initDeleteData reads the index.
     */
    private int driver_machinery_id = 0;
    private int delete_position = 0;
    /**
     * 判断删除前，初次请求
     */
    private boolean isDel = false;
    /**
     * 网络请求
     */
    private RequestData mRequestData = null;
    private Map<String, Object> mRequestMap = null;
    /**
     * 列表响应
     */
    private Handler mHandler = new Handler() {
        // The handler reads arg1 as the list position and arg2 as the machinery id; other what
        // values are ignored.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0: //删除机器
                    delete_position = msg.arg1;
                    driver_machinery_id = msg.arg2;
                    // The dialog answers through this activity's sure and cancel methods.
                    CustomDialogs.showNoticeDialog("您是否要删除此机器", "确定", "取消", DdMachineManagerAct.this);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_machine_manager);
        initView();
        setTitle("机器管理");
        initWidget();
        // The first load runs after initWidget, because success uses mListView and the no-data
        // views it finds.
        requestData();
    }

    private void initWidget() {
        mIntent = new Intent();
        mPreferenceService = new PreferenceService(this);
        mPreferenceService.open("isLogin");
        // An absent key yields an empty string, which is then sent as-is in both the list and
        // delete requests.
        driver_user_key = mPreferenceService.getString(Constant.USERKEY, "");

        mListView = (SingleLayoutListView) findViewById(R.id.listView);
        changeListViewScrollbar(mListView);
        mListView.setDivider(null);

        mAddTextView = (TextView) findViewById(R.id.addText);
        mAddTextView.setText("添加机器");
        mAddTextView.setOnClickListener(this);

        mNoDataLayout = (LinearLayout) findViewById(R.id.noDataLinear);
        ((TextView) mNoDataLayout.findViewById(R.id.noticeText)).setText("您还没有添加任何机器");
        Button addButton = (Button) mNoDataLayout.findViewById(R.id.addButton);
        addButton.setText("添加机器");
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addText:
                // mIntent is reused with its target class reset on each click; both add controls
                // open the same screen under REQUEST_ADDMACHINERY_CODE.
                startActivityForResult(mIntent.setClass(this, DdAddMachineAct.class), REQUEST_ADDMACHINERY_CODE);
                break;
            case R.id.addButton:
                startActivityForResult(mIntent.setClass(this, DdAddMachineAct.class), REQUEST_ADDMACHINERY_CODE);
                break;
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Cleared before sending so success parses the reply as a machinery list; a new
        // RequestData with this activity as callback is made for each load.
        isDel = false;
        mRequestData = new RequestData(this);

        mRequestMap = new HashMap<>();

        mRequestMap.put("driver_user_key", driver_user_key);
        mRequestData.getData("dudriver/machinery_list.do", mRequestMap);
    }

    /**
     * 请求删除
     */
    private void deleteData() {
        // Set before posting so success parses the reply as a delete result.
        isDel = true;
        // Normally already created by the first list load; the null check covers a delete before
        // one exists.
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setParameter(false);

        mRequestMap = new HashMap<>();

        mRequestMap.put("user_key", driver_user_key);
        mRequestMap.put("driver_machinery_id", driver_machinery_id);
        mRequestData.postData("dudriver/machinery_del.do", mRequestMap);
    }

    /**
     * 删除数据返回后，操作列表
     */
    private void initDeleteData() {
        // The row is removed only when the list has entries, at the index captured from the
        // adapter's message.
        if (mList != null && mList.size() != 0) {
            mList.remove(delete_position);
        }
        //刷新列表
        mAdapter.setModeData(mList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 请求数据后，初始化列表
     */
    private void initListData() {
        // The adapter is created once, given mHandler so its rows can ask for deletion; later
        // loads only swap in the new list and refresh.
        if (mAdapter == null) {
            mAdapter = new DdMachineManagerAdapter(this, mHandler, mList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setModeData(mList);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result triggers a reload, so cancelling the add screen leaves the list as it
        // is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADDMACHINERY_CODE:
                    requestData();
                    break;
            }
        }
    }

    /**
     * 弹出对话框后，确定操作
     */
    @Override
    public void sure() {
        // Confirming the dialog sends the delete for the id captured by mHandler.
        deleteData();
    }

    /**
     * 弹出对话框后，取消操作
     */
    @Override
    public void cancel() {
    }

    /**
     * 请求数据返回
     */
    @Override
    public void success(String json) {
        // isDel reflects the request sent last, so the reply is parsed into that request's bean
        // type.
        if (isDel) {
            DDResultBean mResultBean = FastJsonTools.getBean(json, DDResultBean.class);
            if (mResultBean != null) {
                // A non-null DDResultBean leads to removing the row locally, without reloading the
                // list from the server.
                initDeleteData();
            }
        } else {
            DdMachineriesBean mResultBean = FastJsonTools.getBean(json, DdMachineriesBean.class);
            if (mResultBean != null) {
                mList = mResultBean.getMachineries();

                // A null or empty list shows the no-data layout with its add button and hides the
                // add text; otherwise the list is shown and handed to the adapter.
                if (mList == null || mList.size() == 0) {
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    mAddTextView.setVisibility(View.GONE);
                } else {
                    mNoDataLayout.setVisibility(View.GONE);
                    mAddTextView.setVisibility(View.VISIBLE);
                    initListData();
                }

            }
        }
    }

    /**
     * Failed requests change nothing, leaving the current list, flags and pending deletion values
     * as they were.
     */
    @Override
    public void failure(String json) {

    }
}
