/*
 * Shows a two-tab bidding screen, "already quoted" and "not yet quoted". The stored dd_identity
 * picks between driver fragments (identity 1) and grower fragments (identity 2), giving four
 * DdOfferedFragment instances in all. Each one gets a "flag" bundle value that is also its
 * fragment tag. Tags let onCreate find fragments the system restored after recreation. Each tab
 * switch resets both buttons, hides every existing fragment and adds or shows the one for that tab
 * and identity in a single transaction.
 */
package com.alvetia.ah.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.fragment.DdOfferedFragment;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragmentActivity;
import com.alvetia.ui.base.CommonBaiDuMap;
import com.tt.preferences.PreferenceService;

public class DdOperationBaojiaFramentActivity extends BaseFragmentActivity implements View.OnClickListener,CommonBaiDuMap.GetLocationDataInterface{
	private Button noofferBtn,offeredBtn;// 已报价未报价
	
	private FragmentTransaction mTransaction = null;
	/**
	 * Fragments are created lazily on the first visit to their tab and reused after that;
	 * hideFragments checks each for null.
	 */
	private DdOfferedFragment ddOfferedFragment,ddNoOfferedFragment;// 司机已报价或未报价
	private DdOfferedFragment mGrowerYesFragment = null;// 种植户已报价
	private DdOfferedFragment mGrowerNoFragment = null;// 种植户未报价
	
	private Button mBackButton = null;
	private PreferenceService mPreferenceService = null;
	/**
	 * 1 selects the driver fragments and labels, 2 the grower ones. Any other value keeps the
	 * layout's button labels, and no fragment is ever added.
	 */
	private int identity = 1;
	/**
	 * A single Bundle is handed to every getInstance call; its "flag" is rewritten before each
	 * one.
	 */
	private Bundle mBundle = null;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.framentactivity_baojia);
		initView();
		// After recreation the framework has already restored the fragments, so they are found by
		// tag here rather than added again as duplicates.
		if (arg0 != null) {
			ddOfferedFragment = (DdOfferedFragment) getSupportFragmentManager().findFragmentByTag("driver_yes");
			ddNoOfferedFragment = (DdOfferedFragment) getSupportFragmentManager().findFragmentByTag("driver_no");
			mGrowerYesFragment = (DdOfferedFragment) getSupportFragmentManager().findFragmentByTag("grower_yes");
			mGrowerNoFragment = (DdOfferedFragment) getSupportFragmentManager().findFragmentByTag("grower_no");
		}
		// The screen always opens on the "already quoted" tab.
		setTabSelection(0);
	}

	@Override
	protected void initView() {
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		identity = mPreferenceService.getInt("dd_identity", 1);
		mBackButton = (Button) findViewById(R.id.backButton);
		offeredBtn = (Button) findViewById(R.id.offeredBtn);
		noofferBtn = (Button) findViewById(R.id.noofferBtn);
		switch(identity){
		case 1:
			offeredBtn.setText("已报价");
    		noofferBtn.setText("未报价");
			break;
		case 2:
			offeredBtn.setText("已报价");
    		noofferBtn.setText("待报价");
			break;
		}
		offeredBtn.setOnClickListener(this);
		noofferBtn.setOnClickListener(this);
		
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DdOperationBaojiaFramentActivity.this.finish();
			}
		});
	}
	
	/**
	 * i is 0 for "already quoted" and 1 for "not yet quoted"; any other value only resets styles
	 * and hides everything.
	 */
	public void setTabSelection(int i) {
        clearSelection();
        mTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing fragment first leaves only the fragment for the chosen tab
        // visible. Fragments are hidden, never removed, so their state survives tab switches.
        hideFragments(mTransaction);
        switch (i) {
	        case 0:
	        	if(mBundle==null){
	        		mBundle = new Bundle();
	        	}
	        	offeredBtn.setTextColor(Color.WHITE);
	            offeredBtn.setBackgroundResource(R.drawable.dd_post_chouse_left_pre);
	        	switch(identity){
	        	case 1:
	        		mBundle.putString("flag", "driver_yes");
	        		if (ddOfferedFragment == null) {
	    				ddOfferedFragment = DdOfferedFragment.getInstance(mBundle);
	                    // The tag matches the flag and the lookup in onCreate, so the same
	                    // fragment is found again after recreation.
	                    mTransaction.add(R.id.content, ddOfferedFragment, "driver_yes");
	                } else {
	                	mTransaction.show(ddOfferedFragment);
	                }
	        		break;
	        	case 2:
	        		mBundle.putString("flag", "grower_yes");
	        		if (mGrowerYesFragment == null) {
	        			mGrowerYesFragment = DdOfferedFragment.getInstance(mBundle);
	                    mTransaction.add(R.id.content, mGrowerYesFragment, "grower_yes");
	                } else {
	                	mTransaction.show(mGrowerYesFragment);
	                }
	        		break;
	        	}
	        	break;
	        case 1:
	        	if(mBundle==null){
	        		mBundle = new Bundle();
	        	}
	        	noofferBtn.setTextColor(Color.WHITE);
	            noofferBtn.setBackgroundResource(R.drawable.dd_post_chouse_right_pre);
	            switch(identity){
	        	case 1:
	        		mBundle.putString("flag", "driver_no");
	        		if (ddNoOfferedFragment == null) {
	    				ddNoOfferedFragment = DdOfferedFragment.getInstance(mBundle);
	                    mTransaction.add(R.id.content, ddNoOfferedFragment, "driver_no");
	                } else {
	                	mTransaction.show(ddNoOfferedFragment);
	                }
	        		break;
	        	case 2:
	        		mBundle.putString("flag", "grower_no");
	        		if (mGrowerNoFragment == null) {
	    				mGrowerNoFragment = DdOfferedFragment.getInstance(mBundle);
	                    mTransaction.add(R.id.content, mGrowerNoFragment, "grower_no");
	                } else {
	                	mTransaction.show(mGrowerNoFragment);
	                }
	        		break;
	        	}
	        	break;
        }
        mTransaction.commit();
    }

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		/**已报价*/
		case R.id.offeredBtn:
			setTabSelection(0);
			break;
			
		/** 未报价 */
		case R.id.noofferBtn:
			setTabSelection(1);
			break;

		default:
			break;
		}
	}
	
	/**
     * 切换时清空样式
     */
    private void clearSelection() {
    	noofferBtn.setBackgroundResource(R.drawable.dd_post_chouse_right);
    	offeredBtn.setBackgroundResource(R.drawable.dd_post_chouse_left);
    	offeredBtn.setTextColor(getResources().getColor(R.color.orange));
        noofferBtn.setTextColor(getResources().getColor(R.color.orange));
    }
    
    /**
     * 隐藏Fragment
     * 
     * @param mTransaction
     */
    private void hideFragments(FragmentTransaction mTransaction) {
        if (ddOfferedFragment != null) {
        	mTransaction.hide(ddOfferedFragment);
        }
        if (ddNoOfferedFragment != null) {
        	mTransaction.hide(ddNoOfferedFragment);
        }
        if (mGrowerNoFragment != null) {
        	mTransaction.hide(mGrowerNoFragment);
        }
        if (mGrowerYesFragment != null) {
        	mTransaction.hide(mGrowerYesFragment);
        }
    }

	/**
	 * The map location callbacks are required by the interface but do nothing here.
	 */
	@Override
	public void location(AddressContentBean mBean, String address) {}

	@Override
	public void failure() {}
}
