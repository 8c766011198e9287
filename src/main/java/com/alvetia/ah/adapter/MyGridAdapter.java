/*
 * Supplies grid cells for a post's photo beans. Each cell inflates one layout and keeps its
 * ImageView directly in the view tag. Glide loads the bean's photo URL into it, centre-cropped,
 * with a placeholder shown until the photo arrives. setData only swaps the reference, so the
 * screen does not change until a redraw.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.FriendPhotosBean;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * The photos of a friend-circle post, in a grid.
 */
public class MyGridAdapter extends BaseAdapter {

	private List<FriendPhotosBean> mList = null;
	private Context mContext = null;

	public MyGridAdapter(List<FriendPhotosBean> list, Context context) {
		mList = list;
		mContext = context;
	}

	/**
	 * Swaps the photos; the caller notifies.
	 */
	public void setData(List<FriendPhotosBean> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list, for example before setData is called, gives an empty grid.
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
		ImageView image;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_item_published_grida, null);
			image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			// The ImageView itself is the tag; a holder class is not needed for a single view.
			convertView.setTag(image);
		} else {
			image = (ImageView) convertView.getTag();
		}
		// Glide runs on every bind, and a load into a recycled ImageView replaces that view's
		// earlier request, so fast scrolling does not leave an older photo in the wrong cell.
		Glide.with(mContext).load(mList.get(position).getPhoto_url()).placeholder(R.drawable.newlist_img)
				.centerCrop().into(image);
		return convertView;
	}
}
