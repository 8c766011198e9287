/*
 * Builds each row as a TextView in code rather than from a layout, which is why the ArrayAdapter
 * resource id is 0 and getView must not defer to the base implementation. A tap records that row
 * as chosen, redraws every row so the backgrounds follow, and then calls the listener. getView
 * reads mItems, the same array the base class was built from.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A drop-down's text options; the chosen one takes the selected background, the others the
 * normal one. Rows are plain TextViews made here.
 */
public class TextAdapter extends ArrayAdapter<String> {

	private Context mContext;
	private String[] mItems;
	private int mSelectedDrawable;
	private int mNormalDrawable;
	/**
	 * -1 leaves every row on the normal background until a tap or setSelectedPositionNoNotify
	 * chooses one.
	 */
	private int mSelectedPosition = -1;
	/**
	 * 0 until setTextSize is called, which leaves the TextView's default size.
	 */
	private float mTextSize;
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public TextAdapter(Context context, String[] items, int selectedDrawable, int normalDrawable) {
		super(context, 0, items);
		mContext = context;
		mItems = items;
		mSelectedDrawable = selectedDrawable;
		mNormalDrawable = normalDrawable;
	}

	/** In pixels. */
	public void setTextSize(float size) {
		mTextSize = size;
	}

	/** Marks an option as chosen without redrawing. */
	public void setSelectedPositionNoNotify(int position) {
		// The new background shows only after something else redraws the rows.
		mSelectedPosition = position;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = new TextView(mContext);
			// The params are AbsListView's, the type that list children carry.
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER_VERTICAL);
			// The padding is in raw pixels, not scaled for screen density.
			view.setPadding(30, 25, 30, 25);
		} else {
			view = (TextView) convertView;
		}
		view.setText(mItems[position]);
		// Only a positive size is applied, so rows keep the default until setTextSize supplies
		// one.
		if (mTextSize > 0) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		}
		view.setBackgroundResource(position == mSelectedPosition ? mSelectedDrawable : mNormalDrawable);
		// The listener is replaced on each bind, so a recycled view reports the position it shows
		// now.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choice is recorded before the listener runs, so the listener sees this row
				// already chosen; the redraw moves the selected background from the old row to
				// this one.
				mSelectedPosition = position;
				notifyDataSetChanged();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return view;
	}
}
