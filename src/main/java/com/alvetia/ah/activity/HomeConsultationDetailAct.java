/*
 * Shows one consultation issue with its replies, comments and likes in a RecyclerView, and lets a
 * logged-in user comment on the issue, reply to a comment, or toggle a like on either. onCreate
 * reads the issue id and header colour from the intent, then requestData fetches the detail, and
 * success builds the adapter from the parsed HomeIssueBean. The adapter reports taps back through
 * mHandler, which sets the shared flags isZan, isCommentZan, isComment and comment_id before
 * calling postComment, and onClick does the same for the send button. The isPost flag tells
 * success whether a response is the detail or a post result, and each accepted post result
 * triggers a fresh detail request.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.HomeConsulationDetailsAdapter;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.HomeConsulationLaudBean;
import com.alvetia.ah.bean.HomeIssueBean;
import com.alvetia.ah.bean.HomeIssueCommentBean;
import com.alvetia.ah.bean.HomeIssueContentBean;
import com.alvetia.ah.bean.HomeReplyBean;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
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
 * 咨询详情页
 */

public class HomeConsultationDetailAct extends BaseActivity implements
		RequestData.MyCallBack{
	/* 数据请求进度显示条 */
	private CustomProgress customProgress = null;

	private RecyclerView mRecyclerView;

	/* Preference参数存储对象 */
	private PreferenceService mPreferenceService = null;
	/* 用户key值 */
	private String user_key = "";
	/* 问题ID */
	private int issue_id = 0;
	/* 返回数据对象 */
	private HomeIssueBean mResult = null;
	/* 返回数据对象 */
	private HomeIssueContentBean mBean = null;
	/* 导航返回按钮 */
	private Button btn_back = null;
	/* 导航标题 */
	private TextView tv_top = null;

	/**
	 * Rebuilt on every successful detail load, so the list shows the latest server state.
	 */
	private HomeConsulationDetailsAdapter mAdapter = null;

	private RelativeLayout mCommentLayout = null;

	/* 判断登陆对象 */
	private boolean mIsLogin = false;;

	/**
	 * Target comment for a reply or a comment like; set from the handler's arg1 and otherwise left
	 * unchanged.
	 */
	private int comment_id = 0;

	/**
	 * True sends typed text to the issue-comment endpoint, false to the reply endpoint; set by a
	 * comment bar click or a reply message.
	 */
	private boolean isComment = true;

	/**
	 * Chooses between the comment-like and issue-like endpoints when isZan is set.
	 */
	private boolean isCommentZan = false;

	/**
	 * Value sent to agency_issue/laud.do, the opposite of the current state reported by the
	 * adapter.
	 */
	private int laud = 1;
	
	private int laud_comment = 1;
	
	private String voice_file = "";

	/* 公用音频播放类 */
	private CommonVoice mVoice = null;
	
	private RelativeLayout mTopLayout = null;
	
	/**
	 * Header colour string from the intent, also handed to the adapter; null or empty keeps the
	 * default background.
	 */
	private String color_string = "";
	
	private RequestData mRequestData = null;
	
	/**
	 * Set by postComment and cleared by requestData, so success knows which bean type to parse.
	 */
	private boolean isPost = false;
	
	private Map<String, Object> params = null;
	
	/**
	 * Takes precedence over isComment in postComment; cleared before a text send.
	 */
	private boolean isZan = false;

	/**
	 * Receives tap events from the adapter, which gets this handler in initListData; what selects
	 * the action, and arg1 and arg2 carry ids and like state.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			// Reply to a comment: arg1 is the comment id, and isComment false makes the next send
			// go to agency_comment/reply.do. Login is re-read each time so a later login is picked
			// up.
			case 0:
				isComment = false;
				comment_id = msg.arg1;
				mPreferenceService.open("isLogin");
				mIsLogin = mPreferenceService.getBoolean(
						"isLogin", false);
				if (!mIsLogin) {
					CustomDialogs.noLogion(HomeConsultationDetailAct.this,
							"提示", "您还未登录无法评论");
				} else {
					showSmilePopWindow();
				}
				break;
				
			case 1:
				comment_id = msg.arg1;
				int lauded = msg.arg2;
				// arg2 is the comment's current like state and the request sends its opposite,
				// e.g. arg2 = 1 sends laud 0; any other value keeps the previous laud_comment.
				switch (lauded) {
				case 0:
					laud_comment = 1;
					break;

				case 1:
					laud_comment = 0;
					break;
				}
				
				isCommentZan = true;
				
				isZan = true;
				
				// The empty text is unused, because isZan makes postComment take a like branch.
				postComment("");
				
				break;

			case 2:
				// Issue like: isCommentZan must be cleared so postComment picks
				// agency_issue/laud.do; arg1 is the current state, inverted the same way.
				isCommentZan = false;
				
				int lauded2 = msg.arg1;
				switch (lauded2) {
				case 0:
					laud = 1;
					break;

				case 1:
					laud = 0;
					break;
				}
				
				isZan = true;
				
				postComment("");
				
				break;
				
			case 3:
				// The adapter passes the audio path in the bundle and the tapped icon as obj;
				// CommonVoice plays the file and animates that icon.
				Bundle bundle = msg.getData();
				voice_file = bundle.getString("voice");
				ImageView voiceView = (ImageView) msg.obj;
				mVoice.startVoice(voice_file,
						voiceView, R.drawable.exam_yuyin_3, R.drawable.voice_action);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initWidget must run first, since initListener and requestData use the views and user_key
		// it sets.
		setContentView(R.layout.activity_home_consulation_details);
		initWidget();
		initListener();
		initSmileView();
		requestData();
	}

	private void initWidget() {
		try {
			// Missing extras leave issue_id at 0 and color_string null.
			Intent intent = getIntent();
			issue_id = intent.getIntExtra("id", 0);
			color_string = intent.getStringExtra("color");
		} catch (NullPointerException e) {
		}
		
		mTopLayout = (RelativeLayout) findViewById(com.example.library_tt.R.id.daohangLayout);
		
		try {
			// A string Color.parseColor cannot read throws and is caught here, keeping the
			// layout's default header colour.
			if(!(color_string == null || "".equals(color_string))){
				int color = Color.parseColor(color_string);
				mTopLayout.setBackgroundColor(color);
			}
		} catch (ParseException e) {
		} catch (Exception e){
			
		}
		
		mVoice = new CommonVoice(this);

		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		// The user key is read once here for the detail request; postComment re-reads it before
		// each post.
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		btn_back = (Button) findViewById(R.id.backButton);
		tv_top = (TextView) findViewById(R.id.main_center_logo);
		tv_top.setText("咨询详情");
		mRecyclerView = (RecyclerView) findViewById(R.id.recyView);
		
		//创建一个线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置成垂直排列
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置RecyclerView的布局管理器
        mRecyclerView.setLayoutManager(manager);
		mCommentLayout = (RelativeLayout) findViewById(R.id.pinglunRelative);
	}

	private void initListener() {
		btn_back.setOnClickListener(this);
		mCommentLayout.setOnClickListener(this);
	}
	
	private void requestData(){
		isPost = false;
		// One RequestData is reused for every call, with this activity as its callback.
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		params = new HashMap<String, Object>();
		params.put("user_key", user_key);
		params.put("issue_id", issue_id);
		mRequestData.getData("agency_issue/detail.do", params);
		
	}

	private void initListData() {
		// Runs only after mResult has been parsed; the adapter receives mHandler so its taps come
		// back as messages.
		mAdapter = new HomeConsulationDetailsAdapter(this, mResult.getIssue(),
				mHandler, color_string);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Comment on the issue itself; isComment true selects agency_comment/issue.do.
		case R.id.pinglunRelative:
			isComment = true;
			mPreferenceService.open("isLogin");
			mIsLogin = mPreferenceService.getBoolean("isLogin",
					false);
			if (!mIsLogin) {
				CustomDialogs.noLogion(HomeConsultationDetailAct.this,
						"提示", "您还未登录无法评论");
			} else {
				showSmilePopWindow();
			}
			break;

		case R.id.btn_send:
			String text = getSmileText();
			// Empty input is rejected with a toast before any request is made.
			if (text.equals("")) {
				ShowMessage.showToast(HomeConsultationDetailAct.this,
						"请输入你要发布的内容");
				return;
			}
			
			// Clearing isZan makes postComment follow isComment, set by whichever of the comment
			// bar or a reply message came last.
			isZan = false;
			postComment(text);
			break;
		case R.id.backButton:
			finish();
			break;
		}
	}
	
	private void postComment(String text){
		isPost = true;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		// user_key is re-read so a login made after onCreate is used.
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		params = new HashMap<String, Object>();
		params.put("user_key", user_key);

		String url = "";

		// Branch order: a like comes first, then a comment on the issue, then a reply. Example: a
		// comment-like message with comment_id 7 and arg2 0 posts agency_comment/laud.do with
		// comment_id 7 and laud 1.
		if(isZan){
			if (isCommentZan) {
				// 评论的点赞
				url = "agency_comment/laud.do";
				params.put("comment_id", comment_id);
				params.put("laud", laud_comment);
			} else {
				// 问题的点赞
				url = "agency_issue/laud.do";
				params.put("issue_id", issue_id);
				params.put("laud", laud);
			}
		}else if (isComment) {
			url = "agency_comment/issue.do";
			params.put("issue_id", issue_id);
			params.put("comment", text);
		} else {
			url = "agency_comment/reply.do";
			params.put("comment_id", comment_id);
			params.put("reply", text);
		}

		mRequestData.postData(url, params);
	}

	private void textData() {
		mResult = new HomeIssueBean();
		HomeIssueContentBean content = new HomeIssueContentBean();
		content.setIssue("哎呦哎呦哎呦哎呦哎呦哎呦哎呦哎呦哎呦哎呦哎呦哎呦这是问");
		
		List<String> issue_photos = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			issue_photos.add("");
		}
		content.setIssue_photos(issue_photos);
		
		List<HomeReplyBean> replies = new ArrayList<HomeReplyBean>();
		for (int i = 0; i < 5; i++) {
			HomeReplyBean replyBean = new HomeReplyBean();
			replyBean.setReply("这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据： " + i);
			List<String> reply_photos = new ArrayList<String>();
			for(int j = 0; j < 5; j++){
				reply_photos.add("");
			}
			replyBean.setReply_photos(reply_photos);
			replies.add(replyBean);
		}
		content.setReplies(replies);
		
		List<HomeIssueCommentBean> comments = new ArrayList<HomeIssueCommentBean>();
		for (int i = 0; i < 10; i++) {
			HomeIssueCommentBean commentBean = new HomeIssueCommentBean();
			commentBean.setComment("这是评论内容 " + i);
			List<HomeConsulationLaudBean> list = new ArrayList<HomeConsulationLaudBean>();
			for (int j = 0; j < 5; j++) {
				HomeConsulationLaudBean bean = new HomeConsulationLaudBean();
				bean.setUser_name("姓名" + j);
				bean.setComment("这是评论里的评论这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据这是答的数据： " + j);
				list.add(bean);
				commentBean.setComments(list);
			}
			
			List<HomeConsulationLaudBean> laud_usersc = new ArrayList<HomeConsulationLaudBean>();
			for (int j = 0; j < 3; j++) {
				HomeConsulationLaudBean laudBean = new HomeConsulationLaudBean();
				laudBean.setUser_name("点赞");
				laud_usersc.add(laudBean);
				commentBean.setLaud_users(laud_usersc);
			}
			
			comments.add(commentBean);
		}
		content.setComments(comments);

		List<HomeConsulationLaudBean> laud_users = new ArrayList<HomeConsulationLaudBean>();
		for (int i = 0; i < 39; i++) {
			HomeConsulationLaudBean laudUser = new HomeConsulationLaudBean();
			laudUser.setUser_avatar("");
			laud_users.add(laudUser);
		}
		content.setLaud_users(laud_users);
		mResult.setIssue(content);
		initListData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player when the screen is destroyed; onPause only pauses it.
		mVoice.destoryVoice();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mVoice.pauseVoice();
	}

	@Override
	public void failure(String json) {
	}

	@Override
	public void success(String json) {
		// isPost false means this response answers the detail request.
		if(!isPost){
			mResult = FastJsonTools.getBean(json, HomeIssueBean.class);
			if (mResult != null) {
				mBean = mResult.getIssue(); 
				// A parsed bean without an issue shows a toast and leaves the list as it was.
				if(mBean == null){
					ShowMessage.showToast(this, "数据请求失败");
				}else {
					try {
						initListData();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}
		}else {
			// Any parseable post result counts as done: for a text send the input is cleared and
			// hidden, and in every case the detail is fetched again to refresh counts and lists.
			DDResultBean resultCommentBean = FastJsonTools.getBean(json, DDResultBean.class);
			if(resultCommentBean != null){
				if(!isZan){
					clearComment();
					hideCommentPopWindow();
				}
				requestData();
			}
		}
	}
}
