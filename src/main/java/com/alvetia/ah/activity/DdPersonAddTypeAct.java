/*
 * Lets the user pick crops and then the operation types under one crop, send the choice to the
 * server, and record it in the shared Utils.mDdbeanList. The same activity runs in two modes set
 * by the "flag" extra: in "crop" mode it lists crops, and tapping one opens a second instance in
 * "type" mode for that crop's index. The crop list comes from the cached JSON under
 * "dd_crop_type_no" or, when that is empty, from dusystem/operation_type.do. In "type" mode the
 * confirm view posts the selected ids to dudriver/type_add.do, and a parsed reply makes initData
 * merge the selection into Utils.mDdbeanList and close the screens. One callback pair serves both
 * requests, told apart by isPostData.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.CropVarietiesAdapter;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.DdOperationTypeBean;
import com.alvetia.ah.bean.DdOperationTypeResult;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DdPersonAddTypeAct extends BaseActivity implements RequestData.MyCallBack {
	private ListView mListView = null;
	private PreferenceService mPreferenceService = null;
	private String user_key = "";
	/**
	 * Raw crop-list JSON, read from the "dd_crop_type_no" preference or taken from the last list
	 * reply, and parsed into mList.
	 */
	private String mCropAtypeJson = "";
	private Map<String, Object> mParams = null;
	private List<DdOperationTypeBean> mList = null;
	/**
	 * "crop" lists crops, while "type" lists the operations of the crop at cropPosition in mList.
	 */
	private String flag = "crop";
	private CropVarietiesAdapter mAdapter = null;
	private int cropPosition = 0;// 点击的是哪个作物的位置
	private boolean isPerson = false;

	/**
	 * Request code used when a crop row starts a "type" mode instance of this activity.
	 */
	private final int REQUEST_PZ_CODE = 1;
	private List<Integer> mPositionList = null;// 作物 中记录位置的值
	private TextView mSureTextView = null;
	private int crop_id = 0;
	/**
	 * Ids of the selected operations joined by "-", sent together with crop_id.
	 */
	private String type_ids = "";

	private RequestData mRequestData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_person_addtype);
		Utils.addGroupActivity(this);
		initWidget();
		initView();
		// initWidget must run before requestData, because it opens mPreferenceService, reads flag
		// and cropPosition, and finds mListView, all of which requestData and initList use.
		requestData();
	}

	private void initWidget() {
		try {
			Intent mIntent = getIntent();
			flag = mIntent.getStringExtra("flag");// crop 作物类型, type 环节
			if (flag.equals("type")) {
				cropPosition = mIntent.getIntExtra("position", 0);
			}
		} catch (NullPointerException e) {
		}

		mPositionList = new ArrayList<Integer>();
		mSureTextView = (TextView) findViewById(R.id.otherText);
		mSureTextView.setOnClickListener(this);

		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");

		mListView = (ListView) findViewById(R.id.listView);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (flag.equals("type")) {
					// Tapping a row already in mPositionList deselects it and also deletes the
					// operation with the same id from this crop's saved entry in
					// Utils.mDdbeanList, so the deselection takes effect without confirming; a new
					// tap only records the position until confirm.
					if (mPositionList.contains(position)) {
						mPositionList.remove(mPositionList.indexOf(position));
						//删除在第一个界面的数值
						for (int i = 0; i < Utils.mDdbeanList.size(); i++) {
							if(Utils.mDdbeanList.get(i).getId() == mList.get(cropPosition).getId()){
								//当这时候一样的时候就开始按照点击的位置删除相应的数值
								for (int j = 0; j < Utils.mDdbeanList.get(i).getOperations().size(); j++) {
									if(Utils.mDdbeanList.get(i).getOperations().get(j).getId() == mList.get(cropPosition).getOperations().get(position).getId()){
										Utils.mDdbeanList.get(i).getOperations().remove(j);
									}
								}
							}
						}
					} else {
						mPositionList.add(position);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					// In crop mode the tapped row index becomes cropPosition of the new instance,
					// which indexes the same mList there.
					startActivityForResult(new Intent()
							.putExtra("flag", "type")
							.putExtra("position", position).setClass(
									DdPersonAddTypeAct.this,
									DdPersonAddTypeAct.class),
							REQUEST_PZ_CODE);
				}
			}
		});
	}

	private void requestData() {
		mPreferenceService.open("dd_crop_type_no");
		mCropAtypeJson = mPreferenceService.getString("dd_crop_type_no", "");
		// An empty cached string means nothing is cached yet, so the list is fetched; otherwise
		// the cache is used and no request is sent.
		if (mCropAtypeJson.equals("")) {
			getNetData();
		} else {
			DdOperationTypeResult bean = FastJsonTools.getBean(mCropAtypeJson,
					DdOperationTypeResult.class);
			mList = bean.getCrops();
			initList();
		}
	}

	private void getNetData() {
		// Clearing isPostData makes success treat the reply as the crop list.
		isPostData = false;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mParams = new HashMap<String, Object>();
		if (!"".equals(user_key))
			mParams.put("user_key", user_key);
		mParams.put("show_all", 0);
		mRequestData.getData("dusystem/operation_type.do", mParams);
	}

	private void initList() {
		if (flag.equals("crop")) {
			mAdapter = new CropVarietiesAdapter(this, mList, true, mListView);
			mListView.setAdapter(mAdapter);
			// Pre-checks every crop row whose id already has an entry in Utils.mDdbeanList.
			if(Utils.mDdbeanList != null && Utils.mDdbeanList.size() != 0){
				for (int j = 0; j < Utils.mDdbeanList.size(); j++) {
					for (int i = 0; i < mList.size(); i++) {
						if(Utils.mDdbeanList.get(j).getId() == mList.get(i).getId()){
							mListView.setItemChecked(i, true);
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		} else {
			mAdapter = new CropVarietiesAdapter(this, mList.get(cropPosition)
					.getOperations(), true, mListView);
			mListView.setAdapter(mAdapter);
			mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			// Rows are checked for operations saved under this crop, matched by id, and their
			// positions are recorded once.
			if(Utils.mDdbeanList != null && Utils.mDdbeanList.size() != 0){
				for (int j = 0; j < Utils.mDdbeanList.size(); j++) {
					if (Utils.mDdbeanList.get(j).getId() != mList.get(cropPosition).getId())
						continue;
					for (int k = 0; k < Utils.mDdbeanList.get(j).getOperations().size(); k++) {
						for (int i = 0; i < mList.get(cropPosition)
								.getOperations().size(); i++) {
						if(Utils.mDdbeanList.get(j).getOperations().get(k).getId() == mList.get(cropPosition)
								.getOperations().get(i).getId()){
							mListView.setItemChecked(i, true);
							mAdapter.notifyDataSetChanged();
							if (!mPositionList.contains(i))
								mPositionList.add(i);
						}
						}
					}
				}
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.otherText:
			if (mList == null)
				break;
			// In crop mode cropPosition stays 0, so the id comes from the first crop.
			crop_id = mList.get(cropPosition).getId();
			if (mPositionList == null || mPositionList.size() == 0) {
			} else {
				type_ids = "";
				for (int i = 0; i < mPositionList.size(); i++) {
					int position = mPositionList.get(i);
					int id = mList.get(cropPosition).getOperations()
							.get(position).getId();
					// For example, positions [0, 2] with operation ids 5 and 9 give "5-9-", and
					// the trailing dash is cut below to "5-9".
					type_ids += id + "-";
				}
				if (type_ids.length() != 0) {
					try {
						type_ids = type_ids.substring(0,
								type_ids.length() - 1);
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				}
			}
			// The submit request goes out only when both the crop id and the id string are
			// non-empty.
			if (crop_id != 0 && !"".equals(type_ids))
				submitTypeData();
			break;

		default:
			break;
		}
	}

	private boolean isPostData = false;

	public void submitTypeData() {
		// Setting isPostData makes success treat the reply as the submit result.
		isPostData = true;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("crop_id", crop_id);
		mParams.put("type_ids", type_ids);
		mRequestData.postData("dudriver/type_add.do", mParams);
	}

	private void initData() {
		// 首先获取类别以及id
		DdOperationTypeBean bean = new DdOperationTypeBean();
		List<DdOperationTypeBean> list = new ArrayList<DdOperationTypeBean>();
		int cropId = mList.get(cropPosition).getId();
		String cropName = mList.get(cropPosition).getName();
		bean.setId(cropId);
		bean.setName(cropName);

		if (Utils.mDdbeanList != null && Utils.mDdbeanList.size() != 0) {
			for (int k = 0; k < Utils.mDdbeanList.size(); k++) {
				if (Utils.mDdbeanList.get(k).getId() == cropId) {
					List<DdOperationTypeBean> listt = Utils.mDdbeanList.get(k)
							.getOperations();
					// 存入id 以及 name
					if (mPositionList == null || mPositionList.size() == 0) {

					} else {
						for (int i = 0; i < mPositionList.size(); i++) {
							int position = mPositionList.get(i);
							int id = mList.get(cropPosition).getOperations()
									.get(position).getId();
							String name = mList.get(cropPosition)
									.getOperations().get(position).getName();
							DdOperationTypeBean beans = new DdOperationTypeBean();
							beans.setId(id);
							beans.setName(name);
							list.add(beans);
						}
						// Keeps earlier saved operations whose id is not in the new selection;
						// saved ids {3, 5} with selection {5, 9} give [5, 9, 3].
						for (int m = 0; m < listt.size(); m++) {
							boolean found = false;
							for (int n = 0; n < list.size(); n++) {
								if (list.get(n).getId() == listt.get(m).getId()) {
									found = true;
								}
							}
							if (!found) {
								list.add(listt.get(m));
							}
						}
						bean.setOperations(list);
						// Adding before removing leaves index k on the old entry, because add
						// appends: with 3 entries and k = 1, add makes 4, and remove(1) drops the
						// old one, so the merged entry ends up last.
						Utils.mDdbeanList.add(bean);
						Utils.mDdbeanList.remove(k);
					}
					// The screens close here even when the selection was empty and nothing was
					// merged.
					Utils.exitGroup();
					this.finish();
					return;
				}
			}
		}
		// The crop has no saved entry yet, so a new entry is appended only when at least one
		// operation is selected.
		if (mPositionList == null || mPositionList.size() == 0) {

		} else {
			for (int i = 0; i < mPositionList.size(); i++) {
				int position = mPositionList.get(i);
				int id = mList.get(cropPosition).getOperations().get(position)
						.getId();
				String name = mList.get(cropPosition).getOperations()
						.get(position).getName();
				DdOperationTypeBean beans = new DdOperationTypeBean();
				beans.setId(id);
				beans.setName(name);
				list.add(beans);
			}
			bean.setOperations(list);
			Utils.mDdbeanList.add(bean);
		}
		Utils.exitGroup();
		this.finish();
	}

	@Override
	public void failure(String json) {
	}

	@Override
	public void success(String json) {
		if (!isPostData) {
			mCropAtypeJson = json;
			DdOperationTypeResult bean = FastJsonTools.getBean(mCropAtypeJson,
					DdOperationTypeResult.class);
			// A failed parse leaves the cache and the list untouched.
			if (bean != null) {
				mPreferenceService.open("dd_crop_type_no");
				mPreferenceService.putString("dd_crop_type_no",
						mCropAtypeJson);
				mPreferenceService.commit();
				mList = bean.getCrops();
				initList();
			}
		} else {
			DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
			if (bean != null) {
				// Any reply that parses leads to initData; no field of DDResultBean is checked.
				initData();
			}
		}
	}
}
