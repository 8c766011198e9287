/*
 * Complaint form that shows a summary of the other party, read from the launching intent, and
 * collects a reason text, optional photos and an optional voice recording before submitting them.
 * Submission is a chain driven through mHandler: photos upload first, handler messages collect the
 * returned names and then start the voice upload, and a later message posts the complaint through
 * RequestData, whose success or failure callback ends the flow. The identity stored in preferences
 * picks both the bean type read from the intent and the endpoint that receives the complaint. One
 * photo list is shared by the attachment adapter, the picker, the large-photo viewer and the
 * upload.
 */
package com.alvetia.ah.activity;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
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
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.PostVoiceData;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonVoice;
import com.tt.network.NetWork;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DdComplaintAct extends BaseActivity implements
		CommonVoice.RecordVoice, RequestData.MyCallBack, ShowUserPopWindow.PicOnClickListener {
	private LinearLayout mView = null;
	private CircleImageView imageView;
	private TextView rzTextView;
	private TextView nameTextView;
	private TextView distanceTextView;
	private TextView contentTextView;
	private TextView addressTextView;
	private TextView bjTimeTextView;
	private TextView address, bjTime;
	private ImageView icon_one, icon_two;
	private ImageView im_pic;
	private ImageView im_voice;
	private ImageView im_click_voice;
	private TextView tv_number;
	/**
	 * Filled by DdComplaintAct$$ViewBinder during ButterKnife.bind in onCreate; initWidget relies
	 * on it already being set.
	 */
	@Bind(R.id.view_attachment)
	RecyclerView view_attachment;
	private static final int REQUEST_FROM_ALBUM = 1;
	private static final int REQUEST_TAKE_PIC = 2;
	private static final int REQUEST_BIGPIC_CODE = 4;
	/**
	 * Camera image path kept across recreation through onSaveInstanceState under ImageFilePath.
	 */
	private String path = "";// 屏幕旋转时图片路径
	private ExecutorService mExecutorService = null;
	private HashMap mParams = null;
	private Button mSubmitButton = null;
	/**
	 * content holds the reason text read at submit time; photos accumulates uploaded photo names
	 * joined by "-" and is reset before each upload.
	 */
	private String content = "", photos = "";
	private EditText mCommentEditText = null;

	private String user_key = "";
	private PreferenceService mPreferenceService = null;
	private int operation_id = 0;//订单id
	/**
	 * Read from preferences: 1 reads a DdOrderContentBean and posts to dudriver/complain.do, 2
	 * reads a DdGrowerQyConentBean and posts to dugrower/complain.do.
	 */
	private int identity = 1;
	/**
	 * Name returned by the voice upload; it is sent only when non-empty.
	 */
	private String voice_file = "";

	private Bundle mBundle = null;
	/**
	 * Whether recoder.amr existed when submit was pressed; submitVoiceData uses it to choose
	 * between the recorded path and an empty one.
	 */
	private boolean isVoiceExit = false;

	private int flag = 0;
	private TextView ddText;
	private DdOrderContentBean mDriverBean = null;
	private DdGrowerQyConentBean mGrowerBean = null;

	private String avatar = "", name = "", distance = "", description = "", location = "", time = "", order = "";
	private int rz = 0;
	private CommonVoice mVoice = null;
	private RequestData mRequestData = null;

	private ShowUserPopWindow mPop = null;
	/**
	 * Path returned by mPop.makePic when a photo is taken; the REQUEST_TAKE_PIC result turns it
	 * into a new attachment, so it is saved and restored with the instance state.
	 */
	private String localPath = "";//本地图片路径

	private List<TopPictureContentBean> mPicList = null;
	private AttachmentGridAdapter mAdapter = null;
	private Intent mIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_complaint);
		// Must run before initWidget, because initWidget configures view_attachment.
		ButterKnife.bind(this);
		// On recreation, restore both camera paths so that a pending camera result still finds its
		// file path.
		if (savedInstanceState != null) {
			// 屏幕旋转时，记录拍照返回的图片路径
			path = savedInstanceState.getString("ImageFilePath");
			localPath = savedInstanceState.getString("LocalImagePath", "");
		}
		initView();
		setTitle("投诉");
		initWidget();
		initListener();
		// mVoice is created inside initWidget, so these calls have to come after it.
		mVoice.initVoice();
		mVoice.initVoiceView(R.layout.activity_dd_complaint);
	}

	private void initWidget() {
		mVoice = new CommonVoice(this);
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		identity = mPreferenceService.getInt("dd_identity", 1);
		// A NullPointerException while reading the extras is swallowed, leaving the beans null.
		try {
			mIntent = getIntent();
			operation_id = mIntent.getIntExtra("id", 0);
			// Only identity 1 or 2 reads a bean; any other value leaves both beans null.
			switch (identity) {
				case 1:
					mDriverBean = (DdOrderContentBean) mIntent.getSerializableExtra("bean");
					break;
				case 2:
					mGrowerBean = (DdGrowerQyConentBean) mIntent.getSerializableExtra("bean");
					break;
			}
		} catch (NullPointerException e) {
			// 抛出空指针异常时,不做处理
		}
		mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		// Recordings go in a Record folder under the image cache directory, and submit looks for
		// recoder.amr there.
		mVoice.mVoicePath = new ImageFileCache().getDirectory() + "/Record/";

		mView = (LinearLayout) findViewById(R.id.messageLayout);
		imageView = (CircleImageView) mView.findViewById(R.id.imageView);
		rzTextView = (TextView) mView.findViewById(R.id.rzText);
		nameTextView = (TextView) mView.findViewById(R.id.nameText1);
		distanceTextView = (TextView) mView.findViewById(R.id.distanceText);
		contentTextView = (TextView) mView.findViewById(R.id.contentText);
		addressTextView = (TextView) mView.findViewById(R.id.addressText);
		bjTimeTextView = (TextView) mView.findViewById(R.id.bjTimeText);
		address = (TextView) mView.findViewById(R.id.address);
		bjTime = (TextView) mView.findViewById(R.id.time);
		icon_one = (ImageView) mView.findViewById(R.id.icon_one);
		icon_two = (ImageView) mView.findViewById(R.id.icon_two);

		im_pic = (ImageView) findViewById(R.id.picImage);
		im_voice = (ImageView) findViewById(R.id.voiceImage);
		// The play icon stays hidden until sureVoice reports a kept recording.
		im_voice.setVisibility(View.GONE);
		im_click_voice = (ImageView) findViewById(R.id.voicImage);
		ddText = (TextView) findViewById(R.id.ddText);

		mSubmitButton = (Button) findViewById(R.id.submitBtn);
		tv_number = (TextView) findViewById(R.id.textView);
		mCommentEditText = (EditText) findViewById(R.id.editText);
		mCommentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter shows the current length over 500, so typing 12 characters shows
				// 12/500; this watcher does not cap the length.
				if (s != null) {
					int number = s.toString().length();
					tv_number.setText(number + "/500");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Popup for choosing album or camera; its callbacks come back to fromAlbum and takePic.
		mPop = new ShowUserPopWindow(this);
		mPop.initPhotoView();
		mPop.initListener();
		mPop.initPhotoCallBack(this);

		// Attachments scroll horizontally with a dp_5 gap between items.
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		view_attachment.setLayoutManager(manager);
		int space = getResources().getDimensionPixelSize(R.dimen.dp_5);
		SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
		view_attachment.addItemDecoration(itemDecoration);
		// Start with an empty list so the adapter has one before any picker result arrives.
		if (mPicList == null) {
			mPicList = new ArrayList<>();
		}

		mAdapter = new AttachmentGridAdapter(this, mPicList, 2);
		view_attachment.setAdapter(mAdapter);

		mAdapter.setOnItemClick(new MyItemClickListener() {
			@Override
			public void onItemClick(View view, int postion) {
				// Reuses the launching intent as the viewer intent, adding the whole list and the
				// tapped position with canEdit 0; the viewer's list comes back under
				// REQUEST_BIGPIC_CODE.
				mIntent.putExtra("list", (Serializable) mPicList);
				mIntent.putExtra("position", postion);
				mIntent.putExtra("canEdit", 0);
				mIntent.setClass(DdComplaintAct.this, BigPhotoAct.class);
				startActivityForResult(mIntent, REQUEST_BIGPIC_CODE);
			}
		});
		mAdapter.setOnDeleClick(new AttachmentGridAdapter.MyDeleClickListener() {
			@Override
			public void onDeleteClick(int positions) {
				if (mPicList != null) {
					// Removes the item by adapter position, then notifyData pushes the shortened
					// list back into the adapter.
					mPicList.remove(positions);
				}
				notifyData();
			}
		});

		// Runs last because it writes into the summary views found above.
		initData();
	}

	private void notifyData() {
		// Hands the adapter the current list reference, which is needed because onActivityResult
		// can swap mPicList for a new list object.
		mAdapter.setModeData(mPicList);
		mAdapter.notifyDataSetChanged();
	}

	private void initData() {
		// Fills the summary from the bean that identity selected; the distance line is shown only
		// for identity 1.
		switch (identity) {
			case 1:
				avatar = mDriverBean.getAvatar();
				rz = mDriverBean.getGrower_certified_status();
				name = mDriverBean.getContact();
				distance = mDriverBean.getDistance();
				// A null or empty distance hides the line; otherwise a value such as 3.5 is shown
				// as 距您3.5公里.
				if (distance == null || "".equals(distance)) {
					distanceTextView.setVisibility(View.GONE);
				} else {
					distanceTextView.setVisibility(View.VISIBLE);
					distanceTextView.setText("距您" + distance + "公里");
				}
				description = mDriverBean.getDescription();
				location = mDriverBean.getAddress();
				time = mDriverBean.getExpire_date();
				order = mDriverBean.getOrder_no();
				break;
			case 2:
				distanceTextView.setVisibility(View.GONE);
				avatar = mGrowerBean.getAvatar();
				rz = mGrowerBean.getDriver_certified_status();
				name = mGrowerBean.getDriver_name();
				description = mGrowerBean.getDescription();
				location = mGrowerBean.getAddress();
				time = mGrowerBean.getFinish_date();
				order = mGrowerBean.getOrder_no();
				break;
		}
		// An empty avatar URL loads the local default drawable directly instead of a remote image.
		if (avatar != null && !avatar.equals("")) {
			Glide.with(this).load(avatar).dontAnimate()
					.placeholder(R.drawable.pc_bjzl_tx)
					.into(imageView);
		} else {
			Glide.with(this).load(R.drawable.pc_bjzl_tx).dontAnimate()
					.into(imageView);
		}
		// The badge is shown for 1 and hidden for 0; any other value leaves its visibility
		// unchanged.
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
		ddText.setText(order);//订单号
	}

	private void initListener() {
		// All four views route their clicks to onClick below.
		im_pic.setOnClickListener(this);
		im_click_voice.setOnClickListener(this);
		im_voice.setOnClickListener(this);
		mSubmitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.submitBtn:
				// Checks run in order, network first and then a non-empty reason; either failure
				// shows a toast and stops before any upload starts.
				if (!NetWork.checkNetwork(this)) {
					ShowMessage.showToast(this, "请检查您的网络设置");
					return;
				}
				content = mCommentEditText.getText().toString();
				if (content == null || "".equals(content)) {
					ShowMessage.showToast(this, "请输入您的投诉原因");
					return;
				}

				// Whether recoder.amr is present in the record folder at this moment sets
				// isVoiceExit, which submitVoiceData reads later.
				mVoice.mVoiceFile = new File(mVoice.mVoicePath + "recoder.amr");
				if (!mVoice.mVoiceFile.exists()) {
					isVoiceExit = false;
				} else {
					isVoiceExit = true;
				}
				submitPicData();
				break;
			// Plays the saved recording and animates im_voice while it plays.
			case R.id.voiceImage:
				mVoice.startVoice(mVoice.mVoicePath + "recoder.amr", im_voice,
						R.drawable.dd_tyy, R.anim.dd_voice_action);
				break;

			case R.id.picImage:
				mPop.showUserPhotoPopupWindow();
				break;

			// voicImage is the record control; its events are handed to CommonVoice.
			case R.id.voicImage:
				mVoice.initVoiceEvent(this);
				break;
		}
	}

	private void submitPicData() {
		// The loading indicator stays up until success or failure dismisses it; photos is cleared
		// so a second submit does not append to names from the first.
		showPostLoading(this);
		photos = "";
		// mHandler receives the messages produced during the upload; its cases carry the rest of
		// the chain.
		PhotoPost.postPicData(DdComplaintAct.this, "http://img.upload.example/upload.php", mPicList, mHandler, "bang_breakdown");
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Steps of the submit chain: 100 appends one returned photo name plus "-", 102 trims
			// the trailing "-" and starts the voice upload, 103 stores the voice name, and 104
			// posts the complaint. For example, the names a and b build a-b-, which becomes a-b.
			switch (msg.what) {
				case 102:
					// 图片上传完毕，去掉末尾的分隔符后上传语音
					if (photos.length() != 0) {
						photos = photos.substring(0, photos.length() - 1);
					}
					submitVoiceData();
					break;

				case 103:
					voice_file = (String) msg.obj;
					break;

				case 104:
					submitData();
					break;
				case 100:
					photos += msg.obj + "-";
					break;
			}
		}
	};

	private void submitVoiceData() {
		// The recorded path is sent only if the check at submit found the file; otherwise an empty
		// path is passed.
		if (isVoiceExit) {
			PostVoiceData.postVoiceData(this, mHandler, mVoice.mRecordPath);
		} else {
			PostVoiceData.postVoiceData(this, mHandler, "");
		}
	}

	private void submitData() {
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setFlag(false, true);

		// reason is always sent, while voice_file and photos are added only when non-empty.
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("operation_id", operation_id);
		mParams.put("reason", content);
		if (voice_file != null && !voice_file.equals("")) {
			mParams.put("voice_file", voice_file);
		}
		if (!photos.equals("")) {
			mParams.put("photos", photos);
		}
		String url = "";
		// identity picks the endpoint; for any other value url stays "".
		switch (identity) {
			case 1:
				url = "dudriver/complain.do";
				break;
			case 2:
				url = "dugrower/complain.do";
				break;
		}
		mRequestData.postData(url, mParams);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored, so the list stays unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_FROM_ALBUM:
					if (data != null) {
						// The picker's list is appended to the existing attachments, or becomes
						// the list if there is none.
						List<TopPictureContentBean> list = (List<TopPictureContentBean>) data.getSerializableExtra("list");
						if (mPicList == null) {
							mPicList = list;
						} else {
							mPicList.addAll(list);
						}
						notifyData();
					}
					break;
				case REQUEST_TAKE_PIC:
					//拍照获取
					TopPictureContentBean bean = new TopPictureContentBean();
					bean.setLocalPath(localPath);
					if (mPicList == null) {
						mPicList = new ArrayList<>();
					}
					mPicList.add(bean);
					notifyData();
					break;
				case REQUEST_BIGPIC_CODE:
					if (data != null) {
						// The viewer returns the whole edited list, which replaces mPicList
						// instead of being merged into it.
						mPicList = (List<TopPictureContentBean>) data.getSerializableExtra("list");
						notifyData();
					}
					break;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// ImageFilePath is written only when non-empty, while LocalImagePath is always written and
		// is read back in onCreate with a "" default.
		if (path != null && !"".equals(path)) {
			outState.putString("ImageFilePath", path);
		}
		outState.putString("LocalImagePath", localPath);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void sureVoice() {
		// CommonVoice calls this when a recording is kept, and the play icon appears; delVoice
		// hides it again.
		im_voice.setVisibility(View.VISIBLE);
	}

	@Override
	public void delVoice() {
		im_voice.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops playback and closes the photo popup when the screen is left.
		mVoice.pauseVoice();
		if (mPop != null) {
			mPop.disPop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void success(String json) {
		dismissPostLoading();
		// Any response that parses counts as success: the caller gets RESULT_OK and the screen
		// closes. If parsing fails, the loading indicator is gone but the screen stays open.
		DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
		if (bean != null) {
			ShowMessage.showToast(this, "提交成功");
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void failure(String json) {
		dismissPostLoading();
		DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
		if (bean != null) {
			// Shows the server's message; nothing is shown if the body does not parse.
			String msg = bean.getMsg();
			ShowMessage.showToast(this, msg);
		}
	}

	@Override
	public void fromAlbum() {
		// mSelectedImage is static on PhotoSelectedAdapter, so it is cleared before the picker
		// opens; the current attachments and a limit of 9 are passed along.
		if (PhotoSelectedAdapter.mSelectedImage != null) {
			PhotoSelectedAdapter.mSelectedImage.clear();
		}
		//从相册中选择图片
		startActivityForResult(new Intent()
						.setClass(this, PhotoSelectedAct.class).putExtra("limit", 9).putExtra("list", (Serializable) mPicList),
				REQUEST_FROM_ALBUM);
	}

	@Override
	public void takePic() {
		// Keeps the path makePic returns so the REQUEST_TAKE_PIC result can attach it.
		localPath = mPop.makePic();
	}
}
