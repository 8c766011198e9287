/*
 * Adds a repair master through a form with a name, years of experience, an optional specialty and
 * exactly one avatar photo. The photo comes either from the picker activity (album) or from the
 * camera, both offered by the ShowUserPopWindow popup, and lands in mPicList with a preview shown.
 * Submitting first uploads the photo with PhotoPost, which reports back through mHandler. The
 * handler stores the returned string in avatar and then calls submitData to post the form to
 * master_add.do, so the upload must finish before the form is sent. RequestData replies through
 * success or failure, which close the loading dialog and show the server message.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.MHRepairshifuGuanli_bean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MHRepairAddshifu extends BaseActivity implements View.OnClickListener,ShowUserPopWindow.PicOnClickListener,RequestData.MyCallBack{
	private Button backButton = null;
	private CircleImageView iv_mhimageviewname = null;
	private EditText et_name1, et_name2,et_name3 = null;
	private String user_key = "";
	private CustomProgress customProgress = null;
	private PreferenceService mPreferenceService = null;

	private String name = "";
	private String years = "";
	private String likes = "";
	private MHRepairshifuGuanli_bean mResult = null;
	private int flag = 0;
	private RelativeLayout rl_imagename = null;
	private Button rzDriver = null;
	private boolean isOne = true;
	private String avatar="";
	private ShowUserPopWindow mPop = null;
	/**
	 * Holds the chosen avatar photo, at most one entry after each pick. It stays null until the
	 * first pick, which is why the submit check tests both null and empty.
	 */
	private List<TopPictureContentBean> mPicList = null;
	private final int REQUEST_FROMALBUM = 1;
	private final int REQUEST_TAKEPIC = 2;
	/**
	 * Path returned by makePic when the camera is started. The REQUEST_TAKEPIC result reads it
	 * back, because that result does not carry the path itself.
	 */
	private String localPath = "";
	private RequestData mRequestData = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mh_addshifu);
		// findview must run before setweight, because setweight attaches listeners to the views
		// that findview looks up.
		findview();
		setweight();
		initView();
		setTitle("添加维修师傅");
		initHandler(mHandler);
		initPhotoView();
		initPhotoListener();
	}

	/**
	 * 找到所有对象
	 */
	private void findview() {
		mPop = new ShowUserPopWindow(this);
		mPop.initPhotoView();
		mPop.initListener();
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		backButton = (Button) findViewById(R.id.backButton);
		rzDriver = (Button) findViewById(R.id.rzDriver);
		rl_imagename = (RelativeLayout) findViewById(R.id.rl_imagename);
		iv_mhimageviewname = (CircleImageView) findViewById(R.id.iv_mhimageviewname);
		et_name1 = (EditText) findViewById(R.id.et_name1);
		et_name2 = (EditText) findViewById(R.id.et_name2);
		et_name3 = (EditText) findViewById(R.id.et_name3);
	}

	/**
	 * 给控件设置点击监听
	 */
	private void setweight(){
		backButton.setOnClickListener(this);
		iv_mhimageviewname.setOnClickListener(this);
		rzDriver.setOnClickListener(this);
		rl_imagename.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.rzDriver:
			// Checks run in order: name, then years, then photo, and only the first failure is
			// shown. The specialty field may be left blank.
			name = et_name1.getText().toString().trim();
			years = et_name2.getText().toString().trim();
			likes = et_name3.getText().toString().trim();
			if("".equals(name)){
				ShowMessage.showToast(this, "请输入姓名");
			}else if("".equals(years)){
				ShowMessage.showToast(this, "请输入从业年限");
			}else{
				if(mPicList==null||mPicList.size()==0){
					ShowMessage.showToast(this, "请上传您的头像");
				}else{
					// This loading dialog is closed in success or failure once the form request
					// answers.
					showPostLoading(this);
					submitPicData();
				}
			}
			break;
		case R.id.rl_imagename:
			// This activity is registered as the popup's callback before the popup opens, so
			// fromAlbum and takePic come back here.
			mPop.initPhotoCallBack(this);
			mPop.showUserPhotoPopupWindow();
			break;
		}
	}

	/**
	 * 上传图片
	 */
	private void submitPicData(){
		// Clears the avatar from any earlier upload. If this upload stores no new value,
		// submitData leaves avatar out instead of resending an old one.
		avatar = "";
		PhotoPost.postPicData(this, "http://img2.upload-host.example/upload.php", mPicList, mHandler, "bang_cert");
	}

	private void submitData() {
		if(mRequestData==null){
			mRequestData = new RequestData(this);
		}
		mRequestData.setFlag(false, true);
		Map<String, Object> params = new HashMap<String, Object>();
		// Only non-empty fields are sent, except specialty, which is always sent. For example,
		// name "A", years "3" and a blank specialty give name, seniority "3", specialty "" and
		// user_key if stored. Avatar is added only when the upload returned one.
		if (!name.equals("")) {
			params.put("name", name);
		}
		if (!avatar.equals("")) {
			params.put("avatar", avatar);
		}
		if (!user_key.equals("")) {
			params.put("user_key", user_key);
		}
		if (!years.equals("")) {
			params.put("seniority", years);
		}
		if (!likes.equals("")) {
			params.put("specialty", likes);
		} else {
			params.put("specialty", "");
		}
		Log.e("====>提交数据", avatar);
		mRequestData.postData("wxb_garage/master_add.do", params);
	}

	@Override
	public void fromAlbum() {
		// Clears the adapter's shared static selection so the picker does not open with the
		// previous choice marked.
		if(PhotoSelectedAdapter.mSelectedImage!=null){
			PhotoSelectedAdapter.mSelectedImage.clear();
		}
		if(mPicList==null){
			mPicList = new ArrayList<TopPictureContentBean>();
		}
		// The picker is limited to one image and receives the current list. Its result comes back
		// as request code 1.
		startActivityForResult(
				new Intent()
						.setClass(this,PhotoSelectedAct.class)
						.putExtra("limit", 1)
						.putExtra("list",(Serializable)mPicList),
						REQUEST_FROMALBUM);
	}

	@Override
	public void takePic() {
		localPath = mPop.makePic();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String url = "";
		// Cancelled or failed results are ignored, and the preview and list stay as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (data != null) {
					List<TopPictureContentBean> list = (List<TopPictureContentBean>) data.getSerializableExtra("list");
					// Only the first returned photo is used for the preview. When mPicList already
					// has entries, its contents are replaced in place; otherwise the returned list
					// is taken over.
					url = list.get(0).getLocalPath();
					if(mPicList!=null&&mPicList.size()!=0){
						mPicList.clear();
						mPicList.addAll(list);
					}else {
						mPicList = list;
					}
				} else {
					return;
				}
				break;
			case REQUEST_TAKEPIC:
				url = localPath;
				// The camera photo is only local, so its url is empty. Clearing the list first
				// keeps a single avatar.
				TopPictureContentBean bean = new TopPictureContentBean();
				bean.setLocalPath(url);
				bean.setUrl("");
				if(mPicList==null){
					mPicList = new ArrayList<TopPictureContentBean>();
				}else {
					mPicList.clear();
				}
				mPicList.add(bean);
				break;
			}
			// The preview is loaded only when a path was found, so a missing path leaves the old
			// image in place.
			if(!"".equals(url))
				Glide.with(this).load(url).into(iv_mhimageviewname);
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mPop!=null){
			mPop.disPop();
		}
	}

	@Override
	public void success(String json) {
		dismissPostLoading();
		// If the reply cannot be parsed, the dialog still closes but the activity stays open and
		// nothing is shown.
		mResult = FastJsonTools.getBean(json, MHRepairshifuGuanli_bean.class);
		if (mResult != null) {
			String msgq = mResult.getMsg();
			ShowMessage.showToast(this, msgq);
			// RESULT_OK tells the calling screen that a master was added.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void failure(String json) {
		dismissPostLoading();
		mResult = FastJsonTools.getBean(json, MHRepairshifuGuanli_bean.class);
		if (mResult != null) {
			String msg = mResult.getMsg();
			ShowMessage.showToast(this, msg);
		}
	}
	/**
	 * Message 100 saves msg.obj as the avatar value, and message 102 sends the form. Any other
	 * code is ignored. The form uses whatever avatar holds when 102 arrives.
	 */
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				avatar = (String)msg.obj;
				break;
			case 102:
				submitData();
				break;
			}
		}
	};
}
