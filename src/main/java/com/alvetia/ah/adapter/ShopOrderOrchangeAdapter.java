package com.alvetia.ah.adapter;

import android.content.Context;

/**
 * The exchange order's lines: what the cart holds.
 */
public class ShopOrderOrchangeAdapter extends ShopCarActAdapter {

	public ShopOrderOrchangeAdapter(Context context) {
		super(context);
	}
}
