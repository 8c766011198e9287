/*
 * Supplies ListView rows for filter options given as maps, showing each map's name value and
 * colouring the chosen row. setSelectedPosition stores the index and redraws at once, so the old
 * choice turns back to black in the same pass.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;

import java.util.List;
import java.util.Map;

/**
 * A filter's options, each a map with "id" and "name"; the chosen one is orange.
 */
public class DdFilterAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<Map<String, Object>> mList = null;
	/**
	 * -1 means nothing is chosen; an index past the end of the list also leaves every row black.
	 */
	private int mSelectedPosition = -1;

	public DdFilterAdapter(Context context, List<Map<String, Object>> list) {
		mContext = context;
		mList = list;
	}

	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the row takes the ListView's default layout params
			// rather than those on the layout root.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_cropvarieties_moban, null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameText1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Concatenating with an empty string turns a non-String value such as a number into text;
		// a missing name key gives the text null.
		holder.nameTextView.setText("" + mList.get(position).get("name"));
		// The colour is reset on every bind because a recycled row may still carry the orange of
		// another position.
		holder.nameTextView.setTextColor(mContext.getResources().getColor(
				position == mSelectedPosition ? R.color.orange : R.color.black));
		return convertView;
	}

	class ViewHolder {
		TextView nameTextView;
	}
}
