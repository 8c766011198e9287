/*
 * Shows one order's details to the grower, along with the assigned driver's profile, machinery and
 * comments. onCreate calls initWidget, which reads the order id and a stage flag from the
 * launching Intent, looks up the views and sets the price-row labels and visibility for that
 * stage. requestData then posts user_key and operation_id to an endpoint chosen by the stage. The
 * response arrives in success, which parses it into mBean and calls initData only when a driver is
 * present. flag, user_key and operation_id are set in initWidget and read later, so initWidget
 * must run before requestData, and initData needs mBean already set.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.DdDriverCommentAdapter;
import com.alvetia.ah.adapter.DdDriverDetailsNjMessageAdapter;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.DdCommentsContentBean;
import com.alvetia.ah.bean.DdDriverDetailsBean;
import com.alvetia.ah.bean.DdMachineriesContentBean;
import com.alvetia.ah.custom.NoScrollListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情页
 */
public class DdGrowerOrderDetailsAct extends BaseActivity implements
		RequestData.MyCallBack {
	/**
	 * Set from the response in initData and passed to the more-machinery and more-comments
	 * screens, so those links send an empty key if tapped before the response has been shown.
	 */
	private String driver_user_key = "";//司机用户id
	private RelativeLayout layout_price,mNjLayout,mNjMessageLayout;
	private String logo="";//头像
	private TextView tv_order_num;//订单号;
	private LinearLayout linear_driver;//司机姓名布局
	private TextView tv_price_text, tv_order_qian, tv_price, tv_time,tv_order_danwei;//订单状态  具体时间 机手报价 金额
    private RelativeLayout mPlLayout;//评论布局

	private NoScrollListView mListView;//农机列表
	private String user_key = "";//用户id
	private PreferenceService mPreferenceService = null;
	private Map<String, Object> mParams = null;
	private DdDriverDetailsBean mBean = null;
	private ImageView mImageView = null;
	private TextView mNameTextView = null;//名字
	private RatingBar mRatingBar = null;//星星
	private TextView mCommentNumberTextView;//评论数
	private TextView mTelTextView = null;//电话
	private TextView mGenderTextView = null;//性别
	private TextView mBirthdayTextView = null;//生日
	private TextView mJobOldTextView = null;//从事年龄
	private LinearLayout mTypeLinearLayout = null;//类型适用
	private LinearLayout mQyLinearLayout = null;//区域适用
	private List<DdMachineriesContentBean> mMachineriesList = null;
	private DDResultBean mResultBean = null;
	private TextView mMoreCommentTextView;//更多评论
	private TextView mMoreNjMessageTextView;//更多信息
	private boolean isLogin = false;

	private NoScrollListView mCommentListView;//评论列表
	private DdDriverDetailsNjMessageAdapter mAdapter = null;

	private RelativeLayout mCommentLayout;//评论布局
	private List<DdMachineriesContentBean> mNjMessageList = null;//农机列表列表

	private DdDriverCommentAdapter mCommentAdapter = null;//适配器
	private int certified_status = 0;//认证
	private ImageView mRzImageView;//认证图片
	private int comment_number = 0;//评论数量
	private int operation_id = 0;//订单id

	/**
	 * Order stage from the "index" extra: 1 awaiting quote, 2 awaiting work, 3 awaiting payment, 4
	 * awaiting rating, 5 finished, 6 cancelled. It picks the layout in initWidget, the endpoint in
	 * requestData and the fields initData writes; any other value matches none of these cases.
	 */
	private int flag = 0;//标示 Intent
	
	private ImageView mCallImageView;
	/**
	 * Stays empty until initData copies the driver's phone, so tapping the call icon before the
	 * response loads shows the no-contact dialog.
	 */
	private String tel = "";
	
	private RequestData mRequestData = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_grower_order_details);

		initView();
		setTitle("订单详情");
		initWidget();
		requestData();
	}

	/**
	 * Reads the Intent extras first because the stage switch at the end depends on flag; it also
	 * loads user_key from preferences, which requestData sends.
	 */
	private void initWidget() {
		try {
			Intent intent = getIntent();
			// A missing extra yields 0 for both id and flag.
			operation_id = intent.getIntExtra("id", 0);
			flag = intent.getIntExtra("index", 0);
		} catch (NullPointerException e) {

		}


		mNjLayout=(RelativeLayout)findViewById(R.id.njLayout);
		mPlLayout=(RelativeLayout)findViewById(R.id.commentLayout);

		mCallImageView = (ImageView) findViewById(R.id.iv_callImage);
		mCallImageView.setOnClickListener(this);

		tv_order_danwei=(TextView)findViewById(R.id.tv_order_danwei);
		tv_order_num = (TextView) findViewById(R.id.tv_order_num);//订单号
		tv_price_text=(TextView)findViewById(R.id.tv_order_bj);
		tv_order_qian = (TextView) findViewById(R.id.tv_order_qian);//订单状态
		tv_time = (TextView) findViewById(R.id.tv_sr_price);//完成时间
		tv_price = (TextView) findViewById(R.id.tv_order_price);
		layout_price = (RelativeLayout) findViewById(R.id.priceLayout);
		linear_driver = (LinearLayout) findViewById(R.id.priceDriver);
		mRzImageView=(ImageView)findViewById(R.id.iv_contract);
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		isLogin = mPreferenceService.getBoolean("isLogin", false);

		//初始化控件
		mImageView = (ImageView) this.findViewById(R.id.iv_order_civ);
		mNameTextView = (TextView) this.findViewById(R.id.tv_order_name);
		mRatingBar = (RatingBar) this.findViewById(R.id.rb_order_rationgBar);
		mCommentNumberTextView = (TextView) this
				.findViewById(R.id.tv_order_comment);
		mTelTextView = (TextView) this.findViewById(R.id.tv_order_number);
		mGenderTextView = (TextView) this.findViewById(R.id.genderText);
		mBirthdayTextView = (TextView) this.findViewById(R.id.birthdayText);
		mJobOldTextView = (TextView) this.findViewById(R.id.workText);
		mTypeLinearLayout = (LinearLayout) this.findViewById(R.id.typeLinear);
		mQyLinearLayout = (LinearLayout) this.findViewById(R.id.qyLinear);
		mMoreCommentTextView=(TextView) this.findViewById(R.id.moreCommentText);
		mMoreNjMessageTextView=(TextView) this.findViewById(R.id.moreText);
		mMoreNjMessageTextView.setOnClickListener(this);
		mMoreCommentTextView.setOnClickListener(this);
		mListView=(NoScrollListView)findViewById(R.id.njMessageListView);
		mListView.setDivider(null);
		mNjMessageLayout=(RelativeLayout)findViewById(R.id.njMessageRelave);
		mCommentLayout=(RelativeLayout)findViewById(R.id.pjRela);

		mCommentListView=(NoScrollListView)findViewById(R.id.listView);
		mCommentListView.setDivider(null);
		// Only labels, units and visibility depend on the stage here; the values are written later
		// by initData. Stages 4 and 5 show the driver and price layouts, and stages 1, 2, 3 and 6
		// hide both. Stages 2 and 6 hide the unit because that row then holds a date rather than
		// an amount.
		switch (flag) {
		case 1:
			layout_price.setVisibility(View.GONE);
			linear_driver.setVisibility(View.GONE);//隐藏司机布局
			tv_price_text.setText("机手报价：");
			tv_order_danwei.setText("元/亩");
			break;
		case 2:
			layout_price.setVisibility(View.GONE);
			linear_driver.setVisibility(View.GONE);//隐藏司机布局
			tv_order_danwei.setVisibility(View.GONE);
			tv_price_text.setText("作业时间："); //订单信息 为作业时间
			break;
		case 3://待支付
			layout_price.setVisibility(View.GONE);
			linear_driver.setVisibility(View.GONE);//隐藏司机布局
			tv_order_danwei.setVisibility(View.VISIBLE);
			tv_price_text.setText("支付金额：");
			tv_order_danwei.setText("元");
			break;
		case 4:
			layout_price.setVisibility(View.VISIBLE);
			linear_driver.setVisibility(View.VISIBLE);
			tv_price_text.setText("支付金额：");
			tv_order_danwei.setText("元");
			break;
		case 5:
			layout_price.setVisibility(View.VISIBLE);
			linear_driver.setVisibility(View.VISIBLE);
			tv_price_text.setText("作业金额：");
			tv_order_danwei.setText("元");
			break;
		case 6:
			layout_price.setVisibility(View.GONE);
			linear_driver.setVisibility(View.GONE);
			tv_price_text.setText("取消时间：");
			tv_order_danwei.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a fresh parameter map on each call but reuses one RequestData instance; every stage
	 * sends the same two parameters and only the path differs.
	 */
	private void requestData() {
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("operation_id", operation_id);
		String url = "";
		switch (flag) {
		case 1:
			//待报价
			url = "dugrower/sign_detail.do";
			break;
		case 2:
			//待作业
			url = "dugrower/operating_detail.do";
			break;
		case 3://待支付
			url = "dugrower/paying_detail.do";
			break;
		case 4:
			//待评价
			url = "dugrower/rating_detail.do";
			break;
		case 5:
			//已完成
			url = "dugrower/finished_detail.do";
			break;
		case 6:
			//已取消
			url = "dugrower/canceled_detail.do";
			break;
		default:
			break;
		}
		mRequestData.getData(url, mParams);

	}


	/**
	 * Requires mBean and its driver to be non-null, which success checks first. It fills the
	 * driver header, then the stage-specific price row, builds rows for operation types and
	 * regions, and finally shows or hides the machinery and comment sections depending on whether
	 * their lists are empty.
	 */
	private void initData() {
		//星星评论数
		comment_number = mBean.getDriver().getComment_number();
		mCommentNumberTextView.setText(comment_number + "条评价");
		//认证状态
		certified_status = mBean.getDriver().getDriver_certified_status();
		switch (certified_status) {
		case 0://未认证
			// INVISIBLE rather than GONE keeps the badge's space so neighbouring views do not
			// shift; a status other than 0 or 1 leaves the badge as the layout set it.
			mRzImageView.setVisibility(View.INVISIBLE);
			break;
		case 1://已认证
			mRzImageView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		//名字
		String name = mBean.getDriver().getName();
		//电话
		tel = mBean.getDriver().getPhone();
		//星星
		int rating = mBean.getDriver().getRating();
		//性别
		int gender = mBean.getDriver().getGender();
		//生日
		String birthday = mBean.getDriver().getBirthday();
		//从事年龄
		int working_years = mBean.getDriver().getWorking_years();
		//订单号
		String order_no=mBean.getOrder_no();
		//司机id
		driver_user_key  = mBean.getDriver_user_key();
		tv_order_num.setText("订单号："+order_no);

		// Each stage puts a different value in tv_price: stage 1 the quoted price, stage 2 the
		// work period as "start-end", stages 3 to 5 the expense, and stage 6 the cancel date.
		// Stages 4 and 5 also fill the completion time. There is no default, so other flags leave
		// the row unchanged.
		switch (flag) {
		case 1:
			String price=mBean.getPrice();//作业价格
			String order_msg=mBean.getOrder_msg();
			tv_order_qian.setText(order_msg);
			tv_price.setText(price);//作业价格
			break;
		case 2:
			 order_msg=mBean.getOrder_msg();//作业状态
			tv_order_qian.setText(order_msg);
			String start=mBean.getStart_date();//开始
			String end=mBean.getEnd_date();
			tv_price.setText(start+"-"+end);
			break;
		case 3:
			price=mBean.getExpense();
			tv_price.setText(price);
			break;
		case 4:
			String finishDate=mBean.getFinish_date();
			price=mBean.getExpense();
			tv_time.setText("完成时间："+finishDate);
			tv_price.setText(price);//支付价格
			break;
		case 5:
			price=mBean.getExpense();
			tv_price.setText(price);
			String finishDates=mBean.getFinish_date();//完成日期
			tv_time.setText("完成时间："+finishDates);
			break;
		case 6:
			price=mBean.getCancel_date();
			tv_price.setText(price);
			break;
		}

		//logo
		logo = mBean.getDriver().getAvatar();
		mNameTextView.setText(name);

		// With no avatar URL, the bundled default drawable is shown instead.
		if (logo == null || logo.equals("")) {
			Glide.with(this).load(R.drawable.pc_grzy_tx)
					.into(mImageView);

		} else {
			Glide.with(this).load(logo).dontAnimate()
					.into(mImageView);
		}

		mTelTextView.setText(tel);//电话
		// The server rating is halved in floating point, so half stars are kept. For example, 9
		// gives 4.5 stars and 1 gives 0.5.
		mRatingBar.setRating(rating / 2f);//星星
		mBirthdayTextView.setText(birthday);//日期
		mJobOldTextView.setText(working_years + "");//从事年限

		if (mBean.getDriver().getOperation_types() == null
				|| mBean.getDriver().getOperation_types().size() == 0) {

		} else {
			// Appends one gray TextView per crop: the crop name, a colon, then its operation types
			// joined by commas. For example, crop "Wheat" with types "plough" and "sow" builds
			// "Wheat:plough,sow,", and cutting the last character gives "Wheat:plough,sow". A crop
			// with no types goes from "Wheat:" to "Wheat".
			for (int i = 0; i < mBean.getDriver().getOperation_types().size(); i++) {
				String types = mBean.getDriver().getOperation_types().get(i)
						.getCrop_name()
						+ ":";

				for (int j = 0; j < mBean.getDriver().getOperation_types()
						.get(i).getOperation_type().size(); j++) {
					types = types
							+ mBean.getDriver().getOperation_types().get(i)
									.getOperation_type().get(j)
							+ ",";
				}

				// The string always holds at least the colon, so the character removed is either
				// the final comma or that colon.
				if (types.length() != 0) {
					try {
						types = types.substring(0, types.length() - 1);
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				}

				TextView typeView = new TextView(this);
				typeView.setText(types);
				typeView.setTextColor(getResources().getColor(R.color.gray));
				// setTextSize takes scaled pixels while setPadding takes raw pixels, so the 15 top
				// gap looks different across screen densities.
				typeView.setTextSize(14);
				typeView.setPadding(0, 15, 0, 0);
				mTypeLinearLayout.addView(typeView);
			}
		}

		if (mBean.getDriver().getOperation_regions() == null
				|| mBean.getDriver().getOperation_regions().size() == 0) {

		} else {
			// One row per region string, styled like the type rows. Both layouts are only appended
			// to, never cleared, so they hold a single set of rows only while initData runs once
			// per screen.
			for (int i = 0; i < mBean.getDriver().getOperation_regions().size(); i++) {
				TextView qyTextView = new TextView(this);
				qyTextView.setText(mBean.getDriver().getOperation_regions()
						.get(i));
				qyTextView.setTextColor(getResources().getColor(R.color.gray));
				qyTextView.setTextSize(14);
				qyTextView.setPadding(0, 15, 0, 0);
				mQyLinearLayout.addView(qyTextView);
			}
		}

		//性别 10 男  20 女  30 未知
		switch (gender) {
		case 10://男
			mGenderTextView.setText("男");
			break;
		case 20://女
			mGenderTextView.setText("女");
			break;
		case 30://未知
			mGenderTextView.setText("未知");
			break;

		default:
			break;
		}

		//农机列表
		mNjMessageList=mBean.getDriver().getMachineries();
		// The machinery header and list container are both hidden when the list is null or empty;
		// otherwise an adapter is attached. The comment section below follows the same rule.
		if (mNjMessageList==null||mNjMessageList.size()==0){
			mNjMessageLayout.setVisibility(View.GONE);
			mNjLayout.setVisibility(View.GONE);
		}else{
			mNjMessageLayout.setVisibility(View.VISIBLE);
			mNjLayout.setVisibility(View.VISIBLE);
			mAdapter=new DdDriverDetailsNjMessageAdapter(DdGrowerOrderDetailsAct.this, mNjMessageList, true);
			mListView.setAdapter(mAdapter);
		}
		//评论列表
		List<DdCommentsContentBean> commentList=mBean.getDriver().getComments();
		if (commentList==null||commentList.size()==0){
			mCommentLayout.setVisibility(View.GONE);
			mPlLayout.setVisibility(View.GONE);
		}else{
			mPlLayout.setVisibility(View.VISIBLE);
			mCommentLayout.setVisibility(View.VISIBLE);
			mCommentAdapter=new DdDriverCommentAdapter(this, commentList, false);
			mCommentListView.setAdapter(mCommentAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_callImage:
			if (tel.equals("")) {
				CustomDialogs.failDialog(this, "提示", "暂未提供联系方式");
			} else {
				Intent intent = new Intent();
				// ACTION_DIAL opens the dialer with the number filled in, so no call permission is
				// needed and the user still places the call.
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + tel));
				startActivity(intent);
			}
			break;
		case R.id.moreText:
			// Both "more" links pass driver_user_key, so they open data for the driver loaded for
			// this order.
			IntentTools.getInstance().startAimActivity(
					DdDriverDetailsNjMessageAct.class, driver_user_key,
					this);
			break;
		case R.id.moreCommentText:
			IntentTools.getInstance().startAimActivity(
					DdDriverCommentActivity.class, driver_user_key,
					this);
			break;
		default:
			break;
		}
	}

	
	@Override
	public void success(String json) {
		// Parses the response JSON into mBean. A null result is ignored without any message, while
		// a bean without a driver shows the server's msg as a toast and leaves the views unfilled.
		mBean = FastJsonTools.getBean(json, DdDriverDetailsBean.class);
		if (mBean != null) {
			if (mBean.getDriver() != null) {
				initData();
			} else {
				String msg = mBean.getMsg();
				ShowMessage.showToast(this, msg);
			}
		}

	}

	@Override
	public void failure(String json) {
		
	}
}
