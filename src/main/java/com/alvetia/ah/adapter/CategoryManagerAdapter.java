package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.ah.bean.MHCategoryResult;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * The machine categories chosen so far. Each entry is the picked path of three levels, and the
 * cell shows its last level.
 */
public class CategoryManagerAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<List<MHCategoryResult.CagegoryBean>> mList = null;

	public CategoryManagerAdapter(Context context, List<List<MHCategoryResult.CagegoryBean>> list) {
		mContext = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_manager_brands_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		List<MHCategoryResult.CagegoryBean> path = mList.get(position);
		// The deepest level picked names the entry.
		holder.nameText.setText(path == null || path.size() == 0 ? "" : path.get(path.size() - 1).getName());
		return convertView;
	}

	/**
	 * Replaces the list; the caller notifies.
	 */
	public void setModeData(List<List<MHCategoryResult.CagegoryBean>> list) {
		mList = list;
	}

	class ViewHolder {
		TextView nameText;
	}
}
