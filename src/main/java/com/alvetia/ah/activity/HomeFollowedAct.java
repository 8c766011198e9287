/*
 * Lists every user who liked one issue as a sideways-scrolling grid of avatars. onCreate reads the
 * issue id and header colour from the intent, and requestData asks for agency_issue/laud_list.do.
 * success parses a HomeFollowedBean whose laud_users feed initListData. initListData derives the
 * grid's row count from the list size and ONE_LINE_SHOW_NUMBER.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.HomeIssueZanAdapter;
import com.alvetia.ah.bean.HomeConsulationLaudBean;
import com.alvetia.ah.bean.HomeFollowedBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.ParseException;

/**
 * 问题的点赞全部账号列表
 */
public class HomeFollowedAct extends BaseActivity implements
	RequestData.MyCallBack{

	private RecyclerView mRecyclerView;

	/* Preference参数存储对象 */
	private PreferenceService mPreferenceService = null;
	/* 用户key值 */
	private String user_key = "";
	/* 问题ID */
	private int issue_id = 0;
	/* 导航返回按钮 */
	private Button btn_back = null;
	/* 导航标题 */
	private TextView tv_top = null;
	
	/**
	 * Set from the response; null or empty yields a single-row grid.
	 */
	private List<HomeConsulationLaudBean> laud_users;

	/*一行显示的个数*/
	private int ONE_LINE_SHOW_NUMBER = 8;
	
	private String color_string = "";
	
	private RelativeLayout mTopLayout = null;

	private HomeFollowedBean mResult = null;

	private RequestData mRequestData = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_followed);
		initWidget();
		requestData();
	}

	private void initWidget() {
		try {
			Intent intent = getIntent();
			// Missing extras leave issue_id at 0 and color_string null; a null or unparseable
			// colour keeps the default header.
			issue_id = intent.getIntExtra("cityId", 0);
			color_string = intent.getStringExtra("city");
		} catch (NullPointerException e) {
		}
		
		mTopLayout = (RelativeLayout) findViewById(com.example.library_tt.R.id.daohangLayout);
		
		try {
			if(!(color_string == null || "".equals(color_string))){
				int color = Color.parseColor(color_string);
				mTopLayout.setBackgroundColor(color);
			}
		} catch (ParseException e) {
		} catch (Exception e){
			
		}

		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		btn_back = (Button) findViewById(R.id.backButton);
		tv_top = (TextView) findViewById(R.id.main_center_logo);
		tv_top.setText("全部点赞");
		mRecyclerView = (RecyclerView) findViewById(R.id.recyView);
	}
	
	/**
	 * Reuses a single RequestData whose callback is this activity.
	 */
	private void requestData(){
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", user_key);
		params.put("issue_id", issue_id);
		mRequestData.getData("agency_issue/laud_list.do", params);
		
	}
	
	private void initListData(){
		// Row count is the size divided by ONE_LINE_SHOW_NUMBER, rounded up, with at least one
		// row: 16 users give 2 rows, and 20 give 20 / 8 + 1 = 3.
		int lineNumber = 1;
		if (!(laud_users == null || laud_users.size() == 0)) {
			if (laud_users.size() % ONE_LINE_SHOW_NUMBER == 0) {
				lineNumber = laud_users.size() / ONE_LINE_SHOW_NUMBER;
			} else {
				lineNumber = laud_users.size() / ONE_LINE_SHOW_NUMBER + 1;
			}
		}
		
		// For a HORIZONTAL GridLayoutManager the span count is the number of rows, so items fill
		// each column of lineNumber cells before the next column starts.
		mRecyclerView.setLayoutManager(new GridLayoutManager(this, lineNumber,
						GridLayoutManager.HORIZONTAL, false));
		ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
		mRecyclerView.setLayoutParams(layoutParams);
		HomeIssueZanAdapter adapter = new HomeIssueZanAdapter(this,
				laud_users, 0, true, color_string);
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	public void failure(String json) {
	}

	@Override
	public void success(String json) {
		// A null bean does nothing; a bean without laud_users shows a toast, and otherwise the
		// grid is built.
		mResult = FastJsonTools.getBean(json, HomeFollowedBean.class);
		if (mResult != null) {
			laud_users = mResult.getLaud_users();
			if(laud_users == null){
				ShowMessage.showToast(this, "抱歉，未找到您所需数据");
			}else{
				try {
					initListData();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
