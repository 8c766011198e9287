/*
 * Lists the chat groups that EMGroupManager reports, by name, and opens ChatActivity in group mode
 * for the tapped one. initControl wires the views and takes the group list once into mGroups, so a
 * row's position is also that group's index in the list; the back button finishes the activity.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊列表：点一个群进入群聊
 */
public class GroupsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Button mBackButton = null;
	private TextView mTextView = null;
	private ListView mListView = null;
	/**
	 * Lets onItemClick map a row back to its group: the names are added in this list's order, so
	 * row 2 is mGroups.get(2).
	 */
	private List<EMGroup> mGroups = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groups);
		initStatistics("GroupsActivity");
		initControl();
	}

	protected void initControl() {
		mBackButton = (Button) findViewById(R.id.backButton);
		// The activity itself is the listener; onClick passes the click to BaseActivity first and
		// then finishes on the back button.
		mBackButton.setOnClickListener(this);
		mTextView = (TextView) findViewById(R.id.main_center_logo);
		mTextView.setText("群聊");
		Utils.initTopTitle(this, mTextView);
		mListView = (ListView) findViewById(R.id.list);
		// With no groups the names list is empty and the list shows this view instead.
		mListView.setEmptyView(findViewById(R.id.empty));
		mGroups = EMGroupManager.getInstance().getAllGroups();
		List<String> names = new ArrayList<String>();
		for (EMGroup group : mGroups) {
			names.add(group.getGroupName());
		}
		mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.backButton) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The group id goes in the "groupId" extra together with the group chat type, so
		// ChatActivity opens that group's conversation.
		startActivity(new Intent(this, ChatActivity.class).putExtra("chatType", ChatActivity.CHATTYPE_GROUP)
				.putExtra("groupId", mGroups.get(position).getGroupId()));
	}
}
