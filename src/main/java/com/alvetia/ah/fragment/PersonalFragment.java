/*
 * Shows the user's profile page. The header name, bang id and photo come from stored preferences,
 * while four community counters and an expert-certification row are filled from a network
 * response; menu rows open other screens. onActivityCreated prepares the rows, registers a refresh
 * broadcast receiver and, when logged in, posts the profile request whose answer arrives in
 * success. onResume reloads the header from preferences each time the page returns, and onClick
 * routes all row taps, checking login before screens that need it. isCanApplyExpert and status
 * carry the expert state from success to onClick.
 */
package com.alvetia.ah.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.activity.ChangePersonCenterActivity;
import com.alvetia.ah.activity.CommunityMyCircleAct;
import com.alvetia.ah.activity.CommunityMyNoticeAct;
import com.alvetia.ah.activity.CommunityMyPublishAct;
import com.alvetia.ah.activity.Community_RenZ_Act;
import com.alvetia.ah.activity.LoginActivity;
import com.alvetia.ah.activity.SettingActivity;
import com.alvetia.ah.activity.ShopIndexAct;
import com.alvetia.ah.bean.CommunityPersonResult;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;
import com.tt.preferences.PreferenceService;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.Map;

public class PersonalFragment extends BaseFragment implements RequestData.MyCallBack {
    @Bind(R.id.ll_my_index)
    LinearLayout ll_my_index;
    @Bind(R.id.ll_my_news)
    LinearLayout ll_my_news;
    @Bind(R.id.ll_my_service)
    LinearLayout ll_my_service;
    @Bind(R.id.ll_my_save)
    LinearLayout ll_my_save;
    @Bind(R.id.ll_ex)
    LinearLayout ll_ex;
    @Bind(R.id.ll_my_share)
    LinearLayout ll_my_share;
    @Bind(R.id.iv_photo)
    CircleImageView iv_photo;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_bang_id)
    TextView tv_bang_id;
    @Bind(R.id.tv_submit_number)
    TextView tv_submit_number;
    @Bind(R.id.tv_circle_number)
    TextView tv_circle_number;
    @Bind(R.id.tv_notice_number)
    TextView tv_notice_number;
    @Bind(R.id.tv_funs_number)
    TextView tv_funs_number;
    @Bind(R.id.rl_personal)
    RelativeLayout rl_personal;
    @Bind(R.id.iv_back_ground)
    ImageView iv_back_ground;
    @Bind(R.id.rl_top)
    View titleBar;
    @Bind(R.id.bg)
    View titleBar_Bg;
    @Bind(R.id.title)
    TextView titleBar_title;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.rl_setting)
    RelativeLayout rl_setting;
    @Bind(R.id.back)
    ImageView iv_back;
    private View mView = null;
    private TextView tv_news_number = null;
    private RelativeLayout rl_news_number = null;
    private boolean mIsLogin = false;
    private String mPhotoUrl = "";
    private String mUserName = "";
    private String mLoginName = "";
    private String mMobile = "";
    private String mUser_key = "";
    private String mBangName = "";
    private PreferenceService mPreferenceService = null;
    /**
     * One Intent is reused for every login and expert-application launch, so extras put on it stay
     * there for later launches.
     */
    private Intent mIntent = null;
    private Bundle mBundle = null;
    private RequestData mRequestData = null;
    private TextView tv_expert_apply = null;
    private final int REQUEST_EXPERT_CODE = 0;
    /**
     * success sets this false for statuses 2 and 10, and true for 5 or when no expert record
     * exists. It leaves the flag unchanged for any other status; onClick reads it to decide
     * whether to open the application screen.
     */
    private boolean isCanApplyExpert = true;
    private ImageView iv_arrow;
    /**
     * Last expert status string from success; it starts empty, so before any response it matches
     * none of the checked codes.
     */
    private String status = "";
    /**
     * A broadcast with this action makes the fragment fetch its profile counts again, through the
     * receiver registered in initBroadcast.
     */
    public static final String action = "com.broadcast.index.refresh";
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            requestData();
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_personal, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * Order matters: initView must assign tv_expert_apply and iv_arrow before any request, because
     * success writes to them, and the receiver registered next can trigger requestData at any time
     * afterwards.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initBroadcast();
        mIsLogin = isLogin();
        if (mIsLogin) {
            requestData();
        }
    }

    /**
     * Creates the RequestData helper once and reuses it, but reads the user key fresh on every
     * call, so a request after a login change uses the new key. The body holds only user_key and
     * is posted to the shequ/my path under the base URL set here; the answer comes back through
     * success or failure.
     */
    private void requestData() {
        mUser_key = getUserKey();
        if (mRequestData == null) {
            mRequestData = new RequestData(getActivity(), this);
        }
        mRequestData.setBasicUrl("https://api.farm-app.example/");
        mRequestData.setFlag(false, false);
        mRequestData.setParameter(true);
        mRequestData.setCode(false);
        Map<String, Object> map = new HashMap<>();
        map.put("user_key", mUser_key);
        mRequestData.postData("shequ/my", map);
    }


    /**
     * Receives the raw JSON of the profile request. When parsing yields null, only the arrow
     * visibility is updated and the method returns before touching the counters or the expert row.
     */
    @Override
    public void success(String json) {
        LogTools.e("wzw" + json);
        CommunityPersonResult mUser = FastJsonTools.getBean(json, CommunityPersonResult.class);
        // The arrow is hidden only when applying is blocked and the status is not 2, so an
        // under-review user still sees it.
        if (!isCanApplyExpert && !status.equals("2")) {
            iv_arrow.setVisibility(View.INVISIBLE);
        } else {
            iv_arrow.setVisibility(View.VISIBLE);
        }
        if (mUser != null) {
            int topic = mUser.getTopic();
            int circle = mUser.getCircle();
            int follow = mUser.getFollow();
            int fan = mUser.getFan();
            // Concatenating an empty string turns each count into text; for example, topic 3 shows
            // "3".
            tv_submit_number.setText(topic + "");
            tv_circle_number.setText(circle + "");
            tv_notice_number.setText(follow + "");
            tv_funs_number.setText(fan + "");
        }
        if (mUser == null) {
            return;
        }
        // has_expert equal to Y means the response carries an expert object, read here as a
        // fastjson JSONObject. Example: status 10 with class1 15 sets isCanApplyExpert false and
        // shows the middle of the three level labels; class1 values other than 10, 15 and 20 leave
        // the label as it was.
        if (mUser.getHas_expert().equals("Y")) {
            Object object = mUser.getExpert();
            JSONObject oo = (JSONObject) object;
            status = oo.getString("status");
            if (status.equals("2")) {//审核中
                isCanApplyExpert = false;
                tv_expert_apply.setText("审核中");
            } else if (status.equals("5")) {//申请未通过
                isCanApplyExpert = true;
                tv_expert_apply.setText("申请未通过，重新申请");
            } else if (status.equals("10")) {//申请通过
                isCanApplyExpert = false;
                String class1 = oo.getString("class1");
                if (class1.equals("10")) {
                    tv_expert_apply.setText("初级专家");
                } else if (class1.equals("15")) {
                    tv_expert_apply.setText("中级专家");
                } else if (class1.equals("20")) {
                    tv_expert_apply.setText("高级专家");
                }
            }
        } else {
            // With no expert record the user may apply, and the row shows the apply prompt.
            isCanApplyExpert = true;
            tv_expert_apply.setText("申请专家认证");
        }
    }

    /**
     * A failed request leaves every counter and the expert row showing their previous values.
     */
    @Override
    public void failure(String json) {

    }

    /**
     * 初始化控件
     */

    private void initView() {
        mUser_key = getUserKey();
        // mIntent and mPreferenceService are created only here, so processingData in onResume and
        // the login branches of onClick rely on initView having run first.
        mIntent = new Intent();
        mPreferenceService = new PreferenceService(getActivity());
        // Each menu row reuses a layout with the same child ids, so lookups are made inside the
        // row view. The expert row's content text and arrow are kept because success updates them.
        tv_expert_apply = (TextView) ll_ex.findViewById(R.id.tv_content);
        iv_arrow = (ImageView) ll_ex.findViewById(R.id.index_jian3);
        findViewByIdImage(ll_my_index, R.mipmap.icon_myhomepage);
        findViewByIdImage(ll_my_news, R.mipmap.icon_mynews);
        findViewByIdImage(ll_my_service, R.mipmap.icon_geren);
        findViewByIdImage(ll_ex, R.mipmap.icon_expermous);
        findViewByIdImage(ll_my_share, R.mipmap.icon_shezhi);
        findViewByIdImage(ll_my_save, R.mipmap.persion_fabu);

        findViewByIdText(ll_my_index, "积分商城", "770积分");
        findViewByIdText(ll_my_news, "钱包", "");
        findViewByIdText(ll_my_service, "个人资料", "");
        findViewByIdText(ll_ex, "社区专家认证", "申请专家认证");
        findViewByIdText(ll_my_share, "设置", "");
        findViewByIdText(ll_my_save, "我的发布", "");

        setVisibileDriver(ll_ex);
        setVisibileDriver(ll_my_share);
        setVisibileDriver(ll_my_service);
        titleBar_Bg.setAlpha(0);
    }

    /**
     * 处理数据
     */
    private void processingData() {
        // Reads the header values from the isLogin preference store. The displayed name falls back
        // from user name to login name to mobile; if all three are empty, tv_name keeps whatever
        // text it had. Example: with empty user and login names and a stored mobile, the mobile is
        // shown with a uuu prefix.
        mPreferenceService.open("isLogin");
        mUserName = mPreferenceService.getString(Constant.USERNAME, "");
        mLoginName = mPreferenceService.getString(Constant.LOGINNAME, "");//登录名
        mBangName = mPreferenceService.getString(Constant.IM_BANGID, "");//帮帮号
        mPhotoUrl = mPreferenceService.getString(Constant.PHOTPURL, "");//头像
        mIsLogin = mPreferenceService.getBoolean("isLogin",
                false);
        mMobile = mPreferenceService.getString(Constant.MOBILE, "");//手机号
        if (mIsLogin) {
            tv_bang_id.setVisibility(View.VISIBLE);
            // An empty bang id shows a prompt to edit it instead of the id label.
            if (mBangName.equals("")) {
                tv_bang_id.setText("编辑帮帮号");
            } else {
                tv_bang_id.setText("帮帮号： " + mBangName);
            }
            if (!mUserName.equals("")) {
                tv_name.setText(mUserName);
            } else if (!mLoginName.equals("")) {
                tv_name.setText(mLoginName);
            } else if (!mMobile.equals("")) {
                tv_name.setText("uuu" + mMobile);
            }
            // Without a stored photo URL, both the avatar and the background use bundled
            // drawables. With one, the same URL fills both, the avatar resized to 200 by 200 with
            // a cross-fade. Loads in this branch are skipped while the activity is finishing.
            if (mPhotoUrl.equals("")) {
                if (!getActivity().isFinishing()) {
                    Glide.with(getActivity()).load(R.drawable.pc_grzy_tx).into(iv_photo);
                    Glide.with(getActivity()).load(R.drawable.pc_bjzl_tx).into(iv_back_ground);
                }
            } else {
                if (!getActivity().isFinishing()) {
                    Glide.with(getActivity()).load(mPhotoUrl).override(200, 200).crossFade().into(iv_photo);
                    Glide.with(getActivity()).load(mPhotoUrl).into(iv_back_ground);
                }
            }

        } else {
            // When logged out, a login prompt replaces the name and the bang id is removed from
            // the layout.
            tv_name.setText("点击登录");
            tv_bang_id.setVisibility(View.GONE);
            iv_photo.setImageResource(R.drawable.pc_grzy_tx);
            Glide.with(getActivity()).load(R.drawable.pc_bjzl_tx).into(iv_back_ground);
        }
    }

    //设置item的图标
    public void findViewByIdImage(View view, int res) {
        // The icon is set as the background, not the image source, of the row's iv_image.
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        imageView.setBackgroundResource(res);

    }

    /**
     * Sets a row's title and then either its content text or its number badge: only a row whose
     * title equals the exact string checked below shows the badge and hides the content. Each call
     * also overwrites tv_news_number and rl_news_number, so they refer to the last row passed in.
     */
    public void findViewByIdText(View view, String title, String content) {
        TextView text = (TextView) view.findViewById(R.id.tv_title);
        text.setText(title);
        TextView text1 = (TextView) view.findViewById(R.id.tv_content);
        tv_news_number = (TextView) view.findViewById(R.id.tv_number);
        rl_news_number = (RelativeLayout) view.findViewById(R.id.rl_number);
        if (!title.equals("我的信息")) {
            rl_news_number.setVisibility(View.GONE);
            text1.setVisibility(View.VISIBLE);
            text1.setText(content);
        } else {
            text1.setVisibility(View.GONE);
            rl_news_number.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the row's ll_driver child; the cast requires that child to be a LinearLayout.
     */
    public void setVisibileDriver(View view) {
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_driver);
        ll.setVisibility(View.GONE);
    }

    /**
     * Handles every bound row. The header (rl_personal) uses the cached mIsLogin, while the other
     * login-gated rows call isLogin() again before deciding.
     */
    @OnClick({R.id.ll_my_index, R.id.ll_my_news, R.id.ll_my_service, R.id.rl_personal, R.id.ll_submit, R.id.ll_notice, R.id.ll_circle, R.id.ll_funs, R.id.ll_my_save, R.id.ll_ex, R.id.ll_my_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_index://商城
                IntentTools.getInstance().openActivity(ShopIndexAct.class, null, getActivity());
                break;
            case R.id.rl_personal:
                if (mIsLogin) {
                    IntentTools.getInstance().startAimActivity(getActivity(), ChangePersonCenterActivity.class);
                } else {
                    Constant.isPush = false;
                    mIntent.putExtra("tel", "");
                    mIntent.setClass(getActivity(), LoginActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.ll_my_service://个人资料
                if (isLogin()) {
                    IntentTools.getInstance().startAimActivity(getActivity(), ChangePersonCenterActivity.class);
                } else {
                    Constant.isPush = false;
                    mIntent.putExtra("tel", "");
                    mIntent.setClass(getActivity(), LoginActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.ll_ex://专家申请认证
                mIsLogin = isLogin();
                if (!mIsLogin) {
                    CustomDialogs.noLogion(getActivity(), "提示", "未登录无法查看此功能");
                } else {
                    // The application screen opens for a result only while applying is allowed.
                    // Otherwise a dialog appears for status 2, and for an approved user (status
                    // 10) the tap does nothing.
                    if (isCanApplyExpert) {
                        mIntent.setClass(getActivity(), Community_RenZ_Act.class);
                        startActivityForResult(mIntent, REQUEST_EXPERT_CODE);
                    } else {
                        if (status.equals("2")) {
                            CustomDialogs.failDialog(getActivity(), "提示", "您的申请正在审核中...");
                        }
                    }
                }
                break;
            case R.id.ll_my_share://设置
                IntentTools.getInstance().startAimActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.ll_my_save://我的发布
                mIsLogin = isLogin();
                if (!mIsLogin) {
                    CustomDialogs.noLogion(getActivity(), "提示", "未登录无法查看此功能");
                } else {
                    IntentTools.getInstance().startAimActivity(getActivity(), CommunityMyPublishAct.class);
                }
                break;
            case R.id.ll_notice://关注
                mIsLogin = isLogin();
                if (!mIsLogin) {
                    CustomDialogs.noLogion(getActivity(), "提示", "未登录无法查看此功能");
                } else {
                    // mBundle is shared by the notice, fans and circle rows. Each case overwrites
                    // flag before opening its screen: 2 for the notice row, 1 for fans and 0 for
                    // circles.
                    if (mBundle == null) {
                        mBundle = new Bundle();
                    }
                    mBundle.putInt("flag", 2);
                    IntentTools.getInstance().openActivity(
                            CommunityMyNoticeAct.class, mBundle,
                            getActivity());
                }
                break;
            case R.id.ll_funs://粉丝
                mIsLogin = isLogin();
                if (!mIsLogin) {
                    CustomDialogs.noLogion(getActivity(), "提示", "未登录无法查看此功能");
                } else {
                    if (mBundle == null) {
                        mBundle = new Bundle();
                    }
                    mBundle.putInt("flag", 1);
                    IntentTools.getInstance().openActivity(
                            CommunityMyNoticeAct.class, mBundle,
                            getActivity());
                }
                break;
            case R.id.ll_circle:// 圈子
                mIsLogin = isLogin();
                if (!mIsLogin) {
                    CustomDialogs.noLogion(getActivity(), "提示", "未登录无法查看此功能");
                } else {
                    if (mBundle == null) {
                        mBundle = new Bundle();
                    }
                    mBundle.putInt("flag", 0);
                    IntentTools.getInstance().openActivity(
                            CommunityMyCircleAct.class, mBundle,
                            getActivity());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         Log.e("====>resultOk = ", resultCode + "  requestCode = " + requestCode);
        // A successful return from the expert application screen shows the under-review label at
        // once, without waiting for the next profile response.
        if (resultCode == getActivity().RESULT_OK && requestCode == REQUEST_EXPERT_CODE) {
            tv_expert_apply.setText("审核中");
        }
    }

    /**
     * Runs each time the page becomes visible, so header data edited on another screen shows on
     * return. Counters are only zeroed here when logged out; they are never refetched here.
     */
    @Override
    public void onResume() {
        super.onResume();
        processingData();
        if (!isLogin()) {
            tv_funs_number.setText("0");
            tv_circle_number.setText("0");
            tv_notice_number.setText("0");
            tv_submit_number.setText("0");
        }
    }

    /**
     * The receiver is registered on the host activity and removed in onDestroy, and the pair must
     * stay matched, since unregistering a receiver that was never registered throws. The anonymous
     * receiver holds a reference to this fragment until it is unregistered.
     */
    private void initBroadcast() {
        IntentFilter filter = new IntentFilter(action);
        getActivity().registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}
