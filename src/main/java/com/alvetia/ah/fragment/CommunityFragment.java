/*
 * Shows one tab of community content whose kind is fixed by the `type` argument: it picks the list
 * endpoint, which list in the reply is shown, and the extras passed to detail screens. List pages
 * and row actions (laud, follow, join circle, favorite) are posted through `RequestData`, and
 * replies come back into `success`/`failure`, which dispatch on the shared `tag`. The adapter
 * reports row taps to `mHandler`. That handler records the row in `position` or `laudPosition`
 * before posting; the replies and the popup's `orderClick` read those fields back later. Fetches
 * only go out while `init` is true. Refresh, load-more, reload and a broadcast of `action` are
 * what set it again.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.alvetia.ah.activity.CommunityBox_DetailsAct;
import com.alvetia.ah.activity.CommunityDetailsAct;
import com.alvetia.ah.activity.CommunityMyCircleAct;
import com.alvetia.ah.activity.CommunityMyCircleDetailsAct;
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

/**
 * 社区列表
 */
public class CommunityFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        RequestData.MyCallBack, ShowUserPopWindow.OrderOnClickListener {
    /**
     * Any broadcast with this action, sent while the fragment is registered (between `onCreate`
     * and `onDestroy`), starts a pull-down refresh.
     */
    public static final String action = "com.broadcast.refresh";
    private View mView = null;
    /**
     * Read from the arguments in `onCreate`. "0" to "3" each have their own list endpoint and
     * result list, and any other value goes to the Q&A endpoint. Must parse as an integer, because
     * the adapter is built with `Integer.valueOf(type)`.
     */
    private String type = "";
    /**
     * One-shot gate for `requestData`: it sends only while this is true and clears it at once.
     * Repeated visibility or resume calls therefore fetch a single time until `onCreateView`,
     * refresh, load-more or reload sets it again.
     */
    private boolean init;
    private String user_key = "";
    private RequestData mRequestData = null;
    /**
     * Items of the last list reply only, not the whole list; it stays null until a reply carries a
     * list. Load-more checks its size to decide whether another page may exist.
     */
    private List<CommunityContentBean> topics = null;
    /**
     * Set before a request by load-more (`isMore`) or pull-down refresh (`isRefresh`).
     * `initListData` reads them to choose between appending, replacing, or first-page setup.
     */
    private boolean isMore = false;
    private boolean isRefresh = false;
    /**
     * Sent as "p" only on load-more. It is raised before that request and lowered again on a list
     * failure. For example, page 2 is shown, load-more asks for 3, the request fails, and `page`
     * returns to 2, so the next pull asks for 3 again.
     */
    private int page = 1;
    private ShowUserPopWindow mPop = null;
    private String order = "null";
    /**
     * Row index taken from the last "more" tap or join request. `orderClick` and the join and
     * favorite replies all act on this row.
     */
    private int position = 0;
    /**
     * The tapped row's friend flag: "Y" lets chat open directly, anything else goes through the
     * verification screen.
     */
    private String friend = "N";
    private String origin = "10301";
    private String origin_id = "";
    /**
     * Each post method writes this before sending; a reply on the shared `RequestData` is
     * interpreted by whatever value it holds when the reply arrives.
     */
    private int tag = 0;
    /**
     * Row whose laud state the laud reply updates; kept apart from `position` so a laud does not
     * move the "more" row.
     */
    private int laudPosition = 0;
    private Bundle mBundle = null;
    private String user_id = "";
    private Intent mIntent = null;
    private boolean isLogin = false;
    private CommonShare mShare = null;
    private CommunityListAdapter adapter = null;
    /**
     * Filled from the list reply only for types "0" and "1". "circle" or "user" switches the list
     * to a three-column grid with a header. Other values, including the initial empty string, keep
     * the vertical list.
     */
    private String data_type = "";

    /**
     * Circle id for the join request, set from the tapped row or from an activity result.
     */
    private String id = "";
    private String favorite = "N";
    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.rv_news)
    PowerfulRecyclerView mRvNews;
    @Bind(R.id.loading)
    LoadingLayout loadingLayout;

    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.rl_more)
    RelativeLayout rl_more;
    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.tv_introduce)
    TextView tv_introduce;

    /**
     * The bundle must carry a "type" string, since `onCreate` reads it without a default.
     */
    public static CommunityFragment getInstance(Bundle bundle) {
        CommunityFragment fragment = new CommunityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; everything that branches on `type` assumes it does not change for the life of
        // the fragment.
        type = getArguments().getString("type");
        // Registered here on the host activity and unregistered in `onDestroy`, so the receiver
        // lives exactly as long as the fragment instance.
        initBroadcast();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each freshly created view allows one initial fetch when the tab becomes visible or
        // resumes.
        init = true;
        mView = inflater.inflate(R.layout.include_list, container, false);
        ButterKnife.bind(this, mView);

        //设置下拉刷新和上拉加载的样式
        initRefreshView(mRefreshLayout, true, true);
        //设置代理
        mRefreshLayout.setDelegate(this);
        return mView;
    }
    /**
     * Request codes that `onActivityResult` matches: follow with a returned user id, or join with
     * a returned position and circle id.
     */
    private final int REQUEST_CODE_FOLLOW = 0;
    private final int REQUEST_CODE_JOIN_IN = 1;
    private void initBroadcast() {
        IntentFilter filter=new IntentFilter(action);
        // Needs the host activity, so the fragment must already be attached when `onCreate` runs.
        getActivity().registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity is created because the share view, the popup and the user key
        // all need `getActivity()`.
        initView();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initView() {
        //分享
        mShare = new CommonShare(getActivity());
        mShare.initShareView();

        mPop = new ShowUserPopWindow(getActivity(), this);
        mPop.initCommunityMore();
        // Read again in `onResume`, so a key that changes while paused is used by later requests.
        user_key = getUserKey();

        // Every scroll-state change, both starting a drag and coming to rest, calls into the
        // adapter's audio handling. Before the first list reply there is no adapter, so nothing
        // happens.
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


    /**
     * 滚动至顶部
     */
    public void scrollTo(boolean isShowTop) {
        if (isShowTop) {
            mRvNews.scrollToPosition(0);
        }
    }


    /**
     * 设置是否允许下拉刷新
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
     * Builds a new `RequestData` for each list fetch, separate from `mRequestData`, which the row
     * actions share. A list reply then never goes through the action requests' object.
     */
    private void requestData() {
        if (init) {
            init = false;
            // The list has its own RequestData, whose callback hands its reply on as tag 0 (and
            // puts back the tag of a laud, follow, join or favorite request still out).
            RequestData request = new RequestData(getActivity(), this);
            request.mCallBack = new RequestData.MyCallBack() {
                @Override
                public void success(String json) {
                    // For example, a laud is out (`tag` 1) when the page arrives. The page is
                    // handled as tag 0, then 1 is put back so the later laud reply still updates
                    // its row.
                    int sent = tag;
                    tag = 0;
                    CommunityFragment.this.success(json);
                    tag = sent;
                }

                @Override
                public void failure(String json) {
                    int sent = tag;
                    tag = 0;
                    CommunityFragment.this.failure(json);
                    tag = sent;
                }
            };
            request.setFlag(false, true);
            request.setParameter(true);
            request.setBasicUrl("https://api.agrihub.example/");
            request.setCode(false);
            Map<String, Object> map = new HashMap<>();
            map.put("user_key", user_key);
            if (type.equals("3")) {
                map.put("origin", 10);
            }
            map.put("platform", 100);
            // The first page and a refresh send no page number; only load-more sends "p".
            if (isMore) {
                map.put("p", page);
            }
            // "0", "1", "2" and "3" each post to their own path. "4" and any other value post to
            // the Q&A paginator.
            if (type.equals("0")) {
                request.postData("shequ/index/circle", map);
            } else if (type.equals("1")) {
                request.postData("shequ/index/follow", map);
            } else if (type.equals("2")) {
                request.postData("shequ/index/paginator", map);
            } else if (type.equals("3")) {
                request.postData("zhiliao/index/paginator", map);
            } else {
                request.postData("shequ/qa/paginator", map);
            }
        }
    }

    /**
     * Called only from `success`, and only when the reply held a non-null list. It lays out the
     * first page, sets the loading state, merges the items into the adapter, and rebinds the row
     * click listener.
     */
    private void initListData() {
        // Header and pagination setup happen only for a first page or a refresh. Circle and user
        // lists switch off both load-more and pull-down, and the header row is shown only for
        // them.
        if (!isMore) {
            if (data_type.equals("circle") || data_type.equals("user")) {
                mRefreshLayout.setIsShowLoadingMoreView(false);
                mRefreshLayout.setPullDownRefreshEnable(false);
                if (data_type.equals("circle")) {
                    tv_introduce.setText("推荐的圈子");
                    tv_all.setVisibility(View.VISIBLE);
                } else {
                    tv_introduce.setText("推荐的用户");
                    tv_all.setVisibility(View.GONE);
                }
                rl_more.setVisibility(View.VISIBLE);
                // Only the circle header opens the full circle screen, with flag 1. A tap on the
                // user header does nothing.
                rl_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (data_type.equals("circle")) {
                            if (mBundle == null) {
                                mBundle = new Bundle();
                            }
                            mBundle.putInt("flag", 1);
                            IntentTools.getInstance().openActivity(CommunityMyCircleAct.class, mBundle, getActivity());
                        }
                    }
                });
            } else {
                rl_more.setVisibility(View.GONE);
            }
        }
        // The layout manager is replaced on every non-load-more reply, so a tab whose `data_type`
        // changes between "topic" and "circle" switches between list and grid on refresh.
        if (!isMore) {
            if (data_type.equals("circle") || data_type.equals("user")) {
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
                mRvNews.setLayoutManager(manager);
            } else {
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                mRvNews.setLayoutManager(manager);
            }
        }
        // The empty state shows only for an initial page with no items; a load-more or refresh
        // reply shows success even when empty. For example, a first fetch returning 0 items leaves
        // the Empty view.
        if (isMore || isRefresh || !(topics.size() == 0)) {
            loadingLayout.setStatus(LoadingLayout.Success);
        } else {
            loadingLayout.setStatus(LoadingLayout.Empty);
        }


        if (isRefresh) {
            mTipView.setVisibility(View.VISIBLE);
            mTipView.show("刷新成功");
            // Runs after the header block, so on a refresh it turns the loading-more view back on
            // even for circle and user lists. Load-more requests for those lists are still refused
            // in `onBGARefreshLayoutBeginLoadingMore`.
            mRefreshLayout.setIsShowLoadingMoreView(true);
            // A refresh has already nulled the adapter, so an empty refresh reply falls through to
            // the Empty view here.
            if (topics.size() == 0) {
                if (adapter == null || adapter.getmList() == null || adapter.getmList().size() == 0) {
                    loadingLayout.setStatus(LoadingLayout.Empty);
                }
            }
        }
        if (isMore) {
            if (topics == null || topics.size() == 0) {
                ShowMessage.showToast(getActivity(), "已加载全部数据");
            }
        }
        // An empty page leaves the adapter and its rows untouched.
        if (!(topics == null || topics.size() == 0)) {
            // The adapter is null on the first load and after every pull-down refresh, so a
            // refresh reply builds a new adapter holding just the first page. Otherwise load-more
            // appends through `setModeData`. The handler passed in is how row buttons reach
            // `mHandler`.
            if (adapter == null) {
                adapter = new CommunityListAdapter(getActivity(), topics, Integer.valueOf(type), mHandler, data_type, 0);
                mRvNews.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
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
            // Rebound on every reply; the row is looked up in the adapter's current list at tap
            // time, not in `topics`.
            adapter.setOnItemClick(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    String id = adapter.getmList().get(postion).getId();
                    // User rows open the user's circle page (flag 2) only when the row has a
                    // non-empty user key. Circle rows open the circle (flag 0). `mBundle` is kept
                    // across taps, so keys put in by earlier taps stay in it.
                    if (data_type.equals("user")) {
                        String uk = adapter.getmList().get(postion).getUser_key();
                        if (!(uk == null || "".equals(uk))) {
                            if (mBundle == null) {
                                mBundle = new Bundle();
                            }
                            mBundle.putString("id", id);
                            mBundle.putInt("flag", 2);
                            mBundle.putString("uk", uk);
                            IntentTools.getInstance().openActivity(CommunityMyCircleDetailsAct.class, mBundle, getActivity());
                        }
                    } else if (data_type.equals("circle")) {
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        mBundle.putString("id", id);
                        mBundle.putInt("flag", 0);
                        IntentTools.getInstance().openActivity(CommunityMyCircleDetailsAct.class, mBundle, getActivity());
                    } else {
                        if (mIntent == null) {
                            mIntent = new Intent();
                        }
                        mIntent.putExtra("id", id);
                        // Same type-to-extra mapping as the report screen: "3" maps to "15" and
                        // the box details screen, "0"/"1"/"2" map to "10", and anything else maps
                        // to "20".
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
                }
            });
        }
    }

    /**
     * The body depends on `type`. "4" sends origin 10303 with `origin_id`, "3" sends the id as
     * `news_id` on its own path, and others send origin 10301. `origin_id` must already hold the
     * row id from `mHandler` case 1.
     */
    private void postLaudData() {
        tag = 1;
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), this);
        }
        mRequestData.setBasicUrl("https://api.agrihub.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        String url = "";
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
     * `user_id` is set beforehand, by `mHandler` case 2 or by a follow result in
     * `onActivityResult`.
     */
    private void postFollowData() {
        tag = 2;
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), this);
        }
        mRequestData.setBasicUrl("https://api.agrihub.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        map.put("user_id", user_id);
        mRequestData.postData("shequ/u/follow", map);
    }

    /**
     * Public, but it relies on `id` and `position` being set first; the reply marks the row at
     * `position`.
     */
    public void postCircleData() {
        tag = 3;
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), this);
        }
        mRequestData.setBasicUrl("https://api.agrihub.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        map.put("id", id);
        mRequestData.postData("shequ/circle/join", map);
    }

    /**
     * Shows a blocking loading dialog, which `success` or `failure` dismiss when `tag` is still 4.
     * The `id` parameter shadows the field, so the circle id is untouched.
     */
    private void postSaveData(String id) {
        showPostLoading(getActivity());
        tag = 4;
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), this);
        }
        mRequestData.setCode(false);
        mRequestData.setBasicUrl("https://api.agrihub.example/");
        mRequestData.setFlag(false, true);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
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
     * Every reply, whatever its tag, ends both loading indicators and hides the bottom loading bar
     * before dispatching.
     */
    @Override
    public void success(String json) {
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();
        ll_bottom.setVisibility(View.GONE);
        // tag names the request that a reply answers: 0 list (set by the list's own callback), 1
        // laud, 2 follow, 3 join circle, 4 favorite (the last one sent through the shared
        // RequestData).
        if (tag == 1) {
            try {
                JSONObject jobj = new JSONObject(json);
                String flag = jobj.getString("switch");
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
                JSONObject jobj = new JSONObject(json);
                String flag = jobj.getString("switch");
                // Every row whose author id equals `user_id` is updated, so following one author
                // flips the flag on all of that author's posts on screen.
                List<CommunityContentBean> list = adapter.getmList();
                if (list != null) {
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
                JSONObject jobj = new JSONObject(json);
                String flag = jobj.getString("switch");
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
            // Stores the new flag and the row's favorite state, then closes the popup. No
            // `notifyDataSetChanged` is issued for this change.
            dismissPostLoading();
            try {
                JSONObject jobj = new JSONObject(json);
                String flag = jobj.getString("switch");
                favorite = flag;
                adapter.getmList().get(position).setFavorite(flag);
                if (flag.equals("Y")) {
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
            // A list page. Types "0" and "1" take the list named by the reply's `data_type`
            // (topics, otherwise circles or users). Types "2", "3" and others take topics, news
            // items or Q&A entries, and leave `data_type` unchanged. An unparsable reply or a null
            // list changes nothing beyond the indicators already ended above.
            CommunityListResult bean = FastJsonTools.getBean(json, CommunityListResult.class);
            if (bean != null) {
                if (type.equals("0")) {
                    data_type = bean.getData_type();
                    if (data_type.equals("topic")) {
                        topics = bean.getTopics();
                    } else {
                        topics = bean.getCircles();
                    }
                } else if (type.equals("1")) {
                    data_type = bean.getData_type();
                    if (data_type.equals("topic")) {
                        topics = bean.getTopics();
                    } else {
                        topics = bean.getUsers();
                    }
                } else if (type.equals("2")) {
                    topics = bean.getTopics();
                } else if (type.equals("3")) {
                    topics = bean.getNewses();
                } else {
                    topics = bean.getQas();
                }
                if (!(topics == null)) {
                    initListData();
                }
            }
        }
    }

    @Override
    public void failure(String json) {
        // Favorite is the only request that opened a blocking dialog, so only its failure closes
        // one.
        if (tag == 4) {
            dismissPostLoading();
        }

        ll_bottom.setVisibility(View.GONE);
        int code = 0;
        // When the body parses, the server's message is shown and its status kept in `code`;
        // otherwise `code` stays 0.
        ResultBean bean = FastJsonTools.getBean(json, ResultBean.class);
        if (bean != null) {
            String message = bean.getMessage();
            code = bean.getStatus();
            ShowMessage.showToast(getActivity(), message);
        }
        if (tag == 1) {
            if (code == 1000001) {
                ShowMessage.showToast(getActivity(), "网速不给力");
            }
        } else if (tag == 0) {
            // A failed load-more gives back the page number (see `page`). A failed first load with
            // status 1000001 shows the no-network view. Its reload resets paging and `init`, then
            // fetches the first page again.
            if (isMore) {
                page--;
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
            } else {
                mRefreshLayout.endRefreshing();
                if (code == 1000001) {
                    loadingLayout.setStatus(LoadingLayout.No_Network);
                    loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
                        @Override
                        public void onReload(View v) {
                            isMore = false;
                            isRefresh = false;
                            page = 1;
                            init = true;
                            requestData();
                        }
                    });
                }
            }
        }
    }

    /**
     * Load-more is refused when the last page was empty or had fewer than 5 items, or when the
     * list is a circle or user grid. The indicator is then ended after 1000 ms. For example, a
     * last page of 4 items sends no request. Otherwise the next page is requested with the bottom
     * bar shown.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (topics == null || topics.size() == 0 || topics.size() < 5 || data_type.equals("circle") || data_type.equals("user")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.endLoadingMore();
                }
            }, 1000);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            init = true;
            isRefresh = false;
            isMore = true;
            page++;
            requestData();
        }
        return true;
    }

    /**
     * Nulling the adapter makes the reply build a fresh one holding page 1, instead of merging
     * into the old rows.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        init = true;
        isMore = false;
        isRefresh = true;
        page = 1;
        adapter = null;
        requestData();
    }


    /**
     * Starts the refresh through the layout itself, so the refresh indicator shows while the list
     * reloads.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mRefreshLayout.beginRefreshing();
        }
    };

    /**
     * Popup choices for the row at `position`: 0 chat, 1 share, 2 favorite, anything else report.
     * For chat, a friend ("Y") opens chat unless they are on the blacklist (compared in lower
     * case) or are the current user. A non-friend goes to the verification screen unless it is the
     * current user.
     */
    @Override
    public void orderClick(int index) {
        if (index == 0) {
            String im_username = adapter.getmList().get(position).getIm_username();
            if (friend.equals("Y")) {
                if (EMContactManager.getInstance().getBlackListUsernames().contains(im_username.toLowerCase())) {
                    CustomDialogs.failDialog(getActivity(), "提示", "该好友位于您的黑名单中,移出黑名单后才可通话");
                } else {
                    String username = ExitApplication.getInstance().getUserName();
                    if (username.equals(im_username)) {
                        CustomDialogs.failDialog(getActivity(), "提示", "不能跟自己聊天");
                    } else {
                        Constant.isImPush = false;
                        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", im_username));
                    }
                }
            } else {
                String username = ExitApplication.getInstance().getUserName();
                if (username.equals(im_username)) {
                    CustomDialogs.failDialog(getActivity(), "提示", "不能跟自己聊天");
                } else {
                    IntentTools.getInstance().startAimActivity(ImVerificationActivity.class, im_username, getActivity());
                }
            }
        } else if (index == 1) {
            String title = adapter.getmList().get(position).getTitle();
            String content = adapter.getmList().get(position).getSummary();
            String thumb = adapter.getmList().get(position).getAvatar();
            // The shared link is the base URL plus "view/" and the row id.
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
     * Fetches when the tab becomes visible. Before `onCreateView` runs, `init` is still false, so
     * this does nothing then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            requestData();
        }
    }

    /**
     * Covers a tab that is already visible when it resumes; the `init` gate stops a second fetch
     * if `setUserVisibleHint` already sent one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            requestData();
        }
        user_key = getUserKey();
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();
    }

    /**
     * Undoes the registration made in `onCreate`, frees the adapter's audio, and releases every
     * video player, ignoring any exception from the release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
        if (adapter != null) {
            adapter.audioDestroy();
        }
        try { JCVideoPlayer.releaseAllVideos(); } catch (Exception e) { }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.audioPause();
        }
    }

    /**
     * Acts only on `RESULT_OK` with data. A join result without "position" defaults to row 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (Activity.RESULT_OK == resultCode) {
                switch (requestCode) {
                    case REQUEST_CODE_FOLLOW:
                        user_id = data.getStringExtra("id");
                        postFollowData();
                        break;
                    case REQUEST_CODE_JOIN_IN:
                        position = data.getIntExtra("position", 0);
                        id = data.getStringExtra("id");
                        postCircleData();
                        break;
                }
            }
        }
    }

    /**
     * 列表项操作：更多、点赞、关注、加入圈子
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adapter == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    isLogin = isLogin();
                    if (!isLogin) {
                        CustomDialogs.noLogion(getActivity(), "提示", "您还未登录，无法使用该功能");
                    } else {
                        position = msg.arg1;
                        friend = adapter.getmList().get(position).getFriend();
                        String user_ids = adapter.getmList().get(position).getUser_id();
                        favorite = adapter.getmList().get(position).getFavorite();
                        int myId = getUserId();
                        // The menu shows the owner's options only when the logged-in id is
                        // non-zero and equals the row author's id as a string. For example, id 0
                        // is never treated as the author.
                        if (myId != 0 && (myId + "").equals(user_ids)) {
                            mPop.showCommunityMore(friend, true, favorite);
                        } else {
                            mPop.showCommunityMore(friend, false, favorite);
                        }
                    }
                    break;
                case 1:
                    isLogin = isLogin();
                    if (!isLogin) {
                        CustomDialogs.noLogion(getActivity(), "提示", "您还未登录，无法使用该功能");
                    } else {
                        laudPosition = msg.arg1;
                        origin_id = adapter.getmList().get(laudPosition).getId();
                        postLaudData();
                    }
                    break;
                case 2:
                    isLogin = isLogin();
                    // The user id comes in `msg.obj`, not `arg1`, and it is stored even when login
                    // fails.
                    user_id = (String) msg.obj;
                    if (!isLogin) {
                        CustomDialogs.noLogion(getActivity(), "提示", "您还未登录，无法使用该功能");
                    } else {
                        postFollowData();
                    }
                    break;
                case 3:
                    position = msg.arg1;
                    id = adapter.getmList().get(position).getId();
                    if (!isLogin()) {
                        CustomDialogs.noLogion(getActivity(), "提示", "您还未登录，无法使用该功能");
                    } else {
                        postCircleData();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
