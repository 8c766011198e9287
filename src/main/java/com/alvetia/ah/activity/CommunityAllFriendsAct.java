/*
 * Shows the members of one community circle together with the signed-in user's own level, ranking
 * title and point total. The circle id comes from the launching intent; requestData posts it with
 * the user key, and the RequestData callbacks success and failure parse the JSON reply and update
 * the header and list. Three load modes share the isMore and isRefresh flags and the page counter:
 * initial or retry load, pull-to-refresh and load-more. onLoadMore, onRefresh and wifiErrorClick
 * set these before calling requestData, because the callbacks read them to decide what to redraw.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.CommunityAllFriendsAdapter;
import com.alvetia.ah.bean.CommunityAllFriendsBean;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityUserBean;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.custom.CircleImageView;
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
 * 描述：全部圈友
 */
public class CommunityAllFriendsAct extends BaseAct implements PullLoadMoreRecyclerView.PullLoadMoreListener, RequestData.MyCallBack, BaseAct.WifiErrorClick {
    @Bind(R.id.view_recycler)
    PullLoadMoreRecyclerView view_recycler;
    @Bind(R.id.ll_no_data)
    RelativeLayout ll_no_data;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_level)
    TextView tv_level;
    @Bind(R.id.tv_class)
    TextView tv_class;
    @Bind(R.id.tv_jy_number)
    TextView tv_jy_number;
    @Bind(R.id.iv_photo)
    CircleImageView iv_photo;
    private CommunityAllFriendsAdapter mAdapter = null;
    private String id = "";
    private Bundle mBundle = null;
    private RequestData mRequestData = null;
    private boolean isMore = false;//上啦加载更多
    private int page = 1;//分页加载
    private List<CommunityContentBean> mList = null;//圈友数据
    private CommunityAllFriendsBean mResult = null;
    private boolean isRefresh = false;//下拉刷新
    private String user_key = "";//用户登录的唯一标识
    private PreferenceService mService = null;//缓存
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_all_friends);
        ButterKnife.bind(this);
        initHeaderView("全部圈友");
        initLoaMoreRecycler(view_recycler, false, true);
        initWidget();
        initWifiErrorView(this, ll_no_data);
        requestData();
    }

    @Override
    public void initWidget() {
        try {
            mBundle = getIntent().getExtras();
            // getExtras returns null when the intent carries no extras, so the catch leaves id as
            // the empty string in that case.
            id = mBundle.getString("id");
        } catch (NullPointerException e) {

        }
        view_recycler.setOnPullLoadMoreListener(this);
        user_key=getUserKey();
        //拿到用户头像
        mService = new PreferenceService(this);
        // The avatar URL is read from the preference file opened under the name isLogin; an absent
        // entry yields an empty URL.
        mService.open("isLogin");
        String url = mService.getString(Constant.PHOTPURL, "");
        Glide.with(this).load(url).into(iv_photo);
    }

    private void requestData() {
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        // The first setFlag pair is used for the initial or retry load, the second for refresh and
        // load-more.
        if (!isMore && !isRefresh) {
            mRequestData.setFlag(true, false);
        } else {
            mRequestData.setFlag(false, true);
        }
        mRequestData.setBasicUrl("https://api.agri-portal.example/");
        mRequestData.setParameter(true);
        mRequestData.setCode(false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("circle_id", id);
        //1.分页加载
        if (isMore) {
            // The page is sent only for load-more; initial load and refresh omit it. Example: two
            // onLoadMore calls after the first page send p=2 then p=3.
            map.put("p", page);
        }
        //2.如果已登录，传递用户登录的唯一标志
        map.put("user_key",user_key);
        mRequestData.postData("shequ/circle/user", map);
    }
    private void initListData(){
        // The empty placeholder is decided only for a non-paging load; an empty load-more or
        // refresh reply leaves it as it is.
        if (!isMore && !isRefresh) {
            if (mList != null && mList.size() != 0) {
                ll_no_data.setVisibility(View.GONE);
            } else {
                initDataEmptyData(ll_no_data);
            }
        }
        // The first reply creates the adapter; later replies hand the new data to setModeData for
        // load-more or setNotifiData for refresh, then redraw.
        if (mAdapter == null) {
            mAdapter = new CommunityAllFriendsAdapter(this, mList);
            view_recycler.setAdapter(mAdapter);
        } else {
            if (isMore) {
                mAdapter.setModeData(mList);
            }
            if (isRefresh) {
                mAdapter.setNotifiData(mList);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void success(String json) {
        ll_no_data.setVisibility(View.GONE);
        // Marks the pull or load-more gesture finished only in the modes that started one.
        if (isMore || isRefresh) {
            view_recycler.setPullLoadMoreCompleted();
        }
        mResult = FastJsonTools.getBean(json, CommunityAllFriendsBean.class);
        if (mResult != null) {
            if (!isMore && !isRefresh) {
                // The total-count heading is written only on the initial load, so paging and
                // refresh leave it unchanged.
                int number = mResult.getCount();
                tv_number.setText("全部" + number + "圈友");
            }
            mList = mResult.getCircleUsers();
            initListData();
            // Level, title and points are rewritten from every successful reply; a level of 3, for
            // example, shows as LV3.
            CommunityUserBean.CommunityShequBean bean = mResult.getUser().getShequ();
            String level = bean.getLevel();
            String levelName = bean.getRanking();
            String jy_number = bean.getPoint_total();
            tv_class.setText("LV"+level);
            tv_level.setText(levelName);
            tv_jy_number.setText(jy_number);
        }
    }

    @Override
    public void failure(String json) {
        if (isMore||isRefresh){
            view_recycler.setPullLoadMoreCompleted();
        }
        if (isRefresh){
            view_recycler.setRefreshing(false);
        }
        ResultBean bean=FastJsonTools.getBean(json,ResultBean.class);
            // Only status 1000001 is handled: on an initial load it shows the retry view,
            // otherwise it toasts the server message.
            if (bean!=null&&bean.getStatus()==1000001){
                if (!isMore && !isRefresh){
                    initWifiErrorData(ll_no_data);
                }else{
                    String errorMsg=bean.getMsg();
                    ShowMessage.showToast(this,errorMsg);
                }
            }
        // Undoes the increment from onLoadMore: after a failed request for page 3, page is back to
        // 2 and the next load-more asks for 3 again.
        if (isMore){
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
        // Refresh restarts at page 1 so a later load-more asks for page 2.
        page = 1;
        requestData();
    }

    @Override
    public void wifiErrorClick() {
        page = 1;
        isMore = false;
        isRefresh = false;
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the user key on each resume so requests made after returning use its current
        // value.
        user_key=getUserKey();
    }
}
