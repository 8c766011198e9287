/*
 * Adapts a list of MallTypeBean to rows that show each getN name, with one selected position. Rows
 * are inflated once and reuse the name TextView stored in their tag. setSelectedPosition redraws
 * so that only that row turns orange.
 */
package com.alvetia.ah.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * One level of the mall's categories, by name; the chosen one is orange.
 */
public class CategoryFragmentAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<MallTypeBean> mList = null;
	/**
	 * -1 matches no position, so no row is highlighted until one is chosen.
	 */
	private int mSelectedPosition = -1;

	public CategoryFragmentAdapter(Context context, List<MallTypeBean> list) {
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
		TextView nameText;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_vshop_filter_item, null);
			// The layout's header part is hidden for every row of this adapter.
			convertView.findViewById(R.id.header).setVisibility(View.GONE);
			nameText = (TextView) convertView.findViewById(R.id.name);
			// The name TextView is kept as the tag, so a recycled row skips findViewById.
			convertView.setTag(nameText);
		} else {
			nameText = (TextView) convertView.getTag();
		}
		nameText.setText(mList.get(position).getN());
		nameText.setTextColor(mContext.getResources().getColor(
				position == mSelectedPosition ? R.color.orange : R.color.black));
		return convertView;
	}
}
