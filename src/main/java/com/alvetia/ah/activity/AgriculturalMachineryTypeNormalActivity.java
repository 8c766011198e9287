/*
 * Shows the machinery category list fetched from the server and stores the category the user picks
 * in the static fields of Constant, then closes. onCreate builds the views and starts the request.
 * The answer comes back through success or failure. success parses the JSON into mBean and fills
 * the list. A tap on an item writes that item's ids by its level, while the "no type" row clears
 * every id and name. Constant.isSecondHandSelected both controls whether that row is shown and is
 * set once a choice is made.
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
import android.widget.RelativeLayout;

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
import java.util.List;

/**
 * 选择农机类型
 */
public class AgriculturalMachineryTypeNormalActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener,RequestData.MyCallBack {

	/**
	 * Filled from mBean's category list the first time initList builds the adapter.
	 */
	private ListView mListView = null;
	private WeiXiuBangWeiXiuFanWeiBean mBean = null;
	private WeiXiuBangWeiXiuFanweiAdapter mAdapter = null;
	private List<WeiXiuBangWeiXiuFanWeiContentBean> mWeiXiuFanWeiContentBeansList = null;
	private ImageView mErrorImageView = null;
	private RelativeLayout mNoTypeLayout = null;
	private RequestData mRequestData = null;
	/**
	 * initView must run before getNetData, because the callbacks use mListView and
	 * mErrorImageView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenTools.setScreenNoTitle(this);
		setContentView(R.layout.activity_weixiubangsousuo);
		Utils.addGroupActivity(this);
		Utils.addTypeActivity(this);
		initView();
		getNetData();
	}
	/**
	 * findViewById
	 */
	private void initView(){
		mListView = (ListView)findViewById(R.id.fanweiListView);
		changeListViewScrollbar(mListView);
		mErrorImageView = (ImageView)findViewById(R.id.errorImage);
		mNoTypeLayout = (RelativeLayout)findViewById(R.id.noTypeLayout);
		// The "no type" row is offered only while nothing has been chosen yet, since both
		// selection paths set isSecondHandSelected to true.
		if(Constant.isSecondHandSelected == false){
			mNoTypeLayout.setVisibility(View.VISIBLE);
		}else {
			mNoTypeLayout.setVisibility(View.GONE);
		}
		mNoTypeLayout.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * init adapter
	 */
	private void initList(){
		// If the first category list is null or empty, no adapter is set, so the next successful
		// response tries to build it again.
		if(mAdapter == null){
			mWeiXiuFanWeiContentBeansList = mBean.getCategory();
			if(mWeiXiuFanWeiContentBeansList != null && mWeiXiuFanWeiContentBeansList.size()!=0){
				mAdapter = new WeiXiuBangWeiXiuFanweiAdapter(mWeiXiuFanWeiContentBeansList,AgriculturalMachineryTypeNormalActivity.this, 0);
				mListView.setAdapter(mAdapter);
			}
		}else{
			// Later calls give the existing adapter the list kept in this field and redraw it.
			mAdapter.setModeData(mWeiXiuFanWeiContentBeansList);
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 获取网络的数据
	 */
	private void getNetData(){
		// One RequestData is reused, so repeated calls don't create new request objects.
		if(mRequestData == null){
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("http://api.farmportal.example/");
		mRequestData.setFlag(true,true);
		mRequestData.setHasSuccessState(false);
		// The result comes back asynchronously through success or failure below.
		mRequestData.getData("engineer/categorylist");
	}

	@Override
	public void onResume(){
		super.onResume();

	}

	@Override
	public void onPause(){
		super.onPause();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// finish is called, but the event still goes on to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 子项点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The position indexes mBean's category list directly, the same list the adapter was built
		// from.
		int id1 = mBean.getCategory().get(position).getId();
		String name = mBean.getCategory().get(position).getName();
		int pid = mBean.getCategory().get(position).getPid();
		int category_id1 = mBean.getCategory().get(position).getCategory_id1();
		int level = mBean.getCategory().get(position).getLevel();
		
		Constant.categoryName = name;
		Constant.cate_name = name;
		Constant.cate_id = id1;
		
		// The level decides which of the three id slots this item fills. For example, a level-2
		// item with id 15 and pid 3 gives category_id1 = 3, category_id2 = 15 and category_id3 =
		// 0. For any other level the three ids keep their old values, and only the names and
		// cate_id change.
		switch (level) {
		case 1:
			Constant.category_id1 = id1;
			Constant.category_id2=0;
			Constant.category_id3=0;
			break;
		case 2:
			Constant.category_id1 = pid;
			Constant.category_id2 = id1;
			Constant.category_id3=0;
			break;
		case 3:
			Constant.category_id1 = category_id1;
			Constant.category_id2 = pid;
			Constant.category_id3 =id1;
			break;
		}
		finish();
		// finish does not stop this method, so the flag is still set after it.
		Constant.isSecondHandSelected = true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noTypeLayout:
			Constant.isSecondHandSelected = true;
			// Puts back the prompt text and zeros every id and name, which means "no category".
			Constant.categoryName = "请选择农机类型";

			Constant.category_id1 = 0;
			Constant.category_id2 = 0;
			Constant.category_id3 = 0;

			Constant.category_name1 = "";
			Constant.category_name2 = "";
			Constant.category_name3 = "";
			finish();
			break;
		}

	}	
	/**
	 * 改变滚动条颜色
	 *
	 * @param v
	 */
	public void changeListViewScrollbar(View v) {
		try {
			// Uses reflection on the internal scroll cache of View to swap the vertical thumb
			// drawable for R.drawable.gdt. If any field lookup fails, the exception is caught and
			// printed, and the default scrollbar stays.
			Field f = View.class.getDeclaredField("mScrollCache");
			f.setAccessible(true);

			Object scrollabilityCache = f.get(v);
			f = f.getType().getDeclaredField("scrollBar");
			f.setAccessible(true);

			Object scrollBarDrawable = f.get(scrollabilityCache);
			f = f.getType().getDeclaredField("mVerticalThumb");
			f.setAccessible(true);
			Drawable drawable = (Drawable) f.get(scrollBarDrawable);
			Drawable drawable2 = getResources().getDrawable(R.drawable.gdt);
			f.set(scrollBarDrawable, drawable2);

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
			// A null bean and any exception, including one from initList, lead to the same failure
			// dialog.
			mBean = FastJsonTools.getBean(json, WeiXiuBangWeiXiuFanWeiBean.class);
			if (mBean != null) {
				mErrorImageView.setVisibility(View.INVISIBLE);
				initList();
			} else {
				CustomDialogs.failDialog(AgriculturalMachineryTypeNormalActivity.this, "提示", "数据请求失败");
			}
		} catch (NullPointerException e) {
			CustomDialogs.failDialog(AgriculturalMachineryTypeNormalActivity.this, "提示", "数据请求失败");
		} catch (Exception e) {
			CustomDialogs.failDialog(AgriculturalMachineryTypeNormalActivity.this, "提示", "数据请求失败");

		}
	}
	@Override
	public void failure(String json) {
		// Shows the no-data image when the request fails.
		mErrorImageView.setVisibility(View.VISIBLE);
		mErrorImageView.setBackgroundResource(R.drawable.nodata);
	}
}
