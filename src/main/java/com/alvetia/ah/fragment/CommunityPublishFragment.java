/*
 * Shows a paged list of published entries for one of three feeds chosen by the "type" argument,
 * and lets the user like, delete, report or start a chat from an entry. requestData posts to one
 * of three paginator endpoints, and RequestData answers through success or failure. Those two
 * methods read the shared tag field (0 list page, 1 like, 2 delete) to know which reply they are
 * handling. Paging state lives in page, isMore and isRefresh, while init gates requestData so that
 * one list load is sent each time it is armed. The adapter sends like and delete requests back
 * through mHandler, and a delete is posted only after the confirm dialog calls sure.
 */
package com.alvetia.ah.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alvetia.ah.adapter.CommunityPublishAdapter;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityListResult;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityPublishFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener, RequestData.MyCallBack, ShowUserPopWindow.OrderOnClickListener ,CustomDialogs.MyDialog{

    @Bind(R.id.id_stickynavlayout_innerscrollview)
    PullLoadMoreRecyclerView view_recycler;
    // 占位符
    @Bind(R.id.ll_error)
    LinearLayout ll_error;
    // 图标
    @Bind(R.id.iv_notice)
    ImageView iv_notice;

    // 文字
    @Bind(R.id.tv_notice)
    TextView tv_notice;
    // 按钮
    @Bind(R.id.btn_notice)
    Button btn_notice;

    /**
     * Cached across view re-creations, so onCreateView inflates the layout only once and later
     * just rebinds it.
     */
    private View mView = null;
    private CommunityPublishAdapter mAdapter = null;

    /**
     * 区分请求接口：10 社区，15 知料，其余为问答
     */
    private String type = "";
    /**
     * Read from getUserKey in initView and read again on every onResume; sent with each request.
     */
    private String user_key = "";
    private RequestData mRequestData = null;
    /**
     * Holds only the entries parsed from the latest list reply; rows on screen are read back
     * through the adapter's getmList.
     */
    private List<CommunityContentBean> topics = null;
    // 标记上拉刷新
    private boolean isMore = false;
    private boolean isRefresh = false;
    /**
     * One-based page number: onLoadMore advances it, refresh and retry reset it to 1, and a failed
     * load-more rolls it back.
     */
    private int page = 1;
    /**
     * Armed by onCreateView, refreshData, onLoadMore and the retry button; requestData consumes
     * it, so visibility and resume events alone don't resend a load.
     */
    private boolean init;
    private ShowUserPopWindow mPop = null;
    private String order = "null";
    private int position = 0;
    private String friend = "N";
    private String origin = "10301";
    private String origin_id = "";
    /**
     * Which request the next success or failure reply belongs to: 0 list page, 1 like, 2 delete;
     * each request method sets it just before posting.
     */
    private int tag = 0;
    private int laudPosition = 0;
    private Bundle mBundle = null;
    private String topic_id = "";
    /**
     * Row index of the entry chosen for deletion; success removes that row, and a later refresh
     * scrolls back to it.
     */
    private int follow_position = 0;
    private int my_user_id = 0 ;
    private Intent mIntent = null;
    private PreferenceService mService = null;
    /**
     * The bundle must carry a "type" string, because onCreate reads it and every request uses it
     * to choose its endpoint and parameters.
     */
    public static CommunityPublishFragment getInstance(Bundle bundle) {
        CommunityPublishFragment mFragment = new CommunityPublishFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        type = bundle.getString("type");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view creation arms a list load, which the next setUserVisibleHint(true) or visible
        // onResume then sends.
        init = true;
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_community_publish, container, false);
            ButterKnife.bind(this, mView);
        } else {
            ButterKnife.bind(this, mView);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();

    }

    /**
     * Sets up the popup menu, the list widget and the stored user id; called from
     * onActivityCreated, after the views are bound.
     */
    private void initView() {
        mPop = new ShowUserPopWindow(getActivity(), this);
        mPop.initCommunityMore();
        user_key = getUserKey();
        // The spinner stays on until the first list reply, where success turns it off and disables
        // pull-to-refresh.
        view_recycler.setRefreshing(true);
        view_recycler.setPullRefreshEnable(true);
        view_recycler.setFooterViewBackgroundColor(com.example.library_tt.R.color.transparent);
        view_recycler.setLinearLayout();
        view_recycler.setOnPullLoadMoreListener(this);
        view_recycler.setEmptyView(LayoutInflater.from(getActivity()).inflate(com.example.library_tt.R.layout.empty_layout, null));
        mService = new PreferenceService(getActivity());
        mService.open("isLogin");
        // Read from the "isLogin" preference store with a default of 0; only the type "10" list
        // request sends it.
        my_user_id = mService.getInt(Constant.USER_ID,0);
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Sends a list request only when init is armed, and disarms it at once, so repeated
        // triggers post one request until something arms it again.
        if (init) {
            init = false;
            tag = 0;
            if (null == mRequestData) {
                mRequestData = new RequestData(getActivity(), this);
            }
            // Each mode passes a different setFlag pair: (false, true) for load-more, (true,
            // false) for refresh, (false, false) for the first load.
            if (isMore) {
                mRequestData.setFlag(false, true);
            } else if (isRefresh) {
                mRequestData.setFlag(true, false);
            } else {
                mRequestData.setFlag(false, false);
            }
            mRequestData.setParameter(true);
            mRequestData.setBasicUrl("https://api.farm-platform.example/");
            mRequestData.setCode(false);
            String url = "";
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("user_key", user_key);
            map.put("p", page);
            // The type chooses endpoint and parameters. For example, type "15" on page 2 posts
            // user_key, p=2, my_user=Y, origin=10 and platform=100 to the zhiliao paginator. Any
            // type other than "10" or "15" goes to the Q&A paginator.
            if (type.equals("10")) {
                if (!type.equals("")) {
                    map.put("type", type);
                }
                map.put("user_id",my_user_id);
                url = "shequ/index/paginator";
            } else if (type.equals("15")) {
                map.put("my_user", "Y");
                map.put("origin", 10);
                map.put("platform", 100);
                url = "zhiliao/index/paginator";
            } else {
                map.put("user", "Y");
                map.put("platform", 100);
                url = "shequ/qa/paginator";
            }
            mRequestData.postData(url, map);
        }
    }

    /**
     * 初始化数据
     */

    private void initListData() {
        // Callers pass a non-null topics. An empty first load shows the placeholder with its
        // button hidden; every other case hides the placeholder.
        if (!isMore && !isRefresh && topics.size() == 0) {
            ll_error.setVisibility(View.VISIBLE);
            iv_notice.setBackgroundResource(R.drawable.pig);
            btn_notice.setVisibility(View.GONE);
        } else {
            ll_error.setVisibility(View.GONE);
        }
        // An empty load-more page ends paging by turning off setHasMore.
        if (isMore && (topics == null || topics.size() == 0)) {
            ShowMessage.showToast(getActivity(), "已加载全部数据");
            view_recycler.setHasMore(false);
        }

        if (topics != null && topics.size() != 0) {
            // The first non-empty page creates the adapter. Later pages go to setModeData on
            // load-more or to setNotifyData on refresh. An empty page leaves the adapter as it is.
            if (mAdapter == null) {
                mAdapter = new CommunityPublishAdapter(getActivity(), topics, mHandler, 0);
                mAdapter.setType(type);
                view_recycler.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            } else {
                if (isMore) {
                    mAdapter.setModeData(topics);
                    mAdapter.setType(type);
                    mAdapter.notifyDataSetChanged();
                }
                if (isRefresh) {
                    mAdapter.setNotifyData(topics);
                    mAdapter.setType(type);
                    mAdapter.notifyDataSetChanged();
                    // After a refresh the list scrolls to follow_position, which is 0 unless a row
                    // was deleted earlier.
                    view_recycler.getRecyclerView().scrollToPosition(follow_position);
                }

            }
        }
        if (mAdapter != null) {
            // The listener is set again on every call, and it reads the row's id from the
            // adapter's list at click time.
            mAdapter.setOnItemClick(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    String id = mAdapter.getmList().get(postion).getId();
                    if (mIntent == null){
                        mIntent = new Intent();
                    }
                    mIntent.putExtra("id",id);
                    mIntent.putExtra("flag",0);
                    // Type "15" opens the box details screen without a type extra; every other
                    // type passes its type along to the details screen.
                    if (type.equals("15")) {
                        mIntent.setClass(getActivity(),CommunityBox_DetailsAct.class);
                    } else {
                        mIntent.putExtra("type",type);
                        mIntent.setClass(getActivity(),CommunityDetailsAct.class);
                    }
                    startActivity(mIntent);
                }
            });
        }
    }

    /**
     * Receives adapter events: what 1 likes the row at arg1, and what 2 asks to confirm deleting
     * the entry whose id is in obj at row arg1. A confirmed delete reaches postDelData through
     * sure.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // 点赞
                    laudPosition = msg.arg1;
                    // The entry id comes from the adapter's current list at the given row, and
                    // postLaudData reads it from origin_id.
                    origin_id = mAdapter.getmList().get(laudPosition).getId();
                    postLaudData();
                    break;
                case 2:
                    // 删除
                    topic_id = (String) msg.obj;
                    follow_position = msg.arg1;
                    CustomDialogs.showNoticeDialog("确定要删除吗？","删除","取消",getActivity(),CommunityPublishFragment.this);
                    break;

            }
        }
    };

    //点赞
    private void postLaudData() {
        // Marks the coming reply as a like, so success toggles the count at laudPosition.
        tag = 1;
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), this);
        }
        mRequestData.setBasicUrl("https://api.farm-platform.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_key", user_key);
        String url = "";
        // Types "10" and other Q&A types share one like endpoint and differ only in origin code;
        // type "15" sends news_id to its own endpoint.
        if (type.equals("10")) {
            map.put("origin_id", origin_id);
            map.put("origin", "10301"); // 社区类型
            url = "shequ/view/laud";
        } else if (type.equals("15")) {
            map.put("news_id", origin_id);
            url = "zhiliao/view/laud";
        } else {
            map.put("origin", "10303"); // 问答点赞
            map.put("origin_id", origin_id);
            url = "shequ/view/laud";
        }
        mRequestData.postData(url, map);
    }

    // 我的发布删除话题

    private void postDelData() {
        // Marks the coming reply as a delete, so success removes the row at follow_position.
        tag = 2;
        if (null == mRequestData) {
            mRequestData = new RequestData(getActivity(), this);
        }
        mRequestData.setBasicUrl("https://api.farm-platform.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_key", user_key);
        String url = "";
        // Only type "10" sends the entry as topic_id; the other two types send it as id to their
        // own delete endpoints.
        if (type.equals("10")) {
            map.put("topic_id", topic_id);
            url = "shequ/my/delete";
        } else if (type.equals("15")) {
            map.put("id", topic_id);
            url = "zhiliao/view/delete";
        } else {
            map.put("id", topic_id);
            url = "shequ/qa/delete";
        }
        mRequestData.postData(url, map);
    }

    /**
     * 成功
     *
     * @param json
     */
    @Override
    public void success(String json) {
        // Dispatches on tag, which the last request method set, to treat the reply as a like, a
        // delete or a list page.
        if (tag == 1) {
            // 点赞
            try {
                JSONObject mObject = new JSONObject(json);
                // "switch" equal to Y means the entry is now liked and its count goes up by one;
                // otherwise the count goes down without going below zero. For example, 3 with N
                // becomes 2, and 0 with N stays 0.
                String flag = mObject.getString("switch");
                int number = (mAdapter.getmList().get(laudPosition).getLaud_number());
                if (flag.equals("Y")) {
                    mAdapter.getmList().get(laudPosition).setLaud("Y");
                    mAdapter.getmList().get(laudPosition).setLaud_number(number + 1);
                } else {
                    mAdapter.getmList().get(laudPosition).setLaud("N");
                    if (number >= 1){
                        mAdapter.getmList().get(laudPosition).setLaud_number(number - 1);
                    }

                }
                mAdapter.setType(type);
                mAdapter.setNotifyData(mAdapter.getmList());
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
            }
            // After a like, a "com.broadcast.refresh" broadcast goes out so that registered
            // receivers can reload.
            Intent intent = new Intent("com.broadcast.refresh");
            getActivity().sendBroadcast(intent);
        } else if (tag == 2) {
            ShowMessage.showToast(getActivity(), "删除成功");
            // Removes the confirmed row from the adapter's list and redraws the list from that
            // same list.
            mAdapter.getmList().remove(follow_position);
            mAdapter.setType(type);
            mAdapter.setNotifyData(mAdapter.getmList());
            mAdapter.notifyDataSetChanged();
            Intent intent = new Intent("com.broadcast.refresh");
            getActivity().sendBroadcast(intent);
        } else {
            // A list reply ends the loading indicators and turns pull-to-refresh off; a reply that
            // doesn't parse, or that has no list, changes nothing else.
            ll_error.setVisibility(View.GONE);
            view_recycler.setPullLoadMoreCompleted();
            view_recycler.setRefreshing(false);
            view_recycler.setPullRefreshEnable(false);
            CommunityListResult bean = FastJsonTools.getBean(json, CommunityListResult.class);
            if (bean != null) {
                // The list field to read depends on type: topics for "10", newses for "15", qas
                // for all others.
                if (type.equals("10")) {
                    topics = bean.getTopics();
                } else if (type.equals("15")) {
                    topics = bean.getNewses();
                } else {
                    topics = bean.getQas();
                }
                if (topics != null) {
                    initListData();
                }
            }
        }

    }

    /**
     * 设置排序规则
     *
     * @param group_id
     */
    public void refreshData(int group_id) {
        // Sets order from the menu group, then reloads page 1 as a refresh; a group id outside 0
        // to 2 keeps the previous order.
        switch (group_id) {
            case 0:
                order = "null";
                break;
            case 1:
                order = "";
                break;
            case 2:
                order = "reply_number";
                break;
        }
        isMore = false;
        isRefresh = true;
        page = 1;   // a refresh replaces the list, so it starts again from page one
        init = true;
        requestData();
    }

    @Override
    public void failure(String json) {
        String message = "";
        int code = 0;
        // An unparseable reply leaves code at 0 and message empty, so only the paths that ignore
        // the code react to it.
        ResultBean result = FastJsonTools.getBean(json, ResultBean.class);
        if (result != null) {
            message = result.getMsg();
            code = result.getStatus();
        }
        // A failed like shows a toast only for status 1000001; a failed delete (tag 2) shows
        // nothing.
        if (tag == 1) {
            if (code == 1000001) {
                ShowMessage.showToast(getActivity(), "网速不给力");
            }
        } else {
            // A failed load-more steps page back so the next onLoadMore asks for the same page
            // again. For example, if page 3 fails, page returns to 2 and the next attempt requests
            // 3.
            if (tag == 0 && isMore) {
                page -= 1;
                view_recycler.setPullLoadMoreCompleted();
            }
            if (tag == 0) {
                if (isMore) {
                    ShowMessage.showToast(getActivity(), message);
                } else {
                    // A failed first load or refresh with status 1000001 shows the network
                    // placeholder. Its retry button clears both modes, resets page to 1 and arms
                    // init before reloading.
                    if (code == 1000001) {
                        ll_error.setVisibility(View.VISIBLE);
                        iv_notice.setBackgroundResource(R.mipmap.pic_xnd_wuwangluo);
                        tv_notice.setText("亲，网络开小差啦~");
                        btn_notice.setVisibility(View.VISIBLE);
                        btn_notice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
    }

    @Override
    public void onLoadMore() {
        // Arms init and switches to load-more mode before advancing page, so requestData sets the
        // load-more flags and asks for the next page.
        init = true;
        isMore = true;
        isRefresh = false;
        page++;
        requestData();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 聊天、举报
     *
     * @param order
     */
    @Override
    public void orderClick(int order) {
        // Order 0 starts a chat, orders 1 and 2 do nothing, and any other value opens the report
        // screen for the entry at position.
        if (order == 0) {
            // 聊天
            String im_username = mAdapter.getmList().get(position).getIm_username();
            //判断是否拉黑
            if (friend.equals("Y")) {
                // When friend is "Y", the lower-cased chat name is checked against the blacklist
                // first and then against the user's own name. Otherwise only the self check runs
                // before the verification screen opens.
                if (EMContactManager.getInstance().getBlackListUsernames().contains(im_username.toLowerCase())) {
                    CustomDialogs.failDialog(getActivity(), "提示", "该好友位于您的黑名单中,移出黑名单后才可通话");
                } else {
                    if (ExitApplication.getInstance().getUserName().equals(im_username)) {
                        CustomDialogs.failDialog(getActivity(), "提示", "不能跟自己聊天");
                    } else {
                        Constant.isImPush = false;
                        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", im_username));
                    }
                }
            } else {
                if (ExitApplication.getInstance().getUserName().equals(im_username)) {
                    CustomDialogs.failDialog(getActivity(), "提示", "不能跟自己聊天");
                } else {
                    IntentTools.getInstance().startAimActivity(ImVerificationActivity.class, im_username, getActivity());
                }
            }
        } else if (order != 1 && order != 2) {
            // 举报
            String origin_id = mAdapter.getmList().get(position).getId();
            String name = mAdapter.getmList().get(position).getNickname();
            // One bundle is reused, and its three keys are overwritten on each report.
            if (null == mBundle) {
                mBundle = new Bundle();
            }
            mBundle.putString("origin_id", origin_id);
            mBundle.putString("nickname", name);
            mBundle.putString("type", type);
            IntentTools.getInstance().openActivity(CommunityReportAct.class, mBundle, getActivity());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible only calls requestData, which sends nothing unless init is armed.
        if (isVisibleToUser) {
            requestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume while visible also tries a load, and the same init gate applies.
        if (getUserVisibleHint()) {
            requestData();
        }
        user_key = getUserKey();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void sure() {
        // 删除 提示 确定删除

        postDelData();
    }

    @Override
    public void cancel() {
        // 取消
    }
}
