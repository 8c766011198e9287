/*
 * First level of the category picker. It parses the category tree from Constant.categorySource,
 * puts a "全部" entry with id 0 on top, and lists the top-level names. A click either ends the
 * selection at this level or hands the chosen entry and its children to the host activity, which
 * must implement TypeOneFragmentSelectedListener.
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

public class CategoryOneFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Set in onAttach to the host activity.
     */
    TypeOneFragmentSelectedListener mCallBack;
    List<MallTypeBean> list;

    /**
     * 每个category
     */
    List<String> typeList;

    public interface TypeOneFragmentSelectedListener {
        public void onFirstSelectedData(List<MallTypeBean> data);

        public void onFirstSelectedData(MallTypeBean data);

        public void onFinish();
    }

    private View mView = null;
    private ListView mListView = null;
    private CategoryFragmentAdapter mAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String typeResult = Constant.categorySource;
        // categorySource must hold a parseable array here, since the result is used below without
        // a null check.
        list = FastJsonTools.getBeans(typeResult, MallTypeBean.class);
        MallTypeBean bean = new MallTypeBean();
        bean.setN("全部");
        bean.setI(0);
        // The "全部" row takes position 0, so tree entries start at position 1.
        list.add(0, bean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_mysave,null);
        LinearLayout linear = (LinearLayout) mView.findViewById(R.id.linear);
        // The layout's list is reused and its "linear" section is hidden.
        linear.setVisibility(View.GONE);
        mListView = (ListView) mView.findViewById(R.id.saveListView);
        mListView.setOnItemClickListener(this);
        mAdapter = new CategoryFragmentAdapter(getActivity(), list);
        mListView.setAdapter(mAdapter);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set the listview to highlight the selected list item
        // (We do this during onStart because at that point the listview is available.)
        if (getFragmentManager().findFragmentById(R.id.first_fragment) != null) {
            // Single-choice highlighting is turned on only when this fragment is found under
            // first_fragment.
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallBack = (TypeOneFragmentSelectedListener) activity;
        } catch (ClassCastException e) {
            // A host without the callback interface fails at attach time rather than on the first
            // click.
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The "全部" row (id 0) is recorded and the selection ends at once.
        if (position == 0) {
            mCallBack.onFirstSelectedData(list.get(position));
            mCallBack.onFinish();
        } else {
            List<MallTypeBean> data = list.get(position).getC();
            // A category with no children is a leaf, so the selection ends with its id.
            if (data.size() == 0) {
                mCallBack.onFirstSelectedData(list.get(position));
                mCallBack.onFinish();
            } else {
                // The child list is changed in place, so the placeholder is added only when it is
                // not already first. Example: [A, B] becomes [全部, A, B], and a second click leaves
                // it unchanged.
                if (!data.get(0).getN().equals("全部")) {
                    MallTypeBean bean = new MallTypeBean();
                    bean.setN("全部");
                    bean.setI(0);
                    data.add(0, bean);
                }
                // The single entry is recorded first, resetting the deeper ids, before level two
                // is shown with the children.
                mCallBack.onFirstSelectedData(list.get(position));
                mCallBack.onFirstSelectedData(data);
                mListView.setItemChecked(position, true);
                mAdapter.setSelectedPosition(position);
            }
        }
    }
}
