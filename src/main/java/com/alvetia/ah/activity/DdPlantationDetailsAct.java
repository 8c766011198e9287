/*
 * Shows one driver's profile, fetched from dudriver/detail.do with the driver key passed in the
 * "flag" extra, and lets the user favorite, call or book that driver. onCreate reads extras and
 * preferences in initWidget, then requestData sends the detail request. success parses the reply
 * into mBean, and initData fills the header, the operation-type and region rows, the machinery
 * list and the comments. A tap on the star goes through postSaveData, which posts to
 * dudriver/favorite.do over the same RequestData. Both replies arrive in the one success callback,
 * and isPostData, set before each request, tells them apart.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.alvetia.ah.bean.DdOperationTypesBean;
import com.alvetia.ah.custom.CustomProgress;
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
 * 机主、农场主 详情界面
 */
public class DdPlantationDetailsAct extends BaseActivity implements
		 RequestData.MyCallBack {
	
	/**
	 * 农机信息
	 */
	private RelativeLayout mNjLayout = null;
	private ImageView mNjImage = null;
	/**
	 * 海量评价
	 */
	private RelativeLayout mPlLayout = null;
	private ImageView mPlImage=null;
	private NoScrollListView mListView = null;
	private RelativeLayout mNjMessageLayout = null;
	/**
	 * Read from the "flag" extra; it keys both the detail request and the favorite post.
	 */
	private String driver_user_key = "";
	/**
	 * Read from the "distance" extra and used as the image source for the avatar.
	 */
	private String logo = "";
	private String user_key = "";
	
	private PreferenceService mPreferenceService = null;
	private Map<String, Object> mParams = null;
	private CustomProgress mProgress = null;
	private ImageView mBackImage = null;
	private DdDriverDetailsBean mBean = null;
	private ImageView mImageView = null;
	private TextView mNameTextView = null;
	private RatingBar mRatingBar = null;
	private TextView mCommentNumberTextView = null;
	private TextView mTelTextView = null;
	private TextView mGenderTextView = null;
	private TextView mBirthdayTextView = null;
	private TextView mJobOldTextView = null;
	private ImageView mSaveImageView = null;
	private LinearLayout mTypeLinearLayout = null;
	private LinearLayout mQyLinearLayout = null;
	private DDResultBean mResultBean = null;
	private TextView mMoreCommentTextView = null;
	private TextView mMoreNjMessageTextView = null;
	private boolean isLogin = false;
	/**
	 * Value to send on the next favorite post, always the opposite of the current state: 1 when
	 * not yet favorited, 0 when already favorited.
	 */
	private int favorite = 0;
	/**
	 * Favorite state as returned in the detail reply.
	 */
	private int favorited = 0;
	private NoScrollListView mCommentListView = null;
	private DdDriverDetailsNjMessageAdapter mAdapter = null;
	private RelativeLayout mCommentLayout = null;
	private List<DdMachineriesContentBean> mNjMessageList = null;
	private DdDriverCommentAdapter mCommentAdapter = null;
	private Button mSubmitButton = null;
	private int certified_status = 0;		//认证状态 0：未认证 ， 1：已认证
	private ImageView mRzImageView = null;
	private int comment_number = 0;
	/**
	 * From the "isSave" extra; when true, removing the favorite closes the screen with RESULT_OK.
	 */
	private boolean isSave = false;
	private String tel = "";
	/**
	 * Shared by the dial and booking branches of onClick and reused across taps.
	 */
	Intent intent = null;
	private RequestData mRequest = null;
	/**
	 * Tells success whether the reply belongs to the favorite post (true) or the detail request
	 * (false).
	 */
	private boolean isPostData = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ddplantationdetailsact);

		initWidget();
		// Needs initWidget first, because the request reads user_key and driver_user_key set
		// there.
		requestData();
	}

	/**
	 * 初始化控件
	 */
	private void initWidget() {
		try {
			Intent intent = getIntent();
			driver_user_key = intent.getStringExtra("flag");
			logo = intent.getStringExtra("distance");
			isSave = intent.getBooleanExtra("isSave", false);
		} catch (NullPointerException e) {

		}
		mNjImage = (ImageView) findViewById(R.id.njMessageImage); 
		mPlImage = (ImageView) findViewById(R.id.pjImage); 
		mNjLayout = (RelativeLayout) findViewById(R.id.njLayout);
		mPlLayout = (RelativeLayout) findViewById(R.id.commentLayout);
		mRzImageView = (ImageView) findViewById(R.id.rzImage);
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		// isLogin decides in onClick whether the favorite star posts or shows a login dialog.
		isLogin = mPreferenceService.getBoolean("isLogin", false);
		mBackImage = (ImageView) findViewById(R.id.backImage);
		mBackImage.setOnClickListener(this);
		mSaveImageView = (ImageView) findViewById(R.id.saveImage);
		mImageView = (ImageView) findViewById(R.id.imageView);
		mNameTextView = (TextView) findViewById(R.id.nameText1);
		mRatingBar = (RatingBar) findViewById(R.id.rationgBar);
		mCommentNumberTextView = (TextView) findViewById(R.id.plText);
		mTelTextView = (TextView) findViewById(R.id.telText);
		mGenderTextView = (TextView) findViewById(R.id.sexText);
		mBirthdayTextView = (TextView) findViewById(R.id.birthdayText);
		mJobOldTextView = (TextView) findViewById(R.id.jobText);
		mTypeLinearLayout = (LinearLayout) findViewById(R.id.typeLinear);
		mQyLinearLayout = (LinearLayout) findViewById(R.id.qyLinear);
		mSubmitButton = (Button) findViewById(R.id.orderOperationer);
		mSaveImageView.setOnClickListener(this);
		mMoreCommentTextView = (TextView) findViewById(R.id.moreCommentText);
		mMoreNjMessageTextView = (TextView) findViewById(R.id.moreText);
		mMoreNjMessageTextView.setOnClickListener(this);
		mMoreCommentTextView.setOnClickListener(this);
		mListView = (NoScrollListView) findViewById(R.id.njMessageListView);
		mListView.setDivider(null);
		mNjMessageLayout = (RelativeLayout) findViewById(R.id.njMessageRelave);
		mCommentLayout = (RelativeLayout) findViewById(R.id.pjRela);
		mCommentListView = (NoScrollListView) findViewById(R.id.listView);
		mCommentListView.setDivider(null);
		mSubmitButton.setOnClickListener(this);

	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		// Cleared so the upcoming reply is read as driver details.
		isPostData = false;
		mParams = new HashMap<String, Object>();
		// user_key is sent only when non-empty, so a logged-out user can still load the profile.
		if(!"".equals(user_key)){
			mParams.put("user_key", user_key);
		}
		mParams.put("driver_user_key", driver_user_key);
		if(mRequest == null){
			mRequest = new RequestData(this);
		}
		mRequest.getData("dudriver/detail.do", mParams);
	}
	
	/**
	 * 处理获取的数据
	 * @throws NullPointerException
	 */
	private void initData() throws NullPointerException{
		
		// Any null in mBean's driver chain raises NullPointerException, which success catches and
		// prints, leaving the screen partly filled.
		comment_number = mBean.getDriver().getComment_number();
		
		mCommentNumberTextView.setText(comment_number + "条评价");
		
		certified_status = mBean.getDriver().getDriver_certified_status();
		// Certification decides the main button: uncertified drivers can only be phoned, certified
		// ones can be booked; other values change nothing.
		switch (certified_status) {
		case 0:
			//证书认证状态 0：未认证 ， 1：已认证
			mRzImageView.setVisibility(View.GONE);		 
			mSubmitButton.setText("拨打电话");
			break;
		case 1:
			mRzImageView.setVisibility(View.VISIBLE);
			mSubmitButton.setText("预约机手");
			break;

		default:
			break;
		}
		
		String name = mBean.getDriver().getName();
		 tel = mBean.getDriver().getPhone();
		String startTel = "";
		String endTel = "";
		// An 11-digit number is masked to its first 3 and last 4 digits, e.g. 13812345678 becomes
		// 138****5678; any other length or null shows only "****".
		if (tel != null) {
			if (tel.length() == 11) {

				startTel = tel.substring(0, 3);
				endTel = tel.substring(7, 11);
			}

		}
		mTelTextView.setText(startTel + "****" + endTel);
		int rating = mBean.getDriver().getRating();
		int gender = mBean.getDriver().getGender();
		String birthday = mBean.getDriver().getBirthday();
		int working_years = mBean.getDriver().getWorking_years();
		favorited = mBean.getDriver().getFavorited();
		// Sets the star icon and primes favorite with the value that would flip the state; values
		// other than 0 or 1 leave both untouched.
		switch (favorited) {
		case 0:
			mSaveImageView.setBackgroundResource(R.drawable.dd_sc);
			favorite = 1;
			break;
		case 1:
			mSaveImageView.setBackgroundResource(R.drawable.dd_driver_ysc);
			favorite = 0;
			break;

		}
		mNameTextView.setText(name);
		try{
			if (logo != null && !logo.equals("")) {
				Glide.with(this).load(logo).dontAnimate().into(mImageView);
			} else {
				Glide.with(this).load(R.drawable.pc_grzy_tx).into(mImageView);
			}
		}catch (IllegalArgumentException e){
		}

		// The rating is halved in floating point, so a rating of 9 shows 4.5 stars.
		mRatingBar.setRating(rating / 2f);
		if (birthday != null && !birthday.equals("")) {
			mBirthdayTextView.setVisibility(View.VISIBLE);
			mBirthdayTextView.setText(birthday + "年出生");
		} else {
			mBirthdayTextView.setVisibility(View.GONE);
		}
		mJobOldTextView.setText("从业" + working_years + "年");
		if (mBean.getDriver().getOperation_types() != null) {
			if (mBean.getDriver().getOperation_types().size() != 0) {
				// Each crop becomes one row such as "小麦：收割、播种、", and the last character is cut off
				// to give "小麦：收割、播种".
				for (int i = 0; i < mBean.getDriver().getOperation_types().size(); i++) {
					String types = mBean.getDriver().getOperation_types()
							.get(i).getCrop_name()
							+ "：";
					for (int j = 0; j < mBean.getDriver().getOperation_types()
							.get(i).getOperation_type().size(); j++) {

						types = types
								+ mBean.getDriver().getOperation_types()
										.get(i).getOperation_type().get(j)
								+ "、";

					}
					// With no operation types the cut removes the "：", leaving just the crop name.
					if (types.length() != 0) {
						try {
							types = types.substring(0, types.length() - 1);
						}catch (StringIndexOutOfBoundsException e){
									e.printStackTrace();
						}
					}

					TextView textView = new TextView(this);
					textView.setText(types);
					textView.setTextColor(getResources().getColor(R.color.gray));
					textView.setTextSize(14);
					textView.setPadding(0, 15, 0, 0);
					mTypeLinearLayout.addView(textView);
				}
			}
		}
		
		if (mBean.getDriver().getOperation_regions() != null) {
			if (mBean.getDriver().getOperation_regions().size() != 0) {
				for (int i = 0; i < mBean.getDriver().getOperation_regions()
						.size(); i++) {
					TextView textView = new TextView(this);
					textView.setText(mBean.getDriver().getOperation_regions()
							.get(i));
					textView.setTextColor(getResources().getColor(R.color.gray));
					textView.setTextSize(14);
					textView.setPadding(0, 15, 0, 0);
					mQyLinearLayout.addView(textView);

				}
			}
		}

		// Gender codes 10, 20 and 30 map to male, female and unknown; any other code leaves the
		// text unchanged.
		switch (gender) {
		case 10:
			mGenderTextView.setText("男");
			break;
		case 20:
			mGenderTextView.setText("女");
			break;
		case 30:
			mGenderTextView.setText("未知");
			break;

		}
		mNjMessageList = mBean.getDriver().getMachineries();
		// The machinery section and its heading are shown only when the list has entries;
		// otherwise they are hidden.
		if(mNjMessageList != null && mNjMessageList.size() != 0){
			mNjMessageLayout.setVisibility(View.VISIBLE);
			mNjLayout.setVisibility(View.VISIBLE);
			mNjImage.setVisibility(View.VISIBLE);
			mAdapter = new DdDriverDetailsNjMessageAdapter(this,
					mNjMessageList, true);
			mListView.setAdapter(mAdapter);
		}else{
			mNjMessageLayout.setVisibility(View.GONE);
			mNjLayout.setVisibility(View.GONE);
			mNjImage.setVisibility(View.INVISIBLE);
		}
		
		
		List<DdCommentsContentBean> commentList = mBean.getDriver().getComments();
		
		// The comments section follows the same rule as machinery: hidden when the list is null or
		// empty.
		if(commentList != null && commentList.size() != 0){
			mCommentLayout.setVisibility(View.VISIBLE);
			mPlLayout.setVisibility(View.VISIBLE);
			mPlImage.setVisibility(View.VISIBLE);
			mCommentAdapter = new DdDriverCommentAdapter(this, commentList, false);
			mCommentListView.setAdapter(mCommentAdapter);
		}else{
			mCommentLayout.setVisibility(View.GONE);
			mPlLayout.setVisibility(View.GONE);
			mPlImage.setVisibility(View.INVISIBLE);
		}
		
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.moreText:
			// Both "more" links open their screen with the same driver key.
			IntentTools.getInstance().startAimActivity(DdDriverDetailsNjMessageAct.class, driver_user_key,this);
			break;
		case R.id.moreCommentText:
			 IntentTools.getInstance().startAimActivity(DdDriverCommentActivity.class, driver_user_key,this);
			break;
		case R.id.backImage:
			finish();
			break;
		case R.id.saveImage:
			if (isLogin) {
				postSaveData();
			} else {
				CustomDialogs.noLogion(this, "提示", "未登录无法使用该功能");
			}
			break;
		case R.id.orderOperationer:
			// The main button acts by the certification status set in initData; before details
			// load it is 0, which takes the dial branch.
			switch (certified_status) {
			case 0:
				// Without a phone number nothing is dialed and a dialog explains why.
				if (tel == null || tel.equals("")) {
					CustomDialogs.failDialog(this, "提示","暂未提供联系方式");
					return;
				}
				if(intent == null){
					intent = new Intent();
				}
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + tel));
				startActivity(intent);
				break;
			case 1:
				if(intent == null){
					intent = new Intent();
				}
				intent.setClass(this, DdOperationChoiceAct.class);
				// Booking passes both the numeric driver id from the details and the driver key.
				int id = mBean.getDriver().getId();
				intent.putExtra("driver_id", id);
				intent.putExtra("driver_user_key", driver_user_key);
				startActivity(intent);
				break;

			}
			break;

		}
	}
	/**
	 * 提交数据到服务器
	 */
	private void postSaveData() {
		// Favoriting needs the details loaded first, since favorite is only primed in initData.
		if (mBean == null) {
			return;
		}
		// Set before posting so the shared success callback handles the favorite reply.
		isPostData = true;
		if(mRequest == null){
			mRequest = new RequestData(this);			
		}
		mRequest.setParameter(false);
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("driver_key", driver_user_key);
		// Sends the value primed earlier, 1 to add the favorite or 0 to remove it.
		mParams.put("favorite", favorite);
		Log.e("=====> save " , "***----" + driver_user_key);
		mRequest.postData("dudriver/favorite.do", mParams);
	}
	
	/**
	 * 数据请求成功
	 */
	@Override
	public void success(String json) {
		// The detail reply is parsed and shown; a reply that does not parse leaves the screen as
		// it was.
		if(!isPostData){
			mBean = FastJsonTools.getBean(json, DdDriverDetailsBean.class);
			if (mBean != null) {
				try {
					initData();		
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				
			}
		}else{			
			// After a successful post the icon and favorite flip, so the next tap sends the
			// opposite value.
			if (favorite == 1) {
				mSaveImageView.setBackgroundResource(R.drawable.dd_driver_ysc);
				ShowMessage.showToast(this, "收藏成功");
				favorite = 0;
			} else if (favorite == 0) {
				mSaveImageView.setBackgroundResource(R.drawable.dd_sc);
				ShowMessage.showToast(this, "取消收藏成功");
				favorite = 1;
				// Removing a favorite on a screen opened with isSave reports RESULT_OK to the
				// caller and closes it.
				if (isSave) {
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	}

	/**
	 * Neither request's failure changes the screen or favorite, so the next tap sends the same
	 * value again.
	 */
	@Override
	public void failure(String json) {
		
	}

}
