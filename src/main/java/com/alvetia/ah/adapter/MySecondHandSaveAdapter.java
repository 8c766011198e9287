/*
 * Binds second-hand machinery listings to RecyclerView rows in one of two modes chosen by the int
 * flag passed to the constructor. Mode 10 prefixes text with "求购" and shows iv_tel and iv_driver
 * without a photo. Mode 20 prefixes text with "转让", hides those two icons and loads a thumbnail
 * with Glide. The flag is read twice: the ViewHolder constructor sets view visibility once per
 * holder, and onBindViewHolder sets the text. Each bind also fills price and distance, attaches
 * the optional item click listener and wires the phone icon to the dialer.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.SecondContentBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.tt.tools.UnitConverterTools;

import java.util.List;

/**  
 * 类描述：我的二手农机Adapter  
 */
public class MySecondHandSaveAdapter extends RecyclerView.Adapter<MySecondHandSaveAdapter.ViewHolder> {

	private LayoutInflater inflater = null;
	private List<SecondContentBean> mList = null;
	private Context context = null;
	/**
	 * Expected to be 10 or 20; any other value sets no text or visibility in either switch.
	 */
	private int flag;
	/**
	 * Optional; rows bound while it is null get no item click handler, so it should be set before
	 * binding.
	 */
	private MyItemClickListener clickListener = null;

	public void setOnItemClickListener(MyItemClickListener itemClickListener) {
		this.clickListener = itemClickListener;
	}

	public MySecondHandSaveAdapter(Context context, List<SecondContentBean> list, int flag) {
		this.context = context;
		this.mList = list;
		this.inflater = LayoutInflater.from(context);
		this.flag = flag;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false keeps the layout's root params while leaving
		// attachment to RecyclerView.
		View v = inflater.inflate(R.layout.adapter_searchsecond_moban, parent, false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// The callback reports the position captured when this row was bound.
		if (clickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.onItemClick(v, position);
				}
			});
		}
		String number = this.mList.get(position).getNumber();
		String time = this.mList.get(position).getPurchased_year();
		String title = this.mList.get(position).getTitle();
		// E.g. flag 10, title T, number "2" and purchased_year Y give the title "求购T" and the
		// content "求购2台/Y年"; flag 20 builds the same shape with "转让".
		switch (flag) {
		case 10:
			holder.tv_title.setText("求购" + title);
			holder.tv_content.setText("求购" + number + "台" + "/" + time + "年");
			break;
		case 20:
			holder.tv_content.setText("转让" + number + "台" + "/" + time + "年");
			holder.tv_title.setText("转让" + title);
			String url = this.mList.get(position).getThumbnail();
			// An empty URL first clears any Glide request still tied to the recycled ImageView, so
			// an older load can't replace the placeholder set next.
			if (!"".equals(url)) {
				if (context != null) {
					Glide.with(context).load(url).placeholder(R.drawable.newlist_img).crossFade().into(holder.iv_photo);
				}
			} else {
				Glide.clear(holder.iv_photo);
				holder.iv_photo.setImageResource(R.drawable.newlist_img);
			}
			break;
		}

		String price = this.mList.get(position).getPrice();
		String distance = this.mList.get(position).getDistance();

		// Only the exact string "0" shows "面议"; any other value, e.g. "1500", shows "1500元".
		if (price.equals("0")) {
			holder.tv_price.setText("面议");
		} else {
			holder.tv_price.setText(price + "元");
		}

		// Same distance handling as the other adapters: empty shows "未知", otherwise the value is
		// parsed, passed with 2 to UnitConverterTools.round and shown with " 公里".
		if (!distance.equals("")) {
			double s = Double.parseDouble(distance);
			double dis = UnitConverterTools.round(s, 2);
			holder.tv_distance.setText(dis + " 公里");
		} else {
			holder.tv_distance.setText("未知");
		}

		holder.iv_tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tel = mList.get(position).getMobile();
				// An empty mobile number shows a dialog instead of starting the dialer.
				if (tel.equals("")) {
					CustomDialogs.failDialog(context, "提示", "暂未提供联系方式");
				} else {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.DIAL");
					intent.setData(Uri.parse("tel:" + tel));
					context.startActivity(intent);
					// The static Constant.isSecondHandSelected is reset only on the dialing path,
					// not when the dialog is shown.
					Constant.isSecondHandSelected = false;
				}
			}
		});

	}

	@Override
	public int getItemCount() {
		return this.mList == null ? 0 : this.mList.size();
	}

	/**
	 * Appends in place without notifying the adapter.
	 */
	public void setModeData(List<SecondContentBean> listData) {
		mList.addAll(listData);
	}

	/**
	 * Replaces the list reference, so getmList and later binds use the new list; the adapter is
	 * not notified here.
	 */
	public void setNotifyData(List<SecondContentBean> listData) {
		mList = listData;
	}

	public List<SecondContentBean> getmList() {
		return mList;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_title;
		public TextView tv_content;
		public TextView tv_price;
		public TextView tv_distance;
		public ImageView iv_tel;
		public ImageView iv_photo;
		public ImageView iv_driver;

		public ViewHolder(View itemView) {
			super(itemView);
			iv_tel = (ImageView) itemView.findViewById(R.id.telImage);
			tv_title = (TextView) itemView.findViewById(R.id.titleTextView);
			tv_content = (TextView) itemView.findViewById(R.id.contentTextView);
			tv_price = (TextView) itemView.findViewById(R.id.priceTextView);
			tv_distance = (TextView) itemView.findViewById(R.id.distanceTextView);

			iv_photo = (ImageView) itemView.findViewById(R.id.imageView);
			iv_driver = (ImageView) itemView.findViewById(R.id.xianImage);
			// Visibility is fixed once per holder from flag; flag never changes after
			// construction, so recycled holders keep their mode.
			switch (flag) {
			case 10:
				iv_photo.setVisibility(View.GONE);
				iv_driver.setVisibility(View.VISIBLE);
				iv_tel.setVisibility(View.VISIBLE);
				break;
			case 20:
				iv_driver.setVisibility(View.GONE);
				iv_tel.setVisibility(View.GONE);
				iv_photo.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
}
