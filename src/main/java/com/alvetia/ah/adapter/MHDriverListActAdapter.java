/*
 * Binds a list of repair-shop records to Android list rows, one inflated row per record showing
 * name, certification badge, avatar, rating, founding date, distance, brands and categories. The
 * list reference comes from the constructor and can later be extended with setModeData or replaced
 * with setNotifyData. getCount and getView both read whichever list is current, so a refresh after
 * either call shows the change. Rows are reused through a ViewHolder kept as the view's tag, and
 * getView rewrites the row's fields on each bind.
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

public class MHDriverListActAdapter extends BaseAdapter {
	private int wxb_identity = 0;
	ArrayList<MH_Driver_Repairlist_commentbean>  myRepairlist=null;
	boolean isDetailed = false;
	/** 上下文 **/
	Context context ;
	public MHDriverListActAdapter(Context context,ArrayList<MH_Driver_Repairlist_commentbean>  myRepairlist,boolean isDetailed) {
		this.context = context;
		this.myRepairlist = myRepairlist;
		this.isDetailed = isDetailed;
	}
	public void setIdentity(int identity) {
		wxb_identity = identity;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows and getView never reads
		// it.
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
		ViewHolder holder = null;
		// Only a freshly inflated row looks up its child views; a recycled row reuses the holder
		// saved with setTag, so findViewById runs once per inflated view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mh_driverlistact_adapter, null);
			holder.iv_mhimageviewname = (ImageView) convertView.findViewById(R.id.iv_mhimageviewname);
			holder.nameText1 = (TextView) convertView.findViewById(R.id.nameText1);
			holder.rzText = (TextView) convertView.findViewById(R.id.rzText);
			holder.rationgBar = (RatingBar) convertView.findViewById(R.id.rationgBar);
			holder.tv_pingfen = (TextView) convertView.findViewById(R.id.tv_pingfen);
			holder.tv_income = (TextView) convertView.findViewById(R.id.tv_income);
			holder.tv_juli = (TextView) convertView.findViewById(R.id.tv_juli);
			holder.addressText = (TextView) convertView.findViewById(R.id.addressText);
			holder.bjTimeText = (TextView) convertView.findViewById(R.id.bjTimeText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText1.setText(myRepairlist.get(position).getName()); 
		int garage_certified_status = myRepairlist.get(position).getGarage_certified_status();
		// Status 10 hides the certified badge and 20 shows it; any other value leaves whatever
		// visibility the recycled row already had.
		if(garage_certified_status == 10){//未认证
			holder.rzText.setVisibility(View.GONE);
		}else if(garage_certified_status ==20){//已认证
			holder.rzText.setVisibility(View.VISIBLE);
		}
		//Glide图片加载
		String avatar = myRepairlist.get(position).getAvatar() == null ? null : myRepairlist.get(position).getAvatar().toString().trim();
		// A null or blank avatar loads the bundled default image; any other value is loaded as a
		// URL, with that same image as placeholder while it downloads.
		if (avatar == null ||  "".equals(avatar)) {
			Glide.with(context).load(R.drawable.newlist_img) .dontAnimate().into(holder.iv_mhimageviewname);
		} else {
			Glide.with(context).load(avatar) 
			.dontAnimate().placeholder(R.drawable.newlist_img).into(holder.iv_mhimageviewname);
		}
		holder.rationgBar.setRating(myRepairlist.get(position).getRating());
		// The text score is half the rating-bar value followed by 分, so a rating of 8 shows a
		// score of 4.
		holder.tv_pingfen.setText(myRepairlist.get(position).getRating()/2+"分");
		// Only an exact empty string clears the founding line; any other value is shown with 成立于
		// in front.
		if("".equals(myRepairlist.get(position).getFounded_in())){
			holder.tv_income.setText("");
		}else{
			holder.tv_income.setText("成立于"+myRepairlist.get(position).getFounded_in());
		}
		// A missing distance is shown as 0公里 rather than leaving the text empty.
		if(null == myRepairlist.get(position).getDistance()){
			holder.tv_juli.setText("0公里");
		}else{
			holder.tv_juli.setText(myRepairlist.get(position).getDistance()+"公里");
		}
		
		
		holder.addressText.setText(myRepairlist.get(position).getBrands());
		holder.bjTimeText.setText(myRepairlist.get(position).getCategories());
		
		return convertView;
	}
	/**
	 * Appends to the current list, for example a further page of results; the current list must be
	 * non-null, since addAll is called on it directly.
	 */
	public void setModeData(ArrayList<MH_Driver_Repairlist_commentbean> myRepairlist) {
		this.myRepairlist.addAll(myRepairlist);
	}
	/**
	 * Stores the caller's list reference itself rather than a copy, so later changes the caller
	 * makes to that list show up on the next refresh.
	 */
	public void setNotifyData(ArrayList<MH_Driver_Repairlist_commentbean>  myRepairlist) {
		this.myRepairlist = myRepairlist;
	}
	/**
	 * Cached on each inflated row with setTag, so the child lookups in getView happen only once
	 * per row.
	 */
	class ViewHolder {
		TextView rzText;
		TextView tv_pingfen;
		TextView tv_income;
		TextView tv_juli;
		CircleImageView imageView;
		TextView nameText1;
		TextView timeText;
		TextView nameText2;
		RatingBar rationgBar;
		TextView distanceText;
		TextView addressText;
		TextView bjTimeText;
		TextView wentimiaoshu;
		ImageView iv1;
		ImageView iv2;
		ImageView iv3;
		ImageView rzText2;
		ImageView mh_iv_ifpay;
		ImageView iv_mhimageviewname;
		LinearLayout cc;
		
	}
	}
