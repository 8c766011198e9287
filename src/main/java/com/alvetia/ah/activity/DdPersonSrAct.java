/*
 * Shows a paged list of income or expense records under a header with the running total, choosing
 * between them by the boolean "isSr" intent extra. onCreate builds the header, then requstdata
 * asks RequestData for page 1. RequestData answers through success or failure, which parse the
 * JSON into mResult and operations and pass them to initListData to fill the adapter and the
 * total. Reaching the list end calls onLoadMore, which advances page and requests again, and
 * failure rolls page back. The fields isMore, page, mResult and operations are shared by all of
 * these callbacks.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.DdpersonSrAdapter;
import com.alvetia.ah.bean.DdPersonSrAct_listbean;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收入-支出界面
 */
public class DdPersonSrAct extends BaseActivity implements
		SingleLayoutListView.OnLoadMoreListener, RequestData.MyCallBack {
	/**
	 * ListView控件
	 */
	private SingleLayoutListView mListView = null;
	/**
	 * 显示我的收入-支出 TextView
	 */
	private TextView mSrTextView = null;
	/**
	 * 我的收入-支出 TextView
	 */
	private TextView mSrText = null;
	/**
	 * ImageView
	 */
	private ImageView mImageView = null;
	
	private TextView mTitleTextView = null;
	/**
	 * Static, so all instances share it; containsString overwrites it on each call before reading
	 * it back.
	 */
	private static boolean flag = false;
	private boolean isSr = false;
	private String url = null;
	/**
	 * Set by onLoadMore and never cleared, so once a further page has been asked for, every later
	 * response is handled as a load-more response.
	 */
	private boolean isMore = false;
	private int page = 1;
	/**
	 * Page size sent to the server; a reply with fewer rows than this turns load-more off in
	 * initListData.
	 */
	private int limit = 5;
	private DdPersonSrAct_listbean mResult = null;
	private List<DdPersonSrAct_listbean.Operations> operations = null;
	private DdpersonSrAdapter mAdapter = null;
	private PreferenceService mPreferenceService;
	private  String user_key=null;
	private RequestData mRequestData=null;
	private String gross_income2;
	private String gross_expense2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_sr);
		initView();
		initWidget();
		// Must come after initWidget, because the request reads isSr and user_key, which are set
		// there.
		requstdata();
	}

	/**
	 * 初始化控件
	 */
	private void initWidget() {
		try {
			// Defaults to false, so without the extra the screen shows expenses.
			isSr = getIntent().getBooleanExtra("isSr", false);
		
		} catch (NullPointerException e) {

		}
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		View mHeaderView = LayoutInflater.from(DdPersonSrAct.this).inflate(
				R.layout.activity_dd_sr_listview_headview, null);
		mTitleTextView = (TextView) mHeaderView.findViewById(R.id.titleText);
		mListView = (SingleLayoutListView) findViewById(R.id.listViews);
		mSrText = (TextView) mHeaderView.findViewById(R.id.srText);
		mSrTextView = (TextView) mHeaderView.findViewById(R.id.srTextView);
		mImageView = (ImageView) mHeaderView.findViewById(R.id.imageView);
		// The header scrolls with the rows and holds the total, its label and the section title.
		mListView.addHeaderView(mHeaderView);
		mListView.setDivider(null);
		
		// Load-more is armed up front and turned off later once a short or empty page comes back;
		// pull-to-refresh stays off.
		mListView.setCanLoadMore(true);
		mListView.setAutoLoadMore(true);
		mListView.setCanRefresh(false);
		mListView.setOnLoadListener(this);
		if (isSr) {
			setTitle("我的收入");
			mSrText.setText("我的总收入(元)");
			mTitleTextView.setText("收入明细");
			mImageView.setBackgroundResource(R.drawable.dd_zhu);
		} else {
			setTitle("我的支出");
			mSrText.setText("我的总支出(元)");
			mTitleTextView.setText("支出明细");
			mImageView.setBackgroundResource(R.drawable.dd_zhichuzhu);
		}
	}
	
	
	public void requstdata() {
		if(mRequestData==null){
			mRequestData = new RequestData(this);
			
		}
		// The first page and later pages differ only in the first flag handed to RequestData.
		if(isMore){
			mRequestData.setFlag(false,true);
		}else{
			mRequestData.setFlag(true,true);
		}
		
		Map<String, Object> params = new HashMap<>();
		params.put("user_key", user_key);
		params.put("page",page);
		params.put("limit", limit);
		// isSr picks the endpoint; the same user_key, page and limit go to either one.
		if(isSr){
			url = "dudriver/income.do";
		}else{
			url = "dugrower/expense.do";
		}
		Log.e("====>url = ","http://api.example:7080/"+url+"?user_key=***&page="+page+"&limit="+limit);
		mRequestData.getData(url, params);
	}
	
	public void initListData(){
		
		// The adapter is built on the first reply only; later replies reuse it.
		if(mAdapter==null){
			mAdapter = new DdpersonSrAdapter(DdPersonSrAct.this, operations,isSr);
			mListView.setAdapter(mAdapter);
			// A short first page, e.g. 3 rows against a limit of 5, means there is nothing more to
			// fetch.
			if(operations.size() < limit ){
				mListView.setCanLoadMore(false);
			}
		}else{		
			// On later replies a full page of 5 re-arms load-more and anything shorter disarms it.
			if(operations.size() < limit ){
				mListView.setCanLoadMore(false);
			}else{
				mListView.setCanLoadMore(true);
			}
			// Hands the adapter the list from the latest response.
			mAdapter.setModeData(operations);
			mAdapter.notifyDataSetChanged();
		}
		// The total gets a leading ￥; a null, empty or "0" amount is shown as ￥0.00 with its last
		// two characters shrunk to 83 %.
		if(isSr){
			String gross_income = mResult.getGross_income();
			gross_income2="￥"+ gross_income;
			if (gross_income == null || gross_income.equals("")|| gross_income.equals("0")) {
				String str="￥0.00";
				SpannableString spanText = new SpannableString(str);

				spanText.setSpan(new RelativeSizeSpan(0.83f),
						spanText.length() - 2, spanText.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				mSrTextView.setText(spanText);
			} else {
				// For an amount with a dot, e.g. "12.50", the text "￥12.50" has its last two
				// characters "50" shrunk; without a dot the text is shown unscaled.
				boolean containsString = containsString(gross_income2, ".");
				if (containsString) {
					SpannableString spanText = new SpannableString(gross_income2);
					String substring = gross_income2.substring(
							gross_income2.length() - 2, gross_income2.length());
					String substring2 = gross_income2.substring(
							gross_income2.length() - 1, gross_income2.length());
					if (substring.length() == 2) {

						spanText.setSpan(new RelativeSizeSpan(0.83f),
								spanText.length() - 2, spanText.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					} else if (substring2.length() == 1) {
						spanText.setSpan(new RelativeSizeSpan(0.83f),
								spanText.length() - 1, spanText.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					}

					mSrTextView.setText(spanText);
				} else {
					mSrTextView.setText(gross_income2);
				}

			}

		}else{
			// Same formatting as the income branch, applied to the expense total.
			String gross_expense = mResult.getGross_expense();
			gross_expense2="￥"+ gross_expense;
			if (gross_expense == null || gross_expense.equals("")|| gross_expense.equals("0")) {
				
				String str="￥0.00";
				SpannableString spanText = new SpannableString(str);
				spanText.setSpan(new RelativeSizeSpan(0.83f),
						spanText.length() - 2, spanText.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);

				mSrTextView.setText(spanText);
			} else {
				boolean containsString = containsString(gross_expense2, ".");
				if (containsString) {
					SpannableString spanText = new SpannableString(gross_expense2);
					String substring = gross_expense2.substring(
							gross_expense2.length() - 2, gross_expense2.length());
					String substring2 = gross_expense2.substring(
							gross_expense2.length() - 1, gross_expense2.length());
					if (substring.length() == 2) {

						spanText.setSpan(new RelativeSizeSpan(0.83f),
								spanText.length() - 2, spanText.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					} else if (substring2.length() == 1) {
						spanText.setSpan(new RelativeSizeSpan(0.83f),
								spanText.length() - 1, spanText.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					}

					mSrTextView.setText(spanText);
				} else {
					mSrTextView.setText(gross_expense2);
				}

			}

		}

	}


	@Override
	public void onLoadMore()
	{
		// The page is advanced before the request; failure steps it back so the same page is asked
		// for again.
		page++;
		isMore = true;
		requstdata();
	}
	//判断是否有字符
	public static boolean containsString(String src, String dest) {
		
				flag = false;
				if (src.contains(dest))
				{
					flag = true;
				}
				return flag;
			}

	
	
	@Override
	public void success(String json) {
		// Stops the list's loading footer whatever the reply holds.
		if (isMore) {
			mListView.onLoadMoreComplete();
		}
		
		mResult = FastJsonTools.getBean(json, DdPersonSrAct_listbean.class);
		if (mResult != null) {
				operations = mResult.getOperations();
			    // A null list on the first page still builds the adapter over an empty list so the
			    // total shows; on a later page it only reports that all data is loaded.
			    if(operations==null){
			    	mListView.setCanLoadMore(false);
			    	if(isMore){
			    		ShowMessage.showToast(this, "数据加载完毕");
			    	}else{
			    		operations=new ArrayList<>();
			    		initListData();
			    	}
			    }else{
			    	// An empty list disarms load-more but is still passed on to initListData.
			    	if (operations.size()==0){
			    		mListView.setCanLoadMore(false);
			    		if(isMore){
				    		ShowMessage.showToast(this, "数据加载完毕");
				    	}
			    		
			    	}else{
			    		mListView.setCanLoadMore(true);
			    	}
			    	
			    	// Exceptions while filling the list or the total are printed and swallowed, so
			    	// the callback returns normally.
			    	try {
						initListData();
					} catch (Exception e) {
						e.printStackTrace();
					}
			    }

			} 
		
	}

	@Override
	public void failure(String json) {
		if(isMore){
			mListView.onLoadMoreComplete();
			// Undoes the increment made in onLoadMore.
			page--;
		}
		
			mResult = FastJsonTools.getBean(json, DdPersonSrAct_listbean.class);
			// Without a parsable body no message is shown.
			if (mResult == null)
				return;
			String msg = mResult.getMsg();
			// Load-more errors show a toast; a first-page error shows a dialog.
			if(isMore){
				ShowMessage.showToast(this, msg);
			}else{
				
				CustomDialogs.failDialog(this, "提示",msg);
				
			}
		
	}

}
