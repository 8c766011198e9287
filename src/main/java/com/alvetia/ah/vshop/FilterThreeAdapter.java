/*
 * Feeds an ExpandableListView with a two-level list of CContentBean: each item of mList is a
 * group, and that item's c list holds its children. Group and child views share one row layout
 * with the header hidden. Children get a deeper left padding, and the row matching the chosen
 * group and child indexes passed to the constructor is orange. Ids are plain positions and are
 * declared not stable.
 */
package com.alvetia.ah.vshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * The chosen value's sub-items as groups, each with its own sub-items as children; the chosen
 * group and child are orange (-1: none).
 */
public class FilterThreeAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<CContentBean> mList;
	/**
	 * Index of the chosen group.
	 */
	private int mGroupP;
	/**
	 * Index of the chosen child inside mGroupP. -1 means the group itself is the choice.
	 */
	private int mChildP;

	public FilterThreeAdapter(Context context, List<CContentBean> list, int groupP, int childP) {
		mContext = context;
		mList = list;
		mGroupP = groupP;
		mChildP = childP;
	}

	@Override
	public int getGroupCount() {
		// A null list shows no groups.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose c list is null has no children and so cannot expand.
		List<CContentBean> children = mList.get(groupPosition).getC();
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getC().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A group is orange only when no child is chosen. For example, (2, -1) highlights group 2,
		// while (2, 0) highlights only the first child of group 2.
		return bind(convertView, mList.get(groupPosition).getN(), groupPosition == mGroupP && mChildP == -1, 30);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return bind(convertView, mList.get(groupPosition).getC().get(childPosition).getN(),
				groupPosition == mGroupP && childPosition == mChildP, 80);
	}

	/** Children sit indented under their group. */
	private View bind(View convertView, String text, boolean chosen, int indent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_vshop_filter_item, null);
			convertView.findViewById(R.id.header).setVisibility(View.GONE);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.name);
		nameText.setText(text);
		// Sets the left padding to 30 or 80 raw pixels and keeps the other paddings.
		nameText.setPadding(indent, nameText.getPaddingTop(), nameText.getPaddingRight(),
				nameText.getPaddingBottom());
		nameText.setTextColor(mContext.getResources().getColor(chosen ? R.color.orange : R.color.black));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child clicks reach the list's child click listener.
		return true;
	}
}
