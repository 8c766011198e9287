/*
 * Shows a paged list of consultation posts for one homepage id, fetched from
 * "agency_issue/list.do" five at a time, and lets the user open a post's detail or publish a new
 * one. onCreate reads the intent extras, sets up the views, then requests page 1. RequestData
 * reports back through success or failure, which parse the JSON into HomeConsulationBean and hand
 * the issue list to initListData. The fields isMore and page are shared state: onLoadMore sets
 * isMore and advances page, onActivityResult resets both after a publish, and failure rolls page
 * back. The adapter posts messages to mHandler to play voice clips through CommonVoice, which is
 * paused in onPause and released in onDestroy.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.HomeConsulationAdapter;
import com.alvetia.ah.bean.HomeConsulationBean;
import com.alvetia.ah.bean.HomeConsulationContentBean;
import com.alvetia.ah.bean.HomeConsulationLaudBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonVoice;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.ParseException;

/**
 * 【首页】咨询反馈列表
 */
public class HomeConsultationAct extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener, RequestData.MyCallBack {

    /**
     * Request code for the publish screen; onActivityResult reloads the list only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_PUBLISH = 1;

    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView = null;
    /**
     * False for the first page or a reload, true while a load-more request is in flight; success,
     * failure and initListData branch on it.
     */
    private boolean isMore = false;
    private PreferenceService mPreferenceService = null;
    private ImageView mWifiLogo = null;
    private String user_key = "";
    /**
     * Taken from the "id" intent extra, defaulting to 0, and sent as "homepage_id" with every
     * request and to both child screens.
     */
    private int homepage_id = 0;
    /**
     * One-based page number sent to the server; only onLoadMore, failure and onActivityResult
     * change it.
     */
    private int page = 1;
    /**
     * Page size sent as "limit", so each response carries at most this many issues as far as this
     * code asks.
     */
    private int limit = 5;

    private HomeConsulationBean mResult = null;
    private List<HomeConsulationContentBean> mList = null;
    private HomeConsulationAdapter mAdapter = null;

    private Button btn_back = null;
    private TextView tv_top = null;
    private TextView tv_other = null;

    /**
     * Path of the last clip that mHandler played.
     */
    private String voice_file = "";

    //播放语音类
    private CommonVoice mVoice = null;

    /**
     * Header colour string from the intent; it is also passed to the adapter and to both child
     * screens so they can share the colour.
     */
    private String color_string = "";
    private RelativeLayout mTopLayout = null;

    //网络访问接口
    private RequestData mRequestData = null;

    /****************************************** 界面初始化 ******************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_consulation);

        // Views must exist before listeners are attached and before a response can reach success,
        // so this order is needed.
        initWidget();
        initListener();
        requestData();
    }

    /**
     * 初始化控件
     */
    private void initWidget() {

        // Any null from getIntent is swallowed, leaving homepage_id at 0 and color_string empty.
        try {
            Intent intent = getIntent();
            homepage_id = intent.getIntExtra("id", 0);
            color_string = intent.getStringExtra("color");
        } catch (NullPointerException e) {
        }

        mTopLayout = (RelativeLayout) findViewById(com.example.library_tt.R.id.daohangLayout);

        // Color.parseColor throws IllegalArgumentException on a malformed string; the generic
        // catch keeps the layout's default header colour in that case.
        try {
            if (color_string != null && !"".equals(color_string)) {
                int a = Color.parseColor(color_string);
                mTopLayout.setBackgroundColor(a);
            }
        } catch (ParseException e) {
        } catch (Exception e) {
        }

        //播放语音实例初始化
        mVoice = new CommonVoice(this);

        // Reads the stored user key from the "isLogin" preferences, or an empty string when none
        // is saved; it goes out with every list request.
        mPreferenceService = new PreferenceService(this);
        mPreferenceService.open("isLogin");
        user_key = mPreferenceService.getString(Constant.USERKEY, "");

        mWifiLogo = (ImageView) findViewById(R.id.wifiLogo);

        btn_back = (Button) findViewById(R.id.backButton);
        tv_top = (TextView) findViewById(R.id.main_center_logo);
        tv_top.setText("咨询反馈");

        tv_other = (TextView) findViewById(R.id.addText);
        tv_other.setText("我要咨询");

        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.recyView);
        // Pull-to-refresh is turned off, so onRefresh is never the reload path; reloads go through
        // onActivityResult instead.
        mPullLoadMoreRecyclerView.setRefreshing(false);
        mPullLoadMoreRecyclerView.setPullRefreshEnable(false);
        mPullLoadMoreRecyclerView.setFooterViewBackgroundColor(com.example.library_tt.R.color.transparent);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        // The inflated empty layout is shown by the list when it has no items, alongside the
        // nodata image set in success and failure.
        mPullLoadMoreRecyclerView.setEmptyView(LayoutInflater.from(this).inflate(com.example.library_tt.R.layout.empty_layout, null));
    }

    /**
     * 控件监听开启
     */
    private void initListener() {

        // Both views route to this activity's onClick, which switches on the view id.
        btn_back.setOnClickListener(this);
        tv_other.setOnClickListener(this);

    }

    /**
     * 网络数据获取
     */
    private void requestData() {

        // One RequestData is created lazily and reused for every page.
        if (mRequestData == null) {

            mRequestData = new RequestData(this);
        }

        // A first-page request passes true as the first flag and a load-more request passes false;
        // the second flag is true in both cases.
        if (!isMore) {

            mRequestData.setFlag(true, true);
        } else {

            mRequestData.setFlag(false, true);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_key", user_key);
        params.put("homepage_id", homepage_id);
        params.put("page", page);
        params.put("limit", limit);
        Log.e("===>homeid", "" + homepage_id);

        // The response arrives later through success or failure on this activity, since it was
        // passed as the callback.
        mRequestData.getData("agency_issue/list.do", params);
    }

    /**
     * 列表对应的adapter数据填充
     */
    private void initListData() throws NullPointerException {

        //初始化/刷新数据
        if (isMore) {

            // For load-more with an adapter already in place, the new page's list goes to
            // setModeData and the view is notified; if no adapter exists yet, one is built.
            if (mAdapter == null) {

                if (mList != null) {

                    mAdapter = new HomeConsulationAdapter(this, mList, mHandler, color_string);
                    mPullLoadMoreRecyclerView.setAdapter(mAdapter);

                }
            } else {

                if (mList != null) {

                    mAdapter.setModeData(mList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {

            // A first-page load or reload always builds a new adapter, dropping whatever list was
            // shown before.
            if (mList != null) {

                mAdapter = new HomeConsulationAdapter(this, mList, mHandler, color_string);
                mPullLoadMoreRecyclerView.setAdapter(mAdapter);
            }
        }

        //对当张栏目item添加点击事件接口
        mAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

                // The clicked row's issue id is read from the adapter's current list, not from
                // mList, so the position matches what is on screen.
                int Id = mAdapter.getmList().get(postion).getId();
                Intent intent = null;
                switch (Id) {

                    default:

                        if (intent == null) {

                            intent = new Intent();
                        }
                        // The detail screen receives the issue id, plus the header colour when one
                        // was supplied.
                        intent.putExtra("id", Id);
                        if (color_string != null) {
                            intent.putExtra("color", color_string);
                        }
                        intent.setClass(HomeConsultationAct.this, HomeConsultationDetailAct.class);
                        startActivity(intent);

                        break;
                }
            }
        });
    }

    /****************************************** 点击监听 ******************************************/

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.backButton:

                finish();
                break;

            case R.id.addText:

                // Opens the publish screen with the same homepage id and colour; the result is
                // handled in onActivityResult.
                startActivityForResult(new Intent().setClass(HomeConsultationAct.this, HomePublicConsultationAct.class).putExtra("id", homepage_id).putExtra("color", color_string), REQUEST_CODE_PUBLISH);
                break;
        }
    }

    /****************************************** 接口回调 ******************************************/

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        // Marks the request as load-more and asks for the next page; for example, after the first
        // load page is 1, so this requests page 2.
        isMore = true;
        page = page + 1;
        requestData();
    }

    /**
     * 声音播放收听
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);

            // Only message code 0 is handled; it is the code the adapter uses to request playback.
            switch (msg.what) {

                case 0:

                    // The clip path comes from the "voice" key of the message data, and msg.obj
                    // holds the ImageView that animates during playback.
                    Bundle bundle = msg.getData();
                    voice_file = bundle.getString("voice");
                    ImageView voiceView = (ImageView) msg.obj;

                    // CommonVoice plays the file and swaps the view between the two drawables
                    // passed here.
                    mVoice.startVoice(voice_file, voiceView, R.drawable.exam_yuyin_3, R.drawable.voice_action);
                    break;

                default:
                    break;
            }

        }

        ;
    };

    private void textData() {

        List<HomeConsulationLaudBean> comments = new ArrayList<HomeConsulationLaudBean>();
        HomeConsulationLaudBean bean = new HomeConsulationLaudBean();
        bean.setUser_name("评论name");
        bean.setComment("\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e");
        comments.add(bean);

        HomeConsulationLaudBean bean1 = new HomeConsulationLaudBean();
        bean1.setUser_name("评论测试那么");
        bean1.setComment("\u54c8\u54c8\u54c8\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e");
        comments.add(bean1);

        List<HomeConsulationLaudBean> zans = new ArrayList<HomeConsulationLaudBean>();
        HomeConsulationLaudBean zanbean = new HomeConsulationLaudBean();
        zanbean.setUser_name("王小二");
        zans.add(zanbean);

        HomeConsulationLaudBean zanbean1 = new HomeConsulationLaudBean();
        zanbean1.setUser_name("王小三");
        zans.add(zanbean1);

        HomeConsulationLaudBean zanbean2 = new HomeConsulationLaudBean();
        zanbean2.setUser_name("王小四");
        zans.add(zanbean2);

        List<HomeConsulationContentBean> lists = new ArrayList<HomeConsulationContentBean>();
        for (int i = 0; i < 5; i++) {

            HomeConsulationContentBean beans = new HomeConsulationContentBean();
            beans.setComments(comments);
            beans.setLaud_users(zans);
            beans.setName("IT dog " + i);
            beans.setIssue("\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b[\u5fae\u7b11]\u5462\u548b\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u8fd9\u662f\u4e00\u6761\u6d4b\u8bd5\u6570\u636e\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462\u548b\u56de\u4e8b\u5462"
                    + i);
            beans.setReply("我来回复我来回复我来回复");
            beans.setReplied("10分钟前");
            beans.setReply_name("张三");

            List<String> list = new ArrayList<String>();
            for (int j = 0; j < 5; j++) {

                list.add("http://img.example/b/cert/sample.jpg");
                beans.setIssue_photos(list);
            }

            lists.add(beans);
        }

        mResult = new HomeConsulationBean();
        mResult.setIssues(lists);
        mList = mResult.getIssues();
        initListData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the publish screen triggers a reload; other results leave
        // the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PUBLISH) {
                // Resets to page 1 and first-page mode so that success rebuilds the adapter with
                // fresh data.
                isMore = false;
                page = 1;
                requestData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the voice player when the screen is destroyed.
        mVoice.destoryVoice();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops playback when the screen leaves the foreground.
        mVoice.pauseVoice();
    }

    @Override
    public void success(String json) {
        Log.e("==> json", json);

        // The load-more footer is cleared before parsing, so it stops spinning even when the body
        // cannot be parsed.
        if (isMore) {

            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        }

        // A null bean skips every branch below, leaving the list and page as they were.
        mResult = FastJsonTools.getBean(json, HomeConsulationBean.class);
        if (mResult != null) {

            mList = mResult.getIssues();
            // An empty or missing issue list means the end of the data on load-more, but an empty
            // result on a first page or reload.
            if (mList == null || mList.size() == 0) {

                // On load-more, further paging is turned off and a toast tells the user all data
                // has loaded; page keeps its advanced value.
                if (isMore) {

                    mPullLoadMoreRecyclerView.setHasMore(false);
                    ShowMessage.showToast(this, "数据加载完毕");
                } else {

                    // On a first page, rows still held by an existing adapter are cleared and the
                    // nodata image is shown.
                    if (mAdapter != null) {
                        mAdapter.getmList().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    mWifiLogo.setVisibility(View.VISIBLE);
                    mWifiLogo.setBackgroundResource(R.drawable.nodata);
                }

            } else {

                // A non-empty page hides the nodata image and re-enables load-more, so paging
                // resumes after a reload.
                mWifiLogo.setVisibility(View.GONE);
                mPullLoadMoreRecyclerView.setHasMore(true);

                // initListData declares NullPointerException, so the call is wrapped and any such
                // exception is only printed.
                try {
                    initListData();
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                }
            }

        }
    }

    @Override
    public void failure(String json) {

        // The footer spinner is stopped on a failed load-more, just as in success.
        if (isMore) {

            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        }

        if (isMore) {

            // Rolling the page back means the next onLoadMore asks for the same page again; for
            // example, a failed request for page 3 leaves page at 2, and the next pull asks for 3.
            page = page - 1;
        } else {

            // A failed first-page request shows the nodata image but leaves any rows already on
            // screen in place.
            mWifiLogo.setVisibility(View.VISIBLE);
            mWifiLogo.setBackgroundResource(R.drawable.nodata);
        }
        // The failure body is parsed with the same bean to read the server message, which is then
        // shown as a toast when the body can be parsed.
        mResult = FastJsonTools.getBean(json, HomeConsulationBean.class);
        if (mResult != null) {
            String msg = mResult.getMsg();
            ShowMessage.showToast(this, msg);
        }
    }
}
