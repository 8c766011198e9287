/*
 * Shows the full expert list in a pull-to-load-more recycler, fetching the first page on creation
 * and later pages on each load-more pull. requestData chooses the URL and parameters from isMore
 * and p, and the reply reaches success or failure. success hands the parsed expert list to
 * initListData, which creates or refreshes the adapter. The error panel's retry resets to the
 * first page.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetia.ah.adapter.CommunityAllExpertAdapter;
import com.alvetia.ah.bean.CommunityAllExpertResult;
import com.alvetia.ah.bean.CommunityAllExpertsBean;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 全部专家
 */
public class CommunityAllExpertAct extends BaseAct implements PullLoadMoreRecyclerView.PullLoadMoreListener, RequestData.MyCallBack, BaseAct.WifiErrorClick{
    @Bind(R.id.view_recycler)
    PullLoadMoreRecyclerView view_recycler;
    private CommunityAllExpertAdapter mAdapter = null;
    private boolean isMore = false;
    private RequestData mRequestData = null;
    private int p = 1;
    private List<CommunityAllExpertsBean> mList = null;
    private String user_key = "";
    private PreferenceService mService = null;
    @Bind(R.id.ll_error)
    LinearLayout ll_error;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_my_circle);
        ButterKnife.bind(this);
        initHeaderView("全部专家");
        initLoaMoreRecycler(view_recycler, false, false);
        // initWidget runs before requestData so the listener and user key are set when the first
        // request is posted.
        initWidget();
        initWifiErrorView(this, ll_error);
        requestData();
    }

    @Override
    public void initWidget() {
        view_recycler.setOnPullLoadMoreListener(this);
        mService = new PreferenceService(this);
        mService.open("isLogin");
        user_key = getUserKey();
    }

    private void requestData() {
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setCode(false);
        mRequestData.setBasicUrl("https://api.service.example/");
        mRequestData.setParameter(true);
        // First load and load-more use different flag pairs and URLs; only load-more sends p.
        if (isMore) {
            mRequestData.setFlag(false, true);
        } else {
            mRequestData.setFlag(true, false);
        }
        String url = "";
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        if (isMore) {
            map.put("p", p);
            url = "shequ/expert/paginator";
        } else {
            url = "shequ/expert";
        }
        mRequestData.postData(url, map);
    }

    private void initListData() {
        // An empty page during load-more ends pagination with a toast and disables further pulls;
        // an empty first load shows the empty panel instead; the adapter is set either way.
        if (mList == null || mList.size() == 0) {
            if (isMore) {
                ShowMessage.showToast(this, "数据已全部加载");
                view_recycler.setHasMore(false);
            } else {
                initDataEmptyData(ll_error);
            }
        }
        if (mAdapter == null) {
            mAdapter = new CommunityAllExpertAdapter(this, mList);
            view_recycler.setAdapter(mAdapter);
        } else {
            mAdapter.setModeData(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        isMore = true;
        // p rises before the request, so the first pull asks for page 2.
        p++;
        requestData();
    }

    @Override
    public void success(String message) {
        ll_error.setVisibility(View.GONE);
        view_recycler.setPullLoadMoreCompleted();
        // A reply that does not parse leaves the shown list unchanged.
        CommunityAllExpertResult bean = FastJsonTools.getBean(message, CommunityAllExpertResult.class);
        if (bean != null) {
            mList = bean.getExperts();
            initListData();
        }
    }

    @Override
    public void failure(String message) {
        view_recycler.setPullLoadMoreCompleted();
        ResultBean bean = FastJsonTools.getBean(message, ResultBean.class);
        // Only status 1000001 is acted on, and p is rolled back only in that case, so a retried
        // pull repeats the failed page, for example p 3 back to 2.
        if (bean.getStatus() == 1000001) {
            if (isMore) {
                p--;
                ShowMessage.showToast(this, "网速不给力");
            } else {
                initWifiErrorData(ll_error);
            }
        }
    }

    @Override
    public void wifiErrorClick() {
        // Retry restarts from page 1 in first-load mode.
        isMore = false;
        p = 1;
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading the key here makes later requests use the current login state; the first
        // request has already used the key read in initWidget.
        user_key = getUserKey();
    }
}
