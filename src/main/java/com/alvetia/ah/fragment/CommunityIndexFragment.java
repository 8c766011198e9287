/*
 * Shows a paged, pull-to-refresh list of entries for one user, chosen by the "type" and "uk"
 * arguments, and lets the reader laud, follow, join, favourite, chat about, share or report an
 * item. Every network call goes through one shared RequestData whose callback lands in success or
 * failure, and the tag field, set just before each call, tells those two methods which kind of
 * reply they hold. Row actions travel from the adapter to mHandler as messages whose arg1 is the
 * row position; the more-menu choice then arrives in orderClick and reuses the position saved
 * there. The init flag gates requestData so that visibility and resume callbacks load only once
 * per view or explicit refresh.
 */
package com.alvetia.ah.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.alvetia.ah.activity.CommunityBox_DetailsAct;
import com.alvetia.ah.activity.CommunityDetailsAct;
import com.alvetia.ah.activity.CommunityReportAct;
import com.alvetia.ah.activity.ImVerificationActivity;
import com.alvetia.ah.adapter.CommunityListAdapter;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityListResult;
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
import com.alvetia.ui.base.BaseFragment;
import com.alvetia.ui.base.CommonShare;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.weavey.loading.lib.LoadingLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityIndexFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        RequestData.MyCallBack, ShowUserPopWindow.OrderOnClickListener {

    /**
     * Intent action the fragment listens for; any broadcast with it makes the list refresh.
     */
    public static final String action = "com.broadcast.refresh";

    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.rv_news)
    PowerfulRecyclerView mRvNews;
    @Bind(R.id.loading)
    LoadingLayout loadingLayout;
    @Bind(R.id.rl_more)
    RelativeLayout rl_more;
    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.tv_introduce)
    TextView tv_introduce;

    private View mView = null;
    private String type = "";
    private String user_key = "";
    /**
     * Created lazily by whichever request method runs first and shared by all of them, so each
     * call sets its URL, flags and parameters again before posting.
     */
    private RequestData mRequestData = null;
    /**
     * Holds only the most recently fetched batch, not the whole list; the load-more decision is
     * based on its size.
     */
    private List<CommunityContentBean> topics = null;
    /**
     * isMore marks a next-page request and isRefresh a pull-down refresh; both false means a first
     * load. Together they decide paging, UI feedback and how initListData hands rows to the
     * adapter.
     */
    private boolean isMore = false, isRefresh = false;
    /**
     * One-based page number, sent as "p" only with load-more requests.
     */
    private int page = 1;
    private ShowUserPopWindow mPop = null;

    /**
     * Row index saved by handler cases 0 and 3 and read later by orderClick and by the tag 3 and
     * tag 4 replies.
     */
    private int position = 0;
    /**
     * Copied from the row when its more menu opens; orderClick uses it to choose between opening a
     * chat and opening the verification screen.
     */
    private String friend = "N";
    private String origin_id = "";
    /**
     * Kind of request last issued: 0 list page, 1 laud, 2 follow, 3 circle join, 4 favourite.
     * success and failure branch on it.
     */
    private int tag = 0;

    /**
     * Row whose laud state the tag 1 reply updates; it is separate from position, so a laud leaves
     * the more-menu row unchanged.
     */
    private int laudPosition = 0;
    private Bundle mBundle = null;
    private String user_id = "";
    private Intent mIntent = null;
    private boolean isLogin = false;
    private CommonShare mShare = null;
    private CommunityListAdapter adapter = null;
    /**
     * Post id for the circle join, set by handler case 3.
     */
    private String id = "";
    private String uk = "";
    private CommunityContentBean sheUser = null;
    /**
     * Set in onAttach from the host context; receives the user header data of a first page.
     */
    private SetTopDataListener listener = null;
    private String favorite = "";
    /**
     * Gate for requestData: set true when the view is created and by refresh, load-more and
     * reload, and cleared when a list request is sent.
     */
    private boolean init;


    /**
     * Receives row actions posted by the adapter, which gets this handler in its constructor; arg1
     * carries the row position, and case 2 instead carries the target user id in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Opens the more menu for a row after a login check.
                case 0:
                    isLogin = isLogin();
                    if (!isLogin) {
                        CustomDialogs.noLogion(getActivity(), "提示", "您还未登录，无法使用该功能");
                        return;
                    }
                    position = msg.arg1;
                    friend = adapter.getmList().get(position).getFriend();
                    favorite = adapter.getmList().get(position).getFavorite();
                    String user_ids = adapter.getmList().get(position).getUser_id();
                    int myId = getUserId();
                    // The menu is told the row is the user's own only when the logged-in id is
                    // non-zero and equals the row's author id as text, e.g. id 42 against "42".
                    if (myId != 0 && (myId + "").equals(user_ids)) {
                        mPop.showCommunityMore(friend, true, favorite);
                    } else {
                        mPop.showCommunityMore(friend, false, favorite);
                    }
                    break;
                case 1:
                    isLogin = isLogin();
                    if (!isLogin) {
                        CustomDialogs.noLogion(getActivity(), "提示", "您还未登录，无法使用该功能");
                        return;
                    }
                    // A laud on row 3 stores laudPosition 3 and that row's id as origin_id before
                    // posting.
                    laudPosition = msg.arg1;
                    origin_id = adapter.getmList().get(laudPosition).getId();
                    postLaudData();
                    break;
                case 2:
                    isLogin = isLogin();
                    // The user id is stored before the login check, so it is kept even when the
                    // follow is refused.
                    user_id = (String) msg.obj;
                    if (!isLogin) {
                        CustomDialogs.noLogion(getActivity(), "提示", "您还未登录，无法使用该功能");
                        return;
                    }
                    postFollowData();
                    break;
                case 3:
                    position = msg.arg1;
                    id = adapter.getmList().get(position).getId();
                    if (!isLogin()) {
                        CustomDialogs.noLogion(getActivity(), "提示", "您还未登录，无法使用该功能");
                        return;
                    }
                    postCircleData();
                    break;
            }
        }
    };

    /**
     * The arguments must contain a numeric "type" and a "uk"; onCreate reads both without
     * defaults.
     */
    public static CommunityIndexFragment getInstance(Bundle bundle) {
        CommunityIndexFragment mFragment = new CommunityIndexFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        // type picks endpoints, list fields, origin codes and detail screens throughout; "2", "3"
        // and "4" get their own branches in various methods, and other values fall to the
        // defaults.
        type = mBundle.getString("type");
        uk = mBundle.getString("uk");
        // Registered on the activity here and unregistered in onDestroy, so the receiver stays
        // registered from create to destroy.
        initBroadcast();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Re-arms requestData each time a view is built, so a recreated view loads its first page
        // again.
        init = true;
        mView = inflater.inflate(R.layout.include_list, container, false);
        ButterKnife.bind(this, mView);
        initRefreshView(mRefreshLayout, true, true);
        mRefreshLayout.setDelegate(this);
        return mView;
    }

    private void initBroadcast() {
        IntentFilter filter = new IntentFilter(action);
        getActivity().registerReceiver(broadcastReceiver, filter);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initView() {
        mShare = new CommonShare(getActivity());
        mShare.initShareView();
        mPop = new ShowUserPopWindow(getActivity(), this);
        mPop.initCommunityMore();
        // Read here and again on each resume, so a login made elsewhere is picked up for later
        // requests.
        user_key = getUserKey();
        mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter != null) {
                    adapter.audioCompletion();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void scrollTo(boolean isShowTop) {
        if (isShowTop) {
            mRvNews.scrollToPosition(0);
        }
    }

    /**
     * Enables pull-down refresh only when isShowTop is true.
     */
    public void refresh(boolean isShowTop) {
        if (isShowTop) {
            mRefreshLayout.setPullDownRefreshEnable(true);
        } else {
            mRefreshLayout.setPullDownRefreshEnable(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Posts the list request for the current page, but only when init is set; it clears init, so
     * the extra calls from setUserVisibleHint and onResume don't resend it. Example: onCreateView
     * sets init, onResume sends page 1 and clears init, and a later resume sends nothing until a
     * refresh or load-more sets init again.
     */
    private void requestData() {
        if (init) {
            // tag 0 routes the reply to the list branches of success and failure.
            tag = 0;
            init = false;
            if (mRequestData == null) {
                mRequestData = new RequestData(getActivity(), this);
            }
            mRequestData.setFlag(false, true);
            mRequestData.setParameter(true);
            mRequestData.setBasicUrl("https://api.farmapp.example/");
            mRequestData.setCode(false);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("user_key", user_key);
            map.put("uk", uk);
            // Only type "3" sends origin 10, and it also uses its own endpoint below.
            if (type.equals("3")) {
                map.put("origin", 10);
            }
            // First loads and refreshes send no page; only load-more sends "p".
            if (isMore) {
                map.put("p", page);
            }
            if (type.equals("2")) {
                mRequestData.postData("shequ/u", map);
            } else if (type.equals("3")) {
                mRequestData.postData("zhiliao/index/userPaginator", map);
            } else {
                mRequestData.postData("shequ/qa/userPaginator", map);
            }
        }
    }

    /**
     * Applies the batch in topics to the UI: it sets the footer, tip and loading status, then
     * creates the adapter on the first non-empty batch or hands later batches to it.
     */
    private void initListData() {
        if (!isMore) {
            rl_more.setVisibility(View.GONE);
        }

        // After a pull-down refresh the tip is shown and the load-more footer is turned back on.
        if (isRefresh) {
            mTipView.setVisibility(View.VISIBLE);
            mTipView.show("刷新成功");
            mRefreshLayout.setIsShowLoadingMoreView(true);
        }
        // An empty batch means the end of the data on load-more and an empty list on a first load;
        // on refresh it changes nothing here. Status 1 is set only for that empty first load, and
        // status 0 for any batch with rows.
        if (topics == null || topics.size() == 0) {
            if (isMore) {
                ShowMessage.showToast(getActivity(), "已加载全部数据");
            } else if (!isMore && !isRefresh) {
                loadingLayout.setStatus(1);
            }
        } else {
            loadingLayout.setStatus(0);
        }
        if (topics != null && topics.size() != 0) {
            if (adapter == null) {
                // Integer.valueOf requires type to be numeric; mHandler is passed so rows can post
                // the actions handled above.
                adapter = new CommunityListAdapter(getActivity(), topics, Integer.valueOf(type), mHandler, "", 1);
                mRvNews.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                // Load-more batches go through setModeData and refresh batches through
                // setNotifyData.
                if (isMore) {
                    adapter.setModeData(topics);
                }
                if (isRefresh) {
                    adapter.setNotifyData(topics);
                }
                adapter.notifyDataSetChanged();
            }
        }
        if (adapter != null) {
            // The click listener is set again after every batch; the row id is read from the
            // adapter's list at click time.
            adapter.setOnItemClick(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    String id = adapter.getmList().get(postion).getId();
                    // One Intent is reused for every click, and each click overwrites its extras
                    // and target class.
                    if (mIntent == null) {
                        mIntent = new Intent();
                    }
                    mIntent.putExtra("id", id);
                    // Type "3" opens the box details screen with type "15"; "0", "1" and "2" map
                    // to "10", and anything else to "20". orderClick uses the same mapping for
                    // reports.
                    if ("3".equals(type)) {
                        mIntent.putExtra("type", "15");
                        mIntent.putExtra("flag", "list");
                        mIntent.setClass(getActivity(), CommunityBox_DetailsAct.class);
                    } else if ("2".equals(type) || "0".equals(type) || "1".equals(type)) {
                        mIntent.putExtra("type", "10");
                        mIntent.setClass(getActivity(), CommunityDetailsAct.class);
                    } else {
                        mIntent.putExtra("type", "20");
                        mIntent.setClass(getActivity(), CommunityDetailsAct.class);
                    }
                    startActivity(mIntent);

                }
            });
        }
    }

    /**
     * Toggles the laud for origin_id; the reply's "switch" field, read in success, gives the new
     * state.
     */
    private void postLaudData() {
        tag = 1;
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), this);
        }
        mRequestData.setBasicUrl("https://api.farmapp.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_key", user_key);
        String url = "";
        // Type "4" and the default post to the same path with different origin codes; type "3"
        // sends news_id to its own path instead.
        if (type.equals("4")) {
            map.put("origin", "10303");
            map.put("origin_id", origin_id);
            url = "shequ/view/laud";
        } else if (type.equals("3")) {
            map.put("news_id", origin_id);
            url = "zhiliao/view/laud";
        } else {
            map.put("origin_id", origin_id);
            map.put("origin", "10301");
            url = "shequ/view/laud";
        }
        mRequestData.postData(url, map);
    }

    /**
     * Toggles following user_id; the tag 2 reply updates every row by that author.
     */
    private void postFollowData() {
        tag = 2;
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), this);
        }
        mRequestData.setBasicUrl("https://api.farmapp.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_key", user_key);
        map.put("user_id", user_id);
        mRequestData.postData("shequ/u/follow", map);
    }

    /**
     * Toggles joining the circle with the saved id; success updates the row at position.
     */
    public void postCircleData() {
        tag = 3;
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), this);
        }
        mRequestData.setBasicUrl("https://api.farmapp.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_key", user_key);
        map.put("id", id);
        mRequestData.postData("shequ/circle/join", map);
    }

    /**
     * Toggles the favourite for the given post id; the origin code follows the same type split as
     * postLaudData, except that type "3" sends "35".
     */
    private void postSaveData(String id) {
        // The loading dialog opened here is closed in both success and failure when tag is 4.
        showPostLoading(getActivity());
        tag = 4;
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), this);
        }
        mRequestData.setCode(false);
        mRequestData.setBasicUrl("https://api.farmapp.example/");
        mRequestData.setFlag(false, true);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_key", user_key);
        if ("3".equals(type)) {
            map.put("origin", "35");
        } else if ("4".equals(type)) {
            map.put("origin", "10303");
        } else {
            map.put("origin", "10301");
        }
        map.put("origin_id", id);
        mRequestData.postData("shequ/view/favorite", map);
    }


    /**
     * Dispatches on tag; the loading-more and refreshing states end first for every reply,
     * including row actions.
     */
    @Override
    public void success(String json) {
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();
        if (tag == 1) {
            // Each toggle branch reads "switch" and stores "Y" only when it equals "Y", anything
            // else becoming "N"; a reply without "switch" throws JSONException and leaves the rows
            // unchanged.
            try {
                JSONObject obj = new JSONObject(json);
                String flag = obj.getString("switch");
                if (flag.equals("Y")) {
                    adapter.getmList().get(laudPosition).setLaud("Y");
                } else {
                    adapter.getmList().get(laudPosition).setLaud("N");
                }
                adapter.setNotifyData(adapter.getmList());
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
            }
        } else if (tag == 2) {
            try {
                JSONObject obj = new JSONObject(json);
                String flag = obj.getString("switch");
                List<CommunityContentBean> list = adapter.getmList();
                if (list != null) {
                    // Updates every row whose author is user_id, so all posts by a followed user
                    // show the same follow state; e.g. three posts by user "7" all change
                    // together.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getUser_id().equals(user_id)) {
                            if (flag.equals("Y")) {
                                list.get(i).setFollow("Y");
                            } else {
                                list.get(i).setFollow("N");
                            }
                        }
                    }
                    adapter.setNotifyData(list);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
            }
        } else if (tag == 3) {
            try {
                JSONObject obj = new JSONObject(json);
                String flag = obj.getString("switch");
                if (flag.equals("Y")) {
                    adapter.getmList().get(position).setUser_join("Y");
                } else {
                    adapter.getmList().get(position).setUser_join("N");
                }
                adapter.setNotifyData(adapter.getmList());
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
            }
        } else if (tag == 4) {
            dismissPostLoading();
            try {
                JSONObject obj = new JSONObject(json);
                // Stores the returned "switch" as it is, without mapping it to Y or N, then picks
                // the toast and closes the more menu.
                favorite = obj.getString("switch");
                adapter.getmList().get(position).setFavorite(favorite);
                if (favorite.equals("Y")) {
                    ShowMessage.showToast(getActivity(), "收藏成功");
                } else {
                    ShowMessage.showToast(getActivity(), "取消收藏成功");
                }
                if (mPop != null) {
                    mPop.disPop();
                }
            } catch (JSONException e) {
            }

        } else {
            // Any other tag is a list page; the field read from the result depends on type,
            // matching the endpoint chosen in requestData.
            CommunityListResult bean = FastJsonTools.getBean(json, CommunityListResult.class);
            if (bean != null) {
                if (type.equals("2")) {
                    topics = bean.getTopics();
                } else if (type.equals("3")) {
                    topics = bean.getNewses();
                } else {
                    topics = bean.getQas();
                }
                // A null field skips initListData entirely, while an empty list still reaches it.
                if (topics != null) {
                    initListData();
                }
                // Header data is taken only from first loads and refreshes, never from later
                // pages, and is passed on only when both it and the listener are present.
                if (!isMore) {
                    sheUser = bean.getSheUser();
                    if (sheUser != null && listener != null) {
                        listener.setTopData(sheUser);
                    }
                }
            }
        }
    }

    /**
     * Shows the server message when the reply parses, then uses its status for tag-specific
     * handling; if parsing fails the code stays 0 and no case matches.
     */
    @Override
    public void failure(String json) {
        // Closes the dialog opened by postSaveData.
        if (tag == 4) {
            dismissPostLoading();
        }
        int code = 0;
        ResultBean bean = FastJsonTools.getBean(json, ResultBean.class);
        if (bean != null) {
            String message = bean.getMessage();
            code = bean.getStatus();
            ShowMessage.showToast(getActivity(), message);
        }
        if (tag == 1) {
            switch (code) {
                case 1000001:
                    ShowMessage.showToast(getActivity(), "网速不给力");
                    break;
            }
        } else if (tag == 0) {
            if (isMore) {
                // Undoes the increment made when load-more began: if page 2 fails, page returns to
                // 1 and the next load-more asks for 2 again.
                page--;
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
            } else {
                mRefreshLayout.endRefreshing();
                // Only status 1000001 switches the loading layout to status 3 with a reload
                // action; other codes leave the layout as it was.
                switch (code) {
                    case 1000001:
                        loadingLayout.setStatus(3);
                        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
                            @Override
                            public void onReload(View v) {
                                // Reload restarts from scratch: first-page mode, page 1, and init
                                // set so requestData is not skipped.
                                isMore = false;
                                isRefresh = false;
                                page = 1;
                                init = true;
                                requestData();
                            }
                        });
                        break;
                }

            }
        }
    }

    /**
     * Returning false tells the layout that no page is being loaded; true means a request was
     * sent.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // A last batch with fewer than 5 rows is taken as the final page: 3 rows refuse load-more
        // and end the footer after 1000 ms, while 5 or more rows ask for page + 1.
        if (topics == null || topics.size() == 0 || topics.size() < 5) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.endLoadingMore();
                }
            }, 1000);
            return false;
        } else {
            init = true;
            isRefresh = false;
            isMore = true;
            page++;
            requestData();
            return true;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets to first-page refresh mode; with isMore false, no "p" is sent.
        init = true;
        isMore = false;
        isRefresh = true;
        page = 1;
        // The existing adapter is kept; initListData replaces its rows with the fresh first page
        // instead of merging into the old rows.
        requestData();

    }

    /**
     * Handles the more-menu choice for the row saved in position: 0 chat, 1 share, 2 favourite,
     * anything else report. It relies on handler case 0 having set position and friend.
     */
    @Override
    public void orderClick(int index) {
        if (index == 0) {
            String im_username = adapter.getmList().get(position).getIm_username();
            if (friend.equals("Y")) {
                // The row's IM name is lowercased for the blacklist lookup; a chat opens only for
                // a friend who is neither blacklisted nor the user.
                if (EMContactManager.getInstance().getBlackListUsernames().contains(im_username.toLowerCase())) {
                    CustomDialogs.failDialog(getActivity(), "提示", "该好友位于您的黑名单中,移出黑名单后才可通话");
                } else if (ExitApplication.getInstance().getUserName().equals(im_username)) {
                    CustomDialogs.failDialog(getActivity(), "提示", "不能跟自己聊天");
                } else {
                    Constant.isImPush = false;
                    startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", im_username));
                }
            } else {
                // Non-friends are sent to the verification screen instead, unless the name is the
                // user's own.
                if (ExitApplication.getInstance().getUserName().equals(im_username)) {
                    CustomDialogs.failDialog(getActivity(), "提示", "不能跟自己聊天");
                } else {
                    IntentTools.getInstance().startAimActivity(ImVerificationActivity.class, im_username, getActivity());
                }
            }
        } else if (index == 1) {
            String title = adapter.getmList().get(position).getTitle();
            String content = adapter.getmList().get(position).getSummary();
            String thumb = adapter.getmList().get(position).getAvatar();
            mShare.setShareResource(title, content, thumb, BaseUrl.jifenLoadUrl + "view/" + adapter.getmList().get(position).getId(), "sq");
            mShare.showSharePopup();
        } else if (index == 2) {
            String id = adapter.getmList().get(position).getId();
            postSaveData(id);
        } else {
            String origin_id = adapter.getmList().get(position).getId();
            String name = adapter.getmList().get(position).getNickname();
            if (mBundle == null) {
                mBundle = new Bundle();
            }
            mBundle.putString("origin_id", origin_id);
            mBundle.putString("nickname", name);
            // Reports use the same type mapping as item clicks: "15", "10" or "20".
            if ("3".equals(type)) {
                mBundle.putString("type", "15");
            } else if ("2".equals(type) || "1".equals(type) || "0".equals(type)) {
                mBundle.putString("type", "10");
            } else {
                mBundle.putString("type", "20");
            }
            IntentTools.getInstance().openActivity(CommunityReportAct.class, mBundle, getActivity());
        }
    }

    /**
     * Starts a refresh through the layout whenever the action broadcast arrives.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            mRefreshLayout.beginRefreshing();
        }

    };

    /**
     * Asks for data whenever the fragment becomes visible; requestData skips it unless init is
     * set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            requestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment loads on resume, while the refresh and load-more states are
        // ended on every resume.
        if (getUserVisibleHint()) {
            requestData();
        }
        user_key = getUserKey();
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();
    }

    /**
     * Releases the receiver from onCreate, the adapter's audio and all video players; exceptions
     * from the video release are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
        if (adapter != null) {
            adapter.audioDestroy();
        }
        try {
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        // Pausing the fragment pauses adapter audio.
        super.onPause();
        if (adapter != null) {
            adapter.audioPause();
        }
    }

    /**
     * The host must implement SetTopDataListener; any other host makes attach fail with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (SetTopDataListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }


    /**
     * Implemented by the host activity to receive the header user data of a first page.
     */
    public interface SetTopDataListener {
        void setTopData(CommunityContentBean sheUser);
    }

}
