/*
 * Lists stations from map rows with the keys name, address, lat, lng and tel, giving each row a
 * call button and a navigation button. The constructor stores the start coordinates and name, then
 * starts a CommonBaiDuMap by calling initLocation, initCallBack and startLocation in that order.
 * Each call to location() overwrites the start latitude and longitude, so later navigation uses
 * the latest fix while the start name keeps its constructor value. A navigation click reads the
 * destination from the clicked row, and setModeData appends rows to the list the caller passed in.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.CommonBaiDuMap;

import java.util.List;
import java.util.Map;

public class GasStationListAdapter extends BaseAdapter implements CommonBaiDuMap.GetLocationDataInterface{
	
	private Context mContext = null;
	/**数据源*/
	private List<Map<String, Object>> mList = null;
	/**百度当前地址经纬度*/
	private String mStartLat = "";
	private String mStartLng = "";
	/**百度当前地址标题信息*/
	private String mStartName = "";
	/**终点地址的经纬度*/
	private String mEndLat = "";
	private String mEndLng = "";
	/**终点地址的标题信息*/
	private String mEndName = "";
	
	private CommonBaiDuMap mCommonBaiDuMap = null;
	
	public GasStationListAdapter(Context context,List<Map<String, Object>> mList,String startLat,String startLng,String startName){
		this.mList = mList;
		this.mContext = context;
		this.mStartLat = startLat;
		this.mStartLng = startLng;
		this.mStartName = startName;
		
		if (null == mCommonBaiDuMap) {
			mCommonBaiDuMap = new CommonBaiDuMap(mContext);
		}
		//初始化
		mCommonBaiDuMap.initLocation("");
		//数据回调
		mCommonBaiDuMap.initCallBack();
		//定位
		mCommonBaiDuMap.startLocation();
	}
	
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	public long getItemId(int position) {
		return mList == null ? 0 : position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A holder is built only when a view is freshly inflated and is cached in the view's tag,
		// so recycled views skip the findViewById lookups.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_gasstation_list_moban, null);
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.nameText1);
			viewHolder.addressTextView = (TextView) convertView.findViewById(R.id.adressText);
			viewHolder.telButton = (Button) convertView.findViewById(R.id.callButton);
			viewHolder.navigationButton = (Button) convertView.findViewById(R.id.navigationButton);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//设置序号和名字
		viewHolder.nameTextView.setText((position + 1) + ". " + mList.get(position).get("name"));
		//设置地址
		viewHolder.addressTextView.setText(mList.get(position).get("address") + "");
		//设置可见
		viewHolder.navigationButton.setVisibility(View.VISIBLE);
		//导航
		viewHolder.navigationButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				//获取定位状态，做判断
				mCommonBaiDuMap.gpsIsOn();
				
				//取出地点lat
				mEndLat = mList.get(position).get("lat") == null ? "" : mList.get(position).get("lat") + "";
				//取出地点lng
				mEndLng = mList.get(position).get("lng") == null ? "" : mList.get(position).get("lng") + "";
				//取出地点的name
				mEndName = mList.get(position).get("name") + "";
				// Navigation launches only when both coordinates are present. Otherwise the click
				// does nothing beyond the gpsIsOn check.
				if (!mEndLat.equals("") && !mEndLng.equals("")) {
					//启动百度导航
					mCommonBaiDuMap.launchNavigator(mStartLat, mStartLng, mStartName, Double.valueOf(mEndLat), Double.valueOf(mEndLng), mEndName);
				}
			}
		});
		
		viewHolder.telButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String booth_tel = mList.get(position).get("tel") == null ? "" : mList.get(position).get("tel") + "";
				
				// A missing or empty tel shows a notice dialog. Otherwise ACTION_DIAL opens the
				// dialer with the number filled in, which does not place the call itself.
				if (null == booth_tel || booth_tel.equals("")) {
					CustomDialogs.failDialog(mContext, "提示", "暂未提供联系方式");
				} else {
					Intent callIntent = new Intent();
					callIntent.setAction(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:" + booth_tel));
					mContext.startActivity(callIntent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		/**名字*/
		TextView nameTextView;
		/**地址*/
		TextView addressTextView;
		/**打电话按钮*/
		Button telButton;
		/**导航按钮*/
		Button navigationButton;
	}
	
	/**
	 * Rows are appended to the constructor's list without notifying the view, so they appear only
	 * after notifyDataSetChanged.
	 */
	public void setModeData(List<Map<String, Object>> data){
		this.mList.addAll(data);
	}
	
	/**
	 * Only the start latitude and longitude are updated; the result string is ignored.
	 */
	@Override
	public void location(AddressContentBean location, String result) {
		//存储开始点经纬度
		mStartLat = location.getLocationLat();
		mStartLng = location.getLocationLng();
	}

	/**
	 * Location failures are ignored, and the start coordinates keep their previous values.
	 */
	@Override
	public void failure() {
		
	}
	
}
