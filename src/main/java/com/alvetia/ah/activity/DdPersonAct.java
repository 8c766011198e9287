/*
 * Shows a personal-center screen for one of two identities, 1 or 2, read from the "isLogin"
 * preference store along with the cached name, avatar and user key. onCreate builds the views,
 * labels the shared row layouts, registers clicks, then calls requestData, which posts the user
 * key to an endpoint chosen by identity. The response comes back through success, which parses it
 * into a DdPersonContentBean and lets initData fill the count badges, star rating, notification
 * icon and certification label. Row clicks open other screens, and the ones started with request
 * code 2 may trigger a fresh request in onActivityResult when the current identity's certification
 * status is 1.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.DdPersonContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 个人中心
 */
public class DdPersonAct extends BaseActivity implements RequestData.MyCallBack{

	private static final int REQUEST_GROWER_RZ_CODE = 1;
	//顶部布局
	private RelativeLayout mTopLayout = null ;
	//头像
	private CircleImageView mImageView = null ;
	//头像name
	private TextView mNameTextView = null ;
	//星星等级
	private RatingBar mRatingBar = null ;	
	//订单
	private RelativeLayout mDdLayout = null ;
	//订单显示
	private TextView tv1,tv2,tv3,tv4 ;
	//报价
	private RelativeLayout mBjLinear = null ;
	//签约
	private RelativeLayout mQyLinear = null ;
	//作业
	private RelativeLayout mZyLinear = null ;
	//收款
	private RelativeLayout mSkLinear = null ;
	//评价
	private RelativeLayout mPjLinear = null ;
	
	//通知中心
	private LinearLayout mTzLinear = null ;
	//是否有推送
	private ImageView mNotificationImageView = null ;
	//收入明细
	private LinearLayout mSrLinear = null ;
	//实名认证
	private LinearLayout mRzLinear = null ;
	//机器管理
	private LinearLayout mGlLinear = null ;
	//我的收藏
	private LinearLayout mScLinear = null ;	
	//查看评价
	private LinearLayout mCkPjLinear = null ;
	//头像地址
	private String mAvatar = "" ;
	private Intent mIntent = null ;	
	private PreferenceService mPreferenceService = null ;
	/**
	 * Defaults to 1 when "dd_identity" is absent. It selects the labels, the endpoint (1 uses
	 * dudriver, 2 uses dugrower) and which certification status is read and checked. Any other
	 * value falls through every switch and leaves those parts unchanged.
	 */
	private int identity = 1 ;
	private ImageView mDriverImageView = null ;
	private Map<String, Object> mParams = null;
	private String user_key = "";
	private CustomProgress mProgress = null ;
	//实名认证
	private int driver_certified_status = 0 ;
	private int grower_certified_status = 0 ;
	//判断评价几星
	private int rating = 0 ;
	private int new_message_count = 0 ;
	//实名认证下方提示
	private TextView mRzT = null ;
	//收款下面显示的文字
	private TextView mSkTextView = null ;
	private String im_username = "" ;
	
	//查看评价后面的数量
	private TextView tv5 = null ;
	private int rating_count = 0 ;
	private int operating_count ;
	private int paying_count ;
	private int quoted_count ;
	private int signing_count;
	//昵称名字
	private String mUserName = "" ;
	//登录名字
	private String mLoginName = "" ;
	
	private RequestData mRequestData = null ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_person);
		initView();
		setTitle("个人中心");
		// initWidget must run before initListener and requestData, because it assigns the view
		// fields that initListener dereferences and reads the identity and user_key that
		// requestData sends.
		initWidget();
		initListener();
		requestData();
	}
	
	/**
	 * @Description 初始化变量
	 *
	 */
	private void initWidget() {
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		// The store has to be opened on "isLogin" before any getInt or getString call, since every
		// cached login value below is read from it.
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		//判断当前为农主还是司机
		identity = mPreferenceService.getInt("dd_identity", 1);
		im_username = mPreferenceService.getString(Constant.IM_USERNAME, "");
		
		mAvatar = mPreferenceService.getString(Constant.PHOTPURL, "");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		mUserName = mPreferenceService.getString(Constant.USERNAME, "");
		mLoginName = mPreferenceService.getString(Constant.LOGINNAME, "");
		mTopLayout = (RelativeLayout) findViewById(R.id.topLayout);
		mImageView = (CircleImageView) findViewById(R.id.imageView);
		mNameTextView = (TextView) findViewById(R.id.nameText1);
		mDriverImageView = (ImageView) findViewById(R.id.driverImage);
		mSkTextView = (TextView) findViewById(R.id.skText);
		// The nickname takes priority and the login name is the fallback. When both are empty the
		// name view keeps whatever text the layout gave it.
		if(!mUserName.equals("")){
			mNameTextView.setText(mUserName);
		}else if(!mLoginName.equals("")){
			mNameTextView.setText(mLoginName);
		}
		
		// An empty avatar URL loads the bundled placeholder drawable; otherwise the URL is loaded
		// at 200x200 with a cross-fade. Both loads are skipped when the activity is already
		// finishing.
		if(mAvatar.equals("")) {
			if (!isFinishing()) {
				Glide.with(this).load(R.drawable.pc_grzy_tx).into(mImageView);
			}
		}else{
			if (!isFinishing()) {
				 Glide.with(this).load(mAvatar)
				 .override(200,200)
		         .crossFade()
		         .into(mImageView);
			}
			
		}
		
		mRatingBar = (RatingBar) findViewById(R.id.rationgBar);
		mDdLayout = (RelativeLayout) findViewById(R.id.ddLayout);
		mBjLinear = (RelativeLayout) findViewById(R.id.bjLinear);
		mQyLinear = (RelativeLayout) findViewById(R.id.qyLinear);
		mZyLinear = (RelativeLayout) findViewById(R.id.zyLinear);
		mSkLinear = (RelativeLayout) findViewById(R.id.skLinear);
		mPjLinear = (RelativeLayout) findViewById(R.id.pjLinear);
		
		mTzLinear = (LinearLayout) findViewById(R.id.tzLinear);
		((ImageView)mTzLinear.findViewById(R.id.imageView)).setBackgroundResource(R.drawable.dd_tzzx);
		((TextView)mTzLinear.findViewById(R.id.textView)).setText("通知中心");
		// The notification icon is kept so initData can later swap its background according to the
		// unread count.
		mNotificationImageView = (ImageView)mTzLinear.findViewById(R.id.imageView);
		
		mSrLinear = (LinearLayout) findViewById(R.id.srLinear);
		((ImageView)mSrLinear.findViewById(R.id.imageView)).setBackgroundResource(R.drawable.dd_srmx);
		TextView textView = (TextView)mSrLinear.findViewById(R.id.textView);
		
		// The income row and the collection label share one view but read differently per
		// identity: 1 shows "收入明细" and "待收款", 2 shows "我的支出" and "待付款".
		switch (identity) {
		case 1:
			textView.setText("收入明细");
			mSkTextView.setText("待收款");
			break;
		case 2:
			textView.setText("我的支出");
			mSkTextView.setText("待付款");
			break;
		default:
			break;
		}
		
		mRzLinear = (LinearLayout) findViewById(R.id.rzLinear);
		((ImageView)mRzLinear.findViewById(R.id.imageView)).setBackgroundResource(R.drawable.dd_smrz);
		((TextView)mRzLinear.findViewById(R.id.textView)).setText("实名认证");
		// Made visible up front; its text is set only after a response arrives, from the
		// certification status.
		mRzT = (TextView) mRzLinear.findViewById(R.id.otherText);
		mRzT.setVisibility(View.VISIBLE);
		
		mGlLinear = (LinearLayout) findViewById(R.id.glLinear);
		// Machine management and the extra top image appear only for identity 1 and are hidden for
		// 2.
		switch (identity) {
		case 1:
			mGlLinear.setVisibility(View.VISIBLE);
			((ImageView)mGlLinear.findViewById(R.id.imageView)).setBackgroundResource(R.drawable.dd_jqgl);
			((TextView)mGlLinear.findViewById(R.id.textView)).setText("机器管理");
			mDriverImageView.setVisibility(View.VISIBLE);
			break;
		case 2:
			mGlLinear.setVisibility(View.GONE);
			mDriverImageView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		
		mScLinear = (LinearLayout) findViewById(R.id.scLinear);
		((ImageView)mScLinear.findViewById(R.id.imageView)).setBackgroundResource(R.drawable.dd_mycollect);
		((TextView)mScLinear.findViewById(R.id.textView)).setText("我的收藏");
		
		mCkPjLinear = (LinearLayout) findViewById(R.id.ckpjLinear);
		((ImageView)mCkPjLinear.findViewById(R.id.imageView)).setBackgroundResource(R.drawable.dd_ckpj);
		((TextView)mCkPjLinear.findViewById(R.id.textView)).setText("查看评价");
	}
	
	private void requestData() {
		// The RequestData instance is created once and reused on every refetch, while a new
		// parameter map is built on each call. This activity is passed in as the callback, so the
		// result arrives through success or failure.
		if(mRequestData == null){
			mRequestData = new RequestData(this) ;
		}
		mParams = new HashMap<String, Object>() ;
		mParams.put("user_key", user_key);
		String url = "";
		switch (identity) {
		case 1:
			url = "dudriver/personal_center.do";
			break;
		case 2:
			url = "dugrower/personal_center.do";
			break;
		default:
			break;
		}
		mRequestData.getData(url, mParams);
	}

	/**
	 * @Description 初始化数据
	 *
	 * @param bean
	 */
	private void initData(DdPersonContentBean bean) {
		// Each count drives one badge: quoted on tv1, signing on tv2, operating on tv3, paying on
		// tv4 and rating_count on tv5. A zero hides the badge and any other value shows it as
		// text; for example, quoted_count 3 shows "3" on tv1.
		rating = bean.getRating();
		new_message_count = bean.getNew_message_count();
		operating_count = bean.getOperating_count();
		paying_count = bean.getPaying_count();
		quoted_count = bean.getQuoted_count();
		signing_count = bean.getSigning_count();
		rating_count = bean.getRating_count();
		if(quoted_count == 0){
			tv1.setVisibility(View.GONE);
		}else{
			tv1.setVisibility(View.VISIBLE);
			tv1.setText(quoted_count+"");
		}
		
		if(signing_count == 0){
			tv2.setVisibility(View.GONE);
		}else{
			tv2.setVisibility(View.VISIBLE);
			tv2.setText(signing_count+"");
		}
		
		if(operating_count == 0){
			tv3.setVisibility(View.GONE);
		}else{
			tv3.setVisibility(View.VISIBLE);
			tv3.setText(operating_count+"");
		}
		
		if(paying_count == 0){
			tv4.setVisibility(View.GONE);
		}else{
			tv4.setVisibility(View.VISIBLE);
			tv4.setText(paying_count+"");
		}
		
		if(rating_count == 0){
			tv5.setVisibility(View.GONE);
		}else{
			tv5.setVisibility(View.VISIBLE);
			tv5.setText(rating_count+"");
		}
		
		if(rating != 0){
			// rating is halved as a float, so the half is kept: 7 gives 3.5 stars. A rating of
			// 0 leaves the bar as it was.
			mRatingBar.setRating(rating/2f);
		}
		
		// Zero or a negative count keeps the plain icon, and any positive count switches to the
		// alternate drawable.
		if(new_message_count <= 0){
			mNotificationImageView.setBackgroundResource(R.drawable.dd_tzzx);
		}else{
			mNotificationImageView.setBackgroundResource(R.drawable.dd_dtzzx);
		}
		
		// Only the status for the current identity is taken from the bean. A status of 1 reads
		// "已认证", 0 reads "未认证", and any other value leaves the label text as it was.
		switch (identity) {
		case 1:
			driver_certified_status = bean.getDriver_certified_status();
			switch (driver_certified_status) {
			case 1:
				mRzT.setText("已认证");
				break;
			case 0:
				mRzT.setText("未认证");
				break;
			default:
				break;
			}
			break;
		case 2:
			grower_certified_status = bean.getGrower_certified_status();
			switch (grower_certified_status) {
			case 1:
				mRzT.setText("已认证");
				break;
			case 0:
				mRzT.setText("未认证");
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @Description 初始化监听器
	 *
	 */
	private void initListener() {
		// Depends on every field assigned in initWidget; a null view here would throw. glLinear
		// gets a listener even for identity 2, but while it is GONE it cannot be clicked.
		mDdLayout.setOnClickListener(this);
		mTopLayout.setOnClickListener(this);
		mBjLinear.setOnClickListener(this);
		mQyLinear.setOnClickListener(this);
		mZyLinear.setOnClickListener(this);
		mScLinear.setOnClickListener(this);
		mPjLinear.setOnClickListener(this);
		mSkLinear.setOnClickListener(this);
		mTzLinear.setOnClickListener(this);
		mSrLinear.setOnClickListener(this);
		mRzLinear.setOnClickListener(this);
		mGlLinear.setOnClickListener(this);
		mScLinear.setOnClickListener(this);
		mCkPjLinear.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// One Intent held in mIntent is created lazily and retargeted with setClass on each click.
		// The order rows use request code 2 so that returning can refresh the counts; the profile,
		// income, collection and comment rows use plain startActivity and never trigger a refetch.
		switch (v.getId()) {
		case R.id.topLayout:
			if(mIntent == null){
				mIntent = new Intent() ;
			}
			mIntent.setClass(this, FriendsMessageActivity.class);
			mIntent.putExtra("isFriend", "no");
			mIntent.putExtra("flag", im_username);
			startActivity(mIntent);
			break;
		case R.id.ddLayout:
			if(mIntent == null){
				mIntent = new Intent() ;
			}
			mIntent.setClass(this, DdAllOrderFragmentAct.class);
			// The order rows all open the same screen and differ only by index: ddLayout 0,
			// qyLinear 1, zyLinear 2, skLinear 3, pjLinear 4. Only ddLayout also passes the
			// identity.
			mIntent.putExtra("index", 0);
			mIntent.putExtra("identity", identity);
			startActivityForResult(mIntent, 2);
			break;
		case R.id.bjLinear:
			if(mIntent == null){
				mIntent = new Intent() ;
			}
			mIntent.setClass(this, DdOperationBaojiaFramentActivity.class);
			startActivityForResult(mIntent, 2);
			break;
		case R.id.qyLinear:
			if(mIntent == null){
				mIntent = new Intent() ;
			}
			mIntent.setClass(this, DdAllOrderFragmentAct.class);
			mIntent.putExtra("index", 1);
			startActivityForResult(mIntent, 2);
			break;
		case R.id.zyLinear:
			if(mIntent == null){
				mIntent = new Intent() ;
			}
			mIntent.setClass(this, DdAllOrderFragmentAct.class);
			mIntent.putExtra("index", 2);
			startActivityForResult(mIntent, 2);
			break;
		case R.id.skLinear:
			if(mIntent == null){
				mIntent = new Intent() ;
			}
			mIntent.setClass(this, DdAllOrderFragmentAct.class);
			mIntent.putExtra("index", 3);
			startActivityForResult(mIntent, 2);
			break;
		case R.id.pjLinear:
			if(mIntent == null){
				mIntent = new Intent() ;
			}
			mIntent.setClass(this, DdAllOrderFragmentAct.class);
			mIntent.putExtra("index", 4);
			startActivityForResult(mIntent, 2);
			break;
		case R.id.tzLinear:
			if(mIntent == null){
				mIntent = new Intent() ;
			}
			
			mIntent.setClass(this, DdNotificationCenterAct.class);
			startActivityForResult(mIntent, 2);
			break;
		case R.id.srLinear:
			//收入明细和支出明细
			switch (identity) {
			case 1:
				if(mIntent == null){
					mIntent = new Intent() ;
				}
				
				mIntent.setClass(this, DdPersonSrAct.class);
				mIntent.putExtra("isSr", true);
				startActivity(mIntent);
				break;
			case 2:
				if(mIntent == null){
					mIntent = new Intent() ;
				}
				
				mIntent.setClass(this, DdPersonSrAct.class);
				mIntent.putExtra("isSr", false);
				startActivity(mIntent);
				break;
			default:
				break;
			}
			

			break;
		case R.id.rzLinear:
			//实名认证
			switch (identity) {
			case 1:
				// The certification screen is chosen by identity and receives the status last
				// loaded by initData, which is 0 until a response arrives.
				IntentTools.getInstance().startAimActivity(DdDriverRzFragmentAct.class, driver_certified_status, this);
				break;
			case 2:
				IntentTools.getInstance().startAimActivity(DdGrowerRzAct.class, grower_certified_status, this);
				break;
			default:
				break;
			}
			
			
			break;
		case R.id.glLinear:
			IntentTools.getInstance().startAimActivity(this, DdMachineManagerAct.class);
			break;
		case R.id.scLinear:
			if(mIntent == null){
				mIntent = new Intent() ;
			}
			
			mIntent.setClass(this, DdSaveAct.class);
			mIntent.putExtra("identity", identity);
			startActivity(mIntent);
			break;
		case R.id.ckpjLinear:
			if(mIntent == null){
				mIntent = new Intent() ;
			}
			
			mIntent.setClass(this, DdPersonCommentFragmentAct.class);
			mIntent.putExtra("identity", identity);
			startActivity(mIntent);
			break;
		default:

			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 is handled, and the resultCode and data are ignored. A refetch
		// happens only when the current identity's status is already 1; for example, identity 2
		// with grower status 0 returns without refreshing.
		if(requestCode == 2){
			switch (identity) {
			case 1:
				if(driver_certified_status == 1){
					requestData();
				}
				break;
			case 2:
				if(grower_certified_status == 1){
					requestData();
				}
				break;
			default:
				break;
			}
			
		}
	}
	@Override
	public void success(String json) {
		// If parsing yields null, initData is skipped and the screen keeps its previous values.
		DdPersonContentBean bean = FastJsonTools.getBean(json, DdPersonContentBean.class) ;
		if (bean != null) {
			initData(bean);
		}
	}

	@Override
	public void failure(String json) {
		
	}


}
