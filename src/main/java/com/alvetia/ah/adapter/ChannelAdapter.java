package com.alvetia.ah.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alvetia.ah.bean.NewsListLabelBean;
import com.alvetia.ah.fragment.NewListsFragment;

import java.util.List;

/**
 * One news page per channel; the two lists run in the same order, and a page's tab shows its
 * channel's name.
 */
public class ChannelAdapter extends FragmentStatePagerAdapter {

	private List<NewListsFragment> mFragments = null;
	private List<NewsListLabelBean> mChannels = null;

	public ChannelAdapter(List<NewListsFragment> fragments, List<NewsListLabelBean> channels, FragmentManager fm) {
		super(fm);
		mFragments = fragments;
		mChannels = channels;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments == null ? 0 : mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mChannels.get(position).getName();
	}
}
