/*
 * Binds a list of maps to rows showing a name, an image and, when isPersonnal is true, a number.
 * Every map supplies name and image; personal rows also read number, and the 版本更新 row reads
 * versonName. isPersonnal is fixed at construction, so the number view's visibility is set once
 * when a row is inflated and stays correct for recycled rows.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;

import java.util.List;
import java.util.Map;

public class MySaveAdapter extends BaseAdapter{
	private Context mContext=null;
	private List<Map<String, Object>> mList = null;
	private boolean isPersonnal = false;
	
	public MySaveAdapter(Context mContext, List<Map<String, Object>> mList, boolean isPersonnal) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.isPersonnal = isPersonnal;
	}

	@Override
	public int getCount() {
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList==null? null:mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_mysave_adapter, null);
			holder.nameTextView = (TextView)convertView.findViewById(R.id.bangNameText);
			holder.imageView = (ImageView)convertView.findViewById(R.id.bangImage);
			holder.numberTextView = (TextView)convertView.findViewById(R.id.numberText);
			if(isPersonnal){
				holder.numberTextView.setVisibility(View.VISIBLE);
			}else{
				holder.numberTextView.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Concatenating with an empty string turns a missing name into the text null instead of a
		// null reference.
		String name = mList.get(position).get("name")+"";
		if(name.equals("版本更新")){
			// A non-empty versonName is appended in parentheses, giving 版本更新(X) for a value X. A
			// null or empty value leaves the bare name.
			String versonName = mList.get(position).get("versonName")==null?"":""+mList.get(position).get("versonName");
			if(versonName!=null&&!versonName.equals("")){
				versonName = name+"("+versonName+")";
				holder.nameTextView.setText(versonName);
			}else{
				holder.nameTextView.setText(name);
			}
		}else{
			holder.nameTextView.setText(name);
		}
		
		// Non-personal rows cast image to Integer, while personal rows parse its text form, so
		// both work when image holds a resource id.
		if(!isPersonnal){
		holder.imageView.setBackgroundResource((Integer)mList.get(position).get("image"));
		}else{
			String number = mList.get(position).get("number")+"";
			String s = mList.get(position).get("unit")+"";
			holder.numberTextView.setText(number);
			holder.imageView.setBackgroundResource(Integer.valueOf(mList.get(position).get("image")+""));
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView nameTextView;
		ImageView imageView;
		TextView numberTextView;
	}

}
