/*
 * Shows a tab strip of news channels over a pager of channel pages, with the channel list coming
 * from a network request. onCreate binds the views and starts the request. On success, the reply
 * is parsed into label beans. Only when at least one label arrives does it build one list fragment
 * per label and wire the adapter, pager and tabs together. A failed request shows the error state
 * and installs a reload action that repeats the same request, so the flow can restart any number
 * of times.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetia.ah.adapter.ChannelAdapter;
import com.alvetia.ah.bean.NewsListLabelBean;
import com.alvetia.ah.bean.NewsListLabelResult;
import com.alvetia.ah.fragment.NewListsFragment;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.tools.FastJsonTools;
import com.tt.tools.UnitConverterTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

public class NewsListFragmentAct extends BaseAct implements RequestData.MyCallBack
{
	@Bind(R.id.tab_channel)
	ColorTrackTabLayout mTabChannel;
	@Bind(R.id.vp_content)
	ViewPager mVpContent;

	// 默认添加的频道,从网络获取
	private List<NewsListLabelBean> mSelectedChannels = null;
	// 每个频道对应的页面
	private List<NewListsFragment> mChannelFragments = new ArrayList<>();
	private RequestData mRequestData = null;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_news_list);
		// Views must be bound before requestData, since the success path uses mTabChannel and
		// mVpContent.
		ButterKnife.bind(this);
		initHeaderView("资讯");
		requestData();
	}

	@Override
	public void initWidget() {
		
	}

	private void requestData() {
		showLoading();
		// The request object is created once and reused when reload calls this again, but its
		// settings are applied afresh on each call.
		if (mRequestData == null){
			mRequestData = new RequestData(this);
		}
		mRequestData.setFlag(false, true);
		mRequestData.setParameter(true);
		mRequestData.setOrigin(82);
		mRequestData.setCode(false);
		mRequestData.setBasicUrl("https://cm-api.example/");
		mRequestData.postData("zhiliao/index/bangLabel", null);
	}

	private void initChannelFragments() {
		for (NewsListLabelBean selectedChannel : mSelectedChannels) {
			NewListsFragment newsFragment = new NewListsFragment();
			Bundle bundle = new Bundle();
			bundle.putString("channel_code", selectedChannel.getLabel_id());
			bundle.putSerializable("params", (Serializable) selectedChannel.getParams());
			bundle.putString("page", selectedChannel.getPage());
			bundle.putString("type", selectedChannel.getType());
			newsFragment.setArguments(bundle);
			mChannelFragments.add(newsFragment);
		}
		ChannelAdapter channelAdapter = new ChannelAdapter(mChannelFragments, mSelectedChannels, getSupportFragmentManager());
		mVpContent.setAdapter(channelAdapter);
		// Setting the limit to the channel count keeps every page alive; with 5 channels, up to 5
		// pages on each side stay attached.
		mVpContent.setOffscreenPageLimit(mSelectedChannels.size());
		mTabChannel.setTabPaddingLeftAndRight(UnitConverterTools.dip2px(this, 12), UnitConverterTools.dip2px(this, 12));
		mTabChannel.setupWithViewPager(mVpContent);

		// 把标签条的最小宽度设为其测量宽度
		try {
			// Posting defers the width fix until the tab layout has been laid out, so
			// getMeasuredWidth returns a real value. Child 0 is treated as the strip holding the
			// tabs, and a missing child just skips the fix.
			mTabChannel.post(new Runnable() {
				@Override
				public void run() {
					try {
						ViewGroup slidingTabStrip = (ViewGroup) mTabChannel.getChildAt(0);
						slidingTabStrip.setMinimumWidth(slidingTabStrip.getMeasuredWidth());
					}catch (NullPointerException ne){}
				}
			});
			mTabChannel.setSelectedTabIndicatorHeight(0);
		}catch (NullPointerException ne){}

		mVpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	
	@Override
	public void success(String json) {
		successLoading();
		NewsListLabelResult newsListLabelResult = FastJsonTools.getBean(json, NewsListLabelResult.class);
		if (newsListLabelResult != null){
			mSelectedChannels = newsListLabelResult.getLabels();
		}
		// A null parse keeps the previous channel list; an empty or missing list returns early and
		// leaves the pager without pages.
		if (mSelectedChannels == null || mSelectedChannels.size() == 0){
			return;
		}
		initChannelFragments();
	}

	@Override
	public void failure(String json) {
		errorLoading();
		setOnReloadListener(new OnReloadListener() {
			@Override
			public void reload() {
				requestData();
			}
		});
	}

}
