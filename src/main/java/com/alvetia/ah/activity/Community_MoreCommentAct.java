/*
 * Shows one topic post or Q&A answer with its paged replies, lets the user send a reply with text
 * or media, and toggles likes on the header or on a listed reply. onCreate binds views, reads the
 * intent extras, hooks the load-more and submit callbacks, then fetches the first page. Every
 * request goes through one shared RequestData, and the kind of the latest request is kept in tag
 * (0 list page, 2 new reply, 3 like), which success and failure branch on. The list adapter
 * reports taps through mHandler, which sets the reply or like target fields before the matching
 * request is sent. Sent replies and header likes are broadcast under action so another screen can
 * update its entry at position.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.CommunityCommentListAdapter;
import com.alvetia.ah.bean.CommunityCommentPostResult;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.Community_MoreCommentAct_bean;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.alvetia.ui.base.BaseSubmitAct;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.KeyBoardTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多评论
 */
public class Community_MoreCommentAct extends BaseSubmitAct implements
		PullLoadMoreRecyclerView.PullLoadMoreListener, RequestData.MyCallBack,
		BaseAct.WifiErrorClick {
	/**
	 * Action of the broadcasts sent after a reply or a header like; the extras carry flag
	 * ("comment" or "laud") and position.
	 */
	public static final String action = "com.broadcast.action";
	// 上拉加载更多
	@Bind(R.id.view_recycler)
	PullLoadMoreRecyclerView view_recycler;
	@Bind(R.id.ll_error)
	LinearLayout ll_no_data;
	@Bind(R.id.edit_comment)
	EditText edit_comment;
	@Bind(R.id.ll_comment)
	RelativeLayout ll_comment;
	// 显示是否是评论、发送按钮
	private TextView tv_sure;
	// 是否是加载更多
	private boolean isMore = false;
	// 是否是刷新
	private boolean isRefresh = false;
	// 网络请求
	private RequestData mRequestData = null;
	// 社区详情解析
	private Community_MoreCommentAct_bean mResult = null;
	// 用户KEY
	private String user_key = "";
	private PreferenceService mService = null;
	// id
	private String id = "";
	// 帖子ID
	private String topic_id = "";
	// 模块标识
	private String type = "";
	// 加载数据的页数
	private int p = 1;
	// 评论数据的list
	private List<CommunityContentBean> mCommentList = null;
	// 头部帖子数据
	private CommunityContentBean post = null;
	// 用于接收bundle数据
	private Bundle mBundle = null;
	// 评论ID
	private String parent_id = "0";
	// 回复人的昵称
	private String reply_name = "";
	// 记录发出请求的标识
	private int tag = 0;
	// 提交的数据
	private String content = "";
	// 列表点赞请求的标识
	private String origin = "10302";
	// 列表点赞的position
	private int laud_position = 0;
	// 是否点赞为头部的点赞标志
	private boolean isTopLaud = false;
	// 点赞常量
	private static final int LAUD = 3;
	/**
	 * Index read from the intent extras and echoed back unchanged in every broadcast.
	 */
	private int position = 0;
	private String thumb = "";
	private String video = "";
	private String images = "";
	private String audio = "";
	private int duration = 0;
	// 显示MoreCommentAct的数据adapter
	private CommunityCommentListAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_community_more_comment);
		ButterKnife.bind(this);
		this.initLoaMoreRecycler(view_recycler, false, false);
		this.initView();
		this.initWidget();
		this.initListener();
		this.setVisibileComment(ll_comment);
		this.initWifiErrorView(this, ll_no_data);
		this.requestData();
	}

	@Override
	public void setVisibileComment(View view) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						view.getWindowVisibleDisplayFrame(r);
						int screenHeight = view.getRootView().getHeight();
						// Keyboard height is the root height minus the visible frame. For example,
						// a root of 1920 with a visible frame from 0 to 1100 gives 820, which is
						// above 200, so the comment bar is shown and the input takes focus. A
						// small gap, such as system bars alone, keeps the bar hidden.
						int keyboardHeight = screenHeight - (r.bottom - r.top);

						if (keyboardHeight > 200) {
							// 显示软键盘时
							view.setVisibility(View.VISIBLE);
							edit_comment.setFocusable(true);
							edit_comment.setFocusableInTouchMode(true);
							edit_comment.requestFocus();
							edit_comment.findFocus();
						} else {
							// 隐藏软键盘时
							view.setVisibility(View.GONE);
						}
					}
				});

	}

	@Override
	public void initWidget() {
		// If there are no extras, the catch leaves id, topic_id, position and type at their
		// defaults and no header title is set.
		try {
			Bundle mBundle = getIntent().getExtras();
			String int_num = mBundle.getString("int_num");
			String Title = int_num + "条回复";
			initHeaderView(Title);
			id = mBundle.getString("id", "");
			topic_id = mBundle.getString("topic_id", "");
			position = mBundle.getInt("position");
			// A type of "10" selects the topic endpoints and bean fields everywhere below; any
			// other value selects the Q&A ones.
			type = mBundle.getString("type", "");

		} catch (NullPointerException e) {
		}

		mService = new PreferenceService(this);
		mService.open("isLogin");
		user_key = this.getUserKey();

		view_recycler.setOnPullLoadMoreListener(this);
		view_recycler.getRecyclerView().addOnScrollListener(
				new RecyclerView.OnScrollListener() {

					@Override
					public void onScrolled(RecyclerView recyclerView, int dx,
							int dy) {
						super.onScrolled(recyclerView, dx, dy);
					}

					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
							int newState) {
						super.onScrollStateChanged(recyclerView, newState);

						// Any change of scroll state pauses voice playback started from the list.
						if (mVoice != null) {
							mVoice.pauseVoice();
						}

					}
				});
		setOnSubmitClickListener(new BaseSubmitAct.SubmitClickListener() {

			@Override
			public void submitData(String contentStr, String videoStr,
					String audioStr, String imagesStr, String thumbStr,
					int durationStr) {
				// The values are kept in fields because postData reads them from there, and
				// success later reuses content for the local list entry.
				content = contentStr;
				video = videoStr;
				audio = audioStr;
				images = imagesStr;
				thumb = thumbStr;
				duration = durationStr;
				postData();
			}
		});

	}

	/**
	 * 请求网络
	 */
	private void requestData() {

		// Marks the response as a page of replies for success and failure.
		tag = 0;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}

		if (isMore) {
			mRequestData.setFlag(false, true);
		}

		if (isRefresh) {
			mRequestData.setFlag(false, false);
		}

		mRequestData.setParameter(true);
		mRequestData.setBasicUrl("https://api.farmapp.example/");
		mRequestData.setCode(false);
		Map<String, Object> map = new HashMap<String, Object>();
		// The page number is sent only for load-more; the first load and retries omit it.
		if (isMore) {
			map.put("p", p);
		}
		map.put("user_key", user_key);
		// Replies are listed by this screen's id as parent, while topic_id is sent as topic_id or
		// qa_id depending on type.
		map.put("parent_id", id);
		String url = "";
		if ("10".equals(type)) {
			map.put("topic_id", topic_id);
			url = "shequ/view/paginator";
		} else {
			map.put("qa_id", topic_id);
			url = "shequ/qa/paginatorReply";
		}

		mRequestData.postData(url, map);

	}

	/**
	 * 点赞的请求
	 */
	private void postLaudData() {
		tag = LAUD;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setCode(false);
		mRequestData.setBasicUrl("https://api.farmapp.example/");
		mRequestData.setFlag(true, false);
		mRequestData.setParameter(true);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_key", user_key);
		// The origin sent is chosen from type: 10302 for topic posts and 10304 otherwise.
		if ("10".equals(type)) {
			map.put("origin", "10302");
		} else {
			map.put("origin", "10304");
		}
		// Here parent_id holds the liked item's id, which the handler swaps in just before this
		// call.
		map.put("origin_id", parent_id);
		mRequestData.postData("shequ/view/laud", map);
	}

	/**
	 * 评论帖子
	 */
	private void postData() {
		tag = 2;
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setCode(false);
		mRequestData.setParameter(true);
		mRequestData.setFlag(false, true);
		mRequestData.setBasicUrl("https://api.farmapp.example/");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_key", user_key);
		// A reply to a named user is prefixed, so reply_name "abc" and content "ok" become
		// "回复abc:ok"; this prefixed text is also what success shows in the list.
		if (!"".equals(reply_name)) {
			content = "回复" + reply_name + ":" + content;
		}
		// Empty text and media values are left out of the request, while parent_id and duration
		// are always sent.
		if (!"".equals(content)) {
			map.put("content", content);
		}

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
		map.put("parent_id", parent_id);
		map.put("duration", duration);
		String url = "";
		if ("10".equals(type)) {
			map.put("topic_id", topic_id);
			url = "shequ/view/post";
		} else {
			map.put("qa_id", topic_id);
			url = "shequ/qa/reply";
		}
		mRequestData.postData(url, map);
	}

	@Override
	public void success(String json) {
		if (tag == 0) { // 详情显示的网络请求

			view_recycler.setPullLoadMoreCompleted();
			ll_no_data.setVisibility(View.GONE);
			mResult = FastJsonTools.getBean(json,
					Community_MoreCommentAct_bean.class);

			// If the response cannot be parsed, the list and header stay as they were.
			if (mResult != null) {

				if ("10".equals(type)) {
					mCommentList = mResult.getPosts();
					post = mResult.getPost();
				} else {
					mCommentList = mResult.getReplies();
					post = mResult.getReply();
				}

				initListData();
			}

		} else if (tag == 2) { // 评论的网络请求（评论按钮发出）

			dismissPostLoading();
			ShowMessage.showToast(this, "发送成功");

			// Tells the opening screen that the post at position gained a reply.
			Intent intent = new Intent(action);

			intent.putExtra("flag", "comment");
			intent.putExtra("position", position);
			sendBroadcast(intent);

			CommunityCommentPostResult bean = FastJsonTools.getBean(json,
					CommunityCommentPostResult.class);

			CommunityContentBean contentBean = new CommunityContentBean();
			mService.open("isLogin");
			String nickname = mService.getString(Constant.USERNAME, "");
			String avatar = mService.getString(Constant.PHOTPURL, "");
			String id = "";
			// Creation time in whole seconds; for example, 12345678 ms becomes "12345".
			String created = System.currentTimeMillis() / 1000 + "";
			String ext = "";
			String video = "";
			String thumb = "";
			String level = this.getLevel();
			List<TopPictureContentBean> picList = null;
			int duration = 0;
			// Topic responses carry the images inside post, while Q&A responses carry them at the
			// top level of the result.
			if ("10".equals(type)) {
				CommunityCommentPostResult.CommunityCommentPostContentBean post = bean.getPost();
				id = post.getPost_id();
				picList = post.getImages();
				ext = post.getExt();
				video = post.getVideo();
				thumb = post.getThumb();
				duration = post.getDuration();
				if (picList != null && picList.size() != 0) {
					contentBean.setImages(picList);
				}
			} else {
				CommunityCommentPostResult.CommunityCommentPostContentBean post_list = bean.getReply();
				id = post_list.getId();
				ext = post_list.getExt();
				video = post_list.getVideo();
				picList = bean.getImages();
				thumb = post_list.getThumb();
				duration = post_list.getDuration();
				if (picList != null && picList.size() != 0) {
					contentBean.setImages(picList);
				}
			}

			contentBean.setNickname(nickname);
			contentBean.setContent(content);
			contentBean.setAvatar(avatar);
			contentBean.setId(id);
			contentBean.setLaud("N");
			contentBean.setReply_number("0");
			contentBean.setCreated(created);
			contentBean.setTopic_id(topic_id);
			contentBean.setParent_id(parent_id);
			contentBean.setExt(ext);
			contentBean.setVideo(video);
			contentBean.setThumb(thumb);
			contentBean.setDuration(duration + "");
			contentBean.setLevel(level);

			// With no adapter yet, the list is created if needed and the new entry goes at index
			// min(1, size): right after the first item, or at 0 when the list is empty. The other
			// two branches insert at index 1 of the existing list.
			if (mAdapter == null) {
				if (mCommentList == null) {
					mCommentList = new ArrayList<CommunityContentBean>();
				}
				mCommentList.add(Math.min(1, mCommentList.size()), contentBean);
				ll_no_data.setVisibility(View.GONE);
				mAdapter = new CommunityCommentListAdapter(this,
						mCommentList, mHandler);
				view_recycler.setAdapter(mAdapter);
				mAdapter.setTopview(post);
			} else if (mAdapter.getmList() == null) {
				if (mCommentList == null) {
					mCommentList = new ArrayList<CommunityContentBean>();

				}
				mCommentList.add(1, contentBean);
				mAdapter.setNotifyData(mCommentList);
			} else {
				mAdapter.getmList().add(1, contentBean);
				mAdapter.setNotifyData(mAdapter.getmList());
			}

			mAdapter.notifyDataSetChanged();
			edit_comment.setText("");
			this.clearState();

		} else if (tag == LAUD) {

			try {
				JSONObject object = new JSONObject(json);
				String flag = object.getString("message");
				// Only the message "点赞成功" means the item is now liked; any other message marks it
				// unliked.
				if (isTopLaud) {
					if (flag.equals("点赞成功")) {
						post.setLaud("Y");
						ShowMessage.showToast(this, "点赞成功");
					} else {
						post.setLaud("N");
						ShowMessage.showToast(this, "取消点赞成功");
					}

					Intent intent = new Intent(action);

					intent.putExtra("flag", "laud");
					intent.putExtra("position", position);
					sendBroadcast(intent);

				} else {
					if (flag.equals("点赞成功")) {
						// laud_position is the index the adapter sent along with the tap.
						mAdapter.getmList().get(laud_position).setLaud("Y");
						ShowMessage.showToast(this, "点赞成功");
					} else {

						mAdapter.getmList().get(laud_position).setLaud("N");
						ShowMessage.showToast(this, "取消点赞成功");
					}

					mAdapter.setNotifyData(mAdapter.getmList());
				}
				mAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
			}

		}
	}

	private String mRecordPath = "";

	@Override
	public void failure(String json) {

		LogTools.e("======> failure " + tag);
		if (tag == 2) {
			dismissPostLoading();

		}

		view_recycler.setPullLoadMoreCompleted();

		ResultBean bean = FastJsonTools.getBean(json, ResultBean.class);

		if (bean != null) {
			// Status 1000001 on a non-load-more request shows the network-error view; a failed
			// load-more keeps the current list.
			if (bean.getStatus() == 1000001 && !isMore) {
				this.initWifiErrorData(ll_no_data);
			}

			// Undoes the increment from onLoadMore so the next load-more asks for the same page
			// again.
			if (isMore && tag == 0) {
				p--;
			}

			String message = bean.getMessage();
			if (message != null && !"".equals(message)) {
				ShowMessage.showToast(this, message);
			}
		}

	}

	@Override
	public void wifiErrorClick() {

		if (tag == 2) {
			dismissPostLoading();

		}
		// This reloads the first page, because p is not sent when isMore is false. With p at 1,
		// the next load-more asks for page 2.
		p = 1;
		isMore = false;
		isRefresh = true;
		requestData();
	}

	/**
	 * 设置列表数据
	 */
	private void initListData() {

		// 判断从网络请求回来的数据 是否为null

		if (mCommentList == null || mCommentList.size() == 0) { // null

			// An empty first load shows the empty view; an empty load-more means there are no
			// further pages, so load-more is switched off.
			if (!isMore) {
				this.initDataEmptyData(ll_no_data);
			} else {

				ShowMessage.showToast(this, "数据已全部加载");
				view_recycler.setHasMore(false);
			}

		} else { // 非null

			ll_no_data.setVisibility(View.GONE);
			// The first non-empty page creates the adapter. Later pages go to setModeData for
			// load-more, or to setNotifyData after a retry.
			if (mAdapter == null) {
				mAdapter = new CommunityCommentListAdapter(this,
						mCommentList, mHandler);
				view_recycler.setAdapter(mAdapter);
			} else {

				if (isMore) {
					mAdapter.setModeData(mCommentList);
				}

				if (isRefresh) {
					mAdapter.setNotifyData(mCommentList);
				}

				mAdapter.notifyDataSetChanged();
			}

			// The header post is reapplied after every non-empty load.
			mAdapter.setTopview(post);
		}

	}

	/**
	 * 接受handler传送过来的数据
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				// Tapping reply on an item stores its id as the target of the next sent reply,
				// prefixes its nickname, sets the hint and opens the keyboard.
				mBundle = msg.getData();
				// 取的评论人的ID
				parent_id = mBundle.getString("parent_id");
				laud_position = mBundle.getInt("index");
				reply_name = mBundle.getString("nickname");
				edit_comment.setHint("回复" + reply_name);
				KeyBoardTools.showKeyboard(Community_MoreCommentAct.this,
						edit_comment);
				break;
			case 1:

				mBundle = msg.getData();
				// The reply target is saved, the liked item's id is swapped in for postLaudData,
				// and the target is then restored so a reply in progress still goes to the right
				// comment. This works because postLaudData builds its request map before
				// returning.
				String laud_parent = parent_id;
				parent_id = mBundle.getString("origin_id");
				origin = mBundle.getString("origin");
				laud_position = mBundle.getInt("index");
				isTopLaud = mBundle.getBoolean("isTop");
				postLaudData();
				parent_id = laud_parent;
				break;
			case 2:
				mBundle = msg.getData();
				String username = mBundle.getString("nickname");
				String id = mBundle.getString("id");
				// Opens the report screen for the tapped item, passing its id as origin_id and
				// type fixed at "10".
				mBundle.putString("origin_id", id);
				mBundle.putString("nickname", username);
				mBundle.putString("type", "10");
				mBundle.putString("flag", "true");
				IntentTools.getInstance().openActivity(CommunityReportAct.class,
						mBundle, Community_MoreCommentAct.this);
				break;
			case 10:
				playAudio(msg);
				break;
			}
		}
	};

	@Override
	public void onLoadMore() { // 加载更多
		isRefresh = false;
		isMore = true;
		// p counts the pages requested; failure decrements it if this page fails.
		p += 1;
		requestData();
	}

	/**
	 * Pull-to-refresh does nothing here; isRefresh is set only by wifiErrorClick.
	 */
	@Override
	public void onRefresh() {

	}

}
