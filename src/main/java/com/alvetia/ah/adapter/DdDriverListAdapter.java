/*
 * Binds order list entries to one shared row layout that serves two roles, chosen by identity.
 * With identity 1 a row describes a grower's request: contact, work site, quote deadline,
 * description, quoted badge, grower certification and time text. With any other value it describes
 * a machine driver: name, operation type, cooperative, crops, booked badge and driver
 * certification. The same label and icon views are relabeled for each role. When isSave is passed
 * at construction, an extra status image is found and shown per entry. Distance and avatar are
 * filled the same way in both roles.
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
import com.alvetia.ah.bean.DdDriverListContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class DdDriverListAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<DdDriverListContentBean> mList = null;
	private LayoutInflater mFlater = null;
	/**
	 * Stays 0 until setIdentity is called, and 0 selects the driver branch in getView.
	 */
	private int identity = 0;
	/**
	 * Fixed at construction; only when it is true is iv_gq looked up and used.
	 */
	private boolean isSave = false;
	public DdDriverListAdapter(Context mContext,
			List<DdDriverListContentBean> mList, boolean isSave) {
		this.mContext = mContext;
		this.mList = mList;
		this.mFlater = LayoutInflater.from(mContext);
		this.isSave = isSave;
	}

	/**
	 * Changes the role for later binds only; rows already drawn are not refreshed.
	 */
	public void setIdentity(int identity) {
		this.identity = identity;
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
	public View getView(int position, View v, ViewGroup arg2) {
		ViewHolder holder = null;
		if (v == null) {
			holder = new ViewHolder();
			v = mFlater.inflate(R.layout.adapter_ddlist_item, null);
			holder.imageView = (CircleImageView) v.findViewById(R.id.imageView);
			holder.rzTextView = (TextView) v.findViewById(R.id.rzText);
			holder.nameTextView = (TextView) v.findViewById(R.id.nameText1);
			holder.distanceTextView = (TextView) v
					.findViewById(R.id.distanceText);
			holder.bjImageView = (ImageView) v.findViewById(R.id.bjImage);
			holder.timeTextView = (TextView) v.findViewById(R.id.timeText);
			holder.contentTextView = (TextView) v.findViewById(R.id.contentText);
			holder.addressTextView = (TextView) v.findViewById(R.id.addressText);
			holder.bjTimeTextView = (TextView) v.findViewById(R.id.bjTimeText);
			holder.address = (TextView) v.findViewById(R.id.address);
			// This label is found through the id class of me.weyye.library rather than the app's
			// own R.
			holder.bjTime = (TextView) v.findViewById(me.weyye.library.R.id.time);
			holder.icon_one = (ImageView) v.findViewById(R.id.icon_one);
			holder.icon_two = (ImageView) v.findViewById(R.id.icon_two);
			// iv_gq stays null when isSave is false, and the status block below runs under the
			// same flag.
			if(isSave){
				holder.iv_gq = (ImageView) v.findViewById(R.id.gqImage);
			}
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// Both branches set the name, icons, labels, badge and certification views, since a reused
		// row may still carry values from the other role.
		if (identity == 1) {// 农机所查看农户的列表
			holder.nameTextView.setText(mList.get(position).getContact());
			holder.icon_one.setBackgroundResource(R.drawable.dd_zydz);
			holder.icon_two.setBackgroundResource(R.drawable.dd_lb_bjjz);
			int quote = mList.get(position).getQuote();
			holder.address.setText("作业地点：");
			holder.bjTime.setText("报价截止：");
			holder.addressTextView.setText(mList.get(position).getAddress());
			holder.bjTimeTextView.setText(mList.get(position).getExpire_date());
			String description = mList.get(position).getDescription();
			// A null or empty description hides the text view instead of leaving a blank line.
			if (description != null && !"".equals(description)) {
				holder.contentTextView.setVisibility(View.VISIBLE);
				holder.contentTextView.setText(description);
			} else {
				holder.contentTextView.setVisibility(View.GONE);
			}
			
			// A quote value of 1 shows the quoted badge; any other value hides it.
			if (quote == 1) {
				holder.bjImageView.setVisibility(View.VISIBLE);
				holder.bjImageView.setBackgroundResource(R.drawable.dd_ybj);
			} else {
				holder.bjImageView.setVisibility(View.GONE);
			}
			// Certification status 0 hides the badge, and every other value shows it.
			if (mList.get(position).getGrower_certified_status() == 0) {
				holder.rzTextView.setVisibility(View.GONE);
			} else {
				holder.rzTextView.setVisibility(View.VISIBLE);
			}
			String time = mList.get(position).getTimemsg();
			holder.timeTextView.setText(time);
		} else {// 农户查看农机手列表
			holder.nameTextView.setText(mList.get(position).getName());
			holder.icon_one.setBackgroundResource(R.drawable.dd_worktype);
			holder.icon_two.setBackgroundResource(R.drawable.dd_hezuoshe);
			int ordered = mList.get(position).getOrdered();
			// An ordered value of 1 shows the booked badge; any other value hides it.
			if (ordered == 1) {
				holder.bjImageView.setVisibility(View.VISIBLE);
				holder.bjImageView.setBackgroundResource(R.drawable.dd_yiyuyue);
			} else {
				holder.bjImageView.setVisibility(View.GONE);
			}
			if (mList.get(position).getDriver_certified_status() == 0) {
				holder.rzTextView.setVisibility(View.GONE);
			} else {
				holder.rzTextView.setVisibility(View.VISIBLE);
			}
			holder.address.setText("作业类型：");
			holder.bjTime.setText("合作社：");
			holder.addressTextView.setText(mList.get(position)
					.getOperation_type());
			holder.bjTimeTextView.setText(mList.get(position).getCooperative());
			String description = mList.get(position).getCrop();
			if (description != null && !"".equals(description)) {
				holder.contentTextView.setVisibility(View.VISIBLE);
				holder.contentTextView.setText(description);
			} else {
				holder.contentTextView.setVisibility(View.GONE);
			}
		}
		if(isSave){
			int status = mList.get(position).getStatus();
			// Status 0 hides the image and 1 shows it; any other value leaves whatever visibility
			// the reused view already had.
			switch (status) {
			case 0:
				holder.iv_gq.setVisibility(View.GONE);
				break;
			case 1:
				holder.iv_gq.setVisibility(View.VISIBLE);
				break;
			}
		}
		String distance = mList.get(position).getDistance();
		// A distance of 3.5 is shown as 距您3.5公里, and a null or empty distance hides the view.
		if (distance != null && !distance.equals("")) {
			holder.distanceTextView.setVisibility(View.VISIBLE);
			holder.distanceTextView.setText("距您" + distance + "公里");
		} else {
			holder.distanceTextView.setVisibility(View.GONE);
		}

		// A non-empty avatar loads with the default head as its placeholder; otherwise the default
		// image is loaded directly.
		if (mList.get(position).getAvatar() != null
				&& !mList.get(position).getAvatar().equals("")) {
			Glide.with(mContext)
					.load(mList.get(position).getAvatar())
					.dontAnimate()
					.placeholder(R.drawable.pc_bjzl_tx)
					.into(holder.imageView);
		} else {
				Glide.with(mContext).load(R.drawable.pc_bjzl_tx).dontAnimate().into(holder.imageView);
		}
		return v;
	}

	
	class ViewHolder {
		CircleImageView imageView;
		TextView rzTextView;
		TextView nameTextView;
		TextView distanceTextView;
		ImageView bjImageView;
		TextView timeTextView;
		TextView contentTextView;
		TextView addressTextView;
		TextView bjTimeTextView;
		TextView address;
		TextView bjTime;
		ImageView icon_one;
		ImageView icon_two;
		ImageView iv_gq;
	}

	/**
	 * Appends to the held list without refreshing, so the caller must call notifyDataSetChanged.
	 */
	public void setModeData(List<DdDriverListContentBean> list) {
		this.mList.addAll(list);
	}

	/**
	 * Replaces the list reference without refreshing the rows.
	 */
	public void setNotifyData(List<DdDriverListContentBean> list) {
		this.mList = list;
	}

}
