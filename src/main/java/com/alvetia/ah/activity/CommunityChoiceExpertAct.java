/*
 * Lets the user pick at most five experts from a paged list and hands the picks back to the screen
 * that started it. A non-empty list passed in under list is shown at once with its page number;
 * otherwise requestData fetches the first page, and load-more fetches page p from a separate
 * paginator path. Each pick is stored as the choice flag on a bean in the adapter's list, and
 * setChoiceMode recounts those flags into choiceCount and restyles the buttons. Confirm puts the
 * whole list, the count and the page into the result intent and finishes with RESULT_OK.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvetia.ah.adapter.CommunityChoiceExpertAdapter;
import com.alvetia.ah.bean.CommunityAllExpertResult;
import com.alvetia.ah.bean.CommunityAllExpertsBean;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：选择专家
 */
public class CommunityChoiceExpertAct extends BaseAct implements PullLoadMoreRecyclerView.PullLoadMoreListener, RequestData.MyCallBack, BaseAct.WifiErrorClick {
    @Bind(R.id.view_recycler)
    PullLoadMoreRecyclerView view_recycler;
    @Bind(R.id.ll_error)
    LinearLayout ll_error;
    @Bind(R.id.tv_clear)
    TextView tv_clear;
    @Bind(R.id.bt_sure)
    Button btn_sure;
    private RequestData mRequestData = null;
    private String user_key = "";
    private CommunityChoiceExpertAdapter mAdapter = null;
    private Intent mIntent = null;
    private int choiceCount = 0;
    private List<CommunityAllExpertsBean> mList = null;

    private boolean isMore = false;
    private int p = 1;//分页

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_submit_choiceexpert);
        initHeaderView("选择专家");
        ButterKnife.bind(this);
        initLoaMoreRecycler(view_recycler, false, false);
        initWifiErrorView(this, ll_error);
        initWidget();
    }

    @Override
    public void initWidget() {
        user_key = getUserKey();
        try {
            mIntent = getIntent();
            // The cast assumes the extra holds CommunityAllExpertsBean items, like the list this
            // screen returns from its confirm button.
            mList = (List<CommunityAllExpertsBean>) mIntent.getSerializableExtra("list");
            p = mIntent.getIntExtra("page", 1);
        } catch (NullPointerException e) {

        }
        view_recycler.setOnPullLoadMoreListener(this);
        // A list passed in skips the network, so the choice flags it carries are kept.
        if (mList == null || mList.size() == 0) {
            requestData();
        } else {
            initListData();
        }
    }

    private void requestData() {
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setCode(false);
        mRequestData.setBasicUrl("https://api.agri-portal.example/");
        mRequestData.setParameter(true);
        if (isMore) {
            mRequestData.setFlag(false, true);
        } else {
            mRequestData.setFlag(true, false);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_key", user_key);
        String url = "";
        // The first page comes from shequ/expert without p; later pages come from
        // shequ/expert/paginator with p.
        if (isMore) {
            map.put("p", p);
            url = "shequ/expert/paginator";
        } else {
            url = "shequ/expert";
        }
        mRequestData.postData(url, map);
    }

    private void initListData() {
        // An empty load-more reply is treated as the end of the list, with a toast and load-more
        // turned off; an empty first load shows the empty view.
        if (mList == null || mList.size() == 0) {
            if (isMore) {
                ShowMessage.showToast(this, "数据已全部加载");
                view_recycler.setHasMore(false);
            } else {
                initDataEmptyData(ll_error);
            }
        }
        if (mAdapter == null) {
            mAdapter = new CommunityChoiceExpertAdapter(this, mList);
            view_recycler.setAdapter(mAdapter);
        } else {
            mAdapter.setModeData(mList);
            mAdapter.notifyDataSetChanged();
        }
        // Recounts after every reply so the button text matches flags carried in from the intent
        // or a new page.
        setChoiceMode();
        // The listener is set again on each call; it toggles the tapped bean's flag in the
        // adapter's own list and recounts before redrawing.
        mAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                CommunityAllExpertsBean bean = mAdapter.getmList().get(position);
                boolean isChoice = bean.isChoice();
                if (isChoice) {//已经选择了，点击取消
                    mAdapter.getmList().get(position).setChoice(false);
                    setChoiceMode();
                    mAdapter.setNotifyData(mAdapter.getmList());
                    mAdapter.notifyDataSetChanged();
                } else {//没有选中，点击选择
                    // Refuses a new pick once five are chosen: with 4 chosen a tap is accepted and
                    // the count becomes 5, and the next new pick hits this check.
                    if (choiceCount > 4) {
                        ShowMessage.showToast(CommunityChoiceExpertAct.this, "最多只能选择5个专家");
                        return;
                    }
                    mAdapter.getmList().get(position).setChoice(true);
                    setChoiceMode();
                    mAdapter.setNotifyData(mAdapter.getmList());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setChoiceMode() {
        choiceCount = getChoiceCount();
        // With no picks both controls are greyed and the button reads plain 确定; otherwise it shows
        // the count out of five, e.g. 3 picks give 确定(3/5).
        if (choiceCount == 0) {
            tv_clear.setTextColor(getResources().getColor(R.color.ca7a7a7));
            btn_sure.setTextColor(getResources().getColor(R.color.ca7a7a7));
            btn_sure.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_rem_dist);
            btn_sure.setText("确定");
        } else {
            tv_clear.setTextColor(getResources().getColor(R.color.c333333));
            btn_sure.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_rem_time);
            btn_sure.setTextColor(getResources().getColor(R.color.white));
            btn_sure.setText("确定(" + choiceCount + "/5)");
            tv_clear.setTextColor(0xff333333);
        }
    }

    @OnClick({R.id.tv_clear, R.id.bt_sure})
    @Override
    public void onClick(View v) {
        // Clicks before the first list arrives do nothing, since both actions work on the
        // adapter's list.
        if (mAdapter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_clear:
                for (int i = 0; i < mAdapter.getmList().size(); i++) {
                    mAdapter.getmList().get(i).setChoice(false);
                }
                mAdapter.setNotifyData(mAdapter.getmList());
                mAdapter.notifyDataSetChanged();
                setChoiceMode();
                break;
            case R.id.bt_sure:
                // Returns the full list with its flags rather than only the picks, plus the page,
                // so passing these extras back in through initWidget restores both.
                mIntent.putExtra("list", (Serializable) mAdapter.getmList());
                mIntent.putExtra("count", choiceCount);
                mIntent.putExtra("page", p);
                setResult(RESULT_OK, mIntent);
                finish();
                break;
        }
    }

    /**
     * 描述：获取choice数量
     */

    public int getChoiceCount() {
        // Walks the adapter's list, so the adapter must already exist; setChoiceMode calls this
        // only after initListData has created it or from click handlers that check for it.
        int choice = 0;
        for (int i = 0; i < mAdapter.getmList().size(); i++) {
            CommunityAllExpertsBean bean = mAdapter.getmList().get(i);
            boolean isChoice = bean.isChoice();
            if (isChoice) {
                choice++;
            }
        }
        return choice;
    }

    @Override
    public void success(String json) {
        ll_error.setVisibility(View.GONE);
        // Completes the load gesture on every reply, whichever mode started it.
        view_recycler.setPullLoadMoreCompleted();
        CommunityAllExpertResult bean = FastJsonTools.getBean(json, CommunityAllExpertResult.class);
        if (bean != null) {
            mList = bean.getExperts();
            initListData();
        }
    }

    @Override
    public void failure(String json) {
        view_recycler.setPullLoadMoreCompleted();
        if (isMore) {
            // Rolls p back so the failed page is asked for again: onLoadMore moves p from 2 to 3,
            // this returns it to 2, and the next load-more asks for 3.
            p--;
        }
        ResultBean bean = FastJsonTools.getBean(json, ResultBean.class);
        // Only status 1000001 is handled, as a toast during load-more or as the retry view on a
        // first load.
        if (bean != null && bean.getStatus() == 1000001) {
            if (isMore) {
                ShowMessage.showToast(this, "网速不给力");
            } else {
                initWifiErrorData(ll_error);
            }
        }
    }

    @Override
    public void wifiErrorClick() {
        isMore = false;
        // Retry restarts from the first page through the non-paged path.
        p = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        isMore = true;
        p++;
        requestData();
    }

    @Override
    public void onRefresh() {

    }
}
