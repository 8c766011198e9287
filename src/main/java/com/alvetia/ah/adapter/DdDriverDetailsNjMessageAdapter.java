/*
 * Fills list rows for machinery entries: each row shows a title with the unit count and, when the
 * entry has photos, a horizontal thumbnail strip whose taps open BigPhotoAct. The isDetails flag,
 * fixed at construction, picks where the title comes from and whether it is cut to one line. Views
 * are reused through a ViewHolder in the view tag, and each holder keeps one thumbnail adapter
 * that later binds refill.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.ah.activity.BigPhotoAct;
import com.alvetia.ah.bean.DdMachineriesContentBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.app.agricultural.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 农机详情dapter
 */
public class DdDriverDetailsNjMessageAdapter extends BaseAdapter {
	private Context mContext = null;
	/**
	 * Backing list; getCount treats null as empty.
	 */
	private List<DdMachineriesContentBean> mList = null;
	private LayoutInflater mInflater = null;
	private boolean isDetails = true;
	private Intent mIntent = null;

	public DdDriverDetailsNjMessageAdapter(Context mContext,
			List<DdMachineriesContentBean> list, boolean isDetails) {
		this.mContext = mContext;
		this.mList = list;
		this.mInflater = LayoutInflater.from(mContext);
		this.isDetails = isDetails;
		this.mIntent = new Intent();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// When the list is null this returns that null.
		return mList == null ? mList : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rebuilt on every getView call; the click listener uses the per-row reference captured below,
	 * not this field.
	 */
	private List<TopPictureContentBean> picList = null;
	@Override
	public View getView(final int postion, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.adapter_dd_driverdetails_njmessage_item,
					null);
			holder.nameTextView = (TextView) view.findViewById(R.id.nameText1);
			// In details mode the title is held to one line and ends with an ellipsis when it is
			// too long.
			if (isDetails) {
				holder.nameTextView.setSingleLine(true);
				holder.nameTextView.setEllipsize(TextUtils.TruncateAt.END);
			}
			holder.photoLinearLayout = (LinearLayout) view
					.findViewById(R.id.photoLinear);
			holder.view_attach = (RecyclerView) view
					.findViewById(R.id.view_attachment);
			// The strip is set up once per created view, since calling addItemDecoration again on
			// reuse would add the spacing again.
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			holder.view_attach.setLayoutManager(layoutManager);
			final int spacing = mContext.getResources().getDimensionPixelSize(
					com.example.library_tt.R.dimen.dp_8);
			SpaceItemDecoration itemDecoration = new SpaceItemDecoration(
					spacing);
			holder.view_attach.addItemDecoration(itemDecoration);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		String name;
		// Details mode shows getName. Otherwise brand, model and category are joined with no
		// separator, so brand A, model B and category C give ABC.
		if (isDetails) {
			name = mList.get(postion).getName();
		} else {
			name = mList.get(postion).getBrand_name()
					+ mList.get(postion).getModel()
					+ mList.get(postion).getCategory_name();
		}

		int number = mList.get(postion).getNumber();

		// The unit count is appended, so a name X with number 3 reads X(3台).
		holder.nameTextView.setText(name + "(" + number + "台)");

		final List<String> photo = mList.get(postion).getPhotos();
		picList = new ArrayList<TopPictureContentBean>();
		// Rows without photos hide the whole photo container, not just the RecyclerView.
		if (photo != null && photo.size() != 0) {
			holder.photoLinearLayout.setVisibility(View.VISIBLE);
			for (int j = 0; j < photo.size(); j++) {
				TopPictureContentBean bean = new TopPictureContentBean();
				bean.setThumb(photo.get(j));
				picList.add(bean);
			}
			
			// The thumbnail adapter is created on first use per holder and refilled through
			// setModeData afterwards.
			if (holder.adapter == null) {
				holder.adapter = new AttachmentGridAdapter(mContext, picList, 1);
				holder.view_attach.setAdapter(holder.adapter);
			} else {
				holder.adapter.setModeData(picList);
				holder.adapter.notifyDataSetChanged();
			}

			// keep this row's pictures for the click handler
			final List<TopPictureContentBean> rowPics = picList;
			// Reassigned on each bind so that a recycled row opens its current pictures; the
			// extras are the list, the tapped index and canEdit 1.
			holder.adapter.setOnItemClick(new MyItemClickListener() {
				
				@Override
				public void onItemClick(View view, int postion) {
					mIntent.putExtra("list", (Serializable) rowPics);
					mIntent.putExtra("position", postion);
					mIntent.putExtra("canEdit", 1);
					mIntent.setClass(mContext, BigPhotoAct.class);
					mContext.startActivity(mIntent);
				}
			});
		} else {
			holder.photoLinearLayout.setVisibility(View.GONE);
		}

		return view;
	}

	class ViewHolder {
		TextView nameTextView;
		LinearLayout photoLinearLayout;
		RecyclerView view_attach;
		AttachmentGridAdapter adapter = null;
	}
}
