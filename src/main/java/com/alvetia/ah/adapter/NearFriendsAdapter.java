/*
 * Renders nearby chat users in a ListView, one row per ImUserListContentBean with avatar,
 * nickname, signature, gender icon and distance. getView reuses rows through a ViewHolder kept in
 * the view's tag and puts fixed fallback text in place of null or empty nickname and signature.
 * Avatars go through Glide, falling back to a bundled drawable when the URL is null or empty.
 * setModeData appends to the list passed to the constructor without notifying the adapter.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.ImUserListContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;
import com.tt.tools.UnitConverterTools;

import java.util.List;

public class NearFriendsAdapter extends BaseAdapter{

	/**
	 * Held by reference from the constructor; a null or empty list gives zero rows.
	 */
	private List<ImUserListContentBean> mList = null;
	private Context mContext = null;
	
	public NearFriendsAdapter(Context context , List<ImUserListContentBean> list) {
		this.mContext = context;
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		return mList == null || mList.size() == 0 ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and looked up; a recycled convertView brings back the
		// ViewHolder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_near_friends, null);
			holder.photoCircleImageView = (CircleImageView) convertView.findViewById(R.id.photoImage);
			holder.nickNameTextView = (TextView) convertView.findViewById(R.id.nickNameText);
			holder.signatureTextView = (TextView) convertView.findViewById(R.id.signatureText);
			holder.genderImageView = (ImageView) convertView.findViewById(R.id.genderImage);
			holder.distanceTextView = (TextView) convertView.findViewById(R.id.distanceText);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String avatar = this.mList.get(position).getAvatar();
		// The fallback image is loaded through Glide too, so it replaces any earlier remote
		// request on the recycled ImageView instead of racing it.
		if (avatar == null || "".equals(avatar)) {
			if (this.mContext != null) {
				Glide.with(this.mContext).load(R.drawable.pc_bjzl_tx).into(holder.photoCircleImageView);
			}
		}else{
			if (this.mContext != null) {
				// Remote avatars are requested at 100 by 100 pixels and faded in.
				Glide.with(this.mContext).load(avatar).override(100, 100).crossFade().into(holder.photoCircleImageView);
			}
		}
		
		String nickname = this.mList.get(position).getNickname();
		// Null and empty nicknames both fall back to fixed text; the signature below follows the
		// same rule.
		if (nickname == null || "".equals(nickname)) {
			holder.nickNameTextView.setText("未获取到昵称");
		}else{
			holder.nickNameTextView.setText(nickname);
		}
		
		String signature = this.mList.get(position).getSignature();
		if (signature == null || "".equals(signature)) {
			holder.signatureTextView.setText("该用户未编写签名");
		}else{
			holder.signatureTextView.setText(signature);
		}
		
		String gender = this.mList.get(position).getGender();
		// "10" shows the male icon, "20" the female icon, and any other value hides it. A null
		// gender also hides the icon.
		holder.genderImageView.setVisibility(View.GONE);
		if (gender != null) {
			if (gender.equals("10")) {
				holder.genderImageView.setVisibility(View.VISIBLE);
				holder.genderImageView.setBackgroundResource(R.drawable.dl_man);
			}else if (gender.equals("20")) {
				holder.genderImageView.setVisibility(View.VISIBLE);
				holder.genderImageView.setBackgroundResource(R.drawable.dl_woman);
			}else{
				holder.genderImageView.setVisibility(View.GONE);
				
			}
		}
		
		String distance = this.mList.get(position).getDistance();
		// E.g. "1.5" is parsed to 1.5, passed with 2 to UnitConverterTools.round and shown with a
		// "km" suffix; an empty string shows "未知".
		if (!distance.equals("")) {
			double s = Double.parseDouble(distance); 
			double dis = UnitConverterTools.round(s, 2);
			holder.distanceTextView.setText(dis+"km");	
		}else {
			holder.distanceTextView.setText("未知");	
		}
		return convertView;
	}
	
	/**
	 * Appends in place to the constructor's list and does not call notifyDataSetChanged.
	 */
	public void setModeData(List<ImUserListContentBean> listData){
		mList.addAll(listData);
	}
	
	/**  
	 * 类描述：附近好友列表中的ListView内item组件  
	 */
	class ViewHolder{
		/**
		 * Looked up once per row view and reused on every later bind of that view.
		 */
		CircleImageView photoCircleImageView;
		TextView nickNameTextView;
		TextView signatureTextView;
		TextView distanceTextView;
		ImageView genderImageView;
	}

}
