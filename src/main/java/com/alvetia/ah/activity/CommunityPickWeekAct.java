/*
 * Shows a list of weekly picked community posts and lets a logged-in user like, follow, favourite,
 * share, report or chat from each item. The list adapter posts Messages to mHandler, which checks
 * login and records the item's position or user id. It then either opens the more-actions popup or
 * starts a request; the popup answers through orderClick. All requests go through one shared
 * RequestData, and the int field tag, set just before each post, tells success and failure how to
 * treat the reply. The fields position, laudPosition and user_id must still point at the acted-on
 * item when its reply arrives.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.alvetia.ah.adapter.CommunityListAdapter;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityPickWeekResult;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.PowerfulRecyclerView;
import com.alvetia.ah.custom.powerfulrecyclerview.TipView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.utils.BaseUrl;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.alvetia.ui.base.CommonShare;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.weavey.loading.lib.LoadingLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区:每周精选
 *
 */
public class CommunityPickWeekAct extends BaseAct implements BGARefreshLayout.BGARefreshLayoutDelegate,
        RequestData.MyCallBack, ShowUserPopWindow.OrderOnClickListener {

    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;//自定义刷新和加载控件
    @Bind(R.id.rv_news)
    PowerfulRecyclerView mRvNews;//自定义的recyclerView
    @Bind(R.id.loading)
    LoadingLayout loadingLayout;//自定义的加载动画

    private View mView = null;
    private RequestData mRequestData = null;
    private boolean isMore = false;//是否是加载更多
    private boolean isRefresh = false;//是否是刷新
    /**
     * Sent as the "p" parameter of the list request, starting at page 1.
     */
    private int p = 1;//设置加载页数
    private List<CommunityContentBean> mList = null;//返回的每周精选集合
    private CommunityListAdapter mAdapter = null;
    private boolean isLogin = false;//是否登录
    /**
     * Index of the item being liked; the like reply writes its new state back to this index.
     */
    private int laudPosition = 0;//精选列表,点赞的位置
    /**
     * Index of the item whose more-actions popup was last opened; orderClick and the favourite
     * reply both read it.
     */
    private int position = 0;
    /**
     * Id of the author being followed; the follow reply updates every list item whose user id
     * equals it.
     */
    private String user_id = "";//需要关注的用户id
    private String friend = "N";
    /**
     * Origin code sent with like requests, whereas the list and favourite requests send "35".
     */
    private String origin = "10301";
    private String origin_id = "";
    private String id = "";
    private ShowUserPopWindow mPop = null;//更多popWindow
    /**
     * Identifies the request in flight: 0 list, 1 like, 2 follow, 3 favourite. success and failure
     * branch on it, so each post method sets it before calling postData.
     */
    private int tag = 0;
    private String user_key = "";
    private CommonShare mShare = null;
    /**
     * Reused for every item click, with its extras overwritten each time.
     */
    private Intent mIntent = null;
    private String favorite = "";


    /**
     * Handles item actions posted by the adapter: what 0 opens the more popup, 1 likes and 2
     * follows. arg1 carries the list position and obj carries the author id for a follow.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://更多的popWindow
                    // Login is rechecked on each action, so a user who logged out meanwhile gets
                    // the dialog and no request is sent.
                    isLogin = isLogin();
                    if (!isLogin) {//未登录
                        CustomDialogs.noLogion(CommunityPickWeekAct.this, "提示", "您还未登录，无法使用该功能");
                        return;
                    }
                    //好友关系
                    position = msg.arg1;
                    // Friend and favourite flags are kept in fields because orderClick later uses
                    // friend to choose between chat and verification.
                    friend = mAdapter.getmList().get(position).getFriend();
                    String user_ids = mAdapter.getmList().get(position).getUser_id();
                    favorite = mAdapter.getmList().get(position).getFavorite();
                    //个人id和用户id
                    int myId = getUser_Id();
                    // Example: myId 42 with the item's user id "42" opens the own-content popup; a
                    // myId of 0 never matches, so the other popup shows.
                    if (myId != 0 && ("" + myId).equals(user_ids)) {//自己发布的内容
                        mPop.showCommunityMore(friend, true, favorite);
                    } else {
                        mPop.showCommunityMore(friend, false, favorite);
                    }
                    break;
                case 1://点赞
                    isLogin = isLogin();
                    if (!isLogin) {//未登录
                        CustomDialogs.noLogion(CommunityPickWeekAct.this, "提示", "您还未登录，无法使用该功能");
                        return;
                    }
                    laudPosition = msg.arg1;
                    origin_id = mAdapter.getmList().get(laudPosition).getId();
                    postLaudData();
                    break;
                case 2://关注
                    isLogin = isLogin();
                    // The author id is recorded before the login check; success for tag 2 matches
                    // list items against it.
                    user_id = (String) msg.obj;
                    if (!isLogin) {//未登录
                        CustomDialogs.noLogion(CommunityPickWeekAct.this, "提示", "您还未登录，无法使用该功能");
                        return;
                    }
                    postFollowData();
                    break;
            }
        }
    };

    /**
     * 初始化页面布局
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_redman);
        // Binding must come before initWidget, which calls methods on mRefreshLayout and mRvNews.
        ButterKnife.bind(this);
        initHeaderView("每周精选");
        initWidget();
        requestData();
    }

    @Override
    public void initWidget() {
        initRefreshView(mRefreshLayout, true, true);
        mRefreshLayout.setDelegate(this);
        mShare = new CommonShare(this);
        mShare.initShareView();
        mPop = new ShowUserPopWindow(this);
        mPop.initCommunityMore();
        // Key read once here and refreshed in onResume; the like, follow and favourite requests
        // send it.
        user_key = getUserKey();

        // Any scroll state change stops the adapter's audio playback. The null check is needed
        // because the adapter exists only after the first non-empty list reply.
        mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mAdapter != null) {
                    mAdapter.audioCompletion();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 获取网络请求数据
     */
    private void requestData() {
        showLoading();
        // tag 0 routes the reply to the list branch of success, and a failure to errorLoading.
        tag = 0;
        if (mRequestData == null)
            mRequestData = new RequestData(this);
        // These settings are reapplied on every request because the same RequestData instance
        // serves all four requests.
        mRequestData.setFlag(false, true);
        mRequestData.setParameter(true);
        mRequestData.setBasicUrl("https://api.agri-app.example/");
        mRequestData.setCode(false);
        Map<String, Object> map = new HashMap<>();
        map.put("p", p);
        map.put("origin", "35");
        mRequestData.postData("shequ/index/fine", map);
    }

    /**
     * 点赞
     */
    private void postLaudData() {
        tag = 1;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.agri-app.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        map.put("origin", origin);
        map.put("origin_id", origin_id);
        mRequestData.postData("shequ/view/laud", map);
    }

    /**
     * 关注
     */
    private void postFollowData() {
        tag = 2;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.agri-app.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        map.put("user_id", user_id);
        mRequestData.postData("shequ/u/follow", map);
    }

    /**
     * 收藏
     */
    private void postSaveData(String id) {
        // Only the favourite request shows a progress dialog; both success and failure for tag 3
        // dismiss it.
        showPostLoading(this);
        tag = 3;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setCode(false);
        mRequestData.setBasicUrl("https://api.agri-app.example/");
        mRequestData.setFlag(false, true);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        map.put("origin", "35");
        map.put("origin_id", id);
        mRequestData.postData("shequ/view/favorite", map);
    }

    /**
     * 显示数据
     */
    private void initListData() {
        // For a null or empty reply, an initial load shows the empty layout, a load-more shows an
        // all-loaded toast and a refresh shows a success tip.
        if (mList == null || mList.size() == 0) {
            if (!isMore && !isRefresh) {
                emptyLoading();
            }
            if (isMore) {
                ShowMessage.showToast(CommunityPickWeekAct.this, "数据已全部加载");
            }
            if (isRefresh) {
                mTipView.setVisibility(android.view.View.VISIBLE);
                mTipView.show("刷新成功");
                mRefreshLayout.setIsShowLoadingMoreView(true);
            }
        } else {
            successLoading();
            // The first non-empty reply creates the adapter with mHandler so item buttons can post
            // back. Later replies are passed through setModeData when loading more or
            // setNotifyData when refreshing, then the view is notified.
            if (mAdapter == null) {
                mAdapter = new CommunityListAdapter(this, mList, 3, mHandler, "", 0);
                mRvNews.setAdapter(mAdapter);
            } else {
                if (isMore) {
                    mAdapter.setModeData(mList);
                } else if (isRefresh) {
                    mAdapter.setNotifyData(mList);
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        if (mAdapter != null) {
            // The listener is reattached on every call and reads the id from the adapter's list at
            // click time, opening the detail screen with type "15".
            mAdapter.setOnItemClick(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if (mIntent == null) {
                        mIntent = new Intent();
                    }
                    String id = mAdapter.getmList().get(postion).getId();
                    mIntent.putExtra("type", "15");
                    mIntent.putExtra("flag", "list");
                    mIntent.putExtra("id", id);
                    mIntent.setClass(CommunityPickWeekAct.this, CommunityBox_DetailsAct.class);
                    startActivity(mIntent);
                }
            });
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    /**
     * 请求数据成功
     */
    @Override
    public void success(String json) {
        // Both loading indicators end on every reply, whichever request it answers.
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();
        // The "switch" value sets the like flag at laudPosition, and any value other than "Y" is
        // stored as "N". A JSON error is caught, leaving the list unchanged.
        if (tag == 1) {//点赞
            try {
                JSONObject mObject = new JSONObject(json);
                String switchX = mObject.getString("switch");
                if (switchX.equals("Y")) {
                    mAdapter.getmList().get(laudPosition).setLaud("Y");
                } else {
                    mAdapter.getmList().get(laudPosition).setLaud("N");
                }
                mAdapter.setNotifyData(mAdapter.getmList());
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
            }
        } else if (tag == 2) {//关注
            try {
                JSONObject mObject = new JSONObject(json);
                String switchX = mObject.getString("switch");
                // Every item by the followed author is updated, since one author can have several
                // posts in the list.
                List<CommunityContentBean> list = mAdapter.getmList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getUser_id().equals(user_id)) {
                            if (switchX.equals("Y")) {
                                list.get(i).setFollow("Y");
                            } else {
                                list.get(i).setFollow("N");
                            }
                        }
                    }
                    mAdapter.setNotifyData(list);
                    mAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
            }
        } else if (tag == 3) {//收藏
            dismissPostLoading();
            try {
                JSONObject mObject = new JSONObject(json);
                // The new flag is written to the item at position, which is the item whose popup
                // was opened, and the popup is closed afterwards.
                favorite = mObject.getString("switch");
                mAdapter.getmList().get(position).setFavorite(favorite);
                if (favorite.equals("Y")) {
                    ShowMessage.showToast(CommunityPickWeekAct.this, "收藏成功");
                } else {
                    ShowMessage.showToast(CommunityPickWeekAct.this, "取消收藏成功");
                }
                if (mPop != null) {
                    mPop.disPop();
                }
            } catch (JSONException e) {
            }
        } else {
            // The list branch handles tag 0. The parsed page replaces mList, and initListData then
            // decides how to show it; an unparsable reply leaves the screen as it was.
            CommunityPickWeekResult bean = FastJsonTools.getBean(json, CommunityPickWeekResult.class);
            if (bean != null) {
                mList = bean.getNewses();
                initListData();
            }
        }
    }

    /**
     * 请求数据失败
     */
    @Override
    public void failure(String json) {
        // A failed favourite must still close its dialog, and a failed list load switches the
        // layout to its error state.
        if (tag == 3) {
            dismissPostLoading();
        }
        if (tag == 0) {
            errorLoading();
        }
        // The server message is shown only when the body parses as a ResultBean.
        ResultBean bean = FastJsonTools.getBean(json, ResultBean.class);
        if (bean != null) {
            String message = bean.getMessage();
            ShowMessage.showToast(CommunityPickWeekAct.this, message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded so that requests made after returning to this screen send the current key.
        user_key = getUserKey();
    }


    @Override
    public void orderClick(int index) {
        // Popup indices map as 0 private chat, 1 share and 2 favourite, with anything else treated
        // as report.
        if (index == 0) {//私聊
            String im_username = mAdapter.getmList().get(position).getIm_username();
            if (friend.equals("Y")) {
                // The name is lowercased before the blacklist lookup.
                if (EMContactManager.getInstance().getBlackListUsernames().contains(im_username.toLowerCase())) {//黑名单不能通话
                    CustomDialogs.failDialog(CommunityPickWeekAct.this, "提示", "该好友位于您的黑名单中,移出黑名单后才可通话");
                    return;
                }

                if (ExitApplication.getInstance().getUserName().equals(im_username)) {//不能跟自己聊天
                    CustomDialogs.failDialog(CommunityPickWeekAct.this, "提示", "不能跟自己聊天");
                    return;
                }

                Constant.isImPush = false;
                startActivity(new Intent(CommunityPickWeekAct.this, ChatActivity.class)
                        .putExtra("userId", im_username));
            } else {//非好友
                if (ExitApplication.getInstance().getUserName().equals(im_username)) {//不能跟自己聊天
                    CustomDialogs.failDialog(CommunityPickWeekAct.this, "提示", "不能跟自己聊天");
                    return;
                }
                IntentTools.getInstance().startAimActivity(ImVerificationActivity.class, im_username, CommunityPickWeekAct.this);
            }
        } else if (index == 1) {//分享
            String title = mAdapter.getmList().get(position).getTitle();
            String content = mAdapter.getmList().get(position).getSummary();
            String thumb = mAdapter.getmList().get(position).getAvatar();
            String shareId = mAdapter.getmList().get(position).getId();
            // The share link appends "view/" and the post id to BaseUrl.jifenLoadUrl; for example
            // id "88" ends the link with "view/88".
            mShare.setShareResource(title, content, thumb, BaseUrl.jifenLoadUrl + "view/" + shareId, "sq");
            mShare.showSharePopup();
        } else if (index == 2) {//收藏
            String id = mAdapter.getmList().get(position).getId();
            postSaveData(id);
        } else {//举报
            String origin_id = mAdapter.getmList().get(position).getId();
            String name = mAdapter.getmList().get(position).getNickname();
            String type = mAdapter.getmList().get(position).getType();
            // Created on the first report and reused afterwards, so its three keys are overwritten
            // each time.
            if (mBundle == null) {
                mBundle = new Bundle();
            }
            mBundle.putString("origin_id", origin_id);
            mBundle.putString("nickname", name);
            mBundle.putString("type", type);
            IntentTools.getInstance().openActivity(CommunityReportAct.class, mBundle, CommunityPickWeekAct.this);
        }
    }

    /**
     * Shared extras bundle for the report screen, filled in orderClick.
     */
    Bundle mBundle = null;
}
