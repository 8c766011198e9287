/*
 * Offers a fixed list of eleven staff-size ranges with ids 1 to 11, shown through DdFilterAdapter.
 * Tapping a row returns its id and label to the caller with RESULT_OK and closes the screen.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvetia.ah.adapter.DdFilterAdapter;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MHRepairNumberAct extends BaseActivity {
	private ListView mListView = null;
	private DdFilterAdapter mAdapter = null;
	private List<Map<String, Object>> mList = null;
	private Map<String, Object> mMap = null;
	private Intent mIntent = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_operation_pz);
		initView();
		setTitle("规模");
		initWidget();
	}

	/**
	 * Each row gets a new HashMap before mMap is reassigned. Reusing a single map would make every
	 * row show the last id and label.
	 */
	private void initWidget() {
		mIntent = new Intent();
		mListView = (ListView) findViewById(R.id.listView);
		mList = new ArrayList<Map<String, Object>>();
		mMap = new HashMap<String, Object>();
		mMap.put("id", 1);
		mMap.put("name", "10人以内");
		mList.add(mMap);
		mMap = new HashMap<String, Object>();
		mMap.put("id", 2);
		mMap.put("name", "10-19人");
		mList.add(mMap);
		mMap = new HashMap<String, Object>();
		mMap.put("id", 3);
		mMap.put("name", "20-29人");
		mList.add(mMap);
		mMap = new HashMap<String, Object>();
		mMap.put("id", 4);
		mMap.put("name", "30-39人");
		mList.add(mMap);
		mMap = new HashMap<String, Object>();
		mMap.put("id", 5);
		mMap.put("name", "40-49人");
		mList.add(mMap);
		mMap = new HashMap<String, Object>();
		mMap.put("id", 6);
		mMap.put("name", "50-59人");
		mList.add(mMap);
		mMap = new HashMap<String, Object>();
		mMap.put("id", 7);
		mMap.put("name", "60-69人");
		mList.add(mMap);
		mMap = new HashMap<String, Object>();
		mMap.put("id", 8);
		mMap.put("name", "70-79人");
		mList.add(mMap);
		mMap = new HashMap<String, Object>();
		mMap.put("id", 9);
		mMap.put("name", "80-89人");
		mList.add(mMap);
		mMap = new HashMap<String, Object>();
		mMap.put("id", 10);
		mMap.put("name", "90-99人");
		mList.add(mMap);
		mMap = new HashMap<String, Object>();
		mMap.put("id", 11);
		mMap.put("name", "100人以上");
		mList.add(mMap);

		mAdapter = new DdFilterAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The id is read back by turning the stored Integer into text and parsing it. For
				// example, tapping position 2 gives "3", which parses to id 3, returned with its
				// label.
				int ids = Integer.valueOf((mList.get(position)).get("id")+"");
				String name =  (mList.get(position)).get("name")+"";
				// mIntent is created once in initWidget and filled only when a row is tapped.
				mIntent.putExtra("id", ids);
				mIntent.putExtra("name", name);
				setResult(RESULT_OK,mIntent);
				finish();
			}
		});

	}
}
