/*
 * Supplies rows for repair-type beans and colours each one by asking the given ListView whether
 * that position is checked. The check state therefore lives in the ListView, not in this adapter.
 * A row's colour follows a tap only once that row is rebound.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.ah.bean.MHRepairTypeResult;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * Repair types of a multiple-choice list; the rows the list has checked are orange.
 */
public class MHRepairTypeAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<MHRepairTypeResult.MHRepairTypeBean> mList = null;
	/**
	 * Must be the ListView this adapter feeds, set to a choice mode; otherwise isItemChecked
	 * reports false and every row stays black.
	 */
	private ListView mListView = null;

	public MHRepairTypeAdapter(Context context, List<MHRepairTypeResult.MHRepairTypeBean> list, ListView listView) {
		mContext = context;
		mList = list;
		mListView = listView;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_cropvarieties_moban, null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameText1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameTextView.setText(mList.get(position).getName());
		// Reset on every bind because a recycled row may carry the colour of its previous
		// position.
		holder.nameTextView.setTextColor(mContext.getResources().getColor(
				mListView.isItemChecked(position) ? R.color.orange : R.color.black));
		return convertView;
	}

	class ViewHolder {
		TextView nameTextView;
	}
}
