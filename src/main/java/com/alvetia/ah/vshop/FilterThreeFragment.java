/*
 * Shows the third level of the filter as an expandable list. Its groups are CContentBean entries,
 * and each group's children are that group's C list. The host activity must implement
 * FilterThreeFragmentListener, which onAttach stores. Nothing is shown until updateView supplies
 * the list, picks the group and child to highlight from a JSON selection array, and expands every
 * group. Clicking a group or a child reports the group and then the child (or null), followed by
 * onFinish(false).
 */
package com.alvetia.ah.vshop;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONArray;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;

import java.util.List;

public class FilterThreeFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener {
    
    private View mView = null;
    private ExpandableListView mListView = null;
    private FilterThreeAdapter mAdapter = null;
    private FilterThreeFragmentListener mCallBack = null;
    /**
     * Set only by updateView. Both click handlers index into it, so it must be set before any row
     * can be clicked.
     */
    private List<CContentBean> mList = null;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_vshopfilter_three, null);
        return mView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initControl();
    }
    
    private void initControl() {
        mListView = (ExpandableListView) mView.findViewById(R.id.exListView);
        mListView.setDivider(null);
        mListView.setOnGroupClickListener(this);
        mListView.setOnChildClickListener(this);
        mListView.setGroupIndicator(null);
        changeListViewScrollbar(mListView);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        mCallBack.onThreeSelectedGroupData(mList.get(groupPosition));
        mCallBack.onThreeSelectedChildData(mList.get(groupPosition).getC().get(childPosition));
        mCallBack.onFinish(false);
        // Returning false leaves the list's default click handling in place.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        mCallBack.onThreeSelectedGroupData(mList.get(groupPosition));
        mCallBack.onThreeSelectedChildData(null);
        mCallBack.onFinish(false);
        // Returning false lets ExpandableListView handle the click itself, so the group still
        // expands or collapses after the listener is told; the child is reported as null.
        return false;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Single-choice mode is set only when the fragment is found under R.id.three_fragment;
        // position 0 is checked either way.
        if (getFragmentManager().findFragmentById(R.id.three_fragment) != null) {
            mListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
        }
        mListView.setItemChecked(0, true);
    }
    
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallBack = (FilterThreeFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    public void updateView(List<CContentBean> list, String position, String i, JSONArray jsonArray) {
        mList = list;
        int groupP = -1;
        int childP = -1;
        String[] idValue = null;
        // For each JSON object's "value" array, a length of at least 2 matches idValue[1] against
        // group ids and selects that group with no child. A length of exactly 3 also searches
        // every group's children for idValue[2] and selects both. Later matches overwrite earlier
        // ones, and both indices stay -1 when nothing matches.
        for (int j = 0; j < jsonArray.size(); j++) {
        	for (int k = 0; k < list.size(); k++) {
				idValue = (String[]) jsonArray.getJSONObject(j).get("value");
				if(idValue.length >= 2 && list.get(k).getI().equals(idValue[1])){
        			groupP = k;
        			childP=-1;
        		}
				// For example, value ["x","g2","c5"], where group 1 has id "g2" and its child 0
				// has id "c5", gives groupP 1 and childP 0. A two-element value that matches a
				// group gives childP -1.
				if(idValue.length == 3 && list.get(k).getC() != null && list.get(k).getC().size() != 0){
					for (int p = 0; p < list.get(k).getC().size(); p++) {
						if(list.get(k).getC().get(p).getI().equals(idValue[2])){
		        			groupP = k;
		        			childP = p;
		        		}
					}
	        	}
			}
		}
        // If the activity or the list view is missing, the NullPointerException is only logged.
        try {
            mAdapter = new FilterThreeAdapter(getActivity(), list, groupP, childP);
            mListView.setAdapter(mAdapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Every group is expanded so that all children are visible without a tap.
        for (int k = 0; k < mAdapter.getGroupCount(); k++) {
            mListView.expandGroup(k);
        }
    }
    
    /**
     * Implemented by the host activity. onFinish receives false from this fragment for both group
     * clicks and child clicks.
     */
    public interface FilterThreeFragmentListener {
        void onThreeSelectedGroupData(CContentBean groupData);
        void onThreeSelectedChildData(CContentBean childData);
        void onFinish(boolean isAutomatic);
    }
}
