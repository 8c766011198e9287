/*
 * Shows report reasons as a single-choice list. The row at selectorPosition gets a checked image
 * and every other row an unchecked one; changeState moves the mark and redraws.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvetia.ah.bean.CommunityReportActbean;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class Community_ReportActAdapter extends BaseAdapter {
	List<CommunityReportActbean> mlist;
	Context mcontext;
	/**
	 * Defaults to 0, so the first row appears selected until changeState is called.
	 */
	private int selectorPosition;
	Handler mhandler;

	public Community_ReportActAdapter(Context context,
			List<CommunityReportActbean> list) {
		this.mcontext = context;
		this.mlist = list;

	}

	@Override
	public int getCount() {
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist != null ? mlist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position itself serves as the id.
		return mlist != null ? position : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		convertView = LayoutInflater.from(mcontext).inflate(
				R.layout.community_report_item, null);
		ImageView iv_image = (ImageView) convertView
				.findViewById(R.id.iv_image);
		TextView tv_context = (TextView) convertView
				.findViewById(R.id.tv_context);
		tv_context.setText(mlist.get(position).getName());
		if (selectorPosition == position) {
			iv_image.setBackgroundResource(R.mipmap.xc_ture);
		} else {
			iv_image.setBackgroundResource(R.mipmap.xc_fault);
		}
		return convertView;
	}

	/**
	 * Any int is accepted. A value outside the list leaves no row marked.
	 */
	public void changeState(int pos) {
		selectorPosition = pos;
		notifyDataSetChanged();
	}

	class ViewHolder {
		RadioButton radio_ok;
	}

	public List<CommunityReportActbean> getmList() {
		return mlist;
	}

}
