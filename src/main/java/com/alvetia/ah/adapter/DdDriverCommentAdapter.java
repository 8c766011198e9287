/*
 * Binds driver comment records to list rows: each row shows the commenter's avatar, name, a star
 * rating, the time and the text, plus a horizontal strip of photo thumbnails when the comment has
 * photos. The isMore flag, fixed at construction, picks the row layout and the text widget for
 * every row: a collapsible view with emoticons, or a plain TextView. Row views are reused through
 * a ViewHolder kept in the view tag, and each holder's thumbnail adapter is created once and
 * refilled on later binds. Tapping a thumbnail opens BigPhotoAct with that row's pictures and the
 * tapped index.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.alvetia.ah.activity.BigPhotoAct;
import com.alvetia.ah.bean.DdCommentsContentBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.CollapsibleTextView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.app.agricultural.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 农机手评论adapter
 */
public class DdDriverCommentAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list, held by reference; getCount treats null as empty.
	 */
	private List<DdCommentsContentBean> mList = null;
	private LayoutInflater inflater = null;
	private boolean isMore = false;
	private Spannable span;
	private List<TopPictureContentBean> picList= null;
	/**
	 * One Intent is reused for every thumbnail tap; its extras are overwritten before each launch.
	 */
	private Intent mIntent = null;

	public DdDriverCommentAdapter(Context context,
			List<DdCommentsContentBean> mList, boolean isMore) {
		this.context = context;
		this.mList = mList;
		this.inflater = LayoutInflater.from(context);
		this.isMore = isMore;
		this.mIntent = new Intent();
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
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup arg2) {
		ViewHolder holder = null;
		if (v == null) {
			holder = new ViewHolder();
			// Only the text widget that matches isMore is looked up, and the other holder field
			// stays null; the fill step below branches on the same flag.
			if (isMore) {
				v = inflater.inflate(
						R.layout.adapter_dd_driver_more_comment_item, null);
				holder.contentView = (CollapsibleTextView) v
						.findViewById(R.id.contentText);
			} else {
				v = inflater.inflate(R.layout.adapter_dd_driver_comment_item,
						null);
				holder.contentTextView = (TextView) v
						.findViewById(R.id.contentText);
			}
			holder.imageView = (CircleImageView) v
					.findViewById(R.id.imageViewall);
			holder.nameTextView = (TextView) v.findViewById(R.id.nameText1);
			holder.timeTextView = (TextView) v.findViewById(R.id.timeText);
			holder.ratingBar = (RatingBar) v.findViewById(R.id.rationgBar);
			holder.view_attachment = (RecyclerView) v
					.findViewById(R.id.view_attachment);
			// The layout manager and spacing decoration are set only when the row view is first
			// created, because repeating addItemDecoration on a reused view would stack extra
			// spacing.
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			holder.view_attachment.setLayoutManager(layoutManager);
			final int spacing = context.getResources().getDimensionPixelSize(
					com.example.library_tt.R.dimen.dp_8);
			SpaceItemDecoration itemDecoration = new SpaceItemDecoration(
					spacing);
			holder.view_attachment.addItemDecoration(itemDecoration);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		String imageUrl = mList.get(position).getAvatar();
		String name = mList.get(position).getContact();
		// The stored rating is halved for the bar, so a stored 8 shows as 4 stars.
		final float rating = mList.get(position).getRating() / 2.0F;
		String time = mList.get(position).getComment_time();
		String content = mList.get(position).getContent();

		// A null or empty avatar URL falls back to the bundled default head image.
		if (imageUrl != null && !imageUrl.equals("")) {
			Glide.with(context).load(imageUrl).dontAnimate()
					.into(holder.imageView);
		} else {
			Glide.with(context).load(R.drawable.pc_grzy_tx)
					.into(holder.imageView);
		}
		holder.nameTextView.setText(name);
		holder.ratingBar.setRating(rating);
		holder.timeTextView.setText(time);
		if (isMore) {
			span = SmileUtils.getSmiledText(context, content);
			holder.contentView.setDesc(span,
					TextView.BufferType.SPANNABLE);
		} else {
			holder.contentTextView.setText(content);
		}

		List<String> list = mList.get(position).getPhotos();
		// Without photos the strip is hidden, so a reused row does not keep showing the previous
		// row's thumbnails.
		if (list != null && list.size() != 0) {
			holder.view_attachment.setVisibility(View.VISIBLE);
			picList = new ArrayList<TopPictureContentBean>();
			for (int i = 0; i < list.size(); i++) {
				TopPictureContentBean bean = new TopPictureContentBean();
				bean.setThumb(list.get(i));
				picList.add(bean);
			}

			// The holder's thumbnail adapter is built on the first bind that has photos; later
			// binds of the same view pass the new list through setModeData and refresh it.
			if (holder.adapter == null) {
				holder.adapter = new AttachmentGridAdapter(context, picList, 1);
				holder.view_attachment.setAdapter(holder.adapter);
			} else {
				holder.adapter.setModeData(picList);
				holder.adapter.notifyDataSetChanged();
			}

			// keep this row's pictures for the click handler
			final List<TopPictureContentBean> rowPics = picList;
			// The listener is replaced on every bind so that a recycled row opens its own
			// pictures, not those of the row it showed before.
			holder.adapter.setOnItemClick(new MyItemClickListener() {
				
				@Override
				public void onItemClick(View view, int postion) {
					// BigPhotoAct receives the picture list, the tapped index and canEdit set to
					// 1.
					mIntent.putExtra("list", (Serializable) rowPics);
					mIntent.putExtra("position", postion);
					mIntent.putExtra("canEdit", 1);
					mIntent.setClass(context, BigPhotoAct.class);
					context.startActivity(mIntent);
				}
			});
		} else {
			holder.view_attachment.setVisibility(View.GONE);
		}

		return v;
	}

	public List<DdCommentsContentBean> getmList() {
		return mList;
	}

	class ViewHolder {
		CircleImageView imageView;
		TextView nameTextView;
		RatingBar ratingBar;
		TextView timeTextView;
		TextView contentTextView;
		CollapsibleTextView contentView;
		RecyclerView view_attachment;
		AttachmentGridAdapter adapter = null;
	}

	/**
	 * Appends to the held list. Neither this method nor setNotifyData calls notifyDataSetChanged,
	 * so the caller has to.
	 */
	public void setModeData(List<DdCommentsContentBean> list) {
		this.mList.addAll(list);
	}

	/**
	 * Swaps in the given list by reference, and later setModeData calls append to that list.
	 */
	public void setNotifyData(List<DdCommentsContentBean> list) {
		this.mList = list;
	}

}
