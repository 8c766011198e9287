/*
 * Third and last level of the picker. Its list stays empty until the activity calls updateView
 * with a second-level entry's children, and every click ends the selection through the host's
 * onFinish.
 */
package com.alvetia.ah.mall;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;

import java.util.List;

public class CategoryThreeFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	public CategoryThreeSelectedListener mDataCallBack = null;

	private List<MallTypeBean> list;

	public interface CategoryThreeSelectedListener {
        public void onFinish();
        public void onThirdSelectData(MallTypeBean data);
    }
	private View mView = null;
	private ListView mListView = null;
	private CategoryFragmentAdapter mAdapter = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_mysave,null);
		LinearLayout linear = (LinearLayout) mView.findViewById(R.id.linear);
		linear.setVisibility(View.GONE);
		mListView = (ListView) mView.findViewById(R.id.saveListView);
		mListView.setOnItemClickListener(this);
		return mView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Set the listview to highlight the selected list item
        // (We do this during onStart because at that point the listview is available.)
        if (getFragmentManager().findFragmentById(R.id.second_fragment) != null) {
            // Single-choice highlighting depends on second_fragment being present in the fragment
            // manager.
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
        	// If the host does not implement the interface, the error is only logged and
        	// mDataCallBack stays null.
        	mDataCallBack = (CategoryThreeSelectedListener)activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Needs onCreateView to have run, because mListView is used directly. A new adapter replaces
	 * the old one on every call.
	 */
	public void updateView(List<MallTypeBean> data) {
		list = data;
		mAdapter = new CategoryFragmentAdapter(getActivity(), data);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		mAdapter.setSelectedPosition(position);
		// Position 0 is the "全部" placeholder and is not recorded, so the third id stays 0 as reset
		// by the second-level pick.
		if(position != 0) {
			mDataCallBack.onThirdSelectData(list.get(position));
		}
		mListView.setItemChecked(position, true);
		mDataCallBack.onFinish();
	}
}
