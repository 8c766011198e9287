/*
 * Shows three fixed identity labels through ChangeIdsAdapter and closes on the first tap,
 * returning the label text rather than its index. No row is marked as chosen because the screen
 * closes before any highlight would show.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvetia.ah.adapter.ChangeIdsAdapter;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;

/**
 * Picks the grower's identity; the label tapped is returned as "name" (DdGrowerRzAct maps it to
 * its type code).
 */
public class DdIdentitySelectAct extends BaseActivity {

	/**
	 * The adapter shows these by position, and the click reads the label back by that same index.
	 */
	private final String[] mIdentities = { "种植户", "中间人", "其它组织" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_operation_pz);
		initView();
		setTitle("我的身份");
		ListView listView = (ListView) findViewById(R.id.listView);
		ChangeIdsAdapter adapter = new ChangeIdsAdapter(this);
		adapter.setStr(mIdentities);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position comes from the adapter, whose count is this array's length, so it
				// stays within 0 to 2.
				setResult(RESULT_OK, new Intent().putExtra("name", mIdentities[position]));
				finish();
			}
		});
	}
}
