/*
 * Shows one comment's photo URLs as images in a RecyclerView and opens a full-screen pager when
 * one is tapped. onBindViewHolder loads each URL with Glide and attaches a click listener.
 * onClickEvent then wraps every URL in a map under the key url and starts
 * MyViewPagerDetailsActivity with that list and the tapped index.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.activity.MyViewPagerDetailsActivity;
import com.alvetia.app.agricultural.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价图片适配器
 */
public class MHDriverListActdetails_pingjia_hradapter extends
		RecyclerView.Adapter<MHDriverListActdetails_pingjia_hradapter.ViewHolder> {

	Context context;
	List<String> list;
	/**
	 * Rebuilt from list on every tap, so it matches the URLs as they are at that moment.
	 */
	private List<Map<String, Object>> mPicList = null;
	private Map<String, Object> mMap = null;
	private LayoutInflater mInflater;

	public MHDriverListActdetails_pingjia_hradapter(
			Context context, List<String> list) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		mPicList = new ArrayList<Map<String, Object>>();
	}

	@Override
	public int getItemCount() {
		// A null or empty list gives zero items, so onBindViewHolder never reads a null list.
		return null != list && list.size() != 0 ? list.size() : 0;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 绑定布局
		View view = mInflater.inflate(R.layout.adapter_dd_add_machinery,
				parent, false);
		// 创建ViewHolder
		ViewHolder myViewHolder = new ViewHolder(view);
		return myViewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		// 获取对应位置的图片路径
		String url = list.get(position);
		// Null or blank URLs show the default image instead of attempting a load.
		if (null == url || "".equals(url)) {
			// Glide加载图片
			Glide.with(context).load(R.drawable.newlist_img).dontAnimate().into(viewHolder.mImg);
		}else{
			// Glide加载图片
			Glide.with(context).load(list.get(position))
			.dontAnimate().into(viewHolder.mImg);
		}
		viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bound position is passed as the start index, so tapping the second photo
				// (position 1) opens the pager on index 1.
				onClickEvent(position, position);
			}
		});
	}

	// 监听图片点击事件
	private void onClickEvent(int clickPosition, int position) {
		if (mPicList != null) {
			// Clearing first keeps maps from earlier taps from piling up; two taps on a
			// three-photo list still send three entries.
			mPicList.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			mMap = new HashMap<String, Object>();
			mMap.put("url", list.get(i));
			mPicList.add(mMap);
		}
		Intent intent = new Intent();
		intent.putExtra("position", clickPosition);// 点击位置
		// The list is an ArrayList of HashMaps holding strings, all serializable, so it can travel
		// as a Serializable extra.
		intent.putExtra("list", (Serializable) mPicList);
		intent.putExtra("flag", "");
		intent.setClass(context, MyViewPagerDetailsActivity.class);
		context.startActivity(intent);
	}

	// 自定义ViewHolder
	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView mImg;

		public ViewHolder(View itemView) {
			super(itemView);
			mImg = (ImageView) itemView.findViewById(R.id.item_grida_image);
		}
	}
}
