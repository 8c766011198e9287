/*
 * Lists the user's fans or followed users from shequ/circle/user with paging and pull-to-refresh,
 * and toggles a follow through shequ/u/follow. The row layout is reused from
 * CommunityMyCircleAdapter in mode 2, and handler receives what-0 messages with a row position and
 * user id. As in the circle list, tag routes each reply: tag 0 parses a CommunityAllFriendsBean
 * into initListData, and tag 1 updates one row and sends a refresh broadcast. The current user id
 * comes from the "isLogin" preferences and picks which side of the relation is asked for.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.CommunityMyCircleAdapter;
import com.alvetia.ah.bean.CommunityAllFriendsBean;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.preferences.PreferenceService;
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
 * 功能描述:我的关注activity
 * <p/>
 *
 * **************************************************************************
 */
public class CommunityMyNoticeAct extends BaseAct implements RequestData.MyCallBack, PullLoadMoreRecyclerView.PullLoadMoreListener, BaseAct.WifiErrorClick {

    @Bind(R.id.view_recycler)
    PullLoadMoreRecyclerView view_recycler;

    private CommunityMyCircleAdapter mAdapter = null;

    @Bind(R.id.ll_error)
    LinearLayout ll_no_data;

    private Bundle mBundle = null;


    private RequestData mRequestData = null;

    private boolean isMore = false;

    private int page = 1;


    private List<CommunityContentBean> mList = null;


    private CommunityAllFriendsBean mResult = null;


    private boolean isRefresh = false;

    /**
     * 用户标识
     */
    private String user_key = "";

    /**
     * 用户信息
     */
    private PreferenceService mService = null;

    /***
     * 我的id值
     **/
    private int my_user_id = 0;

    /**
     * 1:我的粉丝
     * 其他:我的关注
     **/
    private int flag = 1;

    private String user_id = "";

    private int position = 0;

    /***
     * 0:请求列表 1:修改关注状态
     ****/
    private int tag = 0;


    /**
     * 修改关注状态
     **/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                // arg1 is the adapter row and obj is the target user id that postFollowData posts.
                position = msg.arg1;
                user_id = (String) msg.obj;
                // 修改关注的状态
                postFollowData();
            }

        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_my_circle);
        ButterKnife.bind(this);
        initLoaMoreRecycler(view_recycler, false, true);
        initWidget();
        initWifiErrorView(this, ll_no_data);
        requestData();
    }

    @Override
    public void initWidget() {


        try {
            mBundle = getIntent().getExtras();

            // When no extras are present the NullPointerException skips the header, and flag keeps
            // its default of 1.
            flag = mBundle.getInt("flag", 1);

            if (flag == 1) {

                initHeaderView("我的粉丝");

            } else {
                initHeaderView("我的关注");
            }
        } catch (NullPointerException e) {

        }

        view_recycler.setOnPullLoadMoreListener(this);

        mService = new PreferenceService(this);
        mService.open("isLogin");

        user_key = getUserKey();

        my_user_id = mService.getInt(Constant.USER_ID, 0);


    }

    /**
     * 请求数据
     */
    private void requestData() {

        tag = 0;

        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        // Refresh and load-more use the same mode here, unlike the circle list.
        if (isMore || isRefresh) {

            mRequestData.setFlag(false, true);
        } else {
            mRequestData.setFlag(true, false);
        }
        mRequestData.setBasicUrl("http://api.farm-portal.example/");
        mRequestData.setParameter(true);
        mRequestData.setCode(false);
        Map<String, Object> map = new HashMap<>();
        // Fans are requested as your_user_id and follows as my_user_id, both holding the current
        // user's id.
        if (flag == 1) {
            // 我的粉丝
            map.put("your_user_id", my_user_id);
        } else {
            // 我的关注
            map.put("my_user_id", my_user_id);

        }

        // p is sent only with load-more; first loads and refreshes get the server's first page.
        if (isMore) {
            map.put("p", page);
        }

        map.put("user_key", user_key);

        mRequestData.postData("shequ/circle/user", map);
    }


    /**
     * 修改关注状态
     */
    private void postFollowData() {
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

        map.put("user_id", user_id);


        mRequestData.postData("shequ/u/follow", map);
    }


    /**
     * 初始化数据
     */
    private void initListData() {


        // An empty load-more page ends paging with a toast. An empty first page or refresh shows
        // the empty view, and a refresh also stops the spinner and disables pull-to-refresh.
        if (mList == null || mList.size() == 0) {


            if (isMore) {


                ll_no_data.setVisibility(View.GONE);

                view_recycler.setHasMore(false);


                ShowMessage.showToast(this, "数据已全部加载");

            } else {

                if (isRefresh) {

                    view_recycler.setRefreshing(false);
                    view_recycler.setPullRefreshEnable(false);
                }

                ll_no_data.setVisibility(View.VISIBLE);

                initDataEmptyData(ll_no_data);

            }

        } else {

            ll_no_data.setVisibility(View.GONE);
        }


        if (mAdapter == null) {
            // Mode 2 is passed whether fans or follows are shown.
            mAdapter = new CommunityMyCircleAdapter(this, 2, mList, handler);
            view_recycler.setAdapter(mAdapter);

        } else {


            if (isMore) {
                mAdapter.setModeData(mList);
            }

            if (isRefresh) {

                mAdapter.setNotifyData(mList);
            }


            mAdapter.notifyDataSetChanged();
        }

        mAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

                // This local user_key shadows the field. A row with an empty key shows a toast;
                // otherwise the details screen opens with uk and flag 2.
                String user_key = mAdapter.getmList().get(postion).getUser_key();

                if (user_key.equals("")) {

                    ShowMessage.showToast(CommunityMyNoticeAct.this, "抱歉，暂时无法获取该用户信息");

                } else {
                    if (mBundle == null) {
                        mBundle = new Bundle();
                    }
                    mBundle.putString("uk", user_key);
                    mBundle.putInt("flag", 2);
                    IntentTools.getInstance().openActivity(CommunityMyCircleDetailsAct.class, mBundle, CommunityMyNoticeAct.this);
                }
            }
        });


    }

    @Override
    public void success(String json) {
        if (tag == 1) {
            // 修改关注状态
            try {
                JSONObject object = new JSONObject(json);
                String s = object.getString("switch");
                // "N" means the follow was removed. Only "Y" shows the success toast.
                if (s.equals("N")) {

                    if (flag == 2) {

                        mAdapter.getmList().remove(position);
                    } else {
                        mAdapter.getmList().get(position).setFollow("N");
                    }

                } else {

                    ShowMessage.showToast(this, "关注成功");

                    mAdapter.getmList().get(position).setFollow("Y");
                }

                mAdapter.setNotifyData(mAdapter.getmList());
                mAdapter.notifyDataSetChanged();

                // 发送广播
                Intent intent = new Intent("com.broadcast.refresh");
                // Sent after each toggle that parses, so other screens registered for this action
                // can reload.
                sendBroadcast(intent);
            } catch (JSONException e) {

            }
        } else {

            ll_no_data.setVisibility(View.GONE);


            // A plain first load has no pull indicator to end.
            if (isMore || isRefresh) {
                view_recycler.setPullLoadMoreCompleted();
            }


            mResult = FastJsonTools.getBean(json, CommunityAllFriendsBean.class);

            if (mResult != null) {

                mList = mResult.getCircleUsers();

                initListData();
            }
        }
    }

    @Override
    public void failure(String json) {


        if (isMore || isRefresh) {
            view_recycler.setPullLoadMoreCompleted();
        }

        if (isRefresh) {

            view_recycler.setRefreshing(false);
        }


        ResultBean bean = FastJsonTools.getBean(json, ResultBean.class);

        // Status 1000001 shows the error view on a first load. During refresh or load-more the
        // server's message is shown as a toast instead.
        if (bean != null && bean.getStatus() == 1000001) {

            if (!(isMore || isRefresh)) {
                initWifiErrorData(ll_no_data);
            } else {
                String msg = bean.getMsg();

                ShowMessage.showToast(this, msg);
            }

        }

        // Example: a failed request for page 4 sets page back to 3, so the next pull asks for 4
        // again.
        if (isMore && tag == 0) {

            page--;
        }
    }

    @Override
    public void onLoadMore() {


        isMore = true;

        isRefresh = false;

        page++;

        requestData();

    }

    @Override
    public void onRefresh() {
        isMore = false;
        isRefresh = true;
        page = 1;
        requestData();


    }

    @Override
    public void wifiErrorClick() {
        page = 1;
        isMore = false;
        // Both flags are cleared, so the retry runs as a first load and uses the full loading
        // mode.
        isRefresh = false;
        requestData();
    }
}
