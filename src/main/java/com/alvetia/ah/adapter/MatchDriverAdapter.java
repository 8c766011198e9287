/*
 * Shows matched driver records as list rows with distance, follow count, name and telephone.
 * Tapping the phone icon opens the dialer and records the call in the background with the user key
 * read from preferences at construction. Row views are reused through a ViewHolder stored in each
 * view's tag. setModeData appends further records to the backing list.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.MatchDriverContentBean;
import com.alvetia.ah.network.PostCallData;
import com.alvetia.app.agricultural.R;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.tools.UnitConverterTools;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MatchDriverAdapter extends BaseAdapter{
	
	private List<MatchDriverContentBean> mList;
	
	private Context context;
	
	private ExecutorService mExecutorService = null;

	private PreferenceService mPreferenceService = null;
	
	/**
	 * Captured once from the "isLogin" preference store in the constructor and sent with every
	 * call record.
	 */
	private String user_key = "";
	
	public MatchDriverAdapter(List<MatchDriverContentBean> mList,Context context) 
	{
		// The caller's list is held by reference, so appends through setModeData also change it.
		this.mList = mList;
		this.context = context;
		
		this.mPreferenceService = new PreferenceService(this.context);
		this.mPreferenceService.open("isLogin");
		
		this.user_key = this.mPreferenceService.getString(Constant.USERKEY, "");
		
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 :mList.size();
	}

	@Override
	public Object getItem(int index) {
		return mList == null ? null : mList.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Returns the position as the id, or 0 when no list is set.
		return mList == null ? 0 : index;
	}

	@Override
	public View getView(final int position, View contview, ViewGroup arg2) {
		ViewHolder viewHolder;
		
		// Inflates and looks up the child views only when no recycled row is given; otherwise the
		// holder comes from the tag.
		if(contview == null)
		{
			viewHolder = new ViewHolder();
			contview = LayoutInflater.from(context).inflate(R.layout.adapter_match_driver, null);
			viewHolder.distance = (TextView) contview.findViewById(R.id.distanceTextView);
			viewHolder.attention = (TextView) contview.findViewById(R.id.attentionText);
			viewHolder.name = (TextView) contview.findViewById(R.id.nameText1);
			viewHolder.telephone = (TextView) contview.findViewById(R.id.telephoneText);
			viewHolder.telephoneImage = (ImageView) contview.findViewById(R.id.telephoneImageView);
			viewHolder.recommend = (TextView) contview.findViewById(R.id.recommendText);
			
			contview.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) contview.getTag();
		}
		
		String juli = mList.get(position).getDistance();// 距离
		// An empty distance shows the unknown label. Any other value must parse as a double, then
		// goes through UnitConverterTools.round with 2 before the kilometre suffix is added.
		if(!juli.equals("")){
			double _juli = Double.parseDouble(juli);
			_juli = UnitConverterTools.round(_juli,2);
			viewHolder.distance.setText(_juli + " " + "公里");
		}else{
			viewHolder.distance.setText("未知");
		}
		
		// The trailing space turns the int into display text.
		viewHolder.attention.setText(mList.get(position).getAttention_num() + " ");
		
		viewHolder.name.setText(mList.get(position).getName());
		viewHolder.telephone.setText(mList.get(position).getTelephone());
		
		// Set again on each bind so that a recycled icon dials the record now at this position.
		viewHolder.telephoneImage.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				String telephone = mList.get(position).getTelephone();
				// A missing or empty number returns without dialing, posting or showing any
				// message.
				if (telephone == null || telephone.equals("")) {
					return;
				}
				intent.setData(Uri.parse("tel:"+ telephone +""));
				context.startActivity(intent);
				
				String name = mList.get(position).getName();
	            String title = "";
	            // Type 3 marks calls placed from the driver match list, as opposed to type 1 in
	            // the station list.
	            int type = 3;
	            int engineer_id = mList.get(position).getUser_id();
				
				postCallData(name,title,telephone,engineer_id,type);
			}});
		
		return contview;
	}
	
	/**
	 * Skips the record when NetWork.checkNetwork reports no connection; otherwise it runs one post
	 * on a fresh pool and shuts the pool down so it ends after that task.
	 */
	private void postCallData(final String name,final String title,final String telephone,final int engineer_id,final int type){
		//判断网络是否打开
		if (NetWork.checkNetwork(context)) {
			mExecutorService = Executors.newFixedThreadPool(Runtime
					.getRuntime().availableProcessors());
			mExecutorService.execute(new Runnable() {
				public void run() {
					post("https://api.farmapp.example/user/callrecords", user_key, name,title,telephone, engineer_id, type);
				}
			});
			mExecutorService.shutdown();
		}
	}
	
	/**
	 * Exceptions are printed and swallowed, so the dial already made is unaffected by a failed
	 * record.
	 */
	private void post(String url,String user_key,String name,String title,String telephone,int engineer_id,int type){
		 try {
			PostCallData p = new PostCallData();
			p.postCall(url, name, user_key, title, telephone,engineer_id, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class ViewHolder {
		TextView recommend;
		TextView distance;
		TextView attention;
		TextView name;
		ImageView telephoneImage;
		TextView telephone;
		
	}
	
	/**
	 * Appends to the existing non-null list; the caller must call notifyDataSetChanged to show the
	 * new rows.
	 */
	public void setModeData(List<MatchDriverContentBean> listData) {
		this.mList.addAll(listData);
	}

}
