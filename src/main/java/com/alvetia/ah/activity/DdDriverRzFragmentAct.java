/*
 * Hosts the driver certification screen as two tabs that share one container: a basic-information
 * fragment and an operation fragment, switched by the two header buttons. Each fragment is added
 * once under a tag and afterwards only hidden or shown. After recreation the existing fragments
 * are looked up by tag before the first tab is selected, so neither is added twice. The operation
 * tab stays locked until the message fragment calls canOperationClick with true through
 * DdDriverMessageFragmentListener. The message fragment can also switch tabs through setTab, and
 * the certification status read from the intent is passed to its getInstance in a bundle under
 * "flag".
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.fragment.DdDriverMessageFragment;
import com.alvetia.ah.fragment.DdDriverOperationFragment;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragmentActivity;
import com.alvetia.ui.base.CommonBaiDuMap;

/**
 * 机手认证页面
 */
public class DdDriverRzFragmentAct extends BaseFragmentActivity implements View.OnClickListener, CommonBaiDuMap.GetLocationDataInterface, DdDriverMessageFragment.DdDriverMessageFragmentListener {
 
    private Button mMessageBtn = null;
    private Button mOperationBtn = null;
    private DdDriverMessageFragment mMessageFragment = null;
    private DdDriverOperationFragment mOperationFragment = null;
    private FragmentTransaction mTransaction = null;
    private TextView mTextView = null;
    private Button mBackButton = null;
    /**
     * Lock for the operation tab. It is false until the message fragment reports through
     * canOperationClick, and it also decides the operation button's idle look in clearSelection.
     */
    private boolean isCanOperationClick=false;
    /**
     * Certification status from the "id" intent extra, 0 when the extra is absent. It is forwarded
     * to the message fragment under the "flag" key.
     */
    private int driver_certified_status = 0;
    private Bundle mBundle=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_dd_driverrz);
        // After recreation the fragment manager has already restored the tagged fragments. Picking
        // them up here keeps setTabSelection from adding second copies.
        if (savedInstanceState != null) {
            mMessageFragment = (DdDriverMessageFragment) getSupportFragmentManager().findFragmentByTag("message");
            mOperationFragment = (DdDriverOperationFragment) getSupportFragmentManager().findFragmentByTag("operation");
        }
        // initView must run before setTabSelection, which styles mMessageBtn and mOperationBtn and
        // would throw on null buttons.
        initView();
        setTabSelection(0);
    }

    /**
     * 设置点击及Fragment
     */
    public void setTabSelection(int index) {
        // Both buttons are reset to their idle look first. The chosen case below then paints only
        // the selected button with white text on its pressed drawable.
        clearSelection();
        // 开启一个Fragment事务
        mTransaction = getSupportFragmentManager().beginTransaction();
        // Every existing fragment is hidden before one is added or shown, so after commit only the
        // selected tab is visible.
        hideFragments(mTransaction);

        switch (index) {
            case 0:
                if(mBundle==null){
                    mBundle=new Bundle();
                }
                // The bundle is filled before getInstance, but getInstance receives it only when
                // the message fragment is first created; later selections reuse the existing
                // fragment.
                mBundle.putInt("flag", driver_certified_status);
                mMessageBtn.setTextColor(0xffffffff);
                mMessageBtn
                        .setBackgroundResource(R.drawable.dd_post_chouse_left_pre);
                if(mMessageFragment==null){
                    mMessageFragment = DdDriverMessageFragment.getInstance(mBundle);
                    mTransaction.add(R.id.content,mMessageFragment,"message");
                }
                else{
                    mTransaction.show(mMessageFragment);
                }
                break;
            case 1:
                mOperationBtn.setTextColor(0xffffffff);
                mOperationBtn.setBackgroundResource(R.drawable.dd_post_chouse_right_pre);
                if(mOperationFragment==null){
                    // The operation fragment is created with no arguments.
                    mOperationFragment = new DdDriverOperationFragment();
                    mTransaction.add(R.id.content,mOperationFragment,"operation");
                }
                else{
                    mTransaction.show(mOperationFragment);
                }
                break;
            default:
                break;
        }
        mTransaction.commit();
    }

    /**
     * 清除点击
     */
    private void clearSelection() {
        // An unlocked operation button gets the normal idle drawable and orange text. A locked one
        // gets the _no drawable and dd_bf text.
        if(isCanOperationClick){
            mOperationBtn.setBackgroundResource(R.drawable.dd_post_chouse_right);
        }
        else{
            mOperationBtn.setBackgroundResource(R.drawable.dd_post_chouse_right_no);
        }

        mMessageBtn.setBackgroundResource(R.drawable.dd_post_chouse_left);
        mMessageBtn.setTextColor(getResources().getColor(R.color.orange));
        mOperationBtn.setTextColor(getResources().getColor(isCanOperationClick ? R.color.orange : R.color.dd_bf));
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction mTransaction) {
        if (mMessageFragment != null) {
            mTransaction.hide(mMessageFragment);
        }
        if (mOperationFragment != null) {
            mTransaction.hide(mOperationFragment);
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
                // A locked operation tab is not shown; instead a fail dialog asks the user to
                // complete the basic information first.
                if(isCanOperationClick){
                    setTabSelection(1);
                }
                else{
                    CustomDialogs.failDialog(DdDriverRzFragmentAct.this,
                            "提示",
                            "请先完善基本信息");
                }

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
            // A missing extra yields 0 through the default value.
            driver_certified_status = getIntent().getIntExtra("id",0);
        } catch (NullPointerException e) {
        }
        mMessageBtn = (Button) findViewById(R.id.messageBtn);
        mOperationBtn = (Button) findViewById(R.id.operationBtn);
        mBackButton = (Button) findViewById(R.id.backButton);
        mBackButton.setOnClickListener(this);
        mTextView = (TextView) findViewById(R.id.main_center_logo);
        mTextView.setText("机手认证");
        Utils.initTopTitle(this, mTextView);

        mMessageBtn.setOnClickListener(this);
        mOperationBtn.setOnClickListener(this);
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

    @Override
    public void setTab(int index) {
        setTabSelection(index);
    }

    @Override
    public void canOperationClick(boolean isClick,boolean isNextJump) {
        // Updates only the lock and the operation button's look; it does not change which fragment
        // is shown. With isNextJump set, the button takes the selected style (pressed drawable,
        // white text); otherwise it takes the unlocked idle style. When locked, it takes the _no
        // style.
        isCanOperationClick=isClick;
        if(isCanOperationClick){
            if(isNextJump){
                mOperationBtn.setBackgroundResource(R.drawable.dd_post_chouse_right_pre);
                mOperationBtn.setTextColor(getResources().getColor(com.example.library_tt.R.color.white));
            }
            else{
                mOperationBtn.setBackgroundResource(R.drawable.dd_post_chouse_right);
                mOperationBtn.setTextColor(getResources().getColor(R.color.orange));
            }
        }
        else{
            mOperationBtn.setBackgroundResource(R.drawable.dd_post_chouse_right_no);
            mOperationBtn.setTextColor(getResources().getColor(R.color.dd_bf));
        }
    }
}
