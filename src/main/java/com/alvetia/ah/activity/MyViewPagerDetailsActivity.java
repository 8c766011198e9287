/*
 * Shows the images passed in the intent as a swipeable pager, with a row of dots that marks the
 * current page. initViews reads the list, the start position and the flag, builds one dot and one
 * PhotoView per entry, and gives the views and the list to the pager adapter. The page-change
 * listener keeps the dots and mPicImageView in step with the visible page. mPicImageView is looked
 * up by an id equal to the page index. A long press on it stores its bitmap in mBitmap and opens
 * ContextMenu, and a RESULT_CODE_COPY reply saves that bitmap to the gallery.
 */
package com.alvetia.ah.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.easemob.chatuidemo.activity.ContextMenu;
import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.alvetia.ah.adapter.MyPhotoViewPagerAdapter;
import com.alvetia.app.agricultural.R;
import com.tt.tools.BitmapTools;
import com.tt.tools.ScreenTools;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class MyViewPagerDetailsActivity extends Activity implements View.OnLongClickListener {

	/**
	 * One PhotoView per list entry, all created up front; the adapter gets the whole array along
	 * with the list.
	 */
	private PhotoView[] mImageViews;;
	private ViewPager mViewPager = null;
	private ImageView[] mIndicators = null;
	private final static String STATE_POSITION = "STATE_POSITION";

	private LinearLayout mIndicator = null;

	private List<Map<String, Object>> mList = null;
	private int position = 0;
	/**
	 * When it equals "myphoto" the dot row is hidden even if there are several images.
	 */
	private String flag = "";
	
	private ImageView mPicImageView = null;

	/**
	 * Set on each accepted long press and read later in onActivityResult, so the saved image is
	 * the one pressed most recently.
	 */
	private Bitmap mBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenTools.setScreenNoTitle(this);
		setContentView(R.layout.activity_myviewpager_details);
		initViews();
	}

	public void initViews() {
		try {
			Intent intent = getIntent();
			mList = (List<Map<String, Object>>) intent.getSerializableExtra("list");
			// Start page; it defaults to 0 when the extra is absent.
			position = intent.getIntExtra("position", 0);
			flag = intent.getStringExtra("flag");
		} catch (NullPointerException e) {
		}
		mViewPager = (ViewPager) findViewById(R.id.index_product_images_container);
		mIndicator = (LinearLayout) findViewById(R.id.index_product_images_indicator);
		if ("myphoto".equals(flag)) {
			mIndicator.setVisibility(View.GONE);
		} else {
			mIndicator.setVisibility(View.VISIBLE);
		}
		mIndicators = new ImageView[mList.size()];
		//只显示一张图片的时候不显示小圆点
		if (mList.size() <= 1) {
			mIndicator.setVisibility(View.GONE);
		}
		// 设置滑动的小点
		for (int i = 0; i < mIndicators.length; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			// Each dot has weight 1.0, and every dot after the first is pushed 5 px from its
			// neighbour.
			if (i != 0) {
				params.leftMargin = 5;
			}
			imageView.setLayoutParams(params);
			mIndicators[i] = imageView;

			// Only the start page's dot is highlighted; for example, with position 2 and four
			// images, dot 2 gets jie_dian1 and dots 0, 1 and 3 get jie_dian2.
			if (i == position) {
				mIndicators[i].setBackgroundResource(R.drawable.jie_dian1);
			} else {
				mIndicators[i].setBackgroundResource(R.drawable.jie_dian2);
			}
			mIndicator.addView(imageView);
		}

		// 放轮播图的容器
		mImageViews = new PhotoView[mList.size()];
		for (int i = 0; i < mImageViews.length; i++) {
			PhotoView imageView = new PhotoView(this);

			mImageViews[i] = imageView;
		}

		// 设置适配器
		mViewPager.setAdapter(new MyPhotoViewPagerAdapter(mList, mImageViews, this));
		mViewPager.setCurrentItem(position);
		// The listener is attached after setCurrentItem, so it gets no onPageSelected call for the
		// start page; the dot loop above already highlighted that page.
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
		// This lookup can return null if the page's view is not laid out yet; onPageScrolled fills
		// it in later.
		mPicImageView = (ImageView) mViewPager.findViewById(position);
		//只有一张图片时，只处理长按事件，不处理切换事件
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch when there are zero or one images, so the
				// pager cannot swipe.
				if (mList.size() == 0 || mList.size() == 1) {
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the image memory Glide holds once the screen is gone.
		Glide.get(this).clearMemory();
		if (mIndicators != null) {
			mIndicators = null;
		}
		if (mImageViews != null) {
			mImageViews = null;
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {

			// Acts only while no view is held yet, which covers a start page whose view was not
			// found in initViews; it also attaches the long-press handler there.
			if (mPicImageView == null) {
				mPicImageView = (ImageView) mViewPager.findViewById(position);
				if (mPicImageView != null) {
					mPicImageView.setOnLongClickListener(MyViewPagerDetailsActivity.this);
				}
			}
		}

		@Override
		public void onPageSelected(int arg0) {
			// On every page change the dot is moved and the current view is fetched again, so a
			// long press always acts on the visible image.
			setImageBackground(arg0);
			mPicImageView = (ImageView) mViewPager.findViewById(arg0);
			if (mPicImageView != null) {
				mPicImageView.setOnLongClickListener(MyViewPagerDetailsActivity.this);
			}
		}
	}

	// 设置滑动小点的颜色
	private void setImageBackground(int selectItemsIndex) {
		// Exactly one dot, the selected index, gets jie_dian1.
		for (int i = 0; i < mIndicators.length; i++) {
			if (i == selectItemsIndex) {
				mIndicators[i].setBackgroundResource(R.drawable.jie_dian1);
			} else {
				mIndicators[i].setBackgroundResource(R.drawable.jie_dian2);
			}
		}
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyViewPagerDetailsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyViewPagerDetailsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the visible page under STATE_POSITION.
		outState.putInt(STATE_POSITION, mViewPager.getCurrentItem());
	}
	
	@Override
	public boolean onLongClick(View v) {
		// Only Glide bitmap drawables can give a Bitmap here; for anything else the long press is
		// ignored.
		if (!(mPicImageView.getDrawable() instanceof GlideBitmapDrawable)) {
			return false;
		}
		mBitmap = ((GlideBitmapDrawable) mPicImageView.getDrawable()).getBitmap();
		// The request code REQUEST_CODE_CONTEXT_MENU lets onActivityResult recognise the menu's
		// reply.
		startActivityForResult(
				new Intent(MyViewPagerDetailsActivity.this, ContextMenu.class).putExtra("localFilePath", "").putExtra("type",
						-4), REQUEST_CODE_CONTEXT_MENU);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
			switch (resultCode) {
			// Only the copy result does anything: it writes mBitmap to the gallery;
			// RESULT_CODE_FORWARD and every other code fall to default.
			case RESULT_CODE_COPY:
				BitmapTools.saveImageToGallery(this, mBitmap);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public static final int REQUEST_CODE_CONTEXT_MENU = 0;
	public static final int RESULT_CODE_COPY = 1;
	public static final int RESULT_CODE_FORWARD = 3;

}
