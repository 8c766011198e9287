/*
 * setStr supplies the labels and setSeclection the highlighted index. getView colours each row by
 * comparing its position with that index, so a change shows only after the caller notifies.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;

/**
 * A list of plain choices (genders, jobs); the chosen row is orange, the others black.
 */
public class ChangeIdsAdapter extends BaseAdapter {

	private Context mContext = null;
	/**
	 * This is null until setStr is called, and the list shows empty until then.
	 */
	private String[] mStr = null;
	/** -1 until a row is chosen. */
	private int mSelection = -1;

	public ChangeIdsAdapter(Context context) {
		mContext = context;
	}

	public void setStr(String[] str) {
		mStr = str;
	}

	/**
	 * Marks a row as chosen; the caller notifies.
	 */
	public void setSeclection(int position) {
		// Any int is accepted; a value outside 0 to count minus 1 leaves every row black.
		mSelection = position;
	}

	@Override
	public int getCount() {
		return mStr == null ? 0 : mStr.length;
	}

	@Override
	public Object getItem(int position) {
		return mStr == null ? null : mStr[position];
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_cropvarieties_moban, null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameText1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameTextView.setText(mStr[position]);
		// The colour is set on every bind because a recycled view would otherwise keep the
		// previous row's colour.
		holder.nameTextView.setTextColor(mContext.getResources().getColor(
				position == mSelection ? R.color.orange : R.color.black));
		return convertView;
	}

	class ViewHolder {
		TextView nameTextView;
	}
}
