/*
 * Second level of the category picker: it fetches the children of Constant.pid from the server and
 * lists them through an adapter that also receives mHandler. A row can either end the pick at this
 * level or move on to level three. The handler takes message 5 for ending and 6 for moving on,
 * with the row position in arg1. Moving on stores the row id in Constant.pid, which the
 * level-three screen sends as its query parameter. A plain row tap moves on only when
 * Constant.isMaster is false.
 */
package com.alvetia.ah.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.tt.tools.FastJsonTools;
import com.tt.tools.ScreenTools;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgriculturalMachineryTypeAll_TwoActivity extends Activity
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
		getNetData();
	}
	
	private void initView(){
		mErrorImageView = (ImageView)this.findViewById(R.id.errorImage);
		mListView = (ListView)findViewById(R.id.fanweiListView);
		changeListViewScrollbar(mListView);
		mListView.setOnItemClickListener(this);
	}
	
	private void initList(){
		if(mAdapter == null){
			mWeiXiuFanWeiContentBeansList = mBean.getCategory();
			if(mWeiXiuFanWeiContentBeansList == null || mWeiXiuFanWeiContentBeansList.size() == 0){
				return;
			}
			// mHandler is set by a field initialiser, so it already exists when the adapter is
			// created here in mode 2, even though it is declared further down.
			mAdapter = new WeiXiuBangWeiXiuFanweiAdapter(mWeiXiuFanWeiContentBeansList, this, mHandler, 2);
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
		// Uses the same endpoint and pid parameter as level three; unlike that screen, this one
		// does not call setFlag.
		mRequestData.setBasicUrl("http://api.farm-app.example/");
		mRequestData.setHasSuccessState(false);
		mParams = new HashMap<String, Object>();
		mParams.put("pid", Constant.pid);
		mRequestData.getData("engineer/categorylist", mParams);
	}
	
	/**
	 * Message 5 ends the selection at level two and message 6 opens level three; other what values
	 * are ignored. Both cases index into mBean, which success set before any adapter or row
	 * existed.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 5:
				int position = msg.arg1;
				int id = mBean.getCategory().get(position).getId();
				int pid = mBean.getCategory().get(position).getPid();
				String name = mBean.getCategory().get(position).getName();
				Constant.category_name2 = name;
				Constant.category_name3 = "";
				Constant.categoryName = name;
				Constant.pid = id;

				// The picked row's parent becomes category_id1 and its own id becomes
				// category_id2, with category_id3 reset to 0; for example, row id 12 under parent
				// 4 gives 4, 12, 0.
				Constant.category_id1 = pid;
				Constant.category_id2 = id;
				Constant.category_id3 = 0;
				Utils.exitTypeGroup();
				break;
			case 6:
				int pos = msg.arg1;
				int posId = mBean.getCategory().get(pos).getId();
				String posName = mBean.getCategory().get(pos).getName();
				Constant.category_name2 = posName;
				Constant.category_name3 = "";
				Constant.pid = posId;
				// Unlike a plain row tap, this path also finishes the level-two screen after it
				// starts the group with 2.
				IntentTools.getInstance().startAimActivity(AgriculturalMachineryTypeActivityGroup.class, 2, AgriculturalMachineryTypeAll_TwoActivity.this);
				finish();
				break;
			}
		}
	};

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
		// When Constant.isMaster is true, row taps do nothing, so the handler messages are the
		// only way to pick.
		if(!Constant.isMaster){
			int pid = mBean.getCategory().get(position).getId();
			String name = mBean.getCategory().get(position).getName();
			Constant.category_name2 = name;
			Constant.category_name3 = "";
			Constant.pid = pid;
			IntentTools.getInstance().startAimActivity(AgriculturalMachineryTypeActivityGroup.class, 2, this);
		}
	}
	
	/**
	 * 以下为修改listview滚动条样式
	 * @param obj
	 */
	public void changeListViewScrollbar(View obj){
		// Reflects through View's private scroll cache to set R.drawable.gdt as the vertical
		// thumb; any failure is only logged.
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
				// A null category list throws a NullPointerException, and the first catch turns it
				// into the request-failed dialog; an empty list shows the not-found dialog and
				// leaves the list unbound.
				if(mBean.getCategory().size() == 0){
					CustomDialogs.failDialog(this, "提示", "未找到您需要的数据");
				}else{
					mErrorImageView.setVisibility(View.INVISIBLE);
					initList();
				}
			}else{
				CustomDialogs.failDialog(this, "提示", "数据请求失败");
			}
		} catch (NullPointerException ex) {
			CustomDialogs.failDialog(this, "提示", "数据请求失败");
		}catch(Exception ex){
			CustomDialogs.failDialog(this, "提示", "数据请求失败");
			
		}
	}

	@Override
	public void failure(String json) {
		// The error image is shown with the no-data background, and any rows already listed stay
		// as they were.
		mErrorImageView.setVisibility(View.VISIBLE);
		mErrorImageView.setBackgroundResource(R.drawable.nodata);
	}
}
