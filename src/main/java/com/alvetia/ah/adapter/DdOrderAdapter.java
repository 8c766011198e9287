/*
 * Renders order rows whose action buttons are driven by integer codes from each bean. A code picks
 * the button label from button_text and is kept as the button's tag; a click reads the tag back
 * and passes it to onClickEvent. That method either posts a Message to the Handler set through
 * initHandler or starts a screen for result from the owning Fragment, using the code as request
 * code. The value from setIndex changes some labels and which amount is shown. setIndex and
 * initHandler are expected before rows are built and clicked.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.activity.DdComplaintAct;
import com.alvetia.ah.activity.DdOperationConfirmReceiptAct;
import com.alvetia.ah.activity.DdOperationWriteCommentAct;
import com.alvetia.ah.bean.DdOrderContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class DdOrderAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<DdOrderContentBean> mList = null;
	private LayoutInflater mInInflater = null;
	/**
	 * Tab value: 5 relabels the time and amount and shows the expense, and 6 hides the price
	 * views. It is also sent to the comment screen.
	 */
	private int index = 0;
	private Handler mHandler = null;
	private Message mMessage = null;
	/**
	 * One Intent is created on first use and reused for every launch. putExtra only overwrites the
	 * keys it sets, so extras from earlier launches stay on it.
	 */
	private Intent mIntent = null;
	private Fragment activity = null;
	/**
	 * The array index is the button code, so code 4 labels a button with the fifth entry. A code
	 * outside 0 to 9 throws ArrayIndexOutOfBoundsException.
	 */
	private String[] button_text = {"删除","取消","投诉","签约", "作业完成","去评价","重选报价","付款","已投诉","确认收款"};
	class ViewHolder {
		TextView ddTextView;//订单号
		TextView ztTextView;//状态
		TextView priceTextView;//价格
		Button sureButton;//确定
		Button cancelButton;//取消
		LinearLayout commonLinear;//公共布局
		TextView contentTextView;//内容
		TextView bjTextView;
		TextView locationTextView;
		CircleImageView imageView;
		TextView nameTextView;
		TextView distanceTextView;
		TextView timeTextView;
		TextView timeView;
		TextView rzTextView;
		TextView priceView;
		TextView dwView;
	}

	public DdOrderAdapter(Context context, List<DdOrderContentBean> list,Fragment activity) {
		mContext = context;
		mList = list;
		mInInflater = LayoutInflater.from(mContext);
		this.activity = activity;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Must be set before any click with code 0, 1, 3, 4 or 9, since those codes send through
	 * mHandler.
	 */
	public void initHandler(Handler handler) {
		mHandler = handler;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInInflater.inflate(R.layout.adapter_dd_alreadyoffer_item, null);
			holder.ddTextView = (TextView) convertView.findViewById(R.id.tv_number);
			holder.ztTextView = (TextView) convertView.findViewById(R.id.tv_waitqian);
			holder.priceTextView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.sureButton = (Button) convertView.findViewById(R.id.sureB);
			holder.cancelButton = (Button) convertView.findViewById(R.id.cancelB);
			holder.commonLinear = (LinearLayout) convertView.findViewById(R.id.commonLayout);
			holder.contentTextView = (TextView) convertView.findViewById(R.id.contentText);
			// This view and nameTextView are looked up inside commonLinear rather than the whole
			// row.
			holder.bjTextView = (TextView)holder.commonLinear.findViewById(R.id.bjTimeText);
			holder.locationTextView = (TextView)convertView.findViewById(R.id.addressText);
			holder.imageView = (CircleImageView)convertView.findViewById(R.id.imageView);
			holder.nameTextView = (TextView)holder.commonLinear.findViewById(R.id.nameText1);
			holder.distanceTextView = (TextView)convertView.findViewById(R.id.distanceText);
			holder.timeView = (TextView)convertView.findViewById(me.weyye.library.R.id.time);
			holder.rzTextView = (TextView)convertView.findViewById(R.id.rzText);
			holder.priceView = (TextView)convertView.findViewById(R.id.tv_baojia);
			holder.dwView = (TextView)convertView.findViewById(R.id.tv_danwei);
			// Runs only when a row is first inflated, so the labels follow the tab value at that
			// moment and recycled rows keep them.
			switch (index) {
				case 5:
					holder.timeView.setText("完成时间:");
					holder.priceView.setText("作业金额");
					break;
				case 6:
					holder.timeView.setText("取消时间:");
					holder.dwView.setVisibility(View.GONE);
					holder.priceView.setVisibility(View.GONE);
					holder.priceTextView.setVisibility(View.GONE);
					break;
				default:
					break;
			}
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		String name = mList.get(position).getContact();
		String avatar = mList.get(position).getAvatar();
		String distance = mList.get(position).getDistance();
		String address = mList.get(position).getAddress();
		String description = mList.get(position).getDescription();
		String time = mList.get(position).getExpire_date();
		holder.nameTextView.setText(name);
		holder.locationTextView.setText(address);
		holder.contentTextView.setText(description);
		// Distance is hidden when null or empty; otherwise "3.5" becomes "距您3.5公里".
		if (distance == null || "".equals(distance)) {
			holder.distanceTextView.setVisibility(View.GONE);
		} else {
			holder.distanceTextView.setVisibility(View.VISIBLE);
			holder.distanceTextView.setText("距您"+distance+"公里");
		}
		holder.bjTextView.setText(time);
		// A remote avatar loads with the default image as placeholder; without one, the default
		// image loads directly.
		if (avatar!=null&&!avatar.equals("")) {
			Glide.with(mContext).load(avatar).dontAnimate().placeholder(R.drawable.pc_bjzl_tx).into(holder.imageView);
		} else {
			Glide.with(mContext).load(R.drawable.pc_bjzl_tx).dontAnimate().into(holder.imageView);
		}

		holder.ddTextView.setText("订单号:" + mList.get(position).getOrder_no());
		holder.ztTextView.setText(mList.get(position).getOrder_msg());
		// Tab 5 shows the expense field, and every other tab shows the price.
		if (index == 5) {
			holder.priceTextView.setText(mList.get(position).getExpense());
		} else {
			holder.priceTextView.setText(mList.get(position).getPrice());
		}
		List<Integer> button = mList.get(position).getButton();
			if (button != null) {
				// Size 0 hides both buttons. Size 1 shows only cancelButton. Size 2 shows both,
				// with the first code on cancelButton and the second on sureButton; for example,
				// [1, 7] labels them with entries 1 and 7. Other sizes change nothing, so a
				// recycled row keeps its old buttons.
				switch (button.size()) {
					case 0:
						holder.sureButton.setVisibility(View.GONE);
						holder.cancelButton.setVisibility(View.GONE);
						break;
					case 1:
						holder.sureButton.setVisibility(View.GONE);
						holder.cancelButton.setVisibility(View.VISIBLE);
						int button_index = button.get(0);

						holder.cancelButton.setText(button_text[button_index]);
						// The tag keeps the code for the click listeners, which cast it back to
						// int.
						holder.cancelButton.setTag(button.get(0));
						break;
					case 2:
						holder.sureButton.setVisibility(View.VISIBLE);
						holder.cancelButton.setVisibility(View.VISIBLE);
						int button_one_index = button.get(0);
						int button_two_index = button.get(1);
						holder.cancelButton.setText(button_text[button_one_index]);
						holder.sureButton.setText(button_text[button_two_index]);
						holder.cancelButton.setTag(button_one_index);
						holder.sureButton.setTag(button_two_index);
						break;

				}
			} else {
				holder.sureButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
			}


		// Listeners are set on each bind so they use this row's position. The order id and the
		// tagged code are read at click time.
		holder.sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = mList.get(position).getId();
				int button = (int) v.getTag();
				DdOrderContentBean bean = mList.get(position);
				onClickEvent(v, id, button, bean,position);
			}
		});
		holder.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = mList.get(position).getId();
				int button = (int) v.getTag();
				DdOrderContentBean bean = mList.get(position);
				onClickEvent(v, id, button, bean,position);
			}
		});

		// 1 shows rzTextView and 0 hides it; other values leave it as it was.
		int status = mList.get(position).getGrower_certified_status();
		switch (status) {
			case 0:
				holder.rzTextView.setVisibility(View.GONE);
				break;
			case 1:
				holder.rzTextView.setVisibility(View.VISIBLE);
				break;
		}

		return convertView;
	}

	/**
	 * Routes a button code. Codes 0 and 1 post what=code with the position in arg1 and the order
	 * id in arg2. Codes 3, 4 and 9 post what=code with the id in arg1. Codes 2, 5 and 7 open a
	 * screen with the code as request code. Codes 6 and 8 have no case, so those clicks do
	 * nothing.
	 */
	private void onClickEvent(View buttons, int id, int button, DdOrderContentBean bean, int position) {
		switch (button) {
			case 0:
				Message message = new Message();
				message.what = 0;
				message.arg1 = position;
				message.arg2 = id;
				mHandler.sendMessage(message);
				break;
			case 1:
				Message message1 = new Message();
				message1.what = 1;
				message1.arg1 = position;
				message1.arg2 = id;
				mHandler.sendMessage(message1);
				break;
			case 2:
				if (mIntent == null) {
					mIntent = new Intent();
				}
				mIntent.setClass(mContext, DdComplaintAct.class);
				mIntent.putExtra("id", id);
				mIntent.putExtra("bean", bean);
				// Launching through the Fragment delivers the result to its onActivityResult with
				// request code 2.
				activity.startActivityForResult(mIntent, 2);
				break;
			case 3:
				Message messages = new Message();
				messages.what = 3;
				messages.arg1 = id;
				mHandler.sendMessage(messages);
				break;
			case 4:
				Message message4 = new Message();
				message4.what = 4;
				message4.arg1 = id;
				mHandler.sendMessage(message4);
				break;
			case 5:
				if (mIntent == null) {
					mIntent = new Intent();
				}
				mIntent.setClass(mContext, DdOperationWriteCommentAct.class);
				mIntent.putExtra("id", id);
				// The comment screen receives the tab value and the whole bean as well as the id.
				mIntent.putExtra("index", index);
				mIntent.putExtra("bean", bean);
				activity.startActivityForResult(mIntent, 5);
				break;
			case 7:
				if (mIntent == null) {
					mIntent = new Intent();
				}
				// Only the id is set here; a bean or index put by an earlier launch is still on
				// the reused Intent.
				mIntent.putExtra("id", id);
				mIntent.setClass(mContext, DdOperationConfirmReceiptAct.class);
				activity.startActivityForResult(mIntent, 7);
				break;
			case 9:
				Message message9 = new Message();
				message9.what = 9;
				message9.arg1 = id;
				mHandler.sendMessage(message9);
				break;
		}
	}

	/**
	 * Appends in place to the held list, which must not be null. Redraw with notifyDataSetChanged.
	 */
	public void setModeData(List<DdOrderContentBean> list) {
		mList.addAll(list);
	}

	/**
	 * Replaces the list by reference without redrawing.
	 */
	public void setNotifyData(List<DdOrderContentBean> list) {
		this.mList = list;
	}

}
