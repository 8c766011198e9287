/*
 * Lets the user pick up to five entries from a list passed in the launching intent, then hands the
 * edited list back as the activity result. initWidget reads the list and sets up a vertical
 * RecyclerView, and initListData attaches the adapter and an item-click toggle. setChoiceMode
 * recounts the selections and restyles the clear and confirm controls after every change. Confirm
 * writes the list and count into the same intent and finishes.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvetia.ah.adapter.CommunityFieldsAdapter;
import com.alvetia.ah.bean.CommunityFieldsBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.toast.ShowMessage;

import java.io.Serializable;
import java.util.List;

public class CommunityFieldsAct extends BaseAct {

	@Bind(R.id.view_recycler)
	RecyclerView view_recycler;
	@Bind(R.id.ll_error)
	LinearLayout ll_error;
	@Bind(R.id.tv_clear)
	TextView tv_clear;
	@Bind(R.id.bt_sure)
	Button btn_sure;

	private CommunityFieldsAdapter mAdapter = null;
	/**
	 * The launching intent, kept so the confirm tap can return the updated list inside it.
	 */
	private Intent mIntent = null;
	/**
	 * Cached selection count, refreshed only by setChoiceMode; both the five-item limit and the
	 * returned count read it.
	 */
	private int choiceCount = 0;

	private List<CommunityFieldsBean> mList = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_community_fields);
		initHeaderView("擅长领域");
		ButterKnife.bind(this);

		initWidget();
	}

	@Override
	public void initWidget() {
		try {
			mIntent = getIntent();
			mList = (List<CommunityFieldsBean>) mIntent
					.getSerializableExtra("list");
		} catch (NullPointerException e) {

		}

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		view_recycler.setLayoutManager(linearLayoutManager);

		initListData();

	}

	private void initListData() {
		mAdapter = new CommunityFieldsAdapter(this, mList);
		view_recycler.setAdapter(mAdapter);
		// Runs once before any click, so the controls already reflect entries that arrived
		// pre-chosen.
		setChoiceMode();

		mAdapter.setOnItemClick(new MyItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				if (mList.get(position).isChoice()) {
					mList.get(position).setChoice(false);
					setChoiceMode();
					mAdapter.setNotifyData(mList);
					mAdapter.notifyDataSetChanged();
				} else {
					// A count above 4 means five are already chosen. With 5 selected, tapping an
					// unchosen row only shows the limit toast. With 4, the row is chosen and the
					// button then reads (5/5).
					if (choiceCount > 4) {
						ShowMessage.showToast(CommunityFieldsAct.this,
								"最多只能选择5个擅长领域");
					} else {
						mList.get(position).setChoice(true);
						setChoiceMode();
						mAdapter.setNotifyData(mList);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		});

	}

	private void setChoiceMode() {
		choiceCount = getChoiceCount();
		// With nothing chosen, both controls turn grey and the label has no counter. Otherwise the
		// label shows the count out of five, so 3 chosen gives (3/5).
		if (choiceCount == 0) {
			tv_clear.setTextColor(getResources().getColor(R.color.ca7a7a7));
			btn_sure.setTextColor(getResources().getColor(R.color.ca7a7a7));
			btn_sure.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_rem_dist);
			btn_sure.setText("确定");
		} else {
			tv_clear.setTextColor(getResources().getColor(R.color.c333333));
			btn_sure.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_rem_time);
			btn_sure.setTextColor(getResources().getColor(com.example.library_tt.R.color.white));
			btn_sure.setText("确定(" + choiceCount + "/5)");
			tv_clear.setTextColor(0xff333333);
		}
	}

	@OnClick({ R.id.tv_clear, R.id.bt_sure })
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_clear:
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).setChoice(false);
			}
			mAdapter.setNotifyData(mList);
			mAdapter.notifyDataSetChanged();
			// Runs after clearing, so choiceCount drops to 0 and the controls return to their grey
			// state.
			setChoiceMode();
			break;

		case R.id.bt_sure:
			mIntent.putExtra("list", (Serializable) mList);
			mIntent.putExtra("count", choiceCount);
			// -1 is Activity.RESULT_OK. The caller receives the edited list under "list" and the
			// selection count under "count".
			setResult(-1, mIntent);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Counts the chosen entries by a full scan of mList, unlike choiceCount, which is only the
	 * copy cached by setChoiceMode.
	 */
	public int getChoiceCount() {
		int count = 0;
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isChoice()) {
				count++;
			}
		}
		return count;
	}
}
