/*
 * Shows the points shop home screen: a two-column grid whose items open other shop screens, inside
 * a scroll view with a hidden bottom bar. Item clicks map positions 0 to 4 onto five activities. A
 * touch listener counts drag events at the scroll view's top or bottom edge in flag. On every
 * third counted event at the bottom, it sends message 0 to the handler, which reveals ll_bottom
 * and scrolls to the end.
 */
package com.alvetia.ah.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetia.ah.adapter.ShopIndexAdapter;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.NoScrollRecyclerView;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.weavey.loading.lib.LoadingLayout;

public class ShopIndexAct extends BaseAct {
	@Bind(me.weyye.library.R.id.scrollView)
	ScrollView                      scrollView;
	@Bind(R.id.linear)
	LinearLayout                    mLinearLayout;
	@Bind(R.id.view_recycler)
	NoScrollRecyclerView            view_recycler;
	@Bind(R.id.loading)
	LoadingLayout                   loadingLayout;

	@Bind(R.id.ll_bottom)
	LinearLayout                    ll_bottom;
	private ShopIndexAdapter        mAdapter    = null;
	@Bind(R.id.refresh_layout)
	SwipeRefreshLayout              refresh_layout;

	/**
	 * The handler is created during activity construction, so it runs on the main thread's looper
	 * and may touch views; message 0 is the only case it handles.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				ll_bottom.setVisibility(View.VISIBLE);
				scrollView.fullScroll(View.FOCUS_DOWN);
				break;
			}
		}
	};

	/**
	 * One counter is shared by both edges, so top and bottom drags advance the same count.
	 */
	private int flag = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_shop_index);
		ButterKnife.bind(this);
		initHeaderView("积分商城");
		initWidget();
	}

	@Override
	public void initWidget() {
		view_recycler.setFocusable(false);
		view_recycler.setNestedScrollingEnabled(false);
		loadingLayout.setStatus(0);
		// Two columns per row.
		GridLayoutManager manager = new GridLayoutManager(this, 2);
		view_recycler.setLayoutManager(manager);
		mAdapter = new ShopIndexAdapter(this);
		view_recycler.setAdapter(mAdapter);
		mAdapter.setOnItemClickLitener(new MyItemClickListener() {
			
			@Override
			public void onItemClick(View view, int postion) {

				// Positions above 4 match no branch, and a click on them does nothing.
				if (postion == 0) {
					IntentTools.getInstance().startAimActivity(ShopIndexAct.this, ShopCarAct.class);
				}

				if (1 == postion) {

					IntentTools.getInstance().startAimActivity(ShopIndexAct.this, ShopAddCarAct.class);

				}

				if (2 == postion) {

					IntentTools.getInstance().startAimActivity(ShopIndexAct.this, ShopTakeAddressAct.class);

				}

				if (3 == postion) {

					IntentTools.getInstance().startAimActivity(ShopIndexAct.this, ShopOrderDeticalAct.class);

				}

				    if (4 == postion) {

					IntentTools.getInstance().startAimActivity(ShopIndexAct.this, ShopDeticalAct.class);

				}

			}
		});

		scrollView.setOnTouchListener(new ScrollOnTonchListener());
	}

	class ScrollOnTonchListener implements View.OnTouchListener {

		@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// h is the scroll offset and t is the bottom of the visible area in content
				// coordinates; once the child's measured height is at most t, the view is at its
				// end.
				int h = scrollView.getScrollY();
				int t = h + scrollView.getHeight();
				if (h <= 0) {
					flag++;
					// Only every third increment logs; with flag at 2, one more top drag makes 3
					// and logs.
					if (flag % 3 == 0) {
						Log.e("setOnTouchListener===", "刷新界面");
					}
				}
				if (scrollView.getChildAt(0).getMeasuredHeight() <= t) {
					flag++;
					if (flag % 3 == 0) {
						Log.e("setOnTouchListener===", "加载更多");
						handler.sendEmptyMessage(0);
					}
				}
			}

			// Returning false leaves the touch unconsumed, so the scroll view still scrolls
			// normally.
			return false;
		}

	}
}
