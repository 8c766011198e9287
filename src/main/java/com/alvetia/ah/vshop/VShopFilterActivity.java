/*
 * Runs a shop filter screen in which three fragment panes drill down from a filter category to its
 * values and then to group and child entries. Each finished choice becomes a removable button in
 * mButtonLinearLayout and a JSON entry in mResultArray. The filter tree is parsed from the shared
 * Constant.mallFilterJson. When the chosen category carries a linkage URL, refresh posts the
 * current choices to it, and success stores the returned tree and redraws the panes. Start-up
 * rebuilds the choices held under "filter" in the "mallFilter" preferences. Confirming adds a
 * price entry and returns the whole array, together with the submit name, as the activity result.
 */
package com.alvetia.ah.vshop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.custom.LineBreakLayout;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragmentActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VShopFilterActivity extends BaseFragmentActivity implements
		FilterFirstFragment.FilterFirstFragmentSelectedListener, FilterSecondFragment.FilterSecondFragmentListener,
		FilterThreeFragment.FilterThreeFragmentListener, View.OnClickListener,RequestData.MyCallBack {

	private RelativeLayout mPriceLayout = null;
	private FragmentTransaction mFragmentTransaction = null;
	/**
	 * Request parameters rebuilt from mResultArray on each refresh that has a URL.
	 */
	private Map<String, Object> mParams = null;
	private FilterFirstFragment mFirstFragment = null;
	private FilterSecondFragment mSecondFragment = null;
	private FilterThreeFragment mThreeFragment = null;
	private LineBreakLayout mButtonLinearLayout = null;
	private Button mSureButton = null;
	private Intent mIntent = null;
	/**
	 * Scratch object reused for each result entry before it is added to mResultArray.
	 */
	private JSONObject mJsonObject = null;
	private ClearEditText mPriceFromEdit,mPriceToEdit = null;
	/**
	 * Kept in the same order as the children of mButtonLinearLayout, with each button's id equal
	 * to its index, so one index removes a button from both.
	 */
	private List<Button> mButtonList = null;
	private String mPriceFrom = "",mPriceTo = "";
	/**
	 * Linkage URL of the current category or of the last restored entry; a non-empty value makes a
	 * new choice clear all others and trigger a refresh.
	 */
	private String mCategoryBrandUrl = "";
	/**
	 * isShowPrice is only ever set to true, here or in success, so once a "pr" filter appears the
	 * price row stays visible.
	 */
	private boolean isShowSideBar = false, isShowPrice = false;
	/**
	 * One entry per chosen filter, with name, label, value (a String[] of level ids), selectName
	 * and category_url; it is sent by refresh and returned by the confirm button.
	 */
	private JSONArray mResultArray = null;
	/**
	 * Index of the category last opened in the first pane, which success uses to refill the second
	 * pane from the new tree.
	 */
	private int mFirstSelectedPosition = 0;

	private String name = "";
	private String label = "";
	/**
	 * Ids chosen at the second, group and child levels, where "0" means nothing is chosen at that
	 * level.
	 */
	private String secondI = "0";
	private String groupI = "0";
	private String childI = "0";
	private String selectName = "";
	/**
	 * Id for the next created button, kept equal to mButtonList.size().
	 */
	private int mCustomButtonId = 0;
	/**
	 * Level ids for the current category; its elements start null, so onFinish depends on
	 * onFirstSelectedData(DataContentBean) having first set all three to "0".
	 */
	private String[] ids = new String[3];
	private String mSubmitName = "";
	private Button mBackButton = null;
	private TextView mTextView = null;
	private PreferenceService mPreferenceService = null;
	/**
	 * Name of the current category; the value "c" makes onFinish drop every other choice, as a
	 * linkage URL does.
	 */
	private String selectItem="";

	private RequestData mRequestData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vshap_filter);
		initView();
	}

	/**
	 * 初始化控件,获取筛选界面所需数据
	 */
	@Override
	protected void initView() {
		mResultArray = new JSONArray();
		
		mTextView = (TextView) findViewById(R.id.main_center_logo);
		mTextView.setText("筛选");
		mBackButton = (Button) findViewById(R.id.backButton);
		mBackButton.setOnClickListener(this);
		// The third pane starts hidden and is only shown once a second-level item has children.
		mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		mPriceLayout = (RelativeLayout) findViewById(R.id.priceLayout);
		mFirstFragment = (FilterFirstFragment) getSupportFragmentManager()
				.findFragmentById(R.id.first_fragment);
		mSecondFragment = (FilterSecondFragment) getSupportFragmentManager()
				.findFragmentById(R.id.second_fragment);
		mThreeFragment = (FilterThreeFragment) getSupportFragmentManager()
				.findFragmentById(R.id.three_fragment);
		mFragmentTransaction.hide(mThreeFragment);
		mFragmentTransaction.commit();

		mButtonLinearLayout = (LineBreakLayout) findViewById(R.id.buttonLinear);
		mSureButton = (Button) findViewById(R.id.sureButton);
		mPriceFromEdit = (ClearEditText) findViewById(R.id.fromEdit);
		mPriceToEdit = (ClearEditText) findViewById(R.id.toEdit);
		mSureButton.setOnClickListener(this);

		mButtonList = new ArrayList<Button>();
		// Parses the shared filter tree; the price row is shown only when one of its categories is
		// named "pr".
		DataBean bean = FastJsonTools.getBean(Constant.mallFilterJson,
				DataBean.class);
		mSubmitName = bean.getSubmit();
		for (int i = 0; i < bean.getData().size(); i++) {
			if (bean.getData().get(i).getName().equals("pr")) {
				isShowPrice = true;
			}
		}
		if (isShowPrice) {
			mPriceLayout.setVisibility(View.VISIBLE);
		} else {
			mPriceLayout.setVisibility(View.GONE);
		}

		/**
		 * 记住最后一次的选择
		 */
		initFilter();
	}

	/**
	 * 记住最后一次的选择结果并显示
	 */
	private void initFilter(){
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("mallFilter");
		// Saved JSON array of result entries; an empty string means nothing was saved and the
		// screen starts blank.
		String remberArray = mPreferenceService.getString("filter", "");
		if(!"".equals(remberArray)){
			List<FilterResultBean> beans = FastJsonTools.getBeans(
					remberArray, FilterResultBean.class);
			for(int i=0;i<beans.size();i++){
				selectName = beans.get(i).getSelectName();
				mCategoryBrandUrl = beans.get(i).getCategory_url();
				// Copies the saved list into a String[] so restored entries have the same value
				// shape as those built in onFinish, which refresh casts to String[].
				String[] id = new String[beans.get(i).getValue().size()];
				for(int j=0;j<id.length;j++){
					id[j] = beans.get(i).getValue().get(j);
				}
					mJsonObject = new JSONObject();
					mJsonObject.put("name", beans.get(i).getName());
					mJsonObject.put("label", beans.get(i).getLabel());
					mJsonObject.put("selectName", selectName);
					mJsonObject.put("category_url", mCategoryBrandUrl);
					mJsonObject.put("value", id);
					mResultArray.add(mJsonObject);
					
					// Issues one request per restored entry that has a URL, each sent with the
					// entries restored so far.
					if (mCategoryBrandUrl != null
							&& !"".equals(mCategoryBrandUrl)) {
						refresh(mCategoryBrandUrl);
					}
					
					// Non-price entries become buttons, while the "pr" entry only refills the two
					// price fields.
					if(!beans.get(i).getName().equals("pr")){
					// 动态创建Button
					Button button = new Button(this);
					button.setId(mCustomButtonId);
					button.setText(selectName);
					// The plain tag holds the filter name that removeResult matches, and tag_url
					// holds the linkage URL that decides how a click behaves.
					button.setTag(beans.get(i).getName());
					button.setTag(R.id.tag_url, mCategoryBrandUrl);
					Drawable drawable = getResources().getDrawable(
							R.drawable.delete_selector);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					button.setCompoundDrawables(null, null, drawable, null);
					button.setPadding(5, 5, 5, 5);
					button.setTextAppearance(this,
							R.style.FontStyleNormalOrangeBig);
					button.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_back);
					mCustomButtonId++;
					mButtonList.add(button);
					mButtonLinearLayout.addView(button);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							try {
								// A button carrying a linkage URL clears every choice and reloads
								// the tree from that URL instead of removing only itself.
								String url = (String) arg0
										.getTag(R.id.tag_url);
								if (url != null && !"".equals(url)) {
									mButtonLinearLayout.removeAllViews();
									mResultArray.clear();
									mButtonList.clear();
									mCustomButtonId = mButtonList.size();
									refresh(url);
									return;
								}
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
							// Deleting by id relies on each button's id matching its position in
							// mButtonList and in the layout, so both drop the same index and the
							// ids are then renumbered to 0..n-1. The entry in mResultArray is
							// found by the button's filter name.
							int index = arg0.getId();
							mButtonLinearLayout.removeViewAt(index);
							mButtonList.remove(index);
							removeResult(arg0.getTag());
							mCustomButtonId = mButtonList.size();
							for (int i = 0; i < mButtonList.size(); i++) {
								mButtonList.get(i).setId(i);
							}
						}
					});
					}else{
						// Splits the saved "from-to" text: "10-50" gives 10 and 50, "10-" gives
						// ["10"] because split drops the trailing empty part, so only from is set,
						// and "-50" gives ["", "50"].
						String price = beans.get(i).getValue().get(0);
						if(price.length()!=0){
							String[] p = price.split("-");
							if(p.length==1){
								mPriceFrom = p[0];
								mPriceTo = "";
							}else if(p.length==2){
								mPriceFrom = p[0];
								mPriceTo = p[1];
							}
							mPriceFromEdit.setText(mPriceFrom);
							mPriceToEdit.setText(mPriceTo);
						}
				}
			}
		}
		
	}
	
	/**
	 * Drops only the first entry whose name equals the given tag, and String.equals matches only
	 * when that tag is a String.
	 */
	private void removeResult(Object filterName) {
		for (int i = 0; i < mResultArray.size(); i++) {
			if (mResultArray.getJSONObject(i).getString("name").equals(filterName)) {
				mResultArray.remove(i);
				return;
			}
		}
	}

	@Override
	public void onThreeSelectedChildData(CContentBean selectedData) {
		// A null child selection is ignored and leaves the earlier level ids as they were.
		if (selectedData != null) {
			childI = selectedData.getI();
			ids[2] = childI;
			selectName = selectedData.getN();
		}

	}

	@Override
	public void onThreeSelectedGroupData(CContentBean selectedData) {
		// Choosing a group resets the child level, so a previously chosen child id is not carried
		// under a different group.
		groupI = selectedData.getI();
		selectName = selectedData.getN();
		ids[1] = groupI;
		ids[2] = "0";
	}

	@Override
	public void onSecondSelectedData(List<CContentBean> list) {
		// Hands the group list to the third pane together with the current category, second-level
		// id and choices so it can mark what is already selected.
		mFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		if (mThreeFragment != null) {
			mThreeFragment.updateView(list, name, secondI, mResultArray);
			mFragmentTransaction.show(mThreeFragment);
			mFragmentTransaction.commit();
		}
	}

	@Override
	public void onSecondSelectedData(ValueContentBean selectedData) {
		// Choosing a second-level value resets both deeper levels.
		selectName = selectedData.getN();
		secondI = selectedData.getI();
		groupI = "0";
		childI = "0";
		ids[0] = secondI;
		ids[1] = "0";
		ids[2] = "0";
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onFinish(boolean isSecond) {
		// Under a linkage URL or category "c", a new choice replaces every existing one, because
		// the tree it came from is tied to those choices.
		if (mCategoryBrandUrl != null && !"".equals(mCategoryBrandUrl)) {
			mButtonLinearLayout.removeAllViews();
			mResultArray.clear();
			mButtonList.clear();
			mCustomButtonId = 0;
		} else if (selectItem.equals("c")) {
			mButtonLinearLayout.removeAllViews();
			mResultArray.clear();
			mButtonList.clear();
			mCustomButtonId = 0;
		}
		try {
			// Removes any button already shown for this category so each category keeps at most
			// one button and one result entry.
			if (mButtonList.size() != 0) {
				for (int i = 0; i < mButtonList.size(); i++) {
					Button button = mButtonList.get(i);
					if (name.equals(button.getTag())) {
						mButtonLinearLayout.removeViewAt(button.getId());
						mButtonList.remove(button.getId());
						removeResult(name);
					}
				}
				// Renumbers ids to 0..n-1 after removal so later clicks can still delete by id.
				mCustomButtonId = mButtonList.size();   
				for (int i = 0; i < mButtonList.size(); i++) {  
					mButtonList.get(i).setId(i);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// Keeps the leading run of chosen levels: {"5","0","0"} gives ["5"], {"5","7","0"} gives
		// ["5","7"] and {"5","7","9"} gives all three, while any other pattern leaves the value
		// null.
		String[] id = null;
		if (!ids[0].equals("0") && ids[1].equals("0") && ids[2].equals("0")) {
			id = new String[] { ids[0] };
		} else if (!ids[0].equals("0") && !ids[1].equals("0")
				&& ids[2].equals("0")) {
			id = new String[] { ids[0], ids[1] };
		} else if (!ids[0].equals("0") && !ids[1].equals("0")
				&& !ids[2].equals("0")) {
			id = new String[] { ids[0], ids[1], ids[2] };
		}
		mJsonObject = new JSONObject();
		mJsonObject.put("name", name);
		mJsonObject.put("label", label);
		mJsonObject.put("value", id);
		mJsonObject.put("selectName", selectName);
		mJsonObject.put("category_url", mCategoryBrandUrl);
		mResultArray.add(mJsonObject);

		// Requests a new tree that reflects this choice; with an empty URL, refresh sends nothing.
		refresh(mCategoryBrandUrl);

		// 动态创建Button
		Button button = new Button(this);
		button.setId(mCustomButtonId);
		button.setText(selectName);
		button.setTag(name);
		button.setTag(R.id.tag_url, mCategoryBrandUrl);
		Drawable drawable = getResources().getDrawable(R.drawable.delete_selector);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		button.setCompoundDrawables(null, null, drawable, null);
		button.setPadding(5, 5, 5, 5);
		button.setTextAppearance(this, R.style.FontStyleNormalOrangeBig);
		button.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_back);
		mCustomButtonId++;
		mButtonList.add(button);
		mButtonLinearLayout.addView(button);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					String url = (String) arg0.getTag(R.id.tag_url);
					if (url != null && !"".equals(url)) {
						mButtonLinearLayout.removeAllViews();
						mResultArray.clear();
						mButtonList.clear();
						mCustomButtonId = mButtonList.size();
						refresh(url);
						return;
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				// Deleting by id relies on each button's id matching its position in mButtonList
				// and in the layout, so both drop the same index and the ids are then renumbered
				// to 0..n-1. The entry in mResultArray is found by the button's filter name.
				int index = arg0.getId();
				mButtonLinearLayout.removeViewAt(index);
				mButtonList.remove(index);
				removeResult(arg0.getTag());
				mCustomButtonId = mButtonList.size();
				for (int i = 0; i < mButtonList.size(); i++) {
					mButtonList.get(i).setId(i);
				}
			}
		});
		// A choice finished in the second pane hides only that pane; otherwise the third pane is
		// hidden as well.
		if (isSecond) {
			mFragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			mFragmentTransaction.hide(mSecondFragment);
			mFragmentTransaction.commit();
		} else {
			mFragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			mFragmentTransaction.hide(mSecondFragment);
			mFragmentTransaction.hide(mThreeFragment);
			mFragmentTransaction.commit();
		}

	}

	@Override
	public void onFirstSelectedData(List<ValueContentBean> data,
			boolean isShow, int position) {
		// Position and side-bar flag are stored so success can redraw this same pane after a
		// refresh.
		mFirstSelectedPosition = position;
		isShowSideBar = isShow;
		mFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		if (mSecondFragment != null) {
			mSecondFragment.updateView(data, isShow, name,mResultArray);
		}
		mFragmentTransaction.show(mSecondFragment);
		mFragmentTransaction.hide(mThreeFragment);
		mFragmentTransaction.commit();
	}

	@Override
	public void onFirstSelectedData(DataContentBean selectedData) {
		// Starting a new category resets all level ids to "0", which onFinish relies on to build
		// the value array.
		name = selectedData.getName();
		label = selectedData.getLabel();
		selectItem=selectedData.getName();
		// The category's linkage URL, possibly empty, decides whether its choices trigger a
		// refresh.
		mCategoryBrandUrl = selectedData.getLinkage();
		secondI = "0";
		groupI = "0";
		childI = "0";
		ids[0] = "0";
		ids[1] = "0";
		ids[2] = "0";
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.sureButton:
			if (isShowPrice) {
				try {
					mPriceFrom = mPriceFromEdit.getText().toString();
					mPriceTo = mPriceToEdit.getText().toString();
					// Clears the earlier price entry before the current text fields are read into
					// a new one.
					for (int i = 0; i < mResultArray.size(); i++) {
						if (mResultArray.getJSONObject(i).getString("name")
								.equals("pr")) {
							mResultArray.remove(i);
						}
					}
					// One filled bound is enough: from "10" with an empty to gives the value
					// "10-".
					if (!mPriceFrom.equals("") || !mPriceTo.equals("")) {
						if(!mPriceFrom.equals("") && !mPriceTo.equals("")){
							// Float.valueOf throws on non-numeric text. That is caught below and,
							// like a reversed range, keeps the screen open.
							if(Float.valueOf(mPriceFrom)>Float.valueOf(mPriceTo)){
								ShowMessage.showToast(this, "ddd");
								break;
							}
						}
						String[] priceId = { mPriceFrom + "-" + mPriceTo };
						mJsonObject = new JSONObject();
						mJsonObject.put("name", "pr");
						mJsonObject.put("label", "价格");
						mJsonObject.put("value", priceId);
						mResultArray.add(mJsonObject);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					ShowMessage.showToast(this, "ddd");
					break;
				} catch (Exception e) {
				}
			}
			// The result is serialised once, as the JSON text of mResultArray, and stays fixed on
			// later confirms.
			if (mIntent == null) {
				mIntent = new Intent();
				mIntent.putExtra("result", "" + mResultArray);
				mIntent.putExtra("submitName", mSubmitName);
			}
			setResult(RESULT_OK, mIntent);
			// Falls through to close the screen only when the price checks above did not break out
			// early.
			finish();
			break;
		case R.id.backButton:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 按当前筛选条件请求联动的筛选数据
	 */
	private void refresh(String categoryUrl) {
		if(mRequestData == null){
			  mRequestData = new RequestData(this);    
		}	
	    // A RequestData is created on first use and then reused, with its base URL replaced on
	    // each call.
	    mRequestData.setHasSuccessState(false);
		mRequestData.setBasicUrl(categoryUrl);
		// Without a URL no request is made, although the base URL has already been set to the
		// empty value.
		if (categoryUrl != null && !"".equals(categoryUrl)) {
			mParams = new HashMap<String, Object>();
			for (int i = 0; i < mResultArray.size(); i++) {
				String key = mResultArray.getJSONObject(i).getString("name");
				Object value = mResultArray.getJSONObject(i).get("value");
				// Joins the level ids with commas, so ["5","7"] is sent as "5,7".
				value = (String[]) value;
				String[] idValue = (String[]) value;
				if (idValue.length == 1) {
					mParams.put(key, idValue[0]);
				} else if (idValue.length == 2) {
					mParams.put(key, idValue[0] + "," + idValue[1]);
				} else if (idValue.length == 3) {
					mParams.put(key, idValue[0] + "," + idValue[1] + ","
							+ idValue[2]);
				}
			}
			if (isShowPrice) {
				mPriceFrom = mPriceFromEdit.getText().toString();
				mPriceTo = mPriceToEdit.getText().toString();
				// Unlike the confirm button, a price is sent here only when both bounds are
				// filled.
				if (!mPriceFrom.equals("") && !mPriceTo.equals("")) {
					mParams.put("price", mPriceFrom + "-" + mPriceTo);
				}
			}
			mRequestData.getData("", mParams);
		}
	}


	@Override
	public void success(String json) {
		// Overwrites the shared tree so later parses, including initView on the next visit, use
		// the filtered data.
		Constant.mallFilterJson = json;
		// The second pane is redrawn only while visible, using the category position saved in
		// onFirstSelectedData.
		if (!(mSecondFragment.isHidden())) {
			List<ValueContentBean> data = FastJsonTools
					.getBean(Constant.mallFilterJson, DataBean.class).getData()
					.get(mFirstSelectedPosition).getValue();
			mSecondFragment.updateView(data, isShowSideBar,name,mResultArray);
		}
		List<DataContentBean> dataContentBeans = FastJsonTools.getBean(
				Constant.mallFilterJson, DataBean.class).getData();
		mFirstFragment.updateView(dataContentBeans, name);
		for (int i = 0; i < dataContentBeans.size(); i++) {
			if (dataContentBeans.get(i).getName().equals("pr")) {
				isShowPrice = true;
			}
		}
		if (isShowPrice) {
			mPriceLayout.setVisibility(View.VISIBLE);
		} else {
			mPriceLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void failure(String json) {
	}
}
