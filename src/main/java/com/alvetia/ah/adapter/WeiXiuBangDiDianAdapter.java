/*
 * Supplies ListView rows for region beans, each row the shared one-line option layout showing the
 * bean's name. The row's TextView is stored as the view tag, so recycled rows skip findViewById.
 * setModeData swaps in another list by reference, without redrawing.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.ah.bean.WeiXiuBangDiDianContentBean;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * The regions of one level, by name.
 */
public class WeiXiuBangDiDianAdapter extends BaseAdapter {

	private List<WeiXiuBangDiDianContentBean> mList = null;
	private Context mContext = null;

	public WeiXiuBangDiDianAdapter(List<WeiXiuBangDiDianContentBean> list, Context context) {
		mList = list;
		mContext = context;
	}

	/**
	 * Replaces the list; the caller notifies.
	 */
	public void setModeData(List<WeiXiuBangDiDianContentBean> list) {
		// The list is not copied, so later edits by the caller appear on the next redraw.
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list, before any data is set, gives an empty list view.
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_cropvarieties_moban, null);
			nameText = (TextView) convertView.findViewById(R.id.nameText1);
			// Tagging the TextView itself stands in for a holder, since the row has only one view
			// to bind.
			convertView.setTag(nameText);
		} else {
			nameText = (TextView) convertView.getTag();
		}
		// getView is called only for positions below getCount, so mList is non-null here.
		nameText.setText(mList.get(position).getName());
		return convertView;
	}
}
