/*
 * Hosts two tabs of agricultural machinery types, common categories and all categories, switched
 * by two radio buttons. initView reads the category level and back flag from the intent, sizes the
 * radio group and wires the listeners; onCreate then checks one button, and onCheckedChanged swaps
 * the matching child activity into the container through setContainerView and restyles the tab
 * text and underline. The all-categories tab chooses the first-, second- or third-level screen by
 * the level read from the intent. mGroup is static, so every instance shares it and onDestroy
 * clears it.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.ah.custom.AbstractMyActivityGroup;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.tt.tools.ScreenTools;

/**
 * 农机类型分组
 */
@SuppressWarnings("deprecation")
public class AgriculturalMachineryTypeActivityGroup extends AbstractMyActivityGroup {

	/**
	 * Keys passed to setContainerView; all three all-category screens are registered under the
	 * second key.
	 */
	private static final String CONTENT_ACTIVITY_NAME_0 = "contentActivity0";
	private static final String CONTENT_ACTIVITY_NAME_1 = "contentActivity1";

	public RadioButton mRadio0 = null;
	public RadioButton mRadio1 = null;

	/**
	 * Static, so it is shared by every instance of this group and outlives a single one until
	 * onDestroy clears it.
	 */
	public static RadioGroup mGroup = null;
	private int mScreenWidth = 0;

	private Button mBackButton = null;
	private ImageView mXianImageView = null;
	private TextView mTextView = null;
	/**
	 * Category level from the "id" extra: 0, 1 and 2 pick the first-, second- and third-level
	 * screens.
	 */
	private int flag= 0;
	private boolean isBack= false;
	private TextView mTypeTextView= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenTools.setScreenNoTitle(this);
		setContentView(R.layout.activity_group_agricultural_type);
			
		initView();
		
		// initView must run first, because checking a button fires onCheckedChanged, which needs
		// the listeners, the level and the views it sets up. Level 0 without the back flag opens
		// the common tab; e.g. level 2 checks the second button, which loads the third-level
		// screen with the "三级分类" label.
		if(flag==0 && !isBack){
			
			final RadioButton radio0 = (RadioButton) findViewById(R.id.radio_button0);
			radio0.setChecked(true);
		}else{
			final RadioButton radio1 = (RadioButton) findViewById(R.id.radio_button1);
			radio1.setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Switching tabs also unchecks the other button; that event arrives with isChecked false
		// and is ignored.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_button0: {
				setContainerView(CONTENT_ACTIVITY_NAME_0, AgriculturalMachineryTypeNormalActivity.class);
				mTypeTextView.setVisibility(View.INVISIBLE);
				mRadio0.setTextColor(getResources().getColor(R.color.login_text_pressed));
				mRadio1.setTextColor(getResources().getColor(R.color.login_text));
				mXianImageView.setBackgroundResource(R.drawable.login_bg_line);
				break;
			}
			case R.id.radio_button1: {
				mTypeTextView.setVisibility(View.VISIBLE);
				switch (flag) {
				case 0:
					setContainerView(CONTENT_ACTIVITY_NAME_1, AgriculturalMachineryTypeAll_OneActivity.class);
					mTypeTextView.setText("一级分类");
					break;
				case 1:
					setContainerView(CONTENT_ACTIVITY_NAME_1, AgriculturalMachineryTypeAll_TwoActivity.class);
					mTypeTextView.setText("二级分类");
					break;
				case 2:
					setContainerView(CONTENT_ACTIVITY_NAME_1, AgriculturalMachineryTypeAll_ThreeActivity.class);
					mTypeTextView.setText("三级分类");
					break;

				// Any other level loads no screen but the tab styles still switch below.
				default:
					break;
				}
				mRadio1.setTextColor(getResources().getColor(R.color.login_text_pressed));
				mRadio0.setTextColor(getResources().getColor(R.color.login_text));
				mXianImageView.setBackgroundResource(R.drawable.registration_bg_line);
				break;
			}

			}
		}
	}

	@Override
	protected ViewGroup getContainer() {
		return (ViewGroup) findViewById(R.id.container);
	}

	/**
	 * Left empty because initView already finds and wires both buttons.
	 */
	@Override
	protected void initRadioBtns() {

	}

	private void initView() {
		try {
			Intent intent = getIntent();
			// Missing extras give the defaults 0 and false.
			flag = intent.getIntExtra("id", 0);
			isBack =intent.getBooleanExtra("isBack", false);
		} catch (NullPointerException e1) {
		}
		mScreenWidth = ScreenTools.getScreenWidthPix(this);
		mGroup = (RadioGroup) findViewById(R.id.group);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Integer division: a 1080-pixel-wide screen gives (1080 * 4) / 7 = 617 pixels.
		params.width = (mScreenWidth * 4) / 7;
		mGroup.setLayoutParams(params);
		mRadio0 = (RadioButton) this.findViewById(R.id.radio_button0);
		mRadio0.setText("常用分类");
		mRadio0.setOnCheckedChangeListener(this);

		mRadio1 = (RadioButton) this.findViewById(R.id.radio_button1);
		mRadio1.setText("全部分类");
		mRadio1.setOnCheckedChangeListener(this);

		mXianImageView = (ImageView) this.findViewById(R.id.imageView);

		mBackButton = (Button) this.findViewById(R.id.backButton);

		mTextView = (TextView) findViewById(R.id.main_center_logo);
		mTextView.setText("农机类型");	
		mRadio0.setTextAppearance(this, R.style.FontStyleNormalBlackBig);
		mRadio1.setTextAppearance(this, R.style.FontStyleNormalBlackBig);
		
		mTypeTextView= (TextView) findViewById(R.id.typeText);
		mTypeTextView.setTextColor(getResources().getColor(R.color.agricultural_type));
		
		Utils.initTopTitle(this, mTextView);
		mBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// After finishing, the default back handling still runs through the call below.
			this.finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the view references; clearing the static mGroup matters most, since it would
		// otherwise keep this activity's views alive.
		mRadio0 = null;
		mRadio1 = null;
		mGroup = null;
		mBackButton = null;
		mXianImageView = null;
		mTextView = null;
	}

}
