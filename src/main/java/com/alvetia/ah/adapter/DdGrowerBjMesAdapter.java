/*
 * Shows the quotes drivers have sent to a grower: each row carries the driver's avatar, name,
 * price, advantage tags, a certification badge and two buttons. One button dials the driver's
 * phone, or shows a dialog when no number is given. The other sends a Message to the Handler
 * passed in at construction, leaving the action to that handler's owner. Views are reused through
 * a ViewHolder in the view tag, and both click listeners are rebound on every bind so they act on
 * the row currently shown.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.DdGrowerBjMesContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.LineBreakLayout;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 *种植户查看报价Adapter
*/
public class DdGrowerBjMesAdapter extends BaseAdapter {
	private Context mContext ;
	private List<DdGrowerBjMesContentBean> mList;
	private LayoutInflater mInflater;
	/**
	 * Receives a what 0 message with the quote id in arg1 when bt_sure is tapped.
	 */
	private Handler mHandler = null;

	public DdGrowerBjMesAdapter(Context mContext,
			List<DdGrowerBjMesContentBean> mList,Handler mHandler) {
		this.mContext = mContext;
		this.mList = mList;
		this.mInflater = LayoutInflater.from(mContext);
		this.mHandler =mHandler ; 
		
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
	public View getView(final int position, View v, ViewGroup arg2) {
		ViewHolder holder = null; 
		if(v==null){
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.adapter_dd_grower_bjmessage	, null);
			holder.image_head = (CircleImageView) v.findViewById(R.id.image_head);
			holder.button_sure = (Button) v.findViewById(R.id.bt_sure);
			holder.button_cancel = (Button) v.findViewById(R.id.bt_cancel);
			holder.tv_rz = (TextView) v.findViewById(R.id.rzText);
			holder.tv_name =(TextView) v.findViewById(R.id.tv_name);
			holder.tv_price =(TextView) v.findViewById(R.id.tv_baojiaprice);
			holder.image_call = (ImageView) v.findViewById(R.id.iv_ddcall);
			// The call icon is hidden once at creation, and no bind shows it again.
			holder.image_call.setVisibility(View.GONE);
			holder.layout = (LineBreakLayout) v.findViewById(R.id.lblayout);
			v.setTag(holder);
		}else{
			holder = (ViewHolder)v.getTag();
		}
		
		String avatar = mList.get(position).getAvatar();
		if(avatar !=null && !avatar.equals("")){
			Glide.with(mContext).load(avatar).dontAnimate().placeholder(R.drawable.pc_bjzl_tx).into(holder.image_head);
		}else{
				Glide.with(mContext).load(R.drawable.pc_bjzl_tx).dontAnimate().into(holder.image_head);
		}
		holder.tv_name.setText(mList.get(position).getDriver_name());
		holder.tv_price.setText(mList.get(position).getPrice()+"");
		List<String> list = mList.get(position).getAdvantage();
		// Tag buttons are cleared before new ones are added; otherwise a reused row would keep the
		// previous row's tags.
		holder.layout.removeAllViews();
		// getAdvantage is expected to return a list, and an empty list leaves the layout empty.
		if (list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				// A new Button is created for each tag; holder.button only holds the last one.
				holder.button = new Button(mContext);
				holder.button.setText(list.get(i));
				holder.button.setPadding(5, 5, 5, 5);
				holder.button.setTextColor(mContext.getResources().getColor(R.color.news_content));
				holder.button.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_speed_3);
				holder.layout.addView(holder.button);
			}
		}
		
		int status = mList.get(position).getDriver_certified_status();
		// Status 1 shows the certified badge, while 0 and any other value hide it.
		switch (status) {
		case 0:
		default:
			holder.tv_rz.setVisibility(View.GONE);;
			break;
		case 1:
			holder.tv_rz.setVisibility(View.VISIBLE);;
			break;
		}
		
		// The captured position picks the row's phone number at tap time; the listener is replaced
		// on each bind.
		holder.button_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String number = mList.get(position).getPhone();
				// An empty phone string shows a notice dialog instead of dialing; the number is
				// expected to be non-null.
				if (number.equals("")) {
					CustomDialogs.failDialog(mContext, "提示", "暂未提供联系方式");
				}else{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					// ACTION_DIAL with a tel: URI opens the dialer with the number filled in,
					// without placing the call.
					intent.setData(Uri.parse("tel:"+number));
					mContext.startActivity(intent);
				}
			}
		});
		
		holder.button_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int id = mList.get(position).getId();
				// what 0 with the quote id in arg1 is the only message the handler gets from this
				// adapter.
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = id;
				mHandler.sendMessage(msg);
			}
		});
		return v;
	}

	
	class ViewHolder {
		TextView tv_time;
		TextView tv_type;
		TextView tv_number;
		Button button;
		LineBreakLayout layout;
		Button button_sure;
		Button button_cancel;
		CircleImageView image_head;
		TextView tv_rz;			
		TextView tv_name;
		TextView tv_price;
		TextView tv_zt;
		ImageView image_call;

	}

	/**
	 * Appends to the held list; the caller must call notifyDataSetChanged.
	 */
	public void setModeData(List<DdGrowerBjMesContentBean> list) {
		this.mList.addAll(list);
	}

	/**
	 * Replaces the list reference without refreshing the rows.
	 */
	public void setNotifyData(List<DdGrowerBjMesContentBean> list) {
		this.mList = list;
	}
}
