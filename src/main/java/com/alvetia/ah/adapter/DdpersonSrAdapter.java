/*
 * Lists finished orders as income or expense records. The isfalse flag, fixed at construction,
 * picks the side: when true, each row shows the income and the grower's avatar and name; otherwise
 * it shows the expense and the driver's. Amounts get a ￥ prefix, and an amount with a decimal
 * point has its last two characters drawn at 0.83 size. A null, empty or "0" amount shows as ￥0.00
 * with the same shrink. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.DdPersonSrAct_listbean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class DdpersonSrAdapter extends BaseAdapter {
	private Context mContext = null;
	List<DdPersonSrAct_listbean.Operations> list = null;
	private boolean isfalse = false;
	/**
	 * These hold only the amount text of the row bound last; each getView overwrites them.
	 */
	private String expense2;
	private String income2;
	class ViewHolder {
		TextView ddTextView;
		TextView nameText;
		TextView priceTextView;
		TextView timeTextView;
		TextView titleTextView;
		TextView addressTextView;
		TextView fsTextView;//支付方式
		CircleImageView imageView;//头像
		TextView nameTextView;//名字
	}

	public DdpersonSrAdapter(Context mcontext, List<DdPersonSrAct_listbean.Operations> lists, boolean isfalse) {
		this.isfalse = isfalse;
		this.mContext = mcontext;
		list = lists;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,R.layout.adapter_dd_person_sr_item,null);

			holder.ddTextView  = (TextView) convertView.findViewById(R.id.ddText);
			holder.priceTextView = (TextView) convertView.findViewById(R.id.price);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.titleText);

			holder.addressTextView = (TextView) convertView.findViewById(R.id.addressText);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.timeText);
			holder.fsTextView= (TextView) convertView.findViewById(R.id.fangshiText);
			holder.imageView = (CircleImageView) convertView.findViewById(R.id.imageView);
			holder.nameText = (TextView)convertView.findViewById(R.id.nameText100);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
			convertView.setTag(holder);
		} else {
			 holder = (ViewHolder) convertView.getTag();
		}
		// Both branches fill the same views. They differ in the label, the amount field and the
		// source of avatar and name.
		if (isfalse) {
			holder.nameText.setText("种植户:");
			String income =  list.get(position).getIncome();
			income2 = "￥" + income ;
			// Null, empty or exactly "0" goes to the fixed ￥0.00 text; "0.0" does not match and
			// takes the decimal path.
			if(income != null && !income.equals("") && !income.equals("0")){
				boolean containsString = containsString(income2, ".");
				if (containsString) {
					// income2 has at least two characters here, so substring1 always has length 2
					// and the first branch is taken: "￥12.5" shrinks ".5" and "￥12.50" shrinks
					// "50".
					String substring1 = income2.substring(income2.length()-2,income2.length());
					String substring2 = income2.substring(income2.length()-1,income2.length());
					SpannableString spanText = new SpannableString(income2);
					if (substring1.length() == 2) {
						spanText.setSpan(new RelativeSizeSpan(0.83f), spanText.length() - 2, spanText.length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if (substring2.length() == 1) {
						spanText.setSpan(new RelativeSizeSpan(0.83f), spanText.length() - 1, spanText.length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					holder.priceTextView.setText(spanText);
				} else{
					// Without a decimal point, for example "12", the text "￥12" is shown at full
					// size.
					holder.priceTextView.setText(income2);
				}
			}else {
				String aa = "￥0.00";
				SpannableString spanText = new SpannableString(aa);
				// Shrinks the final "00".
				spanText.setSpan(new RelativeSizeSpan(0.83f), spanText.length() - 2, spanText.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.priceTextView.setText(spanText);
			}

			// finish_date is read as a field, not through a getter.
			holder.timeTextView.setText(list.get(position).finish_date);
			holder.titleTextView.setText(list.get(position).getDescription());
			holder.ddTextView.setText(list.get(position).getOrder_no());
			holder.addressTextView.setText(list.get(position).getAddress());
			holder.fsTextView.setText(list.get(position).getPayment_method());
			String grower_avatar = list.get(position).getGrower_avatar();
			if (grower_avatar != null && !grower_avatar.equals("")) {
				// A missing avatar falls back to the default drawable.
				Glide.with(mContext).load(grower_avatar).dontAnimate().into(holder.imageView);
			}else {
				Glide.with(mContext).load(R.drawable.pc_grzy_tx).into(holder.imageView);
			}
			holder.nameTextView.setText(list.get(position).getGrower());
		}else {
			holder.nameText.setText("机手：");
		   String expense =  list.get(position).getExpense();
			expense2 ="￥" + expense;
			// Same rules as the income branch: null, empty or "0" shows ￥0.00, a decimal point
			// shrinks the last two characters, and otherwise the text is full size.
			if (expense != null && !expense.equals("") && !expense.equals("0")) {
				SpannableString spanText = new SpannableString(expense2);
				boolean containsString = containsString(expense2, ".");
				if (containsString) {
					String substring1 = expense2.substring(expense2.length()-2,expense2.length());
					String substring2 = expense2.substring(expense2.length()-1,expense2.length());
					if (substring1.length() == 2) {
						spanText.setSpan(new RelativeSizeSpan(0.83f), spanText.length() - 2, spanText.length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if (substring2.length() == 1) {
						spanText.setSpan(new RelativeSizeSpan(0.83f), spanText.length() - 1, spanText.length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					holder.priceTextView.setText(spanText);
				} else{
					holder.priceTextView.setText(expense2);
				}
			}else{
				String aa = "￥0.00";
				SpannableString spanText = new SpannableString(aa);
				spanText.setSpan(new RelativeSizeSpan(0.83f), spanText.length() - 2, spanText.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.priceTextView.setText(spanText);
			}

			holder.timeTextView.setText(list.get(position).finish_date);
			holder.titleTextView.setText(list.get(position).getDescription());
			holder.addressTextView.setText(list.get(position).getAddress());
			holder.ddTextView.setText(list.get(position).getOrder_no());
			holder.fsTextView.setText(list.get(position).getPayment_method());
			String driver_avatar = list.get(position).getDriver_avatar();
			if (driver_avatar != null && !driver_avatar.equals("")) {
				Glide.with(mContext).load(driver_avatar).dontAnimate().into(holder.imageView);
			}else {
				Glide.with(mContext).load(R.drawable.pc_grzy_tx).into(holder.imageView);
			}
			holder.nameTextView.setText(list.get(position).getDriver());
		}
		return convertView;
	}

	/**
	 * Appends in place; the held list must not be null, and the list redraws only after
	 * notifyDataSetChanged.
	 */
	public void setModeData(List<DdPersonSrAct_listbean.Operations> lists) {
		list.addAll(lists);
	}

	/**
	 * Replaces the list by reference, so later appends change the caller's list.
	 */
	public void setNotifyData(List<DdPersonSrAct_listbean.Operations> _list) {
		this.list = _list;
	}
	private static boolean flag = false;
	/**
	 * Returns whether src contains dest. The static flag is reset on each call and shared by all
	 * instances, so it only mirrors the last result.
	 */
	public static boolean containsString(String src,String dest){
		flag = false;
		if(src.contains(dest)){
			flag = true;
		}
		return flag;
	}

}
