/*
 * Binds a list of service-station records to list rows: contact, station name, main brands,
 * distance, follow count and a comma-joined list of machine categories. Row views are reused
 * through a ViewHolder kept in each view's tag. The call button opens the phone dialer for the
 * station's mobile number, then records the call on a one-task background executor. That request
 * sends the user key read from preferences in the constructor. setModeData appends more records to
 * the same backing list.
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

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.WeiXiuBangShifContentBean;
import com.alvetia.ah.bean.WeiXiubShifFanweiContentBean;
import com.alvetia.ah.network.PostCallData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.tools.UnitConverterTools;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MaintenanceStationListAdapter extends BaseAdapter {
	private List<WeiXiuBangShifContentBean> mList = null;

	private Context mContext = null;

	private ExecutorService mExecutorService = null;
	
	/**
	 * Read once in the constructor from the "isLogin" preference store, so a login change later is
	 * not seen by an existing adapter.
	 */
	private String user_key = "";
	
	private PreferenceService mPreferenceService = null;

	public MaintenanceStationListAdapter(Context context,
			List<WeiXiuBangShifContentBean> _list) {
		// The caller's list is kept by reference, not copied, so setModeData grows the caller's
		// list as well.
		this.mList = _list;
		this.mContext = context;
		
		this.mPreferenceService = new PreferenceService(this.mContext);
		this.mPreferenceService.open("isLogin");
		
		this.user_key = this.mPreferenceService.getString(Constant.USERKEY,"");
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
		// The row position doubles as the item id, so ids are not stable when records are appended
		// or reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// Inflates the row and looks up its views only for a new row; recycled rows take the
		// holder from the tag set below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_maintenancestationlist_moban, null);

			viewHolder.userName = (TextView) convertView
					.findViewById(R.id.userName);

			viewHolder.userNameTextView = (TextView) convertView
					.findViewById(R.id.userNameText);
			viewHolder.juliTextView = (TextView) convertView
					.findViewById(R.id.juliText);

			viewHolder.juli = (TextView) convertView.findViewById(R.id.juli);

			viewHolder.brand = (TextView) convertView
					.findViewById(R.id.brandText);
			viewHolder.brandTextView = (TextView) convertView
					.findViewById(R.id.brandTextView);
			viewHolder.weixiufanwei = (TextView) convertView
					.findViewById(R.id.weixiufanwei);
			viewHolder.weixiufanweiTextView = (TextView) convertView
					.findViewById(R.id.weixiufanweiText);

			viewHolder.guanzhuView = (TextView) convertView
					.findViewById(R.id.guanzhu);
			viewHolder.guanzhuTextView = (TextView) convertView
					.findViewById(R.id.guanzhuText);

			viewHolder.callButton = (Button) convertView
					.findViewById(R.id.call);
			
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.nameText1);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The labels are set again on every bind because recycled and new rows share this path.
		viewHolder.guanzhuView.setText("关 注 度");
		viewHolder.userName.setText("联系人:");
		viewHolder.juli.setText("距离:");
		viewHolder.brand.setText("主修品牌:");
		viewHolder.weixiufanwei.setText("农机类型:");

		viewHolder.userNameTextView.setText(mList.get(position).getContacts());// 联系人
		
		viewHolder.nameTextView.setText(mList.get(position).getName());//服务站名称

		final String brand_names = mList.get(position).getBrands();
		// A null or empty brand string shows the not-provided placeholder rather than a blank
		// field.
		if (brand_names != null && !brand_names.equals("")) {
			viewHolder.brandTextView.setText(mList.get(position).getBrands());// 主修品牌
		} else {
			viewHolder.brandTextView.setText("暂未提供");// 主修品牌
		}

		String juli = mList.get(position).getDistance();// 距离
		// A non-empty distance must be numeric, or Double.valueOf throws NumberFormatException;
		// the result goes through UnitConverterTools.round with 2, then gets a space and the
		// kilometre suffix.
		if (!juli.equals("")) {
			double _juli = Double.valueOf(juli);
			_juli = UnitConverterTools.round(_juli,2);
			viewHolder.juliTextView.setText(_juli + " " + "公里");
		} else {
			viewHolder.juliTextView.setText("未知");
		}

		viewHolder.guanzhuTextView.setText(mList.get(position)
				.getAttention_num()
				+ "");// 关注度

		String weixiufanwei = "";
		String lastCategoryName = "";
		// Each category contributes its deepest non-empty level name. For example, entries
		// (A,"","") and (B,C,"") give "A" then "C", joined as "A，C". If all three levels are
		// empty, lastCategoryName keeps the previous entry's value, so that name appears again, or
		// an empty name if it is the first entry.
		if (mList != null && mList.get(position).getCategorys().size() != 0) {
			for (int i = 0; i < mList.get(position).getCategorys().size(); i++) {
				String category1 = mList.get(position).getCategorys().get(i)
						.getName1();
				String category2 = mList.get(position).getCategorys().get(i)
						.getName2();
				String category3 = mList.get(position).getCategorys().get(i)
						.getName3();

				// use the most specific category level that is filled in
				if (!category3.equals("")){
					lastCategoryName = category3;
				}
				else if (category3.equals("") && !category2.equals("")){
					lastCategoryName = category2;
				}
				else if(category3.equals("") && category2.equals("") && !category1.equals("")){	
					lastCategoryName = category1;
				}

				// The first name is taken as is and later ones are appended after a full-width
				// comma, so the text has no leading separator.
				if (weixiufanwei.equals("")) {
					weixiufanwei = lastCategoryName;
				} else {
					weixiufanwei = weixiufanwei + "，" + lastCategoryName;
				}
			}

			viewHolder.weixiufanweiTextView.setText(weixiufanwei);
		} else {
			viewHolder.weixiufanweiTextView.setText("暂未提供");
		}

		// The listener is set again on each bind so that a recycled button acts on the record at
		// this row's current position.
		viewHolder.callButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String telephone = mList.get(position).getMobile();
				if(telephone != null && !telephone.equals("")){
					Intent intent=new Intent();
		            intent.setAction(Intent.ACTION_DIAL);
		            intent.setData(Uri.parse("tel:"+ mList.get(position).getMobile() +""));  
		            mContext.startActivity(intent);
		            
		            String name = mList.get(position).getContacts();
		            String title = "";
		            String telephoneTEXT = mList.get(position).getMobile();
		            int engineer_id = mList.get(position).getUser_id();
		            int type = 1;
		            // Type 1 marks the call as made from this station list; the title is always
		            // empty here.
		            postCallData(name,title,telephoneTEXT,engineer_id,type);
		            
				}else{
					 // With no mobile number, a failure dialog is shown and nothing is dialed or
					 // posted.
					 CustomDialogs.failDialog(mContext, "提示", "暂未提供联系方式");
				}
	           
			}
		});
		return convertView;

	}
	
	/**
	 * Does nothing without a network connection. Otherwise a new pool is built for each call,
	 * sized to the CPU count.
	 */
	private void postCallData(final String name,final String title,final String telephone,final int engineer_id,final int type){
		//判断网络是否打开
		if (NetWork.checkNetwork(mContext)) {
			mExecutorService = Executors.newFixedThreadPool(Runtime
					.getRuntime().availableProcessors());
			mExecutorService.execute(new Runnable() {
				public void run() {
					post("https://api.farmapp.example/user/callrecords", user_key, name,title,telephone, engineer_id, type);
				}
			});
			// shutdown lets the queued post finish but accepts no more tasks, so the pool winds
			// down after this one request.
			mExecutorService.shutdown();
		}
	}
	
	/**
	 * Any exception from PostCallData is only printed, so a failed record never reaches the UI.
	 */
	private void post(String url,String user_key,String name,String title,String telephone,int engineer_id,int type){
		 try {
			PostCallData p = new PostCallData();
			p.postCall(url, name, user_key, title, telephone,engineer_id, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caches the row's views so that findViewById runs only when a row is inflated.
	 */
	class ViewHolder {
		TextView userName;// 姓名部分
		TextView userNameTextView;// 具体姓名部分
		TextView juliTextView;// 距离
		TextView juli;// 距离 部分
		TextView brand;// 主修品牌部分
		TextView brandTextView;// 主修品牌
		TextView weixiufanwei;// 修理范围部分
		TextView weixiufanweiTextView;// 显示修理范围
		TextView guanzhuView;// 关注度部分
		TextView guanzhuTextView;// 具体关注度

		Button callButton;
		TextView nameTextView;//服务站名称
	}

	/**
	 * Requires a non-null list; it does not refresh the view, so the caller must notify the
	 * adapter afterwards.
	 */
	public void setModeData(List<WeiXiuBangShifContentBean> listData) {
		this.mList.addAll(listData);
	}

}
