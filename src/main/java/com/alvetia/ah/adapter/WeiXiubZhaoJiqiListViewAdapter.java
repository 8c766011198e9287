/*
 * Lists contact entries, one row per bean, each showing contact name, phone, title and distance,
 * and lets the user open the dialer for a row's number. getView binds each row through a recycled
 * ViewHolder and attaches a click listener to the call button. That listener starts the dial
 * screen and then hands the row's details to postCallData, which sends them on a background thread
 * through PostCallData together with the user key read from preferences in the constructor. The
 * fields name, title and telephone are shared by all rows and are overwritten on every bind and
 * every click.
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
import com.alvetia.ah.bean.WeixiuBangZhaojiqiContentBean;
import com.alvetia.ah.network.PostCallData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.tools.UnitConverterTools;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WeiXiubZhaoJiqiListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<WeixiuBangZhaojiqiContentBean> mList = null;
	
	private ExecutorService mExecutorService = null;
	private PreferenceService mPreferenceService = null;
	/**
	 * Read once in the constructor, with an empty default when the preference store has no entry,
	 * and sent with every call record.
	 */
	private String user_key = "";
	/**
	 * These hold the values of whichever row was bound or clicked last; the click handler re-reads
	 * them from mList and passes them on as arguments, so a later bind cannot change what an
	 * earlier click sends.
	 */
	private String name = "";
	private String title = "";
	private String telephone = "";
	int engineer_id = 0;
	/**
	 * Keeps the given list by reference, so setModeData also changes the caller's list.
	 */
	public WeiXiubZhaoJiqiListViewAdapter(Context context,List<WeixiuBangZhaojiqiContentBean> list){

		mList = list;
		mContext = context;
		mPreferenceService = new PreferenceService(mContext);
		// The user key comes from the preference store opened here under the name isLogin.
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
	}
	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a row in that case.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null :mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a fresh row inflates the layout and looks up its views; a recycled row gets its
		// holder back from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.weixiubang_zhaojiqi_listview_moban, null);
			holder.userNameTextView = (TextView)convertView.findViewById(R.id.userNameText);
			holder.juliTextView = (TextView)convertView.findViewById(R.id.juliText);
			holder.jiqimingchengTextView = (TextView)convertView.findViewById(R.id.jingyingzhemingchengText);
			holder.telTextView = (TextView)convertView.findViewById(R.id.telTextView);
			holder.dadianhuaButton = (Button)convertView.findViewById(R.id.dadianhuaButton);
			convertView.setTag(holder);
		
		}else {
			holder = (ViewHolder)convertView.getTag();
			
		}
		

		 name = mList.get(position).getContact();
		 title = mList.get(position).getTitle();
		 telephone = mList.get(position).getMobile();
		
		holder.userNameTextView.setText(name);
		
		// A null or empty value shows the placeholder 暂未提供 ("not provided yet") instead of a blank
		// field.
		if (telephone == null ||telephone.equals("")) {
			holder.telTextView.setText("暂未提供");
		}else {
			holder.telTextView.setText(telephone);
		}
		if (title == null || title.equals("")) {
			holder.jiqimingchengTextView.setText("暂未提供");
		}else {
			holder.jiqimingchengTextView.setText(title);
		}
		
		// A new listener replaces the old one on every bind, so a recycled button acts on the row
		// now shown; position is captured final for that use.
		holder.dadianhuaButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				name = mList.get(position).getContact();
				 title = mList.get(position).getTitle();
				 telephone = mList.get(position).getMobile();
				 int engineer_id = mList.get(position).getId();
				//打电话Intent
				int type = 2;
				// Without a number a dialog says no contact is given, and no call record is
				// posted.
				if (telephone == null ||telephone.equals("")) {
					CustomDialogs.failDialog(mContext, "提示", "暂未提供联系方式");
				}else {
					Intent intent = new Intent();  
		    	    // ACTION_DIAL opens the dialer with the number filled in but does not place
		    	    // the call; the record is posted only after the dialer has been started.
		    	    intent.setAction(Intent.ACTION_DIAL);  
		    	    intent.setData(Uri.parse("tel:"+telephone));  
		    	    mContext.startActivity(intent);
		    	    postCallData(name, title, telephone, engineer_id, type);
				}
				
			}
		});
		String juli = mList.get(position).getDistance();
		// getDistance must not return null; an empty value shows the placeholder, and anything
		// else must parse as a number or Double.valueOf throws NumberFormatException. For example
		// "12.3456" becomes 12.3456, and the result of UnitConverterTools.round(d, 2) is shown
		// followed by 公里.
		if (juli.equals("")) {
			holder.juliTextView.setText("暂未提供");
		}else {
			double d = Double.valueOf(juli);
			double s = UnitConverterTools.round( d, 2);
			holder.juliTextView.setText(s+" 公里");
		}
		return convertView;
	}

	class ViewHolder {

		TextView userNameTextView,juliTextView,jiqimingchengTextView,telTextView;
		Button dadianhuaButton;
	
	}
	/**
	 * Appends to the list held since construction and does not refresh the view, so callers need
	 * notifyDataSetChanged afterwards.
	 */
	public void setModeData(List<WeixiuBangZhaojiqiContentBean> listData){
		mList.addAll(listData);
		
	}
	
	
	private void postCallData(final String name,final String title, final String telephone,final int engineer_id, final int type){
		// With no network connection the record is dropped; nothing is queued or retried.
		if (NetWork.checkNetwork(mContext)) {
			// Each call creates a new pool sized to the processor count, shut down once its one post
			// has run.
			mExecutorService = Executors.newFixedThreadPool(Runtime
					.getRuntime().availableProcessors());
			mExecutorService.execute(new Runnable() {
				@Override
				public void run() {
					post("https://api.agri-app.example/user/callrecords", user_key, name,title,telephone,engineer_id, type);
				}
			});
			mExecutorService.shutdown();

		}

	}
	/**
	 * Any exception from PostCallData is caught and printed here, so a failed post never reaches
	 * the UI or the user.
	 */
	private void post(String url,String user_key,String name,String title,String telephone,int engineer_id,int type){
		try {

			PostCallData p = new PostCallData();
			p.postCall(url, name, user_key, title, telephone, engineer_id, type);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

}
