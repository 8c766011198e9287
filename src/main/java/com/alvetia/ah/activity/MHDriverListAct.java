/*
 * Shows a paged list that works in one of two modes, chosen by wxb_identity. Mode 1 queries
 * garages at wxb_driver/garage_query.do and draws them with MHDriverListActAdapter. Mode 2 queries
 * repair requests at wxb_garage/repair_query.do and draws them with MHRepairListActAdapter. Filter
 * and paging state lives in fields; each filter or mode tap resets page, isMore and yangmx and
 * then calls requestData. RequestData reports back through success or failure. success hands the
 * page to initListData or initListData2, which rebuild mIdList and the adapter, and row taps read
 * ids from mIdList to open a detail screen.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.activity.MainActivity;
import com.alvetia.ah.adapter.MHDriverListActAdapter;
import com.alvetia.ah.adapter.MHRepairListActAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.MH_Driver_Repairlist_bean;
import com.alvetia.ah.bean.MH_Driver_Repairlist_commentbean;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

//司机/修理列表
public class MHDriverListAct extends BaseActivity implements SingleLayoutListView.OnLoadMoreListener,AdapterView.OnItemClickListener,
				View.OnClickListener,RequestData.MyCallBack{
	private ImageView otherImage,changJob,mDistanceImage,mTypeImageView,mTimeImageView,regionImage;
	private TextView mTypeTextView,mBrandTextView,mDistanceText;
	private ViewPager mViewPager = null;
	private RelativeLayout ll_zn,ll_type,ll_time,rl_qiangdan;
	private ACache mCache = null;
	private AddressContentBean mAddressContentBean = null;
 	/**
 	 * Both coordinates come from the cached home location, or stay empty when none is cached;
 	 * requestData sends them as empty strings in that case.
 	 */
 	private String lng = "";
	private String lat = "";
	/**
	 * 1 makes the next result build a new adapter, as after a filter or mode change; 0, set by
	 * onLoadMore, makes it reuse and update the current adapter.
	 */
	private int yangmx=0;
	private View mHeaderView = null;
	private RelativeLayout ll_region = null;
	private TextView mMachineTypeText = null;
	private Button noofferBtn = null;
	private LinearLayout mNoLinearLayout = null;
	private SingleLayoutListView mListView = null;
	private ImageView mPersonImageView = null;
	private Intent mIntent = null;
	private PreferenceService mPreference = null;
	private boolean isLogin = false;
	private String user_key = "";
	/**
	 * Selects the mode: 1 for garages, 2 for repair requests. It chooses the endpoint in
	 * requestData, the result list in success and the init method; when no preference is stored it
	 * is 2.
	 */
	private int wxb_identity = 2;
	private int brand_id = 0;
	private int category_id = 0;
	/**
	 * The last mode picked with the mode buttons, or set by initWidget; onItemClick uses it
	 * instead of wxb_identity when the user is not logged in.
	 */
	private int isonclick = 0;
	/**
	 * True only between onLoadMore and the next filter reset. It chooses the progress flag,
	 * whether ids are appended or rebuilt, and whether failure rolls the page back.
	 */
	private boolean isMore = false;
	private int page = 1;
	/**
	 * Page size. A fresh page with fewer rows than this turns load-more off: 3 rows turns it off,
	 * 5 rows leaves it on.
	 */
	private int limit = 5;
	/**
	 * 10 is set by the distance sort and 20 by the rating sort in mode 1; it is sent only when
	 * nonzero.
	 */
	private int ordering = 10;
	public MH_Driver_Repairlist_bean mResult = null;
	private final static int REQUEST_TYPE_CODE = 0x00;
	private final static int REQUEST_BRAND_CODE = 0x01;
	private MHDriverListActAdapter mDriverListAdapter = null;
	private ArrayList<MH_Driver_Repairlist_commentbean> myRepairlist;
	private int garage_id;
	private int repair_info_id = 0;
	/**
	 * Parallel to the list rows; each map holds the row's "id" (plus "logo" on fresh loads).
	 * onItemClick reads it with the header offset.
	 */
	private List<Map<String, Object>> mIdList = null;
	private Map<String, Object> mIdMap = null;
	/**
	 * Set to 1 only by the mode 2 type filter and back to 0 by either mode button; requestData
	 * sends it only when nonzero.
	 */
	private int paid_deposit = 0;
	private Button backButton = null;
	private MHRepairListActAdapter mDriverListAdapter2 = null;
	private Button mRzButton = null;
	private TextView mSubmitImageView = null;
	private RequestData mRequestData = null;
	private Button offeredBtn;
	
	/**
	 * initWidget must run first, because initListener registers clicks on the views it finds and
	 * requestData uses the login state, location and mode it loads.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_top);
		initWidget();
		initListener(); 
		requestData();
	}

	/**
	 * Reloads the login flag and user key so that requests made after returning from login carry
	 * user_key; wxb_identity is not read again here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mPreference.open("isLogin");
		user_key = mPreference.getString(Constant.USERKEY, "");
		isLogin = mPreference.getBoolean("isLogin", false);
	}

	private void initWidget() {
		mPreference = new PreferenceService(this);
		mPreference.open("isLogin");
		user_key = mPreference.getString(Constant.USERKEY, "");
		isLogin = mPreference.getBoolean("isLogin", false);
		// Read once here; later mode changes happen only through the two mode buttons, which do
		// not write it back.
		wxb_identity = mPreference.getInt("wxb_identity", 2);
		mIdList = new ArrayList<Map<String,Object>>();
		mCache = ACache.get(this);
		// A cached location supplies lat and lng; otherwise both stay empty.
		try{ 
			mAddressContentBean = (AddressContentBean) mCache.getAsObject("homeLocation");
			if(mAddressContentBean == null){
				lat = "";
				lng = "";
			}else{
				lat = mAddressContentBean.getLocationLat();
				lng = mAddressContentBean.getLocationLng();
			}
		}catch(NullPointerException e){
		}
		mIntent = new Intent();
		otherImage=(ImageView) findViewById(R.id.otherImage);
		changJob = (ImageView)findViewById(R.id.changJob);//换岗
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.dd_driver_list_headview_new, null);
		mViewPager = (ViewPager) mHeaderView.findViewById(R.id.index_product_images_container);
		ll_zn = (RelativeLayout) mHeaderView.findViewById(R.id.ll_zn);//距离
		ll_type = (RelativeLayout) mHeaderView.findViewById(R.id.ll_type);//评价最好
		ll_time = (RelativeLayout) mHeaderView.findViewById(R.id.ll_time);//品牌
		ll_region = (RelativeLayout) mHeaderView.findViewById(R.id.ll_region);//机器类型
		mTypeTextView = (TextView) mHeaderView.findViewById(R.id.typeText);
		mBrandTextView = (TextView) mHeaderView.findViewById(R.id.timeText);
		mMachineTypeText = (TextView) mHeaderView.findViewById(R.id.regionText);
		backButton = (Button) findViewById(R.id.backButton);
		/** 距离，类型，品牌,机器类型 图片*/
		mDistanceImage=(ImageView) mHeaderView.findViewById(R.id.znImage);
		mTypeImageView=(ImageView) mHeaderView.findViewById(R.id.typeImage);
		mTimeImageView=(ImageView) mHeaderView.findViewById(R.id.timeImage);
		regionImage=(ImageView) mHeaderView.findViewById(R.id.regionImage);

		/** 距离 text*/
		mDistanceText=(TextView) mHeaderView.findViewById(R.id.znText);

		// The distance and type arrows are hidden, while the brand and category arrows stay
		// visible.
		mDistanceImage.setVisibility(View.GONE);
		mTypeImageView.setVisibility(View.GONE);

		mRzButton = (Button) findViewById(R.id.rzDriver);
		rl_qiangdan = (RelativeLayout) findViewById(R.id.rl_qiangdan);
		mSubmitImageView=(TextView) findViewById(R.id.submitImage);
		mNoLinearLayout = (LinearLayout) mHeaderView.findViewById(R.id.noLinear);
		mListView = (SingleLayoutListView) findViewById(R.id.listView);
		mListView.setDivider(null);
		mListView.setCanLoadMore(true);
		mListView.setAutoLoadMore(true);
		mListView.setCanRefresh(false);
		mListView.setOnLoadListener(this);
		offeredBtn=(Button) findViewById(R.id.offeredBtn);
		noofferBtn = (Button) findViewById(R.id.noofferBtn);
		mListView.setOnItemClickListener(this);
		changeListViewScrollbar(mListView);
		// otherImage and mPersonImageView are the same view, so it ends visible, and its taps
		// reach onClick's otherImage case.
		otherImage.setVisibility(View.GONE);
		mPersonImageView = (ImageView) findViewById(R.id.otherImage);
		mPersonImageView.setVisibility(View.VISIBLE);
		// The header is added only when the list already reports exactly one header view, which
		// gives the two-row offset onItemClick relies on.
		if(mListView.getHeaderViewsCount() == 1){
			mListView.addHeaderView(mHeaderView);
		}
		
		// This setup matches the offeredBtn branch of onClick for mode 1 and the noofferBtn branch
		// for mode 2. Any other stored value hides both action buttons and sets neither the labels
		// nor isonclick.
		if (wxb_identity == 1) {
			mRzButton.setVisibility(View.VISIBLE);
			rl_qiangdan.setVisibility(View.GONE);
			mRzButton.setText("一键报修");
			int mycolor = getBaseContext().getResources().getColor(
					R.color.ymx);
			int mycolor3 = getBaseContext().getResources().getColor(
					R.color.btn_register_normal);
			noofferBtn.setTextColor(mycolor);
			offeredBtn.setTextColor(mycolor3);
			wxb_identity=1;
			
			offeredBtn.setBackgroundResource(R.drawable.dd_post_chouse_left_pre);
			noofferBtn.setBackgroundResource(R.drawable.post_chouse_right);
			
			mViewPager.setBackgroundResource(R.drawable.wxb_driver);
			mDistanceText.setText("距离最近");
			mTypeTextView.setText("评价最好");
			mBrandTextView.setText("机器品牌");
			mMachineTypeText.setText("机器类型");
			isonclick = 1;
		} else if (wxb_identity == 2) {
			mRzButton.setVisibility(View.GONE);
			mViewPager.setBackgroundResource(R.drawable.wxb_repair);
			rl_qiangdan.setVisibility(View.VISIBLE);
			int mycolor2 = getBaseContext().getResources().getColor(
					R.color.ymx);
			int mycolor4 = getBaseContext().getResources().getColor(
					R.color.btn_register_normal);
			offeredBtn.setTextColor(mycolor2);
			noofferBtn.setTextColor(mycolor4);
			noofferBtn.setBackgroundResource(R.drawable.dd_post_chouse_right_pre);
			offeredBtn.setBackgroundResource(R.drawable.post_chouse_left);
			mDistanceText.setText("距离最近");
			mTypeTextView.setText("已付保证金");
			mBrandTextView.setText("机器品牌");
			mMachineTypeText.setText("机器类型");
			isonclick = 2;
		}else{
			mRzButton.setVisibility(View.GONE);
			rl_qiangdan.setVisibility(View.GONE);
		
		}
	}

	/**
	 * Every listener is this activity; onClick tells the taps apart by view id.
	 */
	private void initListener(){
		mPersonImageView.setOnClickListener(this);
		otherImage.setOnClickListener(this);
		backButton.setOnClickListener(this);
		rl_qiangdan.setOnClickListener(this);
		mRzButton.setOnClickListener(this);
		ll_zn.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		ll_time.setOnClickListener(this);
		ll_region.setOnClickListener(this);
		offeredBtn.setOnClickListener(this);
		noofferBtn.setOnClickListener(this);
		mDistanceText.setOnClickListener(this);
		mTypeTextView.setOnClickListener(this);
	}

	

	/**
	 * Every key press starts MainActivity first and is then passed to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		IntentTools.getInstance().startAimActivity(MHDriverListAct.this, MainActivity.class);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try{
			// Position 2 is the first data row, because two header views sit above it. A tap on a
			// header or a non-numeric id throws here, and the tap is then ignored.
			garage_id = Integer.parseInt(""+mIdList.get(position-2).get("id"));			
			repair_info_id = Integer.parseInt(""+mIdList.get(position-2).get("id"));			
		}catch(Exception e){
			return;
		}
		// Logged-out users get the screen of the last mode tapped. Logged-in users get the screen
		// of the current wxb_identity, and both values are set together by the mode buttons.
		if(!isLogin){		
			if(isonclick == 1){
				IntentActivity_wxb_identity1();
			}
			if(isonclick == 2){
				IntentActivity_wxb_identity2();
			}
		}else{
			if(wxb_identity == 1){
				IntentActivity_wxb_identity1();
			}else if(wxb_identity == 2){
				IntentActivity_wxb_identity2();
			}
		}
	}

	/**
	 * Opens the garage detail with the user key, mode 1 and isSave false.
	 */
	private void IntentActivity_wxb_identity1() {
		Intent intent = new Intent(MHDriverListAct.this,MHDriverListActdetails.class);
		intent.putExtra("user_key", user_key);
		intent.putExtra("wxb_identity", 1);
		intent.putExtra("garage_id", garage_id);
		intent.putExtra("isSave", false);
		startActivity(intent);
	}

	/**
	 * Opens the repair detail, which is given only the mode and the row id.
	 */
	private void IntentActivity_wxb_identity2() {
		Intent intent = new Intent(MHDriverListAct.this,MHRepairlistactdetailsr.class);
		intent.putExtra("wxb_identity", 2);
		intent.putExtra("repair_info_id", repair_info_id);
		startActivity(intent);
	}

	/**
	 * Asks for the next page and sets yangmx to 0, so the result updates the current adapter
	 * instead of replacing it; failure undoes the page increment.
	 */
	@Override
	public void onLoadMore() {
		isMore = true;
		page++;
		yangmx=0;
		requestData();
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.backButton:
				IntentTools.getInstance().startAimActivity(MHDriverListAct.this, MainActivity.class);
				break;
			// Same handling as ll_type. In mode 1 it sorts by rating (ordering 20) and highlights
			// this label over the distance label; in mode 2 it adds the paid-deposit filter and
			// keeps the current ordering.
			case R.id.typeText:
				if(wxb_identity == 1){
					mDistanceText.setTextColor(Color.BLACK);
					mTypeTextView.setTextColor(0xffEF8200);
					ordering = 20;
					page = 1;
					yangmx=1;
					isMore = false;
					requestData();
				}else if(wxb_identity == 2){
					mTypeTextView.setTextColor(0xffEF8200);
					paid_deposit = 1;
					page = 1;
					yangmx=1;
					isMore = false;
					requestData();
				}
				break;
			case R.id.rzDriver:
				IntentTools.getInstance().startAimActivity(MHDriverListAct.this, MHDriverpublish_weixiu.class);
				break;
			// Logged-out taps open login with an empty phone number. Logged-in taps reload
			// preferences into a local wxb_identity that hides the field and defaults to 0: values
			// other than 1 or 2 open identity selection, while 1 or 2 is saved back and opens the
			// person center. The field keeps its value.
			case R.id.otherImage:
				if(!isLogin){
					Constant.isPush=false;
					mIntent.putExtra("tel", "");
					mIntent.setClass(MHDriverListAct.this,LoginActivity. class);
					startActivity(mIntent);
					}else{
						mPreference = new PreferenceService(this);
						mPreference.open("isLogin");
						user_key = mPreference.getString(Constant.USERKEY, "");
						isLogin = mPreference.getBoolean("isLogin", false);
						int wxb_identity = mPreference.getInt("wxb_identity", 0);	
						if(wxb_identity != 1 && wxb_identity != 2){
							IntentTools.getInstance().startAimActivity(MHDriverListAct.this, MhIdentityselection.class);
						}else if(wxb_identity == 1){	
							wxb_identity = 1; 
							mPreference.open("isLogin");
							mPreference.putInt("wxb_identity", wxb_identity);
							mPreference.commit();
							IntentTools.getInstance().startAimActivity(MHDriverListAct.this, MHPersonCenter.class);
						}else if(wxb_identity == 2){  
							wxb_identity = 2;
							mPreference.open("isLogin");
							mPreference.putInt("wxb_identity", wxb_identity);
							mPreference.commit();
							IntentTools.getInstance().startAimActivity(MHDriverListAct.this, MHPersonCenter.class);
							}
						}
					break;
		// Sorts by distance. In mode 2 paid_deposit is not cleared, so a paid-deposit filter
		// picked earlier stays in the request.
		case R.id.ll_zn:
		case R.id.znText:
				if(wxb_identity == 1){
					mDistanceText.setTextColor(0xffEF8200);
					mTypeTextView.setTextColor(Color.BLACK);
					ordering = 10;
					page = 1;
					yangmx=1;
					isMore = false;
					requestData();
				}else if(wxb_identity == 2){//距离最近
					mDistanceText.setTextColor(0xffEF8200);
					ordering = 10;
					page = 1;
					isMore = false;
					yangmx=1;
					requestData();
				}
				break;	
			case R.id.ll_type:
				if(wxb_identity == 1){//评分最好
					mDistanceText.setTextColor(Color.BLACK);
					mTypeTextView.setTextColor(0xffEF8200);	
					ordering = 20;
					page = 1;
					yangmx=1;
					isMore = false;
					requestData();
				}else if(wxb_identity == 2){
					mTypeTextView.setTextColor(0xffEF8200);
					paid_deposit = 1;
					page = 1;
					yangmx=1;
					isMore = false;
					requestData();
				}
				break;
			// Opens the brand picker in single-choice mode; onActivityResult applies the chosen
			// brand under REQUEST_BRAND_CODE.
			case R.id.ll_time://品牌
				startActivityForResult(mIntent.setClass(MHDriverListAct.this, 
						BrandAct.class).putExtra("isMultiplechoice", false),REQUEST_BRAND_CODE);
				break;
			// Opens the category picker at the top level with id 0. The choice comes back through
			// the shared Constant.resultBean, not through the result intent.
			case R.id.ll_region:
			
				mIntent.setClass(MHDriverListAct.this, CategoryAct.class).putExtra(
				"id", 0).putExtra("flag", "level_one");
				mIntent.putExtra("isFilter", false);
				mIntent.putExtra("isItem", false);
				startActivityForResult(mIntent, REQUEST_TYPE_CODE);
				break;
			// wxb_identity is set to 1 before the visibility checks below, and requestData must run
			// after that assignment to hit the garage endpoint.
			case R.id.offeredBtn:
				mViewPager.setBackgroundResource(R.drawable.wxb_driver);
				mDistanceText.setTextColor(Color.BLACK);
				mTypeTextView.setTextColor(Color.BLACK);
				mTypeTextView.setText("评价最好");
				wxb_identity=1;
				paid_deposit = 0;
				if (wxb_identity == 1) {
					mRzButton.setVisibility(View.VISIBLE);
					rl_qiangdan.setVisibility(View.GONE);
					mRzButton.setText("一键报修");
				}else if(wxb_identity == 2){
					mRzButton.setVisibility(View.GONE);
					rl_qiangdan.setVisibility(View.VISIBLE);
				}else{
					mRzButton.setVisibility(View.GONE);
					rl_qiangdan.setVisibility(View.GONE);	
				}
				int mycolor = getBaseContext().getResources().getColor(
						R.color.ymx);
				noofferBtn.setTextColor(mycolor);
				int mycolor3 = getBaseContext().getResources().getColor(
						R.color.btn_register_normal);
				noofferBtn.setTextColor(mycolor);
				offeredBtn.setTextColor(mycolor3);
				offeredBtn.setBackgroundResource(R.drawable.dd_post_chouse_left_pre);
				noofferBtn.setBackgroundResource(R.drawable.post_chouse_right);
				isMore = false;
                page=1;
                wxb_identity=1;
				yangmx=1;
				requestData();
				isonclick = 1;
				break;
			// Mirror of the offered branch for mode 2: it shows the grab-order entry, labels the
			// type filter as paid deposit, and keeps the current ordering, brand and category.
			case R.id.noofferBtn:
				mViewPager.setBackgroundResource(R.drawable.wxb_repair);
				mDistanceText.setTextColor(Color.BLACK);
				mTypeTextView.setTextColor(Color.BLACK);
				mTypeTextView.setText("已付保证金");
				wxb_identity=2;
				paid_deposit = 0;
				if (wxb_identity == 1) {
					mRzButton.setVisibility(View.VISIBLE);
					rl_qiangdan.setVisibility(View.GONE);
					mRzButton.setText("一键报修");
				} else if (wxb_identity == 2) {
					mRzButton.setVisibility(View.GONE);
					rl_qiangdan.setVisibility(View.VISIBLE);
				}else{
					mRzButton.setVisibility(View.GONE);
					rl_qiangdan.setVisibility(View.GONE);	
				}
				int mycolor2 = getBaseContext().getResources().getColor(
						R.color.ymx);
				offeredBtn.setTextColor(mycolor2);
				int mycolor4 = getBaseContext().getResources().getColor(
						R.color.btn_register_normal);
				noofferBtn.setTextColor(mycolor4);
				noofferBtn.setBackgroundResource(R.drawable.dd_post_chouse_right_pre);
				offeredBtn.setBackgroundResource(R.drawable.post_chouse_left);
				isMore = false;
                page=1;
				yangmx=1;
				wxb_identity=2;
				requestData();
				isonclick = 2;
				break;
			// The grab-order entry is visible only in mode 2.
			case R.id.rl_qiangdan:
				IntentTools.getInstance().startAimActivity(MHDriverListAct.this, MHQiangdan.class);				
				break;
			
			default:
				break;
		}	
	}
	
	/**
	 * The category case runs before the result-code check, so the list reloads even when the
	 * picker is cancelled, using whatever Constant.resultBean holds. An empty or null list resets
	 * the filter to all categories, and otherwise the entry at index 2 supplies the name and id.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_TYPE_CODE:		// 机器类型
			if(Constant.resultBean == null || Constant.resultBean.size() == 0){//resultbean 机械类型
				mMachineTypeText.setText("机器类型");
				category_id = 0;
			}else{
				String name = Constant.resultBean.get(2).getName();
				mMachineTypeText.setText(name);
				category_id = Constant.resultBean.get(2).getId();

			}
			page = 1;
			isMore = false;
			yangmx=1;
			requestData();
			break;
			
		default:
			break;
		}
		// The brand result is applied only on RESULT_OK with data. A missing brandId gives 0,
		// which requestData leaves out of the request.
		if(resultCode != RESULT_OK){
			return;
		}
		switch(requestCode){
		case REQUEST_BRAND_CODE:
			if(data == null){
				return;
			}
			String name = data.getStringExtra("brandName");
			brand_id = data.getIntExtra("brandId", 0);
			mBrandTextView.setText(name);
			page = 1;
			yangmx=1;
			isMore = false;
			requestData();
			break;
		default:
			break;
			}
	}

	/**
	 * Clears the shared Constant.resultBean so the next category pick starts empty, and removes
	 * the cached "submit_address" entry.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mCache.remove("submit_address");
		if(Constant.resultBean != null){
			Constant.resultBean.clear();
			Constant.resultBean = null;
		}
		if(mIdList != null){
			mIdList.clear();
		}

	}
	
	/**
	 * Builds the query from the current fields. Optional keys are added only when nonzero, while
	 * lng, lat, page and limit are always sent. For example, a logged-out first load in mode 1
	 * sends ordering=10, lng="", lat="", page=1 and limit=5 to the garage endpoint.
	 */
	private void requestData(){
		if(mRequestData == null){
			mRequestData = new RequestData(this);
		}
		/**isMore是否加载更多默认为false*/
		if(!isMore){
			// Load-more passes false as the first flag, so only fresh loads get the progress
			// display.
			mRequestData.setFlag(true,true);//setdialog：：展示进度
		}else{
			mRequestData.setFlag(false,true);
			}
		Map<String,Object> params = new HashMap<String,Object>();
		if(isLogin){
			params.put("user_key", user_key);
		}
		if(brand_id != 0){
			params.put("brand_id", brand_id);
		}
		if(category_id != 0){
			params.put("category_id", category_id);
		}
		if(paid_deposit != 0){
			params.put("paid_deposit", paid_deposit);
		}
		if(ordering != 0){
			params.put("ordering", ordering);
		}
		if(!lng.equals("") && !lat.equals("")){
			params.put("lng", lng);//经纬度
			params.put("lat", lat);
		}else{
			params.put("lng", "");//经纬度
			params.put("lat", "");
		}
		params.put("page", page);
		params.put("limit", limit);
		String url="";
		// The endpoint follows the mode; with any other wxb_identity the url stays empty.
		if(wxb_identity == 1){
			url = "wxb_driver/garage_query.do";
		}
		if(wxb_identity == 2){
			url = "wxb_garage/repair_query.do";
		}
		mRequestData.getData(url, params);
	}
	
	
	/**
	 * Applies a mode-1 page. On load-more the new ids are appended after the existing ones, so
	 * page 2 rows fill indices 5 to 9. A fresh load clears the ids, records logo and id, and turns
	 * load-more off when the page is shorter than limit. yangmx 1 builds a new adapter; otherwise
	 * the current adapter gets the page through setModeData, or one is built if none exists.
	 */
	private void initListData() throws NullPointerException{
		if(isMore){
			for (int i = 0; i < myRepairlist.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				if(wxb_identity == 2){
					mIdMap.put("id", myRepairlist.get(i).getId());
				}else{
					mIdMap.put("id", myRepairlist.get(i).getId());
				}								
				mIdList.add(mIdMap);	
			}	
			 if(yangmx==1){
				mDriverListAdapter = new MHDriverListActAdapter(
						MHDriverListAct.this, myRepairlist, false);
				mDriverListAdapter.setIdentity(wxb_identity);
				mListView.setAdapter(mDriverListAdapter);
			}else{ 
				/** 如果mDriverListAdapter 为空就new,如果不为空就更新数据 */
				if(mDriverListAdapter == null){
				mDriverListAdapter = new MHDriverListActAdapter(
						MHDriverListAct.this, myRepairlist, false);
				mDriverListAdapter.setIdentity(wxb_identity);
				mListView.setAdapter(mDriverListAdapter);
			}else{
				mDriverListAdapter.setIdentity(wxb_identity);
			    mDriverListAdapter.setModeData(myRepairlist);
				mDriverListAdapter.notifyDataSetChanged();
			}
		}	
		}else{
			if(myRepairlist.size()< limit){
				mListView.setCanLoadMore(false);
			}else{
				mListView.setCanLoadMore(true);
			}
			if(mIdList != null){
				mIdList.clear();
			}
			for (int i = 0; i < myRepairlist.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("logo", myRepairlist.get(i).getAvatar());
				if(wxb_identity == 2){
					mIdMap.put("id", myRepairlist.get(i).getId());
				}else{
					mIdMap.put("id", myRepairlist.get(i).getId());		
				}
				mIdList.add(mIdMap);	
			}
			if(yangmx==1){
				mDriverListAdapter = new MHDriverListActAdapter(
						MHDriverListAct.this, myRepairlist, false);
				mDriverListAdapter.setIdentity(wxb_identity);
				mListView.setAdapter(mDriverListAdapter);
			}else{
				if(mDriverListAdapter == null){
					mDriverListAdapter = new MHDriverListActAdapter(
							MHDriverListAct.this, myRepairlist, false);
					mDriverListAdapter.setIdentity(wxb_identity);
					mListView.setAdapter(mDriverListAdapter);
				}else{
					mDriverListAdapter.setIdentity(wxb_identity);
					mDriverListAdapter.setModeData(myRepairlist);
					mDriverListAdapter.notifyDataSetChanged();
				}
			}	
			}
	}
	/**
	 * The mode-2 counterpart of initListData, with the same id and paging rules. It keeps its own
	 * MHRepairListActAdapter in mDriverListAdapter2, so a mode switch, which sets yangmx to 1,
	 * installs a new adapter of the right type.
	 */
	private void initListData2() throws NullPointerException{
		if(isMore){
			for (int i = 0; i < myRepairlist.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				if(wxb_identity == 2){
					mIdMap.put("id", myRepairlist.get(i).getId());
				}else{
					mIdMap.put("id", myRepairlist.get(i).getId());
				}								
				mIdList.add(mIdMap);	
			}	
			if(yangmx==1){
				mDriverListAdapter2 = new MHRepairListActAdapter(
					MHDriverListAct.this, myRepairlist);
				mDriverListAdapter2.setIdentity(wxb_identity);
				mListView.setAdapter(mDriverListAdapter2);
			}else{
				if(mDriverListAdapter2 == null){
					mDriverListAdapter2 = new MHRepairListActAdapter(
							MHDriverListAct.this, myRepairlist);
					mDriverListAdapter2.setIdentity(wxb_identity);
					mListView.setAdapter(mDriverListAdapter2);
				}else{
					mDriverListAdapter2.setIdentity(wxb_identity);
					mDriverListAdapter2.setModeData(myRepairlist);
					mDriverListAdapter2.notifyDataSetChanged();
				}
			}	
		}else{ 
			if(myRepairlist.size()< limit){
				mListView.setCanLoadMore(false);
			}else{
				mListView.setCanLoadMore(true);
			}
			if(mIdList != null){
				mIdList.clear();
			}
			for (int i = 0; i < myRepairlist.size(); i++) {
				mIdMap = new HashMap<String, Object>();
				mIdMap.put("logo", myRepairlist.get(i).getAvatar());
				if(wxb_identity == 2){
					mIdMap.put("id", myRepairlist.get(i).getId());
				}else{
					mIdMap.put("id", myRepairlist.get(i).getId());		
				}
				mIdList.add(mIdMap);	
			}
			if(yangmx==1){
				mDriverListAdapter2 = new MHRepairListActAdapter(
						MHDriverListAct.this, myRepairlist);
				mDriverListAdapter2.setIdentity(wxb_identity);
				mListView.setAdapter(mDriverListAdapter2);
			}else{
				if(mDriverListAdapter2 == null){
					mDriverListAdapter2 = new MHRepairListActAdapter(
						MHDriverListAct.this, myRepairlist);
					mDriverListAdapter2.setIdentity(wxb_identity);
					mListView.setAdapter(mDriverListAdapter2);
				}else{
					mDriverListAdapter2.setIdentity(wxb_identity);
					mDriverListAdapter2.setModeData(myRepairlist);
					mDriverListAdapter2.notifyDataSetChanged();
				}	
			}
		}
	}
	
	
	/**
	 * Ends the list's load-more state first. An unparseable body leaves the list unchanged. Mode 2
	 * also shows the server's competable count in mSubmitImageView.
	 */
	@Override
	public void success(String json) {
		
		if(isMore){
			mListView.onLoadMoreComplete();
		}
		mResult = FastJsonTools.getBean(json, MH_Driver_Repairlist_bean.class);
		if(mResult != null){
			if(wxb_identity == 1){
				myRepairlist = mResult.getGarages();
			} else if(wxb_identity == 2){
				myRepairlist = mResult.getRepair_infos();
				mSubmitImageView.setText(""+mResult.getCan_competed_number());
			}
			/** 如果 myRepairlist 为空（为空就是没有机械信息） */
			if(myRepairlist == null){		
				mListView.setCanLoadMore(false);
				if(isMore){//是添加更多
					ShowMessage.showToast(MHDriverListAct.this, "数据加载完毕");
				}else{//不是添加更多
					myRepairlist = new ArrayList<MH_Driver_Repairlist_commentbean>();
					if(wxb_identity == 1){
						try{
							initListData();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					if(wxb_identity == 2){
						try{
							initListData2();
						}catch(Exception e){
							e.printStackTrace();
						}
					}				
				}	
			}else{//机械信息
				// An empty page turns load-more off. Empty data still goes through initListData so
				// the ids and adapter match the empty result, and on a fresh load the no-data
				// panel in the header is shown; otherwise it is hidden.
				mNoLinearLayout.setVisibility(View.GONE);
				if(myRepairlist.size() == 0){		
					mListView.setCanLoadMore(false);
					if(isMore){
						ShowMessage.showToast(MHDriverListAct.this, "数据加载完毕");
					}else{
						mNoLinearLayout.setVisibility(View.VISIBLE);
					}	
				}		
				if(wxb_identity == 1){
					try{
						initListData();
					}catch(Exception e){	
						e.printStackTrace();
					}	
				}
				if(wxb_identity == 2){
					try{
						initListData2();
					}catch(Exception e){
						e.printStackTrace();
					}			
				}									
			}									
		}

	}

	/**
	 * The page decrement runs before the parse check, so even an unreadable failure body lets the
	 * next scroll ask for the same page again; a readable body's msg is shown as a toast.
	 */
	@Override
	public void failure(String json) {
		mResult = FastJsonTools.getBean(json, MH_Driver_Repairlist_bean.class);
		if(isMore){
			page--;
		}
		if(mResult == null){
			return;
		}
		String msg = mResult.getMsg();
		ShowMessage.showToast(MHDriverListAct.this, msg);
	}

}
