/*
 * Shows a friend-circle feed: a header with the user's avatar, nickname and album cover, above a
 * paged list of moments loaded 10 at a time from the circle/circlelist endpoint. Pull-to-refresh
 * reloads page 1, and scrolling to the end loads the next page. One RequestData instance serves
 * every request, and the `tag` field decides how success() and failure(String) handle each reply.
 * The moment list and the selected moment and comment positions live in static Constant fields
 * that WeChatAdapter also uses. The adapter reports likes, comment taps and delete requests
 * through mHandler. onDestroy resets those static fields.
 */
package com.alvetia.ah.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.activity.ForwardMessageActivity;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.adapter.WeChatAdapter;
import com.alvetia.ah.bean.FriendCircleBean;
import com.alvetia.ah.bean.FriendCommentBean;
import com.alvetia.ah.bean.FriendMomentsBean;
import com.alvetia.ah.bean.FriendZanBean;
import com.alvetia.ah.bean.ImUserListBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.bean.ZhengshuContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.FileUtil;
import com.alvetia.ah.utils.Utils;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.network.FormFile;
import com.tt.network.NetWork;
import com.tt.network.PostPicData;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registers itself as the refresh, load-more, view-recycling, dialog, network-callback and
 * photo-popup listener, so all those events end up in this one object.
 */
public class FriendCirclesActivity  extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SingleLayoutListView.OnLoadMoreListener, AbsListView.RecyclerListener ,CustomDialogs.MyDialog,RequestData.MyCallBack,ShowUserPopWindow.PicOnClickListener{
	public static final int NONE = 0;
	/**
	 * Request code for the publish screen; a RESULT_OK reply to it triggers a full refresh.
	 */
	public static final int PUBLISH = 4;
	/**
	 * Request code checked in onActivityResult, where RESULT_CODE_COPY puts the returned text on
	 * the clipboard and RESULT_CODE_FORWARD forwards it.
	 */
	public static final int REQUEST_CODE_CONTEXT_MENU = 6;
	public static final int RESULT_CODE_COPY = 5;
	public static final int RESULT_CODE_FORWARD = 7;
	private Button backButton;
	private TextView mTitle;
	private Button mOtherButton;
	/**
	 * One-based page number. onLoadMore increments it before requesting, and failure() rolls it
	 * back when a load-more list request fails.
	 */
	private int page = 1;
	/**判断是否下拉刷新 */
	private boolean isFush = false;
	/**判断是否加载更多*/
	private boolean isLoadMore = false;
	private String mUser_key = "";
	/**
	 * Raw JSON of the last comment or delete reply, parsed again by initComment or deleteEvent.
	 */
	private String mResult = "";
	private ImUserListBean bean = null;
	/**request Bean*/
	private FriendCircleBean mBean = null;
	private ExecutorService mExecutorService = null;
	private PreferenceService mPreferenceService = null;
	private SingleLayoutListView mListView;
	private CircleImageView mPhotoImage = null;
	private TextView mNickNameTextView = null;
	private FriendZanBean zanBean =  null;
	private FriendCommentBean commentBean = null;
	private String commentText;
	private boolean isDeleteComment = false;
	private ImageView mChangeBgImageView = null; 
	public String mFileName = "";
	private String nickName;
	private ImageFileCache mFileCache = null;
	private ZhengshuContentBean mPBean = null;
	private String picUrl = "";
	private String album_cover ="";
	private boolean isHF = false;
	/**
	 * reply_id, HFname, HFUser_key and moment_id are filled by handler message 0 and read by
	 * submit() and initComment() for the next comment.
	 */
	private int reply_id = 0;
	private String HFname = "";
	private String HFUser_key = "";
	private String moment_id = "";
	private WeChatAdapter mWeChatAdapter;
	private ImageView mErrorImageView = null;
	private String mPath = "";
	private Map<String, Object> params = null;
	private RequestData mRequestData = null;
	private Map<String, Object> mParams = null;
	/**
	 * Selects the success branch: 0 means list request, 1 means cover change, 2 means comment or
	 * delete. Because the RequestData is shared, a reply is handled by whichever tag was set most
	 * recently.
	 */
	private int tag = 0;
	private ShowUserPopWindow mPop = null;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private String localPath = "";
	private List<TopPictureContentBean> mPicList = null;
	private  ClipboardManager clipboard;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_circle);
		initStatistics("FriendCirclesActivity");
		initControl();
		initSmileView();
	}
	/**
	 * Builds the list request for the current page. The first setFlag argument is false only for
	 * refresh or load-more, so the initial load and later loads configure RequestData differently.
	 */
	private void requestListData() {
		tag = 0;
		if(mRequestData==null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("http://api.farmcircle.example/");
		if(isFush||isLoadMore) {
			mRequestData.setFlag(false, true);
		} else {
			mRequestData.setFlag(true, true);
		}
		mRequestData.setHasSuccessState(false);
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", mUser_key);
		mParams.put("page", page);
		mParams.put("size", 10);
		mRequestData.getData("circle/circlelist", mParams);
	}
	@SuppressLint("InlinedApi")
	protected void initControl() {
		mPop = new ShowUserPopWindow(this);
		mPop.initPhotoView();
		mPop.initListener();
		mPop.initPhotoCallBack(this);
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);		
		// The pool has one thread per available processor and is used only by postPic's upload
		// task.
		mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		mFileCache = new ImageFileCache();
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		mUser_key = mPreferenceService.getString(Constant.USERKEY,"");
		// Local cache file path, built as the cache directory plus the user key plus ".jpg".
		mFileName = mFileCache.getDirectory() + "/" + mUser_key + ".jpg";
		String photo = mPreferenceService.getString(Constant.PHOTPURL, "");
		nickName = mPreferenceService.getString(Constant.USERNAME,"");
		mListView = (SingleLayoutListView)findViewById(R.id.friend_listview);
		mListView.setRecyclerListener(this);
		mTitle = ((TextView)findViewById(R.id.main_center_logo));
		mOtherButton = (Button)findViewById(R.id.allBang);
		backButton = (Button) findViewById(R.id.backButton);
		mErrorImageView = (ImageView)findViewById(R.id.errorImage);
		backButton.setOnClickListener(this);
		mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.friendCircleRefsh);
		try {
			mListView.addHeaderView(getHeadView());	
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		Utils.initTopTitle(this, mTitle);
		mTitle.setText("好友圈");
		mOtherButton.setVisibility(View.VISIBLE);
		mOtherButton.setOnClickListener(this);
		mOtherButton.setText("");
		mOtherButton.setBackgroundResource(R.drawable.fx_publishpictures);
		// An empty stored photo URL shows the bundled default avatar; otherwise the URL is loaded
		// scaled to 200 by 200.
		if(photo.equals("")) {
			//default
			if(!isFinishing()) {
				Glide.with(this)
				.load(R.drawable.pc_bjzl_tx)
				.into(mPhotoImage);
			}
		} else {
			if(!isFinishing()) {
				Glide.with(this)
				.load(photo)
				.override(200, 200)
				.crossFade()
				.into(mPhotoImage);
			}
		}
		mNickNameTextView.setText(nickName);
		mListView.setCanLoadMore(true);
		// The list's own pull-to-refresh is turned off because SwipeRefreshLayout handles refresh;
		// the list only loads more.
		mListView.setCanRefresh(false);
		mListView.setAutoLoadMore(true);
		mListView.setOnLoadListener(this);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
		requestListData();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.allBang:
			startActivityForResult(new Intent(this,FriendCirclePublishActivity.class), PUBLISH);
			break ;
		case R.id.iv_mtopimg:
			mPop.showUserPhotoPopupWindow();
			break;
		// Sending a comment reads the smiley-input text. Empty text stops here with a toast,
		// before the keyboard is hidden or any request is made.
		case R.id.btn_send:
			commentText = getSmileText();
			if(commentText.equals("")) {
				ShowMessage.showToast(this, "请输入你要发布的内容");
				return;
			}
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if(im!=null) {
				im.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
			}
			submit(commentText);
			break;
		}
	}
	/**
	 * Called only when a list reply has at least one moment. The cover is updated only for the
	 * first load or a refresh, not when appending a page.
	 */
	public void initData() {
		mErrorImageView.setVisibility(View.GONE);
		if(!isLoadMore) {
			album_cover = mBean.getAlbum_cover();
			if(album_cover!=null&&!album_cover.equals("")) {
				if(!isFinishing()) {
					Glide.with(this)
					.load(album_cover)
					.crossFade()
					.into(mChangeBgImageView);
				}
				
			} else {
				if(!isFinishing()) {
					Glide.with(this)
					.load(R.drawable.pc_pic_mr)
					.into(mChangeBgImageView);
				}
				
			}
		}
		if(isLoadMore) {
			mListView.onLoadMoreComplete();
		}
		// Appending adds the new page to the shared static list and relies on mWeChatAdapter
		// created by an earlier first load.
		if(isLoadMore) {
			List<FriendMomentsBean> mFriendMomentsBeans = new ArrayList<FriendMomentsBean>();
			List<FriendMomentsBean> mList = mBean.getMoments();
			Constant.mFriendMomentBeanList.addAll(mList);
			mWeChatAdapter.notifyDataSetChanged();
		} else {
			if(mBean.getMoments()==null||mBean.getMoments().size()==0) {
				ShowMessage.showToast(this, "暂无好友发布状态");
				return ;
			}
			// A first load or refresh replaces the static list and builds a new adapter, giving it
			// mHandler so that likes, comments and deletes come back here.
			Constant.mFriendMomentBeanList = mBean.getMoments();
			mSwipeRefreshLayout.setRefreshing(false);
			mWeChatAdapter = new WeChatAdapter(this);
			mWeChatAdapter.setmHandler2(mHandler);
			mWeChatAdapter.setmList(Constant.mFriendMomentBeanList);
			mListView.setAdapter(mWeChatAdapter);
		}
	}
	/**
	 * Handles a list reply with no moments. On the first load it shows the error image. During
	 * load-more it stops further paging, since the server has no more pages. During a refresh it
	 * only stops the spinner.
	 */
	private void cancelLoad() {
		mSwipeRefreshLayout.setRefreshing(false);
		if(!isFush&&!isLoadMore) {
			mErrorImageView.setVisibility(View.VISIBLE);
			//no data
		} 
		if(!isFush&&isLoadMore) {
			mListView.onLoadMoreComplete();
			mListView.setCanLoadMore(false);
		} 
	}
	/**
	 * Parses the server reply to get the new comment_id, then adds the comment locally to the
	 * moment at Constant.firendCommentPosition instead of reloading the list.
	 */
	private void initComment() {
		isHF = false;
		bean = FastJsonTools.getBean(mResult, ImUserListBean.class);
		if(bean!=null) {
			commentBean = new FriendCommentBean();
			commentBean.setComment(commentText);
			commentBean.setNickname(nickName);
			commentBean.setUser_key(mUser_key);
			commentBean.setComment_id(bean.getComment_id());
			// Reply fields are set only when both a reply nickname and a reply user key are
			// present.
			if(!"".equals(HFname)&&!"".equals(HFUser_key)) {
				commentBean.setReply_nickname(HFname);
				commentBean.setReply_user_key(HFUser_key);
			}
			List<FriendCommentBean> mList = Constant.mFriendMomentBeanList.get(Constant.firendCommentPosition).getComments();
			if(mList==null) {
				mList = new ArrayList<FriendCommentBean>();
			} 
			mList.add(commentBean);
			Constant.mFriendMomentBeanList.get(Constant.firendCommentPosition).setComments(mList);
			mWeChatAdapter.setmList(Constant.mFriendMomentBeanList);
			mWeChatAdapter.notifyDataSetChanged();
			clearComment();
			hideCommentPopWindow();
		} else {
			ShowMessage.showToast(this, "数据有误");
		}
	}
	/**
	 * After the server confirms, shows its message and removes the comment at
	 * Constant.friendCommentListPosition from the selected moment's list.
	 */
	private void deleteEvent() {
		isDeleteComment = false;
		bean = FastJsonTools.getBean(mResult, ImUserListBean.class);
		ShowMessage.showToast(this, bean.getMessage());
		Constant.mFriendMomentBeanList.get(Constant.firendCommentPosition).getComments().remove(Constant.friendCommentListPosition);
		mWeChatAdapter.setmList(Constant.mFriendMomentBeanList);
		mWeChatAdapter.notifyDataSetChanged();
	}
	/**
	 * Only a failed load-more list request (tag 0) rolls back the page. For example, a failed
	 * request for page 3 sets page back to 2, so the next load-more asks for page 3 again. It also
	 * disables further loading.
	 */
	private void failure() {
		isDeleteComment = false;
		if(isLoadMore && tag==0) {
			page--;
			mListView.setCanLoadMore(false);
		}
		ShowMessage.showToast(this, "数据加载失败，请稍后再试");
		mListView.onLoadMoreComplete();
		mSwipeRefreshLayout.setRefreshing(false);
	}
	private static final int REQUEST_FROM_ALBUM = 1;
	private static final int REQUEST_TAKE_PIC = 2;
	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A copy or forward result with no data returns here, which skips the RESULT_OK handling
		// and the super call.
		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
			switch (resultCode) {
			case RESULT_CODE_COPY: // 复制消息
				
				if(data!=null) {
					String messages = data.getStringExtra("text");
					clipboard.setText(messages);
				} else {
					return;
				}
				break;
			case RESULT_CODE_FORWARD: // 转发消息
				if(data!=null) {
					String messages = data.getStringExtra("text");
					Intent intent = new Intent(this, ForwardMessageActivity.class);
					intent.putExtra("forward_msg_id", "friend_circle_message");
					intent.putExtra("message", messages);
					startActivity(intent);
				} else {
					return;
				}
				break;
			default:
				break;
			}
		}
		if(resultCode==RESULT_OK) {
			switch(requestCode) {
			// Value 1 matches the literal request code used in fromAlbum().
			case REQUEST_FROM_ALBUM:
				if(data!=null) {
					// The list object held in mPicList is kept and its contents are replaced. Its
					// first entry's local path becomes the new cover, shown at once and then
					// uploaded.
					List<TopPictureContentBean> list = (List<TopPictureContentBean>)data.getSerializableExtra("list");
					if(mPicList==null) {
						mPicList = list;
					} else {
						mPicList.clear();
						mPicList.addAll(list);
					}
					localPath = list.get(0).getLocalPath();
					Glide.with(this)
					.load(localPath)
					.into(mChangeBgImageView);
					submitPicData();
				} else {
					return ;
				}
				break;
			case REQUEST_TAKE_PIC:
				// localPath was set earlier by takePic() from mPop.makePic(). It is wrapped as a
				// one-item list so the same upload path as the album case can be used.
				TopPictureContentBean bean = new TopPictureContentBean();
				bean.setLocalPath(localPath);
				if(mPicList==null) {
					mPicList = new ArrayList<TopPictureContentBean>();
				}
				mPicList.clear();
				mPicList.add(bean);
				submitPicData();
				Glide.with(this)
				.load(localPath)
				.into(mChangeBgImageView);
				break;
			case PUBLISH:
				onRefresh();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Uploads mPicList with mHandler as the callback handler. Handler cases 100 and 102 store a
	 * URL and send it as the new cover.
	 */
	private void submitPicData() {
		PhotoPost.postPicData(this, "http://img2.farmcircle.example/upload.php", mPicList, mHandler,"bang_breakdown");
	}
	private void postPic() {
		if(!NetWork.checkNetwork(this)) {
			CustomDialogs.failDialog(this,"上传失败","请检查网络连接情况");
		} else {
			// Runs on a pool thread. It reads mPath + ".cache", posts it as a multipart file named
			// after the token, and reports to mHandler with message 12 or 13.
			mExecutorService.submit(new Runnable() {
				
				@Override
				public void run() {
					Map<String, Object> map = Tools.getToken("TOKEN_SALT_PLACEHOLDER");
					String timestamp = map.get("timestamp").toString();
					String token = map.get("token").toString();
					byte[] filedata = FileUtil.readFile(mPath+".cache");
					FormFile formFile = new FormFile(token + ".jpg", filedata, "Filedata", null);
					FormFile[] formFiles = {formFile};
					Map<String, String> params = new HashMap<String, String>();
					params.put("xtype", "bang_breakdown");
					params.put("timestamp", timestamp);
					params.put("token", token);
					String string = PostPicData.post("http://img2.farmcircle.example/upload.php", params, formFiles);
					// A network-error reply comes back as this literal string, not as JSON.
					if(string.equals("网速不给力")) {
						mHandler.sendEmptyMessage(12);
					} else {
						mPBean = FastJsonTools.getBean(string, ZhengshuContentBean.class);
						if(mPBean!=null) {
							mHandler.sendEmptyMessage(13);
						} 
					}
				}
			});
		}
	}

	/**
	 * Sets tag to 1 and shows a loading dialog. The dialog is dismissed in success() or
	 * failure(String) for tag 1.
	 */
	private void postPicData(String url) {
		showPostLoading(FriendCirclesActivity.this);
		tag = 1;
		if(mRequestData==null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setCode(false);
		mRequestData.setFlag(false, false);
		mRequestData.setHasSuccessState(false);
		mRequestData.setBasicUrl("http://api.farmcircle.example/");
		params = new HashMap<String, Object>();
		params.put("user_key", mUser_key);
		params.put("album_cover", url);
		mRequestData.postData("circle/changecover", params);
	}
	/**
	 * Uses tag 2 for both comments and deletes. isDeleteComment picks the endpoint, and reply_id
	 * is added only when the comment is a reply.
	 */
	private void submit(String text) {
		tag = 2;
		if(mRequestData==null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("http://api.farmcircle.example/");
		mRequestData.setCode(false);
		params = new HashMap<String, Object>();
		params.put("user_key", mUser_key);
		String url = "circle/comment";
		if(isDeleteComment) {
			url = "circle/deletecomment";
			params.put("comment_id", "" + Constant.friendCommentListComment_id);
		} else {
			url = "circle/comment";
			params.put("moment_id", moment_id);
			params.put("content", text);
			if(isHF) {
				params.put("reply_id", ""+ reply_id);
			}
		}
		mRequestData.postData(url, params);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Inflates the list header and assigns the three header views used by initControl and
	 * initData. Tapping the cover opens the photo popup.
	 */
	private View getHeadView() {
		View view = LayoutInflater.from(this).inflate(R.layout.friends_circle_head, null);
		mPhotoImage = (CircleImageView)view.findViewById(R.id.siv_img);
		mNickNameTextView = (TextView)view.findViewById(R.id.nickNameText);
		mChangeBgImageView = (ImageView)view.findViewById(R.id.iv_mtopimg);
		mChangeBgImageView.setOnClickListener(this);
		return view;
	}
	/**
	 * Clears the static list and resets the like flag and positions, so the next opening of this
	 * screen starts with no leftover selection.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(Constant.mFriendMomentBeanList!=null) {
			Constant.mFriendMomentBeanList.clear();
		}
		Constant.isZan = false;
		Constant.position = 0;
		Constant.friendCommentListComment_id = 0;
		Constant.firendCommentPosition = 0;
		Constant.friendCommentListPosition = 0;
	}
	
	/**
	 * Created on the thread that constructs the activity, so adapter messages are handled on that
	 * thread's looper.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) { 
			// The adapter's comment tap carries the target moment and, for a reply, the replied-to
			// comment's id, nickname and user key. The input hint then changes to show who is
			// being replied to.
			case 0: 
				//评论
				Bundle bundle = msg.getData();
				isHF = bundle.getBoolean("isHF");
				reply_id = bundle.getInt("reply_id");
				HFname = bundle.getString("nickname");
				HFUser_key = bundle.getString("user_key");	
				moment_id = bundle.getString("moment_id");
				if(isHF) {
					setHintText("回复 "+ HFname);
				} else {					
					setHintText("");
				}
				showSmilePopWindow();
				break;
			// Adds a like by the current user to the moment at Constant.position, but only if
			// Constant.isZan is set. The adapter is refreshed in either case.
			case 9:
				if(Constant.isZan) {
					zanBean = new FriendZanBean();
					zanBean.setNickname(nickName);
					zanBean.setUser_key(mUser_key);
					List<FriendZanBean> mList = Constant.mFriendMomentBeanList.get(Constant.position).getZans();
					if(mList==null) {
						mList = new ArrayList<FriendZanBean>();
					}
					mList.add(zanBean);
					Constant.mFriendMomentBeanList.get(Constant.position).setZans(mList);
				}
				mWeChatAdapter.setmList(Constant.mFriendMomentBeanList);
				mWeChatAdapter.notifyDataSetChanged();
				break;
			case 10:   
				// Opens the delete confirmation dialog; confirming calls sure().
				CustomDialogs.showNoticeDialog("确定删除吗？", "删除", "取消",FriendCirclesActivity.this);
				break;
			case 100:
				picUrl = (String)msg.obj;
				break;
			case 102:
				postPicData(picUrl);
				break;
			}
		}  
	};
	/**
	 * Without a network connection, only the spinner stops. Otherwise the method goes back to page
	 * 1 and re-enables load-more, which cancelLoad or failure may have turned off.
	 */
	@Override
	public void onRefresh() {
		if(!NetWork.checkNetwork( this)) {
			ShowMessage.showToast( this, "请检查网络连接!");
			mSwipeRefreshLayout.setRefreshing(false);
		} else {
			isFush = true;
			mListView.setCanLoadMore(true);
			isLoadMore = false;
			page = 1;
			requestListData();
		}
	}
	
	@Override
	public void onLoadMore() {
		if(!NetWork.checkNetwork(this)) {
			CustomDialogs.failDialog(this,"数据加载失败","请检查网络连接情况");
			mListView.onLoadMoreComplete();
		} else {
			isFush = false;
			isLoadMore = true;
			page++;
			requestListData();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if(mPop!=null) {
			mPop.disPop();
		}
	}
	/**
	 * Before a row is reused, it turns on the row's drawing cache, recycles any cached bitmap and
	 * then destroys the cache.
	 */
	@Override
	public void onMovedToScrapHeap(View view) {
		if (!view.isDrawingCacheEnabled())
			view.setDrawingCacheEnabled(true);
		Bitmap bitmap = view.getDrawingCache();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		view.destroyDrawingCache();
	} 
	@Override
	public void sure() {
		isDeleteComment = true;
		submit("");
	}
	@Override
	public void cancel() {
	}
	@Override
	public void success(String json) {
		switch(tag) {
		case 0:
			// A NullPointerException while handling the list reply is printed and swallowed, so
			// the list is left as it was.
			try {
				mBean = FastJsonTools.getBean(json, FriendCircleBean.class);
				if(mBean==null) {
					failure();
					return;
				}else{
					if(mBean.getMoments()!=null && mBean.getMoments().size()!=0){ 
						initData();
					}else{
						cancelLoad();
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			dismissPostLoading();
			break;
		case 2:
			mResult = json;
			// An empty reply for a comment or delete is treated as a failure.
			if(!"".equals(mResult)) {
				if(isDeleteComment) {
					deleteEvent();
				} else {					
					initComment();
				}
			} else {
				failure();
			}
			break;
		}
	}
	@Override
	public void failure(String json) {
		if(tag==1) {
			dismissPostLoading();
		}
		failure();
	}
	@Override
	public void fromAlbum() {
		// Clears the static selection so the picker starts empty, limits it to one image, and
		// passes the current list.
		if(PhotoSelectedAdapter.mSelectedImage!=null) {
			PhotoSelectedAdapter.mSelectedImage.clear();
		}
		startActivityForResult(new Intent().setClass(this, PhotoSelectedAct.class)
				.putExtra("limit", 1).putExtra("list", (Serializable)mPicList), 1);
	}
	@Override
	public void takePic() {
		// Keeps the path of the photo being taken; the REQUEST_TAKE_PIC result then reads it.
		localPath = mPop.makePic();
	}
}
