/*
 * Supplies ListView rows for address beans, each row showing the joined region names and a delete
 * image. Rows are recycled through a ViewHolder kept in the view tag. setDelete and setModeData
 * only store their value, and the change shows on the next getView. The adapter never removes a
 * row itself; the handler receives only the tapped index.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * The driver's service regions. In delete mode each row shows a delete mark; a tap on it sends
 * message 0 with the row in arg1 to the handler.
 */
public class DdDriverrzAddressAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<AddressContentBean> mList = null;
	private Handler mHandler = null;
	/**
	 * Read in getView; false hides every delete mark.
	 */
	private boolean isDelete = false;

	public DdDriverrzAddressAdapter(Context context, List<AddressContentBean> list, Handler handler) {
		mContext = context;
		mList = list;
		mHandler = handler;
	}

	public void setDelete(boolean delete) {
		// Takes effect only when rows are redrawn, for example after notifyDataSetChanged.
		isDelete = delete;
	}

	/**
	 * Replaces the list; the caller notifies.
	 */
	public void setModeData(List<AddressContentBean> list) {
		mList = list;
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
		ViewHolder holder;
		// A recycled row keeps its holder in the tag, so findViewById runs only once per inflated
		// row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_dd_driverrz_address_item, null);
			holder.addressText = (TextView) convertView.findViewById(R.id.addressText);
			holder.deleImage = (ImageView) convertView.findViewById(R.id.deleImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddressContentBean bean = mList.get(position);
		// Province down to village, the levels not chosen being empty.
		holder.addressText.setText(text(bean.getRegion_name2()) + text(bean.getRegion_name3())
				+ text(bean.getRegion_name4()) + text(bean.getRegion_name5()) + text(bean.getRegion_name6()));
		// Visibility is set on every bind, since a recycled row may have been shown in the other
		// mode.
		holder.deleImage.setVisibility(isDelete ? View.VISIBLE : View.GONE);
		// position is final, so the listener captures the row this view is bound to now; the next
		// bind replaces the listener.
		holder.deleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// obtainMessage takes a pooled Message with what = 0, and arg1 carries the index;
				// for example, tapping the third row sends arg1 = 2.
				Message msg = mHandler.obtainMessage(0);
				msg.arg1 = position;
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}

	private String text(String s) {
		// Null levels become empty so the joined text never shows the word null; a province and a
		// city with the lower levels null give just those two names run together.
		return s == null ? "" : s;
	}

	class ViewHolder {
		TextView addressText;
		ImageView deleImage;
	}
}
