/*
 * A points-and-tasks screen: onResume posts the user key to the task-list endpoint, and success()
 * fills the day's experience text and locked progress bar, four box images, the sign-in button and
 * the task list from the reply. Tapping the sign-in text while states is not "Y" posts to a second
 * endpoint through a separate RequestData, whose callback routes the reply into success() with tag
 * 1. That branch stores the day count in point and sends message 0, so the handler updates the
 * texts and shows a dialog. The handler also opens other screens for messages 6, 7, 8 and 10 and
 * is handed to the task-list adapter.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetia.ah.adapter.emotion_adapter.community_jifen_Adapter;
import com.alvetia.ah.bean.CommunityBasesbean;
import com.alvetia.ah.bean.CommunityInfoBean;
import com.alvetia.ah.bean.CommunityUser;
import com.alvetia.ah.bean.SheQu_RenWu_bean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.utils.BaseUrl;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the callback for its own task-list RequestData, as the click listener for the details
 * area, the sign-in text and the box images, and as a CustomDialogs.MyBoxDialog.
 */
public class Community_JiFenAct extends BaseAct implements RequestData.MyCallBack,View.OnClickListener,CustomDialogs.MyBoxDialog{
    @Bind(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @Bind(R.id.ScrollView)
    ScrollView scrollView;
    @Bind(R.id.detailsLayout)
    RelativeLayout detailsLayout;
    @Bind(R.id.horizontalProgress01)
    SeekBar horizontalProgress01;
    @Bind(R.id.tv_strqiandao)
    TextView tv_strqiandao;
    @Bind(R.id.tv_now_jingyan)
    TextView tv_now_jingyan;
    @Bind(R.id.iv_one)
    ImageView iv_one;
    @Bind(R.id.iv_two)
    ImageView iv_two;
    @Bind(R.id.iv_three)
    ImageView iv_three;
    @Bind(R.id.iv_four)
    ImageView iv_four;
    @Bind(R.id.tv_one)
    TextView tv_one;
    @Bind(R.id.tv_two)
    TextView tv_two;
    @Bind(R.id.tv_three)
    TextView tv_three;
    @Bind(R.id.tv_four)
    TextView tv_four;

    @Bind(R.id.tv_qiandao)
    TextView tv_qiandao;
    /**
     * Rebuilt on every task-list reply with the handler and the new Bases list.
     */
    private community_jifen_Adapter mAdapter = null;
    /**
     * Created on the first requestData() and reused afterwards; this activity is its callback, so
     * its replies reach success() with tag 0.
     */
    private RequestData mRequestData = null;
    /**
     * Read in initWidget and read again before each sign-in.
     */
    private String user_key = "";
    /**
     * Created with no Looper argument on the thread that builds the activity, so queued messages
     * run there and may touch the views.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // Sent only by success() after a sign-in reply. Setting states to "Y" first makes
                // another tap show the already-signed toast instead of posting again. The text
                // uses point, which is set just before the message is sent.
                case 0:
                {
                    //签到成功
                    states = "Y";
                    tv_qiandao.setText("已签到");
                    tv_strqiandao.setText("您已连续签到"+point+"天");
                    Dialogs_GoOnDay.Dialogs_Money(Community_JiFenAct.this,point);
                }
                break;

                // Messages 10, 6, 7 and 8 carry no data and only open another screen; this class
                // never sends them, and success() passes the handler to the adapter.
                case 10:
                {
                    IntentTools.getInstance().startAimActivity(Community_JiFenAct.this, Community_RenZ_Act.class);

                }
                break;
                case 6:
                {
                    IntentTools.getInstance().startAimActivity(Community_JiFenAct.this,
                            CommunityPublishDynamicAct.class);
                }
                break;
                case 7:
                {
                    IntentTools.getInstance().startAimActivity(Community_JiFenAct.this,
                            CommunityArticlePublishActivity.class);
                }
                break;
                case 8:
                {
                    IntentTools.getInstance().startAimActivity(Community_JiFenAct.this,
                            CommunityQuestionPublishActivity.class);
                }
                break;


            }
        }
    };
    /**
     * Replaced on each task-list reply: Bases feeds the adapter and list_Box feeds the four box
     * images.
     */
    private List<CommunityBasesbean> Bases = null;
    private List<CommunityBasesbean> list_Box = null;
    private String title = "";
    private String btn_str = "";
    /**
     * Sign-in status: starts as "N", is replaced by the server's value on each task-list reply and
     * is set to "Y" by message 0; only "Y" stops onClick from posting a sign-in.
     */
    private String states = "N";
    /**
     * 0 means a task-list reply and 1 a sign-in reply. success() reads it to choose the bean type:
     * the task list sets 0 before postData, and the sign-in's own callback sets 1 while it hands
     * its reply on.
     */
    private int tag = 0;
    private SheQu_RenWu_bean SheQu_mUser = null;
    /**
     * Holds the value from the sign-in reply's getBash(); the handler shows it in the
     * consecutive-days text and passes it to the dialog.
     */
    private String point = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheq_myjifen);
        ButterKnife.bind(this);
        initHeaderView("积分任务");
        initWidget();
    }
    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }
    @Override
    public void initWidget() {
        user_key = getUserKey();
        detailsLayout.setOnClickListener(this);
        // Nested scrolling is off so the list moves with the enclosing ScrollView rather than
        // scrolling on its own.
        RecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView.setLayoutManager(
                manager
        );

        tv_qiandao.setOnClickListener(this);
        //设置滑动条不可拖动
        horizontalProgress01.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the view id picks the action.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.detailsLayout:
            {
                //详情
                Intent intent = new Intent();
                // The details screen receives an address built from BaseUrl.jifenLoadUrl plus a
                // fixed path, empty coordinates and the flag "top".
                intent.putExtra("url", BaseUrl.jifenLoadUrl+"help/integral");
                intent.putExtra("lat","");
                intent.putExtra("lng","");
                intent.putExtra("flag","top");
                intent.setClass(this, IndexTopAct.class);
                startActivity(intent);
            }
            break;
            case R.id.tv_qiandao:
            {
                // Only the exact string "Y" counts as signed in; any other status, null included,
                // lets the tap post a sign-in.
                if ("Y".equals(states))
                {
                    //已签到
                    ShowMessage.showToast(this,"您今天已经签过到，明天再来吧");
                }
                else
                {
                    postSignData();
                }
            }
            break;
            // Box taps arrive only while initDateBox has set this listener, that is after a reply
            // gave that box status "M"; each image passes its own number to the dialog: 10, 20, 30
            // or 40.
            case R.id.iv_one:
                CustomDialogs.failDialog_BaoXiang(Community_JiFenAct.this,10);
                break;
            case R.id.iv_two:
                CustomDialogs.failDialog_BaoXiang(Community_JiFenAct.this,20);
                break;

            case R.id.iv_three:
                CustomDialogs.failDialog_BaoXiang(Community_JiFenAct.this,30);
                break;
            case R.id.iv_four:
                CustomDialogs.failDialog_BaoXiang(Community_JiFenAct.this,40);
                break;
        }
    }

    /**
     * Requests the task list
     */
    private void requestData() {
        // Resets tag to 0 so a reply on this object is parsed as the task list.
        tag = 0;
        if(mRequestData==null)
        {
            mRequestData = new RequestData(Community_JiFenAct.this);
        }

        // The three options are set before postData sends the map; the sign-in sets the same
        // three, to the same values.
        mRequestData.setParameter(true);
        mRequestData.setBasicUrl("https://api.community-service.example/");
        mRequestData.setCode(false);
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("user_key", user_key);
        mRequestData.postData("shequ/home/integral", map);
    }

    /**
     * SIGN
     */
    private void postSignData()
    {
        // Re-reads the key so the sign-in uses the current key even if it changed after
        // initWidget.
        user_key = getUserKey();
        // The sign-in has its own RequestData, whose callback marks its reply as a sign-in result
        // (tag 1, parsed as CommunityUser), even while a task-list request is still out.
        RequestData request = new RequestData(Community_JiFenAct.this);
        request.mCallBack = new RequestData.MyCallBack() {
            @Override
            public void success(String json) {
                tag = 1;
                Community_JiFenAct.this.success(json);
                // Returns tag to 0 right after, so a later task-list reply is not read as a
                // sign-in.
                tag = 0;
            }

            @Override
            public void failure(String json) {
                Community_JiFenAct.this.failure(json);
            }
        };
        request.setBasicUrl("https://api.community-service.example/");
        request.setParameter(true);
        request.setCode(false);
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("user_key", user_key);
        request.postData("shequ/u/bash", map);
    }

    @Override
    public void success(String json) {
        // Logs the raw reply at error level; json must be non-null, or toString() throws before
        // any parsing.
        Log.e("json=====",""+json.toString());
        // tag tells a sign-in reply from a task-list reply.
        if(tag==0)
        {
            // If getBean yields null, the whole screen update is skipped and the old values stay.
            SheQu_mUser =  FastJsonTools.getBean(json,SheQu_RenWu_bean.class);
            if(SheQu_mUser!=null)
            {
                CommunityInfoBean info = SheQu_mUser.getInfo();
                {
                    // The same day sum drives both the text and the bar; the bar's range is not
                    // set in this class.
                    tv_now_jingyan.setText("今日"+info.getPoint_day_sum()+"经验值");
                    horizontalProgress01.setProgress(info.getPoint_day_sum());
                }
                Bases   = SheQu_mUser.getBases();
                list_Box= SheQu_mUser.getIntegral_boxes();
                //初始化宝箱
                initDateBox(list_Box);
                // The server's status, button text and title overwrite whatever message 0 set, so
                // a reload after signing in shows the server's state.
                CommunityInfoBean mBash = SheQu_mUser.getBash();
                states = mBash.getStatus();
                btn_str = mBash.getButton_text();
                tv_qiandao.setText(btn_str);
                title   = mBash.getTitle();
                tv_strqiandao.setText(title);
                // A new adapter replaces the old one on every reply instead of updating it in
                // place.
                mAdapter = new community_jifen_Adapter(Community_JiFenAct.this,handler,Bases);
                RecyclerView.setAdapter(mAdapter);
            }
        }
        else if(tag==1)
        {
            // A sign-in reply is parsed as CommunityUser, whose getBash() value becomes point.
            CommunityUser mUser = FastJsonTools.getBean(json,CommunityUser.class);
            if(mUser!=null)
            {
                if(mUser!=null)
                {
                    if(mUser!=null)
                    {
                        // point must be set before sendEmptyMessage(0), because the handler reads
                        // it when the message runs.
                        point = mUser.getBash();
                        //做出相应动作
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        }
    }

    @Override
    public void failure(String json) {

    }

    private void initDate(CommunityInfoBean info) {


    }
    //初始化宝箱图片
    private void initDateBox(List<CommunityBasesbean> list_box) {
        // All four statuses are read before any view changes, so a null list or one with fewer
        // than four entries throws first, and the catch leaves all four boxes as they were.
        try {
            String type_one = list_box.get(0).getStatus();
            String type_two = list_box.get(1).getStatus();
            String type_three = list_box.get(2).getStatus();
            String type_four = list_box.get(3).getStatus();
            // Every box maps its status the same way: "Y" shows yidakai with no listener, "M"
            // shows kedakai with this as listener, and "N" shows weidakai with no listener; any
            // other status leaves that box unchanged.
            if ("Y".equals(type_one)) {
                iv_one.setBackgroundResource(R.mipmap.yidakai);
                // Text colors are opaque ARGB values; "Y" and "M" use one, and "N" uses the other.
                tv_one.setTextColor(0xFFFF8119);
                iv_one.setOnClickListener(null);
            } else if ("M".equals(type_one)) {
                iv_one.setBackgroundResource(R.mipmap.kedakai);
                tv_one.setTextColor(0xFFFF8119);
                // The listener is added here and removed when a later reload reports "Y" or "N".
                iv_one.setOnClickListener(this);
            } else if ("N".equals(type_one)) {
                iv_one.setBackgroundResource(R.mipmap.weidakai);
                tv_one.setTextColor(0xFF999999);
                iv_one.setOnClickListener(null);
            }
            if ("Y".equals(type_two)) {
                iv_two.setBackgroundResource(R.mipmap.yidakai);
                tv_two.setTextColor(0xFFFF8119);
                iv_two.setOnClickListener(null);
            } else if ("M".equals(type_two)) {
                iv_two.setBackgroundResource(R.mipmap.kedakai);
                tv_two.setTextColor(0xFFFF8119);
                iv_two.setOnClickListener(this);
            } else if ("N".equals(type_two)) {
                iv_two.setBackgroundResource(R.mipmap.weidakai);
                tv_two.setTextColor(0xFF999999);
                iv_two.setOnClickListener(null);
            }
            if ("Y".equals(type_three)) {
                iv_three.setBackgroundResource(R.mipmap.yidakai);
                tv_three.setTextColor(0xFFFF8119);
                iv_three.setOnClickListener(null);
            } else if ("M".equals(type_three)) {
                iv_three.setBackgroundResource(R.mipmap.kedakai);
                tv_three.setTextColor(0xFFFF8119);
                iv_three.setOnClickListener(this);
            } else if ("N".equals(type_three)) {
                iv_three.setBackgroundResource(R.mipmap.weidakai);
                tv_three.setTextColor(0xFF999999);
                iv_three.setOnClickListener(null);
            }
            if ("Y".equals(type_four)) {
                iv_four.setBackgroundResource(R.mipmap.yidakai);
                tv_four.setTextColor(0xFFFF8119);
                iv_four.setOnClickListener(null);
            } else if ("M".equals(type_four)) {
                iv_four.setBackgroundResource(R.mipmap.kedakai);
                tv_four.setTextColor(0xFFFF8119);
                iv_four.setOnClickListener(this);
            } else if ("N".equals(type_four)) {
                iv_four.setBackgroundResource(R.mipmap.weidakai);
                tv_four.setTextColor(0xFF999999);
                iv_four.setOnClickListener(null);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void cancel_box(int num_box) {

    }

}
