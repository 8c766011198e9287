/*
 * Shows each brand's name in a recycled cell. The list is held by reference, so the owning screen
 * edits it, or swaps it with setModeData, and then notifies.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.ah.bean.BrandsResult;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * The brands chosen so far, one cell each; a tap on a cell removes it (the screen does that).
 */
public class BrandsManagerAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<BrandsResult.BrandsContentBean> mList = null;

	public BrandsManagerAdapter(Context context, List<BrandsResult.BrandsContentBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when a brand above is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The ViewHolder caches the name view, so recycled cells skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_manager_brands_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions only come below getCount, so the list is non-null here.
		holder.nameText.setText(mList.get(position).getName());
		return convertView;
	}

	/**
	 * Replaces the list; the caller notifies.
	 */
	public void setModeData(List<BrandsResult.BrandsContentBean> list) {
		mList = list;
	}

	class ViewHolder {
		TextView nameText;
	}
}
