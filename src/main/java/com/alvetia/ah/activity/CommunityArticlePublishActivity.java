/*
 * Lets a user write a community article: a title plus a rich-text body made of text, images, at
 * most one video and at most one audio clip, with circles and labels chosen on a separate screen.
 * Each media item is uploaded as soon as it is picked, and the remote URL that comes back is
 * inserted into the editor through the Handler or the voice-upload callback. Publishing turns the
 * editor's blocks into an HTML string and posts it together with the comma-joined circle and label
 * ids. On success it broadcasts a refresh and closes. The canClick, canPostVideo and canPostAudio
 * flags control the media buttons and their text colours.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.bean.ZhengshuContentBean;
import com.alvetia.ah.custom.RichTextEditor;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.network.VideoPost;
import com.alvetia.ah.network.VoicePost;
import com.alvetia.ah.tools.AudioPlayTools;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.ah.utils.MSCUtils;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.BitmapTools;
import com.tt.tools.FileTools;
import com.tt.tools.KeyBoardTools;
import com.tt.tools.Tools;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 农技社区发布文章
 */
public class CommunityArticlePublishActivity extends BaseAct implements
        ShowUserPopWindow.PicOnClickListener, RequestData.MyCallBack,
        ShowUserPopWindow.GetDataCallBack, ShowUserPopWindow.VideoOnClickListener,
        RichTextEditor.MediaDelListener, MSCUtils.VoicePopCallBack,
        ShowUserPopWindow.RecorderClickListener, VoicePost.UpLoadVoiceListener {

    @Bind(R.id.edit_title)
    EditText edit_title;//文章标题
    @Bind(R.id.edit_content)
    RichTextEditor editor;

    @Bind(R.id.ll_circle)
    LinearLayout ll_circle;
    @Bind(R.id.ll_label)
    LinearLayout ll_label;

    @Bind(R.id.tv_photo)
    TextView tv_photo;
    @Bind(R.id.tv_audio)
    TextView tv_audio;
    @Bind(R.id.tv_video)
    TextView tv_vieo;

    /**
     * These are the result TextViews inside the circle and label rows, found in initWidget, and
     * they show the names of the chosen items.
     */
    private TextView tv_circle = null;
    private TextView tv_label = null;

    private ShowUserPopWindow mPop = null;

    private Intent mIntent = null;
    private PreferenceService mService = null;


    private final static int REQUEST_CODE_CIRCLE = 6;//圈子
    private final static int REQUEST_CODE_LABEL = 7;//标签
    private final static int REQUEST_CODE_PHOTO = 9;
    private final static int REQUEST_CODE_FOR_RECORD_VIDEO = 11;//录像

    public static final int ADD_MEDIA_ACTIVITY_REQUEST_CODE = 1111;

    /**
     * The full selection lists, including each item's choice flag, are sent to
     * CommunityAddCircleAct and read back from it, so earlier choices are still shown the next
     * time the screen opens; the page fields below travel with them.
     */
    private List<CommunityContentBean> list_circle = null;
    private List<CommunityContentBean> list_label = null;

    private RequestData mRequestData = null;

    private String user_key = "";
    private int circle_page = 1;
    private int label_page = 1;

    /**
     * Comma-joined ids of the chosen items; for example, ids 3 and 8 give "3,8". An empty string
     * means nothing is chosen, and publishing refuses to go ahead.
     */
    private String circles = "", labels = "";//圈子 标签id
    private String title = "";// 标题
    private String content = "";//内容
    /**
     * Local path of the image most recently captured or picked; it is passed to insertImage with
     * the uploaded URL when message 102 arrives.
     */
    private String path = "";
    /**
     * Poster URL returned by the last video upload; onRightClick puts it into every video block.
     */
    private String frames = "";

    private List<TopPictureContentBean> mPicList = null;

    /**
     * Thumb URL stored by message 100 and inserted into the editor by message 102.
     */
    private String picUrl = "";

    private Bundle mBundle = null;

    private String videoPath = "";// 视频路径

    private Bitmap video_thumb = null;// 视频缩略图
    /**
     * One video and one audio clip are allowed. Each flag is cleared after a successful upload and
     * set again when its block is deleted.
     */
    private boolean canPostVideo = true;
    private boolean canPostAudio = true;//音频文件是否能上传


    private String type = "15";

    private MSCUtils mscUtils = null;

    /**
     * Starts true and follows the title's focus; clickSure uses it to choose whether recognised
     * speech goes into the title or into the editor.
     */
    private boolean isTitleFoucs = true;

    public String mVoicePath = "";// 发音文件的保存路径

    /**
     * File that postAudioData uploads: either the fixed recorder output file or a cached copy of a
     * picked audio file.
     */
    private String mRecordPath = "";//文件路径

    private VoicePost mVoicePost = null;

    /**
     * Duration text shown with the audio block, taken from the recorder callback or formatted from
     * the media-store duration.
     */
    private String audio_time = "0";

    /**
     * Starts false, so the photo, audio and video buttons do nothing until focus leaves the title.
     */
    private boolean canClick = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_atricle_publish);
        // Binding must follow setContentView so the views exist, and initWidget depends on the
        // bound fields.
        ButterKnife.bind(this);
        initHeaderView("写文章");
        initWidget();
        setRightText("发布");
    }

    @Override
    public void initWidget() {
        mVoicePost = new VoicePost(this);
        mscUtils = new MSCUtils(this);
        mscUtils.initVoicePop();
        mPop = new ShowUserPopWindow(this);

        mService = new PreferenceService(this);
        list_circle = new ArrayList<CommunityContentBean>();
        list_label = new ArrayList<CommunityContentBean>();

        // While the title has focus, the media labels are dimmed and the media buttons are
        // disabled; leaving the title turns them back on.
        edit_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                isTitleFoucs = b;
                if (b) {
                    tv_photo.setTextColor(getResources().getColor(R.color.cc7c7c7));
                    tv_audio.setTextColor(getResources().getColor(R.color.cc7c7c7));
                    tv_vieo.setTextColor(getResources().getColor(R.color.cc7c7c7));
                    canClick = false;
                } else {
                    tv_photo.setTextColor(getResources().getColor(R.color.c555555));
                    tv_audio.setTextColor(getResources().getColor(R.color.c555555));
                    tv_vieo.setTextColor(getResources().getColor(R.color.c555555));
                    canClick = true;
                }
            }
        });

        ((TextView) ll_label.findViewById(R.id.tv_title)).setText("标签");
        ((TextView) ll_circle.findViewById(R.id.tv_title)).setText("圈子");
        // Both rows include the same item layout, so tv_title and tv_result are looked up inside
        // each row rather than in the activity.
        tv_label = (TextView) ll_label.findViewById(R.id.tv_result);
        tv_circle = (TextView) ll_circle.findViewById(R.id.tv_result);
    }

    /**
     * The result arrives at upLoadVoiceResult or upLoadVoiceError.
     */
    public void postAudioData() {
        mVoicePost.postVoiceData(mRecordPath, "shequ_article");
    }

    /**
     * Acts as the publish button: it rebuilds title and content from the widgets each time, then
     * validates them and submits.
     */
    @Override
    protected void onRightClick() {
        super.onRightClick();

        title = edit_title.getText().toString();
        content = "";

        // Each block may carry typed text, a media url, or both; text is added before media in
        // block order.
        List<RichTextEditor.EditData> data = editor.buildEditData();
        for (int i = 0; i < data.size(); i++) {
            String imagPath = data.get(i).url;
            String inputStr = data.get(i).inputStr;
            String type = data.get(i).type;

            String html = "";
            if (inputStr != null && !"".equals(inputStr)) {
                // htmlEncode escapes markup characters, so typed "a<b" is stored as
                // "<p>a&lt;b</p>" rather than being read as a tag.
                inputStr = "<p>" + TextUtils.htmlEncode(inputStr) + "</p>";
                content += inputStr;
            }

            // A block with a url but a type other than pic, video or audio adds nothing to the
            // content.
            if (imagPath != null && !"".equals(imagPath)) {

                if (type.equals("pic")) {
                    html = "<p><img src = \"" + imagPath + "\"/></p>";
                    content += html;
                } else if (type.equals("video")) {
                    html = "<p><video controls=\"controls\" poster = \"" + frames + "\"><source src = \"" + imagPath + "\" type = \"video/mp4\"/></video></p>";
                    content += html;
                } else if (type.equals("audio")) {
                    html = "<p><audio src = \"" + imagPath + "\" id=\"audio\"></audio></p>";
                    content += html;
                }

            }
        }
        LogTools.e("=======> content = " + content);

        // The checks run in the order title, circle, content, labels, and only the first missing
        // item is reported. Content is checked after it is built, so an editor that holds only
        // empty text blocks counts as empty.
        if ("".equals(title)) {
            ShowMessage.showToast(this, "请输入文章标题");
        } else if ("".equals(circles)) {
            ShowMessage.showToast(this, "请选择您要发布到的圈子");
        } else if ("".equals(content)) {
            ShowMessage.showToast(this, "请输入文章内容");
        } else if ("".equals(labels)) {
            ShowMessage.showToast(this, "请选择文章标签");
        } else {
            //发布图文
            submitData();
        }
    }

    /**
     * 提交图文
     */
    private void submitData() {
        // The user key is read at submit time, and a single RequestData is reused across attempts;
        // the outcome arrives at success or failure.
        user_key = getUserKey();
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        mRequestData.setBasicUrl("http://api.farmcommunity.example/");

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_key", user_key);
        map.put("content", content);
        map.put("circles", circles);
        map.put("title", title);
        map.put("labels", labels);

        mRequestData.postData("shequ/issue/createArticle", map);
    }

    /**
     * The label and circle rows always work. Photo, audio and video require canClick, and the last
     * two also check their one-item limit.
     */
    @Override
    @OnClick({R.id.ll_label, R.id.ll_circle, R.id.ll_conversion, R.id.ll_photo, R.id.ll_audio, R.id.ll_video})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_label:
                if (mIntent == null) {
                    mIntent = new Intent();
                }
                // The same mIntent is reused for the label, circle and video screens, so each
                // branch sets the extras and target class it needs before starting.
                mIntent.putExtra("list", (Serializable) list_label);
                mIntent.putExtra("isCircle", false);
                mIntent.putExtra("page", label_page);
                mIntent.setClass(this, CommunityAddCircleAct.class);
                startActivityForResult(mIntent, REQUEST_CODE_LABEL);
                break;
            case R.id.ll_circle:
                if (mIntent == null) {
                    mIntent = new Intent();
                }
                mIntent.putExtra("list", (Serializable) list_circle);
                mIntent.putExtra("isCircle", true);
                mIntent.putExtra("page", circle_page);
                mIntent.setClass(this, CommunityAddCircleAct.class);
                startActivityForResult(mIntent, REQUEST_CODE_CIRCLE);
                break;

            // Clears earlier recognition text and opens the voice-input popup; the recognised text
            // arrives at clickSure.
            case R.id.ll_conversion:
                mscUtils.clearData();
                mscUtils.showVoicePop();
                KeyBoardTools.hideKeyboard(this);
                break;

            // The popup's choices call back into takePic or fromAlbum.
            case R.id.ll_photo:
                if (canClick) {
                    KeyBoardTools.hideKeyboard(this);
                    mPop.initPhotoView();
                    mPop.initListener();
                    mPop.initPhotoCallBack(this);
                    mPop.showUserPhotoPopupWindow();
                }
                break;

            case R.id.ll_audio:
                if (canClick) {
                    if (canPostAudio) {
                        mPop.initAudioView();
                        mPop.showPop();
                        KeyBoardTools.hideKeyboard(this);
                    } else {
                        ShowMessage.showToast(this, "只能上传一个音频文件");
                    }
                }
                break;

            case R.id.ll_video:
                if (canClick) {
                    if (canPostVideo) {
                        if (mIntent == null) {
                            mIntent = new Intent();
                        }
                        mIntent.setClass(this, RecordVideoActivity.class);
                        startActivityForResult(mIntent, REQUEST_CODE_FOR_RECORD_VIDEO);
                    } else {
                        ShowMessage.showToast(this, "只能上传一个视频文件");
                    }
                    // The keyboard is hidden whether the recorder opens or the one-video limit is
                    // reported.
                    KeyBoardTools.hideKeyboard(this);
                }
                break;
        }
    }

    /**
     * Any open popup is closed first. After that, only results with RESULT_OK are handled, so a
     * cancelled pick changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPop != null) {
            mPop.disPop();
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 2 reuses the path that takePic stored. mPicList is replaced so that
                // each upload sends exactly one picture.
                case 2:
                    TopPictureContentBean bean = new TopPictureContentBean();
                    bean.setLocalPath(path);
                    if (mPicList == null) {
                        mPicList = new ArrayList<TopPictureContentBean>();
                    } else {
                        mPicList.clear();
                    }
                    mPicList.add(bean);

                    submitPic();
                    break;
                case ADD_MEDIA_ACTIVITY_REQUEST_CODE:
                    if (data != null) {
                        Uri uri = data.getData();
                        // The returned content URI is turned into a file path, which is kept in
                        // path for insertImage later.
                        path = com.alvetia.ah.photoutils.BitmapTools.uri2filePath(this, uri);
                        TopPictureContentBean bean1 = new TopPictureContentBean();
                        bean1.setLocalPath(path);
                        if (mPicList == null) {
                            mPicList = new ArrayList<TopPictureContentBean>();
                        } else {
                            mPicList.clear();
                        }
                        mPicList.add(bean1);
                        submitPic();
                    }
                    break;

                // For each row returned, the picked audio is copied into the cache directory under
                // its display name and then uploaded. mRecordPath and audio_time are overwritten
                // with that copy's path and duration.
                case ShowUserPopWindow.REQUEST_CODE_AUDIO:
                    if (data != null) {
                        Uri uri = data.getData();
                        String[] columns = {MediaStore.Audio.Media.DATA,
                                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION};
                        Cursor cursor = getContentResolver().query(uri, columns, null, null, null);
                        if (cursor != null) {
                        try {
                        if (cursor.moveToFirst()) {
                        do {
                            int duration = cursor.getInt(cursor
                                    .getColumnIndex(MediaStore.Audio.Media.DURATION));


                            mRecordPath = cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Audio.Media.DATA));

                            String disply_name = cursor
                                    .getString(cursor
                                            .getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));


                            String path = new ImageFileCache().getDirectory();
                            File file = new File(path);
                            if (!file.exists()) {
                                file.mkdirs();
                            }


                            // getName keeps only the last path segment, so a display name
                            // containing slashes cannot create nested folders.
                            String copyPath = path + "/" + new File(String.valueOf(disply_name)).getName();

                            FileTools.copyFile(mRecordPath, copyPath);
                            mRecordPath = copyPath;
                            audio_time = Tools.getTime(duration);

                            showPostLoading(this);
                            postAudioData();

                        } while (cursor.moveToNext());
                        }
                        } finally {
                            cursor.close();
                        }
                        }
                    }
                    break;
                // The circle ids and names are rebuilt from the choice flags. For example, chosen
                // items 3 "A" and 8 "B" give circles "3,8" and show "A、B". A returned list with
                // nothing chosen leaves circles as "".
                case REQUEST_CODE_CIRCLE:
                    if (data != null) {
                        list_circle = (List<CommunityContentBean>) data.getSerializableExtra("list");
                        circle_page = data.getIntExtra("page", 1);
                        if (list_circle != null && list_circle.size() != 0) {
                            circles = "";
                            String circle_name = "";
                            for (int i = 0; i < list_circle.size(); i++) {
                                if (list_circle.get(i).isChoice()) {
                                    circles += list_circle.get(i).getId() + ",";
                                    circle_name += list_circle.get(i).getTitle() + "、";
                                }
                            }

                            if (circles.length() != 0) {
                                // Each loop pass adds a trailing separator, so one character is
                                // cut from both strings.
                                circle_name = circle_name.substring(0, circle_name.length() - 1);
                                circles = circles.substring(0, circles.length() - 1);
                                tv_circle.setText(circle_name);
                            }
                        } else {
                            tv_circle.setHint("请选择");
                        }
                    }
                    break;

                case REQUEST_CODE_LABEL:
                    if (data != null) {
                        list_label = (List<CommunityContentBean>) data.getSerializableExtra("list");
                        label_page = data.getIntExtra("page", 1);
                        if (list_label != null && list_label.size() != 0) {
                            labels = "";
                            String label_name = "";
                            for (int i = 0; i < list_label.size(); i++) {
                                if (list_label.get(i).isChoice()) {
                                    labels += list_label.get(i).getId() + ",";
                                    label_name += list_label.get(i).getName() + "、";
                                }
                            }

                            // Same rebuild as for circles, except that label names come from
                            // getName rather than getTitle.
                            if (labels.length() != 0) {
                                label_name = label_name.substring(0, label_name.length() - 1);
                                labels = labels.substring(0, labels.length() - 1);
                                tv_label.setText(label_name);
                            }
                        } else {

                            tv_label.setHint("请选择");
                        }
                    }
                    break;
                // The size limit is 10 × 1024 × 1024 = 10485760 bytes. A larger video is rejected:
                // its path is cleared and the cache directory is emptied instead of uploading.
                case REQUEST_CODE_FOR_RECORD_VIDEO: {
                    videoPath = data.getStringExtra("videoPath");

                    if (!"".equals(videoPath)) {
                        video_thumb = BitmapTools.getVideoThumb(videoPath);
                    }

                    int videoSize = data.getIntExtra("videoSize", 0);
                    LogTools.e("=========>视频大小： " + videoSize);
                    if (videoSize > (10 * 1024 * 1024)) {
                        ShowMessage.showToast(this, "视频大小不能超过10兆");
                        videoPath = "";
                        delVideo();
                    } else {
                        postVideo();
                    }
                    break;
                }
                // Request code 10 reads a video URI from the media store: column 0 is the
                // duration, which is read and ignored, column 1 is the file path and column 2 is
                // the size. The same size limit as for recorded video applies.
                case 10: {
                    if (data != null) {
                        Uri videoUri = data.getData();
                        String[] thumbColumns = new String[]{MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE};
                        Cursor cursor = getContentResolver().query(videoUri, thumbColumns, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            cursor.getInt(0);

                            videoPath = cursor.getString(1);

                            int videoSize = cursor.getInt(2);
                            cursor.close();

                            if (videoSize > (10 * 1024 * 1024)) {
                                ShowMessage.showToast(this, "视频大小不能超过10兆");
                                videoPath = "";
                                delVideo();

                            } else {
                                if (!"".equals(videoPath)) {
                                    video_thumb = BitmapTools.getVideoThumb(videoPath);
                                }
                                //提交视频
                                postVideo();
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 上传视频
     */
    public void postVideo() {
        if (!videoPath.equals("")) {
            showPostLoading(this);
            VideoPost.postVideoData(this, videoPath, handler, "shequ_article");
        }
    }

    /**
     * The result reaches the handler as message 100 (URL) followed by 102 (done).
     */
    private void submitPic() {
        showPostLoading(this);

        PhotoPost.postPicData(this, "http://img2.farmcommunity.example/upload.php", mPicList, handler, "shequ_article");
    }

    /**
     * Upload results arrive here: 100 stores the image thumb URL, 102 ends the image upload and
     * inserts it, and 103 carries the video URL and poster frame.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    mBundle = msg.getData();
                    picUrl = mBundle.getString("thumb");
                    break;
                case 102:
                    dismissPostLoading();
                    // picUrl is not reset between uploads; an empty value is only skipped.
                    if (!"".equals(picUrl)) {
                        editor.insertImage(path, picUrl);
                    }
                    break;
                case 103:
                    dismissPostLoading();
                    mBundle = msg.getData();
                    String video = mBundle.getString("url");
                    frames = mBundle.getString("frames");

                    Log.e("======> 缩略图： ", frames);
                    if (!"".equals(video)) {
                        // The local thumbnail and path are shown in the editor, and the remote URL
                        // becomes the block's url used by onRightClick.
                        editor.insertVideoView(video_thumb, videoPath, video);

                        // After the video is inserted, further videos are blocked and the button
                        // colours are refreshed.
                        canPostVideo = false;
                        canPostMedia();
                    }
                    break;
            }
        }
    };

    @Override
    public void success(String json) {
        ShowMessage.showToast(this, "发布成功");
        // Other screens that listen for this action can reload their article lists.
        Intent intent = new Intent("com.broadcast.refresh");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void failure(String json) {
        ShowMessage.showToast(this, "发布失败");

    }

    @Override
    public void takePic() {
        // makePic returns the file the camera writes to; request code 2 reads it back from path.
        path = mPop.makePic();
    }

    @Override
    public void fromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // setAction replaces ACTION_PICK with ACTION_GET_CONTENT before the chooser is built; the
        // result comes back as ADD_MEDIA_ACTIVITY_REQUEST_CODE.
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent = Intent.createChooser(intent, "选择图片");
        startActivityForResult(intent, ADD_MEDIA_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void getData(String id, String value) {

    }

    @Override
    public void fromAlbumVideo() {
        mPop.getVoido();
    }

    @Override
    public void takeVideo() {

    }

    /**
     * Called when the editor removes the video block: another video is allowed again and the cache
     * directory is emptied.
     */
    @Override
    public void videoDel() {
        canPostVideo = true;
        delVideo();
        canPostMedia();
    }

    /**
     * Allows another audio clip and releases the popup's recorder.
     */
    @Override
    public void audioDel() {
        canPostAudio = true;

        if (mPop != null) {
            mPop.destoryRecorder();
        }
        canPostMedia();
    }

    @Override
    public void clickKeyBorad() {
        KeyBoardTools.showKeyboard(this, edit_title);
    }

    @Override
    /**
     * 语音转换完成
     */
    public void clickSure(String result) {
        if (!"".equals(result)) {
            if (isTitleFoucs) {
                mscUtils.setVoiceResult(edit_title, result);
            } else {
                //内容
                editor.insertEditText(result);

            }
        }
    }

    @Override
    public void recorderFinish(int recorderTime) {// 录音完成

        // The duration is used as given, and the upload reads the fixed file Record/recoder.amr
        // under the cache directory.
        audio_time = recorderTime + "";
        ImageFileCache sd = new ImageFileCache();
        // 生成保存发音文件路径
        mVoicePath = sd.getDirectory() + "/Record/";
        mRecordPath = mVoicePath + "recoder.amr";

        showPostLoading(this);
        postAudioData();
    }


    @Override
    public void upLoadVoiceResult(ZhengshuContentBean result) {
        LogTools.e("=====>上传音频成功");
        //结束了，修改标示，表示不能再发了
        canPostAudio = false;
        canPostMedia();
        dismissPostLoading();
        String video = result.getUrl();
        editor.insertAudioView(mRecordPath, video, audio_time);

    }

    @Override
    public void upLoadVoiceError(String message) {
        LogTools.e("=====>上传音频失败" + message);
        dismissPostLoading();
        // An error with an empty or null message only closes the loading dialog, without a toast.
        if (message != null && !"".equals(message)) {
            ShowMessage.showToast(this, message);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the recorder, empties the cache directory and stops any audio playback when the
        // screen closes.
        super.onDestroy();
        if (mPop != null) {
            mPop.destoryRecorder();
        }
        delVideo();
        //停止播放录音
        AudioPlayTools playTools = new AudioPlayTools(this);
        playTools.destoryPlayer();
    }

    /**
     * Deletes every file under the image-cache directory, which also holds copied audio files.
     */
    public void delVideo() {
        ImageFileCache sd = new ImageFileCache();
        String path = sd.getDirectory();
        if (path != null && !"".equals(path)) {
            FileTools.delAllFile(path);
        }
    }

    /**
     * Sets the video and audio label colours from the upload flags alone: c555555 means available
     * and cc7c7c7 means used; canClick is not checked here.
     */
    public void canPostMedia() {
        if (canPostVideo) {
            tv_vieo.setTextColor(getResources().getColor(R.color.c555555));
        } else {
            tv_vieo.setTextColor(getResources().getColor(R.color.cc7c7c7));
        }

        if (canPostAudio) {
            tv_audio.setTextColor(getResources().getColor(R.color.c555555));
        } else {
            tv_audio.setTextColor(getResources().getColor(R.color.cc7c7c7));
        }
    }

}
