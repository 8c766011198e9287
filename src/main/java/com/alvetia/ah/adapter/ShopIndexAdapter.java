/*
 * Shows a fixed set of entry labels in a RecyclerView and passes each tap's position to the
 * listener given through setOnItemClickLitener. The position is the only link between a label and
 * what the listener does with it. Reordering ENTRIES therefore changes which entry each tap opens.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.app.agricultural.R;

/**
 * The points shop's entries, in the order ShopIndexAct opens them: the cart, adding to the cart,
 * the delivery addresses, the exchange order and the goods' details.
 */
public class ShopIndexAdapter extends RecyclerView.Adapter<ShopIndexAdapter.ViewHolder> {

	/**
	 * The row count and labels both come from this array, and an array index is the position
	 * handed to the listener; for example, a tap on the address entry passes 2.
	 */
	private static final String[] ENTRIES = { "购物车", "加入购物车", "收货地址", "兑换订单", "商品详情" };

	private LayoutInflater inflater = null;
	/**
	 * Null until it is set; taps before then do nothing.
	 */
	private MyItemClickListener mItemClickListener;

	public ShopIndexAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setOnItemClickLitener(MyItemClickListener listener) {
		mItemClickListener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.adapter_shop_index_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// position always lies within ENTRIES, because getItemCount returns the array's length.
		holder.tv_name.setText(ENTRIES[position]);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(v, position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return ENTRIES.length;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_name;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
		}
	}
}
