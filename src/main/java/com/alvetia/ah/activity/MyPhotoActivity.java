/*
 * Shows a photo-moment timeline for the signed-in user or for a friend, chosen by comparing the
 * "flag" intent extra with the stored user key. The list request, the paging and refresh handlers
 * and the cover upload all use one RequestData instance, and the tag field routes its success and
 * failure callbacks: 0 for list loads, 1 for cover changes. A new cover is picked through the
 * ShowUserPopWindow callbacks, uploaded by PhotoPost, and then sent to the server once the upload
 * handler reports success. The page, isFush and isLoadMore fields must be set before getList,
 * because the response handlers read them.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.MyPhotoAdapter;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.FriendCircleBean;
import com.alvetia.ah.bean.FriendMomentsBean;
import com.alvetia.ah.bean.FriendPhotosBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.bean.ZhengshuContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.SingleLayoutListView;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.Utils;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.ScreenTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the paging, row-click, photo-picker and network callbacks of the other components, so
 * all of these events arrive at this one activity.
 */
public class MyPhotoActivity extends BaseActivity implements SingleLayoutListView.OnLoadMoreListener,
		AdapterView.OnItemClickListener, ShowUserPopWindow.PicOnClickListener, RequestData.MyCallBack {

	private static final int REQUEST_FROM_ALBUM = 1; // 从相册选择
	private static final int REQUEST_TAK_PHOTE = 2; // 拍照

	private static final int MYPHOTO_DETAILS = 4; // 相册详情
	private static final int PUBLISH = 5;

	private TextView mTextView = null;
	private SingleLayoutListView mListView = null;
	private View mHeadView = null;
	private LayoutInflater mInflater = null;
	private PreferenceService mPreferenceService = null;

	private String mPhotoUrl = ""; // 头像
	private String mNickName = ""; // 昵称
	private String mSignature = ""; // 签名
	private TextView mSignatureTextView = null; // 个性签名
	private CircleImageView mUserImageView = null; // 头像
	private TextView mNickNameTextView = null; // 昵称
	private FriendCircleBean mMyListBean = null; // 发现的所有信息类

	private Button mBackButton = null;
	private Button mXiangCeButton = null;
	private Button mPaiZhaoButton = null;
	private Button mResetButton = null;
	private int page = 1;
	private int size = 10;
	private PopupWindow mPopupWindow = null;
	private View mParentView = null;
	public String mFileName = ""; // 文件名
	private View mPopView = null;
	private ImageFileCache mFileCache = null;
	private ImageView mChangeBgImageView = null; // 改变背景图片

	private String user_key = "";
	private ZhengshuContentBean mBean = null;
	private ImageView mErrorImageView = null; // 无数据
	/**
	 * isFush and isLoadMore are both false only during the first load, and several branches use
	 * this to do work only on that load.
	 */
	private boolean isFush = false; // 下拉刷新
	private boolean isLoadMore = false; // 上拉加载更多
	/**
	 * allPage and paged are declared here but are not read anywhere in this class.
	 */
	private int allPage = 1;
	private int paged = 1;
	/**
	 * Holds every moment loaded since the last reset, in display order. Row clicks index into it
	 * with the list position minus 2.
	 */
	private List<FriendMomentsBean> mAllList = null; // 所有加载的数据
	/**
	 * Gets one map per photo, not one per moment. Refresh and publish empty it together with
	 * mAllList.
	 */
	private List<Map<String, Object>> mList = null; // 对应的数据
	private Map<String, Object> mMap = null;
	private String picUrl = "";
	private String friend_key = ""; // 好友的key
	private String album_cover = ""; // 背景图片
	private boolean isFirend = false; // false：自己 true：好友
	private String im_username = ""; // 环信
	private Map<String, Object> mParams = null;
	private ImageView mTakPicImageView = null; // 更多
	private ShowUserPopWindow mPop = null; // 弹出框

	private String localPath = ""; // 照片的本地路径
	private List<TopPictureContentBean> mPicList = null;
	private RequestData mRequestData = null;
	/**
	 * Read by success and failure to tell a list response (0) from a cover-change response (1),
	 * since both arrive through the same callback.
	 */
	private int tag = 0; // 0获取数据 1用户修改背景
	private SwipeRefreshLayout swipeRefreshLayout;
	private MyPhotoAdapter adapter;
	private int mScreenWidth;
	/**
	 * Holds only the latest page's moments, replaced on every successful response, and is what a
	 * newly built adapter receives.
	 */
	private List<FriendMomentsBean> myListContentBeans;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myphoto);
		initStatistics("MyPhotoActivity");
		initControl();
		// Both flags are cleared before the first getList so the request and response handlers
		// treat it as the initial load.
		isFush = false;
		isLoadMore = false;
		getList();
	}

	protected void initControl() {

		try {
			// The "flag" extra is the key of the user whose album is shown. If it equals the
			// stored user key, the album is the user's own.
			friend_key = getIntent().getStringExtra("flag");
		} catch (NullPointerException e) {
		}
		mPop = new ShowUserPopWindow(this);
		mPop.initPhotoView();
		mPop.initListener();
		mPop.initPhotoCallBack(this);
		mScreenWidth=ScreenTools.getScreenWidthPix(this);
		swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.chat_swipe_layout);
		mList = new ArrayList<>();
		mAllList = new ArrayList<>();
		mFileCache = new ImageFileCache();
		mParentView = getLayoutInflater()
				.inflate(R.layout.activity_myphoto, null);

		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		// Own album: the chat user name comes from preferences. A friend's chat user name is
		// filled in by initList from the first response.
		if (friend_key.equals(user_key)) {
			isFirend = false;
			im_username = mPreferenceService.getString(Constant.IM_USERNAME, "");
			// The cache file is named after whichever key owns the album, so the user's own file
			// and a friend's file use different names.
			mFileName = mFileCache.getDirectory() + "/" + user_key + ".jpg";
		} else {
			isFirend = true;
			mFileName = mFileCache.getDirectory() + "/" + friend_key + ".jpg";
		}
		mTextView = (TextView) findViewById(R.id.main_center_logo);
		mListView = (SingleLayoutListView) findViewById(R.id.photoListView);
		mErrorImageView = (ImageView) findViewById(R.id.errorImage);
		mBackButton = (Button) findViewById(R.id.backButton);
		mBackButton.setOnClickListener(this);
		mTextView.setText("相册");
		Utils.initTopTitle(this, mTextView);
		changeListViewScrollbar(mListView);
		// Loading more is driven by the list's footer, while pull-to-refresh is handled by the
		// SwipeRefreshLayout below, so the list's own refresh is turned off.
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(false);
		mListView.setAutoLoadMore(true);
		mListView.setOnLoadListener(this);
		mListView.setOnItemClickListener(this);

		// Only the owner gets the publish button. Its click opens the publish screen with the
		// PUBLISH request code.
		if (!isFirend) {
			mTakPicImageView = (ImageView) findViewById(R.id.moreImage);
			mTakPicImageView.setVisibility(View.VISIBLE);
			mTakPicImageView.setImageResource(R.drawable.fx_publishpictures);
			mTakPicImageView.setOnClickListener(this);
		}
		mInflater = LayoutInflater.from(this);
		try {
			mHeadView = mInflater
					.inflate(R.layout.activity_myphoto_headview, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mChangeBgImageView = (ImageView) mHeadView
				.findViewById(R.id.bgImageView);
		// Only the owner can tap the cover image to change it. It opens the photo popup through
		// mPop.
		if (friend_key.equals(user_key)) {
			mChangeBgImageView.setOnClickListener(this);
		}
		mUserImageView = (CircleImageView) mHeadView
				.findViewById(R.id.userImage);
		mUserImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(MyPhotoActivity.this,
						FriendsMessageActivity.class);
				if (isFirend) {
					mIntent.putExtra("isFriend", "yes");
				} else {
					mIntent.putExtra("isFriend", "no");
				}
				// Passes the chat user name. For a friend it is empty until the first list
				// response has set it.
				mIntent.putExtra("flag", im_username);
				startActivity(mIntent);
			}
		});
		mNickNameTextView = (TextView) mHeadView.findViewById(R.id.nickNameText);
		mSignatureTextView = (TextView) mHeadView
				.findViewById(R.id.signNameText);

		mPopView = getLayoutInflater().inflate(
				R.layout.view_information_popupview, null); // 弹出PopuWindow
		mXiangCeButton = (Button) mPopView.findViewById(R.id.galleryButton);
		mPaiZhaoButton = (Button) mPopView.findViewById(R.id.makePictrueButton);
		mResetButton = (Button) mPopView.findViewById(R.id.passButton);
		mXiangCeButton.setOnClickListener(this);
		mPaiZhaoButton.setOnClickListener(this);
		mResetButton.setOnClickListener(this);
		// For the owner, the header is filled at once from stored preferences. For a friend it
		// waits for the server data in initListData.
		if (!isFirend) {
			mPhotoUrl = mPreferenceService.getString(Constant.PHOTPURL, "");
			mNickName = mPreferenceService.getString(Constant.USERNAME, "");
			mSignature = mPreferenceService.getString(Constant.MOOD, "");
			if ((mPhotoUrl != null) && (!mPhotoUrl.equals(""))) {
				if (!isFinishing()) {
					Glide.with(this).load(mPhotoUrl).override(200, 200).crossFade().into(mUserImageView);
				}
				mNickNameTextView.setText(mNickName);
				mSignatureTextView.setText(mSignature);
			}else{
				if (!isFinishing()) {
					Glide.with(this).load(R.drawable.pc_grzy_tx).into(mUserImageView);
				}
			}
		}
		mListView.setOnLoadListener(this);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh resets paging to page 1, empties both caches and turns load-more back
				// on, since an earlier empty page may have turned it off.
				mListView.setCanLoadMore(true);
				isFush = true;
				isLoadMore = false;
				if (mList != null) {
					mList.clear();
				}
				if (mAllList != null) {
					mAllList.clear();
				}
				page = 1;
				getList();
			}
		});
	}

	private void initListData() {
		// The cover image is set only on the first load, so a refresh or a load-more leaves it
		// alone. The target size keeps a 3:2 ratio: a 1080-pixel-wide screen requests 1080 x 720.
		if (!isFush&&!isLoadMore) {
			album_cover = mMyListBean.getAlbum_cover();
			if (album_cover != null && !"".equals(album_cover)) {
				if (!isFinishing()) {
					Glide.with(this).load(album_cover).placeholder(R.drawable.pc_pic_mr)
							.override(mScreenWidth, mScreenWidth*2/3).crossFade().into(mChangeBgImageView);
				}
			}else{
				if (!isFinishing()) {
					Glide.with(this).load(R.drawable.pc_pic_mr).into(mChangeBgImageView);
				}
			}
		}

		// A friend's avatar, nickname and signature come from the first response, because
		// preferences only hold the signed-in user's profile.
		if (!isFush&&!isLoadMore && isFirend) {
			mNickName = mMyListBean.getNickname();
			mSignature = mMyListBean.getSignature();
			mPhotoUrl = mMyListBean.getAvatar();
			if (mPhotoUrl.equals("")) {
				if (!isFinishing()) {
					Glide.with(this).load(R.drawable.pc_grzy_tx).into(mUserImageView);
				}
			} else {
				if (!isFinishing()) {
					Glide.with(this).load(mPhotoUrl).placeholder(R.drawable.pc_grzy_tx).override(100, 100).crossFade()
							.into(mUserImageView);
				}
			}
			mNickNameTextView.setText(mNickName);
			mSignatureTextView.setText(mSignature);
		}
		// A refresh always builds a new adapter from the latest page. Otherwise, an existing
		// adapter gets the new page through setModeData.
		if (!isFush) {
			if(adapter==null) {
				adapter = new MyPhotoAdapter(MyPhotoActivity.this, myListContentBeans);
				mListView.setAdapter(adapter);
			}else{
				adapter.setModeData(mMyListBean.getMoments());
				adapter.notifyDataSetChanged();
			}
		}else{
			adapter = new MyPhotoAdapter(MyPhotoActivity.this, myListContentBeans);
			mListView.setAdapter(adapter);
		}
		// The list has one header of its own before mHeadView is added. The count check adds
		// mHeadView only once, so data rows start at position 2.
		if (mListView.getHeaderViewsCount() == 1) {
			mListView.addHeaderView(mHeadView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.moreImage: // 发布
			Intent mIntent = new Intent(MyPhotoActivity.this,
					FriendCirclePublishActivity.class);
			startActivityForResult(mIntent, PUBLISH);
			break;
		case R.id.bgImageView:
			mPop.showUserPhotoPopupWindow();
			break;
		}
	}

	/**
	 * 获取数据
	 */
	private void getList() {
		// Setting tag to 0 makes success and failure treat the response as a list page.
		tag = 0;
		if (mRequestData == null) {
			mRequestData=new RequestData(this);
		}
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mRequestData.setHasSuccessState(false);
		// The first argument of setFlag is true only on the first load. A refresh or a load-more
		// passes false.
		if (isLoadMore||isFush) {
			mRequestData.setFlag(false, true);
		}else{
			mRequestData.setFlag(true, true);
		}
		String url;
		if (isFirend) { // 判断是自己或者还是别人的相册
			url = "circle/friendlist";
		} else {
			url = "circle/mylist";
		}
		// A fresh parameter map is built on every call, because postPicData also replaces mParams.
		// For a friend, friend_key is added next to the caller's own user_key.
		mParams=new HashMap<>();
		mParams.put("user_key", user_key);
		mParams.put("size", size);
		mParams.put("page", page);
		if (isFirend) {
			mParams.put("friend_key", friend_key);
		}
		mRequestData.getData(url, mParams);
	}

	@Override
	public void showUserPhotoPopupWindow() {
		try {
			// Called through the PicOnClickListener interface. It shows the gallery, camera and
			// cancel popup at the bottom of the screen.
			mPopupWindow = new PopupWindow(mPopView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, including a cancelled publish, which then does not
		// trigger a reload.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_FROM_ALBUM: // 从相册中选择
				if (data != null) {
					List<TopPictureContentBean> list = (List<TopPictureContentBean>) data
							.getSerializableExtra("list");
					// mPicList is reused: it is cleared and refilled with the new selection, and
					// fromAlbum passes it back to the picker.
					if (mPicList == null) {
						mPicList = list;
					}else{
						mPicList.clear();
						mPicList.addAll(list);
					}
					// Only the first picked image becomes the cover. It is shown locally at once,
					// before the upload finishes.
					localPath = list.get(0).getLocalPath();
					// 只取一张图片作为背景
					Glide.with(this).load(localPath).into(mChangeBgImageView);

					submitPicData(); // 提交到图片服务器
				} else {
					return;
				}
				break;
			case REQUEST_TAK_PHOTE: // 拍照
				// Reads localPath, which takePic stored when the camera was launched, and wraps it
				// as a single-item upload list.
				TopPictureContentBean bean = new TopPictureContentBean();
				bean.setLocalPath(localPath);
				if (mPicList == null) {
					mPicList = new ArrayList<TopPictureContentBean>();
				}
				mPicList.clear();
				mPicList.add(bean);
				submitPicData(); // 提交到服务器
				Glide.with(this).load(localPath).into(mChangeBgImageView);
				break;
			case MYPHOTO_DETAILS:
				// The details screen returns the index of a moment to drop. Without a result
				// intent the index stays 0. A NullPointerException is swallowed.
				int position = 0;
				try { // 可能会出现空指针异常
					if (data != null) {
						position = data.getIntExtra("position", 0);
					}
					mAllList.remove(position);
					adapter.setList(mAllList);
					adapter.notifyDataSetChanged();
				} catch (NullPointerException e) {
				}
				break;
			case PUBLISH:
				// After publishing, the timeline is reset and reloaded from page 1, the same way a
				// pull-to-refresh does it.
				mListView.setCanLoadMore(true);
				isFush = true;
				isLoadMore = false;
				if (mList != null) {
					mList.clear();
				}
				if (mAllList != null) {
					mAllList.clear();
				}
				page = 1;
				getList();
				break;

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 上传到图片服务器
	 */
	private void submitPicData() {
		// Shows the post loading indicator. It is dismissed only in success or failure after
		// postPicData's request, with tag set to 1.
		showPostLoading(this);
		PhotoPost.postPicData(this, "http://img2.farm-portal.example/upload.php",
				mPicList, mHandler, "bang_breakdown");
	}

	@SuppressWarnings("static-access")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100: // 图片上传成功
				picUrl = (String) msg.obj;
				break;
			case 102: // 图片提交成功
				postPicData(picUrl);
				break;
			}
		}
	};
	/**
	 * 修改相册背景图片
	 * @param url 图片路径
	 */
	private void postPicData(String url) {
		// Setting tag to 1 makes the next success or failure dismiss the loading indicator instead
		// of parsing a list.
		tag=1;
		if (mRequestData == null) {
			mRequestData=new RequestData(this);
		}
		mRequestData.setFlag(false, false);
		mRequestData.setCode(false);
		mRequestData.setBasicUrl("http://api.farm-portal.example/");
		mParams=new HashMap<>();
		// The cover change is sent with the key of the album owner being viewed.
		if (isFirend) {
			mParams.put("user_key", friend_key);
		}else{
			mParams.put("user_key", user_key);
		}
		mParams.put("album_cover", url);
		mRequestData.postData("circle/changecover", mParams);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 and 1 are headers, so data rows start at 2. For example, position 3 opens
		// mAllList index 1. An index past the list is caught and logged.
		if (position >= 2) { // 跳转到相册详情
			try {
				// The selected moment is handed to the details screen through a static field, not
				// through the intent. onDestroy clears it.
				Constant.mDetailsList = mAllList.get(position - 2);
				if (isFirend) {
					startActivityForResult(
							new Intent(MyPhotoActivity.this,
									MyPhotoCommentDetailsActivity.class)
									.putExtra("nickName", mNickName)
									.putExtra("avatar", mPhotoUrl)
									.putExtra("isFriend", isFirend)
									.putExtra("user_key", friend_key)
									.putExtra("position", position - 2),
							MYPHOTO_DETAILS);
				} else {
					startActivityForResult(
							new Intent(MyPhotoActivity.this,
									MyPhotoCommentDetailsActivity.class)
									.putExtra("nickName", mNickName)
									.putExtra("avatar", mPhotoUrl)
									.putExtra("isFriend", isFirend)
									.putExtra("user_key", user_key)
									.putExtra("position", position - 2),
							MYPHOTO_DETAILS);
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLoadMore() {
		// With no network, no request is sent and the footer is reset. Otherwise the page number
		// goes up before the request. If that request fails, the failure handler lowers it again.
		if (!NetWork.checkNetwork(this)) {
			CustomDialogs.failDialog(this, "数据加载失败", "请检查网络连接情况");
			mListView.onLoadMoreComplete();
		}else{
			isLoadMore = true;
			isFush = false;
			page++;
			getList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static moment reference that onItemClick set for the details screen.
		if (Constant.mDetailsList != null) {
			Constant.mDetailsList = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the photo popup when the activity leaves the foreground, so it is not left
		// showing.
		if (mPop != null) {
			mPop.disPop();
		}
	}

	@Override
	public void fromAlbum() {
		// Clears the picker's static selection before it opens, so earlier picks are not carried
		// over. The limit is 1, since only one cover is used.
		if (PhotoSelectedAdapter.mSelectedImage != null) {
			PhotoSelectedAdapter.mSelectedImage.clear();
		}
		Intent mPhotoSelectedAct = new Intent().setClass(this,
				PhotoSelectedAct.class).putExtra("limit", 1).putExtra("list", (Serializable) mPicList);
		startActivityForResult(mPhotoSelectedAct,REQUEST_FROM_ALBUM);
	}

	@Override
	public void takePic() {
		// Stores the camera file path. onActivityResult reads it later to upload the cover.
		localPath = mPop.makePic(); // 拍照
	}

	@Override
	public void success(String json) {
		// Dispatches on tag, which the last getList or postPicData call set.
		switch (tag) {
		case 0:
			initList(json);
			break;
		case 1:
			dismissPostLoading();

			break;
		}
	}
	@Override
	public void failure(String json) {
		// A failed list load undoes the page increment from onLoadMore, so a failed page 3 returns
		// page to 2 and a retry asks for page 3 again.
		if(tag==0){
			if (isLoadMore) {
				if (page > 1) {
					page--;
				}
				mListView.onLoadMoreComplete();
			}else{
				if (isFush) {
					swipeRefreshLayout.setRefreshing(false);
				}
			}
			// The empty-state image appears only when the first load fails. A failed refresh or
			// load-more hides it.
			if (!isFush && !isLoadMore) {
				mErrorImageView.setVisibility(View.VISIBLE);
			}else{
				mErrorImageView.setVisibility(View.GONE);
			}
		}else{
			dismissPostLoading();

		}
	}
	private void initList(String json){
		// A null bean means the JSON could not be parsed. Only the spinners are stopped then, and
		// the list is left as it was.
		mMyListBean = FastJsonTools.getBean(json, FriendCircleBean.class);
		if (mMyListBean != null) {
			if (isLoadMore) {
				mListView.onLoadMoreComplete();
			}else{
				if (isFush) {
					swipeRefreshLayout.setRefreshing(false);
				}else{
					// On the first load of a friend's album, the chat user name is taken from the
					// response. The avatar click handler needs it.
					if (!friend_key.equals(user_key)) { // 是好友
						im_username = mMyListBean.getIm_username();
					}
				}
			}
			myListContentBeans = mMyListBean.getMoments();
			if (myListContentBeans != null) {
				if (myListContentBeans != null) {
					// An empty page on the first load shows the empty-state image. On a load-more
					// it shows a toast and stops paging. On a refresh it only stops paging.
					if (myListContentBeans.size() == 0) { //没有数据
						if (!isLoadMore&&!isFush) {
							mErrorImageView.setVisibility(View.VISIBLE);
						}else{
							if (isLoadMore) {
								ShowMessage.showToast(this, "数据全部加载完毕");
							}
							mListView.setCanLoadMore(false);
						}
					}else{// 加载数据成功
						mErrorImageView.setVisibility(View.GONE);
						for (int i = 0; i < myListContentBeans.size(); i++) {//数据
							// Each moment is added to mAllList. Each of its photos also gets a map
							// in mList, so a moment with three photos gives three maps with the
							// same moment_id, content and counts.
							mAllList.add(myListContentBeans.get(i));
							if (myListContentBeans.get(i).getPhotos() != null&&myListContentBeans.get(i).getPhotos().size()!=0) {
								for (int j = 0; j < myListContentBeans.get(i)
										.getPhotos().size(); j++) {
									mMap = new HashMap<>();
									mMap.put("moment_id",myListContentBeans.get(i).getMoment_id());
									mMap.put("content", myListContentBeans.get(i).getContent());
									mMap.put("url", myListContentBeans.get(i).getPhotos().get(j).getPhoto_url());
									// The comment and like counts are 0 when the lists are null or
									// empty, so every map carries both keys.
									if (myListContentBeans.get(i).getComments() != null && myListContentBeans.get(i).getComments().size() != 0) {
										mMap.put("commentsC", myListContentBeans.get(i).getComments().size());
									}else{
										mMap.put("commentsC", 0);
									}
									if (myListContentBeans.get(i).getZans() != null && myListContentBeans.get(i).getZans().size() != 0) {
										mMap.put("zansC", myListContentBeans.get(i).getZans().size());
									}else{
										mMap.put("zansC", 0);
									}
									mList.add(mMap);
								}
							}
						}
						// Only a non-empty page reaches initListData. An empty first page
						// therefore never adds the header view.
						initListData();
					}
				}
			}
		}else{
			if (isLoadMore) {
				mListView.onLoadMoreComplete();
			}else{
				if (isFush) {
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		}
	}
}
