/*
 * Keeps a local quantity in mCount that the minus and plus buttons change. On confirm it adds that
 * quantity to the stored total and closes. Leaving any other way stores nothing.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;

/**
 * Adds goods to the points shop's cart: a quantity of at least 1, added on "确定" to the count kept
 * in the "shop_car" preferences (which the cart and the order show).
 */
public class ShopAddCarAct extends BaseAct {

	private TextView mCountText = null;
	/**
	 * This never drops below 1, because minus stops there.
	 */
	private int mCount = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_add_car);
		initHeaderView("加入购物车");
		initWidget();
	}

	@Override
	public void initWidget() {
		mCountText = (TextView) findViewById(R.id.tv_count);
		mCountText.setText(String.valueOf(mCount));
		((Button) findViewById(R.id.btn_minus)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_plus)).setOnClickListener(this);
		((Button) findViewById(R.id.sureBtn)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_minus:
			if (mCount > 1) {
				mCount--;
			}
			mCountText.setText(String.valueOf(mCount));
			break;
		case R.id.btn_plus:
			mCount++;
			mCountText.setText(String.valueOf(mCount));
			break;
		case R.id.sureBtn:
			PreferenceService preference = new PreferenceService(this);
			preference.open("shop_car");
			// The quantity is added, not replaced: a stored 3 plus a chosen 2 leaves 5. A missing
			// key reads as 0.
			preference.putInt("count", preference.getInt("count", 0) + mCount);
			preference.commit();
			ShowMessage.showToast(this, "已加入购物车");
			finish();
			break;
		default:
			break;
		}
	}
}
