/*
 * Reuses PhoneFriendsAdapter's rows and changes only the button. bindButton, which the base
 * getView calls for each row, makes the button clickable. A tap opens an SMS compose screen to the
 * contact's mobile number, with an invitation text naming the app. setModeData replaces the
 * contents of the base ArrayAdapter in place.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.easemob.chatuidemo.domain.User;
import com.alvetia.app.agricultural.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone contacts who do not use the app yet; the button opens a text message inviting them.
 */
public class InvitePhoneFriendAdapter extends PhoneFriendsAdapter {

	public InvitePhoneFriendAdapter(Context context, int resource, List<User> objects) {
		super(context, resource, objects);
	}

	@Override
	protected void bindButton(Button button, final User user) {
		// Clickable must be set explicitly because the base bindButton switches it off.
		button.setClickable(true);
		button.setText("邀请");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + user.getMobile()));
				intent.putExtra("sms_body", "我正在使用" + getContext().getString(R.string.app_name) + "，邀请你也来试试。");
				// The activity is started through the adapter's context, which need not be an
				// activity, so a new task is requested.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			}
		});
	}

	/**
	 * Shows another list; the caller notifies.
	 */
	public void setModeData(List<User> list) {
		// Copying first keeps the data intact when the caller passes the adapter's own backing
		// list, which clear would otherwise empty.
		List<User> copy = new ArrayList<User>(list);
		// Stops clear and addAll from each redrawing; ArrayAdapter turns notification back on at
		// the caller's next notifyDataSetChanged.
		setNotifyOnChange(false);
		clear();
		addAll(copy);
	}
}
