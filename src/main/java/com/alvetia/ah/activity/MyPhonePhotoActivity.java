/*
 * Shows the device's image buckets in a grid and opens a bucket's images on tap. onCreate
 * initialises the shared AlBumHelper with the application context before initData reads the bucket
 * list, and initControl then builds the adapter from that list. A tap passes the chosen bucket's
 * imageList to MyPhonePhotoGridViewActivity under EXTRA_IMAGE_LIST.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alvetia.ah.adapter.MyPhonePhotoAdapter;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.bean.ImageBucket;
import com.tt.tools.AlBumHelper;

import java.io.Serializable;
import java.util.List;

/**
 *我的相册 
 */

public class MyPhonePhotoActivity extends BaseActivity {

	/**
	 * Intent key that the receiving grid activity reads the image list under.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";
		/**
		 * Public and static, so the placeholder decoded in initData can be read from other classes
		 * without a reference to this activity.
		 */
		public static Bitmap bitmap = null;
		
		private List<ImageBucket> mDataList = null;
		private GridView mGridView = null;
		private MyPhonePhotoAdapter mAdapter = null;
		
		private AlBumHelper mHelper = null;
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_myphonephoto);
	       
	        initStatistics("MyPhonePhotoActivity");
			Utils.addGroupActivity(this);
			
			mHelper = AlBumHelper.getHelper();
			mHelper.init(getApplicationContext());
			
			initView();
			setTitle("我的相册");
			initData();
			initControl();
	    }
		 /**
		 * 初始化加载 
		 */
			private void initData() {
				// An IllegalStateException from the helper is only logged, leaving mDataList null
				// when the adapter is built.
				try {
				mDataList = mHelper.getImagesBucketList(false);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.newlist_img);
			}
			protected void initControl() {
				mGridView = (GridView) findViewById(R.id.gridview);
				mAdapter = new MyPhonePhotoAdapter(this, mDataList);
				mGridView.setAdapter(mAdapter);
				mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(MyPhonePhotoActivity.this, MyPhonePhotoGridViewActivity.class);
						// The cast needs imageList to be Serializable at runtime; otherwise it
						// throws ClassCastException before the activity starts.
						intent.putExtra(MyPhonePhotoActivity.EXTRA_IMAGE_LIST, (Serializable) mDataList.get(position).imageList);
						startActivity(intent);
					}
				});
			}
	}
