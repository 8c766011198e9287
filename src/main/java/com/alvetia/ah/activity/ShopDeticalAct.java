/*
 * Shows a product detail screen with a swipeable image pager and a position counter such as 2/4.
 * initWidget builds a fixed list of four picture beans and makes one Glide-loaded ImageView per
 * bean. It then hands those views to GuidePagerAdapter. The adapter and onPageSelected both read
 * mAdList and mImgDatas, so the two lists must stay the same length. Tapping a page starts
 * BigPhotoAct with the whole list and the tapped position.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 * 
 */
public class ShopDeticalAct extends BaseAct implements ViewPager.OnPageChangeListener {

	/**
	 * The size of this list sets both the page count and the counter's denominator.
	 */
	private List<TopPictureContentBean>                 mAdList     = null;
	@Bind(R.id.fragment)
	RelativeLayout                                      rl_ad;

	@Bind(R.id.tv_count)
	TextView                                            tv_count;

	private ViewPager                                   mPager      = null;
	/**
	 * Holds one prebuilt ImageView per entry of mAdList, in the same order; the adapter reuses
	 * these rather than creating views.
	 */
	private ArrayList<ImageView>                        mImgDatas   = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopdeticals);
		ButterKnife.bind(this);
		initHeaderView("商品详情");
		initWidget();

	}

	@Override
	public void initWidget() {
		mAdList = new ArrayList<TopPictureContentBean>();
		mImgDatas = new ArrayList<ImageView>();
		
		TopPictureContentBean bean=new TopPictureContentBean();
		bean.setThumb("http://img.shop.example/n/news/2018/01/09145509669365_450x300.jpg");
		mAdList.add(bean);
		TopPictureContentBean bean2=new TopPictureContentBean();
		bean2.setThumb("http://img.shop.example/n/news/2018/01/09145509669365_450x300.jpg");
		mAdList.add(bean2);
		TopPictureContentBean bean3=new TopPictureContentBean();
		bean3.setThumb("http://img.shop.example/n/news/2018/01/09145509669365_450x300.jpg");
		mAdList.add(bean3);
		TopPictureContentBean bean4=new TopPictureContentBean();
		bean4.setThumb("http://img.shop.example/n/news/2018/01/09145509669365_450x300.jpg");
		mAdList.add(bean4);
		


		// Glide loads each image asynchronously, so a page can show blank until its load finishes.
		for (int i = 0; i < mAdList.size(); i++) {
			ImageView iv = new ImageView(this);
			Glide.with(this).load(mAdList.get(i).getThumb()).into(iv);
			mImgDatas.add(iv);
		}
		// The counter starts at 1 because the pager opens on index 0; with four beans it reads
		// 1/4.
		tv_count.setText("1/" + mAdList.size());
		// The pager is found by plain lookup rather than binding, so this id must exist in
		// activity_shopdeticals.
		mPager = (ViewPager) findViewById(R.id.index_product_images_container);
		mPager.setAdapter(new GuidePagerAdapter());
		mPager.setOnPageChangeListener(this);
	}

	class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Reports zero pages while mAdList has not been created yet.
			return mAdList != null ? mAdList.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container,
		                              final int position) {
			// The stored view is added here and removed in destroyItem. A view can have only one
			// parent, so that removal is what lets the same view be added again when the page
			// returns.
			ImageView iv = mImgDatas.get(position);
			container.addView(iv);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callBack(position);
				}
			});

			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
	                           int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		Log.e("onPageSelectedstate===", position + "");
		// Converts the zero-based index to one-based: selecting index 3 of four pages shows 4/4.
		tv_count.setText((position + 1) + "/" + mAdList.size());

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public void callBack(int position) {
		Intent intent = new Intent();
		// The cast succeeds because initWidget builds mAdList as an ArrayList, which is
		// Serializable.
		intent.putExtra("list", (Serializable) mAdList);
		intent.putExtra("position", position);
		intent.putExtra("canEdit", 1);
		intent.setClass(this, BigPhotoAct.class);
		startActivity(intent);
	}

}
