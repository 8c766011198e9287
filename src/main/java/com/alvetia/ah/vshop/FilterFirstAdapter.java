/*
 * Lists the filter categories by their label text in a ListView, coloring the row at
 * mSelectedPosition orange and every other row black. setSelectedPosition moves the highlight and
 * redraws the list.
 */
package com.alvetia.ah.vshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * The filter's categories, by label; the chosen one is orange.
 */
public class FilterFirstAdapter extends ArrayAdapter<DataContentBean> {

	private int mRes;
	/**
	 * Index of the highlighted row. A value that matches no row, such as -1, leaves every row
	 * black.
	 */
	private int mSelectedPosition;

	public FilterFirstAdapter(Context context, int resource, List<DataContentBean> objects, int position) {
		super(context, resource, objects);
		mRes = resource;
		mSelectedPosition = position;
	}

	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The header is hidden only when a row view is first inflated. Recycled rows come from
			// this same adapter, so they already have it hidden.
			convertView = LayoutInflater.from(getContext()).inflate(mRes, null);
			convertView.findViewById(R.id.header).setVisibility(View.GONE);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.name);
		nameText.setText(getItem(position).getLabel());
		// Color is set on every bind because a recycled row keeps the color of the item it last
		// showed.
		nameText.setTextColor(getContext().getResources().getColor(
				position == mSelectedPosition ? R.color.orange : R.color.black));
		return convertView;
	}
}
