/*
 * Lists quote entries with the contact, address, description, distance, expiry date, certification
 * badge and avatar. The flag given to setIndex decides which layout a new row inflates.
 * "driver_yes" rows also show the quote time, message and price, plus a button that deletes or
 * cancels the quote. A click on that button is not handled here: it is sent to the Handler as a
 * Message whose what is 0 for delete and 1 for cancel, with the row position in arg1 and the quote
 * id in arg2. setIndex must be called before the first rows are built, because the flag is read
 * when rows inflate.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.DdQuotesContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class DdBjAdapter extends BaseAdapter{
	private Context mContext = null;
	private List<DdQuotesContentBean> mList = null;
	private LayoutInflater mInInflater = null;
	private int index = 0;
	private int identity = 1;
	/**
	 * Read both when a row inflates and on every bind; the known values are "driver_yes" and
	 * "driver_no".
	 */
	private String flag = "";
	private Handler mHandler = null;
	
	public DdBjAdapter(Context context,List<DdQuotesContentBean> list,Handler handler){
		mContext = context;
		mList = list;
		mInInflater = LayoutInflater.from(context);
		mHandler = handler;
	}
	
	/**
	 * 设置身份
	 * @param i
	 */
	public void setIndex(int i,int identity,String flag){
		// Changing the flag after rows exist does not re-inflate recycled views, so those rows
		// keep the layout they were built with.
		index = i;
		this.identity = identity;
		this.flag = flag;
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		
		if(view == null){
			holder = new ViewHolder();
			
			// "driver_yes" inflates the offer layout with quote time, status, price and two
			// buttons, while "driver_no" inflates the plain list layout with a time field.
			if(flag.equals("driver_yes")){
				view = mInInflater.inflate(R.layout.adapter_dd_alreadyoffer_item, null);
				holder.ddTextView = (TextView) view.findViewById(R.id.tv_number);
				holder.ztTextView = (TextView) view.findViewById(R.id.tv_waitqian);
				holder.priceTextView = (TextView) view.findViewById(R.id.tv_price);
				holder.sureButton = (Button) view.findViewById(R.id.sureB);
				holder.cancelButton = (Button) view.findViewById(R.id.cancelB);
			}else if(flag.equals("driver_no")){
				view = mInInflater.inflate(R.layout.adapter_ddlist_item, null);
				holder.timeTextView = (TextView) view.findViewById(R.id.timeText);
			}
			
			// These views are present in both layouts; the name and expiry texts are looked up
			// inside the common layout.
			holder.commonLinear = (LinearLayout) view.findViewById(R.id.commonLayout);
			holder.contentTextView = (TextView) view.findViewById(R.id.contentText);
			holder.bjTextView = (TextView) holder.commonLinear.findViewById(R.id.bjTimeText);
			holder.locationTextView = (TextView) view.findViewById(R.id.addressText);
			holder.imageView = (CircleImageView) view.findViewById(R.id.imageView);
			holder.nameTextView = (TextView) holder.commonLinear.findViewById(R.id.nameText1);
			holder.distanceTextView = (TextView) view.findViewById(R.id.distanceText);
			holder.rzTextView = (TextView) view.findViewById(R.id.rzText);
			
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		holder.nameTextView.setText(mList.get(position).getContact());
		holder.locationTextView.setText(mList.get(position).getAddress());
		holder.contentTextView.setText(mList.get(position).getDescription());
		holder.distanceTextView.setText("距您" + mList.get(position).getDistance() + "公里");
		holder.bjTextView.setText(mList.get(position).getExpire_date());
		int status = mList.get(position).getGrower_certified_status();
		
		// Status 0 hides the certified label and 1 shows it.
		switch(status){
			//未认证
		case 0:
			holder.rzTextView.setVisibility(View.GONE);
			break;
			//已认证
		case 1:
			holder.rzTextView.setVisibility(View.VISIBLE);
			break;
		}
		
		//显示农户头像
		String avatar = mList.get(position).getAvatar();
		// A null or empty avatar loads the default drawable; otherwise the URL is loaded with that
		// drawable as placeholder. dontAnimate avoids a fade on the circular image.
		if((avatar == null || avatar.equals(""))){
			Glide.with(mContext)
			.load(R.drawable.pc_bjzl_tx)
			.dontAnimate()
			.into(holder.imageView);
		}else{
			Glide.with(mContext)
			.load(avatar)
			.dontAnimate()
			.placeholder(R.drawable.pc_bjzl_tx)
			.into(holder.imageView);
		}
		// The quote fields and the action button exist only in the offer layout, so they are bound
		// only for "driver_yes".
		if(flag.equals("driver_yes")){
			holder.ddTextView.setText("报价时间：" + mList.get(position).getQuote_time());
			holder.ztTextView.setText(mList.get(position).getQuote_msg());
			holder.priceTextView.setText("" + mList.get(position).getPrice());
			
			// The confirm button is always hidden; only the delete or cancel button is shown.
			holder.sureButton.setVisibility(View.GONE);
			// Button 0 labels the action "删除" and 1 labels it "取消"; the value is captured for the
			// click listener below.
			final int button = mList.get(position).getButton();
			switch(button){
			//删除
			case 0:
				holder.cancelButton.setText("删除");
				break;
			//取消
			case 1:
				holder.cancelButton.setText("取消");
				break;
			}
			
			holder.cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							//获取要取消操作的ID
							int id = mList.get(position).getId();
							// For example, a cancel on row 3 whose quote id is 42 sends what=1,
							// arg1=3, arg2=42. A new Message starts with what 0, so any other
							// button value arrives as a delete.
							Message message = new Message();
							switch(button){
							//删除
							case 0:
								message.what = 0;
								break;
							//取消
							case 1:
								message.what = 1;
								break;
							}
							message.arg1 = position;
							message.arg2 = id;
							mHandler.sendMessage(message);
						}
					});
		}
		return view;
	}
	
	/**
	 * 添加数据
	 * @param list 
	 */
	public void setModeData(List<DdQuotesContentBean> list){
		// Appends to the held list without notifying the view; the caller must call
		// notifyDataSetChanged.
		mList.addAll(list);
	}
	
	/**
	 * 刷新数据
	 * @param list
	 */
	public void setNotifyData(List<DdQuotesContentBean> list){
		// Replaces the reference rather than copying, so later setModeData calls add to the
		// caller's list.
		mList = list;
	}
	
	/**
	 * The quote, price, button and time fields stay null in rows of the layout that lacks them.
	 */
	class ViewHolder{
		LinearLayout commonLinear;
		TextView ddTextView;
		TextView ztTextView;
		TextView priceTextView;
		Button sureButton;
		Button cancelButton;
		TextView timeTextView;
		
		TextView contentTextView;
		TextView bjTextView;
		TextView locationTextView;
		CircleImageView imageView;
		TextView nameTextView;
		TextView distanceTextView;
		TextView rzTextView;
	}
}
