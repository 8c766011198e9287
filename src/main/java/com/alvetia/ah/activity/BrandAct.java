/*
 * Lets the user pick brands from a list that is sorted and grouped by pinyin initial. It either
 * returns one brand at once or, in multiple-choice mode, collects checked rows and returns them on
 * save. setUpView reads the launch extras, then loads brand JSON either from the network through
 * RequestData or from the UserDao copy, depending on whether that copy exists and how old its
 * saved timestamp is. Both paths end in initData, which assigns headers, sorts mList, builds the
 * adapter and re-checks positions passed back from an earlier edit. success stores each fresh
 * response and its time so later launches can reuse it, and failure shows the retry button.
 */
package com.alvetia.ah.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.widget.Sidebar;
import com.easemob.util.HanziToPinyin;
import com.alvetia.ah.adapter.BrandsAdapter;
import com.alvetia.ah.bean.BrandsResult;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择品牌页面
 * 
 */
public class BrandAct extends BaseActivity implements AdapterView.OnItemClickListener,
		RequestData.MyCallBack {
	// 页数
	private int mPage = 2;
	private BrandsAdapter mAdapter = null;
	private List<BrandsResult.BrandsContentBean> mList;
	/**
	 * Brands chosen on an earlier visit, filled only when launched with flag "edit"; their stored
	 * positions are re-checked in initData.
	 */
	private List<BrandsResult.BrandsContentBean> mResultList = null;
	private InputMethodManager mInputManager = null;
	private boolean isMultiplechoice = false;// 是否多选
	// 保存处理好的item的position
	private List<Integer> mPositionList = null;
	private String flag = "";// 判断请求码
	private UserDao mDao = null;
	private Map<String, Object> mParam = null;// 参数列表
	/**
	 * Raw JSON read back from UserDao when the cached copy is used instead of the network.
	 */
	private String mBrandResult = "";// 品牌列表
	private PreferenceService mService = null;
	private RequestData mRequestData = null;
	ListView mListView;
	Sidebar mSideBar;
	EditText mQueryEdit;
	ImageButton mClearImageBtn;
	TextView mSaveText;
	ImageButton mWifiBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brands);
		initStatistics("BrandsAct");
		initView();
		setTitle("品牌选择");
		setUpView();
	}

	protected void setUpView() {

		// If isMultiplechoice is set but no flag extra is given, flag becomes null and the equals
		// call throws; the catch leaves mResultList null and carries on.
		try {
			Intent intent = getIntent();
			isMultiplechoice = intent.getBooleanExtra("isMultiplechoice", false);
			if (isMultiplechoice) {
				flag = intent.getStringExtra("flag");
			}
			if (flag.equals("edit")) {
				mResultList = (List<BrandsResult.BrandsContentBean>) intent.getSerializableExtra("list");
			}
		} catch (NullPointerException e) {
		}

		mListView = (ListView) findViewById(R.id.listView);
		mSideBar = (Sidebar) findViewById(R.id.sidebar);
		mQueryEdit = (EditText) findViewById(R.id.query);
		mClearImageBtn = (ImageButton) findViewById(R.id.search_clear);
		mSaveText = (TextView) findViewById(R.id.addText);
		mWifiBtn = (ImageButton) findViewById(R.id.wifiLogoBtn);

		mService = new PreferenceService(this);
		// 判断是否是多选
		if (isMultiplechoice) {
			mSaveText.setVisibility(View.VISIBLE);
			mSaveText.setText("保存");
			// Created only in multiple-choice mode; mResultList is filled only on that same path,
			// so initData adds to this list only when it exists.
			mPositionList = new ArrayList<Integer>();
			mSaveText.setOnClickListener(this);
		} else {
			mSaveText.setVisibility(View.GONE);
		}
		// 1.第一次进入时，请求网络
		// 2.先要判断数据库中是否有数据
		// 第一次进入
		this.mDao = new UserDao(BrandAct.this);
		// 如果不存在
		if (!this.mDao.isBrandsExist()) {
			mService.open("time");
			// Defaults to 0 when nothing was saved, which makes the age below far above 24 hours
			// and forces a network request.
			long timestamp = mService.getLong("timestamp", 0);
			// Age of the saved copy in whole hours, truncated by integer division: a copy saved 30
			// hours ago gives 30 and is fetched again, while one saved 5 hours ago gives 5 and is
			// read from UserDao on a background thread.
			Long time = (System.currentTimeMillis() - timestamp) / (1000 * 60 * 60);
			// 如果大于等于24小时则请求网络
			if (time >= 24) {
				getNetData();
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 请求数据库中的数据
						mBrandResult = mDao.getBrandsData();
						BrandsResult result = FastJsonTools.getBean(mBrandResult, BrandsResult.class);
						if (result != null) {
							mList = result.getBrands();
							if (mList != null && mList.size() != 0) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										initData();
									}
								});
							}
						}
					}
				}).start();
			}
		} else {
			// 请求网络数据
			getNetData();
		}
		this.mInputManager = (InputMethodManager) getApplicationContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		mListView.setDivider(null);
		// 设置右侧触摸监听
		mSideBar.setListView(mListView, 4);
		// item监听
		mListView.setOnItemClickListener(this);
		mQueryEdit.setHint(Tools.setHintSize("请输入要查询的品牌", 16));
		mQueryEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// mAdapter stays null until data has loaded, so typing before then throws and
					// the exception is ignored.
					mAdapter.getFilter().filter(s);
				} catch (NullPointerException e) {

				} catch (Exception e) {

				}

				if (s.length() > 0) {
					mClearImageBtn.setVisibility(View.VISIBLE);
				} else {
					mClearImageBtn.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mClearImageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with an empty string, which resets the
				// filter and hides this button.
				mQueryEdit.getText().clear();
				hideSoftKeyBoard();
			}
		});
	}

	/**
	 * 请求品牌列表的网络数据
	 */
	private void getNetData() {
		// One RequestData is reused across retries; it is built with this activity, whose success
		// and failure methods receive the reply.
		if (this.mRequestData == null) {
			this.mRequestData = new RequestData(BrandAct.this);
		}
		this.mRequestData.setFlag(true, true);
		this.mRequestData.setBasicUrl("http://api.brandlist.example/");
		this.mRequestData.setHasSuccessState(false);
		this.mParam = new HashMap<String, Object>();
		// Asks for up to 1000 brands in a single request.
		this.mParam.put("limit", 1000);
		this.mRequestData.getData("engineer/brandlist", this.mParam);
	}

	private void initData() {
		// Each item gets its index header before sorting, so the list can be grouped by it.
		for (int i = 0; i < mList.size(); i++) {
			setBrandHeader(mList.get(i));
		}
		sort();
		if (mList != null && mList.size() != 0) {
			// 设置适配器
			mAdapter = new BrandsAdapter(BrandAct.this, R.layout.adapter_brands_item, mList, mListView);
			mListView.setAdapter(mAdapter);
		}
		// 设置多选
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// 设置checkBox默认选中
		if (mResultList != null && mResultList.size() != 0) {
			for (int i = 0; i < mResultList.size(); i++) {
				// getPosition holds the row index that the save handler stored, so it points at
				// the same row only while mList sorts to the same order.
				int selectedPosition = mResultList.get(i).getPosition();
				// 自动选中要处理的item
				mListView.setItemChecked(selectedPosition, true);
				mPositionList.add(selectedPosition);
			}
		}
	}

	private void setBrandHeader(BrandsResult.BrandsContentBean item) {
		String itemName = null;
		itemName = item.getName();
		if (itemName == null || "".equals(itemName)) {
			// 名称为空时归入"#"，以免下面空指针异常
			item.setHeader("#");
			return;
		}
		// Names starting with a digit go under "#"; for example, a name beginning with "3" gets
		// header "#".
		if (Character.isDigit(itemName.charAt(0))) {
			item.setHeader("#");
		} else {
			try {
				// 去除空格后截取第一个字符
				itemName = itemName.replaceAll(" ", "");
				// 汉字转换成拼音
				String pinyin = HanziToPinyin.getInstance().get(itemName.substring(0, 1)).get(0).target;
				// 获取第一个字母
				String sortString = pinyin.substring(0, 1).toUpperCase();
				item.setHeader(sortString.toUpperCase());
				// 判断首字母是否是英文字母
				char headChar = item.getHeader().toLowerCase().charAt(0);
				// Any first letter outside a to z, such as a symbol, puts the item in the "#"
				// group.
				if (headChar < 'a' || headChar > 'z') {
					item.setHeader("#");
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}

		}
	}

	private void hideSoftKeyBoard() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Hides the keyboard only when the window isn't already in the hidden input state and some
		// view holds focus, because the window token comes from that view.
		if (params.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null) {
				mInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 排序
	 */
	private void sort() {
		try {
			// Items with a null or empty name sort before all named items. Lookup exceptions are
			// caught, so initData carries on with whatever order mList then has.
			Collections.sort(mList, new Comparator<BrandsResult.BrandsContentBean>() {

				@Override
				public int compare(BrandsResult.BrandsContentBean lhs, BrandsResult.BrandsContentBean rhs) {
					String name1 = lhs.getName();
					String name2 = rhs.getName();
					boolean empty1 = name1 == null || "".equals(name1);
					boolean empty2 = name2 == null || "".equals(name2);
					if (!empty1 && !empty2) {
						// Compares the lower-cased pinyin of the first token of each whole name,
						// so letter case does not affect the order.
						int result = HanziToPinyin.getInstance().get(name1).get(0).target.toLowerCase()
								.compareTo(HanziToPinyin.getInstance().get(name2).get(0).target.toLowerCase());
						return result;
					}
					if (empty1 == empty2) {
						return 0;
					}
					return empty1 ? -1 : 1;
				}
			});
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {

		}
	}

	// 点击item事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String brandName = mAdapter.getItem(position).getName();
		int brandsId = mAdapter.getItem(position).getId();

		// 判断点击的item设置为多选状态还是单选状态
		if (isMultiplechoice) {
			// indexOf turns the position value into a list index; passing position straight to
			// remove would remove by index, not by value.
			if (mPositionList.contains(position)) {
				mPositionList.remove(mPositionList.indexOf(position));
			} else {
				// 保存item的position
				mPositionList.add(position);
			}
			mAdapter.notifyDataSetChanged();
		} else {
			// Single-choice mode returns just the name and id and closes at once.
			Intent intent = new Intent();
			intent.putExtra("brandName", brandName);
			intent.putExtra("brandId", brandsId);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.wifiLogoBtn:
			getNetData();
			break;
		// 品牌添加
		case R.id.addText:
			List<BrandsResult.BrandsContentBean> list = new ArrayList<BrandsResult.BrandsContentBean>();
			if (mPositionList != null && mPositionList.size() != 0) {
				//处理data数据
				for (int i = 0; i < mPositionList.size(); i++) {
					int position = mPositionList.get(i);
					// Copies only id, name and position into new beans, so the result can be
					// passed back as the "list" extra for a later edit.
					BrandsResult.BrandsContentBean folderName = new BrandsResult.BrandsContentBean();
					folderName.setId(mList.get(position).getId());
					folderName.setName(mList.get(position).getName());
					folderName.setPosition(position);
					list.add(folderName);
				}
				Intent intent = new Intent();
				intent.putExtra("list", (Serializable) list);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// Saving with nothing selected shows a dialog and stays on this screen.
				CustomDialogs.failDialog(BrandAct.this, "提示", "请选择品牌");
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void success(final String jsonStr) {
		// A successful reply hides the retry button that failure shows.
		mWifiBtn.setVisibility(View.GONE);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Saving the JSON and the new timestamp runs on its own thread; the parse below
				// does not wait for it.
				mDao.saveBrandsData(jsonStr);
				long timestamp = System.currentTimeMillis();
				mService.open("time");
				mService.putLong("timestamp", timestamp);
				mService.commit();
			}
		}).start();
		BrandsResult result = FastJsonTools.getBean(jsonStr, BrandsResult.class);
		if (result != null) {
			// The list is replaced, so a retry rebuilds headers, order and adapter from the new
			// data.
			mList = result.getBrands();
			if (mList != null && mList.size() != 0) {
				initData();
			}
		}
	}

	@Override
	public void failure(String errorStr) {
		mWifiBtn.setVisibility(View.VISIBLE);
	}

}
