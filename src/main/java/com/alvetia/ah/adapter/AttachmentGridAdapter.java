/*
 * Shows one row's pictures as tiles, optionally followed by a trailing placeholder tile that
 * serves as the add slot. The tile count, the placeholder and the delete buttons all depend on
 * canEdit and limit. Each tile loads its image with Glide from the local file first, then the URL,
 * then the thumbnail. Clicks go to listeners set beforehand and report only the tile position.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class AttachmentGridAdapter extends RecyclerView.Adapter<AttachmentGridAdapter.ViewHolder> {

	public class ViewHolder extends RecyclerView.ViewHolder {

		ImageView iv_photo = null;
		RelativeLayout rl_delete = null;

		public ViewHolder(View itemView) {
			super(itemView);
			iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
			rl_delete = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
		}
	}

	private List<TopPictureContentBean> mList = null;
	private LayoutInflater mInflater = null;
	private Context context = null;
	private MyItemClickListener clickListener = null;
	private MyDeleClickListener deleListener = null;
	/**
	 * Picture count at which no add slot is appended; defaults to one.
	 */
	private int limit = 1;
	private int canEdit = 0;
	/**
	 * Chooses the tile layout; it is read only when view holders are created, so it must be set
	 * before that.
	 */
	private int flag = 0;

	public AttachmentGridAdapter(Context context, List<TopPictureContentBean> mList, int canEdit) {
		this.context = context;
		this.mList = mList;
		this.canEdit = canEdit;
		mInflater = LayoutInflater.from(context);
	}

	public void setOnItemClick(MyItemClickListener click) {
		this.clickListener = click;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setOnDeleClick(MyDeleClickListener click) {
		this.deleListener = click;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		if (flag == 1) {
			view = mInflater.inflate(R.layout.item_attachment_comment, parent, false);
		} else {
			view = mInflater.inflate(R.layout.item_attachment_grid, parent, false);
		}
		return new ViewHolder(view);
	}

	@Override
	public void onViewRecycled(ViewHolder holder) {
		super.onViewRecycled(holder);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Listeners below capture the bind position, so they report the index a tile had when last
		// bound.
		holder.rl_delete.setTag(position);
		// A click handler is attached only if a listener exists at bind time.
		if (clickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickListener.onItemClick(view, position);
				}
			});
		}
		// Placeholder case: an empty list, or the slot one past the last picture when canEdit is
		// 0. With three pictures, canEdit 0 and limit five, position 3 shows the placeholder.
		if (mList.size() == 0 || (position == mList.size() && canEdit == 0)) {
			holder.iv_photo.setBackgroundResource(0);
			Glide.with(context).load(R.drawable.dd_jiqitupian).into(holder.iv_photo);
			holder.rl_delete.setVisibility(View.GONE);
		} else {
			String localPath = mList.get(position).getLocalPath();
			String picPath = mList.get(position).getUrl();
			if (picPath == null || picPath.equals("")) {
				picPath = mList.get(position).getThumb();
			}
			// The delete button appears only for canEdit values 0 and 2.
			if (canEdit != 0 && canEdit != 2) {
				holder.rl_delete.setVisibility(View.GONE);
			} else {
				holder.rl_delete.setVisibility(View.VISIBLE);
			}
			if (localPath != null && !"".equals(localPath)) {
				holder.iv_photo.setBackgroundResource(0);
				Glide.with(context).load("file://" + localPath).crossFade().into(holder.iv_photo);
			} else if (picPath != null && !"".equals(picPath)) {
				holder.iv_photo.setBackgroundResource(0);
				Glide.with(context).load(picPath).error(R.drawable.nodata).placeholder(R.drawable.newlist_img).into(holder.iv_photo);
			} else {
				// No usable path, so the default image is shown.
				Glide.with(context).load(R.drawable.newlist_img).crossFade().into(holder.iv_photo);
			}
		}
		holder.rl_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (deleListener != null) {
					deleListener.onDeleteClick(position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// Adds one slot for the placeholder only when canEdit is 0 and the size differs from
		// limit. With limit 1, no pictures gives one item (the placeholder), and one picture gives
		// one item with no add slot.
		return canEdit == 0 && mList.size() != limit ? (mList == null ? 0 : mList.size() + 1) : (mList == null ? 0 : mList.size());
	}

	public void setModeData(List<TopPictureContentBean> list) {
		this.mList = list;
	}

	public interface MyDeleClickListener {

		void onDeleteClick(int position);

	}
}
