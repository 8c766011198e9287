/*
 * Shows a paged list of ratings for the logged-in user. The boolean "flag" argument chooses
 * between ratings the user gave and ratings the user received, and the stored identity chooses the
 * driver or grower endpoint. onActivityCreated reads the login preferences, sets up the list and
 * asks for page 1. When the list reaches its end it calls onLoadMore, which sets isMore, advances
 * page and requests again. RequestData answers through success or failure, which parse the JSON,
 * update the no-data button and the load-more state, and pass the page to initListData for the
 * adapter.
 */
package com.alvetia.ah.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.DdDriverCommentAdapter;
import com.alvetia.ah.bean.DdCommentsContentBean;
import com.alvetia.ah.bean.DdDriverCommentBean;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明: 嘟嘟信息评价
 */
public class DdPersonCommentFragment extends BaseFragment implements SingleLayoutListView.OnLoadMoreListener,
        RequestData.MyCallBack {
    //全局View
    private View mView = null;
    //头布局
    private LinearLayout mTopLinearLayout = null;
    //标志位
    private boolean isMine = true;
    //ListViw
    private SingleLayoutListView mListView = null;
    //Adapter
    private DdDriverCommentAdapter mAdapter = null;
    //是否加载更多
    private boolean isMore = false;
    //页码
    private int page = 1;
    //一页多少
    private int limit = 5;
    //个人信息Id
    private List<Map<String, Object>> mIdList = null;
    //个人Map
    private Map<String, Object> mIdMap = null;
    //本地数据
    private PreferenceService mPreferenceService = null;
    //用户标识
    private String user_key = "";
    //实体类
    private DdDriverCommentBean mResultBean = null;
    //评价内容
    private List<DdCommentsContentBean> mList = null;
    //没有数据
    private ImageButton mNoDataButton = null;
    //标识用户身份中--需要跟后台同步保持一致
    private int identity = 1;
    //url
    private String url = null;
    //封装好的网络请求类
    private RequestData mRequestData = null;

    /**
     * 说明: 获取实例
     */
    public static DdPersonCommentFragment getInstance(Bundle bundle) {
        // Callers must pass a non-null bundle, because onCreate reads its "flag" boolean; a
        // missing key reads as false.
        DdPersonCommentFragment mFragment = new DdPersonCommentFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // true selects the "myrated" endpoints in requestData and false selects "ratedme"; this
        // replaces the field's default of true.
        isMine = this.getArguments().getBoolean("flag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.acitivity_dd_driver_comments, null);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView must run first, because requestData reads the user_key and identity that
        // initView loads.
        super.onActivityCreated(savedInstanceState);
        //初始化View
        initView();
        //请求获取数据
        requestData();
    }

    /**
     * 说明: 初始化View
     */
    private void initView() {
        //获取本地参数
        mPreferenceService = new PreferenceService(getActivity());
        mPreferenceService.open("isLogin");
        // A missing value falls back to 1 (driver); requestData maps only 1 and 2 to an endpoint.
        identity = mPreferenceService.getInt("dd_identity", 1);
        //初始化一些东西
        mTopLinearLayout = (LinearLayout) mView.findViewById(R.id.topLinear);
        mTopLinearLayout.setVisibility(View.GONE);
        mIdList = new ArrayList<>();
        mListView = (SingleLayoutListView) mView.findViewById(R.id.listView);
        mListView.setDivider(null);
        // The list loads more on its own when it reaches the end, and pull-to-refresh is off, so
        // onLoadMore is the only source of later requests.
        mListView.setCanLoadMore(true);
        mListView.setAutoLoadMore(true);
        mListView.setCanRefresh(false);
        mListView.setOnLoadListener(this);
        //获取本地参数
        mPreferenceService = new PreferenceService(getActivity());
        mPreferenceService.open("isLogin");
        // This stays empty for a logged-out user, and requestData then leaves user_key out of the
        // parameters.
        user_key = mPreferenceService.getString(Constant.USERKEY, "");
        //没有数据
        mNoDataButton = (ImageButton) mView.findViewById(R.id.wifiLogo);
    }

    /**
     * 说明: 请求数据
     */
    private void requestData() {
        //网络请求类
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), this);
        }
        //判断是否是上拉加载
        if (!isMore) {
            // The first argument is true for the first request and false for a load-more request.
            mRequestData.setFlag(true, true);
        } else {
            mRequestData.setFlag(false, true);
        }
        //构建求情参数
        Map<String, Object> internal = new HashMap<String, Object>();
        //用户标识符
        if (!"".equals(user_key)) {
            internal.put("user_key", user_key);
        }
        //判断是货主还是车主
        if (identity == 1) {//车主
            if (isMine) {//我的评价
                url = "dudriver/myrated.do";
            }
            if (!isMine) {//他人评价
                url = "dudriver/ratedme.do";
            }
        }
        if (identity == 2) {//货主
            if (isMine) {//我的评价
                url = "dugrower/myrated.do";
            }
            if (!isMine) {//他人评价
                url = "dugrower/ratedme.do";
            }
        }
        // page counts from 1 and limit stays at 5 for every request.
        internal.put("page", page);
        internal.put("limit", limit);
        //请求数据
        mRequestData.getData(url, internal);
    }

    /**
     * 说明: 设置ListView数据
     */
    private void initListData() {
        //加载更多数据
        if (isMore) {
            // On load-more, ids are appended, so mIdList builds up across pages, and the adapter
            // gets the page through setModeData.
            for (int i = 0; i < mList.size(); i++) {
                mIdMap = new HashMap<>();
                mIdMap.put("id", mList.get(i).getId());
                mIdList.add(mIdMap);
            }
            if (mAdapter == null) {
                mAdapter = new DdDriverCommentAdapter(getActivity(), mList, true);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.setModeData(mList);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            //判断一下加载完毕
            if (mList.size() < limit) {
                mListView.setCanLoadMore(false);
            } else {
                mListView.setCanLoadMore(true);
            }
            //最新数据
            if (mIdList != null) {
                // Cleared so that after a first-page response it holds only that page's ids.
                mIdList.clear();
            }
            for (int i = 0; i < mList.size(); i++) {
                mIdMap = new HashMap<>();
                mIdMap.put("id", mList.get(i).getId());
                mIdList.add(mIdMap);
            }
            if (mAdapter == null) {
                mAdapter = new DdDriverCommentAdapter(getActivity(), mList, isMore);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.setNotifyData(mList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // isMore is set before the request, so the response is handled as an appended page.
        isMore = true;
        page++;
        requestData();
    }

    @Override
    public void success(String result) {
        //结束加载更多
        if (isMore) {
            // Closes the list's load-more state only for paging requests, which are the only ones
            // that opened it.
            mListView.onLoadMoreComplete();
        }
        // If parsing yields null, nothing else below runs for this response.
        mResultBean = FastJsonTools.getBean(result, DdDriverCommentBean.class);
        if (mResultBean != null) {
            mList = mResultBean.getComments();
            // A missing comments array stops further loading. A paging request only shows a toast;
            // a first request shows the no-data image and still renders an empty list so the
            // adapter is created or cleared.
            if (mList == null) {//后台无数据
                //只有当是加载更多的时候提示--防止第一次加载数据失败
                mListView.setCanLoadMore(false);
                if (isMore) {
                    ShowMessage.showToast(getActivity(), "数据加载完毕");
                } else {
                    mList = new ArrayList<>();
                    mNoDataButton.setVisibility(View.VISIBLE);
                    mNoDataButton.setBackgroundResource(R.drawable.nodata);
                    //显示一下列表数据
                    try {
                        initListData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //判断下是否为插入数据加载到最后
                if (mList.size() == 0) {
                    // An empty array is handled like a missing one, but initListData still runs
                    // below.
                    mListView.setCanLoadMore(false);
                    if (isMore) {
                        ShowMessage.showToast(getActivity(), "数据加载完毕");
                    } else {
                        mNoDataButton.setVisibility(View.VISIBLE);
                        mNoDataButton.setBackgroundResource(R.drawable.nodata);
                    }
                } else {
                    // This re-enables loading, but initListData can turn it off again when the
                    // first page is short.
                    mListView.setCanLoadMore(true);
                    mNoDataButton.setVisibility(View.GONE);
                }
                //显示一下列表数据
                try {
                    initListData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void failure(String json) {
        //结束加载更多
        if (isMore) {
            mListView.onLoadMoreComplete();
        }
        mResultBean = FastJsonTools.getBean(json, DdDriverCommentBean.class);
        String msg = mResultBean.getMsg();
        if (isMore) {
            // A failed page is rolled back, so the next onLoadMore asks for it again; for example
            // a failure on page 2 returns page to 1, and the next scroll requests 2.
            page--;
        } else {
            mNoDataButton.setVisibility(View.VISIBLE);
            mNoDataButton.setBackgroundResource(R.drawable.nodata);
        }
        ShowMessage.showToast(getActivity(), msg);
    }
}
