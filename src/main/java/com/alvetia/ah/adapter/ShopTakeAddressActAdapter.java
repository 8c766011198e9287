/*
 * Reads the cached address bean once, in the constructor, and shows it as a single row. When the
 * cache holds nothing under that key, the list is empty. The row text is whatever the bean's
 * toString returns. Later changes to the cache are not seen by this adapter.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.app.agricultural.R;

import org.afinal.simplecache.ACache;

/**
 * The delivery address: the location that the app keeps (in the cache as "homeLocation"), one
 * line while there is one.
 */
public class ShopTakeAddressActAdapter extends RecyclerView.Adapter<ShopTakeAddressActAdapter.ViewHolder> {

	private LayoutInflater inflater = null;
	private AddressContentBean mAddress = null;

	public ShopTakeAddressActAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		// The cast expects whatever is stored under this key to be an AddressContentBean; a
		// missing entry yields null, which getItemCount turns into zero rows.
		mAddress = (AddressContentBean) ACache.get(context).getAsObject("homeLocation");
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.adapter_shop_address_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Reached only when mAddress is non-null, since getItemCount returns 0 otherwise.
		holder.tv_address.setText(mAddress.toString());
	}

	@Override
	public int getItemCount() {
		return mAddress == null ? 0 : 1;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_address;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_address = (TextView) itemView.findViewById(R.id.tv_address);
		}
	}
}
