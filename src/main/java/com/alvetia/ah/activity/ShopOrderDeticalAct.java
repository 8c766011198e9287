/*
 * Shows an order detail screen as a vertical list filled by ShopOrderOrchangeAdapter. onCreate
 * sets the layout and binds the views before initWidget, which reads the bound list.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetia.ah.adapter.ShopOrderOrchangeAdapter;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;

/**
 * 积分兑换订单详情
 */
public class ShopOrderDeticalAct extends BaseAct {

	@Bind(R.id.rv_news)
	RecyclerView mRvNews;

	private ShopOrderOrchangeAdapter mAdapter = null;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout must contain rv_news, because the binder requires it.
		setContentView(R.layout.activity_orderdetical);
		ButterKnife.bind(this);
		initHeaderView("详情");
		initWidget();
	}

	@Override
	public void initWidget() {
		mRvNews.setFocusable(false);
		mRvNews.setNestedScrollingEnabled(false);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRvNews.setLayoutManager(manager);
		// The adapter receives only the activity; this class passes it no data.
		mAdapter = new ShopOrderOrchangeAdapter(this);
		mRvNews.setAdapter(mAdapter);

	}

}
