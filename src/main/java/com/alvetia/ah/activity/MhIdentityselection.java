/*
 * Shows an identity choice screen where each picture checks a radio button, and that button's
 * listener saves an identity code under "wxb_identity" in the "isLogin" preferences before opening
 * MHDriverListAct and closing this screen. The visitor text opens the same list without saving a
 * code, and the back button only closes the screen. All four click sources share one onClick that
 * dispatches by view id. onCreate must bind views before initWidget runs, because initWidget uses
 * the bound back button.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;

/**
 * 身份选择activity
 */
public class MhIdentityselection extends BaseActivity {
	@Bind(R.id.backButton)
	Button backButton;
	private PreferenceService mPreferenceService = null;
	private RadioButton mJsRadioButton = null;
	private RadioButton mZzhRadioButton = null;
	private int wxb_identity = 0;
	private TextView tv_youke = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_identity_choice);
		// Binding has to follow setContentView and come before initWidget, otherwise backButton
		// would still be null when its listener is set.
		ButterKnife.bind(this);
		initView();
		setTitle("身份选择");
		initWidget();
	}

	/**
	 * 初始化界面组件
	 * 
	 */
	private void initWidget() {
		
		// The activity itself is the click listener; onClick below tells the sources apart by
		// their view id.
		backButton.setOnClickListener(this);
		
		mJsRadioButton = (RadioButton) findViewById(R.id.jsRadio);
		mZzhRadioButton = (RadioButton) findViewById(R.id.zzhRadio);
		
		tv_youke = (TextView) findViewById(R.id.tv_youke);
		tv_youke.setVisibility(View.VISIBLE);
		tv_youke.setOnClickListener(this);
		 
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		
		ImageView driverimageView = (ImageView) findViewById(R.id.driverImage);
		driverimageView.setOnClickListener(this);
		Glide.with(this).load(R.drawable.wxb_pit).into(driverimageView);
		ImageView growerimageView = (ImageView) findViewById(R.id.growerIamge);
		growerimageView.setOnClickListener(this);
		Glide.with(this).load(R.drawable.dd_js).into(growerimageView);
		
		TextView maintenanceText = (TextView) findViewById(R.id.a);
		TextView machineText = (TextView) findViewById(R.id.b);
		
		maintenanceText.setText("我是维修站");
		machineText.setText("我是机手");
		
		mJsRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// The driver picture leads here and stores code 2; commit persists it before
					// the list opens, and finish keeps this screen out of the back stack.
					wxb_identity = 2;
					mPreferenceService.open("isLogin");
					mPreferenceService.putInt("wxb_identity", wxb_identity);
					mPreferenceService.commit();
					IntentTools.getInstance().startAimActivity(
							MhIdentityselection.this, MHDriverListAct.class);
					finish();
				}
			}
		});

		mZzhRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				wxb_identity = 1;
				mPreferenceService.open("isLogin");
				mPreferenceService.putInt("wxb_identity", wxb_identity);
				mPreferenceService.commit();
				IntentTools.getInstance().startAimActivity(
						MhIdentityselection.this, MHDriverListAct.class);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.driverImage:
			mJsRadioButton.setChecked(true);
			break;
		case R.id.growerIamge:
			mZzhRadioButton.setChecked(true);
			break;
		case R.id.tv_youke:
			// The visitor path writes no identity, so any code saved earlier stays in the
			// preferences.
			IntentTools.getInstance().startAimActivity(MhIdentityselection.this,MHDriverListAct.class);
			finish();
			break;
		case R.id.backButton:
			finish();
			break;
		}
	}

}
