/*
 * Shows one community post with its related items, ads and a paged comment list, and lets a
 * signed-in user comment, reply, like, delete, follow, favorite, reward and share. Loading is
 * chained: onCreate requests the ads, their success requests the detail, and a detail whose
 * has_data is Y requests the first comment page. Every request goes through one shared
 * RequestData, whose replies arrive in success or failure. The int field flag, set just before
 * each post, decides which branch handles the reply. The adapter raises item actions as Handler
 * messages keyed by what; each one fills id fields and then starts the matching request or screen.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.CommunityBoxDetailsAdapter;
import com.alvetia.ah.bean.AdsBean;
import com.alvetia.ah.bean.CommentListResult;
import com.alvetia.ah.bean.CommentResult;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.DeticalNewes;
import com.alvetia.ah.bean.Deticalrelations;
import com.alvetia.ah.bean.Deticalvideo;
import com.alvetia.ah.bean.IndexDetacalBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.bean.UserBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.powerfulrecyclerview.BGANormalRefreshViewHolder;
import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.PowerfulRecyclerView;
import com.alvetia.ah.custom.powerfulrecyclerview.TipView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.ah.utils.CustomDialogUtils;
import com.alvetia.ah.utils.Dialogs_Report;
import com.alvetia.ah.utils.PopWindowUtils;
import com.alvetia.ah.utils.utils.BaseUrl;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.alvetia.ui.base.BaseSubmitAct;
import com.alvetia.ui.base.CommonShare;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.KeyBoardTools;
import com.umeng.socialize.UMShareAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 信箱详情界面
 * 
 */
public class CommunityBox_DetailsAct extends BaseSubmitAct implements
		BGARefreshLayout.BGARefreshLayoutDelegate, RequestData.MyCallBack,
		CustomDialogUtils.MyDialog, Dialogs_Report.MyDialog {
	@Bind(R.id.tip_view)
	TipView mTipView;
	@Bind(R.id.refresh_layout)
	BGARefreshLayout mRefreshLayout; // 刷新控件
	@Bind(R.id.rv_news)
	PowerfulRecyclerView mRvNews; // RecyclerView
	/**
	 * Created lazily by whichever request runs first and then reused. Settings a method does not
	 * set carry over from the previous request; for example, postDelData never calls setFlag.
	 */
	private RequestData mRequestData = null; // 网络请求类
	private CommunityBoxDetailsAdapter mAdapter = null; // 适配器
	private LinearLayout ll_left_layout; // 返回按钮

	private RelativeLayout top_rl_add;
	private TextView tv_main_title_textview; // 用户昵称
	private CircleImageView iv_topview;
	private TextView top_tv_notice;

	private PopWindowUtils mPopUtils = null;
	/**
	 * Comment page number, sent as p. It starts at 1, grows by one on each load-more, and is reset
	 * to 1 by the reload handler.
	 */
	private int page = 1;
	/**
	 * Adapter list index of the comment last acted on through a handler message. success and
	 * onActivityResult read it back to update that same item when the reply arrives.
	 */
	private int position = 0;
	/**
	 * Tag of the most recent request, set by each post method before posting. success and failure
	 * branch on it, so only the reply to the latest tag is handled as such.
	 */
	private int flag = 0;
	/**
	 * Set to 8 when the top-bar follow button is used. Nothing resets it, so from then on every
	 * follow reply also refreshes the top bar through setTopData.
	 */
	private int flags = 0;

	private String content = "";
	private String reason = "";
	private String extra = "";
	private String origin = "";
	private String id = "";
	private String origin_id = "";
	private String report_id = "";
	private String favorite = "";// 是否收藏
	private BGANormalRefreshViewHolder refreshViewHolder = null;
	/**
	 * Chooses between postCommentData and postReplyData when the input is submitted. Handler case
	 * 1 sets it; the tv_comment button and a successful reply clear it.
	 */
	private boolean isReply = false; // 是否回复
	private PreferenceService mService; // 缓存
	private boolean isLogin = false;
	@Bind(R.id.il_pinglun)
	LinearLayout il_pinglun;
	@Bind(R.id.edit_comment)
	EditText edit_comment;
	@Bind(R.id.iv_pinglun)
	ImageView iv_save;
	@Bind(R.id.tv_save)
	TextView tv_save;
	private RelativeLayout rl_center;
	/**
	 * Set only when the detail reply reports a logged-in viewer; its shequ entry is parsed into
	 * shequ_bean.
	 */
	private JSONObject result_user = null;// 用户信息

	// 点赞评论的id
	private String comment_id = "";

	// 回复的id
	private String reply_id = "";

	private Intent mIntent;

	// 删除评论的id
	private String del_id = "";

	// 用户id
	private String user_id = "";
	// 当前登录用户id
	private String my_user_id = "";
	// 关注状态
	private String follow = "";
	// 用户名称
	private String nickname = "";
	// 用户头像
	private String avatar = "";
	// 赞的id
	private String news_id = "";
	// 标题
	private String title = "";
	// 内容
	private String summary = "";
	// 缩略图
	private String thumb = "";
	// 语音
	private String audio = "";
	// 视频
	private String video = "";
	// 图片
	private String images = "";
	/**
	 * Becomes true on the first load-more and is reset only by reload. It decides whether a
	 * comment page replaces the adapter list or is appended, and whether endLoadingMore is called.
	 */
	private boolean isLoadMore = false;

	private Bundle mBundle = null;
	/**
	 * Last comment page received, or the adapter list after a delete. When it is null or empty,
	 * load-more stops asking for further pages.
	 */
	private List<CommunityContentBean> mycomments = null;

	/**
	 * The viewer's own user record. Its integral value gates the reward dialog and is lowered
	 * locally after a successful reward.
	 */
	private UserBean shequ_bean = null;

	private AdsBean.Advs advsbean = null;
	/**
	 * Request code for the more-comments screen; it matches case 0 in onActivityResult.
	 */
	public final int REQUEST_MORE_CODE = 0;

	private CommonShare mShare = null;
	/**
	 * Comes from the launching intent's flag extra. The value comment makes initWidget scroll and
	 * open the keyboard.
	 */
	private String tag = "list";
	/**
	 * The post object from the detail reply, present only when has_data is Y. The adapter renders
	 * it, and the like, follow, report and reward replies write into it before refreshing the
	 * adapter.
	 */
	private JSONObject data;

	private IndexDetacalBean result = null;
	/**
	 * Ad lists from the first request; each new adapter receives them before it is set on the
	 * list.
	 */
	private List<AdsBean.Advs.Bottom> bottom_list;
	private List<AdsBean.Advs.Bottom> top_list;
	private List<AdsBean.Advs.Bottom> comment_list;

	/**
	 * Reward amount picked in the reward dialog, saved by dialogsure and sent by postMoney.
	 */
	private String point = "";
	/**
	 * Video ext value from the detail reply, used both for the video holder and for the scroll
	 * threshold that shows the author bar.
	 */
	private String ext = "0";// 区分大小图
	private String point_orgid = "";
	private int duration = 0;

	/**
	 * Reward dialog callback: it keeps the chosen amount and posts message 10, whose handler case
	 * calls postMoney.
	 */
	@Override
	public void dialogsure(String result) {
		point = result;
		Message msg = new Message();
		msg.what = 10;
		handler.sendMessage(msg);
	}

	@Override
	public void dialogcancel(String result) {
	}

	/**
	 * ButterKnife.bind must follow setContentView so the annotated ids exist. initWidget reads the
	 * post id from the intent before requestDataA starts the chain that later posts it.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_details);
		ButterKnife.bind(this);
		initView(); // 设置布局
		initWidget(); // 初始化控件
		requestDataA(); // 请求数据
		initListener(); // 监听事件
	}

	@Override
	public void initWidget() {
		// An exception while reading the extras is swallowed. The id is used unchecked later,
		// while tag is null-checked below.
		try {
			Intent intent = getIntent();
			id = intent.getStringExtra("id");
			tag = intent.getStringExtra("flag");
		} catch (Exception e) {

		}
		mShare = new CommonShare(CommunityBox_DetailsAct.this);
		mShare.initShareView();
		// When opened with flag comment, the list jumps toward row 4 and the keyboard opens on the
		// comment box.
		if (tag != null && tag.equals("comment")) {
			mRvNews.scrollToPosition(4);
			KeyBoardTools.showKeyboard(this, edit_comment);
		}
		mService = new PreferenceService(this);
		mService.open("isLogin");
		// Appending "" turns the viewer id into a string, so setTopData can compare it with the
		// post's user_id.
		my_user_id = getUser_Id() + "";
		mPopUtils = new PopWindowUtils();
		rl_center = (RelativeLayout) findViewById(R.id.rl_center);
		tv_main_title_textview = (TextView) findViewById(R.id.tv_main_title_textview);
		iv_topview = (CircleImageView) findViewById(R.id.iv_topview);
		top_rl_add = (RelativeLayout) findViewById(R.id.rl_right);
		top_tv_notice = (TextView) findViewById(R.id.tv_notice);
		ll_left_layout = (LinearLayout) findViewById(R.id.ll_left_layout);

		// Pull-down refresh is turned off and only the load-more footer is used. The delegate's
		// load-more callback fetches the next comment page.
		mRefreshLayout.setDelegate(this);
		refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
		mRefreshLayout.setIsShowLoadingMoreView(true);
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
		mRefreshLayout.setPullDownRefreshEnable(false);

		// Any scroll state change stops adapter audio and pauses the inherited mVoice player, so
		// sound does not keep playing for rows that move away.
		mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (mAdapter != null) {
					mAdapter.audioCompletion();
				}
				if (mVoice != null) {
					mVoice.pauseVoice();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});

		// 重新设置点击回调
		setOnSubmitClickListener(new SubmitClickListener() {

			@Override
			public void submitData(String contentStr, String videoStr,
					String audioStr, String imagesStr, String thumbStr,
					int durationStr) {
				content = contentStr;
				video = videoStr;
				audio = audioStr;
				images = imagesStr;
				thumb = thumbStr;
				duration = durationStr;
				if (!isReply) {
					postCommentData();
				} else {
					postReplyData();
				}
			}
		});
	}

	/**
	 * 请求广告数据
	 */
	private void requestDataA() {
		// Tag 55 marks the ad request, and only its success calls requestData. If the request
		// fails, the empty view's reload calls requestData directly without the ads.
		flag = 55;
		showLoading();
		if (null == mRequestData) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setParameter(true);
		mRequestData.setFlag(false, true);
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mRequestData.setOrigin(80);
		mRequestData.setCode(false);
		mRequestData.postData("zhiliao/view/ad", null);
	}

	/**
	 * 请求详情数据
	 */
	private void requestData() {
		// Tag 5 marks the detail request for the post id taken from the intent.
		flag = 5;
		if (null == mRequestData) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setParameter(true); // 是否添加固定参数
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mRequestData.setFlag(false, true);
		mRequestData.setOrigin(80);
		mRequestData.setCode(false);
		mRequestData.setFlag(false, true);
		Map<String, Object> objectMap = new HashMap<>();
		objectMap.put("id", id);
		mRequestData.postData("zhiliao/view/index", objectMap);
	}

	/**
	 * 请求评论数据
	 */
	private void requestpinglunData() {
		// Comment pages are keyed by origin and origin_id from the detail reply plus p, so this
		// request is only meaningful after the detail has been parsed.
		flag = 6;
		if (null == mRequestData) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setCode(false);
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mRequestData.setParameter(true); // 是否添加固定参数
		mRequestData.setOrigin(80);
		mRequestData.setFlag(false, true);
		Map<String, Object> objectMap = new HashMap<>();
		objectMap.put("origin", origin);
		objectMap.put("origin_id", origin_id);
		objectMap.put("p", page);
		mRequestData.postData("zhiliao/view/paginator", objectMap);
	}

	/**
	 * 发布评论
	 */
	private void postCommentData() {
		// Empty media strings are left out of the map, so a text-only comment posts just origin,
		// origin_id and content.
		flag = 1;
		if (null == mRequestData) {
			mRequestData = new RequestData(this);
		}
		Map<String, Object> map = new HashMap<>();
		mRequestData.setParameter(true);
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mRequestData.setCode(false);
		mRequestData.setOrigin(80);
		mRequestData.setFlag(false, true);
		map.put("origin", origin);
		map.put("origin_id", origin_id);
		map.put("content", content);
		if (!"".equals(images)) {
			map.put("images", images);
		}
		if (!"".equals(video)) {
			map.put("video", video);
		}
		if (!"".equals(thumb)) {
			map.put("thumb", thumb);
		}
		if (!"".equals(audio)) {
			map.put("audio", audio);
		}
		mRequestData.postData("zhiliao/comment/create", map);
	}

	/**
	 * 回复评论
	 */
	private void postReplyData() {
		// The same as a new comment, plus reply_id, which handler case 1 set from the chosen
		// comment.
		flag = 2;
		if (null == mRequestData) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setParameter(true);
		mRequestData.setOrigin(80);
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mRequestData.setCode(false);
		mRequestData.setFlag(false, true);
		Map<String, Object> map = new HashMap<>();
		map.put("origin", origin);
		map.put("origin_id", origin_id);
		map.put("content", content);
		map.put("reply_id", reply_id);
		if (!"".equals(images)) {
			map.put("images", images);
		}
		if (!"".equals(video)) {
			map.put("video", video);
		}
		if (!"".equals(thumb)) {
			map.put("thumb", thumb);
		}
		if (!"".equals(audio)) {
			map.put("audio", audio);
		}
		mRequestData.postData("zhiliao/comment/create", map);
	}

	/**
	 * 评论点赞
	 */
	private void postLaudData() {
		// Shows a progress dialog; the flag 3 branch of success or failure closes it.
		showPostLoading(this);
		flag = 3;
		if (null == mRequestData) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setParameter(true);
		mRequestData.setCode(false);
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mRequestData.setOrigin(80);
		mRequestData.setFlag(false, false);
		Map<String, Object> map = new HashMap<>();
		map.put("comment_id", comment_id);
		mRequestData.postData("zhiliao/comment/laud", map);
	}

	/**
	 * 资讯点赞
	 */
	private void postZixunLaudData() {
		// news_id comes from handler message 3. The reply's switch value is written into data as
		// laud.
		showPostLoading(this);
		flag = 4;
		if (null == mRequestData) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setOrigin(80);
		mRequestData.setParameter(true);
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mRequestData.setFlag(false, false);
		mRequestData.setCode(false);
		Map<String, Object> map = new HashMap<>();
		map.put("news_id", news_id);
		mRequestData.postData("zhiliao/view/laud", map);
	}

	/**
	 * 删除评论
	 */
	private void postDelData() {
		// del_id was stored by handler case 4; this runs only after sure() confirms the dialog.
		showPostLoading(this);
		flag = 7;
		if (null == mRequestData) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setParameter(true);
		mRequestData.setCode(false);
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mRequestData.setOrigin(80);
		Map<String, Object> map = new HashMap<>();
		map.put("id", del_id);
		mRequestData.postData("zhiliao/comment/delete", map);
	}

	/**
	 * 关注
	 */
	private void postFollowData() {
		// The target user is the post author from the detail reply, or the user passed in handler
		// message 5.
		showPostLoading(this);
		flag = 8;
		if (null == mRequestData) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setParameter(true);
		mRequestData.setCode(false);
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mRequestData.setOrigin(80);
		Map<String, Object> map = new HashMap<>();
		map.put("user_id", user_id);
		mRequestData.postData("shequ/u/follow", map);
	}

	/**
	 * 信箱举报
	 */
	private void posttReportData() {
		flag = 10;
		showPostLoading(this);
		if (null == mRequestData) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setParameter(true);
		mRequestData.setCode(false);
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mRequestData.setOrigin(80);
		Map<String, Object> map = new HashMap<>();
		map.put("origin", "35");
		map.put("origin_id", report_id);
		map.put("reason", reason);
		map.put("extra", extra);
		mRequestData.postData("shequ/report", map);
	}

	/**
	 * 打赏
	 */
	private void postMoney() {
		// The amount comes from the dialog, origin from the bundle of handler message 9, and
		// origin_id is the post id saved as report_id.
		flag = 11;
		showPostLoading(this);
		if (null == mRequestData) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setParameter(true);
		mRequestData.setOrigin(80);
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mRequestData.setCode(false);
		Map<String, Object> map = new HashMap<>();
		map.put("origin", point_orgid);
		map.put("origin_id", report_id);
		map.put("point", point);
		mRequestData.postData("shequ/view/reward", map);
	}

	/**
	 * Shared click handler for the five bound views. The follow, comment and favorite buttons show
	 * a login notice instead of acting when isLogin is false.
	 */
	@Override
	@OnClick({ R.id.ll_left_layout, R.id
			.rl_right, R.id.rl_fenxiang, R.id.tv_comment, R.id.rl_pinglun })
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.ll_left_layout:
			// Returns RESULT_OK to whichever activity started this screen for a result.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.rl_right:
			isLogin = isLogin();
			if (!isLogin) {
				CustomDialogs.noLogion(this, "提示", "您还未登录，无法使用该功能");
			} else {
				flags = 8;
				postFollowData();
			}
			break;
		case R.id.tv_comment:
			isLogin = isLogin();
			if (!isLogin) {
				CustomDialogs.noLogion(this, "提示", "您还未登录，无法使用该功能");
			} else {
				isReply = false;
				KeyBoardTools.showKeyboard(this, edit_comment);
			}
			break;
		case R.id.rl_pinglun:
			isLogin = isLogin();
			if (!isLogin) {
				CustomDialogs.noLogion(this, "提示", "您还未登录，无法使用该功能");
			} else {
				postSaveData();
			}
			break;
		case R.id.rl_fenxiang:
			// Sharing needs the detail's post object, so nothing happens before the detail loads
			// or when has_data was not Y.
			if (data == null) {
				break;
			}
			JSONObject bean = data;
			origin_id = bean.getString("origin_id");
			nickname = bean.getString("nickname");
			avatar = bean.getString("avatar");
			title = bean.getString("title");
			thumb = bean.getString("thumb");
			summary = bean.getString("summary");
			// An empty summary or title gets a fixed community line, and an empty thumb falls back
			// to the author's avatar, so the share card is not blank.
			if (summary.equals("")) {
				summary = "来自于：大田农社社区";
			}
			if (title.equals("")) {
				title = "来自于：大田农社社区";
			}
			if ("".equals(thumb)) {
				thumb = avatar;
			}
			// The link is built as jifenLoadUrl plus view/ plus origin_id, and the type argument
			// is sq.
			mShare.setShareResource(title, summary, thumb, BaseUrl.jifenLoadUrl
					+ "view/" + origin_id, "sq");
			mShare.showSharePopup();
			break;
		}
	}

	/**
	 * 收藏
	 */
	private void postSaveData() {

		// Toggles favorite for the post id from the intent; the reply's switch value sets the icon
		// and label in the flag 12 branch.
		showPostLoading(this);
		String user_key = getUserKey();
		flag = 12;
		if (null == mRequestData) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setCode(false);
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mRequestData.setFlag(false, true);
		mRequestData.setParameter(true);
		Map<String, Object> map = new HashMap<>();
		map.put("user_key", user_key);
		map.put("origin", "35");
		map.put("origin_id", id);
		mRequestData.postData("shequ/view/favorite", map);
	}

	/**
	 * Receives item actions from the adapter, which is given this handler in its constructor, and
	 * from dialogsure. Each case stores the ids it needs and then starts a request or a screen.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 评论举报
			case 0:

				// Reuses the message's bundle, adding the post id and type 15, and opens the
				// report screen with request code 1. A RESULT_OK from that screen marks the post
				// as reported in onActivityResult.
				mBundle = msg.getData();
				String name = mBundle.getString("nickname");
				mBundle.putString("origin_id", id);
				mBundle.putString("nickname", name);
				mBundle.putString("type", "15");
				Intent intent = new Intent(CommunityBox_DetailsAct.this,
						CommunityReportAct.class);
				if (mBundle != null) {
					intent.putExtras(mBundle);
				}
				startActivityForResult(intent, 1);
				break;
			// 回复
			case 1:
				// arg1 is the adapter index. The chosen comment's id becomes reply_id, and isReply
				// sends the next submit to postReplyData.
				position = msg.arg1;
				reply_id = mAdapter.getmList().get(position)
						.getId();
				isReply = true;
				KeyBoardTools.showKeyboard(CommunityBox_DetailsAct.this,
						edit_comment);
				break;
			// 评论点赞
			case 2:
				position = msg.arg1;
				comment_id = mAdapter.getmList().get(position)
						.getId();
				postLaudData();
				break;
			// 资讯点赞
			case 3:
				news_id = (String) msg.obj;
				postZixunLaudData();
				break;
			// 删除评论
			case 4:
				// Only stores the id and asks for confirmation; the actual delete happens in
				// sure().
				position = msg.arg1;
				del_id = mAdapter.getmList().get(position)
						.getId();
				CustomDialogUtils.showNoticeDialog("确定删除？", "确定", "取消",
						CommunityBox_DetailsAct.this);
				break;
			// 关注
			case 5:

				user_id = (String) msg.obj;
				postFollowData();
				break;
			// 显示与隐藏
			case 6:
				// Message 6 from the scroll listener restores the author bar, but only once data
				// exists, because setTopData reads it.
				if (data != null) {
					setTopData();
				}
				break;
			// 更多评论
			case 7:
				// Opens the full reply list for one comment. The local reply_id shadows the field,
				// so the reply target used by postReplyData is unchanged.
				position = msg.arg1;
				String replay_num = mAdapter.getmList().get(position)
						.getReply_number();
				String reply_id = mAdapter.getmList().get(position)
						.getId();
				if (mIntent == null) {
					mIntent = new Intent();
				}
				mIntent.putExtra("int_num", replay_num);
				mIntent.putExtra("origin", origin);
				mIntent.putExtra("origin_id", origin_id);
				mIntent.putExtra("reply_id", reply_id);
				mIntent.putExtra("user_id", user_id);
				mIntent.setClass(CommunityBox_DetailsAct.this,
						MoreCommentAct.class);
				startActivityForResult(mIntent, REQUEST_MORE_CODE);
				break;
			case 8:
				// Message 8 hides the follow button and the author area while the top rows are
				// still visible.
				top_rl_add.setVisibility(View.INVISIBLE);// 隐藏掉关注按钮
				rl_center.setVisibility(View.INVISIBLE);// 隐藏掉中部值
				break;
			// 打赏
			case 9:
				// A reward needs at least 5 points. With an integral of 3, the toast shows and the
				// dialog is skipped; with 12, the dialog opens with 12 as the balance. An empty
				// integral also shows the toast, and a null shequ_bean does nothing.
				mBundle = msg.getData();
				String origin = mBundle.getString("origin");
				point_orgid = origin;
				if (shequ_bean != null) {
					String money = shequ_bean.getIntegral();
					if (!"".equals(money)) {
						int num = Integer.parseInt(money);
						if (5 > num) {
							ShowMessage.showToast(CommunityBox_DetailsAct.this,
									"积分不足");
							return;
						}
						Dialogs_Report.Dialogs_Money(
								CommunityBox_DetailsAct.this, money);
					} else {
						ShowMessage.showToast(CommunityBox_DetailsAct.this,
								"积分不足");
					}
				}
				break;
			case 10:
				postMoney();
				break;
			case 11:
				// Reports a single comment. The bundle's id becomes origin_id, and flag is true;
				// unlike case 0, this opens without waiting for a result.
				mBundle = msg.getData();
				name = mBundle.getString("nickname");
				String id = mBundle.getString("id");
				mBundle.putString("origin_id", id);
				mBundle.putString("nickname", name);
				mBundle.putString("type", "15");
				mBundle.putString("flag", "true");
				IntentTools.getInstance().openActivity(CommunityReportAct.class,
						mBundle, CommunityBox_DetailsAct.this);
				break;
			case 12:
				playAudio(msg);
				break;
			}
		}
	};

	/**
	 * Branches on flag, the tag of the most recent post.
	 */
	@Override
	public void success(String json) {

		// Keeps the three ad lists for the adapter and only then asks for the detail. A reply that
		// does not parse stops the chain here.
		if (flag == 55) {
			final AdsBean results = FastJsonTools.getBean(json, AdsBean.class);
			if (results != null) {
				advsbean = results.getAdvs();
				top_list = advsbean.getTop();
				bottom_list = advsbean.getBottom();
				comment_list = advsbean.getComment();
				requestData();
			}
		} else if (flag == 5) {
			successLoading();
			result = FastJsonTools.getBean(json, IndexDetacalBean.class);
			if (result != null) {
				// The viewer record is read only when LOGINED is true; its shequ string is parsed
				// into UserBean for the reward check.
				if (true == result.getLOGINED()) {
					result_user = (JSONObject) result.getUser();
					JSONObject bean = result_user;
					shequ_bean = FastJsonTools.getBean(bean.getString("shequ"),
							UserBean.class);
				}
				// A new adapter is built on every detail reply and is handed the handler so item
				// views can post actions back here.
				mAdapter = new CommunityBoxDetailsAdapter(
						CommunityBox_DetailsAct.this, handler);
				List<Deticalrelations> list_Best = result.getRelations();
				DeticalNewes myNews = result.getNews();
				IndexDetacalBean.Contents mycontent = result.getContent();
				Deticalvideo myvideo = result.getVideo();
				mAdapter.gettoplist(top_list);
				mAdapter.getbottom(bottom_list);
				mAdapter.getcomment(comment_list);
				mAdapter.getContent(mycontent);
				String has_best = result.getHas_data();
				// has_data Y means a post object is present. Its fields are copied for sharing,
				// following, reporting and rewarding, and the favorite button is set from
				// favorite. Only then is the first comment page requested, since that request
				// needs origin and origin_id.
				if (has_best.equals("Y")) {
					data = (JSONObject) result.getData();
					mAdapter.getData(data);
					JSONObject bean = data;
					origin_id = bean.getString("origin_id");
					report_id = bean.getString("id");
					origin = bean.getString("origin");
					user_id = bean.getString("user_id");
					follow = bean.getString("follow");
					nickname = bean.getString("nickname");
					avatar = bean.getString("avatar");
					title = bean.getString("title");
					summary = bean.getString("summary");
					thumb = bean.getString("thumb");
					mAdapter.getOrigin(origin);
					favorite = bean.getString("favorite");

					if ("Y".equals(favorite)) {
						iv_save.setBackgroundResource(R.mipmap.icon_precollec);
						tv_save.setText("取消收藏");
					} else {
						iv_save.setBackgroundResource(R.mipmap.icon_collec);
						tv_save.setText("收藏");
					}

					LogTools.e("requestpinglunData===================requestpinglunData");

					requestpinglunData();
				}
				// origin picks the header the adapter gets: 10 adds the news item, and 30 adds the
				// video when one is present.
				if ("10".equals(origin)) {
					mAdapter.getHolderNews(myNews);
				}
				if ("30".equals(origin)) {
					if (myvideo != null) {
						ext = myvideo.getExt();
						mAdapter.getHolderVideo(myvideo, ext);
					}
				}
				if (list_Best != null && list_Best.size() != 0) {
					mAdapter.getHolderBest(list_Best);
				}
				mRvNews.setAdapter(mAdapter);
				// The row threshold numm is 0 by default and 1 for origin 30 with ext 10. With ext
				// 10, a first visible row of 1 fails 1 > 1 and sends 8, which hides the bar; row 2
				// sends 6, which shows it.
				mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
							int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						RecyclerView.LayoutManager layoutManager = recyclerView
								.getLayoutManager();
						if (layoutManager instanceof LinearLayoutManager) {
							LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
							int firstItemPosition = linearManager
									.findFirstVisibleItemPosition();
							LogTools.e(firstItemPosition + "");
							Message message = new Message();
							int numm = 0;
							if ("30".equals(origin)) {
								if (ext.equals("20")) {
									numm = 0;
								}
								if (ext.equals("10")) {
									numm = 1;
								}
							} else if ("10".equals(origin)) {
								numm = 0;
							}
							if (firstItemPosition > numm) {
								message.what = 6;
							} else {
								message.what = 8;
							}
							handler.sendMessage(message);
						}
					}
				});
			}
		} else if (flag == 6) {
			// The comment bar becomes visible as soon as any comment page reply arrives.
			il_pinglun.setVisibility(View.VISIBLE);
			CommentListResult result = FastJsonTools.getBean(json,
					CommentListResult.class);
			if (result != null) {
				mycomments = result.getComments();
				if (isLoadMore) {
					mRefreshLayout.endLoadingMore();
				}
				// An empty page turns off the load-more footer. Otherwise, the first load replaces
				// the adapter list and later pages append to it.
				if (mycomments == null || mycomments.size() == 0) {
					mRefreshLayout.setIsShowLoadingMoreView(false);
				} else {
					if (!isLoadMore) {
						mAdapter.getCommentlist(mycomments);

					} else {
						mAdapter.getCommentlistadd(mycomments);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		} else if (flag == 1) {
			// Builds the new comment locally instead of fetching again. The id, media and nickname
			// come from the reply; the avatar, and the name when the nickname is empty, come from
			// preferences; created is the current time in seconds. The comment is inserted at
			// index 0.
			dismissPostLoading();
			CommentResult result = FastJsonTools.getBean(json,
					CommentResult.class);
			String id = result.getComment().getId();
			String nickname = result.getComment().getNickname();
			String ext = result.getComment().getExt();
			String video = result.getComment().getVideo();
			String thumb = result.getComment().getThumb();
			String level = getLevel();
			List<TopPictureContentBean> picList = result.getImages();
			CommunityContentBean bean = new CommunityContentBean();
			if ("".equals(nickname)) {
				nickname = mService.getString(Constant.USERNAME, "");
			}
			String avatar = mService.getString(Constant.PHOTPURL, "");
			String created = System.currentTimeMillis() / 1000 + "";
			bean.setNickname(nickname);
			bean.setReply_number("0");
			bean.setAvatar(avatar);
			bean.setLaud("N");
			bean.setContent(content);
			bean.setCreated(created);
			bean.setId(id);
			bean.setUser_id(my_user_id);
			bean.setThumb(thumb);
			bean.setExt(ext);
			bean.setVideo(video);
			bean.setLevel(level);
			if (picList != null && picList.size() != 0) {
				bean.setImages(picList);
			}
			List<CommunityContentBean> list = null;
			// If the adapter list is missing, whether getmList returns null or throws
			// NullPointerException, a new list is used so the first comment can still be added.
			try {
				list = mAdapter.getmList();
			} catch (NullPointerException e) {

			}
			if (list == null) {
				list = new ArrayList<>();
			}
			list.add(0, bean);
			mRvNews.scrollToPosition(4);
			mAdapter.getCommentlist(list);
			mAdapter.notifyDataSetChanged();

			// Clears the input, content and the base submit state so the next submit starts empty.
			edit_comment.setText("");
			content = "";
			clearState();
		} else if (flag == 2) {
			dismissPostLoading();
			// The reply itself is not shown; only the parent comment's count at position goes up,
			// so 3 becomes 4.
			int reply_number = Integer.valueOf(mAdapter.getmList()
					.get(position).getReply_number()) + 1;
			mAdapter.getmList().get(position)
					.setReply_number(reply_number + "");
			mAdapter.getCommentlist(mAdapter.getmList());
			mAdapter.notifyDataSetChanged();
			edit_comment.setText("");
			content = "";
			clearState();
			isReply = false;
		}

		else if (flag == 3) {
			dismissPostLoading();
			try {
				org.json.JSONObject object = new org.json.JSONObject(json);
				// switch Y means the comment is now liked, and anything else means unliked. This
				// local flag shadows the field only inside the block, and malformed JSON is
				// ignored.
				String flag = object.getString("switch");
				if (flag.equals("Y")) {
					mAdapter.getmList().get(position)
							.setLaud("Y");
				} else {
					mAdapter.getmList().get(position)
							.setLaud("N");
				}
				mAdapter.getCommentlist(mAdapter.getmList());
				mAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
			}
		} else if (flag == 4) {
			dismissPostLoading();
			try {
				org.json.JSONObject object = new org.json.JSONObject(json);
				String flag = object.getString("switch");
				if (flag.equals("Y")) {
					// Stores the post's new like state in data so the adapter redraws the header
					// from it.
					data.put("laud", "Y");
				} else {
					data.put("laud", "N");
				}
				mAdapter.getData(data);
				mAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
			}
		} else if (flag == 7) {
			dismissPostLoading();
			// Removes the comment at the index stored by handler case 4.
			mycomments = mAdapter.getmList();
			mycomments.remove(position);
			mAdapter.getCommentlist(mycomments);
			mAdapter.notifyDataSetChanged();
			ShowMessage.showToast(this, "删除成功");
		} else if (flag == 8) {
			try {
				dismissPostLoading();
				org.json.JSONObject object = new org.json.JSONObject(json);
				String flag = object.getString("switch");
				if (flag.equals("Y")) {
					data.put("follow", "Y");
				} else {
					data.put("follow", "N");
				}
				mAdapter.getData(data);
				// Only after the top-bar follow button has been used does the author bar redraw
				// from the new follow value.
				if (8 == flags) {
					setTopData();
				}
				mAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
			}
		} else if (flag == 10) {
			dismissPostLoading();
			ShowMessage.showToast(this, "举报成功");
		} else if (flag == 11) {

			try {
				dismissPostLoading();
				org.json.JSONObject object = new org.json.JSONObject(json);
				// The server message is both shown and compared with a fixed success text. On a
				// match, the post's reward count goes up by one and the viewer's integral goes
				// down by point, so 20 minus 5 leaves 15. Any exception is swallowed.
				String flag = object.getString("message");
				ShowMessage.showToast(this, flag);
				if (flag.equals("打赏成功")) {
					int num = Integer.parseInt(data.getString("reward_number"));
					data.put("reward_number", (num + 1) + "");

					if (shequ_bean != null) {
						if (!"".equals(point)) {
							int nums = Integer.parseInt(shequ_bean
									.getIntegral());
							int smallnum = Integer.parseInt(point);
							shequ_bean.setIntegral((nums - smallnum) + "");
						}
					}
					mAdapter.getData(data);
					mAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
			}
		} else if (flag == 12) {
			dismissPostLoading();
			try {
				org.json.JSONObject object = new org.json.JSONObject(json);
				// switch Y shows the saved icon and cancel label; any other value restores the
				// save state.
				favorite = object.getString("switch");
				if (favorite.equals("Y")) {
					ShowMessage.showToast(CommunityBox_DetailsAct.this, "收藏成功");
					iv_save.setBackgroundResource(R.mipmap.icon_precollec);
					tv_save.setText("取消收藏");
				} else {
					ShowMessage.showToast(CommunityBox_DetailsAct.this,
							"取消收藏成功");
					iv_save.setBackgroundResource(R.mipmap.icon_collec);
					tv_save.setText("收藏");
				}
			} catch (JSONException e) {
			}
		}
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		mTipView.show();
		if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
			mRefreshLayout.endRefreshing();
		}
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(
			BGARefreshLayout refreshLayout) {
		if (mycomments != null && mycomments.size() != 0) {
			isLoadMore = true;
			page++;
			requestpinglunData();
			return true;
		}
		return false;
	}

	@Override
	public void failure(String json) {
		if (flag == 12) {
			dismissPostLoading();
		}
		// Action tags only close the progress dialog. Page loads (tags 55, 5 and 6) hide the
		// comment bar and show the empty view with a reload.
		if (flag == 1 || flag == 2 || flag == 3 || flag == 4 || flag == 7
				|| flag == 8 || flag == 9 || flag == 10 || flag == 11
				|| flag == 12) {
			dismissPostLoading();
		} else {
			il_pinglun.setVisibility(View.GONE);
			if (isLoadMore)
				mRefreshLayout.endLoadingMore();
			emptyLoading();
			setOnReloadListener(new BaseAct.OnReloadListener() {
				@Override
				public void reload() {
					// The reload restarts from the detail at page 1. The ads are not fetched
					// again, so the new adapter reuses the earlier ad lists.
					isLoadMore = false;
					page = 1;
					requestData();
				}
			});
		}
	}

	/**
	 * Positive button of the delete confirmation shown by handler case 4.
	 */
	@Override
	public void sure() {
		postDelData();
	}

	@Override
	public void cancel() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The share SDK gets every result first, so share callbacks complete whatever the result
		// code is.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 更多评论
			case 0:
				// Adds the replies made on the more-comments screen to the stored count: a stored
				// 2 with reply_number 3 gives 5. An empty stored count uses the returned value
				// alone, and laud replaces the like state.
				if (intent != null) {
					int reply_number = intent.getIntExtra("reply_number", 0);
					String laud = intent.getStringExtra("laud");
					String number = mAdapter.getmList()
							.get(position).getReply_number();
					if (!"".equals(number)) {
						reply_number = reply_number
								+ Integer.valueOf(number);
					}
					mAdapter.getmList().get(position)
							.setReply_number(reply_number + "");
					mAdapter.getmList().get(position)
							.setLaud(laud);
					mAdapter.getCommentlist(mAdapter.getmList());
					mAdapter.notifyDataSetChanged();
				}
				break;
			// 信箱主信箱举报
			case 1:

				// Marks the post as reported so the adapter can show that state.
				if (data != null) {
					data.put("report", "Y");
					mAdapter.getData(data);
					mAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	/**
	 * Fills the author bar from data, which must not be null. The follow button is hidden for user
	 * id 0 or for the viewer's own post; otherwise it shows the follow state. An empty nickname
	 * gets a placeholder, and the avatar loads only when it is non-empty.
	 */
	private void setTopData() {
		follow = data.getString("follow");
		rl_center.setVisibility(View.VISIBLE);
		if ("0".equals(user_id) || my_user_id.equals(user_id)) {
			top_rl_add.setVisibility(View.INVISIBLE);
		} else {
			top_rl_add.setVisibility(View.VISIBLE);
			if ("N".equals(follow)) {
				top_tv_notice.setTextColor(getResources().getColor(
						R.color.cf08300));
				top_tv_notice.setText("关注");
				top_rl_add
						.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_gas_station_normal);// 背景图片
			} else {
				top_tv_notice.setTextColor(getResources().getColor(
						R.color.gray));
				top_tv_notice.setText("已关注");
				top_rl_add
						.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_parking_normal);
			}
		}
		if ("".equals(nickname)) {
			nickname = "暂无昵称";
		}
		tv_main_title_textview.setText(nickname);
		// Glide.with throws IllegalArgumentException for a destroyed activity; in that case the
		// avatar is skipped.
		try {
			if (!"".equals(avatar)) {
				Glide.with(this).load(avatar).error(R.mipmap.ic_default)
						.into(iv_topview);
			}
		} catch (IllegalArgumentException e) {

		}
	}

	@Override
	protected void onDestroy() {
		// Releases the adapter's media player and web view, then its audio, so no playback
		// outlives the screen.
		super.onDestroy();
		if (mAdapter != null) {
			MediaPlayer mediaPlayer = mAdapter
					.getMediaPlayer();
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}

			WebView webView = mAdapter.getWebView();
			if (webView != null) {
				webView.destroy();
			}
		}
		if (mAdapter != null) {
			mAdapter.audioDestroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// When a player is registered on the app instance, state 2 clicks its start button and
		// state 1 releases all players; adapter audio is paused either way.
		if (ExitApplication.instance.VideoPlaying != null){
		if (ExitApplication.instance.VideoPlaying.currentState == 2) {
			ExitApplication.instance.VideoPlaying.startButton.performClick();
		} else if (ExitApplication.instance.VideoPlaying.currentState == 1) {
			JCVideoPlayer.releaseAllVideos();
		}}
		if (mAdapter != null) {
			mAdapter.audioPause();
		}
	}
}
