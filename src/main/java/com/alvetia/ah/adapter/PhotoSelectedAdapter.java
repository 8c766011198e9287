package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alvetia.app.agricultural.R;
import com.tt.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The album's pictures for PhotoSelectedAct, a mark on the ones chosen. mSelectedImage holds the
 * file paths of the pictures a screen has chosen, in the order of that screen's picture list; the
 * screens keep it in step with their lists and clear it before a new choice.
 */
public class PhotoSelectedAdapter extends BaseAdapter {

	public static List<String> mSelectedImage = new ArrayList<String>();

	private Context mContext = null;
	private List<ImageItem> mList = null;
	/** The paths chosen on the picking screen, not yet handed back. */
	private List<String> mChosen = null;

	public PhotoSelectedAdapter(Context context, List<ImageItem> list, List<String> chosen) {
		mContext = context;
		mList = list;
		mChosen = chosen;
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
			holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
			convertView.findViewById(R.id.item_image_grid_text).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageItem item = mList.get(position);
		String show = item.thumbnailPath != null && !"".equals(item.thumbnailPath) ? item.thumbnailPath : item.imagePath;
		Glide.with(mContext).load("file://" + show).override(200, 200).placeholder(R.drawable.newlist_img)
				.into(holder.image);
		holder.selected.setImageResource(mChosen.contains(item.imagePath) ? R.mipmap.pictures_selected
				: R.mipmap.picture_unselected);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		ImageView selected;
	}
}
