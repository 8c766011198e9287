/*
 * Binds repair-record beans to rows of mh_repairlistact_adapter2, showing avatar, status and
 * deposit badges, name, distance, publish time, description, machinery and three media icons. The
 * rows have no buttons, and no Handler is involved. Data can be appended with setModeData or
 * replaced with setNotifyData. Neither call notifies the view, so the caller must call
 * notifyDataSetChanged afterwards for the list to redraw.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.MH_Driver_Repairlist_commentbean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;

import java.util.ArrayList;

/**
 * 我的维修记录adapter
 */

public class MHRepairListActAdapter extends BaseAdapter {
	Context context;
	/**
	 * The constructor stores the caller's list by reference, so setModeData grows that same
	 * ArrayList object.
	 */
	ArrayList<MH_Driver_Repairlist_commentbean> myRepairlist = null;

	public MHRepairListActAdapter(Context context,
			ArrayList<MH_Driver_Repairlist_commentbean> myRepairlist) {
		this.context = context;
		this.myRepairlist = myRepairlist;

	}

	private int wxb_identity = 0;

	public void setIdentity(int identity) {
		this.wxb_identity = identity;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never called for it.
		return myRepairlist == null ? 0 : myRepairlist.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.mh_repairlistact_adapter2, null);
			viewHolder.imageView = (CircleImageView) convertView
					.findViewById(R.id.wx_imageView2); // 头像
			viewHolder.rzText2 = (ImageView) convertView
					.findViewById(R.id.rzText2); // 完成 状态
			viewHolder.nameText2 = (TextView) convertView
					.findViewById(R.id.nameText2); // 姓名
			viewHolder.mh_iv_ifpay = (ImageView) convertView
					.findViewById(R.id.mh_iv_ifpay); // 是否支付
			viewHolder.mh_tv_alvetia = (TextView) convertView
					.findViewById(R.id.mh_tv_alvetia); // 机型
			viewHolder.distanceText = (TextView) convertView
					.findViewById(R.id.distanceText); // 距离
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.timeText); // 时间
			viewHolder.wentimiaoshu = (TextView) convertView
					.findViewById(R.id.wentimiaoshu); // 描述
			viewHolder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
			viewHolder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
			viewHolder.iv3 = (ImageView) convertView.findViewById(R.id.iv3);
			viewHolder.cc = (LinearLayout) convertView.findViewById(R.id.cc);
			// The cc block is hidden at inflation and never shown again by this adapter.
			viewHolder.cc.setVisibility(View.GONE);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 头像
		String url = myRepairlist.get(position).getAvatar().toString().trim();
		// An empty trimmed avatar URL loads newlist_img. Otherwise the URL loads with the
		// pc_bjzl_tx placeholder.
		if (url != null && !"".equals(url)) {
			Glide.with(context).load(url).dontAnimate()
					.placeholder(R.drawable.pc_bjzl_tx)
					.into(viewHolder.imageView);
		} else {
			Glide.with(context).load(R.drawable.newlist_img).dontAnimate()
					.into(viewHolder.imageView);
		}

		// 状态
		if ("已完成".equals(myRepairlist.get(position).getOrder_status_str())) {
			// Only the completed, in-progress and empty status texts change the badge.
			viewHolder.rzText2.setImageResource(R.drawable.wxb_fnish);
			viewHolder.rzText2.setVisibility(View.VISIBLE);
		}
		if ("进行中".equals(myRepairlist.get(position).getOrder_status_str())) {
			viewHolder.rzText2.setImageResource(R.drawable.wxb_doing);
			viewHolder.rzText2.setVisibility(View.VISIBLE);
		}
		if ("".equals(myRepairlist.get(position).getOrder_status_str())) {
			viewHolder.rzText2.setVisibility(View.GONE);
		}
		// 定金
		if (myRepairlist.get(position).getDeposit() == 0) {
			// A deposit of 0 hides the paid badge and 1 shows it.
			viewHolder.mh_iv_ifpay.setVisibility(View.GONE);

		}
		if (myRepairlist.get(position).getDeposit() == 1) {
			viewHolder.mh_iv_ifpay.setVisibility(View.VISIBLE);
		}
		// 姓名
		if ("".equals(myRepairlist.get(position).getName())) {
			viewHolder.nameText2.setText("");
		} else {
			viewHolder.nameText2.setText(myRepairlist.get(position).getName());
		}
		// 距离
		if ("".equals(myRepairlist.get(position).getDistance())) {
			viewHolder.distanceText.setText("");

		} else {
			// For example, a distance of "12" renders as "距您12km". An empty distance clears the
			// view.
			viewHolder.distanceText.setText("距您"
					+ myRepairlist.get(position).getDistance() + "km");

		}
		// 时间
		if ("".equals(myRepairlist.get(position).getPublished())) {
			viewHolder.timeText.setText("");
		} else {
			viewHolder.timeText.setText(myRepairlist.get(position)
					.getPublished());
		}
		
		// 描述
		viewHolder.wentimiaoshu.setText(myRepairlist.get(position).getDescription());
		// 机型
		if ("".equals(myRepairlist.get(position).getMachinery())) {
			// In this layout the machinery goes to mh_tv_alvetia, while wentimiaoshu above
			// receives the description unconditionally.
			viewHolder.mh_tv_alvetia.setText("");
		} else {
			viewHolder.mh_tv_alvetia.setText(myRepairlist.get(position)
					.getMachinery());
		}

		// Each media flag is treated as a count, and any value of 1 or more shows its icon: iv1
		// follows video, iv2 photo and iv3 voice. For example, have_photo 2, have_video 0 and
		// have_voice 0 show only iv2. Both branches set visibility, so recycled rows are reset.
		int imgph = myRepairlist.get(position).getHave_photo();
		int imgpv = myRepairlist.get(position).getHave_video();
		int imgpr = myRepairlist.get(position).getHave_voice();
		if (imgpv >= 1) {
			viewHolder.iv1.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv1.setVisibility(View.GONE);
		}
		if (imgph >= 1) {
			viewHolder.iv2.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv2.setVisibility(View.GONE);
		}
		if (imgpr >= 1) {
			viewHolder.iv3.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv3.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Stores the child views looked up when the row is inflated. It is reused through the row's
	 * tag.
	 */
	class ViewHolder {
		TextView nameText1;
		TextView rzText;
		TextView tv_income;
		TextView timeText;
		TextView addressText;
		TextView bjTimeText;
		TextView distanceText;
		CircleImageView imageView; // 头像
		TextView nameText2;
		ImageView rzText2;
		TextView tv_pingfen;
		TextView wentimiaoshu;

		TextView tv_juli;
		ImageView iv_mhimageviewname;
		ImageView mh_iv_ifpay; // 定金
		RatingBar rationgBar;
		TextView mh_tv_alvetia;
		ImageView iv1;
		ImageView iv2;
		ImageView iv3;
		LinearLayout cc;
	}

	/**
	 * Appends in place to the current list, so that list must be non-null or addAll throws.
	 */
	public void setModeData(
			ArrayList<MH_Driver_Repairlist_commentbean> myRepairlist2) {
		myRepairlist.addAll(myRepairlist2);

	}

	/**
	 * Swaps in a new list reference; later setModeData calls append to this new list. Passing null
	 * makes getCount return 0.
	 */
	public void setNotifyData(
			ArrayList<MH_Driver_Repairlist_commentbean> myRepairlist2) {
		myRepairlist = myRepairlist2;

	}
}
