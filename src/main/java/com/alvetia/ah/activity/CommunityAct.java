/*
 * Drives a community screen fragment: it binds its views, fetches the community index from the
 * server and then a list of rotating ads, builds five fixed tabs in a pager with an indicator, and
 * routes header clicks to other screens or to a bottom publish popup. One RequestData instance
 * serves every request, and the tag field records which request was sent last so that success and
 * failure know how to read the reply; a successful index reply (tag 0) starts the ad request (tag
 * 2). A registered broadcast reloads the data and tabs, and the sticky layout's scroll callback
 * passes the header state on to the current tab.
 */
package com.alvetia.ah.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvetia.ah.adapter.CummunityPagerAdapter;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityQueryBean;
import com.alvetia.ah.bean.CommunityUser;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.bean.TopPictureBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.StickyNavLayout;
import com.alvetia.ah.fragment.CommunityFragment;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.CustomAdPagerUtil;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityAct extends BaseFragment implements RequestData.MyCallBack, CustomDialogs.MyDialog, StickyNavLayout.OnLayoutScrollListener {
    @Bind(R.id.id_stickynavlayout_indicator)
    TabPageIndicator indicator;
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager pager;
    @Bind(R.id.tv_bash)
    TextView tv_bash;
    @Bind(R.id.layout)
    StickyNavLayout layout;
    @Bind(R.id.fragment)
    RelativeLayout rl_ad;

    /**
     * Shared by every request, so each request method sets its own flags, base URL and options
     * again before sending, since the previous request may have configured it differently.
     */
    private RequestData mRequestData = null;
    private String user_key = "";
    private List<CommunityContentBean> types = null;
    private CommunityUser mUser = null;
    private Bundle mBundle = null;
    private View mView = null;
    private List<CommunityContentBean> circles = null;
    private PopupWindow mPopupWindow = null;
    private View mParentView = null, mPopView = null;
    private LinearLayout rl_dynamic = null, rl_article = null, rl_question = null;
    private RelativeLayout rl_cancel = null;

    private List<CommunityQueryBean> list_query_hot = null;
    private CummunityPagerAdapter pagerAdapter = null;
    private CustomAdPagerUtil pagerUtils = null;
    /**
     * 0 for the index request, 1 for signing, 2 for ads. A reply is read according to the value
     * tag holds when it arrives, so if a new request starts before an older one answers, the older
     * reply is handled as the newer kind.
     */
    private int tag = 0;
    /**
     * Last value reported through isTopShow; it is passed to a tab's scrollTo and refresh whenever
     * the user switches tabs.
     */
    private boolean isShowTop = true;
    private TopPictureBean mBean=null;
    private List<TopPictureContentBean> mAdList=null;
    private PreferenceService mService=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置主题变形，便于样式设置
        ContextThemeWrapper contextTheme = new ContextThemeWrapper(getActivity(), com.example.library_tt.R.style.Theme_PageIndicatorDefaults);
        mView = inflater.cloneInContext(contextTheme).inflate(R.layout.act_community, container, false);
        // Binding has to happen here, before onActivityCreated, because the helpers called there
        // use indicator, pager and layout.
        ButterKnife.bind(CommunityAct.this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to run first: it creates mService, which success reads, and pagerUtils,
        // which the ad reply uses.
        initView();
        requestData();
        initBroadcast();
        initTypeData();

    }

    public void initView() {
        pagerUtils = new CustomAdPagerUtil();
        mBundle = new Bundle();
        layout.setOnListener(CommunityAct.this);
        mService=new PreferenceService(getActivity());

    }

    /**
     * Fetches the community index for the current user. Its reply supplies the hot search keywords
     * and, for a logged-in user, the community level to store. Resetting tag to 0 makes success
     * treat the reply as index data.
     */
    private void requestData() {
        tag = 0;
        user_key = getUserKey();
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), CommunityAct.this);
        }
        mRequestData.setFlag(false, true);
        mRequestData.setBasicUrl("http://api.farmportal.example/");
        mRequestData.setParameter(true);
        mRequestData.setCode(false);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key",user_key);
        mRequestData.postData("shequ/index", map);
    }
    private void postSignData() {
        tag = 1;
        user_key = getUserKey();
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), CommunityAct.this);
        }
        mRequestData.setBasicUrl("http://api.farmportal.example/");
        mRequestData.setFlag(true,true);
        mRequestData.setParameter(true);
        mRequestData.setCode(false);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", user_key);
        mRequestData.postData("shequ/u/bash", map);
    }
    /**
     * Runs only from success after an index reply, so the ads always load after the index.
     * setParameter(false) and setHasSuccessState(false) differ from the index request and are set
     * here because the same RequestData object was just configured for that request.
     */
    private void requestAdData() {
        tag = 2;
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), CommunityAct.this);
        }
        mRequestData.setParameter(false);
        mRequestData.setFlag(true,true);
        mRequestData.setHasSuccessState(false);
        mRequestData.setBasicUrl("http://api.farmportal.example/");
        mRequestData.setCode(false);
        user_key = getUserKey();
        String bn = "140617.2";
        String terminal = "21";
        Map<String, Object> map = new HashMap<>();
        map.put("bn", bn);
        map.put("terminal", terminal);
        map.put("user_key", user_key);
        mRequestData.getData("rollingad/listNumber/2003001", map);
    }

    /**
     * Builds five fixed tabs with ids "0" to "4" and gives them to a new CummunityPagerAdapter on
     * the child fragment manager. When the broadcast calls this again, a fresh adapter replaces
     * the old one.
     */
    private void initTypeData() {
        types = new ArrayList<>();
        CommunityContentBean type0 = new CommunityContentBean();
        type0.setId("0");
        type0.setName("圈子");
        types.add(type0);

        CommunityContentBean type1 = new CommunityContentBean();
        type1.setId("1");
        type1.setName("关注");
        types.add(type1);

        CommunityContentBean type2 = new CommunityContentBean();
        type2.setId("2");
        type2.setName("动态");
        types.add(type2);

        CommunityContentBean type3 = new CommunityContentBean();
        type3.setId("3");
        type3.setName("文章");
        types.add(type3);

        CommunityContentBean type4 = new CommunityContentBean();
        type4.setId("4");
        type4.setName("问答");
        types.add(type4);

        pagerAdapter = new CummunityPagerAdapter(getChildFragmentManager(), types);
        pager.setAdapter(pagerAdapter);
        // With five tabs the current index is at most 4, so a limit of 5 on each side covers every
        // other page, and all five tab fragments are kept once they are created.
        pager.setOffscreenPageLimit(5);
        indicator.setViewPager(pager);
        indicator.setCurrentItem(0);
        indicator.setVisibility(View.VISIBLE);
        // The listener is set on the indicator and not on the pager because TabPageIndicator, once
        // given the pager, receives the page changes itself and forwards them to this listener.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On a position it already holds, FragmentStatePagerAdapter.instantiateItem
                // returns the existing fragment instead of creating one, which is how the selected
                // tab's CommunityFragment is reached; the casts require that adapter type and that
                // fragment type.
                FragmentStatePagerAdapter adapterViewPager = (FragmentStatePagerAdapter) pager.getAdapter();
                CommunityFragment fragment = ((CommunityFragment) adapterViewPager.instantiateItem(pager, position));
                //相应界面的listview滚动到顶部
                fragment.scrollTo(isShowTop);
                //刷新所在界面
                fragment.refresh(isShowTop);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The actual wiring of these ids to this method is done by CommunityAct$$ViewBinder.bind.
     */
    @OnClick({R.id.circle_my, R.id.notice_my, R.id.circle_all, R.id.btn_query, R.id.ll_release, R.id.ll_sign})
    public void onClick(View v) {
        switch (v.getId()) {
            // Signing and publishing both need a login; without one a dialog is shown and the
            // handler returns before anything opens.
            case R.id.ll_sign:
                boolean isLogin=isLogin();
                if (!isLogin){
                    CustomDialogs.noLogion(getActivity(),"提示","您还未登录，无法签到");
                    return;
                }
                IntentTools.getInstance().startAimActivity(getActivity(), Community_JiFenAct.class);
                break;
            case R.id.ll_release:
                boolean isLogin2=isLogin();
                if (!isLogin2){
                    CustomDialogs.noLogion(getActivity(),"提示","您还未登录，无法使用发布功能");
                    return;
                }
                showPop();
                // Has to follow showPop, because the popup row fields it uses stay null until
                // showPop inflates the popup view.
                initListener();
                break;
            case R.id.btn_query:
                // Holds the hot keywords from the last parsed index reply, and stays null until
                // such a reply has arrived.
                mBundle.putSerializable("list_hot", (Serializable) list_query_hot);
                IntentTools.getInstance().openActivity(CommunityQueryAct.class, mBundle, getActivity());
                break;
            case R.id.circle_my:
                IntentTools.getInstance().startAimActivity(getActivity(), CommunityPickWeekAct.class);
                break;
            case R.id.circle_all:
                // mBundle is reused across clicks, so this flag of 1 also stays in the bundle
                // later passed to CommunityRedmanAct, just as list_hot from a search click does.
                mBundle.putInt("flag",1);
                IntentTools.getInstance().openActivity(CommunityMyCircleAct.class, mBundle, getActivity());
                break;
            case R.id.notice_my:
                IntentTools.getInstance().openActivity(CommunityRedmanAct.class, mBundle, getActivity());
                break;
            default:
                break;
        }
    }

    //广播
    public static final String action = "com.broadcast.index.refresh";
    /**
     * On the refresh action it requests the index again (and through it the ads), rebuilds the
     * tabs and scrolls the sticky layout back to its top.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestData();
            initTypeData();
            layout.scrollTo(0, 0);

        }
    };


    /**
     * Registers on the hosting activity once per onActivityCreated; onDestroy unregisters it from
     * the same activity.
     */
    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter(action);
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void sure() {
        IntentTools.getInstance().startAimActivity(getActivity(), Community_JiFenAct.class);


    }

    @Override
    public void cancel() {

    }

    @Override
    public void success(String result) {
        if (tag == 0) {
            // The ad request is sent before this reply is parsed, and it sets tag to 2, so the
            // next reply is read as ad data.
            requestAdData();
            mUser = FastJsonTools.getBean(result, CommunityUser.class);
            if (mUser != null) {
                list_query_hot = mUser.getKeywords();
                // A missing link anywhere in user, shequ or level throws NullPointerException,
                // which is caught and ignored, and the stored level is left unchanged.
                try {
                    String levle=mUser.getUser().getShequ().getLevel();
                    // The level is written only when the isLogin flag in the preferences opened
                    // under that name is true.
                    mService.open("isLogin");
                    boolean isLogin=mService.getBoolean("isLogin",false);
                    if (isLogin){
                        mService.putString("level",levle);
                        mService.commit();
                    }
                }catch (NullPointerException e){

                }

            }

        } else if (tag == 1) {
            mUser = FastJsonTools.getBean(result, CommunityUser.class);
            if (mUser != null) {

            }
        } else if (tag== 2) {
            initAdData(result);
        }
    }
    /**
     * Parses the ad reply. pagerUtils gets the list, its callback and rl_ad as the container in
     * that order, and only when at least one ad is present, so an empty or missing list leaves
     * rl_ad as it was. A NullPointerException during this is ignored.
     */
    private void initAdData(String result){
        try{
            mBean=FastJsonTools.getBean(result,TopPictureBean.class);
            if (mBean!=null){
                mAdList=mBean.getAds();
                if (mAdList!=null&&mAdList.size()!=0){
                    pagerUtils.setUrl(mAdList);
                    pagerUtils.initCallBack(getActivity());
                    pagerUtils.initViews(getActivity(),rl_ad);
                }
            }

        }catch (NullPointerException e){

        }
    }


    @Override
    public void failure(String result) {
        if (tag == 1) {
            ResultBean mResult = FastJsonTools.getBean(result, ResultBean.class);
            if (mResult != null) {
                // A failed sign request whose message matches this exact phrase still opens
                // Community_JiFenAct; any other non-empty message is shown as a toast.
                if ("您今天已经签过到，明天再来吧".equals(mResult.getMessage())) {
                    IntentTools.getInstance().startAimActivity(getActivity(), Community_JiFenAct.class);
                }
               else if (!"".equals(mResult.getMessage())) {
                    ShowMessage.showToast(getActivity(), mResult.getMsg());
                }
            }
        } else if (tag == 0) {
            // A failed index request shows the network toast only when the status is 1000001;
            // other failures show nothing.
            ResultBean bean=FastJsonTools.getBean(result,ResultBean.class);
            if (bean!=null&&bean.getStatus()==1000001){
                ShowMessage.showToast(getActivity(),"网速不给力");
            }

        }

    }

    /**
     * Attaches handlers to the popup's three publish rows and its cancel row; cancel only
     * dismisses, and the dismiss listener then restores the window.
     */
    private void initListener() {
        rl_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentTools.getInstance().startAimActivity(getActivity(), CommunityQuestionPublishActivity.class);
            }
        });
        rl_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentTools.getInstance().startAimActivity(getActivity(), CommunityPublishDynamicAct.class);
            }
        });
        rl_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentTools.getInstance().startAimActivity(getActivity(), CommunityArticlePublishActivity.class);
            }
        });
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }


    /**
     * Inflates the publish menu, dims the hosting window to alpha 0.4 and shows the menu full
     * width across the bottom; popupDismissListener brings alpha back to 1 when it closes.
     */
    public void showPop() {
        try {
            mPopView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_community_submit, null);
            rl_article = (LinearLayout) mPopView.findViewById(R.id.rl_article_submit);
            rl_dynamic = (LinearLayout) mPopView.findViewById(R.id.rl_dynamic_submit);
            rl_question = (LinearLayout) mPopView.findViewById(R.id.rl_question_submit);
            rl_cancel = (RelativeLayout) mPopView.findViewById(R.id.rl_cancel);
            mParentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.activity_welcome, null);
            mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            // 设置允许在外点击消失
            mPopupWindow.setOutsideTouchable(true);
            // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            backgroundAlpha(0.4f);
            mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
            mPopupWindow.setOnDismissListener(new CommunityAct.popupDismissListener());


        } catch (IllegalStateException e) {
            // An IllegalStateException while showing the popup is only printed, so the fragment
            // carries on without a menu.
            e.printStackTrace();

        }

    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    public class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing also fires popupDismissListener, so the window is back at full alpha when the
        // user returns.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断登录状态
        user_key = getUserKey();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the current tab scrolls to its top; a null fragment
        // from getCurrentFragment is caught and ignored.
        if (!hidden) {
            try {
                if (pagerAdapter != null) {
                    CommunityFragment fragment = pagerAdapter.getCurrentFragment();
                    fragment.scrollTo(true);
                }
            } catch (NullPointerException e) {

            }
        }
    }

    @Override
    public void isTopShow(boolean isShow) {
        isShowTop = isShow;
        CommunityFragment fragment = pagerAdapter.getCurrentFragment();
        fragment.refresh(isShow);
    }
}
