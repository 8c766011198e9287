/*
 * Shows brands in a ListView grouped by header letter, with a section index for fast scrolling and
 * a name filter. mBrandList is the list the ArrayAdapter displays. mCopyBrandList keeps a snapshot
 * of the full data, which notifyDataSetChanged refreshes from the displayed list except when the
 * filter triggers it. The filter matches against that snapshot and writes its result back into
 * mBrandList. getSections builds the maps used by the two section lookups and must run before
 * them.
 */
package com.alvetia.ah.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.easemob.util.HanziToPinyin;
import com.alvetia.ah.bean.BrandsResult;
import com.alvetia.app.agricultural.R;

import java.util.ArrayList;
import java.util.List;

public class BrandsAdapter extends ArrayAdapter<BrandsResult.BrandsContentBean> implements
		SectionIndexer {

	private List<String> mList = null;
	private List<BrandsResult.BrandsContentBean> mBrandList = null;
	/**
	 * Full-data snapshot; it is also the filter's source, since getFilter passes this same object.
	 */
	private List<BrandsResult.BrandsContentBean> mCopyBrandList = null;
	private int mRes;
	private LayoutInflater mInflater = null;
	private Context mContext = null;
	private SparseIntArray mPositionOfSection;
	private SparseIntArray mSectionOfPosition;
	private MyFilter myFilter;
	/**
	 * Set only while publishResults notifies, so that a filtered list does not replace the
	 * snapshot.
	 */
	private boolean notifyByFilter;
	private ListView mListView;

	public BrandsAdapter(Context context, int resource,
						 List<BrandsResult.BrandsContentBean> objects, ListView listView) {
		super(context, resource, objects);
		mRes = resource;
		mBrandList = objects;
		mCopyBrandList = new ArrayList<>();
		mCopyBrandList.addAll(objects);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mListView = listView;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();// 初始化ViewHolder类
			convertView = mInflater.inflate(mRes, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.header = (TextView) convertView.findViewById(R.id.header);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BrandsResult.BrandsContentBean config = getItem(position);
		if (config != null) {
			String header = config.getHeader();
			// A header shows on the first row or where it differs from the previous row's. Because
			// && binds tighter than ||, a null header never starts a group past the first row.
			// Empty headers stay hidden.
			if (position == 0 || header != null
					&& !header.equals(getItem(position - 1).getHeader())) {
				if (TextUtils.isEmpty(header)) {
					holder.header.setVisibility(View.GONE);
				} else {
					holder.header.setVisibility(View.VISIBLE);
					holder.header.setText(header);
				}
			} else {
				holder.header.setVisibility(View.GONE);
			}
			holder.nameText.setText(config.getName());
			updateBackground(position, convertView);
		}
		return convertView;

	}

	@SuppressLint("NewApi")
	public void updateBackground(int position, View view) {
		int backgroundId;
		// Checked rows get the selector background; the background is reset on every bind because
		// views are recycled.
		if (mListView.isItemChecked(position)) {
			backgroundId = R.drawable.list_selector_background;
		} else {
			backgroundId = R.drawable.list_item_bg;
		}
		Drawable background = mContext.getResources().getDrawable(
				backgroundId);
		view.setBackground(background);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public BrandsResult.BrandsContentBean getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Both lookups read maps built by getSections and are valid only after it has run. A
		// missing key yields 0, the search section.
		return mPositionOfSection.get(sectionIndex);
	}

	@Override
	public int getSectionForPosition(int position) {
		return mSectionOfPosition.get(position);
	}

	@Override
	public Object[] getSections() {
		mPositionOfSection = new SparseIntArray();
		mSectionOfPosition = new SparseIntArray();
		int count = getCount();
		// Section 0 is always the search label mapped to position 0, so the loop starts at
		// position 1 and the first row's header never opens a section.
		mList = new ArrayList<String>();
		mList.add(getContext().getString(R.string.search));
		mPositionOfSection.put(0, 0);
		mSectionOfPosition.put(0, 0);
		for (int i = 1; i < count; i++) {
			String letter = getItem(i).getHeader();
			// A null header or the text "null" counts as an empty label.
			if (letter == null || "null".equals(letter)) {
				letter = "";
			}
			// A new section opens whenever the header differs from the last section label. With
			// headers A, A, B, B, C at positions 0 to 4, the sections become search, A, B, C. A
			// starts at 1, B at 2 and C at 4, and position 3 maps to section 2.
			int section = mList.size() - 1;
			if (mList.get(section) != null && !mList.get(section).equals(letter)) {
				mList.add(letter);
				section++;
				mPositionOfSection.put(section, i);
			}
			mSectionOfPosition.put(i, section);
		}
		return mList.toArray(new String[mList.size()]);
	}

	@Override
	public Filter getFilter() {
		// Created once; later calls return the same filter bound to the snapshot.
		if (myFilter == null) {
			myFilter = new MyFilter(mCopyBrandList);
		}
		return myFilter;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Filtering replaces mBrandList's contents; the flag stops that filtered list from being
		// copied back over the snapshot.
		if (!notifyByFilter) {
			mCopyBrandList.clear();
			mCopyBrandList.addAll(mBrandList);
		}
	}

	public class ViewHolder {
		public TextView nameText;
		TextView header;
	}

	private class MyFilter extends Filter {

		List<BrandsResult.BrandsContentBean> mOriginalList = null;

		public MyFilter(List<BrandsResult.BrandsContentBean> mList) {
			this.mOriginalList = mList;
		}

		@Override
		protected synchronized FilterResults performFiltering(
				CharSequence prefix) {
			FilterResults results = new FilterResults();

			if (mOriginalList == null) {
				mOriginalList = new ArrayList<BrandsResult.BrandsContentBean>();
			}

			// An empty query restores the whole snapshot.
			if (prefix == null || prefix.length() == 0) {
				results.values = mCopyBrandList;
				results.count = mCopyBrandList.size();
			} else {
				String prefixString = prefix.toString();
				final int count = mOriginalList.size();
				final ArrayList<BrandsResult.BrandsContentBean> newValues = new ArrayList<BrandsResult.BrandsContentBean>();

				for (int i = 0; i < count; i++) {
					BrandsResult.BrandsContentBean value = mOriginalList.get(i);
					String valueText = value.getName();

					if (valueText != null && !TextUtils.isEmpty(valueText)) {
						// First match against the whole, non-splitted value
						if (valueText.contains(prefixString)) {
							newValues.add(value);

						}
						// Also matches when the query is contained in the first letter of the
						// name's pinyin, in upper or lower case. For example, query "b" matches a
						// name whose first pinyin token starts with b. A query longer than one
						// character can only match by name.
						if (("" + HanziToPinyin.getInstance()
								.get(valueText).get(0).target.charAt(0))
								.toUpperCase().contains(prefixString)
								|| ("" + HanziToPinyin.getInstance()
								.get(valueText).get(0).target.charAt(0))
								.toLowerCase().contains(prefixString)) {
							newValues.add(value);
						}
					}
				}

				// A name matching both tests was added twice, so this pass removes later entries
				// equal to an earlier one, stepping j back after each removal so no element is
				// skipped.
				for (int i = 0; i < newValues.size() - 1; i++) {
					for (int j = i + 1; j < newValues.size(); j++) {
						if (newValues.get(i).equals(newValues.get(j))) {
							newValues.remove(j);
							j--;
						}
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		@Override
		protected synchronized void publishResults(CharSequence constraint,
												   FilterResults results) {
			// The displayed list is replaced in place. With no matches the list is invalidated
			// instead, which leaves the snapshot alone, since only notifyDataSetChanged is
			// overridden here.
			mBrandList.clear();
			mBrandList.addAll((List<BrandsResult.BrandsContentBean>) results.values);
			if (results.count > 0) {
				notifyByFilter = true;
				notifyDataSetChanged();
				notifyByFilter = false;
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

}
