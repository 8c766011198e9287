/*
 * Binds review comments to list rows, each showing the reviewer's avatar, name, time, star rating,
 * emoji-rendered text and a horizontal strip of photos. getView fills a ViewHolder1 from the
 * comment at the given position and passes that comment's photo URLs to a new
 * MHDriverListActdetails_pingjia_hradapter, which displays the photos and handles taps on them.
 * The comment list is read on every call, so setModeData and setNotifyData change what the next
 * refresh shows. Child views are looked up and the tag set only when showMoreComments is true,
 * because only that branch inflates a layout.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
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
import com.alvetia.ah.bean.MHDriverListActdetails_pingjia_bean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.CollapsibleTextView;
import com.alvetia.ah.custom.WeiXiuBangNoScrollViewGridView;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.app.agricultural.R;
import com.tt.toast.ShowMessage;

import java.util.ArrayList;
import java.util.List;

public class MHDriverListActdetails_pingjia_adapter extends BaseAdapter {
	ArrayList<MHDriverListActdetails_pingjia_bean.Comments>  myRepairlist=null;//评价列表
	boolean showMoreComments=false;
	/** 上下文 **/
	Context context ;
	/**
	 * Created once from the context in the constructor and reused for every inflate.
	 */
	private LayoutInflater inflater = null;
	/**
	 * span, yangAdapter and list only hold values from the latest getView call; each bind
	 * overwrites them.
	 */
	private Spannable span=null;
	private MHDriverListActdetails_pingjia_hradapter yangAdapter = null;
	private List<String> list=null;

	public MHDriverListActdetails_pingjia_adapter(Context context,ArrayList<MHDriverListActdetails_pingjia_bean.Comments>  myRepairlist,boolean showMoreComments) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.myRepairlist = myRepairlist;
		this.showMoreComments=showMoreComments;
	}
 
	@Override
	public int getCount() {
		return null ==myRepairlist? 0:myRepairlist.size(); 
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
	public View getView(int position, View convertView, ViewGroup parent) {
 			ViewHolder1 holder = null;
		if (convertView == null) {
			holder = new ViewHolder1();
			// The more-comments layout hides its grid view and shows the RecyclerView instead, so
			// in this layout the photos appear in the horizontal recycler.
			if(showMoreComments){//显示更多评论
				convertView = inflater.inflate(R.layout.adapter_dd_driver_more_comment_item, null);
				holder.imageViewall = (CircleImageView) convertView.findViewById(R.id.imageViewall);
				holder.nameText1 = (TextView) convertView.findViewById(R.id.nameText1);
				holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
				holder.rationgBar = (RatingBar) convertView.findViewById(R.id.rationgBar);
				holder.contentText = (CollapsibleTextView) convertView.findViewById(R.id.contentText);
				holder.gridView = (WeiXiuBangNoScrollViewGridView) convertView.findViewById(R.id.gridView);
				holder.gridView.setVisibility(View.GONE);
				holder.recyclerview = (RecyclerView) convertView.findViewById(R.id.recyclerview);
				holder.recyclerview.setVisibility(View.VISIBLE);
				/***设置item的间距***/
				holder.recyclerview.addItemDecoration(new SpaceItemDecoration(30));
				LinearLayoutManager manager = new LinearLayoutManager(context);
				// 设置布局管理器
				manager.setOrientation(LinearLayoutManager.HORIZONTAL);
				holder.recyclerview.setLayoutManager(manager);
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder1) convertView.getTag();
		}	// 头像
		// A null or empty avatar URL loads the default image; any other URL loads with a different
		// placeholder image shown while it downloads.
		if(myRepairlist.get(position).getAvatar() == null || myRepairlist.get(position).getAvatar().equals("")){
			Glide.with(context).load(R.drawable.newlist_img).dontAnimate().into(holder.imageViewall);
		}else{
			Glide.with(context).load(myRepairlist.get(position).getAvatar())
			.dontAnimate().placeholder(R.drawable.pc_bjzl_tx).into(holder.imageViewall);
		}
		// name
		holder.nameText1.setText(myRepairlist.get(position).getName());
		// 时间 
		holder.timeText.setText(myRepairlist.get(position).getComment_time());
		holder.rationgBar.setRating(myRepairlist.get(position).getRating());
		// SmileUtils turns emoji codes in the comment text into a spannable with images; if a
		// NullPointerException is thrown, the text view keeps what it showed before.
		try{
			span = SmileUtils.getSmiledText(context,myRepairlist.get(position).getContent());
			holder.contentText.setDesc(span, TextView.BufferType.SPANNABLE);
		}catch(NullPointerException e){
			
		}
		
		// A fresh photo adapter is built on each bind, so a recycled row shows only the current
		// comment's photos and not those of the comment it held before.
		list = myRepairlist.get(position).getPhotos();
		//设置Adatper
		yangAdapter = new MHDriverListActdetails_pingjia_hradapter(context, list);
		holder.recyclerview.setAdapter(yangAdapter);
		return convertView;
	}
 
	/**
	 * Appends to the current comment list, for example the next page; the current list must be
	 * non-null, since addAll is called on it directly.
	 */
	public void setModeData(ArrayList<MHDriverListActdetails_pingjia_bean.Comments> myRepairlist) {
		this.myRepairlist.addAll(myRepairlist);
	}
	/**
	 * Keeps the caller's list reference itself rather than a copy, so changes the caller makes
	 * afterwards appear on the next refresh.
	 */
	public void setNotifyData(ArrayList<MHDriverListActdetails_pingjia_bean.Comments>  myRepairlist) {
		this.myRepairlist = myRepairlist;
	}
	class ViewHolder1 {
		CircleImageView imageViewall;
		TextView nameText1;
		TextView timeText;
		RatingBar rationgBar;
		CollapsibleTextView contentText;
		WeiXiuBangNoScrollViewGridView gridView;
		RecyclerView recyclerview;
	}
	}
