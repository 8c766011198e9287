/*
 * Shows a paged news list in a pull-to-refresh recycler view, fetched by POSTing to a path built
 * from the fragment's arguments. onCreate reads the arguments, onCreateView binds the views, and
 * onActivityCreated registers the listeners and makes the first request. The flags isRefresh and
 * isLoadMore and the page counter p are shared state: the refresh-layout callbacks set them before
 * calling requestData, and success and failure read them to decide how to show the result or roll
 * back. initListData, the OnInitDataListener callback registered in initView, builds or updates
 * the adapter from mList.
 */
package com.alvetia.ah.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetia.ah.activity.NewsDetailsActivity;
import com.alvetia.ah.adapter.NewsListAdapter;
import com.alvetia.ah.bean.NewsListParamsBean;
import com.alvetia.ah.bean.NewsListResult;
import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.PowerfulRecyclerView;
import com.alvetia.ah.custom.powerfulrecyclerview.TipView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.utils.IntentUtils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;
import com.tt.tools.FastJsonTools;
import com.weavey.loading.lib.LoadingLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewListsFragment extends BaseFragment implements RequestData.MyCallBack,BaseFragment.OnInitDataListener,BaseFragment.OnReloadListener,BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.rv_news)
    PowerfulRecyclerView mRvNews;
    @Bind(R.id.loading)
    LoadingLayout loadingLayout;
    /**
     * Extra request parameters from the "params" argument. Each entry becomes one name/value pair
     * in the POST body.
     */
    private List<NewsListParamsBean> params = null;
    private RequestData mRequestData = null;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * 1-based page number, sent as "p". It is reset to 1 on refresh, raised on load-more, and
     * lowered again when that load-more fails.
     */
    private int p = 1;
    /**
     * Taken from the "channel_code" argument and handed to the adapter.
     */
    private String label_id = "";
    /**
     * Taken from the "page" argument and appended to "zhiliao/" to form the request path.
     */
    private String page = "";
    private List<NewsListResult.NewsListBean> mList = null;
    private NewsListAdapter mAdapter = null;

    /**
     * The arguments bundle, kept so that item clicks can reuse it. The clicked "id" is written
     * into this same object before it is passed to the detail screen.
     */
    private Bundle bundle = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        // The fragment must be created with arguments: bundle is used here without a null check.
        params = (List<NewsListParamsBean>) bundle.getSerializable("params");
        page = bundle.getString("page");
        label_id = bundle.getString("channel_code");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.include_list, container, false);
        ButterKnife.bind(this, view);
        initRefreshView(mRefreshLayout, true, true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Runs after initView so that the delegate and the listeners are registered before any
        // response can arrive.
        requestData();
    }

    private void initView() {
        mRefreshLayout.setDelegate(this);
        setOnInitDataListener(this);
        setOnReloadListener(this);
    }

    private void requestData() {
        // Only the initial load shows the full-screen loading layout; refresh and load-more skip
        // it.
        if (!isRefresh && !isLoadMore) {
            showLoading(loadingLayout);
        }
        // One RequestData is created and reused. Its settings are applied again on every call.
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), this);
        }
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        mRequestData.setFlag(false, true);
        mRequestData.setBasicUrl("https://cm-api.example/");
        mRequestData.setOrigin(82);
        // The body holds "p" plus every param. Params are put after "p", so a param named "p"
        // would replace the page. Example: p=3 with params [type=1] posts {p=3, type=1}.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("p", p);
        if (params != null && params.size() != 0) {
            for (int i = 0; i < params.size(); i++) {
                objectMap.put(params.get(i).getName(), params.get(i).getValue());
            }
        }
        mRequestData.postData("zhiliao/" + page, objectMap);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefresh = true;
        isLoadMore = false;
        p = 1;
        requestData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false refuses load-more when the last page received was empty or missing.
        // mList holds only that page, so this check stops paging past the end.
        if (mList == null || mList.size() == 0) {
            return false;
        }
        isLoadMore = true;
        isRefresh = false;
        // Asks for the next page, for example 2 to 3. failure undoes this step if the request
        // fails.
        p++;
        requestData();
        return true;
    }

    @Override
    public void success(String json) {
        NewsListResult result = FastJsonTools.getBean(json, NewsListResult.class);
        if (result != null) {
            // mList holds only the page just received, not the whole list. If parsing returns
            // null, the response is handled as a failure.
            mList = result.getNewses();
        } else {
            // A response that cannot be parsed goes through the same path as a network failure.
            failure(json);
            return;
        }
        // Stops the refresh or load-more indicator before the new page is handed to the list.
        complete(mRefreshLayout);
        initData(mList, mTipView, isLoadMore, isRefresh);
    }

    @Override
    public void failure(String json) {
        // A failed initial load shows the error state. A failed load-more undoes p++ (3 back to
        // 2), so the next attempt asks for the same page. In both refresh and load-more the
        // indicator is stopped.
        if (!isLoadMore && !isRefresh) {
            errorLoading();
        } else {
            if (isLoadMore) {
                p--;
            }
            complete(mRefreshLayout);
        }
    }

    @Override
    public void reload() {
    }

    @Override
    public void initListData() {
        // The first result creates the adapter from mList. Later results go to setModeData on
        // load-more or setNotifyData on refresh, then the list is redrawn. If neither flag is set,
        // the adapter only redraws.
        if (mAdapter == null) {
            mAdapter = new NewsListAdapter(getActivity(), mList, label_id);
            mRvNews.setAdapter(mAdapter);
        } else {
            if (isLoadMore) {
                mAdapter.setModeData(mList);
            } else if (isRefresh) {
                mAdapter.setNotifyData(mList);
            }
            mAdapter.notifyDataSetChanged();
        }
        // The click listener is attached again on every call and replaces the previous one.
        mAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Reads from the adapter's list, not from mList, because mList holds only the
                // latest page and positions count across every page shown.
                String id = mAdapter.getmList().get(postion).getId();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("id", id);
                IntentUtils.getInstance().openActivity(getActivity(), NewsDetailsActivity.class, bundle);
            }
        });
    }
}
