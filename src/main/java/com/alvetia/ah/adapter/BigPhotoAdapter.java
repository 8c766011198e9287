/*
 * Pages through pictures in a ViewPager, inflating one zoomable PhotoView layout per page and
 * loading it with Glide. The page count comes from the mImageViews array length, while images come
 * from mList by the same index, so the array must not be longer than the list. A single tap on any
 * photo finishes the hosting Activity, so the context must be an Activity.
 */
package com.alvetia.ah.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.easemob.chatuidemo.widget.photoview.PhotoViewAttacher;
import com.alvetia.ah.bean.CommunityPicContentBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class BigPhotoAdapter extends PagerAdapter {
	private List<TopPictureContentBean> mList = null;
	private Context mContext = null;
	/**
	 * Holds only the most recently instantiated page's view.
	 */
	private PhotoView imageView = null;
	private PhotoView[] mImageViews;


	public BigPhotoAdapter(List<TopPictureContentBean> mList, PhotoView[] mImageViews,
						   Context mContext) {
		this.mList = mList;
		this.mContext = mContext;
		this.mImageViews = mImageViews;
	}

	@Override
	public int getCount() {
		return mImageViews.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Pages are keyed by the inflated layout itself, which instantiateItem returns and
		// destroyItem removes.
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = null;
		try {
			imageLayout = LayoutInflater.from(mContext).inflate(
					R.layout.item_myphoto, container, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		assert imageLayout != null;
		imageView = (PhotoView) imageLayout.findViewById(me.weyye.library.R.id.image);
		// 设置单击退出事件
		imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				((Activity) mContext).finish();
			}
		});
		if (mContext != null) {
			String localPath = mList.get(position).getLocalPath();
			String picPath = mList.get(position).getThumb();
			CommunityPicContentBean communityPicContentBean = mList.get(position).getThumbs();
			String thumb_800x600 = "";
			if (communityPicContentBean != null) {
				thumb_800x600 = communityPicContentBean.get_800x600();
			}
			// Source order is the 800x600 thumbnail, then a local file, then the thumbnail path,
			// then the full URL; if none is set, the page stays empty.
			if (thumb_800x600 != null && !"".equals(thumb_800x600)) {
				Glide.with(mContext).load(thumb_800x600).crossFade().into(imageView);
			} else {
				if (picPath == null || picPath.equals("")) {
					picPath = mList.get(position).getUrl();
				}
				if (localPath != null && !"".equals(localPath)) {
					Glide.with(mContext).load("file://" + localPath).error(R.drawable.no_picture).crossFade().into(imageView);
				} else if (picPath != null && !"".equals(picPath)) {
					Glide.with(mContext).load(picPath).error(R.drawable.no_picture).crossFade().into(imageView);
				}
			}
		}
		// Gives each PhotoView an id equal to its page index.
		imageView.setId(position);
		container.addView(imageLayout, 0);
		return imageLayout;
	}
}
