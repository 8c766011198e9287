/*
 * Third and last level of the category picker: it asks the server for the children of the category
 * id in Constant.pid, which the level-two screen set, and lists them. The result arrives through
 * the RequestData.MyCallBack methods success and failure. Tapping a row records the full
 * three-level path, names and ids, in static Constant fields. It then ends the picker through
 * Utils.exitTypeGroup and sets Constant.isSecondHandSelected.
 */
package com.alvetia.ah.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.WeiXiuBangWeiXiuFanweiAdapter;
import com.alvetia.ah.bean.WeiXiuBangWeiXiuFanWeiBean;
import com.alvetia.ah.bean.WeiXiuBangWeiXiuFanWeiContentBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.tt.tools.FastJsonTools;
import com.tt.tools.ScreenTools;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgriculturalMachineryTypeAll_ThreeActivity extends Activity
		implements AdapterView.OnItemClickListener, RequestData.MyCallBack {
	private ListView mListView = null;
	private WeiXiuBangWeiXiuFanWeiBean mBean = null;
	private WeiXiuBangWeiXiuFanweiAdapter mAdapter = null;
	private List<WeiXiuBangWeiXiuFanWeiContentBean> mWeiXiuFanWeiContentBeansList = null;
	private ImageView mErrorImageView = null;
	private Map<String, Object> mParams = null;
	private RequestData mRequestData = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenTools.setScreenNoTitle(this);
		setContentView(R.layout.activity_weixiubangsousuo);
		Utils.addGroupActivity(this);
		Utils.addTypeActivity(this);
		initView();
		// initView runs first because success and failure use mListView and mErrorImageView, which
		// it assigns.
		getNetData();
	}
	
	private void initView(){
		mListView = (ListView)findViewById(R.id.fanweiListView);
		changeListViewScrollbar(mListView);
		mErrorImageView = (ImageView)this.findViewById(R.id.errorImage);
		mListView.setOnItemClickListener(this);
	}
	
	private void initList(){
		if(mAdapter == null){
			mWeiXiuFanWeiContentBeansList = mBean.getCategory();
			if(mWeiXiuFanWeiContentBeansList == null || mWeiXiuFanWeiContentBeansList.size() == 0){
				return;
			}
			// This level passes mode 3 to the adapter, where the other levels pass 1 and 2; a null
			// or empty list returns before the adapter is created.
			mAdapter = new WeiXiuBangWeiXiuFanweiAdapter(mWeiXiuFanWeiContentBeansList, this, 3);
			mListView.setAdapter(mAdapter);
		}else{
			mAdapter.setModeData(mBean.getCategory());
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private void getNetData() {
		if(mRequestData == null){
			mRequestData = new RequestData(this);
		}
		mRequestData.setFlag(true, true);
		mRequestData.setHasSuccessState(false);
		mRequestData.setBasicUrl("http://api.farm-app.example/");
		mParams = new HashMap<String, Object>();
		// Constant.pid holds the id picked on level two, so the server returns that category's
		// children; for example, picking id 12 there requests engineer/categorylist with pid=12.
		mParams.put("pid", Constant.pid);
		mRequestData.getData("engineer/categorylist", mParams);
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String name = mBean.getCategory().get(position).getName();
		// The level-one and level-two names stay as the earlier levels wrote them; only the third
		// name, cate_name, cate_id and categoryName are set here.
		Constant.category_name3 = name;
		
		Constant.cate_name = name;
		Constant.cate_id = mBean.getCategory().get(position).getId();
		
		Constant.categoryName = name;
		// All three ids come from the picked row: category_id1 from its getCategory_id1,
		// category_id2 from its parent id and category_id3 from its own id, so a row with id 30,
		// pid 12 and category_id1 4 yields 4, 12, 30.
		Constant.category_id1 = mBean.getCategory().get(position).getCategory_id1();
		Constant.category_id2 = mBean.getCategory().get(position).getPid();
		Constant.category_id3 = mBean.getCategory().get(position).getId();
		Utils.exitTypeGroup();
		// Setting this flag hides the skip-category row on the level-one screen the next time it
		// opens.
		Constant.isSecondHandSelected = true;
	}
	
	/**
	 * 以下为修改listview滚动条样式
	 * @param obj
	 */
	public void changeListViewScrollbar(View obj){
		// Replaces the vertical scrollbar thumb with R.drawable.gdt through reflection on View's
		// private scroll cache; any failure is logged and the default thumb stays.
		try {
			Field mScrollCache = View.class
					.getDeclaredField("mScrollCache");
			mScrollCache.setAccessible(true);
			Object scrollCache = mScrollCache.get(obj);
			Field scrollBarField = mScrollCache.getType()
					.getDeclaredField("scrollBar");
			scrollBarField.setAccessible(true);
			Object scrollBar = scrollBarField.get(scrollCache);
			Field thumb = scrollBarField
					.getType().getDeclaredField("mVerticalThumb");
			thumb.setAccessible(true);
			Drawable drawable1 = (Drawable) thumb.get(scrollBar);
			Drawable drawable2 = getResources().getDrawable(R.drawable.gdt);
			thumb.set(scrollBar, drawable2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void success(String json) {
		try {
			mBean = FastJsonTools.getBean(json ,
					WeiXiuBangWeiXiuFanWeiBean.class);
			if(mBean != null){
				// A null category list throws here, and the catch shows the request-failed dialog;
				// an empty list shows the not-found dialog and leaves the list unbound.
				if(mBean.getCategory().size() == 0){
					CustomDialogs.failDialog(this, "提示", "未找到您需要的数据");
				}else{
					mErrorImageView.setVisibility(View.INVISIBLE);
					initList();
				}
			}else{
				CustomDialogs.failDialog(this, "提示", "数据请求失败");
			}
		} catch (Exception ex) {
			CustomDialogs.failDialog(this, "提示", "数据请求失败");
		}
	}

	@Override
	public void failure(String json) {
		// The error image becomes visible with the no-data background; the list itself is not
		// cleared.
		mErrorImageView.setVisibility(View.VISIBLE);
		mErrorImageView.setBackgroundResource(R.drawable.nodata);
	}
}
