/*
 * Shows the operations a logged-in grower can book with a given driver and posts the chosen one.
 * onCreate reads driver_user_key from the intent and the user key from the "isLogin" preferences,
 * then requstdata fetches the list, and success either fills the list or shows the empty-data
 * layout with a publish button. Tapping a row stores that operation's id, and the submit button
 * calls postdata, which sends the booking only once an id has been picked. Both requests answer
 * through the same success callback, so isPostData, set before each request, tells it whether the
 * reply is the list or the booking result.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.DdOperationChoiceAdapter;
import com.alvetia.ah.bean.DdOperationChoiceActbean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DdOperationChoiceAct extends BaseActivity implements RequestData.MyCallBack{
	
	private DdOperationChoiceAdapter mAdapter = null;
	private DdOperationChoiceActbean mBean = null;
	
	private ListView mListView = null;
	private TextView mAddTextView = null;
	
	private PreferenceService mPreferenceService = null;
	
	private String user_key = "";
	
	private List<DdOperationChoiceActbean.Operationss> operations = null;
	
	private LinearLayout mNoDataLayout = null;
	
	private Button addButton = null;
	
	/**
	 * Zero means no row has been picked yet; postdata refuses to send while it is still 0.
	 */
	private int operation_id = 0;
	
	private Button submitBtn = null;
	
	private String driver_user_key = "";
	
	private RequestData mRequestData = null;
	
	/**
	 * Routes the shared success callback: false parses the reply as the operation list, true
	 * treats it as the booking result.
	 */
	private boolean isPostData = false;
	
	private Map<String, Object> mParams = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_operation_choice);
		
		initView();
		
		setTitle("选择作业需求");
		
		initWidget();
		requstdata();
	}
	
	private void initWidget(){
		try {
			driver_user_key = getIntent().getStringExtra("driver_user_key");
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		
		mListView = (ListView) findViewById(R.id.listView);
		mAddTextView = (TextView) findViewById(R.id.addText);
		mAddTextView.setText("添加作业");
		mAddTextView.setOnClickListener(this);
		
		mNoDataLayout = (LinearLayout) findViewById(R.id.noDataLinear);
		
		TextView mNoticeTextView = (TextView) mNoDataLayout.findViewById(R.id.noticeText);
		mNoticeTextView.setText("您还没有添加任何作业信息");
		addButton = (Button) mNoDataLayout.findViewById(R.id.addButton);
		addButton.setText("立即发布");
		
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
		
		addButton.setOnClickListener(this);
		
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions index straight into operations, the same list the adapter was built
				// from, so a row and its id line up.
				operation_id = operations.get(position).getId();
				mListView.setItemChecked(position, true);
				// The adapter is told the selection too, so it can mark the chosen row when
				// drawing.
				mAdapter.setSelectedPosition(position);
			}
		});
	}
	
	private void requstdata(){
		// Cleared before fetching so the reply is read as the list and not as a booking result.
		isPostData = false;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mParams = new HashMap<String, Object>();
		// The preference default is "", so a user with no stored key sends no user_key at all.
		if (!"".equals(user_key)) {
			mParams.put("user_key", user_key);
		}
		mParams.put("driver_user_key", driver_user_key);
		mRequestData.getData("dugrower/optional_operation.do", mParams);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submitBtn: //选好了
			postdata();
			break;
		case R.id.addText: //跳到发布作业需求
			IntentTools.getInstance().startAimActivity(this, DdPublishOperationAct.class);
			break;
		case R.id.addButton: //立即发布
			IntentTools.getInstance().startAimActivity(this, DdPublishOperationAct.class);
			break;
		default:
			break;
		}
	}

	private void postdata(){
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mParams = new HashMap<String, Object>();
		if (!"".equals(user_key)) {
			mParams.put("user_key", user_key);
		}
		mParams.put("driver_user_key", driver_user_key);
		// Nothing picked yet: a toast asks the user to choose, and no request is sent.
		if (operation_id == 0) {
			ShowMessage.showToast(this, "无法获取您的作业ID，请选择");
			return;
		} else {
			mParams.put("operation_id", operation_id);
		}
		// Set only once the request is sure to go out, so an early return keeps the list mode.
		isPostData = true;
		mRequestData.postData("dugrower/order_driver.do", mParams);
	}
	
	
	@Override
	public void success(String json) {
		if (isPostData == false) {
			mBean = FastJsonTools.getBean(json, DdOperationChoiceActbean.class);
			if (mBean != null) {
				operations = mBean.operations;
				// A null or empty list swaps the list controls for the empty-data layout and its
				// publish button.
				if (operations !=null && operations.size() != 0) {
					mNoDataLayout.setVisibility(View.GONE);
					addButton.setVisibility(View.GONE);
					mAddTextView.setVisibility(View.VISIBLE);
				} else {
					mNoDataLayout.setVisibility(View.VISIBLE);
					addButton.setVisibility(View.VISIBLE);
					mAddTextView.setVisibility(View.GONE);
				}
				// The adapter is built on the first successful load only; a later load updates the
				// operations field but does not hand it to an existing adapter.
				if (mAdapter == null) {
					mAdapter = new DdOperationChoiceAdapter(this, operations);
					mListView.setAdapter(mAdapter);
				}
			}
		} else {
			// Any reply that parses into the bean counts as a booking success, which shows a toast
			// and closes the screen.
			mBean = FastJsonTools.getBean(json, DdOperationChoiceActbean.class);
			if (mBean != null) {
				ShowMessage.showToast(this, "预约成功");
				finish();
			}
		}
	}

	@Override
	public void failure(String json) {
		
	}
}
