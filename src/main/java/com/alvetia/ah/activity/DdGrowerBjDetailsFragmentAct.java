/*
 * Shows a grower's quote details as two tabs that share one container: quote information and
 * operation details, switched by the two header buttons that initView relabels. The operation id
 * from the launching intent is put into one shared bundle under "operation_id". That bundle is
 * passed to each fragment's getInstance when that fragment is first created. Fragments are added
 * once under the tags bjMsg and operationDetails and afterwards only hidden or shown. After
 * recreation they are looked up by tag before the first tab is selected, so neither is added
 * twice.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.fragment.DdGrowerBjMsgFragment;
import com.alvetia.ah.fragment.DdGrowerOperationDetailsFragment;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragmentActivity;
import com.alvetia.ui.base.CommonBaiDuMap;

/**
 * 农户报价详情的Activity
 */
public class DdGrowerBjDetailsFragmentAct extends BaseFragmentActivity implements View.OnClickListener, CommonBaiDuMap.GetLocationDataInterface{

    private Button mMessageBtn = null;//报价信息按钮
    private Button mOperationBtn = null;//作业详情按钮
    private DdGrowerBjMsgFragment mFragment = null;//报价信息
    private DdGrowerOperationDetailsFragment mDetailsFragment = null;//作业详情
    private FragmentTransaction mTransaction = null;//Fragment控制
    private TextView mTextView = null;//标题
    private Button mBackButton = null;//返回按钮
    /**
     * Operation id from the "id" intent extra, 0 when the extra is absent. It is forwarded to both
     * tab fragments.
     */
    private int operation_id=0;
    /**
     * One bundle instance shared by both tabs. Each case writes operation_id into it again before
     * use, and getInstance sees it only on a fragment's first creation.
     */
    private Bundle mBundle=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_dd_driverrz);
        // Buttons and title are bound first. The tag lookup after them only fills the fragment
        // fields that setTabSelection checks.
        initView();
        // On recreation the restored tagged fragments are reused, so setTabSelection(0) shows them
        // instead of adding duplicates.
        if (savedInstanceState != null) {
            mFragment = (DdGrowerBjMsgFragment) getSupportFragmentManager().findFragmentByTag("bjMsg");
            mDetailsFragment = (DdGrowerOperationDetailsFragment) getSupportFragmentManager().findFragmentByTag("operationDetails");
        }
        setTabSelection(0);
    }

    /**
     * 设置点击及Fragment
     */
    public void setTabSelection(int index) {
        // Both buttons reset to the same orange idle style, because neither tab here is locked and
        // there is no disabled variant.
        clearSelection();
        // 开启一个Fragment事务
        mTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing fragment first leaves only the selected one visible after commit.
        hideFragments(mTransaction);

        switch (index) {
            case 0:
                if(mBundle==null){
                    mBundle=new Bundle();
                }
                mBundle.putInt("operation_id", operation_id);
                mMessageBtn.setTextColor(0xffffffff);
                mMessageBtn
                        .setBackgroundResource(R.drawable.dd_post_chouse_left_pre);
                // The first visit to a tab creates its fragment and adds it under its tag; later
                // visits only show the same instance.
                if(mFragment==null){
                    mFragment = DdGrowerBjMsgFragment.getInstance(mBundle);
                    mTransaction.add(R.id.content,mFragment,"bjMsg");
                }
                else{
                    mTransaction.show(mFragment);
                }
                break;
            case 1:
                if(mBundle==null){
                    mBundle=new Bundle();
                }
                mBundle.putInt("operation_id", operation_id);
                mOperationBtn.setTextColor(0xffffffff);
                mOperationBtn.setBackgroundResource(R.drawable.dd_post_chouse_right_pre);
                if(mDetailsFragment==null){
                    mDetailsFragment = DdGrowerOperationDetailsFragment.getInstance(mBundle);
                    mTransaction.add(R.id.content, mDetailsFragment, "operationDetails");
                }
                else{
                    mTransaction.show(mDetailsFragment);
                }
                break;
            default:
                break;
        }
        // commit schedules the transaction, so the fragment change is applied after this method
        // returns, not immediately.
        mTransaction.commit();
    }

    /**
     * 清除点击
     */
    private void clearSelection() {
        mOperationBtn.setBackgroundResource(R.drawable.dd_post_chouse_right);
        mMessageBtn.setBackgroundResource(R.drawable.dd_post_chouse_left);
        mMessageBtn.setTextColor(getResources().getColor(R.color.orange));
        mOperationBtn.setTextColor(getResources().getColor(R.color.orange));
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction mTransaction) {
        if (mFragment != null) {
            mTransaction.hide(mFragment);
        }
        if (mDetailsFragment != null) {
            mTransaction.hide(mDetailsFragment);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.messageBtn:
                setTabSelection(0);
                break;
            case R.id.operationBtn:
                setTabSelection(1);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity, and the key event is still passed on to the superclass
            // afterwards.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView() {
        try {
            operation_id = getIntent().getIntExtra("id",0);
        } catch (NullPointerException e) {
        }
        mMessageBtn = (Button) findViewById(R.id.messageBtn);
        mOperationBtn = (Button) findViewById(R.id.operationBtn);
        mBackButton = (Button) findViewById(R.id.backButton);
        // Relabels the two buttons of the shared layout for this screen.
        mMessageBtn.setText("报价信息");
        mOperationBtn.setText("作业详情");
        mBackButton.setOnClickListener(this);

        mMessageBtn.setOnClickListener(this);
        mOperationBtn.setOnClickListener(this);

        mTextView = (TextView) findViewById(R.id.main_center_logo);
        mTextView.setText("报价详情");
        Utils.initTopTitle(this,mTextView);
    }

    /**
     * Location callbacks come from CommonBaiDuMap.GetLocationDataInterface and do nothing on this
     * screen.
     */
    @Override
    public void location(AddressContentBean bean, String flag) {
    }

    @Override
    public void failure() {

    }

}
