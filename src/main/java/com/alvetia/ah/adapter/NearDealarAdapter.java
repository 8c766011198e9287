/*
 * Shows nearby dealers in a ListView, one row per NearDealarContent with shop, product, brand,
 * contact person, address, distance and a phone area that opens the dialer. The list arrives after
 * construction through setList and grows through setModeData; getCount reports zero until a list
 * is set. getView builds a new row on every call, inflating a fresh view whatever convertView it
 * is given. The Handler accessors only store and return a reference.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.ah.bean.NearDealarContent;
import com.alvetia.app.agricultural.R;
import com.tt.toast.ShowMessage;
import com.tt.tools.UnitConverterTools;

import java.util.List;

/**  
 * 类描述：附近经销商列表的Adapter  
 */
public class NearDealarAdapter extends BaseAdapter{

	/**
	 * Null until setList is called; setModeData appends to it in place.
	 */
	private List<NearDealarContent> list;
	private Context mContext;
	private Handler mHandler;
	
	public NearDealarAdapter(Context context) {
		mContext = context;
	}
	
	public void setList(List<NearDealarContent> list) {
		this.list = list;
	}
	
	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return list == null || list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Overwritten on every getView call, so it holds only the holder of the row built most
	 * recently.
	 */
	ViewHolder holder = null;

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		holder = new ViewHolder();
		// The passed view is replaced, so each call pays for an inflate and all the findViewById
		// lookups.
		view = LayoutInflater.from(mContext).inflate(R.layout.near_dealer_listview_items, null);
		holder.shopNameText = (TextView) view.findViewById(R.id.shopNameTextView);
		holder.modelText = (TextView) view.findViewById(R.id.modelTextView);
		holder.brandText = (TextView) view.findViewById(R.id.brandTextView);
		holder.userNameText = (TextView) view.findViewById(R.id.userNameTextView);
		holder.addressText = (TextView) view.findViewById(R.id.addressTextView);
		holder.distanceText = (TextView) view.findViewById(R.id.distanceTextView);
		holder.telRelyout = (RelativeLayout) view.findViewById(R.id.telRelativeLayout);
		holder.goneLinearLayout = (LinearLayout) view.findViewById(R.id.goneLinear);
		view.setTag(holder);
		
		holder.shopNameText.setText(list.get(position).getName());
		holder.modelText.setText(list.get(position).getSales_product());
		holder.brandText.setText(list.get(position).getSales_brand());
		holder.userNameText.setText(list.get(position).getPeopleincharge());
		holder.addressText.setText(list.get(position).getAddress());
		String distance = list.get(position).getDistance();
		// An empty distance shows "未知"; otherwise the parsed value is passed with 2 to
		// UnitConverterTools.round and shown with "公里" and no space.
		if (!distance.equals("")) {
			double s = Double.parseDouble(distance); 
			double dis = UnitConverterTools.round(s, 2);
			holder.distanceText.setText(dis+"公里");
		}else{
			holder.distanceText.setText("未知");
		}
		// A null or empty telephone hides the phone area, so its listener can fire only for rows
		// that had a number when bound.
		if (list.get(position).getTelephone() == null || "".equals(list.get(position).getTelephone())) {
			holder.telRelyout.setVisibility(View.GONE);
		}else{
			holder.telRelyout.setVisibility(View.VISIBLE);
		}
		holder.telRelyout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The telephone is read again at click time from the item now at that position.
				if (list.get(position).getTelephone().equals("")) {
					ShowMessage.showToast(mContext, "暂无联系方式");
				}else{
					Intent intent=new Intent();  
					intent.setAction("android.intent.action.DIAL");
					String telephone=list.get(position).getTelephone();
					intent.setData(Uri.parse("tel:"+telephone));  
					mContext.startActivity(intent); 
				}
			}
		});
		return view;
	}
	
	/**
	 * Requires setList to have been called first, since it adds to that list; the adapter is not
	 * notified.
	 */
	public void setModeData(List<NearDealarContent> mList) {
		list.addAll(mList);
	}

	
	/**  
	 * 类描述：ListView内item组件  
	 */
	class ViewHolder{
		TextView shopNameText; //店名
		TextView modelText; //销售类型
		TextView brandText; //品牌
		TextView userNameText; //联系人
		TextView addressText; //地址
		TextView distanceText; //距离
		RelativeLayout telRelyout;
		LinearLayout goneLinearLayout;
	}

}
