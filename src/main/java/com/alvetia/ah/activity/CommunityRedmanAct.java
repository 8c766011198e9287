/*
 * Shows last week's popular community users ("上周红人") in a list that opens a user's circle details
 * on click. onCreate inflates the layout and binds views, then initWidget sets user_key and turns
 * off both pull-down refresh and load-more. After that, requestData posts once to shequ/index/hot.
 * The reply comes back through success, which parses a CommunityBean and builds the adapter, or
 * through failure. failure and wifiErrorClick both show an error state with a reload listener that
 * runs requestData again.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetia.ah.adapter.MyRedManAdapter;
import com.alvetia.ah.bean.CommunityBean;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.custom.powerfulrecyclerview.BGANormalRefreshViewHolder;
import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.PowerfulRecyclerView;
import com.alvetia.ah.custom.powerfulrecyclerview.TipView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  上周红人
 */

public class CommunityRedmanAct extends BaseAct implements RequestData.MyCallBack, BaseAct.WifiErrorClick ,  BGARefreshLayout.BGARefreshLayoutDelegate{

    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    @Bind(R.id.rv_news)
    PowerfulRecyclerView mRvNews;
    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    private RequestData mRequestData = null;
    private  String user_key = "";
    private List<CommunityContentBean> mList = null;
    private Bundle mBundle = null;
    private CommunityBean mResult = null;
    private MyRedManAdapter mAdapter = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_redman);
        // Must follow setContentView, since binding searches the inflated layout, and must precede
        // initWidget, which dereferences the bound fields.
        ButterKnife.bind(this);
        initHeaderView("上周红人");
        // Runs before requestData because it fills user_key, which the request map sends.
        initWidget();
        requestData();
    }

    @Override
    public void  initWidget(){
        user_key = getUserKey();
        ll_bottom.setVisibility(View.GONE);
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        // With the loading-more view hidden and pull-down refresh off, the delegate methods below
        // are reached only if the layout triggers them itself.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setPullDownRefreshEnable(false);
    }
    private void requestData(){
        // Created once and reused, so each reload posts through the same RequestData.
        if(mRequestData == null){
            mRequestData = new RequestData(this);
        }
        // Each response path calls successLoading, which ends this loading state.
        showLoading();
        mRequestData.setBasicUrl("http://api.agri-portal.example/");
        mRequestData.setCode(false);
        mRequestData.setFlag(false, true);
        mRequestData.setHasSuccessState(false);
        mRequestData.setParameter(true);
        Map<String ,Object> map = new HashMap<>();
        map.put("user_key",user_key);
        mRequestData.postData("shequ/index/hot", map);
    }
    @Override
    public void success(String json) {
        Log.e("success",""+json.toString());
        successLoading();
        mResult = FastJsonTools.getBean(json , CommunityBean.class);
        // A response that does not parse leaves the screen as it is, with the loading state
        // already cleared.
        if(mResult != null){
            mList = mResult.getCircleUsers();
            // A null or empty user list shows the empty state instead of a list.
            if(mList != null && mList.size() != 0){
                // A new adapter is built on every successful response, including one that follows
                // a reload.
                mAdapter = new MyRedManAdapter(this);
                mAdapter.getCommentlist(mList);
                mRvNews.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                         // The user key is read from the adapter's list at click time, by the
                         // clicked position.
                         String user_keys = mAdapter.getList().get(postion).getUser_key();
                        // One Bundle is reused across clicks; each click overwrites "uk" and
                        // "flag" before opening the details screen.
                        if(mBundle == null){
                            mBundle = new Bundle();
                        }
                        mBundle.putString("uk",user_keys );
                        mBundle.putInt("flag",2);
                        IntentTools.getInstance().openActivity(CommunityMyCircleDetailsAct.class,mBundle,CommunityRedmanAct.this);
                    }
                });
            }else{
                emptyLoading();
            }
        }
    }

    @Override
    public void failure(String json) {
        Log.e("failure",""+json.toString());
        // Clears the loading state first, so errorLoading replaces it rather than stacking on it.
        successLoading();
        errorLoading();
        // The reload listener repeats the same request with the same user_key.
        setOnReloadListener(new OnReloadListener() {
            @Override
            public void reload() {
                requestData();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false here means no extra page is loaded.
        return false;
    }


    @Override
    public void wifiErrorClick() {
        Log.e("failure","====wifiErrorClick");
        // Shows the no-network state; reload then re-posts the request just as failure does.
        noNetWorkLoading();
        setOnReloadListener(new BaseAct.OnReloadListener() {
            @Override
            public void reload() {
                requestData();
            }
        });
    }
}
