/*
 * Lists names in single-line rows from one of two sources. The first constructor backs the adapter
 * with crop entries; the second, given a true flag, backs it with operation-type entries and a
 * ListView. isDd decides which list every count, item and bind call reads. When that ListView is
 * present, checked rows are drawn in orange and the others in black.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.ah.bean.CropContentBean;
import com.alvetia.ah.bean.DdOperationTypeBean;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class CropVarietiesAdapter extends BaseAdapter{

	private Context mContext = null;
	private List<CropContentBean> mList = null;
	/**
	 * Chooses the backing list. Only the second constructor can set it, so an adapter made with
	 * the first constructor always reads mList.
	 */
	private boolean isDd = false;
	private List<DdOperationTypeBean> mDdList = null;
	private ListView mListView = null;
	
	public CropVarietiesAdapter(Context context,List<CropContentBean> list){
		mList = list;
		mContext = context;
	}
	
	public CropVarietiesAdapter(Context context,List<DdOperationTypeBean> list,
											boolean flag,ListView lv){
		isDd = flag;
		mDdList = list;
		mContext = context;
		mListView = lv;
	}
	
	@Override
	public int getCount() {
		int i = 0;
		if(isDd){
			i = mDdList == null ? 0 : mDdList.size();
		}else{
			i = mList == null ? 0 : mList.size();
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		Object o = null;
		if(isDd){
			o = mDdList == null ? null : mDdList.get(position);
		}else{
			o = mList == null ? null : mList.get(position);
		}
		 
		return o;
	}

	@Override
	public long getItemId(int position) {
		long l = 0;
		if(isDd){
			// Returns the position itself, or 0 when the selected list is null.
			l = mDdList == null ? 0 : position;
		}else{
			l = mList == null ? 0 : position;
		}
		return l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_cropvarieties_moban, null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameText1);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(isDd){
			holder.nameTextView.setText(mDdList.get(position).getName());
		}else{
			holder.nameTextView.setText(mList.get(position).getName());
		}
		
		// Recolours on every bind, because a recycled TextView keeps whatever colour its previous
		// row had.
		updateBackground(position, holder.nameTextView);
		return convertView;
	}

	/**
	 * 添加数据
	 * @param listData
	 */
	public void setModeData(List<CropContentBean> listData){
		// Appends only to the crop list, mList.
		mList.addAll(listData);
	}
	
	/**
	 * The colour is read from the ListView's checked state at bind time, so after a check changes,
	 * rows recolour only when they are bound again, for example after notifyDataSetChanged.
	 */
	public void updateBackground(int position,TextView t){
		// the list view is only set by the second constructor
		if(mListView != null && mListView.isItemChecked(position)){
			t.setTextColor(mContext.getResources().getColor(R.color.orange));
		}else{
			t.setTextColor(mContext.getResources().getColor(com.example.library_tt.R.color.black));
		}
	}
	
	class ViewHolder{
		TextView nameTextView;
	}
}
