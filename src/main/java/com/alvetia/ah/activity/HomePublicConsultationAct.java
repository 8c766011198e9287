/*
 * Screen for composing and sending a consultation: the user types a question under a character
 * counter shown against 500, may attach photos and a recorded voice clip, and a location requested
 * at startup is added. Tapping the send button uploads the photos, then the voice clip, then posts
 * the form. Each step is started by a message that mHandler handles, so uploaded photo URLs and
 * the voice file name collect in fields before submitData builds the request. Photo lists come
 * back from the album picker, the camera and the large-photo viewer through onActivityResult. The
 * server reply arrives through the success and failure callbacks.
 */
package com.alvetia.ah.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.AttachmentGridAdapter;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.ah.fragment.emotion_fragment.EmotionMainFragment;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.PostVoiceData;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.FileUtil;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonBaiDuMap;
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
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.afinal.simplecache.ACache;
import org.apache.http.ParseException;

/**
 * Serves as the callback target for the voice recorder (sureVoice, delVoice), location updates,
 * network replies and the photo popup (fromAlbum, takePic).
 */
public class HomePublicConsultationAct extends BaseActivity implements CommonVoice.RecordVoice,
		CommonBaiDuMap.GetLocationDataInterface, RequestData.MyCallBack, ShowUserPopWindow.PicOnClickListener {

	/**
	 * Filled by the view binder during ButterKnife.bind in onCreate, which must happen before
	 * initWidget sets its layout manager.
	 */
	@Bind(R.id.view_attachment)
	RecyclerView view_attachment;
	private EmotionMainFragment emotionMainFragment;
	private TextView mAddText = null;
	private CustomProgress mProgress = null;

	private ExecutorService mExecutorService = null;
	private Map<String, Object> mParams = null;
	/**
	 * Question text, read from et_emotion when send is tapped and sent as the issue parameter.
	 */
	private String issue = "";
	/**
	 * Uploaded photo URLs joined by '-', rebuilt on each send: submitPicData clears it, message
	 * 100 appends to it and message 102 trims the trailing dash.
	 */
	private String photos = "";
	private String user_key = "";
	private PreferenceService mPreferenceService = null;
	private int homepage_id = 0;
	/**
	 * Voice file name recorded by message 103; left out of the request when null or empty.
	 */
	private String voice_file = "";
	/**
	 * True when a recording file exists at send time; it allows sending with empty text and
	 * decides which path goes to the voice upload.
	 */
	private boolean isVoiceExit = false;
	private CommonVoice mVoice = null;
	private ACache mCache = null;
	private String mLat = "";
	private String mLng = "";
	private String region_name2, region_name3, region_name4, region_name5,
			region_name6;
	private String location_address = "";
	private RelativeLayout topLayout = null;
	private CommonBaiDuMap mCommonBaiDuMap = null;
	private String color_string = "";
	private RequestData mRequestData = null;
	ImageView im_voice, im_pic, im_click_voice;
	private ShowUserPopWindow mPop = null;
	/**
	 * Attachments shown by mAdapter; it may be replaced by a new list from the viewer or the
	 * album, so notifyData hands the current list back to the adapter.
	 */
	private List<TopPictureContentBean> mPicList = null;
	private AttachmentGridAdapter mAdapter = null;
	/**
	 * Request codes that onActivityResult uses to tell the large-photo viewer, the album picker
	 * and the camera apart.
	 */
	private static final int REQUEST_BIGPIC_CODE = 4;
	private static final int REQUEST_FROM_ALBUM = 1;
	private static final int REQUEST_TAKE_PIC = 2;
	/**
	 * Path returned by mPop.makePic in takePic, used to build the attachment when the camera
	 * result arrives.
	 */
	private String localPath = "";
	private TextView tv_number;
	private EditText et_emotion;
	private AddressContentBean mAddressContentBean = null;
	private Intent mIntent = null;
	/**
	 * Drives the send sequence on the main thread: each what code either records an upload result
	 * or starts the next step.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				String url = (String) msg.obj;
				// Each URL gets a trailing separator, so two photos give 'u1-u2-'.
				photos += url + "-";
				break;
			case 5:
				try {
					// Refreshes the attachment strip; the catch covers a message arriving before
					// mAdapter exists.
					mAdapter.notifyDataSetChanged();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			case 102:
				if (photos.length() != 0) {
					// Drops the final '-', so 'u1-u2-' becomes 'u1-u2'; an empty string (no
					// photos) is left as it is.
					photos = photos.substring(0, photos.length() - 1);
				}

				// Photo stage done; the voice upload starts even without a recording, with an
				// empty path.
				submitVoiceData();
				break;
			case 103:
				voice_file = (String) msg.obj;
				break;
			case 104:
				// Voice stage done; build and post the consultation.
				submitData();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_public_consultation);
		// Binding must come before initWidget, which configures view_attachment.
		ButterKnife.bind(this);
		initView();
		setTitle("发布咨询");
		initSmileView();
		// initWidget creates mVoice, mAdapter, mAddText and et_emotion, so it must run before
		// initListener, the emotion fragment setup and the two mVoice calls below.
		initWidget();
		initListener();
		initEmotionMainFragment();
		mVoice.initVoice();
		mVoice.initVoiceView(R.layout.activity_home_public_consultation);
	}

	private void initWidget() {
		try {
			mIntent = getIntent();
			// Expects an int 'id' (sent as homepage_id, 0 if absent) and an optional 'color'
			// string for the title bar.
			homepage_id = mIntent.getIntExtra("id", 0);
			color_string = mIntent.getStringExtra("color");
		} catch (NullPointerException e1) {

		}
		topLayout = (RelativeLayout) findViewById(R.id.topLin);
		try {
			// Color.parseColor accepts forms such as '#RRGGBB'; a string it cannot parse throws,
			// the exception is swallowed, and the default background stays.
			if (color_string != null && !"".equals(color_string)) {
				int color = Color.parseColor(color_string);
				topLayout.setBackgroundColor(color);
			}
		} catch (ParseException e1) {

		} catch (Exception e1) {

		}
		mPop = new ShowUserPopWindow(HomePublicConsultationAct.this);
		mPop.initPhotoView();
		mPop.initListener();
		mPop.initPhotoCallBack(HomePublicConsultationAct.this);

		LinearLayoutManager manager = new LinearLayoutManager(this);
		// Attachments scroll horizontally, with a dp_5 gap added between items.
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
		mCache = ACache.get(this);
		mCommonBaiDuMap = new CommonBaiDuMap(this);
		// Requests the location under 'homeLocation', the same key getLocation reads back from
		// mCache.
		mCommonBaiDuMap.initLocation("homeLocation");
		mCommonBaiDuMap.startLocation();
		et_emotion = (EditText) findViewById(R.id.et_emotion);
		et_emotion.setFocusable(true);
		et_emotion.setFocusableInTouchMode(true);
		// Focuses the question box and asks for the soft keyboard so typing can start at once.
		et_emotion.requestFocus();
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.showSoftInput(et_emotion, 0);
		mAddText = (TextView) findViewById(R.id.addText);
		mAddText.setText("发布");
		mVoice = new CommonVoice(this);
		mPreferenceService = new PreferenceService(HomePublicConsultationAct.this);
		mPreferenceService.open("isLogin");
		// user_key comes from the 'isLogin' preferences file, and is empty if none is stored.
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime()
				.availableProcessors());
		// Recordings go in the Record folder of the image cache directory; onClick looks for
		// recoder.amr there.
		mVoice.mVoicePath = new ImageFileCache().getDirectory() + "/Record/";

		im_pic = (ImageView) findViewById(R.id.picImage);

		im_voice = (ImageView) findViewById(R.id.voiceImage);
		// The playback icon stays hidden until sureVoice reports a recording.
		im_voice.setVisibility(View.GONE);

		im_click_voice = (ImageView) findViewById(R.id.voicImage);

		tv_number = (TextView) findViewById(R.id.textView);

		et_emotion.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s != null) {
					// The counter shows the current length, so 12 characters display '12/500'.
					int number = s.toString().length();

					tv_number.setText(number + "/" + "500");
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
	}

	private void initListener() {
		mAddText.setOnClickListener(this);
		im_pic.setOnClickListener(this);
		im_click_voice.setOnClickListener(this);
		im_voice.setOnClickListener(this);
		mAdapter.setOnItemClick(new MyItemClickListener() {

			@Override
			public void onItemClick(View view, int postion) {
				// Reuses the launching intent, so the viewer also receives its id and color
				// extras, along with the full list, the clicked position and canEdit 0.
				mIntent.putExtra("list", (Serializable) mPicList);
				mIntent.putExtra("position", postion);
				mIntent.putExtra("canEdit", 0);
				mIntent.setClass(HomePublicConsultationAct.this, BigPhotoAct.class);
				startActivityForResult(mIntent, REQUEST_BIGPIC_CODE);
			}
		});
		mAdapter.setOnDeleClick(new AttachmentGridAdapter.MyDeleClickListener() {

			@Override
			public void onDeleteClick(int positions) {
				if (mPicList != null) {
					// Removes the item at the adapter position, then notifyData redraws the strip.
					mPicList.remove(positions);
				}
				notifyData();
			}
		});
	}

	/**
	 * Reads the cached location at submit time; with no cached entry, lat and lng become empty and
	 * submitData omits them, while the region fields keep their earlier values (null at first).
	 */
	private void getLocation() {
		try {
			mAddressContentBean = (AddressContentBean) mCache
					.getAsObject("homeLocation");

			if (mAddressContentBean == null) {
				mLat = "";
				mLng = "";
			} else {
				mLat = mAddressContentBean.getLocationLat();
				mLng = mAddressContentBean.getLocationLng();
				region_name2 = mAddressContentBean.getRegion_name2();
				region_name3 = mAddressContentBean.getRegion_name3();
				region_name4 = mAddressContentBean.getRegion_name4();
				region_name5 = mAddressContentBean.getRegion_name5();
				region_name6 = mAddressContentBean.getRegion_name6();
			}
		} catch (NullPointerException e) {

		}
	}

	/**
	 * Puts the emoji panel in fl_emotionview_main, bound to et_emotion instead of its own edit
	 * box, and adds it to the back stack; onBackPressed lets the fragment take back presses first.
	 */
	public void initEmotionMainFragment() {
		// 构建传递参数
		Bundle bundle = new Bundle();
		// 不绑定主内容编辑框
		bundle.putBoolean("bind_to_edittext", false);
		// 隐藏控件
		bundle.putBoolean("hide bar's editText and btn", true);
		// 创建实例
		emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(
				EmotionMainFragment.class, bundle);
		emotionMainFragment.bindToContentView(et_emotion);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
		transaction.addToBackStack(null);
		// 提交修改
		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		// 如果emotionMainFragment逻辑上能屏蔽掉back键，则不调用super.onBackPressed()
		if (!emotionMainFragment.isInterceptBackPress()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.voicImage:// 点此开始录音
			// Hands the tap to the recorder, with this activity as its RecordVoice callback.
			mVoice.initVoiceEvent(HomePublicConsultationAct.this);
			break;
		case R.id.voiceImage:// 语音

			// Plays back recoder.amr from mVoicePath, passing im_voice together with a drawable
			// and an animation for it.
			mVoice.startVoice(mVoice.mVoicePath + "recoder.amr", im_voice,
					R.drawable.dd_tyy, R.anim.dd_voice_action);
			break;
		case R.id.picImage:// 选择图片
			mPop.showUserPhotoPopupWindow();
			break;
		case R.id.addText:
			// Sending requires a network connection; without one, only a toast is shown.
			if (!NetWork
					.checkNetwork(HomePublicConsultationAct.this)) {
				ShowMessage.showToast(this, "请检查您的网络设置");
			} else {
				issue = et_emotion.getText().toString();
				List<String> names = new ArrayList<String>();
				// The recording counts as present only if recoder.amr exists in mVoicePath.
				mVoice.mVoiceFile = new File(mVoice.mVoicePath
						+ "recoder.amr");
				if (!mVoice.mVoiceFile.exists()) {

					isVoiceExit = false;
				} else {

					isVoiceExit = true;

				}

				if (isVoiceExit) {

				} else {
					// Without a recording the question text is required; with one, empty text is
					// allowed. The break leaves the switch before any upload starts.
					if (issue == null || "".equals(issue)) {
						ShowMessage.showToast(HomePublicConsultationAct.this,
								"请输入您要咨询的问题");
						break;
					}

				}
				// The loading indicator stays up until success or failure(String) dismisses it.
				showPostLoading(HomePublicConsultationAct.this);
				// Starts the chain: photos first, then message 102 starts the voice upload and
				// message 104 starts submitData.
				submitPicData();
			}
			break;
		}
	}

	/**
	 * 上传图片数据
	 */
	private void submitPicData() {

		// Clears URLs left from an earlier attempt so a retry does not send them twice.
		photos = "";
		PhotoPost.postPicData(HomePublicConsultationAct.this,
				"http://img2.example/upload.php", mPicList, mHandler,
				"bang_topic");
	}

	/**
	 * 上传语音数据
	 */
	private void submitVoiceData() {

		// Both branches call the same uploader with mHandler; without a recording the path is
		// empty.
		if (isVoiceExit) {
			PostVoiceData.postVoiceData(HomePublicConsultationAct.this,
					mHandler, mVoice.mRecordPath);
		} else {
			PostVoiceData.postVoiceData(HomePublicConsultationAct.this,
					mHandler, "");

		}
	}

	/**
	 * 提交数据
	 */
	private void submitData() {


		// The location comes from the cache at this moment, not from the bean stored by the
		// location callback.
		getLocation();
		// Joins five region levels with '-', giving e.g. A-B-C-D-E; a null top level yields an
		// empty address, which is then left out.
		location_address = region_name2 == null ? "" : region_name2 + "-" + region_name3 + "-"
				+ region_name4 + "-" + region_name5 + "-" + region_name6;

		if (mRequestData == null) {
			mRequestData = new RequestData(HomePublicConsultationAct.this);
		}
		mRequestData.setFlag(false, true);
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("homepage_id", homepage_id);
		mParams.put("issue", issue);
		// Coordinates are sent only as a pair, and only when both are known.
		if (!"".equals(mLat) && !"".equals(mLng)) {
			mParams.put("lat", mLat);
			mParams.put("lng", mLng);
		}
		if (!"".equals(location_address)) {
			mParams.put("location_address", location_address);
		}

		if (voice_file != null && !voice_file.equals("")) {
			mParams.put("voice_file", voice_file);
		}
		if (!photos.equals("")) {
			mParams.put("photos", photos);
		}

		// The reply arrives in success or failure(String).
		mRequestData.postData("agency_issue/publish.do", mParams);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored and the list stays unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_FROM_ALBUM:
				if (data != null) {
					@SuppressWarnings("unchecked")
					List<TopPictureContentBean> list = (List<TopPictureContentBean>) data
							.getSerializableExtra("list");
					if (mPicList == null) {
						// Album picks are appended to the existing attachments; when no list
						// exists yet, the returned list becomes it.
						mPicList = list;
					} else {
						mPicList.addAll(list);
					}
					notifyData();
				}
				break;
			case REQUEST_TAKE_PIC:
				// The camera result carries no data; the photo is the file at localPath, saved
				// earlier by takePic.
				TopPictureContentBean bean = new TopPictureContentBean();
				bean.setLocalPath(localPath);
				if (mPicList == null) {
					mPicList = new ArrayList<TopPictureContentBean>();
				}
				mPicList.add(bean);
				notifyData();
				break;
			case REQUEST_BIGPIC_CODE:
				if (data != null) {
					// The viewer returns the whole list, which replaces the current one so edits
					// made there take effect.
					mPicList = (List<TopPictureContentBean>) data
							.getSerializableExtra("list");
					notifyData();
				}
				break;
			default:
				break;
			}
		}
	}

	private void notifyData() {
		// The adapter gets the current list first because mPicList may now be a different object.
		mAdapter.setModeData(mPicList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	public void sureVoice() {
		// Shows the playback icon once a recording is confirmed; delVoice hides it again.
		im_voice.setVisibility(View.VISIBLE);
	}

	@Override
	public void delVoice() {
		im_voice.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing stops playback and location updates and dismisses any open photo popup.
		mVoice.pauseVoice();
		mCommonBaiDuMap.stopLocation();
		if (mPop != null) {
			mPop.disPop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets static fields in Constant and calls FileUtil.deleteDir, then releases the
		// recorder and stops location.
		Constant.act_bool = true;
		Constant.drr.clear();
		Constant.bmp.clear();
		Constant.max = 0;
		FileUtil.deleteDir();
		Constant.HashMapKey = "";
		mVoice.destoryVoice();
		mCommonBaiDuMap.stopLocation();
	}

	@Override
	public void location(AddressContentBean bean, String address) {
		// Keeps the latest non-null location; a null bean leaves the previous one in place.
		if (bean != null) {
			mAddressContentBean = bean;
		}
	}

	@Override
	public void failure() {

	}

	@Override
	public void success(String json) {
		dismissPostLoading();
		// A reply that does not parse into a DDResultBean only removes the loading indicator;
		// otherwise a toast confirms the send, RESULT_OK is set and the screen closes.
		DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
		if (bean == null) {

		} else {
			ShowMessage.showToast(this, "提交成功");
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void failure(String json) {
		dismissPostLoading();
		DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);
		if (bean == null) {

		} else {
			// Shows the message from the parsed failure reply.
			String msg = bean.getMsg();
			ShowMessage.showToast(this, msg);
		}
	}

	@Override
	public void fromAlbum() {
		// Clears the picker's static selection so it starts empty, then opens the picker with a
		// limit of 9 and the current list.
		if (PhotoSelectedAdapter.mSelectedImage != null) {
			PhotoSelectedAdapter.mSelectedImage.clear();
		}
		startActivityForResult(
				mIntent.setClass(this, PhotoSelectedAct.class)
						.putExtra("limit", 9)
						.putExtra("list", (Serializable) mPicList),
				REQUEST_FROM_ALBUM);
	}

	@Override
	public void takePic() {
		// The returned path is kept for the REQUEST_TAKE_PIC result.
		localPath = mPop.makePic();
	}
}
