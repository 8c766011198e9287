/*
 * Shows a grid of images passed in through the launching intent, sorted by descending imageId, and
 * lets the adapter track which ones the user picks. The adapter reports the pick count back
 * through a text callback, which updates the done button, and sends limit messages to this
 * activity's handler, which shows them as toasts. Pressing done copies the selected strings into
 * one shared static list in Constant, chosen by Constant.HashMapKey and each with its own cap,
 * then returns RESULT_OK and closes.
 */
package com.alvetia.ah.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.MyPhonePhotoGridViewAdapter;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.bean.ImageItem;
import com.tt.toast.ShowMessage;
import com.tt.tools.AlBumHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MyPhonePhotoGridViewActivity extends BaseActivity {
	private List<ImageItem> mDataList = null;
	private GridView mGridView = null;
	private MyPhonePhotoGridViewAdapter mAdapter = null;
	private AlBumHelper mHelper = null;
	private Button mBackButton = null;
	private TextView mTextView = null;
	/**
	 * Intent extra key under which the caller must put the serializable List of ImageItem to
	 * display.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	private Button mButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_activity_image_grid);
		initStatistics("MyPhonePhotoGridViewActivity");

		mHelper = AlBumHelper.getHelper();
		mHelper.init(getApplicationContext());

		// 获取所有的图片列表
		mDataList = (List<ImageItem>) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);

		// 按图片ID对图片进行排序
		try {
			// Sorts in place by imageId, largest first; any exception here, such as a null list or
			// a null imageId, is caught so the screen still opens unsorted.
			Collections.sort(mDataList, new Comparator<ImageItem>() {
				@Override
				public int compare(ImageItem lhs, ImageItem rhs) {
					// 降序排序
					return rhs.imageId.compareTo(lhs.imageId);
				}
			});
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
		} catch (Exception e) {
		}
		// Must run after mDataList is set because the adapter is built from it, and before the
		// next line because mTextView is only assigned inside initControl.
		initControl();
		mTextView.setText("选择照片");
		Utils.initTopTitle(this, mTextView); 
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.allBang:
			List<String> list = new ArrayList<String>();
			// The adapter's map values are taken as the picked strings; their order follows the
			// map's iteration, not the grid.
			Collection<String> c = mAdapter.map.values();
			for (Iterator<String> it = c.iterator(); it.hasNext();) {
				list.add(it.next());
			}

			// Each item is checked against its target's cap, so extra picks are silently dropped:
			// with key image_2, 3 items already in kancha_2 and 4 picked, only 2 are added.
			for (int i = 0; i < list.size(); i++) {
				if (Constant.HashMapKey.equals("image_1")) {
					if (Constant.kancha_1.size() < 1) {
						Constant.kancha_1.add(list.get(i));// 添加图片
					}
				} else if (Constant.HashMapKey.equals("image_2")) {
					if (Constant.kancha_2.size() < 5) {
						Constant.kancha_2.add(list.get(i));// 添加图片
					}
				} else if (Constant.HashMapKey.equals("image_3")) {
					if (Constant.kancha_3.size() < 5) {
						Constant.kancha_3.add(list.get(i));// 添加图片
					}
				} else if (Constant.HashMapKey.equals("image_liPei_1")) {
					Constant.lipei_1.add(list.get(i));// 添加图片
				} else if (Constant.HashMapKey.equals("image_liPei_2")) {
					Constant.lipei_2.add(list.get(i));// 添加图片
				} else if (Constant.HashMapKey.equals("image_liPei_3")) {
					Constant.lipei_3.add(list.get(i));// 添加图片
				} else if (Constant.HashMapKey.equals("image_liPei_4")) {
					Constant.lipei_4.add(list.get(i));// 添加图片
				} else if (Constant.HashMapKey.equals("image_liPei_5")) {
					Constant.lipei_5.add(list.get(i));// 添加图片
				} else if (Constant.HashMapKey.equals("image_liPei_6")) {
					Constant.lipei_6.add(list.get(i));// 添加图片
				} else if (Constant.HashMapKey.equals("image_liPei_7")) {
					Constant.lipei_7.add(list.get(i));// 添加图片
				} else if (Constant.HashMapKey.equals("image_liPei_8")) {
					Constant.lipei_8.add(list.get(i));// 添加图片
				} else if (Constant.HashMapKey.equals("personImage")) {
					// The cap shrinks as Constant.max grows; for example, with max at 3 at most 5
					// pictures fit.
					if (Constant.personPicture.size() < 8 - Constant.max) {
						Constant.personPicture.add(list.get(i));// 添加图片
					}
				} else if (Constant.HashMapKey.equals("mh_register")) {
					if (Constant.drr_other.size() < 9) {
						Constant.drr_other.add(list.get(i));// 添加图片
					}
				} else {
					if (Constant.drr.size() < 9) {
						Constant.drr.add(list.get(i));// 添加图片
					}
				}
			}
			if (Constant.act_bool) {
				Constant.act_bool = false;
			}
			// The result is set before finish so the caller sees RESULT_OK.
			setResult(RESULT_OK);
			finish();
			Utils.exitGroup();
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the adapter's limit codes 0 to 4, each showing the cap for its case; the duration
	 * argument 1 is Toast.LENGTH_LONG.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(MyPhonePhotoGridViewActivity.this, "最多只能选9张图片", 1).show();
				break;
			case 1:
				Toast.makeText(MyPhonePhotoGridViewActivity.this, "最多只能选1张图片", 1).show();
				break;
			case 2:
				Toast.makeText(MyPhonePhotoGridViewActivity.this, "最多只能选5张图片", 1).show();
				break;
			case 3:
				Toast.makeText(MyPhonePhotoGridViewActivity.this, "最多只能选8张图片", 1).show();
				break;
			case 4:
				ShowMessage.showToast(MyPhonePhotoGridViewActivity.this, "最多只能选择3张");
				break;
			}
		};
	};

	protected void initControl() {
		mBackButton = (Button) findViewById(R.id.backButton);
		mBackButton.setOnClickListener(this);
		mTextView = (TextView) findViewById(R.id.main_center_logo);
		mButton = (Button) findViewById(R.id.allBang);
		mButton.setOnClickListener(this);

		mGridView = (GridView) findViewById(R.id.gridview);
		// A transparent selector hides the grid's default press highlight.
		mGridView.setSelector(new ColorDrawable(0));
		mAdapter = new MyPhonePhotoGridViewAdapter(this, mDataList, mHandler);
		mGridView.setAdapter(mAdapter);
		// The adapter calls this with the current pick count, so the button shows, for example,
		// 完成(3) after three picks.
		mAdapter.setTextCallback(new MyPhonePhotoGridViewAdapter.TextCallback() {
			@Override
			public void onListen(int count) {
				mButton.setVisibility(View.VISIBLE);
				mButton.setText("完成" + "(" + count + ")");
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click only redraws the grid; selection state itself is kept by the adapter.
				mAdapter.notifyDataSetChanged();
			}
		});
	}
}
