/*
 * Full-screen pager of pictures. The "imageUrls" array of the start Intent becomes one
 * TopPictureContentBean per URL for BigPhotoAdapter, and the pager opens on the entry equal to
 * "curImageUrl". onPageSelected keeps a "n/total" counter in tv_number current as pages change,
 * and the scroll callbacks do nothing.
 */
package com.alvetia.ah.webview.other;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.alvetia.ah.adapter.BigPhotoAdapter;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a web page's pictures large, one page each, from "imageUrls", opening at "curImageUrl";
 * a tap closes it.
 */
public class PhotoBrowserActivity extends BaseAct implements ViewPager.OnPageChangeListener {

	private TextView mNumberText = null;
	/**
	 * Page count used in the counter text. It is fixed when initWidget runs.
	 */
	private int mTotal = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigphoto);
		initWidget();
	}

	@Override
	public void initWidget() {
		String[] urls = getIntent().getStringArrayExtra("imageUrls");
		String current = getIntent().getStringExtra("curImageUrl");
		List<TopPictureContentBean> list = new ArrayList<TopPictureContentBean>();
		// Stays 0 when curImageUrl is missing or matches no URL. With duplicate URLs, the last
		// match wins.
		int position = 0;
		// A missing array gives an empty pager and a total of 0.
		if (urls != null) {
			for (int i = 0; i < urls.length; i++) {
				TopPictureContentBean bean = new TopPictureContentBean();
				bean.setThumb(urls[i]);
				list.add(bean);
				if (urls[i].equals(current)) {
					position = i;
				}
			}
		}
		mTotal = list.size();
		// The delete button and dot indicator of the shared layout are hidden, so the counter is
		// the only page marker.
		findViewById(R.id.photo_bt_del).setVisibility(View.GONE);
		findViewById(R.id.index_product_images_indicator).setVisibility(View.GONE);
		mNumberText = (TextView) findViewById(R.id.tv_number);
		ViewPager pager = (ViewPager) findViewById(R.id.index_product_images_container);
		// The PhotoView array is sized to the page count, one slot per page.
		pager.setAdapter(new BigPhotoAdapter(list, new PhotoView[mTotal], this));
		pager.setCurrentItem(position);
		pager.setOnPageChangeListener(this);
		// The listener is attached after setCurrentItem, so the starting counter is set by hand.
		// For example, the third of five pictures shows "3/5".
		onPageSelected(position);
	}

	@Override
	public void onPageSelected(int position) {
		mNumberText.setText((position + 1) + "/" + mTotal);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
