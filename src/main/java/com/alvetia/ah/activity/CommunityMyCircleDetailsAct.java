/*
 * Shows either a circle's details (flag 0 or 1) or a user's home page (flag 2), above a paged list
 * of posts that loads more when pulled up. Every request goes through one shared RequestData. The
 * tag field records which kind of request went out last, and success and failure branch on it when
 * the reply arrives. The adapter reports taps on more, join, follow and like by sending messages
 * to mHandler. The more popup later calls orderClick, which reads the position saved by that
 * earlier message. onCreate must run initWidget before requestData, because initWidget reads the
 * id or uk that the first request sends.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.alvetia.ah.adapter.CommunityMyCircleDetailsAdapter;
import com.alvetia.ah.bean.CommunityCircleDetailBean;
import com.alvetia.ah.bean.CommunityCircleDetailsResult;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityFieldsBean;
import com.alvetia.ah.bean.CommunityIndexBean;
import com.alvetia.ah.bean.CommunityIndexExpertBean;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.custom.HeaderScrollHelper;
import com.alvetia.ah.custom.HeaderViewLinear;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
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
 * 圈子详情
 */

public class CommunityMyCircleDetailsAct extends BaseAct implements PullLoadMoreRecyclerView.PullLoadMoreListener,
        HeaderScrollHelper.ScrollableContainer, RequestData.MyCallBack, BaseAct.WifiErrorClick, ShowUserPopWindow.OrderOnClickListener {
    /**
     * These fields are filled when ButterKnife.bind runs in onCreate, and stay null until then.
     */
    @Bind(R.id.view_recycler)
    PullLoadMoreRecyclerView view_recycler;
    @Bind(R.id.scrollableLayout)
    HeaderViewLinear scrollableLayout;
    @Bind(R.id.titleBar)
    View titleBar;
    @Bind(R.id.bg)
    View titleBar_Bg;
    @Bind(R.id.title)
    TextView titleBar_title;
    @Bind(R.id.back)
    ImageView iv_back;
    @Bind(R.id.ll_error)
    LinearLayout ll_error;//网络请求失败布局

    private CommunityMyCircleDetailsAdapter mAdapter = null;
    /**
     * Requests and the choice of header only test flag == 2 against any other value. The title
     * text treats 0 and 1 the same way.
     */
    private int flag = 0;//判断是圈子0、论坛1、主页2

    private Bundle mBundle = null;
    private Intent mIntent = null;

    /**
     * id is sent only when flag is not 2. uk is sent only on the first home-page load.
     */
    private String id = "";//圈子ID
    private RequestData mRequestData = null;
    private CommunityCircleDetailsResult mResult = null;
    private CommunityCircleDetailBean mDetailsBean = null;//圈子详情
    private List<CommunityContentBean> mList = null;//帖子数据
    private List<CommunityContentBean> mCircleUserList = null;//圈子成员
    private CommunityIndexExpertBean.CommunityIndexExpertContentBean expertContentBean = null;//首席专家

    /**
     * isMore makes the request a next-page load and takes priority over isRefresh. isRefresh is
     * set only after a follow change made from the more menu, and only onLoadMore clears it again.
     */
    private boolean isMore = false;
    private boolean isRefresh = false;
    private ShowUserPopWindow mPop = null;
    /**
     * page is raised before each load-more, lowered again if that load fails, and reset to 1 when
     * the list is reloaded after a follow change.
     */
    private int page = 1;
    private String friend = "";
    /**
     * position is saved in case 0 of mHandler and read later by orderClick, so popup actions apply
     * to the item whose more button was tapped last.
     */
    private int position = 0;//更多栏目点击
    private String uk = "";//用户的唯一标识码

    //详情头部
    private List<CommunityFieldsBean> expertFields = null;//擅长的专业
    /**
     * sheUser is replaced only on a first home-page load. The user_id taken from it is what
     * home-page next-page requests send.
     */
    private CommunityContentBean sheUser = null;//用户详情
    /**
     * hasExpert starts as an empty string, so the equals("Y") checks run even before any response
     * has set it.
     */
    private String hasExpert = "";//是否有首席

    //加入、关注
    private String user_id = "";//用户id
    private String user_key = "";
    private String post_id = "";//关注、加入 的ID
    /**
     * The request methods overwrite tag when they start, and success reads it only when a reply
     * comes back. If a second request starts before the first replies, the first reply is handled
     * as the second kind.
     */
    private int tag = 0;//请求类型：0列表、1加入圈子、2关注、3点赞
    /**
     * arg is 0 for a follow made on the header, and 1 for a follow made from a list item's more
     * menu.
     */
    private int arg = 0;//是否是详情关注（0）还是更多关注(1)
    private int laudPosition = 0;//点赞
    private String origin_id = "";
    /**
     * origin is sent unchanged with every like request as the origin parameter.
     */
    private String origin = "10301";
    private boolean isLogin = false;
    private String favorite = "";//收藏

    /**
     * The adapter is given this Handler in its constructor and sends message codes 0 to 3. Each
     * case first checks login and shows the not-logged-in dialog if that fails.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://更多
                    isLogin = isLogin();
                    if (isLogin) {
                        // The friend and favorite states of the tapped post are saved here so the
                        // popup and orderClick can use them. The own-post check compares the
                        // post's user_id string with the current id. For example, id 42 and
                        // user_id "42" give true. An id of 0 always counts as someone else's post.
                        position = msg.arg1;
                        friend = mAdapter.getmList().get(position).getFriend();
                        String user_id = mAdapter.getmList().get(position).getUser_id();
                        favorite = mAdapter.getmList().get(position).getFavorite();
                        int myId = getUser_Id();
                        if (myId != 0 && ("" + myId).equals(user_id)) {
                            mPop.showCommunityMore(friend, true, favorite);
                        } else {
                            mPop.showCommunityMore(friend, false, favorite);
                        }
                    } else {
                        CustomDialogs.noLogion(CommunityMyCircleDetailsAct.this, "提示", "您还未登录，无法使用该功能");
                    }
                    break;
                case 1://加入
                    isLogin = isLogin();
                    if (isLogin) {
                        // msg.obj must be the circle id as a String, or this cast fails.
                        post_id = (String) msg.obj;
                        postCircleData();
                    } else {
                        CustomDialogs.noLogion(CommunityMyCircleDetailsAct.this, "提示", "您还未登录，无法使用该功能");
                    }
                    break;
                case 2://关注
                    isLogin = isLogin();
                    if (isLogin) {
                        post_id = (String) msg.obj;
                        // For code 2, obj holds the id of the user to follow and arg1 holds the
                        // origin (0 or 1) that success uses later.
                        arg = msg.arg1;
                        postFollowData();
                    } else {
                        CustomDialogs.noLogion(CommunityMyCircleDetailsAct.this, "提示", "您还未登录，无法使用该功能");
                    }
                    break;
                case 3://点赞
                    isLogin = isLogin();
                    if (isLogin) {
                        laudPosition = msg.arg1;
                        // The liked post is found by index in the adapter's current list, and its
                        // id becomes origin_id.
                        origin_id = mAdapter.getmList().get(laudPosition).getId();
                        postLaudData();
                    } else {
                        CustomDialogs.noLogion(CommunityMyCircleDetailsAct.this, "提示", "您还未登录，无法使用该功能");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps run in this order: bind the views, set up the load-more list and error view,
        // read the extras and attach listeners, then send the first request. On that first request
        // isMore and isRefresh are both false, so setFlag(true, false) is used.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_circle_details);
        ButterKnife.bind(this);
        initLoaMoreRecycler(view_recycler, false, false);
        initWifiErrorView(this, ll_error);
        initWidget();
        requestData();
    }

    @Override
    public void initWidget() {
        // If there are no extras, the NullPointerException is swallowed. flag then stays 0 and id
        // stays empty, so a circle request is sent with an empty id.
        try{
            mBundle = getIntent().getExtras();
            flag = mBundle.getInt("flag");
            if(flag != 2){
                id = mBundle.getString("id");
            }else{
                uk = mBundle.getString("uk");
            }
        }catch(NullPointerException e){}
        user_key = this.getUserKey();
        mPop = new ShowUserPopWindow(this);
        mPop.initCommunityMore();
        // The title background starts transparent, and onScroll sets its alpha to currentY / maxY.
        // For example, 150 / 300 gives 0.5, so alpha_int is 50 and the title stays hidden. Only a
        // ratio that truncates to 100, in practice currentY equal to maxY, shows the title and the
        // other back icon.
        titleBar_Bg.setAlpha(0f);
        scrollableLayout.setCurrentScrollableContainer(this);
        scrollableLayout.setOnScrollListener(new HeaderViewLinear.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The list is moved by half the header scroll. This uses integer division, so a
                // currentY of 151 moves it by 75.
                view_recycler.getRecyclerView().setTranslationY(currentY / 2);
                float alpha = 1f * currentY / maxY;
                titleBar_Bg.setAlpha(alpha);
                int alpha_int = (int)(alpha * 100);
                if(alpha_int == 100){
                    titleBar_title.setVisibility(View.VISIBLE);
                    if(flag == 0 || flag == 1){//圈子的title显示"圈子详情"文字
                        titleBar_title.setText("圈子详情");
                    }else{//主页的title显示"个人主页"文字
                        titleBar_title.setText("个人主页");
                    }
                    iv_back.setImageResource(R.drawable.dd_back);
                }else{
                    titleBar_title.setVisibility(View.GONE);
                    iv_back.setImageResource(R.drawable.nsdk_drawable_rg_hud_turn_left_side_main);
                }
            }
        });
        view_recycler.setOnPullLoadMoreListener(this);
    }

    /**
     * Loads the list and sets tag to 0. With flag 2, a first load posts uk to shequ/u and a next
     * page posts p and user_id to the paginator. With any other flag, a first load posts id to
     * shequ/circle/view and a next page posts circle_id and p to the paginator. Every request adds
     * user_key.
     */
    private void requestData(){
        this.tag = 0;
        if(mRequestData == null){
            mRequestData = new RequestData(this);
        }
        if(isMore){
            mRequestData.setFlag(false, true);
        }else if(isRefresh){
            mRequestData.setFlag(false, false);
        }else{
            mRequestData.setFlag(true, false);
        }

        mRequestData.setParameter(true);
        mRequestData.setBasicUrl("https://api.farm-community.example/");
        mRequestData.setCode(false);
        Map<String, Object> map = new HashMap<>();
        String url = "";
        if(flag == 2){
            if(isMore){
                url = "shequ/index/paginator";
                map.put("p", page);
                map.put("user_id", user_id);
            }else{
                url = "shequ/u";
                map.put("uk", uk);
            }
        }else{
            if(isMore){
                url = "shequ/index/paginator";
                map.put("circle_id", id);
                map.put("p", page);
            }else{
                url = "shequ/circle/view";
                map.put("id", id);
            }
        }
        map.put("user_key", user_key);
        mRequestData.postData(url, map);
    }

    /**
     * 添加关注
     */
    private void postFollowData(){
        // Follow and unfollow use the same endpoint. The switch field in the reply tells success
        // which of the two happened.
        this.tag = 2;
        if(mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.farm-community.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        map.put("user_id", post_id);
        mRequestData.postData("shequ/u/follow", map);
    }

    /**
     * 点赞
     */
    private void postLaudData(){
        // When this reply succeeds, the like count is changed in the list on the device; the list
        // is not fetched again.
        this.tag = 3;
        if(mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.farm-community.example/");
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
     * 加入/退出圈子
     */
    private void postCircleData(){
        // Joining and leaving share this endpoint, and success reads the reply's switch field to
        // tell them apart.
        this.tag = 1;
        if(mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.farm-community.example/");
        mRequestData.setFlag(true, false);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        map.put("id", post_id);
        mRequestData.postData("shequ/circle/join", map);
    }

    /**
     * Handles the home-page list. On a next-page load, an empty or null list shows the all-loaded
     * toast and turns off further loading. A first load builds the adapter and adds the chief
     * expert to the header only when hasExpert is "Y". Later loads use setNotifyData when
     * isRefresh is set and setModeData otherwise, then return before initListener.
     */
    private void initExpertData(){
        if((mList == null || mList.size() == 0)&&isMore){
            ShowMessage.showToast(this, "数据已加载全部");
            view_recycler.setHasMore(false);
        }
        if(mAdapter == null){
            mAdapter = new CommunityMyCircleDetailsAdapter(this, flag, mList, mHandler);
            if(hasExpert.equals("Y")){
                mAdapter.setExpertTopData(expertContentBean, expertFields, sheUser);
            }else{
                mAdapter.setExpertTopData(expertFields, sheUser);
            }
            view_recycler.setAdapter(mAdapter);
        }else{
            if(isRefresh){
                mAdapter.setNotifyData(mList);
            }else{
                mAdapter.setModeData(mList);
            }
            mAdapter.notifyDataSetChanged();
            return;
        }
        // On a first load the flag 2 path continues into initListData. The adapter exists by then, so the circle
        // header there is never applied.
        initListData();
    }

    /**
     * Handles the circle list, and also receives the first home-page load. When neither isMore nor
     * isRefresh is set, the existing adapter keeps its list and is only notified. That happens,
     * for example, on a retry through wifiErrorClick.
     */
    private void initListData(){
        if((mList == null || mList.size() == 0)&&isMore){
            ShowMessage.showToast(this, "数据已加载全部");
            view_recycler.setHasMore(false);
        }
        if(mAdapter == null){
            mAdapter = new CommunityMyCircleDetailsAdapter(this, flag, mList, mHandler);
            mAdapter.setCircleTopData(mDetailsBean, mCircleUserList, id);
            view_recycler.setAdapter(mAdapter);
        }else{
            if(isMore){
                mAdapter.setModeData(mList);
            }
            if(isRefresh){
                mAdapter.setNotifyData(mList);
            }
            mAdapter.notifyDataSetChanged();
        }
        // This runs on every pass through initListData, so setOnItemClick is called again on each
        // circle load.
        initListener();
    }

    public void initListener(){
        // A tap opens CommunityDetailsAct with the post's id, flag 0 and type "10". The same
        // mIntent is reused across taps, and its extras are overwritten each time.
        mAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                String id = mAdapter.getmList().get(postion).getId();
                if(mIntent == null){
                    mIntent = new Intent();
                }
                mIntent.putExtra("id", id);
                mIntent.putExtra("flag", 0);
                mIntent.putExtra("type", "10");
                mIntent.setClass(CommunityMyCircleDetailsAct.this, CommunityDetailsAct.class);
                startActivity(mIntent);
            }
        });
    }

    @OnClick({R.id.back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    @Override
    public void success(String json) {
        //刷新加载
        if(tag == 0){
            ll_error.setVisibility(View.GONE);
            if(isMore){
                view_recycler.setPullLoadMoreCompleted();
            }
            if(flag == 2){
                CommunityIndexBean indexBean = FastJsonTools.getBean(json, CommunityIndexBean.class);
                if(indexBean != null){
                    hasExpert = indexBean.getHas_expert();
                    expertFields = indexBean.getExpertFields();//获取擅长领域
                    if(!isMore){
                        sheUser = indexBean.getSheUser();//获取首页用户详情
                        if(sheUser != null){
                            user_id = sheUser.getUser_id();
                        }
                    }
                    mList = indexBean.getTopics();//帖子数据
                }

                // If indexBean was null, hasExpert keeps the value from the earlier reply.
                if(hasExpert.equals("Y")){//获取首席专家信息
                    // The same JSON is parsed again into a second bean class to get the expert.
                    CommunityIndexExpertBean expertBean = FastJsonTools.getBean(json, CommunityIndexExpertBean.class);
                    expertContentBean = expertBean.getExpert();
                }
                initExpertData();
            }else{
                mResult = FastJsonTools.getBean(json, CommunityCircleDetailsResult.class);
                if(mResult != null){
                    if(!isMore){
                        mDetailsBean = mResult.getCircle();//获取圈子详情
                    }
                    mList = mResult.getTopics();//获取帖子数据
                    mCircleUserList = mResult.getCircleUsers();//获取圈子成员数据
                    initListData();
                }
            }
        }else if(tag == 3){
            // The like is applied on the device. For example, a count of 7 becomes 8 and laud
            // becomes "Y".
            int n = mAdapter.getmList().get(laudPosition).getLaud_number();
            mAdapter.getmList().get(laudPosition).setLaud_number(++n);
            mAdapter.getmList().get(laudPosition).setLaud("Y");
            mAdapter.setNotifyData(mAdapter.getmList());
            mAdapter.notifyDataSetChanged();
        }else{//关注、加入圈子
            JSONObject object;
            try {
                // If the reply has no switch field, the JSONException is ignored and nothing
                // changes on screen.
                object = new JSONObject(json);
                String switchBtn = object.getString("switch");
                if(switchBtn.equals("N")){//退出、取关
                    if(tag == 1){//退出圈子
                        ShowMessage.showToast(this, "退出圈子成功");
                        // After the header bean is updated, only item 0 is redrawn.
                        mDetailsBean.setUser_join("N");
                        mAdapter.setNotifyCircle(mDetailsBean);
                        mAdapter.notifyItemChanged(0);
                    }else{//取关
                        ShowMessage.showToast(this, "取消关注成功");
                        if(arg == 0){
                            sheUser.setFollow("N");
                            mAdapter.setNotifySheUser(sheUser);
                            mAdapter.notifyItemChanged(0);
                        }else{
                            // A follow change made from the list reloads from page 1 with
                            // isRefresh set, so the whole list is replaced. requestData sets tag
                            // back to 0.
                            page = 1;
                            isMore = false;
                            isRefresh = true;
                            requestData();
                        }
                        // The refresh broadcast is sent after follow changes only, not after
                        // joining or leaving a circle.
                        Intent intent = new Intent("com.broadcast.refresh");
                        sendBroadcast(intent);
                    }
                }else{//加入、关注
                    if(tag == 1){//加入圈子
                        ShowMessage.showToast(this, "加入圈子成功");
                        mDetailsBean.setUser_join("Y");
                        mAdapter.setNotifyCircle(mDetailsBean);
                        mAdapter.notifyItemChanged(0);
                    }else{//关注
                        ShowMessage.showToast(this, "关注成功");
                        if(arg == 0){
                            sheUser.setFollow("Y");
                            mAdapter.setNotifySheUser(sheUser);
                            mAdapter.notifyItemChanged(0);
                        }else{
                            page = 1;
                            isMore = false;
                            isRefresh = true;
                            requestData();
                        }
                        Intent intent = new Intent("com.broadcast.refresh");
                        sendBroadcast(intent);
                    }
                }
            } catch (JSONException e) {}
        }
    }

    @Override
    public void failure(String json) {
        // Only list requests are handled here, so a failed follow, join or like gives no message.
        // When a next-page load fails, page is lowered so the next onLoadMore asks for the same
        // page again. For example, page 3 fails, page goes back to 2, and the next call asks for
        // 3.
        if(tag == 0){
            ResultBean bean = FastJsonTools.getBean(json, ResultBean.class);
            if(isMore){
                view_recycler.setPullLoadMoreCompleted();
                page--;
            }
            if(bean == null){
                return;
            }
            // For this status, a first load shows the error layout and a next-page load shows the
            // server's message. Any other status is ignored.
            if(bean.getStatus() == 1000001){//网络请求失败
                if(!isMore){
                    this.initWifiErrorData(ll_error);
                }else{
                    String msg = bean.getMsg();
                    ShowMessage.showToast(this, msg);
                }
            }
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        isMore = true;
        isRefresh = false;
        page ++;
        requestData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {}

    @Override
    public View getScrollableView() {
        // The header layout is told to use the inner RecyclerView, registered in initWidget, when
        // deciding whether to scroll.
        return view_recycler.getRecyclerView();
    }

    @Override
    public void wifiErrorClick() {
        // Retries the request as a first load. page and isRefresh are left as they were.
        isMore = false;
        requestData();
    }

    @Override
    public void orderClick(int index) {
        switch (index) {
            case 0:// 私信
                String im_username = mAdapter.getmList().get(position).getIm_username();
                if(friend.equals("Y")){
                    if(EMContactManager.getInstance().getBlackListUsernames().contains(im_username.toLowerCase())){
                        CustomDialogs.failDialog(this, "提示", "该好友位于您的黑名单中,移出黑名单后才可通话");
                    }else{
                        if (ExitApplication.getInstance().getUserName().equals(im_username)) {
                            CustomDialogs.failDialog(this, "提示", "不能跟自己聊天");
                        } else {
                            //打开聊天界面
                            Constant.isImPush = false;
                            startActivity(new Intent(this, ChatActivity.class).putExtra("userId", im_username));
                        }
                    }
                }else{
                    if (ExitApplication.getInstance().getUserName().equals(im_username)) {
                        CustomDialogs.failDialog(this, "提示", "不能跟自己聊天");
                    } else {
                        IntentTools.getInstance().startAimActivity(ImVerificationActivity.class, im_username, this);
                    }
                }
                break;
            case 1:
            case 2:
                break;
            default://举报
                String origin_id = mAdapter.getmList().get(position).getId();
                String name = mAdapter.getmList().get(position).getNickname();
                String type = mAdapter.getmList().get(position).getType();
                // mBundle normally holds this screen's extras, so the report screen also receives
                // flag and id or uk alongside the report fields.
                if(mBundle == null){
                    mBundle = new Bundle();
                }
                mBundle.putString("origin_id", origin_id);
                mBundle.putString("nickname", name);
                mBundle.putString("type", type);
                IntentTools.getInstance().openActivity(CommunityReportAct.class, mBundle, this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // user_key is read again here, so requests made after returning to this screen use the
        // current value from getUserKey.
        user_key = this.getUserKey();
    }
}
