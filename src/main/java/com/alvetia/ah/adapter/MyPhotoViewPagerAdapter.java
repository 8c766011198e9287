/*
 * Supplies zoomable photo pages to a ViewPager, inflating one page per position and loading the
 * image URL stored under the "url" key of that position's map. The page count comes from the
 * length of the PhotoView array, so mList needs at least that many entries. Each page's inflated
 * root view is its key object, which isViewFromObject compares and destroyItem removes.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.alvetia.app.agricultural.R;
import com.tt.tools.ScreenTools;

import java.util.List;
import java.util.Map;

public class MyPhotoViewPagerAdapter extends PagerAdapter {
	private List<Map<String, Object>> mList = null;
	private Context mContext = null;
	private PhotoView imageView = null;
	private PhotoView[] mImageViews = null;
	/**
	 *  获得屏幕的宽
	 */
	private int mScreenWidth ;

	public MyPhotoViewPagerAdapter(List<Map<String, Object>> mList,
			PhotoView[] mImageViews, Context mContext) {
		super();
		this.mList = mList;
		this.mContext = mContext;
		this.mImageViews = mImageViews;
		
		 this.mScreenWidth =ScreenTools.getScreenWidthPix(mContext);
		 
	}

	@Override
	public int getCount() {
		return mImageViews.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View imageLayout = null;
		try {
			imageLayout = LayoutInflater.from(mContext).inflate(R.layout.item_myphoto, container, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		assert imageLayout != null;
		// The id comes from another library's R class, so item_myphoto must contain a PhotoView
		// with that id. The imageView field is overwritten for each page.
		imageView = (PhotoView) imageLayout.findViewById(me.weyye.library.R.id.image);
		
		if(mContext!=null)
			Glide.with(mContext).load(mList.get(position).get("url")+"").override(mScreenWidth,mScreenWidth*2/3).crossFade().into(imageView);
		
		// Each PhotoView takes its page position as its view id.
		imageView.setId(position);
		container.addView(imageLayout, 0);
		return imageLayout;
	}

}
