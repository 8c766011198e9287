/*
 * Lists attachment groups in a vertical RecyclerView. Each row shows a title, optional text and a
 * horizontal strip of pictures driven by a nested AttachmentGridAdapter. Taps on the trailing add
 * slot and delete requests are posted to the caller's Handler as Messages carrying the row index.
 * Taps on real pictures open BigPhotoAct for a result, so the context must be an Activity.
 * setModeData only swaps the list, so the caller must still notify the adapter afterwards.
 */
package com.alvetia.ah.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.ah.activity.BigPhotoAct;
import com.alvetia.ah.bean.AttachmentContentBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.app.agricultural.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {

	/**
	 * Non-static inner class so it can read the adapter's context; each holder sets up its strip
	 * once with a horizontal layout and fixed spacing, so binding only swaps the strip's adapter.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		TextView tv_title = null;
		TextView tv_content = null;
		RecyclerView view = null;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			tv_content = (TextView) itemView.findViewById(R.id.tv_content);
			view = (RecyclerView) itemView.findViewById(R.id.view_attachment);
			//设置布局管理器
			LinearLayoutManager manager = new LinearLayoutManager(context);
			manager.setOrientation(LinearLayoutManager.HORIZONTAL);
			view.setLayoutManager(manager);

			int space = context.getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_5);
			SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
			view.addItemDecoration(itemDecoration);
		}

	}

	private LayoutInflater mInflater = null;
	private Context context = null;
	private List<AttachmentContentBean> mList = null;
	private List<TopPictureContentBean> mPicList = null;
	private Handler mHandler = null;
	/**
	 * One Intent is reused for every picture tap; its extras are overwritten on each launch.
	 */
	private Intent mIntent = null;
	private int canEdit = 0;

	public AttachmentAdapter(Context context, List<AttachmentContentBean> list,
							 Handler mHandler, int canEdit) {
		this.context = context;
		this.mList = list;
		mInflater = LayoutInflater.from(context);
		mIntent = new Intent();
		this.mHandler = mHandler;
		this.canEdit = canEdit;
	}


	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		String name = mList.get(position).getTitle();
		holder.tv_title.setText(name);
		String content = mList.get(position).getContent();
		if (content == null || content.equals("")) {
			holder.tv_content.setVisibility(View.GONE);
		} else {
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(content);
		}
		// mPicList is shared adapter state overwritten on every bind; a null picture list is shown
		// as empty but not stored back into the bean.
		mPicList = mList.get(position).getPicList();
		if (mPicList == null) {
			mPicList = new ArrayList<>();
		}
		// canEdit is passed through so the grid decides whether to show the add slot and the
		// delete buttons.
		final AttachmentGridAdapter adapter = new AttachmentGridAdapter(context, mPicList, canEdit);
		holder.view.setAdapter(adapter);
		holder.view.setNestedScrollingEnabled(false);
		holder.view.setHasFixedSize(true);
		adapter.setOnItemClick(new MyItemClickListener() {
			@Override
			public void onItemClick(View view, int postion) {
				// The list is re-read at click time because the shared mPicList may belong to
				// another row by now. An index equal to the list size is the add slot, e.g. index
				// 2 with two pictures; it posts what=0 with arg1 as the row.
				mPicList = mList.get(position).getPicList();
				if (mPicList == null || postion == mPicList.size()) {
					Message msg = new Message();
					msg.what = 0;
					msg.arg1 = position;
					mHandler.sendMessage(msg);
				} else {
					mIntent.putExtra("list", (Serializable) mPicList);
					mIntent.putExtra("position", postion);
					mIntent.putExtra("canEdit", canEdit);
					mIntent.putExtra("index", position);
					mIntent.setClass(context, BigPhotoAct.class);
					((Activity) context).startActivityForResult(mIntent, 0);
				}
			}
		});
		// Deletion is reported as what=1, with arg1 as the row index and arg2 as the picture index
		// inside that row.
		adapter.setOnDeleClick(new AttachmentGridAdapter.MyDeleClickListener() {
			@Override
			public void onDeleteClick(int positions) {
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = position;
				msg.arg2 = positions;
				mHandler.sendMessage(msg);
			}
		});

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_attachment, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	public void setModeData(List<AttachmentContentBean> list) {
		this.mList = list;
	}

}
