package com.alvetia.ah.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.preferences.PreferenceService;

/**
 * The new-message reminder switches: notify at all, with sound, with vibration. Each is kept at
 * once in the "remind" preferences ("notify", "sound", "vibrate", all on by default); sound and
 * vibration can only be set while notifying is on.
 */
public class NewMessageRemindActivity extends BaseAct implements CompoundButton.OnCheckedChangeListener {

	private PreferenceService mPreference = null;
	private CheckBox mNotifyBox, mSoundBox, mVibrateBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_message_remind);
		initHeaderView("新消息提醒");
		initWidget();
	}

	@Override
	public void initWidget() {
		mPreference = new PreferenceService(this);
		mPreference.open("remind");
		mNotifyBox = (CheckBox) findViewById(R.id.cb_notify);
		mSoundBox = (CheckBox) findViewById(R.id.cb_sound);
		mVibrateBox = (CheckBox) findViewById(R.id.cb_vibrate);
		mNotifyBox.setChecked(mPreference.getBoolean("notify", true));
		mSoundBox.setChecked(mPreference.getBoolean("sound", true));
		mVibrateBox.setChecked(mPreference.getBoolean("vibrate", true));
		mNotifyBox.setOnCheckedChangeListener(this);
		mSoundBox.setOnCheckedChangeListener(this);
		mVibrateBox.setOnCheckedChangeListener(this);
		enableDetails();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		mPreference.putBoolean("notify", mNotifyBox.isChecked());
		mPreference.putBoolean("sound", mSoundBox.isChecked());
		mPreference.putBoolean("vibrate", mVibrateBox.isChecked());
		mPreference.commit();
		enableDetails();
	}

	private void enableDetails() {
		mSoundBox.setEnabled(mNotifyBox.isChecked());
		mVibrateBox.setEnabled(mNotifyBox.isChecked());
	}
}
