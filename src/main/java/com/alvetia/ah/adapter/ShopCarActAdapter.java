/*
 * Reads the cart quantity once, in the constructor, from the shop_car preferences, and shows at
 * most one row with that quantity. Later changes to the preferences do not reach an adapter that
 * already exists; only a newly built adapter sees them.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;

/**
 * The cart: the quantity ShopAddCarAct has put into the "shop_car" preferences, one line while it
 * is above 0.
 */
public class ShopCarActAdapter extends RecyclerView.Adapter<ShopCarActAdapter.ViewHolder> {

	private LayoutInflater inflater = null;
	/**
	 * Read once in the constructor; a value of 0 or below, including an unwritten key, gives no
	 * rows.
	 */
	private int mCount = 0;

	public ShopCarActAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		PreferenceService preference = new PreferenceService(context);
		preference.open("shop_car");
		mCount = preference.getInt("count", 0);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.adapter_shop_car_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The single row shows the stored count with an x prefix; for example, a stored 3 reads
		// x3.
		holder.tv_count.setText("x" + mCount);
	}

	@Override
	public int getItemCount() {
		// There is at most one row, so onBindViewHolder never needs position.
		return mCount > 0 ? 1 : 0;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_count;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_count = (TextView) itemView.findViewById(R.id.tv_count);
		}
	}
}
