/*
 * Lets the user pick a region and a machinery category, then asks the server how many machines of
 * that category the region holds and shows the count. The address is reloaded in onResume from the
 * ACache entry "submit_address". The category is read from the static Constant.cate_name and
 * Constant.cate_id fields. The query button validates both before getNetData sends the request.
 * The reply arrives in success through the RequestData.MyCallBack interface. onDestroy clears the
 * cached address and resets the category so the next visit starts empty.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.IenvtoryContentBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.afinal.simplecache.ACache;

/**
 * 
 * 名称：查询本地机器保有量
 */
public class SelectMachineInventory extends BaseActivity implements RequestData.MyCallBack {

	/** 选择地址Layout */
	private LinearLayout mLocationLayout = null;
	/** 查询地址 */
	private TextView mLocation = null;
	/** 选择的地址 */
	private TextView mLocationTextView = null;
	private RelativeLayout mLocationRelativeLayout = null;
	private AddressContentBean mAddressContentBean = null;

	private ACache mCache = null;

	/**
	 * Region ids for levels two to six; they stay 0 until a cached address is loaded, and
	 * getNetData joins them into the region_ids path.
	 */
	private int region_id2 = 0;
	private int region_id3 = 0;
	private int region_id4 = 0;
	private int region_id5 = 0;
	private int region_id6 = 0;

	/**
	 * Region names, concatenated without separators in success to label the result address.
	 */
	private String region_name2 = "";
	private String region_name3 = "";
	private String region_name4 = "";
	private String region_name5 = "";
	private String region_name6 = "";

	/** 选择类型Layout */
	private RelativeLayout machineTypelayout = null;
	/** 选择的类型 */
	private TextView mTypeTextView = null;
	/** 提交按钮 */
	private TextView selectBtn = null;
	/** 提示地址 */
	private TextView mNoAddressText = null;
	/** 提示类型 */
	private TextView mNoTypeText = null;

	private ExecutorService mExecutorService = null;

	private IenvtoryContentBean mBean = null;
	private LinearLayout mInventoryLayout = null;
	/** 查询结果--地址 */
	private TextView selectAddressText = null;
	/** 查询结果--机具类型 */
	private TextView machineTypeText = null;
	/** 查询结果--机具数量 */
	private TextView countMachineText = null;

	private RequestData mRequestData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory);
		initStatistics("SelectMachineInventory");
		initView();
		setTitle("查询农机保有量");
		initControl();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.inventoryBtn:
			// The address is checked before the type, so only one hint shows at a time; the
			// placeholder text and empty text both count as no address chosen.
			if (mLocationTextView.getText().equals("县、乡（镇）、村") || mLocationTextView.getText().equals("")) {
				mNoAddressText.setVisibility(View.VISIBLE);
			} else if (Constant.cate_name.equals("请选择农机类型") || Constant.cate_name.equals("")) {
				// The address passed, so its hint is hidden before the type hint is shown.
				mNoAddressText.setVisibility(View.GONE);
				mNoTypeText.setVisibility(View.VISIBLE);
			} else {
				mNoTypeText.setVisibility(View.GONE);
				mNoAddressText.setVisibility(View.GONE);
				getNetData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取网络数据
	 */
	private void getNetData() {
		// The leading 1 is a fixed top level, followed by the five cached ids; for example, ids
		// 12, 345, 0, 0, 0 give "1-12-345-0-0-0".
		String region_ids = "1-" + region_id2 + "-" + region_id3 + "-" + region_id4 + "-" + region_id5 + "-" + region_id6;
		int category_id = Constant.cate_id;

		// Created once and reused for later queries; passing this activity routes the reply to
		// success or failure.
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("http://api.agrisite.example/");
		mRequestData.setHasSuccessState(false);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("region_ids", region_ids);
			params.put("category_id", String.valueOf(category_id));
			mRequestData.getData("drivermachinery/inventory", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取分享的地址信息
	 */
	private void getShareData() {
		// Runs on every resume, so returning from the address picker refreshes the fields; if no
		// entry is cached, the previous ids and names are kept.
		mAddressContentBean = (AddressContentBean) mCache.getAsObject("submit_address");
		if (mAddressContentBean != null) {
			mLocationTextView.setText(mAddressContentBean.toString());
			region_name2 = mAddressContentBean.getRegion_name2();
			region_name3 = mAddressContentBean.getRegion_name3();
			region_name4 = mAddressContentBean.getRegion_name4();
			region_name5 = mAddressContentBean.getRegion_name5();
			region_name6 = mAddressContentBean.getRegion_name6();
			region_id2 = mAddressContentBean.getRegion_id2();
			region_id3 = mAddressContentBean.getRegion_id3();
			region_id4 = mAddressContentBean.getRegion_id4();
			region_id5 = mAddressContentBean.getRegion_id5();
			region_id6 = mAddressContentBean.getRegion_id6();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The category lives in static Constant fields that outlive this activity, so it is reset
		// here, together with the cached address, to keep the next visit from reusing this
		// selection.
		mCache.remove("submit_address");

		Constant.cate_name = "请选择农机类型";
		Constant.cate_id = 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loaded before the address text is examined below, so the checks see the freshly cached
		// address.
		getShareData(); // 获取分享的地址
		/** 显示农机类型 */
		if (Constant.cate_name.equals("请选择农机类型") || Constant.cate_name.equals("")) {
			mTypeTextView.setHint("请选择农机类型");
		} else {
			mTypeTextView.setText(Constant.cate_name);
		}
		/** 地址 */
		if (mLocationTextView.getText().equals("请选择地址") || mLocationTextView.getText().equals("")) {
			mLocationTextView.setHint("县、乡（镇）、村");
		} else {
			mLocationTextView.setHint("县、乡（镇）、村");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	protected void initControl() {
		mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		// The cache must exist before onResume calls getShareData; onCreate reaches here through
		// initControl, which runs before onResume.
		mCache = ACache.get(this);

		mNoAddressText = (TextView) findViewById(R.id.noAddressText);
		mNoTypeText = (TextView) findViewById(R.id.noTypeText);

		/** 查询 */
		selectBtn = (TextView) findViewById(R.id.inventoryBtn);
		selectBtn.setOnClickListener(this);

		/** 查询地区 */
		mLocationLayout = (LinearLayout) findViewById(R.id.locationLayout);
		mLocation = (TextView) mLocationLayout.findViewById(R.id.locationText);
		mLocation.setText("查询地区:");
		mLocationTextView = (TextView) mLocationLayout.findViewById(R.id.addressText);
		mLocationRelativeLayout = (RelativeLayout) mLocationLayout.findViewById(R.id.locationLinear);
		/** 农机种类 */
		mTypeTextView = (TextView) findViewById(R.id.typeText);

		mLocationRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Static flags are set before the address picker opens, with request code 9.
				Constant.isDingwei = false;
				Constant.flag = 0;
				IntentTools.getInstance().startAimActivity(WeiXiuBangDiDianActivity.class, 9, SelectMachineInventory.this);
			}
		});

		/** 选择机具类型 */
		machineTypelayout = (RelativeLayout) findViewById(R.id.selectInventory_typelayout);
		machineTypelayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Static flags tell the category screen it was opened to choose a type; that
				// screen reports its choice through Constant.cate_name and cate_id, which onResume
				// reads.
				Constant.isType = true;
				Constant.isMaster = false;
				IntentTools.getInstance().startAimActivity(AgriculturalMachineryTypeActivityGroup.class, 0, false, SelectMachineInventory.this);
			}
		});
	}

	@Override
	public void success(String json) {
		try {
			// If parsing throws NullPointerException, mBean keeps its earlier value, which is null
			// before the first successful reply.
			mBean = FastJsonTools.getBean(json, IenvtoryContentBean.class);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if (mBean != null) {
			// Status 1 shows the result; each listed error code maps to a fixed failure dialog;
			// any other status is ignored.
			switch (mBean.getStatus()) {
			/** 查询成功 */
			case 1:
				// The result views are looked up on each success, and the result block becomes
				// visible only here.
				mInventoryLayout = (LinearLayout) findViewById(R.id.inventoryRelayout);
				selectAddressText = (TextView) mInventoryLayout.findViewById(R.id.addressText);
				machineTypeText = (TextView) mInventoryLayout.findViewById(R.id.machineText);
				countMachineText = (TextView) mInventoryLayout.findViewById(R.id.countMachineText);
				mInventoryLayout.setVisibility(View.VISIBLE);
				// For example, names "A", "B", "C" with two empty names display as "ABC".
				String address = region_name2 + region_name3 + region_name4 + region_name5 + region_name6;
				selectAddressText.setText(address);
				machineTypeText.setText(Constant.cate_name);
				countMachineText.setText(String.valueOf(mBean.getInventory()));
				break;

			case 100000:
				CustomDialogs.failDialog(SelectMachineInventory.this, "查询失败", "执行状态-失败");
				break;

			case 100001:
				CustomDialogs.failDialog(SelectMachineInventory.this, "查询失败", "请求方式错误");
				break;

			case 100003:
				CustomDialogs.failDialog(SelectMachineInventory.this, "查询失败", "参数错误");
				break;

			case 110000:
				CustomDialogs.failDialog(SelectMachineInventory.this, "查询失败", "用户不存在");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void failure(String json) {

	}
}
