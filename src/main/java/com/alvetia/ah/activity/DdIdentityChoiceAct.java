/*
 * Lets the user pick a role, driver or grower, and stores it as an int under "dd_identity" in the
 * "isLogin" preferences. It then opens DdDriverListAct and closes itself. onCreate binds the two
 * label fields through ButterKnife before initWidget sets their text. initWidget must run before
 * any click, because onClick and both radio listeners use the buttons and the preference service
 * it creates. Tapping either image only checks its radio button; that button's checked-change
 * listener does the saving and navigation.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;

public class DdIdentityChoiceAct extends BaseActivity {
    /**
     * Filled by the generated view binder when ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.a)
    TextView tv_driver;
    @Bind(R.id.b)
    TextView tv_grower;
    //1 司机 2 种植户
    private int identity = 0;
    //用户状态存储
    private PreferenceService mPreferenceService = null;
    /**
     * Created in initWidget; checking one from onClick triggers its listener, which records the
     * role.
     */
    private RadioButton mJsRadioButton = null;
    private RadioButton mZzhRadioButton = null;
    private Intent mIntent = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_identity_choice);
        // Must follow setContentView so the bound ids resolve in the inflated layout, and precede
        // initWidget, which writes text into the bound fields.
        ButterKnife.bind(this);
        initView();
        setTitle("身份选择");
        initWidget();
    }

    private void initWidget() {
        // A NullPointerException from setting the label text is swallowed here, so the radio
        // buttons and listeners below are still set up.
        try{
        mIntent = getIntent();
        tv_driver.setText("我是机手");
        tv_grower.setText("我是种植户");
        }catch(NullPointerException e){

        }
        mJsRadioButton = (RadioButton) findViewById(R.id.jsRadio);
        mZzhRadioButton = (RadioButton) findViewById(R.id.zzhRadio);

        mPreferenceService = new PreferenceService(this);
        // Opens the "isLogin" preference store that both radio listeners below write the chosen
        // role into.
        mPreferenceService.open("isLogin");
        ImageView driverImageView = (ImageView) findViewById(R.id.driverImage);
        driverImageView.setOnClickListener(this);
        ImageView growerImageView = (ImageView) findViewById(R.id.growerIamge);
        growerImageView.setOnClickListener(this);
        // Only a change to checked saves role 1, commits it and opens DdDriverListAct; finish
        // removes this screen, so going back does not return to the choice.
        mJsRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    identity = 1;
                    mPreferenceService.putInt("dd_identity", identity);
                    mPreferenceService.commit();
                    IntentTools.getInstance().startAimActivity(DdIdentityChoiceAct.this, DdDriverListAct.class);
                    finish();

                }
            }
        });
        // Stores role 2, commits it and opens the same DdDriverListAct as the driver choice, then
        // finishes this screen.
        mZzhRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                identity = 2;
                mPreferenceService.putInt("dd_identity", identity);
                mPreferenceService.commit();
                IntentTools.getInstance().startAimActivity(DdIdentityChoiceAct.this, DdDriverListAct.class);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick is called first, so any handling in BaseActivity happens before the image
        // cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.driverImage:
                // setChecked(true) fires the radio listener only if the button was not already
                // checked.
                mJsRadioButton.setChecked(true);
                break;
            case R.id.growerIamge:
                mZzhRadioButton.setChecked(true);
                break;
        }
    }
}
