/*
 * Second level of the category picker. Before any first-level click it parses the category tree
 * itself and shows the children of the tree's first entry, with a "全部" placeholder added. After
 * updateView it shows whatever list the activity passed in. isUpdateView records which of these
 * two sources list holds, and onItemClick indexes accordingly. A click records the chosen entry,
 * then either ends the selection or passes that entry's children, led by the placeholder, to the
 * activity for level three.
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

import com.easemob.chatuidemo.Constant;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;
import com.tt.tools.FastJsonTools;

import java.util.List;

public class CategoryTwoFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    TypeTwoFragmentListener mCallBack;
    List<MallTypeBean> list;
    List<String> typeList;
    /**
     * False while list is the whole parsed tree, whose rows are list.get(0).getC(). True once list
     * is the child list passed to updateView.
     */
    boolean isUpdateView = false;

    public interface TypeTwoFragmentListener{
        public void onSecondSelectedData(List<MallTypeBean> data);
        public void onSecondSelectedData(MallTypeBean data);
        public void onFinish();
    }

    private ListView mListView = null;
    private View mView = null;
    private CategoryFragmentAdapter mAdapter = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String typeResult = Constant.categorySource;
        // With no source, list stays null and onCreateView sets no adapter.
        if (typeResult == null || "".equals(typeResult)) {
            return;
        }
        list = FastJsonTools.getBeans(typeResult, MallTypeBean.class);
        if (list.size() != 0) {
            MallTypeBean bean = new MallTypeBean();
            bean.setN("全部");
            bean.setI(0);
            // Adds the placeholder to the first entry's children, which are the rows shown before
            // any first-level pick.
            list.get(0).getC().add(0, bean);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_mysave,null);
        LinearLayout linear = (LinearLayout) mView.findViewById(R.id.linear);
        linear.setVisibility(View.GONE);
        mListView = (ListView) mView.findViewById(R.id.saveListView);
        mListView.setOnItemClickListener(this);
        if (list != null && list.size() != 0) {
            mAdapter = new CategoryFragmentAdapter(getActivity(), list.get(0).getC());
            mListView.setAdapter(mAdapter);
        }

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getFragmentManager().findFragmentById(R.id.second_fragment) != null) {
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallBack = (TypeTwoFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Needs onCreateView to have run, because mListView is used directly.
     */
    public void updateView(List<MallTypeBean> data) {
        list = data;
        mAdapter = new CategoryFragmentAdapter(getActivity(), data);
        mListView.setAdapter(mAdapter);
        isUpdateView = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.setSelectedPosition(position);
        // The placeholder row ends the selection with the second id left as last set; for example,
        // first id 5 followed by this row gives "5,0,0".
        if (position == 0) {
            mCallBack.onFinish();
        } else {
            List<MallTypeBean> data;
            if(isUpdateView) {
                data = list.get(position).getC();
                mCallBack.onSecondSelectedData(list.get(position));
                if (data.size() == 0) {
                    mCallBack.onFinish();
                    return;
                }
            } else {
                // In the initial mode, position 2 means child 2 of the tree's first entry.
                data = list.get(0).getC().get(position).getC();
                mCallBack.onSecondSelectedData(list.get(0).getC().get(position));
                if (data.size() == 0) {
                    mCallBack.onFinish();
                    return;
                }
            }
            // Same in-place check as level one, so repeated clicks add only one placeholder.
            if (!data.get(0).getN().equals("全部")) {
                MallTypeBean bean = new MallTypeBean();
                bean.setN("全部");
                bean.setI(0);
                data.add(0, bean);
            }
            mCallBack.onSecondSelectedData(data);
            mListView.setItemChecked(position, true);
        }
    }
}
