/*
 * Shows one row per cooperation entry, with its distance, attention count, name, phone and, for
 * some flags, a work area, and lets the user call the listed number. The flag from the constructor
 * decides the labels in getView and the record type sent when the call button is clicked. A click
 * opens the dialer and then hands the call record to postCallData, which runs post on a shared
 * thread pool. The user key is read from preferences once, in the constructor, and every record
 * sent by this adapter uses it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.CategorysContentBean;
import com.alvetia.ah.bean.CooperationContentBean;
import com.alvetia.ah.network.PostCallData;
import com.alvetia.app.agricultural.R;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.tools.UnitConverterTools;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Adapter for CooperationContentBean rows. mFlag picks the labels, the work-area row and the
 * call-record type. Known values are "cooperative", "AlveTiaShou", "interregional", "job" and
 * "acrossregion".
 */
public class CooperativeListAdapter extends BaseAdapter{
	private List<CooperationContentBean> mList = null;
	private Context mContext = null;
	private PreferenceService mPreferenceService = null;
	/**
	 * Read once in the constructor; it stays "" when no key is stored under Constant.USERKEY.
	 */
	private String user_key = "";
	/**
	 * Null until the first call record is sent, since postCallData creates the pool lazily.
	 */
	private ExecutorService mExecutorService = null;
	private String mFlag = "";
	
	public CooperativeListAdapter(Context context,List<CooperationContentBean> list,String flag){
		mContext = context;
		mList = list;
		mFlag = flag;
		mPreferenceService = new PreferenceService(context);
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Row views are recycled: the child lookups run only when a row is first inflated and are
		// cached in a ViewHolder kept as the view's tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_cooperativelist_moban, null);
			holder.distanceTextView = (TextView) convertView.findViewById(R.id.juliText);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.userNameText);
			holder.typeTextView = (TextView) convertView.findViewById(R.id.typeText);
			holder.callButton = (Button) convertView.findViewById(R.id.call);
			holder.attentionTextView = (TextView) convertView.findViewById(R.id.guanzhuText);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.homeWorkLayout = (RelativeLayout) convertView.findViewById(R.id.zuoyeLayout);
			holder.homewok = (TextView) convertView.findViewById(R.id.zuoyeName);
			holder.homeWorkTextView = (TextView) convertView.findViewById(R.id.zuoyeNameText);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String distance = mList.get(position).getDistance();
		// An empty distance string shows "未知". Otherwise the text is parsed and passed with 2 to
		// UnitConverterTools.round, and the result is shown followed by " 公里".
		if(!distance.equals("")){
			double s = Double.parseDouble(distance);
			double dis = UnitConverterTools.round(s, 2);
			holder.distanceTextView.setText(dis + " 公里");
		}else{
			holder.distanceTextView.setText("未知");
		}
		
		String name = "";
		if(mFlag.equals("cooperative")){
			for(int i = 0;i < mList.get(position).getCategorys().size();i++){
				name += mList.get(position).getCategorys().get(i).getCategory_name() + " ";
			}
		}
		holder.attentionTextView.setText(""+mList.get(position).getAttention_num());
		// Sets the name for every known flag; only "job" and "acrossregion" show the work-area
		// row, with the area followed by "亩".
		if(mFlag.equals("cooperative")){
			holder.homeWorkLayout.setVisibility(View.GONE);
			holder.nameTextView.setText(mList.get(position).getName());
		}else if(mFlag.equals("AlveTiaShou") || mFlag.equals("interregional")){
			holder.homeWorkLayout.setVisibility(View.GONE);
			holder.nameTextView.setText(mList.get(position).getName());
			holder.type.setText("联系电话:");
		}else if(mFlag.equals("job") || mFlag.equals("acrossregion")){
			holder.homeWorkLayout.setVisibility(View.VISIBLE);
			holder.homewok.setText("作业面积:");
			holder.nameTextView.setText(mList.get(position).getName());
			holder.homeWorkTextView.setText(mList.get(position).getArea() + "亩");
		}
		holder.callButton.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_route_plan);
		// Runs after the flag branches, so every row gets the "联系电话:" label whatever the flag.
		holder.type.setText("联系电话:");
		String tel = mList.get(position).getTelephone();
		// An empty phone disables the button, clears its background and shows "暂未提供". The else
		// branch restores the background and re-enables the button because a recycled row may have
		// been disabled for an earlier entry.
		if(tel.equals("")){
			holder.callButton.setEnabled(false);
			holder.callButton.setBackground(null);
			holder.typeTextView.setText("暂未提供");
		}else{
			holder.callButton.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_route_plan);
			holder.callButton.setEnabled(true);
			holder.typeTextView.setText(tel);
		}
		
		// A new listener is set on each bind so that it captures this row's position rather than
		// the position the recycled view held before.
		holder.callButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						// The DIAL action opens the dialer with the number filled in; it does not
						// place the call itself.
						intent.setAction("android.intent.action.DIAL");
						final String telephone = mList.get(position).getTelephone();
						intent.setData(Uri.parse("tel:" + telephone));
						mContext.startActivity(intent);
						
						final String name = mList.get(position).getName();
						// The title sent with every call record is empty.
						final String title = "";
						final int type;
						final int engineer_id;
						
						// Call-record type is 4 for cooperative, 3 for AlveTiaShou or
						// interregional, and 5 for job or acrossregion. Type 5 sends the item id
						// rather than the user id. Any other flag sends 0 and 0.
						if(mFlag.equals("cooperative")){
							type = 4;
							engineer_id = mList.get(position).getUser_id();
						}else if(mFlag.equals("AlveTiaShou") || mFlag.equals("interregional")){
							type = 3;
							engineer_id = mList.get(position).getUser_id();
						}else if(mFlag.equals("job") || mFlag.equals("acrossregion")){
							type = 5;
							engineer_id = mList.get(position).getId();
						}else{
							type = 0;
							engineer_id = 0;
						}
						
						// The record is queued after the dialer activity is started, so a failed
						// post does not stop the dial.
						postCallData(name,title,telephone,engineer_id,type);
					}
				});
		return convertView;
	}
	
	/**
	 * Without a network connection the call record is silently not sent. The first call makes a
	 * pool sized to the processor count and stores it in mExecutorService; later calls reuse it.
	 */
	private void postCallData(final String name,final String title,final String telephone,
									final int engineer_id,final int type){
		if(NetWork.checkNetwork(mContext)){
			if(mExecutorService == null){
				mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			}
			mExecutorService.execute(new Runnable() {
				
				@Override
				public void run() {
					// Runs on a pool thread, off the UI thread, because post makes the network
					// request.
					post("https://api.farm-platform.example/user/callrecords",user_key
							,name,title,telephone,engineer_id,type);
				}
			});
		}
	}
	
	/**
	 * Any exception from PostCallData.postCall is printed and not rethrown, so a failed record
	 * leaves the UI unaffected. Note that postCall takes the name before the user key.
	 */
	private void post(String url,String user_key,String name,String title,
				String telephone,int engineer_id,int type){
		try {
			PostCallData p = new PostCallData();
			p.postCall(url, name, user_key, title, telephone, engineer_id, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加数据
	 * @param listData
	 */
	public void setModeData(List<CooperationContentBean> listData){
		// Appends to the list the adapter already holds. Nothing here calls notifyDataSetChanged,
		// so the list view shows the new rows only after the caller does.
		mList.addAll(listData);
	}
	
	/**
	 * Caches the views of one inflated row so that rebinding skips findViewById.
	 */
	class ViewHolder{
		TextView distanceTextView;
		TextView nameTextView;
		TextView attentionTextView;
		TextView typeTextView;
		TextView type;
		RelativeLayout homeWorkLayout;
		Button callButton;
		TextView homeWorkTextView;
		TextView homewok;
	}
}
