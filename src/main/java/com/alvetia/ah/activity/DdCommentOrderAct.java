/*
 * Shows the detail of one order of a chosen status and lets the user dial the listed phone or play
 * an attached voice note. onCreate runs initWidget, which reads the order id and list index from
 * the Intent and the user key from preferences, then requestData, which picks an endpoint by index
 * and posts the id and key. The asynchronous success callback parses the reply into
 * DaiQianYueDetailBean and setwights copies the order into the views. The index drives three
 * switches that must stay in step: labels in initWidget, endpoint in requestData and the shown
 * value in setwights. The order object set by setwights is later read by onClick, and one
 * CommonVoice player is shared by click, pause and destroy.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.DaiQianYueDetailBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonVoice;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.Map;

public class DdCommentOrderAct extends BaseActivity implements View.OnClickListener,
        RequestData.MyCallBack
{

    private String user_key;
    /**
     * Taken from the Intent extra "id", default 0, and sent to the server as operation_id.
     */
    private int operation_id = 0;// 操作id
    /**
     * Stays null until success parses a reply.
     */
    private DaiQianYueDetailBean dResult = null;
    private TextView bz_note;
    private TextView tv_workMsg;
    private PreferenceService mPreferenceService;
    private TextView timeText;
    private TextView addressText;
    private TextView pzText;
    private TextView typeText;
    private TextView mjText;
    private TextView fbText;
    private TextView tv_order_bj;
    private RelativeLayout priceLayout;
    private TextView tv_expect_price;
    private TextView tv_price;
    private TextView sr_price_text; // 结算时间/收入时间
    private TextView tv_order_num;
    /**
     * Read from preferences with default 1; value 1 picks one section heading, any other value the
     * other.
     */
    private int identity;
    private TextView tv_order_comment;
    private TextView tv_order_qian;// 订单状态
    private TextView tv_order_danwei;// 金额单位
    private TextView tv_phone;
    private TextView tv_order_name;
    private ImageView iv_contract;// 用户认证
    private ImageView callImage; // 电话按键
    private ImageButton voiceButton; // 语音按钮
    private CircleImageView iv_order_civ; // 头像
    private RatingBar rb_order_rationgBar;
    /**
     * Values 1 to 6 select the order status; any other value matches no case in the three
     * switches, so labels keep their layout text and no endpoint path is chosen.
     */
    private int index = 0;// 订单类型
    /**
     * Filled by setwights; an empty value keeps the voice button hidden.
     */
    private String voice_file = ""; // 语音url
    /**
     * Set by setwights; onClick reads it, which is reachable only after setwights has attached the
     * click listeners.
     */
    private DaiQianYueDetailBean.Order msg;
    private CommonVoice mVoice = null;
    private RequestData mRequestData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_operation_order);
        Utils.addGroupActivity(this);
        initView();
        setTitle("订单详情");
        // initWidget must precede requestData because it sets index, operation_id and user_key,
        // which requestData reads.
        initWidget();
        requestData();
    }

    private void initWidget()
    {
        try
        {
            Intent intent = getIntent();
            operation_id = intent.getIntExtra("id", 0);
            // If the extras are absent both fields fall back to 0.
            index = intent.getIntExtra("index", 0);
        }
        catch (NullPointerException e)
        {

        }
        mVoice = new CommonVoice(this);
        tv_price = (TextView) findViewById(R.id.tv_order_price);
        mPreferenceService = new PreferenceService(this);
        // The preference file must be opened before the reads below; the user key defaults to
        // empty when not stored.
        mPreferenceService.open("isLogin");
        user_key = mPreferenceService.getString(Constant.USERKEY, "");
        identity = mPreferenceService.getInt("dd_identity", 1);
        tv_workMsg = (TextView) findViewById(R.id.tv_workMsg);
        if (identity == 1)
        {
            tv_workMsg.setText("机手信息");
        }
        else {
            tv_workMsg.setText("作业需求信息");
        }
        findViewById(R.id.priceDriver);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        priceLayout = (RelativeLayout) findViewById(R.id.priceLayout);
        tv_order_bj = (TextView) findViewById(R.id.tv_order_bj);
        sr_price_text = (TextView) findViewById(R.id.sr_price_text);
        tv_order_danwei = (TextView) findViewById(R.id.tv_order_danwei);
        callImage = (ImageView) findViewById(R.id.iv_callImage);
        iv_order_civ = (CircleImageView) findViewById(R.id.iv_order_civ);
        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        tv_phone = (TextView) findViewById(R.id.tv_order_number);
        iv_contract = (ImageView) findViewById(R.id.iv_contract);
        rb_order_rationgBar = (RatingBar) findViewById(R.id.rb_order_rationgBar);
        tv_order_comment = (TextView) findViewById(R.id.tv_order_comment);
        tv_expect_price = (TextView) findViewById(R.id.tv_expect_price);
        pzText = (TextView) findViewById(R.id.pzText);
        typeText = (TextView) findViewById(R.id.typeText);
        mjText = (TextView) findViewById(R.id.mjText);
        fbText = (TextView) findViewById(R.id.fbText);
        timeText = (TextView) findViewById(R.id.timeText);
        addressText = (TextView) findViewById(R.id.addressText);
        voiceButton = (ImageButton) findViewById(R.id.voiceButton);
        bz_note = (TextView) findViewById(R.id.bzText);
        tv_order_qian = (TextView) findViewById(R.id.tv_order_qian);
        // Sets only labels, units and visibility; the matching value is written later by setwights
        // once data arrives. For example, index 3 shows the amount-receivable label with the unit
        // yuan, and setwights then writes the expense into tv_price.
        switch (index)
        {
            case 1: // 待签约订单
                tv_order_bj.setText("我的报价：");
                tv_order_danwei.setText("元/亩");
                tv_order_qian.setVisibility(View.VISIBLE);
                break;
            case 2: // 待作业订单
                tv_order_bj.setText("作业时间：");
                tv_order_danwei.setVisibility(View.GONE);
                tv_order_qian.setVisibility(View.VISIBLE);
                break;
            case 3: // 待结算订单
                tv_order_qian.setVisibility(View.VISIBLE);
                tv_order_bj.setText("应收金额：");
                tv_order_danwei.setText("元");
                break;
            case 4: // 已评价订单
                tv_order_qian.setVisibility(View.GONE); // 不显示订单状态
                priceLayout.setVisibility(View.VISIBLE);
                tv_order_bj.setText("收入金额：");
                tv_order_danwei.setText("元");
                break;
            case 5: // 已完成订单
                priceLayout.setVisibility(View.VISIBLE);
                tv_order_bj.setText("作业金额：");
                tv_order_danwei.setText("元");
                break;
            case 6: // 已取消订单
                priceLayout.setVisibility(View.GONE);
                tv_order_bj.setText("取消时间：");
                tv_order_danwei.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Precondition: dResult and its order are non-null, which success checks before calling.
     */
    private void setwights()
    {
        msg = dResult.getOrder();
        String Order_no = msg.getOrder_no();
        tv_order_num.setText("订单号：" + Order_no);
        String expense; // 作业金额
        // Each case writes the value that matches the label chosen for the same index in
        // initWidget; cases 4 and 5 also put a completion or finish date into sr_price_text.
        switch (index)
        {
            case 1: // 我的报价
                tv_price.setText(msg.getPrice());
                break;
            case 2: // 作业时间
                tv_price.setText(msg.getDate_range());
                break;
            case 3: // 应收金额
                expense = msg.getExpense();
                tv_price.setText(expense);
                break;
            case 4: // 收入金额 收入时间
                expense = msg.getExpense();
                String complete_time = msg.getComplete_time();
                sr_price_text.setText(complete_time);
                tv_price.setText(expense);
                break;
            case 5: // 作业金额， 完成时间
                expense = msg.getExpense();
                String finishDate = msg.getFinish_date();
                sr_price_text.setText(finishDate);
                tv_price.setText(expense);
                break;
            case 6: // 已取消订单 取消时间
                String cancelDate = msg.getCancel_date();
                tv_price.setText(cancelDate);
                break;

            default:
                break;
        }
        String Order_msg = msg.getOrder_msg();
        tv_order_qian.setText(Order_msg);
        String avatar = msg.getAvatar(); // 头像
        // A null or empty avatar URL loads the bundled default drawable instead.
        if (avatar == null || avatar.equals(""))
        { // 默认头像
            Glide.with(this)
            .load(R.drawable.pc_grzy_tx)
            .into(iv_order_civ);
        }
        else
            Glide.with(this)
            .load(msg.getAvatar())
            .into(iv_order_civ);

        String contact = msg.getContact(); // 名字
        tv_order_name.setText(contact);
        int grower_certified_status = msg.getGrower_certified_status(); // 种植户是否认证过
        // Only status 0 hides the badge and only 1 shows it; any other value leaves the layout's
        // visibility unchanged.
        if (grower_certified_status == 0)
        {
            iv_contract.setVisibility(View.GONE);
        }
        else if (grower_certified_status == 1)
        {
            iv_contract.setVisibility(View.VISIBLE);
        }
        String phone = msg.getPhone();
        tv_phone.setText(phone);
        // The server rating is halved with integer division, so 10 gives 5 stars and 7 gives 3; an
        // odd value loses its half step.
        int rating = msg.getRating() / 2;// 星级
        rb_order_rationgBar.setRating(rating);
        int comment_number = msg.getComment_number();// 评论数
        // A count of 0 hides the line; otherwise it reads like "12条评价".
        if (comment_number == 0)
        {
            tv_order_comment.setVisibility(View.GONE); // 没有评价
        }
        else
        {
            tv_order_comment.setText(comment_number + "条评价");
        }
        String expected_price = msg.getExpected_price();
        // A null or empty expected price leaves the view's layout text; otherwise the unit per mu
        // is appended, e.g. "80元/亩".
        if (expected_price == null || "".equals(expected_price))
        {

        }
        else {
            tv_expect_price.setText(expected_price + "元/亩");
        }
        String crop_name = msg.getCrop_name();
        pzText.setText(crop_name);
        String type_name = msg.getType_name();
        typeText.setText(type_name);
        String area = msg.getArea();
        mjText.setText(area);
        String plots_type = msg.getPlots_type();
        int plots_number = msg.getPlots_number();
        // Only this one plots-type label gets the plot count appended, e.g. the label followed by
        // "(3块)"; every other type is shown as is.
        if ("零星分散".equals(plots_type))
        {
            fbText.setText(plots_type + "(" + plots_number + "块)");
        }
        else {
            fbText.setText(plots_type);
        }

        String date_range = msg.getDate_range();
        timeText.setText(date_range);
        String address = msg.getAddress();
        addressText.setText(address);
        String notes = msg.getNotes();
        bz_note.setText(notes);
        voice_file = msg.getVoice_file(); // 语音
        // The voice button appears only when a voice URL is present.
        if (voice_file == null || "".equals(voice_file))
        {
            voiceButton.setVisibility(View.GONE);
        }
        else {
            voiceButton.setVisibility(View.VISIBLE);
        }
        // Listeners are attached only here, so before a successful load neither the call icon nor
        // the voice button reacts.
        callImage.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
    }

    private void requestData()
    {
        // One RequestData is created lazily and reused, with this activity as its callback.
        if (mRequestData == null)
        {
            mRequestData = new RequestData(this);
        }
        String url = "";
        // Each status has its own detail endpoint; any index outside 1 to 6 keeps url as the empty
        // string.
        switch (index)
        {
            case 1:// 待签约订单
                url = "dudriver/signing_detail.do";
                break;
            case 2:// 待作业订单
                url = "dudriver/operating_detail.do";
                break;
            case 3: // 待结算订单
                url = "dudriver/receipt_detail.do";
                break;
            case 4: // 已评价订单
                url = "dudriver/rating_detail.do";
                break;
            case 5: // 已完成的订单
                url = "dudriver/finished_detail.do";
                break;
            case 6: // 已取消的订单
                url = "dudriver/canceled_detail.do";
                break;

            default:
                break;
        }
        // Both parameters come from initWidget: the stored user key and the id passed in the
        // Intent.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_key", user_key);
        params.put("operation_id", operation_id);
        mRequestData.getData(url, params);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.iv_callImage: // 打电话
                // A null or empty phone shows a notice dialog instead of dialing.
                String phone = msg.getPhone();
                if (phone == null || phone.equals(""))
                {
                    CustomDialogs.failDialog(this, "提示", "暂未提供联系方式");
                }
                else {
                    Intent intent = new Intent();
                    // ACTION_DIAL opens the dialer with the number filled in; the user still has
                    // to place the call.
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;

            case R.id.voiceButton: // 播放音频
                // Plays voice_file, animating voiceButton with the given animation and using the
                // given drawable for the button.
                mVoice.startVoice(voice_file, voiceButton, R.drawable.dd_tyy, R.anim.dd_voice_action);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused whenever the activity leaves the foreground.
        mVoice.pauseVoice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released here; it is created in initWidget, so it exists for the whole
        // lifetime of the activity.
        mVoice.destoryVoice();
    }

    @Override
    public void success(String json)
    {
        // If parsing yields null, nothing is shown and no message is given.
        dResult = FastJsonTools.getBean(json, DaiQianYueDetailBean.class);
        if (dResult != null)
        {
            if (dResult.getOrder() != null)
            {
                try
                {
                    // A null field inside the order stops filling at that point; views set earlier
                    // keep their values, and the listeners at the end of setwights are then not
                    // attached.
                    setwights();
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
            }
            else {
                // When the reply has no order, the server's message is shown as a toast.
                String msg = dResult.getMsg();
                ShowMessage.showToast(this, msg);
            }
        }
    }

    @Override
    public void failure(String json)
    {

    }

}
