/*
 * Shows the second level of the filter: the value list of one top-level entry, starting with entry
 * 0 of Constant.mallFilterJson. Like the first level, it needs its host activity to implement a
 * listener, set in onAttach, and it builds its list in initControl after onCreateView. updateView
 * swaps in a new value list, optionally sorting it and showing the sidebar, and highlights the row
 * named by a JSON selection array. A row click reports the value and then either its child list
 * or, when it has none, a request to finish.
 */
package com.alvetia.ah.vshop;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.widget.Sidebar;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;
import com.tt.tools.FastJsonTools;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilterSecondFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private View mView = null;
	private FilterSecondAdapter mAdapter = null;
	private ListView mListView = null;
	private Sidebar mSidebar = null;
	private FilterSecondFragmentListener mCallBack = null;
	/**
	 * The list currently shown. onItemClick indexes into it by row position, so it must stay in
	 * step with the adapter's data.
	 */
	private List<ValueContentBean> mData = null;
	private DataBean mBean = null;
	private RelativeLayout mTopLayout = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBean = FastJsonTools.getBean(Constant.mallFilterJson, DataBean.class);
		mData = mBean.getData().get(0).getValue();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_pick_contact_no_checkbox, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initControl();
	}

	private void initControl() {
		mTopLayout = (RelativeLayout) mView.findViewById(R.id.rl_title_bar);
		mTopLayout.setVisibility(View.GONE);
		mListView = (ListView) mView.findViewById(R.id.list);
		mListView.setDivider(null);

		mSidebar = (Sidebar) mView.findViewById(R.id.sidebar);
		mSidebar.setListView(mListView, 3);

		// The initial adapter is built from entry 0's values, the same list onCreate loaded.
		mAdapter = new FilterSecondAdapter(getActivity(), R.layout.adapter_vshop_filter_item, mData, false, -1);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		changeListViewScrollbar(mListView);
		// The sidebar follows the same rule as the first fragment's flag: it is shown only when
		// the first entry is named "b".
		if (mBean.getData().get(0).getName().equals("b")) {
			mSidebar.setVisibility(View.VISIBLE);
		} else {
			mSidebar.setVisibility(View.GONE);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Single-choice mode depends on the fragment being found under R.id.second_fragment; row 0
		// is checked regardless.
		if (getFragmentManager().findFragmentById(R.id.second_fragment) != null) {
			mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
		mListView.setItemChecked(0, true);
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallBack = (FilterSecondFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * isShow controls both the sidebar and an in-place sort, so the caller's list is reordered too
	 * and mData sees the sorted order.
	 */
	public void updateView(List<ValueContentBean> data, boolean isShow, String position, JSONArray jsonArray) {
		if (isShow) {
			mSidebar.setVisibility(View.VISIBLE);
		} else {
			mSidebar.setVisibility(View.GONE);
		}
		mData = data;
		if (isShow) {
			sort(data);
		}
		String[] idValue = null;
		int pos = -1;
		// Each JSON object's "value" is read as a String[], and its first element is matched
		// against every value's getI. The last match across all objects wins, and pos stays -1
		// when none match; for example, one object with value ["7"] and ids ["3","7"] give pos 1.
		for (int i = 0; i < jsonArray.size(); i++) {
			for (int j = 0; j < data.size(); j++) {
				idValue = (String[]) jsonArray.getJSONObject(i).get("value");
				if (data.get(j).getI().equals(idValue[0])) {
					pos = j;
				}
			}
		}
		// The adapter is rebuilt only for a non-empty list; otherwise the previous adapter stays
		// in place.
		if (data != null && data.size() != 0) {
			try {
				mAdapter = new FilterSecondAdapter(getActivity(), R.layout.adapter_vshop_filter_item, data, isShow, pos);
				mListView.setAdapter(mAdapter);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sorts in place by getP's compareTo and puts entries whose getP is null before all others;
	 * two nulls compare equal.
	 */
	private void sort(List<ValueContentBean> data) {
		Collections.sort(data, new Comparator<ValueContentBean>() {
			@Override
			public int compare(ValueContentBean a, ValueContentBean b) {
				if (a.getP() == null || b.getP() == null) {
					return a.getP() == null ? (b.getP() == null ? 0 : -1) : 1;
				}
				return a.getP().compareTo(b.getP());
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The value is reported first in every case. With no C children the listener gets
		// onFinish(true) and the row is not checked; otherwise the children go to the listener and
		// the row is highlighted.
		mCallBack.onSecondSelectedData(mData.get(position));
		List<CContentBean> list = mData.get(position).getC();
		if (list == null || list.size() == 0) {
			mCallBack.onFinish(true);
		} else {
			mCallBack.onSecondSelectedData(list);
			mListView.setItemChecked(position, true);
			mAdapter.setSelectedPosition(position);
		}
	}

	/**
	 * Implemented by the host activity. It receives the chosen value, its child list, and a finish
	 * signal that this fragment always sends as true.
	 */
	public interface FilterSecondFragmentListener {
		void onSecondSelectedData(ValueContentBean data);

		void onSecondSelectedData(List<CContentBean> list);

		void onFinish(boolean isFinish);
	}
}
