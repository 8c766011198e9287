/*
 * Shows the signed-in user's notification list, fetched page by page from
 * "dusystem/message_list.do", and opens a matching screen when a row's message reaches the
 * handler. requestData posts user_key, page and limit; RequestData answers through success or
 * failure, and success hands the parsed messages to initListData. initListData draws the rows and
 * keeps mIdList in step with them, one map per row, so mHandler can look up a row's id, type, oid,
 * user type and order status by position. isMore marks a load-more request and isBack marks a
 * reload after returning from a launched screen. Both flags decide how empty or failed answers are
 * shown.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.DdNotificationCenterAdapter;
import com.alvetia.ah.bean.DdMessageBean;
import com.alvetia.ah.bean.DdMessageContentBean;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 通知中心Activity层
 */
public class DdNotificationCenterAct extends BaseActivity implements SingleLayoutListView.OnLoadMoreListener,RequestData.MyCallBack{
	
	private SingleLayoutListView mListView = null;
	private DdNotificationCenterAdapter mAdapter = null;
	private PreferenceService mPreferenceService = null;
	
	/**
	 * True only while the request in flight is a load-more (next page); false for the first load
	 * and for reloads.
	 */
	private boolean isMore = false;
	
	/**
	 * Holds one map per row shown, in list order, across all loaded pages, so a row position
	 * indexes straight into it.
	 */
	private List<Map<String, Object>> mIdList = null;
	private Map<String, Object> mIdMap = null;
	
	private int page = 1;// 页数
	private int limit = 5;// 每页显示多少条
	private String user_key = "";
	
	private ImageButton mNodaImageButton = null;
	
	private DdMessageBean mResult = null;
	private List<DdMessageContentBean> mList = null;
	
	private String dudu_user_type = "";
	private int dudu_order_status = 0;
	
	private Intent mIntent = null;
	
	private RequestData requestData = null;
	
	/**
	 * Set when the list is reloaded on return from a launched screen; an empty answer then does
	 * not show the no-data image.
	 */
	private boolean isBack = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_dd_driver_comments);
		initView();
		setTitle("通知中心");
		// initWidget must run before requestData: it reads user_key and creates mIdList, which
		// initListData adds to.
		initWidget();
		isBack = false;
		requestData();
	}
	
	/**
	 * 通知列表接口
	 */
	private void requestData(){
		if(requestData==null){
			requestData = new RequestData(this);
		}
		// The first flag passed to setFlag is false for load-more and true for the first load or
		// reload; the second is always true.
		if(isMore){
			requestData.setFlag(false, true);
		}else{
			requestData.setFlag(true, true);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", user_key);
		params.put("page", page);
		params.put("limit", limit);
		requestData.getData("dusystem/message_list.do", params);
	}
	
	/**
	 * List赋值
	 */
	private void initListData(){
		// Load-more appends the new page's entries to mIdList without clearing, so positions keep
		// counting on from earlier pages.
		if(isMore){
    		/**加载更多数据*/
			for(int i=0;i<mList.size();i++){
				// A new map is made for every row; reusing one map would make every entry in
				// mIdList point at the last row's values.
				mIdMap = new HashMap<String, Object>();
    			mIdMap.put("id", mList.get(i).getId());
    			mIdMap.put("type", mList.get(i).getType());
    			mIdMap.put("oid", mList.get(i).getOid());
    			mIdMap.put("dudu_user_type", mList.get(i).getDudu_user_type());
    			mIdMap.put("dudu_order_status", mList.get(i).getDudu_order_status());
    			mIdList.add(mIdMap);
    		}
    		if(mAdapter==null){
    			mAdapter = new DdNotificationCenterAdapter(DdNotificationCenterAct.this, mList, mHandler);
    			mListView.setAdapter(mAdapter);
    		}else{
    			mAdapter.setModeData(mList);
        		mAdapter.notifyDataSetChanged();
    		}
    	}else{
    		/**首次加载或刷新*/
    		if(mResult!=null&&mResult.getTotal_number()>limit){
    			mListView.setCanLoadMore(true);// 设置支持分页
    		}else{
    			mListView.setCanLoadMore(false);// 设置不支持分页
    		}
    		// Cleared so a reload from page 1 does not leave stale rows ahead of the new ones and
    		// shift positions.
    		if(mIdList!=null){
    			mIdList.clear();
    		}
    		for(int i=0;i<mList.size();i++){
    			mIdMap = new HashMap<String, Object>();
    			mIdMap.put("id", mList.get(i).getId());
    			mIdMap.put("type", mList.get(i).getType());
    			mIdMap.put("oid", mList.get(i).getOid());
    			mIdMap.put("dudu_user_type", mList.get(i).getDudu_user_type());
    			mIdMap.put("dudu_order_status", mList.get(i).getDudu_order_status());
    			mIdList.add(mIdMap);
    		}
    		if(mAdapter==null){
    			mAdapter = new DdNotificationCenterAdapter(DdNotificationCenterAct.this, mList, mHandler);
    			mListView.setAdapter(mAdapter);
    		}else{
    			mAdapter.setNotifyData(mList);
        		mAdapter.notifyDataSetChanged();
    		}
    	}
	}

	/**
	 * 初始化
	 */
	private void initWidget(){
		mIntent = new Intent();
		mListView = (SingleLayoutListView) findViewById(R.id.listView);
		mPreferenceService = new PreferenceService(this);
		// The "isLogin" preferences must be opened before user_key is read from them; an empty key
		// is sent if none is stored.
		mPreferenceService.open("isLogin");
		
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		
		mIdList = new ArrayList<Map<String,Object>>();
		mNodaImageButton = (ImageButton) findViewById(R.id.wifiLogo);
		
		mListView.setDivider(null);
		// Initial setting only; success and initListData turn paging on or off once the first
		// answer arrives.
		mListView.setCanLoadMore(true);// 设置支持分页
		mListView.setAutoLoadMore(true);// 设置自动加载更多
		mListView.setCanRefresh(false);
		mListView.setOnLoadListener(this);
		changeListViewScrollbar(mListView);
	}
	
	@Override
	public void onLoadMore() {
		isMore = true;
		// The page is advanced before the request; failure rolls it back, so a failed page is
		// asked for again on the next load-more.
		page++;
		isBack = false;
		requestData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mIdList!=null){
			mIdList.clear();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every screen opened from mHandler uses request code 1, so coming back from any of them
		// reloads the list from page 1.
		if(requestCode==1){
			isMore = false;
			page = 1;
			isBack = true;
			requestData();
		}
	}
	
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                // arg2 carries the row position, used as an index into mIdList.
                int position = msg.arg2;
                
                // Both default to 0. ""+null gives "null", which fails to parse; type is parsed
                // last, so any earlier failure leaves it 0 and no screen opens. Fields set before
                // the failing parse keep their new values.
                int oid = 0;
                int type = 0;
                
    			try {
					Integer.valueOf(""+mIdList.get(position).get("id"));
					oid = Integer.valueOf(""+mIdList.get(position).get("oid"));
					dudu_user_type = ""+mIdList.get(position).get("dudu_user_type");
					dudu_order_status = Integer.valueOf(""+mIdList.get(position).get("dudu_order_status"));
					type = Integer.valueOf(""+mIdList.get(position).get("type"));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
                switch(type){
                /**系统消息提醒*/
                case 10:
                	Constant.isPush = false;
                	mIntent = new Intent(DdNotificationCenterAct.this,WelcomeActivity.class);
                	startActivityForResult(mIntent, 1);
                	break;
                /**订单状态操作*/
                case 30:
                	Constant.isPush = false;
                	mIntent = new Intent();
					mIntent.putExtra("id", oid);
                	// Order status maps to the index extra: 200→1, 300→2, 400→3, 500→4, 900→5,
                	// 40→6. For each of these, a "driver" user type opens the comment screen and
                	// any other value opens the grower order details. A status not listed launches
                	// nothing.
                	switch(dudu_order_status){
					case 200:
						mIntent.putExtra("index", 1);
						if(dudu_user_type.equals("driver")){
							mIntent.setClass(DdNotificationCenterAct.this, DdCommentOrderAct.class);// 评论
						}else{
							mIntent.setClass(DdNotificationCenterAct.this, DdGrowerOrderDetailsAct.class);
						}
						startActivityForResult(mIntent, 1);
						break;
					case 300:
						mIntent.putExtra("index", 2);
						if(dudu_user_type.equals("driver")){
							mIntent.setClass(DdNotificationCenterAct.this, DdCommentOrderAct.class);// 评论
						}else{
							mIntent.setClass(DdNotificationCenterAct.this, DdGrowerOrderDetailsAct.class);
						}
						startActivityForResult(mIntent, 1);
						break;
					case 400:
						mIntent.putExtra("index", 3);
						if(dudu_user_type.equals("driver")){
							mIntent.setClass(DdNotificationCenterAct.this, DdCommentOrderAct.class);// 评论
						}else{
							mIntent.setClass(DdNotificationCenterAct.this, DdGrowerOrderDetailsAct.class);
						}
						startActivityForResult(mIntent, 1);
						break;
					case 500:
						mIntent.putExtra("index", 4);
						if(dudu_user_type.equals("driver")){
							mIntent.setClass(DdNotificationCenterAct.this, DdCommentOrderAct.class);// 评论
						}else{
							mIntent.setClass(DdNotificationCenterAct.this, DdGrowerOrderDetailsAct.class);
						}
						startActivityForResult(mIntent, 1);
						break;
					case 900:
						mIntent.putExtra("index", 5);
						if(dudu_user_type.equals("driver")){
							mIntent.setClass(DdNotificationCenterAct.this, DdCommentOrderAct.class);// 评论
						}else{
							mIntent.setClass(DdNotificationCenterAct.this, DdGrowerOrderDetailsAct.class);
						}
						startActivityForResult(mIntent, 1);
						break;
					case 40:
						mIntent.putExtra("index", 6);
						if(dudu_user_type.equals("driver")){
							mIntent.setClass(DdNotificationCenterAct.this, DdCommentOrderAct.class);// 评论
						}else{
							mIntent.setClass(DdNotificationCenterAct.this, DdGrowerOrderDetailsAct.class);
						}
						startActivityForResult(mIntent, 1);
						break;
					// Status 100 opens the bidding details screen, with the tag set to the driver
					// or grower "already quoted" view.
					case 100:
						mIntent.putExtra("logo", "");
						mIntent.putExtra("flag", "bj");// 竞价
						mIntent.putExtra("isSave", false);
						if(dudu_user_type.equals("driver")){
							mIntent.putExtra("tag", "driver_yes");// 车主竞价-已报价
						}else{
							mIntent.putExtra("tag", "grower_yes");// 种植户竞价-已报价
						}
						mIntent.setClass(DdNotificationCenterAct.this, DdOperationDetailsAct.class);
						startActivityForResult(mIntent, 1);
						break;
					default:break;
					}
                	break;
                }
            default:
                break;
            }
        };
    };
    
    @Override
	public void success(String json) {
		// The load-more footer is finished only in load-more mode, before the answer is parsed, so
		// it does not stay spinning.
		if(isMore){
    		mListView.onLoadMoreComplete();
    	}
		// If parsing gives null, nothing else happens and the list stays as it was.
		mResult = FastJsonTools.getBean(json, DdMessageBean.class);
    	if(mResult!=null){
    		mList = mResult.getMessages();
        	// No message list at all: paging stops. On load-more a "all loaded" toast shows; on a
        	// first load an empty list is drawn.
        	if(mList==null){
        		mListView.setCanLoadMore(false);
        		if(isMore){
        			ShowMessage.showToast(this, "数据加载完毕");
        		}else{
        			mList = new ArrayList<DdMessageContentBean>();
            		initListData();
        		}
        	}else{
        		// An empty page also stops paging. On a first load the no-data image shows unless
        		// this is a reload after returning. initListData still runs below, so a reload
        		// with no rows clears the old ones.
        		if(mList.size()==0){
            		mListView.setCanLoadMore(false);
            		if(isMore){
            			ShowMessage.showToast(this, "数据加载完毕");
            		}else if(!isBack){
            			mNodaImageButton.setVisibility(View.VISIBLE);
						mNodaImageButton.setBackgroundResource(R.drawable.nodata);
            		}
            	}else{
            		mNodaImageButton.setVisibility(View.GONE);
            		mListView.setCanLoadMore(true);
            	}
            	initListData();
        	}
    	}
	}
	
	@Override
	public void failure(String json) {
		// A load-more or a reload just ends the footer; only a failed first load shows the no-data
		// image.
		if(isMore||isBack){
			mListView.onLoadMoreComplete();
		}else if(!isMore){
			mNodaImageButton.setVisibility(View.VISIBLE);
			mNodaImageButton.setBackgroundResource(R.drawable.nodata);
		}
		if(isMore){page--;}
	}
}
