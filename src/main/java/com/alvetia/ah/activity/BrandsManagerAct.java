/*
 * Edits a list of brands passed in as the "list" extra. Tapping a grid cell deletes that brand,
 * and the add action opens BrandAct in multiple-choice edit mode with the current list; its result
 * replaces the list. The right header button returns the current list to the caller with
 * RESULT_OK.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.ah.adapter.BrandsManagerAdapter;
import com.alvetia.ah.bean.BrandsResult;
import com.alvetia.ah.custom.WeiXiuBangNoScrollViewGridView;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.toast.ShowMessage;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌管理
 * 
 * 
 */
public class BrandsManagerAct extends BaseAct {
	// 跳转品牌添加
	private static final int BRANDS_REQUEST_CODE = 2;
	private BrandsManagerAdapter mAdapter = null;
	private List<BrandsResult.BrandsContentBean> mList = null;
	private Intent mIntent = null;
	WeiXiuBangNoScrollViewGridView mGridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_brands);
		initHeaderView("品牌管理");
		setRightText("确定");
		setUpView();
	}
	
	/**
	 * 重写头部标题右键方法
	 */
	@Override
	protected void onRightClick() {
		super.onRightClick();
		// The same mIntent is used to launch BrandAct, so it may already carry that launch's
		// extras; "list" is overwritten here with the current list.
		mIntent.putExtra("list", (Serializable) mList);
		setResult(RESULT_OK, mIntent);
		finish();
	}
	
	@Override
	protected void onLeftClick() {
		finish();
	}

	protected void setUpView() {
		try {
			mList = (List<BrandsResult.BrandsContentBean>) getIntent().getSerializableExtra("list");
		} catch (NullPointerException e) {

		}
		mGridView = (WeiXiuBangNoScrollViewGridView) findViewById(R.id.gridView);
		mIntent = new Intent();
		mAdapter = new BrandsManagerAdapter(BrandsManagerAct.this, mList);
		mGridView.setAdapter(mAdapter);
		// 监听
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Deletes at once with no confirmation, using the tapped position as an index into
			// mList.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 删除某个条目
				mList.remove(position);
				// 先设置集合数据，再进行刷新
				mAdapter.setModeData(mList);
				mAdapter.notifyDataSetChanged();
				ShowMessage.showToast(BrandsManagerAct.this, "删除成功");
			}
		});
	}

	// 添加品牌
	public void onAddBrandsClick(View v) {
		startActivityForResult(
				mIntent.setClass(BrandsManagerAct.this, BrandAct.class).putExtra("isMultiplechoice", true)
						.putExtra("list", (Serializable) mList).putExtra("flag", "edit"),
				BRANDS_REQUEST_CODE);
	}

	//点击确定之后回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a saved selection from BrandAct replaces the list; backing out of BrandAct leaves
		// it unchanged. The returned beans carry id, name and position, which lets BrandAct
		// re-check the same rows on the next edit.
		if (resultCode == RESULT_OK && requestCode == BRANDS_REQUEST_CODE) {
			//获取返回回来的集合
			mList = (List<BrandsResult.BrandsContentBean>) data.getSerializableExtra("list");
			// 设置更新数据
			mAdapter.setModeData(mList);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initWidget() {

	}


}
