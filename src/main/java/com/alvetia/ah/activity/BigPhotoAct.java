/*
 * Shows a list of pictures, passed in the intent, full-screen in a ViewPager. It starts at a given
 * position and shows a "current/total" counter and one dot per picture. When canEdit is not 1, a
 * delete button removes the current picture and returns the shortened list to the caller. position
 * is shared between the page listener and the delete handler, so delete always acts on the page
 * last reported by scrolling.
 */
package com.alvetia.ah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.alvetia.ah.adapter.BigPhotoAdapter;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.ScreenTools;

import java.io.Serializable;
import java.util.List;

 /**
 * 大图展示
 *
 */
public class BigPhotoAct extends Activity {
	@Bind(R.id.tv_number)TextView tv_number;
	private ViewPager mViewPager = null;
	private ImageView[] mIndicators = null;
	/**
	 * The current page is saved under this key in onSaveInstanceState.
	 */
	private static final String STATE_POSITION = "";
	private PhotoView[] mImageViews;

	private LinearLayout mIndicator = null;
	private List<TopPictureContentBean> mPicList = null;
	private int position = 0;
	private Button mDelButton = null;
	private BigPhotoAdapter mAdapter = null;

	/**
	 * Passed back unchanged in the delete result, so the caller knows which of its grids the list
	 * belongs to.
	 */
	private int gridviewIndex = 0;
	private PreferenceService mPreference = null;
	private int canEdit = 0;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenTools.setScreenNoTitle(this);
		setContentView(R.layout.activity_bigphoto);
		ButterKnife.bind(this);
		initViews();
	}

	public void initViews() {
		try{
			Intent intent = getIntent();
			position = intent.getIntExtra("position", 0);
			gridviewIndex = intent.getIntExtra("index", 0);
			canEdit = intent.getIntExtra("canEdit", 0);
			mPicList = (List<TopPictureContentBean>)intent.getSerializableExtra("list");
		}catch(NullPointerException e){

		}
		// The counter is 1-based: position 2 in a list of 5 shows "3/5".
		tv_number.setText((position+1)+"/"+mPicList.size());
		mPreference = new PreferenceService(BigPhotoAct.this);
		mPreference.open("isLogin");
		mViewPager = (ViewPager) findViewById(R.id.index_product_images_container);
		mIndicator = (LinearLayout) findViewById(R.id.index_product_images_indicator);
		mDelButton = (Button)findViewById(R.id.photo_bt_del);
		// Delete is offered for every canEdit value except 1.
		if(canEdit!=1){
			mDelButton.setVisibility(View.VISIBLE);
			mDelButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					ShowMessage.showToast(BigPhotoAct.this, "删除成功");
					if(mPicList != null && mPicList.size()!=0){
						// Removes the page at the current position, then returns the remaining
						// list and the grid index with result code -1, which is RESULT_OK.
						mPicList.remove(position);
					}
					setResult(-1,
							new Intent().putExtra("list",
									(Serializable) mPicList)
									.putExtra("index",
											gridviewIndex));
					finish();
				}
				
			});;
		}else{
			mDelButton.setVisibility(View.GONE);
		}
		mIndicators = new ImageView[mPicList.size()];
		// With one picture or none, the dot row is hidden.
		if (mPicList.size() <= 1) {
			mIndicator.setVisibility(View.GONE);
		}
		for (int i = 0; i < mIndicators.length; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			// Each dot after the first gets a 5-pixel left margin.
			if (i != 0)
				params.leftMargin = 5;
			imageView.setLayoutParams(params);
			mIndicators[i] = imageView;
			if (i == 0) {
				mIndicators[i].setBackgroundResource(R.drawable.jie_dian1);
			} else {
				mIndicators[i].setBackgroundResource(R.drawable.jie_dian2);
			}
			mIndicator.addView(imageView);
		}
		// One PhotoView is created per picture, and the adapter receives all of them at once.
		mImageViews = new PhotoView[mPicList.size()];
		for(int i=0;i<mImageViews.length;i++){
			PhotoView imageView = new PhotoView(this);
			mImageViews[i] = imageView;
		}
		mAdapter = new BigPhotoAdapter(mPicList,mImageViews,BigPhotoAct.this);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(position);
		// The dots are updated by hand here, because jumping to the start page may not fire the
		// page listener.
		setImageBackground(position);
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
	}
	/**
	 * 设置小圆点
	 *
	 * @param selectItems
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < mIndicators.length; i++) {
			if (i == selectItems) {
				mIndicators[i].setBackgroundResource(R.drawable.jie_dian1);
			} else {
				mIndicators[i].setBackgroundResource(R.drawable.jie_dian2);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears Glide's memory cache so the full-size images are freed when the viewer closes.
		Glide.get(this).clearMemory();
		if (mIndicators != null) {
			mIndicators = null;
		}
		if (mImageViews != null) {
			mImageViews = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, mViewPager.getCurrentItem());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Scrolling updates position and the counter, so delete uses the page index from the
			// latest scroll callback.
			position = arg0;
			tv_number.setText((arg0 + 1) + "/" + mPicList.size());
		}
		@Override
		public void onPageSelected(int arg0) {
			// The dots change only when a page is selected.
			setImageBackground(arg0);
		}
	}
}
