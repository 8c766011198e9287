/*
 * Shows a paged, pull-to-refresh list of community circles and lets the user join or leave one.
 * onCreate binds views, reads the flag extra and sends the first list request. success and failure
 * dispatch on tag: tag 0 parses a CommunityBean into initListData, and tag 1 reads the join switch
 * and edits the affected row in place. mHandler goes to the adapter, and a what-0 message carrying
 * a row position and circle id starts postCircleData. The shared isMore, isRefresh and page fields
 * decide the endpoint, the loading mode and how new rows reach the adapter.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetia.ah.adapter.CommunityMyCircleAdapter;
import com.alvetia.ah.bean.CommunityBean;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * *************************************************************************
 * <p/>
 * 功能描述: 我的圈子
 * <p/>
 *
 * **************************************************************************
 */
public class CommunityMyCircleAct extends BaseAct implements PullLoadMoreRecyclerView.PullLoadMoreListener, RequestData.MyCallBack, BaseAct.WifiErrorClick {

    @Bind(R.id.view_recycler)
    PullLoadMoreRecyclerView view_recycler;


    @Bind(R.id.ll_error)
    LinearLayout ll_no_data;

    private CommunityMyCircleAdapter mAdapter = null;

    /**
     * Read from the extras. 0 is my circles, 1 is all circles and 2 is my follows. It picks the
     * header title, whether join=Y is sent, the list URL and whether leaving removes a row.
     */
    private int flag = 0;

    private Bundle mBundle = null;

    private List<CommunityContentBean> circles = null;

    /**
     * isMore and isRefresh are set together by onLoadMore, onRefresh and wifiErrorClick, and both
     * stay false on the first load.
     */
    private boolean isMore = false;


    private boolean isRefresh = false;
    private RequestData mRequestData = null;

    /**
     * Raised before each load-more request and lowered again if that list request fails, so it
     * always names the last page asked for.
     */
    private int page = 1;


    private CommunityBean mResult = null;

    /**
     * 用户标识
     */
    private String user_key = "";


    /**
     * position and id come from the handler message and are read again when the join reply arrives
     * in success.
     */
    private int position = 0;

    private String id = "";

    /**
     * 0 means list request and 1 means join toggle. Both share one RequestData, so success reads
     * whichever value was set last.
     */
    private int tag = 0;


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 holds the adapter row and obj holds the circle id that postCircleData sends.
            if (msg.what == 0) {
                position = msg.arg1;
                id = (String) msg.obj;
                postCircleData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_my_circle);
        ButterKnife.bind(this);
        // Must run before initWidget, which registers the load-more listener on this recycler.
        initLoaMoreRecycler(view_recycler, false, true);
        initWidget();
        initWifiErrorView(this, ll_no_data);
        requestData();
    }

    @Override
    public void initWidget() {
        user_key = getUserKey();
        try {
            mBundle = getIntent().getExtras();
            // With no extras the NullPointerException is swallowed and flag stays 0, giving the
            // "my circles" title.
            flag = mBundle.getInt("flag");
        } catch (NullPointerException e) {

        }
        switch (flag) {
            case 0:
                // 0 -- 我的圈子
                initHeaderView("我的圈子");
                break;
            case 1:
                // 1 -- 所有圈子
                initHeaderView("所有圈子");
                break;
            case 2:
                // 2 -- 我的关注
                initHeaderView("我的关注");
                break;
            default:
                break;
        }
        view_recycler.setOnPullLoadMoreListener(this);
    }

    /**
     * 请求数据
     */
    private void requestData() {


        tag = 0;

        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }

        mRequestData.setParameter(true);

        mRequestData.setBasicUrl("http://api.farm-portal.example/");

        mRequestData.setCode(false);

        // The three setFlag combinations tell RequestData apart as load-more, refresh or first
        // load.
        if (isMore) {
            mRequestData.setFlag(false, true);
        } else if (isRefresh) {
            mRequestData.setFlag(false, false);
        } else {
            mRequestData.setFlag(true, false);
        }

        String url = "";

        Map<String, Object> map = new HashMap<>();

        map.put("user_key", user_key);

        if (flag == 0) {
            // 我的圈子
            map.put("join", "Y");
        }

        // p goes only with load-more, which also switches to the paginator endpoint; first loads
        // and refreshes hit shequ/circle without a page number.
        if (isMore) {
            map.put("p", page);

        }

        if (flag == 1 || flag == 0) {
            if (isMore) {
                url = "shequ/circle/paginator";
            } else {
                url = "shequ/circle";
            }
        }

        mRequestData.postData(url, map);
    }

    /**
     * 修改状态
     */
    private void postCircleData() {
        // Set first so that success treats the reply as a join toggle and not as list data.
        tag = 1;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("http://api.farm-portal.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        map.put("id", id);

        mRequestData.postData("shequ/circle/join", map);

    }

    /**
     * 初始化数据
     */
    private void initListData() {

        // An empty first page or refresh shows the empty view. An empty load-more page means the
        // end was reached, so it shows a toast and turns off further loading.
        if (!isMore) {


            if (circles == null || circles.size() == 0) {

                initDataEmptyData(ll_no_data);

            } else {


                ll_no_data.setVisibility(View.GONE);
            }
        } else if (circles == null || circles.size() == 0) {
            ShowMessage.showToast(this, "数据已全部加载");
            view_recycler.setHasMore(false);
        }

        // The first result creates the adapter with flag and mHandler. Later results go through
        // setModeData on load-more or setNotifyData on refresh.
        if (mAdapter == null) {
            mAdapter = new CommunityMyCircleAdapter(this, flag, circles, mHandler);
            view_recycler.setAdapter(mAdapter);

        } else {


            if (isMore) {


                mAdapter.setModeData(circles);


            }


            if (isRefresh) {

                mAdapter.setNotifyData(circles);
            }


            mAdapter.notifyDataSetChanged();
        }

        // Runs after each list result, so the click listener is set again on the same adapter each
        // time.
        initListener();
    }

    /***************************************************
     * 添加事件
     ***************************************************/
    private void initListener() {
        mAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

                // Reads from the adapter's current list, so rows added by load-more or removed by
                // leaving are counted.
                String id = mAdapter.getmList().get(postion).getId();
                if (mBundle == null) {
                    mBundle = new Bundle();
                }
                mBundle.putString("id", id);
                mBundle.putInt("flag", flag);
                IntentTools.getInstance().openActivity(CommunityMyCircleDetailsAct.class, mBundle, CommunityMyCircleAct.this);
            }
        });


    }


    @Override
    public void onLoadMore() {
        isRefresh = false;
        isMore = true;
        // Example: after page 1 the next pull asks for p=2.
        page++;
        requestData();


    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        isMore = false;
        page = 1;
        requestData();

    }

    @Override
    public void success(String json) {

        if (tag == 1) {

            // 修改状态
            try {
                JSONObject object = new JSONObject(json);
                String s = object.getString("switch");

                if (s.equals("Y")) {

                    ShowMessage.showToast(this, "加入圈子成功");

                    mAdapter.getmList().get(position).setUser_join("Y");
                } else {


                    ShowMessage.showToast(this, "退出圈子成功");

                    // In "my circles" a circle the user left is dropped from the list. In the
                    // other modes it stays, marked N.
                    if (flag == 0) {

                        mAdapter.getmList().remove(position);

                    } else {

                        mAdapter.getmList().get(position).setUser_join("N");
                    }
                }

                // position from the handler indexes the adapter list directly, so that list must
                // not have changed between the tap and the reply.
                mAdapter.setNotifyData(mAdapter.getmList());
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {


            }
        } else {


            // Only the tag-0 list path ends the pull indicator here. A malformed body gives a null
            // bean and leaves the list untouched.
            view_recycler.setPullLoadMoreCompleted();

            ll_no_data.setVisibility(View.GONE);

            mResult = FastJsonTools.getBean(json, CommunityBean.class);

            if (mResult != null) {

                circles = mResult.getCircles();
                initListData();
            }
        }
    }

    @Override
    public void failure(String json) {

        view_recycler.setPullLoadMoreCompleted();

        ResultBean bean = FastJsonTools.getBean(json, ResultBean.class);

        if (bean != null) {

            // Status 1000001 swaps in the error view, but only when the list was being replaced
            // and not appended.
            if (bean.getStatus() == 1000001) {

                if (!isMore) {
                    initWifiErrorData(ll_no_data);
                }
            }
            if (isMore) {

                // Only a failed list request rolls the page back. Example: a failed page 3 returns
                // page to 2, so the next pull asks for 3 again.
                if (tag == 0) {
                    page--;
                }

                String message = bean.getMsg();

                ShowMessage.showToast(this, message);

            }
        }


    }

    @Override
    public void wifiErrorClick() {
        // Retries as a refresh of page 1.
        page = 1;
        isMore = false;
        isRefresh = true;
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the key again because it may have changed while another screen was in front.
        user_key = getUserKey();

    }
}
