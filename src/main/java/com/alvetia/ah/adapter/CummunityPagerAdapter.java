/*
 * Builds one CommunityFragment page for each community type in the list. Each page receives the
 * type's id under "type" in its arguments, and the page title is the type's name. getItemPosition
 * returns POSITION_NONE, so every notifyDataSetChanged recreates all pages. setPrimaryItem keeps a
 * reference to the page now shown, which getCurrentFragment returns.
 */
package com.alvetia.ah.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.fragment.CommunityFragment;

import java.util.ArrayList;
import java.util.List;

public class CummunityPagerAdapter extends FragmentStatePagerAdapter {
	private CommunityFragment mCurrentFragment;
	private List<CommunityContentBean> types = null;

	public CummunityPagerAdapter(FragmentManager fm,
			ArrayList<Fragment> mPagerItemList) {
		super(fm);
	}

	public CummunityPagerAdapter(FragmentManager fm,
			List<CommunityContentBean> types) {
		super(fm);
		this.types = types;
	}

	@Override
	public Fragment getItem(int positon) {
		Bundle args = new Bundle();
		args.putString("type", types.get(positon).getId());
		Fragment mFragment = CommunityFragment.getInstance(args);
		return mFragment;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo maps any position back into the list; with 3 types, position 5 gives index 2,
		// and in-range positions are unchanged.
		return types.get(position % types.size()).getName();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as changed makes the pager rebuild its fragments from getItem when
		// the type list changes.
		return POSITION_NONE;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The pager calls this with its current page, so getCurrentFragment always returns the
		// last page made primary, or null before any.
		mCurrentFragment = (CommunityFragment) object;
		super.setPrimaryItem(container, position, object);
	}

	/**
	 * Get the current fragment
	 */
	public CommunityFragment getCurrentFragment() {
		return mCurrentFragment;
	}
}
