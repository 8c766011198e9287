/*
 * Lists one category's values by their n text, coloring the row at mSelectedPosition orange. When
 * isShow is true, the first row of each run of equal p letters gets an upper-cased letter header.
 * As a SectionIndexer, it builds its sections from the p letters on the first getSections call.
 * getPositionForSection and getSectionForPosition read two maps that getSections fills, and they
 * build those maps themselves if they are still null.
 */
package com.alvetia.ah.vshop;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A category's values, by name; the chosen one is orange. With letters shown (brands, sorted by
 * their letter) a letter header tops each run and the sections serve the side bar.
 */
public class FilterSecondAdapter extends ArrayAdapter<ValueContentBean> implements SectionIndexer {

	private int mRes;
	/**
	 * When false, headers stay hidden; sections are still built if they are asked for.
	 */
	private boolean isShow;
	private int mSelectedPosition;
	/**
	 * Section index to the first list position in it. Null until getSections runs.
	 */
	private SparseIntArray mPositionOfSection;
	/**
	 * List position to its section index, with one entry per position.
	 */
	private SparseIntArray mSectionOfPosition;

	public FilterSecondAdapter(Context context, int resource, List<ValueContentBean> objects, boolean isShow,
			int position) {
		super(context, resource, objects);
		mRes = resource;
		this.isShow = isShow;
		mSelectedPosition = position;
	}

	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(mRes, null);
		}
		TextView header = (TextView) convertView.findViewById(R.id.header);
		TextView nameText = (TextView) convertView.findViewById(R.id.name);
		String letter = getItem(position).getP();
		// A header shows only on a row whose letter is non-empty and differs from the previous
		// row's raw letter. For example, letters a, a, b get headers on rows 0 and 2 only.
		if (!isShow || TextUtils.isEmpty(letter)
				|| position != 0 && letter.equals(getItem(position - 1).getP())) {
			header.setVisibility(View.GONE);
		} else {
			header.setVisibility(View.VISIBLE);
			header.setText(letter.toUpperCase());
		}
		nameText.setText(getItem(position).getN());
		nameText.setTextColor(getContext().getResources().getColor(
				position == mSelectedPosition ? R.color.orange : R.color.black));
		return convertView;
	}

	@Override
	public Object[] getSections() {
		// A new section starts wherever the letter changes.
		mPositionOfSection = new SparseIntArray();
		mSectionOfPosition = new SparseIntArray();
		List<String> sections = new ArrayList<String>();
		for (int i = 0; i < getCount(); i++) {
			String letter = getItem(i).getP();
			// A null letter becomes its own "" section. Upper-casing makes adjacent "a" and "A"
			// share one section, although getView compares raw letters.
			letter = letter == null ? "" : letter.toUpperCase();
			// For example, letters a, A, b, null give sections A, B and "", positionOfSection
			// {0:0, 1:2, 2:3} and sectionOfPosition {0:0, 1:0, 2:1, 3:2}.
			if (sections.size() == 0 || !sections.get(sections.size() - 1).equals(letter)) {
				sections.add(letter);
				mPositionOfSection.put(sections.size() - 1, i);
			}
			mSectionOfPosition.put(i, sections.size() - 1);
		}
		return sections.toArray(new String[sections.size()]);
	}

	@Override
	public int getPositionForSection(int section) {
		// Builds the maps only once. After a later data change they stay as they were until
		// getSections is called again.
		if (mPositionOfSection == null) {
			getSections();
		}
		// SparseIntArray.get returns 0 for a key it lacks, so a section index with no entry maps
		// to position 0.
		return mPositionOfSection.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (mSectionOfPosition == null) {
			getSections();
		}
		return mSectionOfPosition.get(position);
	}
}
