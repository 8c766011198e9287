package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.bean.ImageBucket;
import com.tt.bean.ImageItem;
import com.tt.toast.ShowMessage;
import com.tt.tools.AlBumHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the phone's albums. Extras: "limit", how many may be chosen in all, and
 * "list", the caller's pictures. Those of them still in PhotoSelectedAdapter.mSelectedImage start
 * chosen; none when the caller hands none, or clears that set first (it then gets only the new
 * ones back). "完成" stores the choice there and returns it as "list" (TopPictureContentBean with
 * the local path, the caller's own bean where it had one); nothing chosen returns no result.
 */
public class PhotoSelectedAct extends BaseAct implements AdapterView.OnItemClickListener {

	private int mLimit = 9;
	private List<TopPictureContentBean> mPicList = null;
	private List<ImageItem> mImages = null;
	/** Worked on here and stored only on "完成", so leaving keeps the caller's choice. */
	private List<String> mChosen = null;
	private PhotoSelectedAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_selected);
		initHeaderView("相册");
		initWidget();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initWidget() {
		mLimit = getIntent().getIntExtra("limit", 9);
		mPicList = (List<TopPictureContentBean>) getIntent().getSerializableExtra("list");
		mChosen = new ArrayList<String>();
		if (mPicList != null) {
			for (TopPictureContentBean bean : mPicList) {
				if (PhotoSelectedAdapter.mSelectedImage.contains(bean.getLocalPath())) {
					mChosen.add(bean.getLocalPath());
				}
			}
		}
		mImages = new ArrayList<ImageItem>();
		AlBumHelper helper = AlBumHelper.getHelper();
		helper.init(getApplicationContext());
		// Read afresh, so pictures taken since the last read show.
		List<ImageBucket> buckets = helper.getImagesBucketList(true);
		if (buckets != null) {
			for (ImageBucket bucket : buckets) {
				if (bucket.imageList != null) {
					mImages.addAll(bucket.imageList);
				}
			}
		}
		GridView gridView = (GridView) findViewById(R.id.gridview);
		mAdapter = new PhotoSelectedAdapter(this, mImages, mChosen);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(this);
		showCount();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = mImages.get(position).imagePath;
		if (mChosen.contains(path)) {
			mChosen.remove(path);
		} else if (mChosen.size() >= mLimit) {
			ShowMessage.showToast(this, "最多只能选择" + mLimit + "张图片");
			return;
		} else {
			mChosen.add(path);
		}
		mAdapter.notifyDataSetChanged();
		showCount();
	}

	private void showCount() {
		setRightText("完成(" + mChosen.size() + "/" + mLimit + ")");
	}

	@Override
	protected void onRightClick() {
		if (mChosen.size() == 0) {
			ShowMessage.showToast(this, "请选择图片");
			return;
		}
		PhotoSelectedAdapter.mSelectedImage.clear();
		PhotoSelectedAdapter.mSelectedImage.addAll(mChosen);
		List<TopPictureContentBean> result = new ArrayList<TopPictureContentBean>();
		for (String path : mChosen) {
			result.add(bean(path));
		}
		setResult(RESULT_OK, new Intent().putExtra("list", (Serializable) result));
		finish();
	}

	/** The caller's bean for the path, else a new one. */
	private TopPictureContentBean bean(String path) {
		if (mPicList != null) {
			for (TopPictureContentBean bean : mPicList) {
				if (path.equals(bean.getLocalPath())) {
					return bean;
				}
			}
		}
		TopPictureContentBean bean = new TopPictureContentBean();
		bean.setLocalPath(path);
		return bean;
	}

	@Override
	protected void onLeftClick() {
		finish();
	}
}
