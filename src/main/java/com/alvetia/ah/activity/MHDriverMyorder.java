/*
 * Shows the logged-in user's repair orders in a paged list. Identity 1 is a driver and identity 2
 * a repair station; for identity 1 a header row also shows the single order still waiting. Every
 * server call goes through one shared RequestData, and the status field set just before each call
 * tells success() which parser handles the reply: 0 list, 1 cancel or delete, 2 complete, 3
 * republish. Row buttons reach the activity as Handler messages carrying a position and an order
 * id, and the confirm dialog's sure() later reads that stored state. Most successful actions
 * reload page 1, but deletes remove the row locally.
 */
package com.alvetia.ah.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.MHDriverOrderAdapter;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.MHOrderBean;
import com.alvetia.ah.bean.MHOrderNoContentBean;
import com.alvetia.ah.bean.MHOrderYesContentBean;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机手所有订单
 */
public class MHDriverMyorder extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SingleLayoutListView.OnLoadMoreListener,
		CustomDialogs.MyDialog, RequestData.MyCallBack {
	/** 常量值 *******/
	private static final int REQUEST_CODE_LIST = 1;
	/**
	 * Used only when the driver taps the waiting-order header; on a RESULT_OK return the header is
	 * dropped before reloading, while REQUEST_CODE_LIST returns only reload.
	 */
	private static final int REQUEST_CODE_LISTs = 2;

	/** textView *******/
	private TextView tv_description, tv_name, tv_status, tv_time_year,
			tv_time_min;
	/** 返回按钮 */
	private Button backButton = null;
	/** 列表控件 */
	private SingleLayoutListView mListView = null;
	/** 列表头部view */
	private View mHeadView = null;
	/** 取消 ,重新发单 ,完成维修按钮以及，wifi图片 *******/
	private Button btn_cancel, btn_repeat;
	/**
	 * Acts as the empty or failed-state image: it is made visible on request failure, on an empty
	 * first page and when the last row is cancelled away.
	 */
	private ImageButton wifiLogo = null;

	/** 页码 */
	private int page = 1;
	/** 是否是加载更多 */
	private boolean isMore = false;
	/** 取消和正在交易的id */
	private int id;

	/**
	 * Page size sent with every list request; in initListData() a first page with fewer rows than
	 * this (for example 3 of 5) turns load-more off.
	 */
	private int limit = 5;
	String tel = "";

	/** 偏好参数 */
	private PreferenceService mPreference = null;
	/**
	 * Read from the "isLogin" preference file in findview() and sent as "user_key" with every
	 * request.
	 */
	private String user_key = "";

	/** 记录交易ID */
	private List<Map<String, Object>> mIdList = null;
	/** 所有数据ID */
	private Map<String, Object> mIdMap = null;

	/** 认证状态 */
	private int wxb_identity = 2;

	/** 初始化数据 */
	private MHOrderBean mResult = null;
	/** 正在交易的数据 */
	private MHOrderNoContentBean mhOrderNoContentBean = null;
	/** 已结束的数据 */
	private List<MHOrderYesContentBean> mhOrderYesContentBeen = null;
	/** 适配器 */
	private MHDriverOrderAdapter mAdapter = null;

	/** 删除，状态*/
	private boolean  isDele = false;
	/**
	 * Index of the row whose delete or cancel is pending, taken from msg.arg1; it indexes
	 * mAllDriverList and mIdList, not the ListView, and is read in initCancelData().
	 */
	private int position =0; //删除
	/**
	 * Order id of the pending action, set by the header cancel button or a Handler message and
	 * read by sure() and the completion dialog.
	 */
	private int repair_info_id =0;

	/** 维修站填写费用 */
	private AlertDialog dialog = null;
	/** 维修费用 */
	private String expense = "";

	/**
	 * Finished orders of every loaded page in display order; deletes remove from it by position,
	 * so it must stay index-aligned with mIdList.
	 */
	private List<MHOrderYesContentBean> mAllDriverList = null;

	/** 评价的订单 */
	MHOrderYesContentBean bean = null;

	private RequestData mRequestData = null;
	/**
	 * Rebuilt as a new map for every request, so keys from an earlier call never carry over.
	 */
	private Map<String, Object> mParams = null;

	/** 0:加载数据，1：取消和删除操作，2：完成操作，3：重新发单 **********/
	private int status = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mh_ourlistview);
		initView();
		// The calls below must keep this order: findview() reads user_key and wxb_identity and
		// looks up the views that setweight() and requestData() then use.
		setTitle("我的订单");
		// 初始化控件
		findview();

		// 设置监听
		setweight();

		// 请求数据
		requestData();

	}

	/** 初始化控件 ******/
	private void findview() {
		mAllDriverList = new ArrayList<MHOrderYesContentBean>();
		mIdList = new ArrayList<Map<String, Object>>();
		/** 偏好参数 **/
		mPreference = new PreferenceService(this);
		mPreference.open("isLogin");
		user_key = mPreference.getString(Constant.USERKEY, "");
		 // Falls back to 1 (driver) when the preference is absent, replacing the field's initial
		 // 2; this value picks URLs, header use and row handling everywhere below.
		 wxb_identity = mPreference.getInt("wxb_identity", 1);
		/** 返回按钮 **/
		backButton = (Button) findViewById(R.id.backButton);

		/** 列表控件 **/
		mListView = (SingleLayoutListView) findViewById(R.id.listView);
		mListView.setDivider(null); // 删除下划线
		// Load-more starts on and triggers automatically; pull-to-refresh is off, so the first
		// page only comes from requestData() calls.
		mListView.setCanLoadMore(true);
		mListView.setAutoLoadMore(true);
		mListView.setCanRefresh(false);
		wifiLogo = (ImageButton) findViewById(R.id.wifiLogo);
		mListView.setOnLoadListener(this);
		changeListViewScrollbar(mListView);

		/***
		 * 初始化头部view (正在交易)
		 * 
		 */
		if (wxb_identity == 1) {
			/** 加载头布局 **/
			mHeadView = LayoutInflater.from(this).inflate(
					R.layout.mh_driverallorder_headview, null);
			/** 交易状态 **/
			tv_status = (TextView) mHeadView.findViewById(R.id.tv_number);
			/** 交易时间 **/
			tv_time_year = (TextView) mHeadView.findViewById(R.id.tv_time);
			tv_time_min = (TextView) mHeadView.findViewById(R.id.tv_waitqian);
			/** 农机 **/
			tv_name = (TextView) mHeadView.findViewById(R.id.nameText1);
			/** 描述 **/
			tv_description = (TextView) mHeadView
					.findViewById(R.id.mh_tv_miaoshu);
			/** 取消 **/
			btn_cancel = (Button) mHeadView.findViewById(R.id.bt_reselect);
			/*** 重新发单 **/
			btn_repeat = (Button) mHeadView.findViewById(R.id.bt_qianyue);

			/**
			 * 跳转到等待详情
			 * 
			 */
			mHeadView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The header is attached only while mhOrderNoContentBean is non-null (see
					// cancals()), so a tap reads the waiting order's id.
					int id = mhOrderNoContentBean.getId();
					Intent intent = new Intent();
					intent.putExtra("id", id);
					intent.setClass(MHDriverMyorder.this,
							MHDriverrobwait_details.class);
					// REQUEST_CODE_LISTs makes onActivityResult drop the header before reloading.
					startActivityForResult(intent, REQUEST_CODE_LISTs);
				}
			});

			/*** 取消重新发单 监听事件 **/
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mhOrderNoContentBean != null) {
						 repair_info_id = mhOrderNoContentBean.getId();
						// isDele false makes sure() call cancelAdel() with the driver cancel URL
						// instead of delete.
						isDele = false;
						CustomDialogs.showNoticeDialog("确认要取消该订单？", "确定", "取消",
								MHDriverMyorder.this);
					}
				}
			});
			btn_repeat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//重新发单
					RequestDataFaBu();
				}
			});
		}

	
	}
	//重新发单
	private void RequestDataFaBu() {
		// Status 3 routes the reply to initRepeat(); the order id sent is the field set by
		// cancals() from the waiting order.
		status = 3;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("repair_info_id", id);
		mRequestData.postData("wxb_driver/repair_republish.do", mParams);//重新发布订单

	}

	private void setweight() {
		backButton.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	/** 显示正在交易的订单头部 **/
	private void cancals() {
		if (mhOrderNoContentBean != null) {
			 id = mhOrderNoContentBean.getId();// 取消 和 重新发单的ID
			// Worked example with limit 5: 3 finished rows turn load-more off, while 4 or more
			// leave it on.
			if (mhOrderYesContentBeen == null
					|| mhOrderYesContentBeen.size() < limit - 1) {
				mListView.setCanLoadMore(false);
			} else {
				mListView.setCanLoadMore(true);
			}
			// 订单状态
			tv_status.setText(mhOrderNoContentBean.getOrder_status_str());
			// A first page hides the empty image and shows the created time; a load-more page
			// shows the updated time instead.
			if (!isMore) {
				wifiLogo.setVisibility(View.GONE);
				tv_time_year.setText(mhOrderNoContentBean.getCreated());
			} else {
				wifiLogo.setVisibility(View.VISIBLE);
				tv_time_year.setText(mhOrderNoContentBean.getUpdated());
			}
			// 农机
			tv_name.setText(mhOrderNoContentBean.getMachinery());
			// 描述
			tv_description.setText(mhOrderNoContentBean.getDescription());
			// The header is added only when the list reports exactly one header, so repeated
			// reloads do not stack copies of mHeadView.
			if (mListView.getHeaderViewsCount() == 1) {
				mListView.addHeaderView(mHeadView);

			}
			if (mhOrderYesContentBeen != null && mhOrderNoContentBean != null) {
				wifiLogo.setVisibility(View.GONE);
			}
		} else {
			// With no waiting order in the reply, any header left from an earlier load is taken
			// off.
			mListView.removeHeaderView(mHeadView);
		}
	}

	/** 请求订单列表 ****/
	private void requestData() {
		// Status 0 routes the reply to initListData(String).
		status = 0;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		// 判断是否加载更多数据
		if (isMore) {
			mRequestData.setFlag(false, true);
		} else {
			mRequestData.setFlag(true, true);
		}
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("page", page); // 页码
		mParams.put("limit", limit);
		String url = "";
		// Only identities 1 and 2 have a list endpoint; they select the driver or repair-station
		// URL.
		if (wxb_identity == 1) {
			url = "wxb_driver/repair_list.do"; // 机手所有订单
		} else if (wxb_identity == 2) {
			url = "wxb_garage/repair_list.do"; // 维修站所有订单列表
		}
		mRequestData.getData(url, mParams);

	}

	/**
	 * 删除，取消维修任务
	 */
	private void cancelAdel(int repair_info_id, int position) {
		// Status 1 routes the reply to initCancelData(), which reads isDele again to tell delete
		// from cancel.
		status = 1;

		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mParams = new HashMap<String, Object>();
		mParams.put("repair_info_id", repair_info_id);
		mParams.put("user_key", user_key);
		String url = "";
		// The URL is chosen from identity and isDele: a driver can delete or cancel, and a repair
		// station only has a delete URL here.
		switch (wxb_identity) {
		case 1:
			if (isDele) {
				url = "wxb_driver/repair_del.do"; // 机手删除维修单
			} else {
				url = "wxb_driver/repair_cancel.do";

			}
			break;
		case 2:
			if (isDele) {
				url = "wxb_garage/repair_del.do"; // 维修站删除维修单
			}
			break;
		}
		mRequestData.postData(url, mParams);
	}

	/**
	 * 维修完成
	 * 
	 * @param repair_info_id 维修单id
	 * @param expense 费用（元）
	 */
	private void driverFinishOperation(int repair_info_id, String expense) {

		// Status 2 routes the reply to initFinish(), which reloads page 1.
		status = 2;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("repair_info_id", repair_info_id); // 维修单id
		// mhShowDialog() only calls here with non-empty text, so expense is normally sent.
		if (expense != null) {
			mParams.put("expense", expense); // 费用
		}
		String url = "";
		if (wxb_identity == 1) {
			url = "wxb_driver/repair_complete.do"; // 订单完成

		} else if (wxb_identity == 2) {
			url = "wxb_garage/repair_complete.do"; // 订单完成
		}
		mRequestData.postData(url, mParams);
	}

	/**
	 * 绑定数据
	 */
	private void initListData() throws NullPointerException {
		// A load-more page appends its ids to mIdList instead of replacing them, keeping mIdList
		// aligned with mAllDriverList, which initListData(String) also appends to.
		if (isMore) {
			// 更多数据的集合
			for (int i = 0; i < mhOrderYesContentBeen.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("id", mhOrderYesContentBeen.get(i).getId());
				mIdList.add(mIdMap);
			}
			if (mAdapter == null) {
				// 获取机手交易中的所有数据，适配器加载数据
				mAdapter = new MHDriverOrderAdapter(MHDriverMyorder.this,
						mhOrderYesContentBeen);
				// 认证状态适配器
				mAdapter.setIdentity(wxb_identity);
				// 更新数据
				mListView.setAdapter(mAdapter);
				// 取消和重新发单
				mAdapter.initHandler(mHandler);

			} else {
				// 认证状态适配器
				mAdapter.setIdentity(wxb_identity);
				// The adapter is given only the new page here, while the first-page branch below
				// passes the whole list to setNotifyData().
				mAdapter.setModeData(mhOrderYesContentBeen);
				// 更新数据
				mAdapter.notifyDataSetChanged();
				// 取消和重新发单
				mAdapter.initHandler(mHandler);
			}
		} else {
			// Worked example with limit 5: a first page of 5 rows keeps load-more on, and 4 or
			// fewer turn it off.
			if (mhOrderYesContentBeen.size() < limit) {
				mListView.setCanLoadMore(false);
			} else {
				mListView.setCanLoadMore(true);
			}
			// 记录所有维修id
			if (mIdList != null) {
				// A first page replaces all stored ids, matching mAllDriverList being cleared in
				// initListData(String).
				mIdList.clear();
			}
			// 获取机手交易中的所有数据的ID （点击进入详情）
			for (int i = 0; i < mhOrderYesContentBeen.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("id", mhOrderYesContentBeen.get(i).getId());
				mIdList.add(mIdMap);
			}
			if (mAdapter == null) {
				// 获取机手交易中的所有数据，适配器加载数据
				mAdapter = new MHDriverOrderAdapter(MHDriverMyorder.this,
						mhOrderYesContentBeen);
				// 认证状态适配器
				mAdapter.setIdentity(wxb_identity);
				// 更新数据
				mListView.setAdapter(mAdapter);
				// 取消和重新发单
				mAdapter.initHandler(mHandler);

			} else {
				// 认证状态适配器
				mAdapter.setIdentity(wxb_identity);
				mAdapter.setNotifyData(mhOrderYesContentBeen);
				// 更新数据
				mAdapter.notifyDataSetChanged();
				// 取消和重新发单
				mAdapter.initHandler(mHandler);
			}
		}
	}

	/**
	 * 点击进入订单详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long i) {
		if (wxb_identity == 1) {
			int id = 0;
			try {
				if (mhOrderNoContentBean != null) {
					// Row positions are shifted by the list's headers: with the waiting-order
					// header, the first finished order sits at position 2 and maps to mIdList
					// index 0; without it, position 1 maps to index 0.
					id = Integer.valueOf(mIdList.get(position - 2)
							.get("id") + "");
				} else {
					id = Integer.valueOf(mIdList.get(position - 1)
							.get("id") + "");
				}
			} catch (NumberFormatException e) {
			}
			Intent intent = null;
			if (intent == null) {
				intent = new Intent();
			}
			// 加入意图ID
			intent.putExtra("id", id);
			intent.setClass(MHDriverMyorder.this, MHDriverrobwait_details.class);
			startActivityForResult(intent, REQUEST_CODE_LIST);
		} else if (wxb_identity == 2) {
			Intent intent = null;
			if (intent == null) {
				intent = new Intent(MHDriverMyorder.this,
						MHDriverrobwait_details.class);

				// Same position-to-index shift as for drivers: subtract 2 when the waiting header
				// is shown, 1 otherwise.
				if (mhOrderNoContentBean != null) {
					// 如果有正在交易的订单，则重1开始 正确的ID号再给1开始加1 加上了头布局
					repair_info_id = Integer.valueOf(mIdList.get(position - 2)
							.get("id") + "");
				} else {
					// 没有头布局的时候重0开始 得减1 才等于没有加头布局的ID号
					repair_info_id = Integer.valueOf(mIdList.get(position - 1)
							.get("id") + "");
				}
			}
			/** 维修单id */
			intent.putExtra("id", repair_info_id);// 维修站跳转
			// REQUEST_CODE_LIST makes a RESULT_OK return reload page 1.
			startActivityForResult(intent, REQUEST_CODE_LIST);

		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		isMore = true;
		// The page is advanced before the request; failure() steps it back while isMore is set, so
		// a failed page is asked for again next time.
		page++;
		requestData();
	}

	@Override
	public void sure() {
		// Runs from the confirm dialog; whichever prompt opened it has already set isDele,
		// position and repair_info_id.
		cancelAdel(repair_info_id, position);
	}

	@Override
	public void cancel() {
	}

	/** 列表项操作的Handler处理 ******/
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes from the adapter: 0 delete and 1 cancel carry position in arg1 and order id in
			// arg2; 2 complete and 3 rate carry the order id in arg1, and 3 also carries the order
			// bean in obj.
			switch (msg.what) {
			case 0:
				// 删除订单
				isDele  = true;
			    position = msg.arg1;
				repair_info_id = msg.arg2;
				CustomDialogs.showNoticeDialog("确认要删除该订单？", "确定", "取消",
						MHDriverMyorder.this);
				break;
			case 1:
				// 取消数据
				isDele = false;
				position = msg.arg1;
				repair_info_id = msg.arg2;
				CustomDialogs.showNoticeDialog("确认要取消该订单？", "确定", "取消",
						MHDriverMyorder.this);
				break;
			case 2:
				// 维修完成
				repair_info_id = msg.arg1;
				mhShowDialog();
				break;
			case 3:
				// 评价/查看
				repair_info_id = msg.arg1;
				bean = (MHOrderYesContentBean) msg.obj;
				Intent intent = new Intent();
				intent.putExtra("id", repair_info_id);
				intent.putExtra("bean", bean);
				intent.setClass(MHDriverMyorder.this, MHCommentWriteAct.class);
				// Returning RESULT_OK from the rating screen reloads the list through
				// REQUEST_CODE_LIST.
				startActivityForResult(intent, REQUEST_CODE_LIST);
				break;
			}
		};
	};

	/** 维修完成弹出框 ******/
	public void mhShowDialog() {
		dialog = new AlertDialog.Builder(this).create();
		EditText editTextuserName = new EditText(this);
		dialog.setView(editTextuserName);// 在dialog绘制前设置;
		dialog.show();
		Window window = dialog.getWindow();
		// The custom layout replaces the dialog content after show(); its buttons, title and input
		// are looked up from the window below.
		window.setContentView(R.layout.pop_dd_plotstype);// 设置布局
		window.setWindowAnimations(R.style.ShareAnimationFade); // 添加动画
		Button sureButton = (Button) window.findViewById(R.id.sureButton);
		Button cancleButton = (Button) window.findViewById(R.id.cancelButton);
		sureButton.setText("维修完成");
		cancleButton.setTextColor(getResources().getColor(R.color.orange));
		TextView title = (TextView) window.findViewById(R.id.message);
		title.setText("本次的维修费用为");
		final EditText editText = (EditText) window.findViewById(R.id.editText);

		Tools.setPricePoint(editText);// 限制输入框只能输入两位小数点

		editText.setHint("请输入本次维修费用（元）");

		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty amount only shows a toast and keeps the dialog open; anything else
				// dismisses it and sends the completion request.
				expense = editText.getText().toString(); // 获取EditText中的数据（维修费用）
				// 如果文本内容为空，提示用户输入维修费用（元）
				if (expense == null || expense.equals("")) {
					ShowMessage.showToast(MHDriverMyorder.this, "请输入本次维修费用");
					return;
				}
				/** 隐藏弹出框 ****/
				dialog.dismiss();
				/** 完成订单 ****/
				driverFinishOperation(repair_info_id, expense);
			}
		});

		cancleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/** 隐藏弹出框 ****/
				dialog.dismiss();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 详情或评价返回后刷新列表
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_LIST) {
				page = 1;
				isMore = false;
				requestData();
			}
			// 机手等待详情返回后刷新列表
			if (wxb_identity == 1) {
				// Only the driver's header tap uses this code, so the header and waiting order are
				// cleared before page 1 reloads.
				if (requestCode == REQUEST_CODE_LISTs) {
					mhOrderNoContentBean = null;
					page = 1;
					isMore = false;
					mListView.removeHeaderView(mHeadView);
					requestData();
					if (mhOrderYesContentBeen == null
							|| mhOrderYesContentBeen.size() == 0) {
						wifiLogo.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void success(String json) {
		// Because status is a single field, the reply is parsed for whichever request set it last.
		switch (status) {
		case 0:
			initListData(json);
			break;
		case 1:
			initCancelData(json);
			break;
		case 2:
			initFinish(json);
			break;
		case 3:
			initRepeat(json);
			break;

		}
	}

	@Override
	public void failure(String json) {
		// Rolls back the page increment from onLoadMore() so the failed page is requested again.
		if (isMore) {
			page--;
		}
		// 解析json
		mResult = FastJsonTools.getBean(json, MHOrderBean.class);
		wifiLogo.setVisibility(View.VISIBLE);
		if (mResult != null) {
			String msg = mResult.getMsg();
			ShowMessage.showToast(this, msg);
		}

	}

	/**
	 * 数据显示
	 * 
	 * @param json
	 */
	private void initListData(String json) {
		if (isMore) {
			// Ends the list's load-more indicator before the page is handled.
			mListView.onLoadMoreComplete();
		}
		mResult = FastJsonTools.getBean(json, MHOrderBean.class);
		if (mResult != null) {
			switch (wxb_identity) {
			// Drivers also get the waiting order, which cancals() shows as the header or removes;
			// repair stations only get the finished list.
			case 1:
				mhOrderYesContentBeen = mResult.getRepair_infos();
				mhOrderNoContentBean = mResult.getWaiting_order();
				cancals();
				break;
			case 2:
				mhOrderYesContentBeen = mResult.getRepair_infos();
				break;
			}
			/** 机手交易记录 */
			if (1 == wxb_identity || 2 == wxb_identity) {
				// A null list on load-more only reports that loading is done; on a first page an
				// empty list is bound so old rows are cleared.
				if (mhOrderYesContentBeen == null) {
					wifiLogo.setVisibility(View.VISIBLE);
					if (isMore) {
						ShowMessage.showToast(this, "数据加载完毕");
					} else {
						mhOrderYesContentBeen = new ArrayList<MHOrderYesContentBean>();
						try {
							initListData();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
				} else {
					// The empty image shows only when a first page comes back empty; a load-more
					// page never shows it.
					wifiLogo.setVisibility(mhOrderYesContentBeen.size() == 0 && !isMore ? View.VISIBLE : View.GONE);
					if (mhOrderYesContentBeen.size() == 0) {
						if (isMore) {
							ShowMessage.showToast(this, "数据加载完毕");
						}
					} else {
						// Any non-empty page turns load-more back on, even after cancals() or an
						// earlier short page turned it off.
						mListView.setCanLoadMore(true);
					}
					// Every page's orders are collected here so later deletes can remove a row by
					// its position; a first page starts them over.
					if (!isMore) {
						mAllDriverList.clear();
					}
					mAllDriverList.addAll(mhOrderYesContentBeen);
					try {
						// 绑定数据
						initListData();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}

			}
		}

	}

	/**
	 * 删除、取消订单结果
	 * 
	 * @param json
	 */
	private void initCancelData(String json) {
		DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
		if (bean != null) {
			if (isDele) {
				switch (wxb_identity) {
				case 1:
					ShowMessage.showToast(this, "机手删除成功");
					// Removes the row at the position taken from the delete message from both
					// lists, so later positions still match and mIdList stays aligned for
					// onItemClick.
					mAllDriverList.remove(position);
					mIdList.remove(position);
					mAdapter.setNotifyData(mAllDriverList);
					mAdapter.notifyDataSetChanged();
					break;
				case 2:
					ShowMessage.showToast(this, "维修站删除成功");
					mAllDriverList.remove(position);
					mIdList.remove(position);
					mAdapter.setNotifyData(mAllDriverList);
					mAdapter.notifyDataSetChanged();
					break;
				}
			} else {
				/** 取消订单 ********/
				switch (wxb_identity) {
				// A driver can only cancel the waiting order from the header, so the header is
				// cleared and page 1 reloaded instead of removing a row.
				case 1:
					/** 机手取消正在交易的订单 ****/
					mhOrderNoContentBean = null;
					page = 1;
					isMore = false;
					mListView.removeHeaderView(mHeadView);
					requestData();
					if (mhOrderYesContentBeen == null
							|| mhOrderYesContentBeen.size() == 0) {
						wifiLogo.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					// A repair station's cancelled row is removed locally, and the empty image is
					// shown once no rows remain.
					mAllDriverList.remove(position);
					mAdapter.setNotifyData(mAllDriverList);
					mAdapter.notifyDataSetChanged();
					if (mAllDriverList == null || mAllDriverList.size() == 0) {
						wifiLogo.setVisibility(View.VISIBLE);
					}
					break;
				}
				// Shown for both identities after any non-null cancel reply.
				ShowMessage.showToast(this, "取消成功");
			}
		}
	}

	/**
	 * 维修完成结果
	 * 
	 * @param json
	 */
	private void initFinish(String json) {
		DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
		if (bean != null) {
			if (wxb_identity == 1) {
				ShowMessage.showToast(this, "机手完成，提交成功");
				// Both identities reload from page 1 after completion, so the order's new state
				// comes from the server.
				isMore =false;
				page =1;
				requestData();
			}else {
				ShowMessage.showToast(this, "维修站完成，提交成功");
				isMore =false;
				page =1;
				requestData();

			}
		}
	}
	
	/** 重新发单结果 */
	private void initRepeat(String json) {
		DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
		if (bean != null) {
			// The server's own message is shown, then page 1 is reloaded so the republished order
			// appears in the list.
			String msg = bean.getMsg();
			ShowMessage.showToast(this, msg);
			isMore = false;
			page = 1;
			requestData();
		}
	}


}
