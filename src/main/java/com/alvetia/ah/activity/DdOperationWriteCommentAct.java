/*
 * Lets the user rate a finished job and post a written review with optional photos. initWidget
 * reads the user key and role (identity 1 or 2) from preferences and the job bean from the
 * launching intent, fills the header and picks the rating labels. Pictures come back through
 * onActivityResult into mPicList and the horizontal adapter. Submitting checks the network, all
 * three ratings and non-empty text, then PhotoPost uploads mPicList and reports each URL and the
 * end of uploading to mHandler, which joins the URLs and only then calls submitData. The server
 * reply arrives in success or failure.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.AttachmentGridAdapter;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.DdGrowerQyConentBean;
import com.alvetia.ah.bean.DdOrderContentBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.utils.Utils;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DdOperationWriteCommentAct extends BaseActivity implements
		RatingBar.OnRatingBarChangeListener, RequestData.MyCallBack,
		ShowUserPopWindow.PicOnClickListener {

	/**
	 * 选择的是相册
	 */
	private final static int REQUEST_FROM_ALBUM = 1;
	/**
	 * 拍照图片时传回来的标识
	 */
	private final static int REQUEST_TAKE_PIC = 2;
	/**
	 * 大图
	 */
	private final static int REQUEST_BIGPIC_CODE = 4;

	TextView nameTextView;
	TextView contentTextView;
	TextView addressTextView;
	TextView bjTimeTextView;
	TextView distanceTextView;
	CircleImageView imageView;
	@Bind(R.id.view_attachment)
	RecyclerView view_attachment;

	private ImageView mPicImageView = null;
	private RatingBar mItem1RatingBar;
	private RatingBar mItem2RatingBar;
	private RatingBar mItem3RatingBar = null;
	/**
	 * Camera output path. It is saved in onSaveInstanceState and restored in onCreate, so a camera
	 * result can still find its file after the activity is recreated.
	 */
	private String path = "";
	private Button mSubmitBtn = null;
	private Map<String, Object> mParams = null;
	private PreferenceService mPreferenceService = null;
	private String user_key = "";
	private int operation_id = 0;
	/**
	 * Star values for the three rating bars, set in onRatingChanged. A value of 0 means not yet
	 * rated and blocks submission.
	 */
	private int item1 = 0;
	private int item2 = 0;
	private int item3 = 0;
	private String content = "";
	/**
	 * Uploaded picture URLs joined by '-'. It is reset to empty on each submit.
	 */
	private String photos = "";
	/**
	 * Role read from preferences, default 1. A value of 1 reads mDriverBean and posts to the
	 * driver rating path; 2 reads mGrowerBean and posts to the grower path.
	 */
	private int identity = 1;
	TextView rzTextView;
	private TextView tv_msg;
	private TextView tv_pay;
	private TextView tv_work;

	private EditText mCommentEditText = null;
	private DdOrderContentBean mDriverBean = null;
	private DdGrowerQyConentBean mGrowerBean = null;
	private String avatar = "";
	private String name = "";
	private String distance = "";
	private String description = "";
	private String location = "";
	private String time = "";
	/**
	 * A value of 0 hides rzTextView and 1 shows it. Any other value leaves its layout visibility
	 * unchanged.
	 */
	private int rz = 0;
	private TextView tv_number = null;
	private View mDriverView = null;
	private RequestData mRequestData = null;
	private ShowUserPopWindow mPop = null;
	/**
	 * Pictures attached to the review. The list may be swapped for the list returned by the
	 * picture viewer, so notifyData always hands the current object to the adapter.
	 */
	private List<TopPictureContentBean> mPicList = null;
	private AttachmentGridAdapter mAdapter = null;
	private String localPath = "";
	private Intent mIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_write_comment);
		ButterKnife.bind(this);
		// Restoring the camera path before any result arrives lets the REQUEST_TAKE_PIC result add
		// the right file if the activity was recreated while the camera was open.
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("ImageFilePath");
			localPath = path;
		}
		initView();
		setTitle("写评价");
		// initWidget must run before initListener, because the listeners are attached to the views
		// and the adapter it creates.
		initWidget();
		initListener();
	}

	private void initWidget() {
		mPreferenceService = new PreferenceService(this);// 获取存储信息
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		identity = mPreferenceService.getInt("dd_identity", 1);
		try {
			mIntent = getIntent();
			operation_id = mIntent.getIntExtra("id", 0);
			// Only identity 1 or 2 loads a bean, and initData later reads only the matching one.
			switch (identity) {
			case 1:
				mDriverBean = (DdOrderContentBean) mIntent
						.getSerializableExtra("bean");
				break;
			case 2:
				mGrowerBean = (DdGrowerQyConentBean) mIntent
						.getSerializableExtra("bean");
				break;
			}
		} catch (NullPointerException e) {
		}
		// Registering this activity as the photo callback routes the popup's album and camera
		// choices to fromAlbum and takePic.
		mPop = new ShowUserPopWindow(this);
		mPop.initPhotoView();
		mPop.initListener();
		mPop.initPhotoCallBack(this);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		view_attachment.setLayoutManager(manager);
		int space = getResources().getDimensionPixelSize(
				com.example.library_tt.R.dimen.dp_5);
		SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
		view_attachment.addItemDecoration(itemDecoration);
		if (mPicList == null) {
			mPicList = new ArrayList<TopPictureContentBean>();
		}
		mAdapter = new AttachmentGridAdapter(this, mPicList, 2);
		view_attachment.setAdapter(mAdapter);

		mDriverView = findViewById(R.id.driver);

		tv_number = (TextView) findViewById(R.id.textView);
		imageView = (CircleImageView) findViewById(R.id.imageView);
		rzTextView = (TextView) findViewById(R.id.rzText);
		nameTextView = (TextView) findViewById(R.id.nameText1);
		distanceTextView = (TextView) findViewById(R.id.distanceText);
		contentTextView = (TextView) findViewById(R.id.contentText);
		addressTextView = (TextView) findViewById(R.id.addressText);
		bjTimeTextView = (TextView) findViewById(R.id.bjTimeText);
		mPicImageView = (ImageView) findViewById(R.id.picImage);
		mItem1RatingBar = (RatingBar) findViewById(R.id.rb_msg);
		mItem2RatingBar = (RatingBar) findViewById(R.id.rb_pay);
		mItem3RatingBar = (RatingBar) findViewById(R.id.rb_work);
		mSubmitBtn = (Button) findViewById(R.id.submitBtn);
		mCommentEditText = (EditText) findViewById(R.id.editText);

		mCommentEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Shows the typed length against 500; for example, 12 characters gives "12/500".
				if (s != null) {
					int number = s.toString().length();
					tv_number.setText(number + "/500");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		tv_msg = (TextView) findViewById(R.id.tv_msg);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_work = (TextView) findViewById(R.id.tv_work);
		// The three rating rows get role-specific captions; the rating bars themselves stay the
		// same.
		switch (identity) {
		case 1:
			tv_msg.setText("信息真实性");
			tv_pay.setText("支付及时性");
			tv_work.setText("作业配合度");
			break;
		case 2:
			tv_msg.setText("服务态度");
			tv_pay.setText("服务质量");
			tv_work.setText("工作效率");
			break;
		}

		// Runs last because it writes into the views found above.
		initData();
	}

	private void initData() {
		switch (identity) {
		case 1:
			avatar = mDriverBean.getAvatar();
			rz = mDriverBean.getGrower_certified_status();
			name = mDriverBean.getContact();
			distance = mDriverBean.getDistance();
			description = mDriverBean.getDescription();
			location = mDriverBean.getAddress();
			time = mDriverBean.getExpire_date();

			// The distance row appears only for identity 1 and only when the bean has a non-empty
			// distance; for example, "3.2" is shown as 3.2 km from the user.
			if (distance != null && !"".equals(distance)) {
				distanceTextView.setVisibility(View.VISIBLE);
				distanceTextView.setText("距您" + distance + "公里");
			} else {
				distanceTextView.setVisibility(View.GONE);
			}
			break;
		case 2:
			distanceTextView.setVisibility(View.GONE);

			avatar = mGrowerBean.getAvatar();
			rz = mGrowerBean.getDriver_certified_status();
			name = mGrowerBean.getDriver_name();
			description = mGrowerBean.getDescription();
			location = mGrowerBean.getAddress();
			time = mGrowerBean.getFinish_date();
			break;
		}

		// Falls back to the bundled avatar drawable when no avatar URL is given.
		if (avatar != null && !avatar.equals("")) {
			Glide.with(this).load(avatar).dontAnimate()
					.placeholder(R.drawable.pc_bjzl_tx).into(imageView);
		} else {
			Glide.with(this).load(R.drawable.pc_bjzl_tx).dontAnimate()
					.into(imageView);
		}
		switch (rz) {
		case 0:

			rzTextView.setVisibility(View.GONE);
			break;
		case 1:
			rzTextView.setVisibility(View.VISIBLE);
			break;
		}

		nameTextView.setText(name);
		contentTextView.setText(description);
		addressTextView.setText(location);
		bjTimeTextView.setText(time);
	}

	private void initListener() {
		mPicImageView.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
		mItem1RatingBar.setOnRatingBarChangeListener(this);
		mItem2RatingBar.setOnRatingBarChangeListener(this);
		mItem3RatingBar.setOnRatingBarChangeListener(this);
		mAdapter.setOnItemClick(new MyItemClickListener() {

			@Override
			public void onItemClick(View view, int postion) {
				// A position below the list size opens that picture in BigPhotoAct with the whole
				// list and canEdit 0, and the result returns under REQUEST_BIGPIC_CODE. A position
				// equal to the size, for example 2 with two pictures, opens the photo chooser
				// popup instead.
				if (mPicList != null && postion != mPicList.size()) {
					mIntent.putExtra("list", (Serializable) mPicList);
					mIntent.putExtra("position", postion);
					mIntent.putExtra("canEdit", 0);
					mIntent.setClass(DdOperationWriteCommentAct.this,
							BigPhotoAct.class);
					startActivityForResult(mIntent, REQUEST_BIGPIC_CODE);
				} else {
					mPop.showUserPhotoPopupWindow();
				}
			}
		});
		mAdapter.setOnDeleClick(new AttachmentGridAdapter.MyDeleClickListener() {

			@Override
			public void onDeleteClick(int positions) {
				if (mPicList != null) {
					// Removes the picture at that position, then notifyData refreshes the adapter.
					mPicList.remove(positions);
				}
				notifyData();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submitBtn:
			// Checks run in a fixed order: network first, then each of the three ratings with a
			// role-specific prompt, then the comment text. The first failed check shows its toast
			// and stops the submit.
			if (!NetWork.checkNetwork(this)) {
				ShowMessage.showToast(this, "请检查您的网络设置");
				return;
			}
			switch (identity) {
			case 1:
				if (item1 == 0) {
					ShowMessage.showToast(this, "请对信息真实性进行评星");
					return;
				}
				if (item2 == 0) {
					ShowMessage.showToast(this, "请对支付及时性进行评星");
					return;
				}
				if (item3 == 0) {
					ShowMessage.showToast(this, "请对作业配合度进行评星");
					return;
				}
				break;
			case 2:
				if (item1 == 0) {
					ShowMessage.showToast(this, "请对服务态度进行评星");
					return;
				}
				if (item2 == 0) {
					ShowMessage.showToast(this, "请对服务质量进行评星");
					return;
				}
				if (item3 == 0) {
					ShowMessage.showToast(this, "请对工作效率进行评星");
					return;
				}
				break;
			}
			content = mCommentEditText.getText().toString();
			// Only non-empty text proceeds. Photos are uploaded first, and submitData runs from
			// mHandler after the upload reports completion, so the loading dialog stays up across
			// both steps.
			if (content != null && !"".equals(content)) {
				showPostLoading(DdOperationWriteCommentAct.this);
				submitPicData();
			} else {
				ShowMessage.showToast(this, "请输入您的评价");
			}

			break;
		case R.id.picImage:
			mPop.showUserPhotoPopupWindow();
			break;
		}

	};

	private void submitPicData() {
		// Clears the URLs from any earlier attempt so that a retry does not append them twice.
		photos = "";
		PhotoPost.postPicData(DdOperationWriteCommentAct.this,
				"http://img2.farm-upload.example/upload.php", mPicList, mHandler,
				"bang_share");
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message 100 carries one uploaded URL and 102 marks the end of uploading. For
			// example, URLs a and b build "a-b-", which is trimmed to "a-b" before submitData. If
			// no URL arrived, the trim is skipped and the string stays empty.
			switch (msg.what) {
			case 100:
				// 单张图片上传完成，返回地址
				String url = (String) msg.obj;
				photos = photos + url + "-";
				break;
			case 102:
				// 全部图片上传结束
				if (photos.length() != 0) {
					photos = photos.substring(0, photos.length() - 1);
				}
				submitData();
				break;
			}
		}
	};

	/**
	 * 提交评价
	 */
	private void submitData() {
		// A single RequestData is created lazily and reused; its replies reach success and failure
		// in this activity.
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setFlag(false, true);
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("operation_id", operation_id);
		mParams.put("item1", item1);
		mParams.put("item2", item2);
		mParams.put("item3", item3);
		mParams.put("content", content);
		// The photos parameter is sent only when at least one URL was collected.
		if (!photos.equals("")) {
			mParams.put("photos", photos);
		}
		String url = "";
		// The endpoint depends on the role. For any identity other than 1 or 2, the URL stays
		// empty.
		switch (identity) {
		case 1:
			url = "dudriver/rate.do";
			break;
		case 2:
			url = "dugrower/rate.do";
			break;
		}
		mRequestData.postData(url, mParams);

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results other than RESULT_OK, such as a cancelled camera or picker, are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_TAKE_PIC:
				// Uses the localPath set by takePic, or restored in onCreate after recreation.
				TopPictureContentBean bean = new TopPictureContentBean();
				bean.setLocalPath(localPath);
				if (mPicList == null) {
					mPicList = new ArrayList<TopPictureContentBean>();
				}
				mPicList.add(bean);
				notifyData();
				break;
			case REQUEST_FROM_ALBUM:
				// Album picks are appended to the current list; if no list exists yet, the
				// returned list is used directly.
				if (data != null) {
					List<TopPictureContentBean> list = (List<TopPictureContentBean>) data
							.getSerializableExtra("list");
					if (mPicList == null) {
						mPicList = list;
					} else {
						mPicList.addAll(list);
					}
					notifyData();
				}
				break;
			case REQUEST_BIGPIC_CODE:// 大图页返回的图片列表
				// The viewer returns the full list, which replaces mPicList, including any
				// deletions made there.
				if (data != null) {
					mPicList = (List<TopPictureContentBean>) data
							.getSerializableExtra("list");
					notifyData();
				}
				break;
			}
		}
	}

	private void notifyData() {
		// Hands the possibly replaced list object to the adapter, refreshes it and then attaches
		// the click listeners again.
		mAdapter.setModeData(mPicList);
		mAdapter.notifyDataSetChanged();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so the picture section's visibility reflects
		// pictures just added from the camera, album or viewer.
		if (mPicList == null || mPicList.size() == 0) {
			mDriverView.setVisibility(View.GONE);
		} else {
			mDriverView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera path is saved only when one has been set.
		if (path != null && path != null && !"".equals(path)) {
			outState.putString("ImageFilePath", path);
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		switch (ratingBar.getId()) {
		case R.id.rb_msg:
			// Fractional ratings are truncated; for example, 3.5 stars is stored as 3.
			item1 = (int) rating;
			break;
		case R.id.rb_pay:
			item2 = (int) rating;
			break;
		case R.id.rb_work:
			item3 = (int) rating;
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The selected-image set is static, so it is cleared here to keep selections from carrying
		// over into a later picker session.
		if (null != PhotoSelectedAdapter.mSelectedImage) {
			PhotoSelectedAdapter.mSelectedImage.clear();
		}
	}

	@Override
	public void success(String json) {
		dismissPostLoading();
		// Any reply that parses to a bean counts as success: a toast is shown, the caller receives
		// RESULT_OK, and Utils.exitGroup runs before the activity finishes.
		DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
		if (bean != null) {// 请求成功
			ShowMessage.showToast(this, "评价成功");
			setResult(RESULT_OK);
			Utils.exitGroup();
			finish();
		}
	}

	@Override
	public void failure(String json) {
		dismissPostLoading();
		// Shows the server's message when the reply parses. Otherwise only the loading dialog is
		// dismissed, and the user can submit again.
		DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
		if (bean != null) {
			String msg = bean.getMsg();
			ShowMessage.showToast(this, msg);
		}
	}

	@Override
	public void fromAlbum() {
		// Clears the static selection, then opens the picker with a limit of 9 and the current
		// pictures; the picks come back under REQUEST_FROM_ALBUM.
		if (null != PhotoSelectedAdapter.mSelectedImage) {
			PhotoSelectedAdapter.mSelectedImage.clear();
		}
		startActivityForResult(
				new Intent().setClass(this, PhotoSelectedAct.class).putExtra(
						"limit", 9).putExtra("list", (Serializable) mPicList),
				REQUEST_FROM_ALBUM);
	}

	@Override
	public void takePic() {
		// Records where the camera will write, so that the REQUEST_TAKE_PIC result can add that
		// file and a recreation can restore it.
		localPath = mPop.makePic();
		path = localPath;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the photo popup whenever the screen is paused.
		if (mPop != null) {
			mPop.disPop();
		}
	}
}
