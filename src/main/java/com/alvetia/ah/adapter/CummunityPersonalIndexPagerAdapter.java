/*
 * Builds one CommunityIndexFragment page for each community type. Each page receives the type's
 * type value under "type" and the key passed to the constructor under "uk", so every page shows
 * the same user's content filtered by type. POSITION_NONE makes notifyDataSetChanged rebuild all
 * pages. setPrimaryItem records the page now shown, which getCurrentFragment returns.
 */
package com.alvetia.ah.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.fragment.CommunityIndexFragment;

import java.util.ArrayList;
import java.util.List;

public class CummunityPersonalIndexPagerAdapter extends FragmentStatePagerAdapter {
	private CommunityIndexFragment mCurrentFragment;
	private List<CommunityContentBean> types = null;
	/**
	 * Passed unchanged to every page under "uk".
	 */
	private String uk = "";
	
	public CummunityPersonalIndexPagerAdapter(FragmentManager fm,
			ArrayList<Fragment> mPagerItemList) {
		super(fm);
	}
	
	public CummunityPersonalIndexPagerAdapter(FragmentManager fm,
			List<CommunityContentBean> types,String uk) {
		super(fm);
		this.types = types;
		this.uk = uk;
	}

	@Override
	public Fragment getItem(int positon) {
		Bundle args = new Bundle();
		// Uses getType for the argument, unlike the community pager adapter, which sends getId.
		args.putString("type", types.get(positon).getType());
		args.putString("uk", uk);
		Fragment mFragment = CommunityIndexFragment.getInstance(args);
		return mFragment;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo maps any position into the list; with 4 types, position 6 gives index 2.
		return types.get(position % types.size()).getName();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is reported as changed, so a data change rebuilds the pages through getItem.
		return POSITION_NONE;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Holds the page the pager reports as current; it is null until the pager first calls
		// this.
		mCurrentFragment = (CommunityIndexFragment) object;
		super.setPrimaryItem(container, position, object);
	}

	/**
	 * Get the current fragment
	 */
	public CommunityIndexFragment getCurrentFragment() {
		return mCurrentFragment;
	}
}
