/*
 * Supplies grid cells for image buckets, reusing the picture-grid layout with its selection mark
 * hidden. Each cell shows the bucket's name with its count in brackets. The cover comes from the
 * bucket's first image: its thumbnail path when there is one, else its full image path. Glide
 * loads the cover as a local file URI, showing a placeholder meanwhile.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.app.agricultural.R;
import com.tt.bean.ImageBucket;
import com.tt.bean.ImageItem;

import java.util.List;

/**
 * The phone's photo albums: the first picture of each as its cover, its name and its count.
 */
public class MyPhonePhotoAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<ImageBucket> mList = null;

	public MyPhonePhotoAdapter(Context context, List<ImageBucket> list) {
		mContext = context;
		mList = list;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_item_image_grid, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.text = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			// The selection mark is hidden only at inflation; recycled cells keep it hidden
			// because nothing here shows it again.
			convertView.findViewById(R.id.isselected).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageBucket bucket = mList.get(position);
		// For example, a bucket named Camera holding 12 images reads Camera(12).
		holder.text.setText(bucket.bucketName + "(" + bucket.count + ")");
		String cover = "";
		if (bucket.imageList != null && bucket.imageList.size() != 0) {
			ImageItem item = bucket.imageList.get(0);
			// A null or empty thumbnail path falls back to the full image path, so an album
			// without thumbnails still gets a cover.
			cover = item.thumbnailPath != null && !"".equals(item.thumbnailPath) ? item.thumbnailPath : item.imagePath;
		}
		Glide.with(mContext).load("file://" + cover).placeholder(R.drawable.newlist_img).into(holder.image);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView text;
	}
}
