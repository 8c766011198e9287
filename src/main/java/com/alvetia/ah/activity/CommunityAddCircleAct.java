/*
 * Shows a selectable list, either circles or tags depending on the isCircle extra, lets the user
 * pick up to five circles or three tags, and returns the whole list with its choice flags to the
 * caller. The list comes either from the launching intent's list and page extras or from a POST
 * request whose reply arrives in success or failure. Every path that shows data goes through
 * initListData, which creates or refreshes the adapter and then calls setChoiceMode to recount
 * selections and restyle the clear and confirm controls. The page counter p and the isMore flag
 * are shared by requestData, onLoadMore and failure.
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

import com.alvetia.ah.adapter.CommunityAddCircleAdapter;
import com.alvetia.ah.bean.CommunityAddFriendBean;
import com.alvetia.ah.bean.CommunityBean;
import com.alvetia.ah.bean.CommunityContentBean;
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
 * @desc 添加圈子
 */
public class CommunityAddCircleAct extends BaseAct implements RequestData.MyCallBack, PullLoadMoreRecyclerView.PullLoadMoreListener, BaseAct.WifiErrorClick {
    @Bind(R.id.view_recycler)
    PullLoadMoreRecyclerView mListView;
    private RequestData mRequestData = null;
    private String user_key = "";
    private CommunityBean mResult = null;
    private CommunityAddFriendBean friendBean = null;
    private CommunityAddCircleAdapter mAdapter = null;
    private Intent mIntent = null;
    /**
     * Cached count of selected items, rewritten only by setChoiceMode; the item click handler
     * reads it to enforce the selection limit.
     */
    private int choiceCount = 0;
    @Bind(R.id.bt_sure)
    Button btn_sure;
    private boolean isCircle = true;
    private List<CommunityContentBean> circles = null;
    @Bind(R.id.ll_error)
    LinearLayout ll_error;
    @Bind(R.id.tv_clear)
    TextView tv_clear;
    /**
     * Page number sent as p; incremented before a load-more request and decremented on its
     * failure, so it names the last page that loaded.
     */
    private int p = 1;
    /**
     * Becomes true at the first load-more and is reset only by the error-panel retry, so it
     * selects the paginated URL and the empty-list toast.
     */
    private boolean isMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_submit_choiceexpert);
        ButterKnife.bind(this);
        initLoaMoreRecycler(mListView, false, false);
        initWifiErrorView(this, ll_error);
        initWidget();
    }

    @Override
    public void initWidget() {
        user_key = getUserKey();
        // A NullPointerException while reading extras is swallowed, leaving the defaults: circle
        // mode, no list and page 1.
        try {
            mIntent = getIntent();
            isCircle = mIntent.getBooleanExtra("isCircle", true);
            if (isCircle) {
                initHeaderView("添加农机圈");
            } else {
                initHeaderView("标签");
            }

            circles = (List<CommunityContentBean>) mIntent.getSerializableExtra("list");
            p = mIntent.getIntExtra("page", 1);
        } catch (NullPointerException e) {

        }

        mListView.setOnPullLoadMoreListener(this);
        // A non-empty list passed in skips the network and is shown directly, keeping the
        // selections it carries; the page extra lets later load-more continue from where the
        // caller left off.
        if (circles == null || circles.size() == 0) {
            requestData();
        } else {
            initListData();
        }
    }

    private void requestData() {
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setParameter(true);
        mRequestData.setBasicUrl("https://api.service.example/");
        mRequestData.setCode(false);
        if (isMore) {
            mRequestData.setFlag(false, true);
        } else {
            mRequestData.setFlag(true, false);
        }
        Map<String, Object> map = new HashMap<>();
        String url;
        // Circle mode asks for the first page without p and uses the paginator URL only for
        // load-more; tag mode always sends p on one URL.
        if (isCircle) {
            if (!isMore) {
                url = "shequ/circle";

            } else {
                url = "shequ/circle/paginator";
                map.put("p", p);
            }
        } else {
            url = "shequ/issue/article";
            map.put("p", p);
        }
        map.put("user_key", user_key);
        mRequestData.postData(url, map);
    }

    private void initListData() {
        // An empty reply during load-more means no further pages and disables pulling; on the
        // first load it shows the empty panel. Either way the adapter is still set with the list.
        if (circles == null || circles.size() == 0) {
            if (isMore) {
                ShowMessage.showToast(this, "数据已全部加载");
                mListView.setHasMore(false);
            } else {
                initDataEmptyData(ll_error);
            }
        }
        if (mAdapter == null) {
            mAdapter = new CommunityAddCircleAdapter(this, circles, isCircle);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setModeData(circles);
            mAdapter.notifyDataSetChanged();
        }
        // Recounts selections now, since a list from the intent may already contain chosen items.
        setChoiceMode();
        mAdapter.onItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mAdapter.getmList().get(position).isChoice()) {
                    mAdapter.getmList().get(position).setChoice(false);
                    setChoiceMode();
                    mAdapter.setNotifyData(mAdapter.getmList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The limit check uses the count before this selection: with five circles
                    // already chosen choiceCount is 5, which exceeds 4, so a sixth is refused;
                    // tags stop at three the same way.
                    if (isCircle) {
                        if (choiceCount > 4) {
                            ShowMessage.showToast(CommunityAddCircleAct.this, "最多只能选择5个圈子");
                            return;
                        }
                    } else {
                        if (choiceCount > 2) {
                            ShowMessage.showToast(CommunityAddCircleAct.this, "最多只能选择3个标签");
                            return;
                        }
                    }
                    //选择
                    mAdapter.getmList().get(position).setChoice(true);
                    setChoiceMode();
                    mAdapter.setNotifyData(mAdapter.getmList());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Both styling branches need the adapter to exist, because getChoiceCount reads its list.
     */
    private void setChoiceMode() {
        choiceCount = getChoiceCount();
        if (choiceCount == 0) {
            tv_clear.setTextColor(getResources().getColor(R.color.ca7a7a7));
            btn_sure.setTextColor(getResources().getColor(R.color.ca7a7a7));
            btn_sure.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_rem_dist);
            btn_sure.setText("确定");

        } else {
            tv_clear.setTextColor(getResources().getColor(R.color.c333333));
            btn_sure.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_rem_time);
            btn_sure.setTextColor(getResources().getColor(com.example.library_tt.R.color.white));
            if (isCircle) {
                btn_sure.setText("确定(" + choiceCount + "/5)");
            } else {
                btn_sure.setText("确定(" + choiceCount + "/3)");
            }
            tv_clear.setTextColor(0xff333333);
        }
    }

    @Override
    @OnClick({R.id.tv_clear, R.id.bt_sure})
    public void onClick(View v) {
        // Before the first list is shown there is no adapter, so both controls do nothing.
        if (mAdapter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_clear:
                // Clearing resets every item's flag, then refreshes the adapter and the button
                // style, which then sees a count of zero.
                for (int i = 0; i < mAdapter.getmList().size(); i++) {
                    mAdapter.getmList().get(i).setChoice(false);
                }
                mAdapter.setNotifyData(mAdapter.getmList());
                mAdapter.notifyDataSetChanged();
                setChoiceMode();
                break;
            case R.id.bt_sure:
                // The result carries the full list rather than only chosen items, with the count
                // and the current page, matching the list and page extras that initWidget reads.
                mIntent.putExtra("list", (Serializable) mAdapter.getmList());
                mIntent.putExtra("count", choiceCount);
                mIntent.putExtra("page", p);
                setResult(RESULT_OK, mIntent);
                finish();
                break;
        }
    }

    /**
     * Walks the adapter's list and counts items whose choice flag is set; the adapter must already
     * exist.
     */
    public int getChoiceCount() {
        int count = 0;
        for (int i = 0; i < mAdapter.getmList().size(); i++) {
            if (mAdapter.getmList().get(i).isChoice()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void success(String message) {
        // Hides any error or empty panel and stops the pull indicator; a reply that does not parse
        // leaves the shown list as it was.
        ll_error.setVisibility(View.GONE);
        mListView.setPullLoadMoreCompleted();
        if (isCircle) {
            mResult = FastJsonTools.getBean(message, CommunityBean.class);
            if (mResult != null) {
                // Circle mode reads circles from the reply and tag mode reads labels, both into
                // the same circles field.
                circles = mResult.getCircles();
                initListData();
            }
        } else {
            friendBean = FastJsonTools.getBean(message, CommunityAddFriendBean.class);
            if (friendBean != null) {
                circles = friendBean.getLabels();
                initListData();
            }
        }
    }

    @Override
    public void failure(String message) {
        mListView.setPullLoadMoreCompleted();
        // Rolling p back lets the next pull request the same page again: p goes 2 to 3 on
        // load-more and back to 2 here.
        if (isMore) {
            p--;
        }
        ResultBean bean = FastJsonTools.getBean(message, ResultBean.class);
        // Only status 1000001 shows a message. Any other failure just stops the loading indicator.
        if (bean != null && bean.getStatus() == 1000001) {
            if (isMore) {
                ShowMessage.showToast(this, "网速不给力");
            } else {
                initWifiErrorData(ll_error);
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Load-more increments p before asking, so the first pull after page 1 requests page 2.
        isMore = true;
        p++;
        requestData();
    }

    @Override
    public void wifiErrorClick() {
        // Retry from the error panel restarts from the first page in first-load mode.
        isMore = false;
        p = 1;
        requestData();
    }
}
