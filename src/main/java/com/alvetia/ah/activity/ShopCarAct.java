/*
 * Shows a vertical list screen titled as a shopping cart, whose rows come from ShopCarActAdapter.
 * onCreate sets the layout, binds the annotated views, sets the header title and then calls
 * initWidget. initWidget must run after binding because it uses the bound list and loading layout.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetia.ah.adapter.ShopCarActAdapter;
import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.PowerfulRecyclerView;
import com.alvetia.ah.custom.powerfulrecyclerview.TipView;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.weavey.loading.lib.LoadingLayout;

public class ShopCarAct extends BaseAct implements
        View.OnClickListener {

    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.rv_news)
    PowerfulRecyclerView mRvNews;
    @Bind(R.id.loading)
    LoadingLayout loadingLayout;

    private ShopCarActAdapter mAdapter = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is also used by ShopTakeAddressAct, so every id the binder looks up must
        // exist in it.
        setContentView(R.layout.act_takes_address);
        ButterKnife.bind(this);
        initHeaderView("购物车");
        initWidget();
    }

    @Override
    public void initWidget() {
        // Turning off nested scrolling and focus keeps the list from taking focus on start or
        // driving an enclosing scroll parent.
        mRvNews.setNestedScrollingEnabled(false);
        mRvNews.setFocusable(false);
        // Status 0 is set once here and this class never changes it afterwards.
        loadingLayout.setStatus(0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvNews.setLayoutManager(manager);
        mAdapter = new ShopCarActAdapter(this);
        mRvNews.setAdapter(mAdapter);

    }

}
