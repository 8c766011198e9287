/*
 * First level of the machinery category picker: it reads the category list from a local file,
 * parses it into a WeiXiuBangWeiXiuFanWeiBean and lists it. Tapping a row stores the row's id in
 * Constant.pid and its name as the level-one name, then opens
 * AgriculturalMachineryTypeActivityGroup with 1; the level-two screen sends that pid to the
 * server. The skip-category row instead clears every stored category and closes the screen. All
 * selection state passes between levels through static Constant fields.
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
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.FileUtil;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.tt.tools.FastJsonTools;
import com.tt.tools.ScreenTools;

import java.lang.reflect.Field;
import java.util.List;

public class AgriculturalMachineryTypeAll_OneActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView mListView = null;
	private WeiXiuBangWeiXiuFanWeiBean mBean = null;
	private WeiXiuBangWeiXiuFanweiAdapter mAdapter = null;
	private List<WeiXiuBangWeiXiuFanWeiContentBean> mWeiXiuFanWeiContentBeansList = null;
	private ImageView mErrorImageView = null;
	private FileUtil mFileUtil = null;
	private RelativeLayout mNoTypeLayout = null;// 暂不选择分类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenTools.setScreenNoTitle(this);
		setContentView(R.layout.activity_weixiubangsousuo);
		Utils.addGroupActivity(this);
		Utils.addTypeActivity(this);
		initView();
		// Runs after initView because requestData and initList use mFileUtil, mListView and
		// mErrorImageView, which are assigned there.
		requestData();
	}

	private void initView() {
		mFileUtil = new FileUtil();
		mListView = (ListView) findViewById(R.id.fanweiListView);
		changeListViewScrollbar(mListView);
		mErrorImageView = (ImageView) this.findViewById(R.id.errorImage);
		mListView.setOnItemClickListener(this);
		mNoTypeLayout = (RelativeLayout) this.findViewById(R.id.noTypeLayout);
		// The skip-category row shows only while Constant.isSecondHandSelected is false; tapping
		// it, or a final pick on level three, sets that flag, so the row is hidden the next time
		// this screen opens.
		if (!Constant.isSecondHandSelected) {
			mNoTypeLayout.setVisibility(View.VISIBLE);
		} else {
			mNoTypeLayout.setVisibility(View.GONE);
		}
		mNoTypeLayout.setOnClickListener(this);
	}

	private void initList() {
		// The first call builds the adapter in mode 1, and later calls only swap its data; a null
		// or empty category list returns before any adapter exists, leaving the list blank.
		if (mAdapter == null) {
			mWeiXiuFanWeiContentBeansList = mBean.getCategory();
			if (mWeiXiuFanWeiContentBeansList == null
					|| mWeiXiuFanWeiContentBeansList.size() == 0) {
				return;
			}
			mAdapter = new WeiXiuBangWeiXiuFanweiAdapter(
					mWeiXiuFanWeiContentBeansList, this, 1);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setModeData(mBean.getCategory());
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 从本地文件读取分类数据
	 */
	private void requestData() {
		// getJson returns the stored category JSON for the given string resource id; an empty
		// result skips parsing, so nothing is listed and no dialog appears.
		String json = mFileUtil.getJson(this, com.baidu.navisdk.R.string.nsdk_string_rg_no_name_road);
		if (!json.equals("")) {
			try {
				mBean = FastJsonTools.getBean(json, WeiXiuBangWeiXiuFanWeiBean.class);
				// A null bean shows the request-failed dialog; any exception thrown while parsing
				// or binding is caught and ignored, leaving the screen as it was.
				if (mBean != null) {
					mErrorImageView.setVisibility(View.INVISIBLE);
					initList();
				} else {
					CustomDialogs.failDialog(this, "提示", "数据请求失败");
				}
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int pid = mBean.getCategory().get(position).getId();
		String name = mBean.getCategory().get(position).getName();

		Constant.pid = pid;
		Constant.category_name1 = name;
		// The level-two and level-three names are cleared so that names from an earlier, deeper
		// pick are not combined with this new level-one choice.
		Constant.category_name2 = "";
		Constant.category_name3 = "";
		IntentTools.getInstance().startAimActivity(
				AgriculturalMachineryTypeActivityGroup.class, 1, this);
	}

	/**
	 * 以下为修改listview滚动条样式
	 * 
	 * @param obj
	 */
	public void changeListViewScrollbar(View obj) {
		try {
			// Swaps the vertical scrollbar thumb for R.drawable.gdt by reflecting through View's
			// private mScrollCache, its scrollBar and that object's mVerticalThumb; if any field
			// is missing, the exception is only logged and the default thumb stays.
			Field mScrollCache = View.class.getDeclaredField("mScrollCache");
			mScrollCache.setAccessible(true);
			Object scrollCache = mScrollCache.get(obj);
			Field scrollBarField = mScrollCache.getType().getDeclaredField(
					"scrollBar");
			scrollBarField.setAccessible(true);
			Object scrollBar = scrollBarField.get(scrollCache);
			Field thumb = scrollBarField.getType()
					.getDeclaredField("mVerticalThumb");
			thumb.setAccessible(true);
			Drawable drawable1 = (Drawable) thumb.get(scrollBar);
			Drawable drawable2 = getResources().getDrawable(
					R.drawable.gdt);
			thumb.set(scrollBar, drawable2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noTypeLayout:
			Constant.isSecondHandSelected = true;// 二手机，跳过分类
			Constant.categoryName = "请选择农机类型";
			Constant.category_id1 = 0;
			Constant.category_id2 = 0;
			Constant.category_id3 = 0;
			Constant.category_name1 = "";
			Constant.category_name2 = "";
			Constant.category_name3 = "";
			finish();
			break;
		default:
			break;
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
