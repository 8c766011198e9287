/*
 * Binds a list of Masters entries to rows of mh_ddlistshifu_adapter, showing avatar, name, years
 * of experience and specialty. Tapping a row's image posts a Message with what 3, the master id in
 * arg1 and the row position in arg2. The Handler is supplied only through initHandler, so it must
 * be set before any tap. getList returns the live list, which the receiver can index with arg2.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.MHRepairshifuGuanli_bean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;

import java.util.ArrayList;

/**
 * 师父管理adapter
 */

public class MHRepairshifuGuanliAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MHRepairshifuGuanli_bean.Masters> list = null;
	private Handler mHandler = null;
	private Message message = null;

	public MHRepairshifuGuanliAdapter(Context context,
			ArrayList<MHRepairshifuGuanli_bean.Masters> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		// A null list and an empty list both report zero rows.
		return list == null || list.size() == 0 ? 0 : list.size();
	}
	public void initHandler(Handler handler) {
		this.mHandler = handler;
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
					R.layout.mh_ddlistshifu_adapter, null);
			viewHolder.imageView = (CircleImageView) convertView.findViewById(R.id.imageView);
			viewHolder.mh_tvshifu_name = (TextView) convertView
					.findViewById(R.id.mh_tvshifu_name);
			viewHolder.mh_tvshifu_years = (TextView) convertView
					.findViewById(R.id.mh_tvshifu_years);
			viewHolder.mh_tvshifu_jiang = (TextView) convertView
					.findViewById(R.id.mh_tvshifu_jiang);
			// This image id comes from the me.weyye.library R class, not the app's own R.
			viewHolder.image = (ImageView) convertView
					.findViewById(me.weyye.library.R.id.image);
			viewHolder.image.setVisibility(View.VISIBLE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null or empty avatar loads pc_bjzl_tx directly; otherwise the URL loads with that
		// drawable as the placeholder.
		if (list.get(position).getAvatar() != null
				&& !list.get(position).getAvatar().equals("")) {
			Glide.with(context).load(list.get(position).getAvatar())

					.dontAnimate().placeholder(R.drawable.pc_bjzl_tx).into(viewHolder.imageView);
			
		}else{
			Glide.with(context).load(R.drawable.pc_bjzl_tx).dontAnimate()
					.into(viewHolder.imageView);
		}
		viewHolder.mh_tvshifu_name.setText(list.get(position).getName());
		// For example, a seniority of 5 displays as "从业5年".
		viewHolder.mh_tvshifu_years.setText("从业"
				+ list.get(position).getSeniority() + "年");
		String jiang = list.get(position).getSpecialty();
		// A null or empty specialty shows the fallback text "暂未填写优势特长".
		if (jiang != null && !"".equals(jiang)) {

			viewHolder.mh_tvshifu_jiang.setText(jiang);

		} else {
			viewHolder.mh_tvshifu_jiang.setText("暂未填写优势特长");

		}

		viewHolder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id is read from the list at click time, not at bind time, so it comes from
				// whatever list is current at that position when the tap happens.
				int id = list.get(position).getId();
				message = new Message();
				message.arg1 = id;
				message.what = 3;
				message.arg2 = position; // 点击的条目位置
				mHandler.sendMessage(message);
			}
		});
		return convertView;
	}

	class ViewHolder {
		CircleImageView imageView;
		TextView mh_tvshifu_name;
		TextView mh_tvshifu_years;
		TextView mh_tvshifu_jiang;
		ImageView image;

	}

	public ArrayList<MHRepairshifuGuanli_bean.Masters> getList() {
		return list;
	}

	/**
	 * Replaces the list reference without notifying the view; the caller must call
	 * notifyDataSetChanged.
	 */
	public void setNotifyData(ArrayList<MHRepairshifuGuanli_bean.Masters> list) {
		this.list = list;
	}

}
