/*
 * Feeds a RecyclerView from a list of keyword beans. onCreateViewHolder inflates one row per
 * holder. onBindViewHolder writes the bean's keyword into the row and hangs a click listener on
 * it, which forwards the view and its position to the listener given through setOnItemClick. The
 * list is held by reference, so edits to it appear only after the caller notifies the adapter.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.ah.bean.CommunityQueryBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * The hot search words, laid out in a grid by the screen.
 */
public class CommunityQueryHotAdapter extends RecyclerView.Adapter<CommunityQueryHotAdapter.ViewHolder> {

	private LayoutInflater inflater = null;
	private List<CommunityQueryBean> mList = null;
	/**
	 * Null until setOnItemClick is called; taps are ignored while it is null.
	 */
	private MyItemClickListener clickListener;

	public CommunityQueryHotAdapter(Context context, List<CommunityQueryBean> list) {
		inflater = LayoutInflater.from(context);
		mList = list;
	}

	public void setOnItemClick(MyItemClickListener click) {
		clickListener = click;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView attaches the row itself; the parent is
		// still passed so the layout's own width and height params are applied.
		return new ViewHolder(inflater.inflate(R.layout.adapter_community_query_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.tv_content.setText(mList.get(position).getKeyword());
		// A fresh listener is set on each bind because holders are reused for other positions. The
		// field is read at tap time, so a listener set after binding still receives taps.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onItemClick(v, position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can be built before any data arrives.
		return mList == null ? 0 : mList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_content;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_content = (TextView) itemView.findViewById(R.id.tv_content);
		}
	}
}
