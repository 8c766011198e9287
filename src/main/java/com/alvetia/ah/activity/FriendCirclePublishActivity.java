/*
 * Lets the user write a short post, attach pictures from the album or camera, and publish it. On
 * submit, PhotoPost uploads the pictures and reports each returned URL back through mHandler,
 * which joins the URLs into one string. A final handler message then triggers submitData, which
 * posts the user key, the URLs and the text through RequestData. The success and failure callbacks
 * end the flow. The shared mPicList is edited by the album picker, the camera, the big-picture
 * viewer and the delete button, and each change goes back to the adapter through notifyData.
 */
package com.alvetia.ah.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.AttachmentGridAdapter;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.ah.fragment.emotion_fragment.EmotionMainFragment;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.FileUtil;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendCirclePublishActivity extends BaseActivity implements ShowUserPopWindow.PicOnClickListener,RequestData.MyCallBack {

    public static final int NONE = 0;
    private TextView locationText = null;
    private Button backButton = null;
    private Button sumbitBtn = null;
    public String url = "";
    private String mUser_key = "";
    public List<Map<String, Object>> mPictureList = null;
    private PreferenceService mPreferenceService = null;
    private EmotionMainFragment emotionMainFragment;
    private static final int REQUEST_TAKE_PIC = 2;// 相机拍照
    /**
     * These request codes are matched in onActivityResult to tell album picks, camera shots and
     * viewer results apart.
     */
    private static final int REQUEST_BIGPIC_CODE = 4;
    private static final int REQUEST_FROM_ALBUM = 1;
    private EditText et_emotion;
    private String text = "";

    private String path = "";

    private CustomProgress customProgress = null;
    private ShowUserPopWindow mPop = null;
    /**
     * Each picture appears as an adapter cell, and the cell after the last one is the add button.
     * The list is also sent as a Serializable extra to the viewer and the album picker.
     */
    private List<TopPictureContentBean> mPicList = null;
    private AttachmentGridAdapter mAdapter = null;
    /**
     * Holds the camera file path set by takePic. It is saved in onSaveInstanceState so a
     * REQUEST_TAKE_PIC result can still use it after the activity is recreated.
     */
    private String localPath = "";

    @Bind(R.id.view_attachment)
    RecyclerView view_attachment;

    private RequestData mRequestData = null;
    private Intent mIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle_publish);
        // Must follow setContentView so that view_attachment is bound before initControl
        // configures it.
        ButterKnife.bind(this);
        initStatistics("FriendCirclePublishActivity");
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("ImageFilePath");
            localPath = savedInstanceState.getString("LocalPath", "");
        }
        // The order matters: initControl creates mAdapter and et_emotion, and initListener and
        // initEmotionMainFragment both dereference them.
        initControl();
        initListener();
        initEmotionMainFragment();
    }

    protected void initControl() {
        mIntent = new Intent();
        mPop = new ShowUserPopWindow(this);
        mPop.initPhotoView();
        mPop.initListener();
        // Registering this activity as the photo callback is what routes the popup's choices to
        // fromAlbum and takePic.
        mPop.initPhotoCallBack(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view_attachment.setLayoutManager(manager);
        int space = getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_5);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
        view_attachment.addItemDecoration(itemDecoration);
        if (mPicList == null) {
            mPicList = new ArrayList<TopPictureContentBean>();
        }
        mAdapter = new AttachmentGridAdapter(this, mPicList, 0);
        view_attachment.setAdapter(mAdapter);

        et_emotion = (EditText) findViewById(R.id.et_emotion);
        et_emotion.setFocusable(true);
        et_emotion.setFocusableInTouchMode(true);
        et_emotion.requestFocus();
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(et_emotion, 0);

        customProgress = new CustomProgress(this);
        backButton = (Button) findViewById(R.id.backButton);
        locationText = (TextView) findViewById(R.id.friend_circle_address);
        sumbitBtn = (Button) findViewById(R.id.submitButton);
        et_emotion.setHint(Tools.setHintSize("说点什么吧...", 13));
        backButton.setOnClickListener(this);
        locationText.setOnClickListener(this);
        sumbitBtn.setOnClickListener(this);
        mFileCache = new ImageFileCache();
        mPictureList = new ArrayList<Map<String, Object>>();
        mPreferenceService = new PreferenceService(this);
        // Reads the user key from the "isLogin" preferences, defaulting to an empty string, and
        // submitData later sends it as user_key.
        mPreferenceService.open("isLogin");
        mUser_key = mPreferenceService.getString(Constant.USERKEY, "");
    }

    private void initListener() {
        mAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // 点击图片查看大图，点击添加按钮则弹出选择框
                if (mPicList != null && postion != mPicList.size()) {
                    // The single mIntent is reused, so each click overwrites its extras and its
                    // target class.
                    mIntent.putExtra("list", (Serializable) mPicList);
                    mIntent.putExtra("position", postion);
                    mIntent.putExtra("canEdit", 0);
                    mIntent.setClass(FriendCirclePublishActivity.this, BigPhotoAct.class);
                    startActivityForResult(mIntent, REQUEST_BIGPIC_CODE);
                } else {
                    mPop.showUserPhotoPopupWindow();
                }
            }
        });

        mAdapter.setOnDeleClick(new AttachmentGridAdapter.MyDeleClickListener() {
            @Override
            public void onDeleteClick(int positions) {
                if (mPicList != null)
                    mPicList.remove(positions);
                // Calling notifyData after removal keeps the adapter's positions in step with the
                // list.
                notifyData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.submitButton:
                text = et_emotion.getText().toString();
                // A post needs text or at least one picture. The text is not trimmed, so
                // whitespace alone counts as content.
                if (text.equals("") && mPicList.size() == 0) {
                    ShowMessage.showToast(this, "发表内容不能为空");
                } else {
                    // The loading indicator shown here is dismissed in success or in failure.
                    showPostLoading(this);
                    submitPicData();
                }
                break;
            default:
                break;
        }
    }

    private String photos = "";

    private void submitPicData() {
        // Resetting photos means a retried submit does not carry URLs from the previous attempt.
        photos = "";
        PhotoPost.postPicData(this, "http://img2.agri-app.example/upload.php", mPicList, mHandler, "bang_share");
    }

    /**
     * Receives upload progress from PhotoPost. Message 100 carries one uploaded picture's URL, and
     * message 102 starts the post request.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100://发送成功
                    String url = (String) msg.obj;
                    // For example, URLs a and b arrive as "a-" and then "a-b-", and message 102
                    // trims this to "a-b".
                    photos = photos + url + "-";
                    break;
                case 102:
                    // 去掉末尾的分隔符后提交
                    if (photos.length() != 0) {
                        photos = photos.substring(0, photos.length() - 1);
                    }
                    submitData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    private void submitData() {
        // The client is created once and reused on later submits.
        if (mRequestData == null)
            mRequestData = new RequestData(this);
        mRequestData.setBasicUrl("http://api.agri-app.example/");
        mRequestData.setFlag(false, false);
        mRequestData.setCode(false);
        Map<String, Object> params = new HashMap();
        params.put("user_key", mUser_key);
        // Empty photos or content are left out of the params, so a text-only post sends only
        // user_key and content.
        if (!"".equals(photos))
            params.put("photos", photos);
        if (!"".equals(text))
            params.put("content", text);
        mRequestData.postData("circle/createmoment", params);
    }

    @Override
    public void success(String json) {
        dismissPostLoading();
        // RESULT_OK tells the starting screen that a post was created.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failure(String json) {
        dismissPostLoading();
        ShowMessage.showToast(this, "发表失败");
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK change nothing here, and super is still called for them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FROM_ALBUM://相册
                    List<TopPictureContentBean> list = null;
                    if (data != null) {
                        list = (List<TopPictureContentBean>) data.getSerializableExtra("list");
                    } else {
                        return;
                    }
                    // Album results are appended to the current list. If no list exists yet, the
                    // returned list is adopted as it is.
                    if (mPicList == null)
                        mPicList = list;
                    else
                        mPicList.addAll(list);
                    notifyData();
                    break;
                case REQUEST_TAKE_PIC://拍照
                    TopPictureContentBean bean = new TopPictureContentBean();
                    // The new picture uses the path recorded by takePic before the camera opened.
                    bean.setLocalPath(localPath);
                    if (mPicList == null)
                        mPicList = new ArrayList<>();
                    mPicList.add(bean);
                    notifyData();
                    break;
                case REQUEST_BIGPIC_CODE://查看大图
                    if (data != null) {
                        // The viewer's returned list replaces the current one entirely, and
                        // notifyData hands the new list to the adapter.
                        mPicList = (List<TopPictureContentBean>) data.getSerializableExtra("list");
                    } else {
                        return;
                    }
                    notifyData();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customProgress != null) {
            customProgress.dismissDia();
        }
        // Resets the static fields and collections in Constant that other screens share, then
        // calls FileUtil.deleteDir.
        Constant.act_bool = true;
        Constant.drr.clear();
        Constant.bmp.clear();
        Constant.max = 0;
        FileUtil.deleteDir();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing the progress dialog and the popup here keeps them from staying attached once
        // the activity is no longer in front.
        customProgress.dismissDia();
        if (mPop != null)
            mPop.disPop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty paths are saved, and onCreate falls back to an empty string when
        // LocalPath is absent.
        if (path != null && path != null && !"".equals(path)) {
            outState.putString("ImageFilePath", path);
        }
        if (localPath != null && !"".equals(localPath)) {
            outState.putString("LocalPath", localPath);
        }
    }

    public void initEmotionMainFragment() {
        //构建传递参数
        Bundle bundle = new Bundle();
        //绑定主内容编辑框
        bundle.putBoolean("bind_to_edittext", false);
        //隐藏控件
        bundle.putBoolean("hide bar's editText and btn", true);//隐藏
        //替换fragment
        //创建修改实例
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        // The emotion panel is bound to et_emotion, so selected emoticons go into the post text.
        emotionMainFragment.bindToContentView(et_emotion);
        //事务提交
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        // The transaction is added to the back stack, and onBackPressed asks the fragment first.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // When the fragment reports that it intercepts the back press, the activity stays open.
        if (!emotionMainFragment.isInterceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void fromAlbum() {
        // Clearing the static selection in PhotoSelectedAdapter keeps earlier picks from carrying
        // over into this picker session.
        if (PhotoSelectedAdapter.mSelectedImage != null) {
            PhotoSelectedAdapter.mSelectedImage.clear();
        }
        // Passes a limit of 9 and the current list so the picker can take the existing attachments
        // into account.
        startActivityForResult(new Intent().setClass(FriendCirclePublishActivity.this, PhotoSelectedAct.class)
                .putExtra("limit", 9)
                .putExtra("list", (Serializable) mPicList), REQUEST_FROM_ALBUM);
    }

    @Override
    public void takePic() {
        // makePic returns the file path the camera will use. That path is stored for the
        // REQUEST_TAKE_PIC result.
        localPath = mPop.makePic();
    }

    private void notifyData() {
        // The current list reference is passed to the adapter first, because onActivityResult can
        // replace mPicList with a different list object.
        mAdapter.setModeData(mPicList);
        mAdapter.notifyDataSetChanged();
    }

}
