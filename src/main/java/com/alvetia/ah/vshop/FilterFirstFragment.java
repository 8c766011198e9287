/*
 * Shows the top level of a cascading filter built by parsing Constant.mallFilterJson into a
 * DataBean. The host activity must implement FilterFirstFragmentSelectedListener. onAttach stores
 * it, and onCreate then uses it to report the first entry as a default. initControl runs from
 * onActivityCreated, after onCreateView has inflated mView, and fills the list with the entries. A
 * row click sends the entry and its value list to the listener. updateView re-parses the same JSON
 * and rebuilds the adapter with a chosen row highlighted.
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

import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.widget.Sidebar;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.List;

public class FilterFirstFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    
    private DataBean mBean = null;
    private ListView mListView = null;
    private View mView = null;
    private Sidebar mSidebar = null;
    private FilterFirstAdapter mAdapter = null;
    private FilterFirstFragmentSelectedListener mCallBack = null;
    private RelativeLayout mTopLayout = null;
    /**
     * Name of the last clicked entry. updateView uses it to find the row to highlight, and the
     * empty default matches no name.
     */
    private String mFlagName = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBean = FastJsonTools.getBean(Constant.mallFilterJson, DataBean.class);
        // Requires the parsed data to hold at least one entry. The listener receives entry 0
        // before any view exists, so it starts out with a selection.
        mCallBack.onFirstSelectedData(mBean.getData().get(0));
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
        // The shared layout's title bar and sidebar are hidden, since this list only needs plain
        // rows.
        mTopLayout.setVisibility(View.GONE);
        
        mListView = (ListView) mView.findViewById(R.id.list);
        mListView.setDivider(null);
        changeListViewScrollbar(mListView);
        mSidebar = (Sidebar) mView.findViewById(R.id.sidebar);
        mSidebar.setVisibility(View.GONE);
        for(int i =0; i < mBean.getData().size(); i++){
        	// Entries named "pr" whose value list is null or empty are dropped before the adapter
        	// sees them.
        	if (mBean.getData().get(i).getName().equals("pr")) {
				if (mBean.getData().get(i).getValue() == null || mBean.getData().get(i).getValue().size() == 0) {
					mBean.getData().remove(i);
				}
			}
        }
        mAdapter = new FilterFirstAdapter(getActivity(), R.layout.adapter_vshop_filter_item, mBean.getData(),0);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Single-choice mode is set only when the fragment is found under R.id.first_fragment, but
        // row 0 is marked checked either way.
        if (getFragmentManager().findFragmentById(R.id.first_fragment) != null) {
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        mListView.setItemChecked(0, true);
    }

    /**
     * Android calls this before onCreate, so mCallBack is in place when onCreate reports entry 0.
     * A host that does not implement the listener fails here with ClassCastException.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallBack = (FilterFirstFragmentSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// An entry with no values only shows a toast, leaving the selection and the listener
    	// untouched.
    	if(mBean.getData().get(position).getValue() == null ||
    			mBean.getData().get(position).getValue().size() == 0){
    		ShowMessage.showToast(getActivity(), "该选项下没有数据");
    	}else{
        // The listener is told twice: first with the whole entry, then with its values and a flag
        // that is true only for the entry named "b".
        mCallBack.onFirstSelectedData(mBean.getData().get(position));
        mFlagName = mBean.getData().get(position).getName();
        List<ValueContentBean> data = mBean.getData().get(position).getValue();
        if (mFlagName.equals("b")) {
            mCallBack.onFirstSelectedData(data,true, position);
        } else {
            mCallBack.onFirstSelectedData(data,false, position);
        }
        mListView.setItemChecked(position, true);
        mAdapter.setSelectedPosition(position);
    	}
    }
    
    public void updateView(List<DataContentBean> data, String position) {
    	mBean = FastJsonTools.getBean(Constant.mallFilterJson, DataBean.class);
    	 int pos = 0;
    	// Finds the index in data whose name equals mFlagName. With no break the last match wins,
    	// and pos stays 0 when nothing matches; for example, names [a, b, c] with mFlagName "b"
    	// give pos 1.
    	for(int i = 0; i<data.size(); i++){
    		if(data.get(i).getName().equals(mFlagName) ){
    		pos = i;
    		}
    	}
    	for(int i =0; i < data.size(); i++){
        	if (data.get(i).getName().equals("pr")) {
				if (data.get(i).getValue() == null || data.get(i).getValue().size() == 0) {
					mBean.getData().remove(i);
				}
			}
        }
    	// If the activity or mListView is not yet available, the NullPointerException is only
    	// logged and the list is not given the new adapter.
    	try {
			mAdapter = new FilterFirstAdapter(getActivity(), R.layout.adapter_vshop_filter_item, mBean.getData(),pos);
	        mListView.setAdapter(mAdapter);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Implemented by the host activity. The two overloads receive the clicked entry, and then its
     * value list together with the "b" flag and the row position.
     */
    public interface FilterFirstFragmentSelectedListener {
    	void onFirstSelectedData(List<ValueContentBean> data,boolean natureSightsFlag, int position);
        void onFirstSelectedData(DataContentBean data);
    }
}
