/*
 * Shows the delivery address management screen as a vertical list filled by
 * ShopTakeAddressActAdapter. onCreate sets the layout, binds the four annotated views, sets the
 * header title and then runs initWidget. initWidget needs the bound list and loading layout, so it
 * must come after binding.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetia.ah.adapter.ShopTakeAddressActAdapter;
import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.PowerfulRecyclerView;
import com.alvetia.ah.custom.powerfulrecyclerview.TipView;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.weavey.loading.lib.LoadingLayout;

public class ShopTakeAddressAct extends BaseAct implements
        View.OnClickListener {

    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.rv_news)
    PowerfulRecyclerView mRvNews;
    @Bind(R.id.loading)
    LoadingLayout loadingLayout;

    private ShopTakeAddressActAdapter mAdapter = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShopCarAct uses the same layout, so both binders look up the same four ids in it.
        setContentView(R.layout.act_takes_address);
        ButterKnife.bind(this);
        initHeaderView("收货地址管理");
        initWidget();
    }

    @Override
    public void initWidget() {
        // Unlike ShopCarAct, this list keeps its default focus and nested-scrolling settings.
        loadingLayout.setStatus(0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvNews.setLayoutManager(manager);
        mAdapter = new ShopTakeAddressActAdapter(this);
        mRvNews.setAdapter(mAdapter);

    }

}
