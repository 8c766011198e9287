/*
 * Fills list rows for three kinds of saved records from one list of CooperationContentBean,
 * choosing labels and fields by the flag string given at construction. getView first reuses or
 * builds the row's ViewHolder, which is stored in the view's tag. It then writes the distance and
 * attention count and branches on the flag ("save_cooperative", "save_driver" or
 * "save_jobinformation"). Last, it wires the call button to open the dialer with the row's
 * telephone. setModeData appends to the same list getView reads.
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

import com.alvetia.ah.bean.CategorysContentBean;
import com.alvetia.ah.bean.CooperationContentBean;
import com.alvetia.app.agricultural.R;
import com.tt.tools.UnitConverterTools;

import java.util.List;

/**  
 * 类描述：我收藏的合作社Adapter  
 */
public class MySaveCooperativeAdapter extends BaseAdapter{

	/**
	 * Held by reference from the constructor; a null list gives zero rows in getCount, and
	 * setModeData adds to it in place.
	 */
	private List<CooperationContentBean> mList = null;
	private Context mContext = null;
	/**
	 * Read on every getView call; a value matching none of the three known flags fills only
	 * distance, attention count and the call button.
	 */
	private String mFlag = "";
	
	public MySaveCooperativeAdapter(Context context, List<CooperationContentBean> list ,String flag) {
		this.mList = list;
		this.mContext = context;
		this.mFlag = flag;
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
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a fresh row; a recycled convertView brings
		// back the ViewHolder stored in its tag, so the findViewById calls run once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_savecooperative_moban, null);
			holder.distanceTextView = (TextView) convertView.findViewById(R.id.juliText);
			holder.cooperativeNameTextView = (TextView) convertView.findViewById(R.id.cooperativeNameText);
			holder.typeTextView = (TextView) convertView.findViewById(R.id.typeText);
			holder.callButton  = (Button) convertView.findViewById(R.id.call);
			holder.attentionTextView = (TextView)  convertView.findViewById(R.id.guanzhuText);
			holder.userNameTextView = (TextView)  convertView.findViewById(R.id.userNameText);
			holder.acrossTextView = (TextView)  convertView.findViewById(R.id.accrosText);
			holder.cooperativeView = (TextView) convertView.findViewById(R.id.cooperativeName);
			holder.typeView = (TextView) convertView.findViewById(R.id.type);
			holder.userNameView = (TextView) convertView.findViewById(R.id.userName);
			holder.acrossView = (TextView) convertView.findViewById(R.id.accros);
			holder.userNameLayout = (RelativeLayout)convertView.findViewById(R.id.userNameLayout);
			holder.typeLayout = (RelativeLayout)convertView.findViewById(R.id.zuoyeLayout);
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String distance = mList.get(position).getDistance();
		// An empty distance shows "未知"; otherwise the string is parsed as a double, e.g. "12"
		// becomes 12.0, which is passed with 2 to UnitConverterTools.round, and the result is
		// shown followed by " 公里".
		if (!distance.equals("")) {
			double s = Double.parseDouble(distance); 
			double dis = UnitConverterTools.round(s, 2);
			holder.distanceTextView.setText(dis+" 公里");	
		}else {
			holder.distanceTextView.setText("未知");	
		}
		// Concatenating with an empty string hands setText a CharSequence, so a numeric count is
		// never taken as a string resource id.
		holder.attentionTextView.setText(""+mList.get(position).getAttention_num());
		//判断标记显示不同的数据
		if (mFlag.equals("save_cooperative")) {
			holder.userNameLayout.setVisibility(View.VISIBLE);
			holder.cooperativeNameTextView.setText(mList.get(position).getName());
			holder.typeLayout.setVisibility(View.GONE);
			holder.userNameTextView.setText(mList.get(position).getUser_name());
			// Only codes 10 and 20 write the across text; any other code leaves the view's
			// existing text as it is.
			switch (mList.get(position).getTrans_regional()) {
			case 10:
				holder.acrossTextView.setText("跨区");
				break;
			case 20:
				holder.acrossTextView.setText("不跨区");
				break;

			default:
				break;
			}
		}else if(mFlag.equals("save_driver")){
			// Driver rows hide the user-name row and relabel the first caption, so the name field
			// is shown as the contact.
			holder.userNameLayout.setVisibility(View.GONE);
			holder.cooperativeView.setText("联系人:");
			holder.cooperativeNameTextView.setText(mList.get(position).getName());
			String typename = "";
			// Joins every category name followed by a space, e.g. categories A and B give "A B ";
			// an empty category list gives an empty string.
			for (int i = 0; i < mList.get(position).getCategorys().size(); i++) {
				typename = typename+mList.get(position).getCategorys().get(i).getCategory_name()+" ";
			}
			holder.typeTextView.setText(typename);
			switch (mList.get(position).getTrans_regional()) {
			case 10:
				holder.acrossTextView.setText("跨区");
				break;
			case 20:
				holder.acrossTextView.setText("不跨区");
				break;

			default:
				break;
			}
		}else if(mFlag.equals("save_jobinformation")){
			// Job rows reuse the three caption/value pairs for operation type, area and contact
			// name, and read no trans_regional code.
			holder.userNameLayout.setVisibility(View.GONE);
			holder.cooperativeView.setText("作业类型:");
			holder.cooperativeNameTextView.setText(mList.get(position).getOperation_type());
			holder.typeView.setText("作物面积:");
			holder.typeTextView.setText(mList.get(position).getArea());
			holder.acrossView.setText("联系人:");
			holder.acrossTextView.setText(mList.get(position).getName());
		}
		
		
		// The button image is a drawable taken from another library's R class, not from this app's
		// resources.
		holder.callButton.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_route_plan);
							
		// A new listener is set on each bind; it captures the final position and reads the
		// telephone only when tapped.
		holder.callButton.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();  
				// The DIAL action opens the dialer with the number filled in and places no call
				// itself.
				intent.setAction("android.intent.action.DIAL");
				String telephone=mList.get(position).getTelephone();
				intent.setData(Uri.parse("tel:"+telephone));  
				mContext.startActivity(intent); 
			}
		});
		
		return convertView;
	}
	
	/**
	 * Appends in place and does not call notifyDataSetChanged, so the list redraws only when that
	 * is triggered elsewhere.
	 */
	public void setModeData(List<CooperationContentBean> listData) {
		mList.addAll(listData);
	}
	
	/**
	 * The ...TextView fields hold values, while cooperativeView, typeView and acrossView hold the
	 * captions that the driver and job branches rewrite.
	 */
	class ViewHolder{
		TextView distanceTextView; //距离
		TextView cooperativeNameTextView; //合作社名称
		TextView typeTextView; //类型
		TextView userNameTextView; //用户名称
		TextView acrossTextView; //是否夸区
		TextView cooperativeView;
		TextView typeView;//类型
		TextView userNameView; //用户名称
		TextView acrossView; //是否夸区
		TextView attentionTextView; //关注数
		Button callButton; //打电话按钮
		RelativeLayout userNameLayout; //用户名布局
		RelativeLayout typeLayout;//布局
	}

	
}
