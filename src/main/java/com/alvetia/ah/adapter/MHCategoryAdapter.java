/*
 * Supplies rows for a list of category beans through ArrayAdapter. It inflates the layout given to
 * the constructor and writes each bean's name into the layout's name view.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvetia.ah.bean.MHCategoryResult;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * One level of the machine categories, by name.
 */
public class MHCategoryAdapter extends ArrayAdapter<MHCategoryResult.CagegoryBean> {

	/**
	 * Kept because ArrayAdapter's own resource field is private; the layout must contain both a
	 * header view and a name view.
	 */
	private int mRes;

	public MHCategoryAdapter(Context context, int resource, List<MHCategoryResult.CagegoryBean> objects) {
		super(context, resource, objects);
		mRes = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(mRes, null);
			// The header is hidden only when a row is inflated; recycled rows stay hidden because
			// nothing here shows the header again.
			convertView.findViewById(R.id.header).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getName());
		return convertView;
	}
}
