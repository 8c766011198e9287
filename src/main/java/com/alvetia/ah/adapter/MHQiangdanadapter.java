/*
 * Binds a list of repair-order beans to rows of the mh_repairlistact_adapter layout, filling
 * avatar, status badge, deposit badge, name, distance, publish time and machinery from each bean.
 * Each row has two buttons that post a Message to the Handler given in the constructor or in
 * initHandler: what 1 for bt_reselect and what 2 for bt_qianyue, with the row's bean id in arg2.
 * The Handler must be set before any button is tapped, because onClick calls sendMessage on it
 * directly. Child views are looked up once per inflated row and kept in a ViewHolder stored as the
 * row's tag.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.MH_Driver_Repairlist_commentbean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;

import java.util.ArrayList;

public class MHQiangdanadapter extends BaseAdapter {
	Context context;
	ArrayList<MH_Driver_Repairlist_commentbean> myRepairlist;
	private Handler mHandler = null;
	/**
	 * Holds only the most recent click's Message; each click builds a fresh one before sending it.
	 */
	private Message message = null;
	/**
	 * Shared by all rows and overwritten on every bind, so it always holds the id of the last row
	 * drawn.
	 */
	private int id = 0;

	public MHQiangdanadapter(Context context,
			ArrayList<MH_Driver_Repairlist_commentbean> myRepairlist,
			Handler handler) {
		this.context = context;
		this.myRepairlist = myRepairlist;
		this.mHandler = handler;
	}

	public void initHandler(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public int getCount() {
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

		// A recycled row already carries its ViewHolder as its tag; only a new row is inflated and
		// searched with findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.mh_repairlistact_adapter, null);
			viewHolder.imageView = (CircleImageView) convertView
					.findViewById(R.id.wx_imageView2);
			viewHolder.rzText2 = (ImageView) convertView
					.findViewById(R.id.rzText2);
			viewHolder.nameText2 = (TextView) convertView
					.findViewById(R.id.nameText2);
			viewHolder.mh_iv_ifpay = (ImageView) convertView
					.findViewById(R.id.mh_iv_ifpay);
			viewHolder.distanceText = (TextView) convertView
					.findViewById(R.id.distanceText);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.timeText);
			viewHolder.wentimiaoshu = (TextView) convertView
					.findViewById(R.id.wentimiaoshu); // 问题描述
			viewHolder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
			viewHolder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
			viewHolder.iv3 = (ImageView) convertView.findViewById(R.id.iv3);
			viewHolder.bt_reselect = (Button) convertView
					.findViewById(R.id.bt_reselect);
			viewHolder.bt_qianyue = (Button) convertView
					.findViewById(R.id.bt_qianyue);
			viewHolder.cc = (LinearLayout) convertView.findViewById(R.id.cc);
			// These visibilities are set only when a row is inflated and are never changed in
			// getView, so every row keeps cc shown and the three icons hidden.
			viewHolder.cc.setVisibility(View.VISIBLE); // 显示
			viewHolder.iv1.setVisibility(View.GONE);
			viewHolder.iv2.setVisibility(View.GONE);
			viewHolder.iv3.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 图像
		String url = myRepairlist.get(position).getAvatar().toString().trim();
		// An avatar URL that is empty after trimming loads the local newlist_img drawable.
		// Otherwise the URL is loaded with pc_bjzl_tx as the placeholder, and dontAnimate stops
		// Glide's fade on reused image views.
		if (url != null && !"".equals(url)) {
			Glide.with(context).load(url).dontAnimate()
			.placeholder(R.drawable.pc_bjzl_tx).into(viewHolder.imageView);

		} else {
			Glide.with(context).load(R.drawable.newlist_img).dontAnimate()
			.into(viewHolder.imageView);
		}
		// The listeners capture the local copy itemId, not the field id. Reading the field at
		// click time would send the id of whichever row was bound last.
		id = myRepairlist.get(position).getId();
		// 每个条目的按钮发送自己条目的 id
		final int itemId = id;
		// Listeners are set again on every bind, so a recycled row's buttons replace the previous
		// row's listener and report the current row's id.
		viewHolder.bt_reselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				message = new Message();
				message.what = 1;
				message.arg2 = itemId;
				mHandler.sendMessage(message);

			}
		});
		viewHolder.bt_qianyue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				message = new Message();
				message.what = 2;
				message.arg2 = itemId;
				mHandler.sendMessage(message);

			}
		});
		// 状态
		if ("已完成".equals(myRepairlist.get(position).getOrder_status_str())) {
			// The order status text picks the badge: the completed text shows wxb_fnish, the
			// in-progress text shows wxb_doing, and an empty string hides it.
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
		// A deposit value of 0 hides the deposit badge and 1 shows it.
		if (myRepairlist.get(position).getDeposit() == 0) {
			viewHolder.mh_iv_ifpay.setVisibility(View.GONE);

		}
		if (myRepairlist.get(position).getDeposit() == 1) {
			viewHolder.mh_iv_ifpay.setVisibility(View.VISIBLE);
		}
		// 姓名
		if ("".equals(myRepairlist.get(position).getName())) {
			// Empty fields are set to "" explicitly so that text left over from a recycled row is
			// cleared.
			viewHolder.nameText2.setText("");
		} else {
			viewHolder.nameText2.setText(myRepairlist.get(position).getName());
		}
		// 距离
		if ("".equals(myRepairlist.get(position).getDistance())) {
			viewHolder.distanceText.setText("");

		} else {
			// The distance is wrapped as a sentence; for example a distance of "3.2" displays as
			// "距您3.2km".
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
		// 机型
		if ("".equals(myRepairlist.get(position).getMachinery())) {
			viewHolder.wentimiaoshu.setText("");
		} else {
			// The machinery text is placed in the wentimiaoshu view, which is the only
			// description-style field this layout fills.
			viewHolder.wentimiaoshu.setText(myRepairlist.get(position)
					.getMachinery());
		}

		return convertView;
	}

	/**
	 * Caches the child views found at inflation, so that binding a recycled row needs no
	 * findViewById calls.
	 */
	class ViewHolder {
		TextView nameText1;
		TextView rzText;
		TextView timeText;
		TextView addressText;
		TextView distanceText;
		CircleImageView imageView; // 头像
		TextView nameText2;
		ImageView rzText2;
		TextView wentimiaoshu;

		ImageView mh_iv_ifpay; // 定金

		ImageView iv1;
		ImageView iv2;
		ImageView iv3;
		Button bt_reselect;
		Button bt_qianyue;
		LinearLayout cc;
	}
}
