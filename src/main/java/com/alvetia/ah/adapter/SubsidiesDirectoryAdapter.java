/*
 * Supplies ListView rows, one per DataContentBean, each showing two text fields plus up to five
 * subsidy amount lines. An amount line is present only when its bean value is non-null. getView
 * builds a row's extra lines once, when the row is inflated, and stores their views in a
 * ViewHolder kept as the row's tag. A recycled row is reused only when rowsMatch finds the same
 * set of present amounts; otherwise a fresh row is inflated. setModeData refills the list in place
 * and does not call notifyDataSetChanged itself.
 */
package com.alvetia.ah.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.ah.bean.DataContentBean;
import com.alvetia.app.agricultural.R;

import java.util.ArrayList;
import java.util.List;

public class SubsidiesDirectoryAdapter extends BaseAdapter{
	
	/**
	 * The caller's list reference is kept as is, so setModeData clears and refills that same list
	 * object.
	 */
	private List<DataContentBean> mList = null;
	private Context mContext = null;
	
	public SubsidiesDirectoryAdapter(List<DataContentBean> mList, Context mContext) {
		this.mList = mList;
		this.mContext = mContext;
	}
	@Override
	public int getCount() {
		// A null list gives an empty ListView.
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// With a non-null list, position must be in range or List.get throws.
		return (mList == null) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order rather than the bean.
		return position;
	}

	@SuppressLint("NewApi") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A recycled row is dropped when its amount views differ from what this bean needs. For
		// example, a row built for a bean with only Btje has a null zhongyangTextView, and the
		// setText call for a bean with Btjec would then throw. The cast holds because only this
		// adapter sets these tags.
		if (convertView != null && mList != null
				&& !rowsMatch((ViewHolder) convertView.getTag(), mList.get(position))) {
			convertView = null;
		}

        if (convertView == null) {
        	holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.butie_listview_moban, null);
            
            holder.pinmuTextView = (TextView) convertView.findViewById(R.id.pinmuText);
            holder.fendangTextView = (TextView)convertView.findViewById(R.id.fendangText);
            holder.linearLayout = (LinearLayout)convertView.findViewById(R.id.linearLayout1);
            holder.pinmu = (TextView) convertView.findViewById(R.id.pinmu);
            holder.fendang = (TextView) convertView.findViewById(R.id.fendang);
            
            // Each non-null amount gets its own wrapper LinearLayout, appended to linearLayout1.
            // The order of these blocks fixes the on-screen order: total, central, local, Btjex,
            // other.
            if(mList != null) {
	            if(mList.get(position).getBtje() != null) {
	            	LinearLayout l = new LinearLayout(mContext);
	            	holder.zongeTextView  = new TextView(mContext);
	            	
	            	holder.zongeTextView.setTextAppearance(mContext, R.style.FontStyleNormalBlackBig);
	            	ViewGroup.LayoutParams vp1 = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
	            	// 0 is LinearLayout.HORIZONTAL. Padding is 15 px above and 10 px below each
	            	// amount line.
	            	l.setOrientation(0);
					l.setPadding(0, 15, 0, 10);
					l.setLayoutParams(vp1);
					
					l.addView(holder.zongeTextView);
					holder.linearLayout.addView(l);
	            }
	            
	            if(mList.get(position).getBtjec() != null) {
	            	LinearLayout l = new LinearLayout(mContext);
	            	holder.zhongyangTextView = new TextView(mContext);
	            	
	            	holder.zhongyangTextView.setTextAppearance(mContext, R.style.FontStyleNormalBlackBig);
	            	ViewGroup.LayoutParams vp2 = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
	            	l.setOrientation(0);
					l.setPadding(0, 15, 0, 10);
					l.setLayoutParams(vp2);
					
					l.addView(holder.zhongyangTextView);
					holder.linearLayout.addView(l);
	            }
	            
	            if(mList.get(position).getBtjep() != null) {
	            	LinearLayout l = new LinearLayout(mContext);
	            	holder.difangTextView = new TextView(mContext);
	            	
	            	holder.difangTextView.setTextAppearance(mContext, R.style.FontStyleNormalBlackBig);
	            	ViewGroup.LayoutParams vp3 = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
	            	l.setOrientation(0);
					l.setPadding(0, 15, 0, 10);
					l.setLayoutParams(vp3);
					
					l.addView(holder.difangTextView);
					holder.linearLayout.addView(l);
	            }
	            
	            if(mList.get(position).getBtjex() != null) {
	            	LinearLayout l = new LinearLayout(mContext);
	            	holder.xufangTextView = new TextView(mContext);
	            	
	            	holder.xufangTextView.setTextAppearance(mContext, R.style.FontStyleNormalBlackBig);
	            	ViewGroup.LayoutParams vp4 = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
	            	l.setOrientation(0);
					l.setPadding(0, 15, 0, 10);
					l.setLayoutParams(vp4);
					
					l.addView(holder.xufangTextView);
					holder.linearLayout.addView(l);
					
	            }
	            
	            if(mList.get(position).getBtjeqt1() != null) {
	            	LinearLayout l = new LinearLayout(mContext);
	            	holder.otherTextView = new TextView(mContext);
	            	
	            	holder.otherTextView.setTextAppearance(mContext, R.style.FontStyleNormalBlackBig);
	            	ViewGroup.LayoutParams vp5 = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
	            	l.setOrientation(0);
					l.setPadding(0, 15, 0, 10);
					l.setLayoutParams(vp5);
					
					l.addView(holder.otherTextView);
					holder.linearLayout.addView(l);
	            }
            }
            // The tag lets later calls and rowsMatch find the amount views created for this row.
            convertView.setTag(holder);
        } else {
        	// Reached only after rowsMatch has confirmed that this holder has exactly the amount
        	// views the current bean needs.
        	holder = (ViewHolder) convertView.getTag();
        }
        
        // Texts are set on every call, because a reused row still shows the previous bean's
        // values. The null checks mirror those used at creation, so each setText targets a view
        // that exists.
        if(mList != null) {
        	holder.pinmuTextView.setText(mList.get(position).getPinmu());
	        holder.fendangTextView.setText(mList.get(position).getFendang());
	        if(mList.get(position).getBtje() != null) {
	        	// The amount is appended by string concatenation, so its toString form is shown.
	        	holder.zongeTextView.setText("补贴总额:   "+ mList.get(position).getBtje());
	        }
	        
	        if(mList.get(position).getBtjec() != null) {
	        	holder.zhongyangTextView.setText("中央补贴:  "+mList.get(position).getBtjec());
	        }
	        
	        if(mList.get(position).getBtjep() != null) {
	        	holder.difangTextView.setText("地方补贴:  "+mList.get(position).getBtjep());
	        }
	        
	        if(mList.get(position).getBtjex() != null) {
	        	holder.xufangTextView.setText("血防补贴:  "+mList.get(position).getBtjex());
	        }
	        
	        if(mList.get(position).getBtjeqt1() != null) {
	        	holder.otherTextView.setText("其他补贴:  "+mList.get(position).getBtjeqt1());
	        }
        }
		return convertView;
	}
	
	/**
	 * Compares which amounts are present, not their values. It returns true only when, for all
	 * five amounts, the holder's view exists exactly when the bean's value is non-null.
	 */
	private boolean rowsMatch(ViewHolder h, DataContentBean b) {
		return (h.zongeTextView != null) == (b.getBtje() != null)
				&& (h.zhongyangTextView != null) == (b.getBtjec() != null)
				&& (h.difangTextView != null) == (b.getBtjep() != null)
				&& (h.xufangTextView != null) == (b.getBtjex() != null)
				&& (h.otherTextView != null) == (b.getBtjeqt1() != null);
	}

	/**
	 * Holds the row's looked-up and created views. The five amount fields stay null for amounts
	 * the bean lacked when the row was built.
	 */
	public class ViewHolder {
		TextView pinmuTextView = null;
		TextView fendangTextView = null;
		LinearLayout linearLayout = null;
		
		TextView zongeTextView = null;
		TextView zhongyangTextView = null;
		TextView difangTextView = null;
		TextView xufangTextView = null;
		TextView otherTextView = null;
		TextView pinmu = null;
		TextView fendang = null;
	}
	
	/**
	 * Empties the current list, or creates one if it is null, then copies the new items in. A null
	 * listData makes addAll throw after the old items are already cleared.
	 */
	public void setModeData(List<DataContentBean> listData) {
		if(mList != null) {
			mList.clear();
		} else {
			mList = new ArrayList<DataContentBean>();
		}
		
		mList.addAll(listData);
	}
	
	
}
