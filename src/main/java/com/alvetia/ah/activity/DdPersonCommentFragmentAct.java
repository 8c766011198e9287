/*
 * Shows two tabs of rating lists, one for ratings the user gave and one for ratings the user
 * received, each held by its own DdPersonCommentFragment. The message and operation buttons call
 * setTabSelection, which resets both buttons, hides whichever fragments exist, and then shows the
 * chosen one or creates and adds it under its tag in a single transaction. The "flag" boolean in
 * the bundle passed to getInstance tells the two fragments apart. After recreation the fragments
 * are looked up by tag so they are not added twice.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.fragment.DdPersonCommentFragment;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragmentActivity;
import com.alvetia.ui.base.CommonBaiDuMap;

/**
 * 个人中心评价详情
 * 
 */
public class DdPersonCommentFragmentAct extends BaseFragmentActivity implements
		View.OnClickListener, CommonBaiDuMap.GetLocationDataInterface {
	private Button mMessageBtn = null;

	private Button mOperationBtn = null;

	/**
	 * Tab 0 fragment, tagged "commentMine" and created with flag true; mPersonFragment is tab 1,
	 * tagged "commentMe" and created with flag false.
	 */
	private DdPersonCommentFragment mFragment = null;

	private DdPersonCommentFragment mPersonFragment = null;

	private FragmentTransaction mTransaction = null;

	private TextView mTextView = null;

	private Button mBackButton = null;

	private Bundle mBundle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_dd_driverrz);
		initView();
		if (savedInstanceState != null) {
			// The fragment manager already holds the restored fragments, and recovering them here
			// makes setTabSelection show them instead of adding second copies under the same tags.
			mFragment = (DdPersonCommentFragment) getSupportFragmentManager()
					.findFragmentByTag("commentMine");
			mPersonFragment = (DdPersonCommentFragment) getSupportFragmentManager()
					.findFragmentByTag("commentMe");
		}
		setTabSelection(0);
	}

	/**
	 * 控制Tab的选中状态
	 * 
	 * @param index
	 *            选中的序号
	 */
	public void setTabSelection(int index) {
		clearSelection();
		mTransaction = getSupportFragmentManager().beginTransaction();
		hideFragments(mTransaction);
		switch (index) {
		case 0:
			if (mBundle == null) {
				mBundle = new Bundle();
			}
			// One bundle serves both tabs, so flag is set right before the fragment for this tab
			// is created.
			mBundle.putBoolean("flag", true);

			// Opaque white text and the pressed background mark the chosen tab, and clearSelection
			// returns both buttons to orange.
			mMessageBtn.setTextColor(0xffffffff);
			mMessageBtn.setBackgroundResource(R.drawable.dd_post_chouse_left_pre);
			if (mFragment == null) {
				mFragment = DdPersonCommentFragment.getInstance(mBundle);
				mTransaction.add(R.id.content, mFragment, "commentMine");
			} else {
				mTransaction.show(mFragment);
			}
			break;
		case 1:
			if (mBundle == null) {
				mBundle = new Bundle();
			}
			mBundle.putBoolean("flag", false);

			mOperationBtn.setTextColor(0xffffffff);
			mOperationBtn
					.setBackgroundResource(R.drawable.dd_post_chouse_right_pre);
			if (mPersonFragment == null) {

				mPersonFragment = DdPersonCommentFragment.getInstance(mBundle);
				mTransaction.add(R.id.content, mPersonFragment, "commentMe");
			} else {
				mTransaction.show(mPersonFragment);
			}
			break;
		default:
			break;
		}
		mTransaction.commit();
	}

	private void clearSelection() {
		mOperationBtn.setBackgroundResource(R.drawable.dd_post_chouse_right);
		mMessageBtn.setBackgroundResource(R.drawable.dd_post_chouse_left);
		mMessageBtn.setTextColor(getResources().getColor(R.color.orange));
		mOperationBtn.setTextColor(getResources().getColor(R.color.orange));
	}

	private void hideFragments(FragmentTransaction mTransaction) {
		if (mFragment != null) {
			mTransaction.hide(mFragment);
		}
		if (mPersonFragment != null) {
			mTransaction.hide(mPersonFragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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

	/**
	 * 返回方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key finishes the activity, and the event is still passed on to super.
			finish();
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initView() {
		mMessageBtn = (Button) findViewById(R.id.messageBtn);
		mOperationBtn = (Button) findViewById(R.id.operationBtn);
		mBackButton = (Button) findViewById(R.id.backButton);

		mMessageBtn.setText("我评价的");
		mOperationBtn.setText("评价我的");

		mBackButton.setOnClickListener(this);
		mMessageBtn.setOnClickListener(this);
		mOperationBtn.setOnClickListener(this);

		mTextView = (TextView) findViewById(R.id.main_center_logo);
		mTextView.setText("评价管理");
		Utils.initTopTitle(this, mTextView);
	}

	@Override
	public void location(AddressContentBean bean, String address) {
		
	}

	@Override
	public void failure() {
		
	}
}
