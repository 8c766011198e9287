/*
 * Lets a user compose and publish a community question made of a title, rich content mixing text
 * with images, a video and audio clips, a set of chosen circles and an optional points reward.
 * Picked or recorded media is uploaded first, and the returned URL is inserted into the
 * RichTextEditor, either from handler messages for images and video or from the VoicePost listener
 * for audio. Tapping the right header button turns the editor blocks into an HTML string and, once
 * title, circles and content are all non-empty, posts them with type and give. One RequestData
 * callback serves both the points lookup and the publish request, and the flag field tells success
 * which of the two answered.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityUser;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.bean.ZhengshuContentBean;
import com.alvetia.ah.custom.RichTextEditor;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.network.VideoPost;
import com.alvetia.ah.network.VoicePost;
import com.alvetia.ah.photoutils.BitmapTools;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.ah.utils.MSCUtils;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.FileTools;
import com.tt.tools.KeyBoardTools;
import com.tt.tools.Tools;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityQuestionPublishActivity extends BaseAct implements ShowUserPopWindow.PicOnClickListener,
        RequestData.MyCallBack, ShowUserPopWindow.GetDataCallBack, ShowUserPopWindow.VideoOnClickListener,
        RichTextEditor.MediaDelListener, MSCUtils.VoicePopCallBack, ShowUserPopWindow.RecorderClickListener, VoicePost.UpLoadVoiceListener, Dialogs_Playmoney.MyDialog {

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in onCreate; they are null
     * before that and after unbind.
     */
    @Bind(R.id.edit_title)
    EditText edit_title;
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
    @Bind(R.id.ll_jf)
    LinearLayout ll_jf;

    /**
     * Result text views inside the circle and points rows, found in initWidget; tv_label is never
     * assigned here.
     */
    private TextView tv_circle = null;
    private TextView tv_label = null;
    private TextView tv_jf = null;

    private ShowUserPopWindow mPop = null;
    private Intent mIntent = null;
    private PreferenceService mService = null;

    /**
     * Handed to the circle picker and replaced by what it returns, so earlier choices come back
     * marked; isChoice on each entry decides what gets posted.
     */
    private List<CommunityContentBean> list_circle = null;

    /**
     * Request codes for startActivityForResult; onActivityResult also handles the literal codes 2
     * and 10 and ADD_MEDIA_ACTIVITY_REQUEST_CODE.
     */
    private static final int REQUEST_CODE_PHOTO = 9;
    private static final int REQUEST_CODE_FOR_RECORD_VIDEO = 11;
    private static final int REQUEST_CODE_CIRCLE = 6;

    private RequestData mRequestData = null;

    private String user_key = "";
    private String kind_id = "";

    //圈子
    private int circle_page = 1;
    /**
     * Comma-separated ids of the chosen circles as sent to the server, and the matching titles
     * shown in the row; an empty circles string blocks publishing.
     */
    private String circles = "";
    private String circle_name = "";

    private String invites = "";

    private String title = "";
    private String content = "";

    /**
     * Local file of the image being uploaded, set by takePic or from a gallery result and later
     * paired with the remote URL in insertImage.
     */
    private String path = "";

    /**
     * Set from the video upload reply in handler message 103.
     */
    private String frames = "";

    /**
     * Upload list for PhotoPost; each pick clears it first, so only the latest image is sent.
     */
    private List<TopPictureContentBean> mPicList = null;
    private String thumb = "";
    /**
     * Remote URL of the last uploaded image, written by handler message 100 and read by message
     * 102.
     */
    private String picUrl = "";

    private Bundle mBundle = null;


    private String videoPath = "";
    private Bitmap video_thumb = null;

    /**
     * Both start true, drop to false once a video or audio is inserted, and go back to true in
     * videoDel or audioDel; they gate the buttons and set their colours.
     */
    private boolean canPostVideo = true;
    private boolean canPostAudio = true;

    /**
     * Question type sent with every publish request; onRightClick declares a local type that
     * shadows this field, so the posted value is always this field's.
     */
    private String type = "20";

    private MSCUtils mscUtils = null;
    /**
     * Tells clickSure whether dictated text goes into the title or into the editor; it starts
     * true, so dictation goes to the title until the focus listener changes it.
     */
    private boolean isTitleFoucs = true;
    public static final int ADD_MEDIA_ACTIVITY_REQUEST_CODE = 1111;
    public String mVoicePath = "";

    private String mRecordPath = "";
    private VoicePost mVoicePost = null;

    /**
     * Duration shown with the inserted audio; recorderFinish stores recorderTime as a plain
     * number, while gallery audio goes through Tools.getTime.
     */
    private String audio_time = "0";

    /**
     * Photo, audio and video buttons react only while this is true; it starts false and the title
     * focus listener sets it true whenever the title loses focus.
     */
    private boolean canClick = false;
    /**
     * Points reward sent with the question; it stays "0" unless dialogsure supplies a value.
     */
    private String give = "0";
    private static String jfValues[] = {"5", "10", "20", "50", "70", "100"};

    /**
     * Created with the default constructor during activity construction, so it runs messages on
     * the main thread. Code 0 comes from the points row; this handler is also handed to PhotoPost
     * and VideoPost, and codes 100, 102 and 103 carry upload results.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    requestData();
                    break;
                case 100:
                    mBundle = msg.getData();
                    // Only stores the uploaded image URL; the image is inserted when message 102
                    // follows, so a 102 while picUrl is still empty inserts nothing.
                    picUrl = mBundle.getString("thumb");
                    break;
                case 102:

                    dismissPostLoading();
                    if (!"".equals(picUrl)) {
                        // Pairs the local file with the uploaded URL; onRightClick later reads
                        // each block's url into the HTML.
                        editor.insertImage(path, picUrl);
                    }
                    break;
                case 103:
                    dismissPostLoading();
                    mBundle = msg.getData();
                    String video = mBundle.getString("url");
                    frames = mBundle.getString("frames");
                    if (!"".equals(video)) {
                        // Once a video is in the editor, further video picks are refused until
                        // videoDel sets canPostVideo back to true.
                        editor.insertVideoView(video_thumb, videoPath, video);
                        canPostVideo = false;
                        canPostMedia();
                    }
                    break;
            }
        }
    };

    // 0: points request, 1: publish request
    private int flag = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_atricle_publish);
        // bind must run before initWidget, which uses the bound views.
        ButterKnife.bind(this);
        initHeaderView("提问题");
        initWidget();

        setRightText("发布");
    }

    //获取积分
    private void requestData() {
        // Marks the reply as the points lookup, so success opens the reward dialog instead of
        // finishing.
        flag = 0;
        user_key = getUserKey();
        // RequestData is created lazily and shared with submitData; both set the base URL and
        // options again before every post.
        if (mRequestData == null) {
            mRequestData = new RequestData(CommunityQuestionPublishActivity.this);
        }
        mRequestData.setBasicUrl("https://api.farm-community.example/");
        mRequestData.setParameter(true);
        mRequestData.setCode(false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_key", user_key);
        mRequestData.postData("shequ/index", map);
    }

    @Override
    public void initWidget() {
        ll_jf.setVisibility(View.VISIBLE);
        Dialogs_Playmoney.setData(jfValues);
        mVoicePost = new VoicePost(this);

        mscUtils = new MSCUtils(this);
        mscUtils.initVoicePop();

        mPop = new ShowUserPopWindow(this);
        mService = new PreferenceService(CommunityQuestionPublishActivity.this);
        list_circle = new ArrayList<CommunityContentBean>();
        // Greys out the media buttons while the title has focus and enables them when focus leaves
        // it; the same flag steers where dictated text goes.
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

        // The label row is hidden for questions; the circle and points rows reuse one layout whose
        // tv_title and tv_result children are filled here.
        ll_label.setVisibility(View.GONE);
        ((TextView) ll_circle.findViewById(R.id.tv_title)).setText("圈子");
        tv_circle = (TextView) ll_circle.findViewById(R.id.tv_result);

        ((TextView) ll_jf.findViewById(R.id.tv_title)).setText("积分悬赏");
        tv_jf = (TextView) ll_jf.findViewById(R.id.tv_result);
    }

    //上传音频
    public void postAudioData() {
        mVoicePost.postVoiceData(mRecordPath, "shequ_track");
    }


    @Override
    protected void onRightClick() {
        super.onRightClick();

        // Rebuilds content from scratch on each tap. For example, a text block "hi" followed by a
        // pic block with url u gives "<p>hi</p><p><img src = u></p>".
        title = edit_title.getText().toString();
        content = "";
        List<RichTextEditor.EditData> data = editor.buildEditData();
        for (int i = 0; i < data.size(); i++) {
            String imagPath = data.get(i).url;
            String inputStr = data.get(i).inputStr;
            String type = data.get(i).type;
            // A block may carry text, a media URL or both; text is appended before its media tag.
            if (inputStr != null && !"".equals(inputStr)) {
                content += "<p>" + inputStr + "</p>";
            }
            if (imagPath != null && !"".equals(imagPath)) {
                String html = "";

                // A block with a URL but a type other than pic, video or audio adds nothing.
                if (type.equals("pic")) {
                    html = "<p><img src = " + imagPath + "></p>";
                    content += html;
                } else if (type.equals("video")) {
                    html = "<p><video src = " + imagPath + " controls=\u201ccontrols\u201d></p>";
                    content += html;
                } else if (type.equals("audio")) {
                    html = "<p><audio src = " + imagPath + "></p>";
                    content += html;
                }


            }
        }
        LogTools.e("=======> content = " + content);

        // Checks run in order title, circles, content, and only the first missing one is reported.
        if ("".equals(title)) {
            ShowMessage.showToast(CommunityQuestionPublishActivity.this, "请输入文章标题");
        } else if ("".equals(circles)) {
            ShowMessage.showToast(CommunityQuestionPublishActivity.this, "请选择您要发布到的圈子");

        } else if ("".equals(content)) {
            ShowMessage.showToast(CommunityQuestionPublishActivity.this, "请输入文章内容");
        } else {
            submitData();
        }
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Marks the reply as the publish result, so success shows a toast, broadcasts the refresh
        // action and closes the screen.
        flag = 1;
        user_key = getUserKey();
        if (mRequestData == null) {
            mRequestData = new RequestData(CommunityQuestionPublishActivity.this);
        }
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        mRequestData.setBasicUrl("https://api.farm-community.example/");
        Map<String, Object> map = new HashMap<String, Object>();
        // content is the HTML built in onRightClick, circles the comma list from the picker, and
        // give the chosen reward or "0".
        map.put("type", type);
        map.put("user_key", user_key);
        map.put("content", content);
        map.put("circles", circles);
        map.put("title", title);
        map.put("give", give);
        mRequestData.postData("shequ/qa/create", map);
    }

    @Override
    @OnClick({R.id.ll_jf, R.id.ll_circle, R.id.ll_photo, R.id.ll_video, R.id.ll_conversion, R.id.ll_audio})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_jf://积分悬赏

                // Goes through the handler, which calls requestData; the reward dialog opens only
                // after the points reply reaches success.
                handler.sendEmptyMessage(0);
                break;
            case R.id.ll_circle://圈子
                if (null == mIntent)
                    mIntent = new Intent();
                // Sends the current list and page so the picker can restore earlier choices; the
                // reply comes back under REQUEST_CODE_CIRCLE.
                mIntent.putExtra("list", (Serializable) list_circle);
                mIntent.putExtra("isCircle", true);
                mIntent.putExtra("page", circle_page);
                mIntent.setClass(this, CommunityAddCircleAct.class);
                startActivityForResult(mIntent, REQUEST_CODE_CIRCLE);
                break;
            case R.id.ll_conversion:
                mscUtils.clearData();
                mscUtils.showVoicePop();
                KeyBoardTools.hideKeyboard(this);
                break;
            case R.id.ll_photo:
                // While the title has focus canClick is false and this tap does nothing.
                if (canClick) {
                    KeyBoardTools.hideKeyboard(this);
                    mPop.initPhotoView();
                    mPop.initListener();
                    mPop.initPhotoCallBack(CommunityQuestionPublishActivity.this);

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
                        ShowMessage.showToast(CommunityQuestionPublishActivity.this, "只能上传一个音频文件");
                    }
                }
                break;
            case R.id.ll_video:
                if (canClick) {
                    // At most one video is accepted; canPostVideo turns false when message 103
                    // inserts one.
                    if (canPostVideo) {
                        if (mIntent == null) {
                            mIntent = new Intent();
                        }
                        mIntent.setClass(CommunityQuestionPublishActivity.this, RecordVideoActivity.class);
                        startActivityForResult(mIntent, REQUEST_CODE_FOR_RECORD_VIDEO);

                    } else {
                        ShowMessage.showToast(CommunityQuestionPublishActivity.this, "只能上传一个视频文件");
                    }

                    // The keyboard is hidden whether the recorder starts or the limit toast
                    // appears.
                    KeyBoardTools.hideKeyboard(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The popup is dismissed on every result, including cancelled ones.
        if (null != mPop)
            mPop.disPop();
        // -1 is Activity.RESULT_OK; cancelled results change nothing beyond the popup.
        if (resultCode == -1) {
            TopPictureContentBean bean = null;
            switch (requestCode) {
                // Code 2 carries no data to read; it uploads the file at path, which takePic set
                // before the camera opened.
                case 2:
                    bean = new TopPictureContentBean();
                    bean.setLocalPath(path);
                    if (mPicList == null) {
                        mPicList = new ArrayList<TopPictureContentBean>();
                    } else {
                        mPicList.clear();
                    }
                    mPicList.add(bean);
                    submitPic("shequ_article");
                    break;
                case REQUEST_CODE_CIRCLE:
                    if (null != data) {
                        // For example, chosen entries with ids 3 and 7 and titles A and B build
                        // "3,7," and "A、B、", then the trailing separator is cut to give "3,7" and
                        // "A、B".
                        list_circle = (List<CommunityContentBean>) data.getSerializableExtra("list");

                        data.getIntExtra("count", 0);
                        circle_page = data.getIntExtra("page", 1);
                        if (list_circle != null && list_circle.size() != 0) {
                            circles = "";
                            circle_name = "";
                            for (int i = 0; i < list_circle.size(); i++) {
                                if (list_circle.get(i).isChoice()) {
                                    circles += list_circle.get(i).getId() + ",";
                                    circle_name += list_circle.get(i).getTitle() + "、";
                                }
                            }
                            // If nothing is chosen, circles stays empty, which blocks publishing,
                            // and the row text is left as it was.
                            if (circles.length() != 0) {
                                circle_name = circle_name.substring(0, circle_name.length() - 1);
                                circles = circles.substring(0, circles.length() - 1);
                                tv_circle.setText(circle_name);
                            }
                        } else {
                            // A null or empty list only sets the hint; circles keeps its earlier
                            // value.
                            tv_circle.setHint("请选择");
                        }
                    }
                    break;

                // Pictures from this code upload under shequ_thumb, while codes 2 and
                // ADD_MEDIA_ACTIVITY_REQUEST_CODE use shequ_article.
                case REQUEST_CODE_PHOTO:
                    if (data != null) {
                        Uri uri = data.getData();

                        path = BitmapTools.uri2filePath(CommunityQuestionPublishActivity.this, uri);

                        bean = new TopPictureContentBean();
                        bean.setLocalPath(path);
                        if (mPicList == null) {
                            mPicList = new ArrayList<TopPictureContentBean>();
                        } else {
                            mPicList.clear();
                        }
                        mPicList.add(bean);
                        submitPic("shequ_thumb");
                    }
                    break;
                case ADD_MEDIA_ACTIVITY_REQUEST_CODE:
                    if (data != null) {
                        Uri uri = data.getData();

                        path = BitmapTools.uri2filePath(CommunityQuestionPublishActivity.this, uri);

                        bean = new TopPictureContentBean();
                        bean.setLocalPath(path);
                        if (mPicList == null) {
                            mPicList = new ArrayList<TopPictureContentBean>();
                        } else {
                            mPicList.clear();
                        }
                        mPicList.add(bean);
                        submitPic("shequ_article");
                    }
                    break;

                case 10:

                    if (data != null) {

                        Uri videoUri = data.getData();
                        // Columns are read by position: 0 duration (read and dropped), 1 file
                        // path, 2 size in bytes.
                        Cursor cursor = this.getContentResolver().query(videoUri, new String[]{"duration", "_data", "_size"}, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            cursor.getInt(0);
                            videoPath = cursor.getString(1);
                            int size = cursor.getInt(2);
                            // 10 MB limit
                            if (size > 10485760) {
                                ShowMessage.showToast(CommunityQuestionPublishActivity.this, "视频大小不能超过10兆");
                                videoPath = "";
                                // Returns early so no upload starts; the cursor is closed here
                                // because the close after postVideo is skipped.
                                delVideo();
                                cursor.close();
                                return;
                            }

                            if (!"".equals(videoPath)) {
                                video_thumb = com.tt.tools.BitmapTools.getVideoThumb(videoPath);
                            }
                            // postVideo does nothing when videoPath is empty, so a row without a
                            // path uploads nothing.
                            postVideo();
                            cursor.close();
                        }
                    }

                    break;
                case REQUEST_CODE_FOR_RECORD_VIDEO:
                    // Recorded video reports its path and size through extras rather than a
                    // content query.
                    videoPath = data.getStringExtra("videoPath");
                    if (!"".equals(videoPath)) {
                        video_thumb = com.tt.tools.BitmapTools.getVideoThumb(videoPath);
                    }
                    int videoSize = data.getIntExtra("videoSize", 0);
                    LogTools.e("=========>视频大小： " + videoSize);
                    // 10485760 is 10 × 1024 × 1024 bytes; a larger file is refused and the cache
                    // directory cleared.
                    if (videoSize > 10485760) {
                        ShowMessage.showToast(CommunityQuestionPublishActivity.this, "视频大小不能超过10兆");
                        videoPath = "";
                        delVideo();
                        return;
                    }

                    postVideo();
                    break;
                case ShowUserPopWindow.REQUEST_CODE_AUDIO:
                    if (data != null) {
                        Uri uri = data.getData();
                        String[] proj = {"_data", "_display_name", "_size", "mime_type"
                                , "title", "duration"};
                        // If the query fails or returns no rows, nothing is uploaded.
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        if (cursor == null) break;
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            break;
                        }
                        // Each row copies its file into the cache directory and starts its own
                        // upload with its own loading indicator.
                        do {
                            int audioTime = cursor.getInt(cursor.getColumnIndex("duration"));
                            mRecordPath = cursor.getString(cursor.getColumnIndex("_data"));

                            String disply_name = cursor.getString(cursor.getColumnIndex("_display_name"));
                            String path = new ImageFileCache().getDirectory();
                            File file = new File(path);
                            if (!file.exists()) {//判断文件夹是否存在
                                file.mkdirs();//创建文件夹
                            }
                            // getName keeps only the last path segment, so "a/b/song.mp3" becomes
                            // "song.mp3"; a name that ends up empty, "." or ".." is skipped, and
                            // continue in a do-while still runs moveToNext.
                            String fileName = new File(String.valueOf(disply_name)).getName();
                            if ("".equals(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
                                continue;
                            }
                            String copyPath = path + "/" + fileName;
                            FileTools.copyFile(mRecordPath, copyPath);
                            // From here on the upload and the editor's audio view use the copy
                            // rather than the original file.
                            mRecordPath = copyPath;
                            audio_time = Tools.getTime(Integer.valueOf(audioTime));
                            showPostLoading(CommunityQuestionPublishActivity.this);
                            postAudioData();

                        } while (cursor.moveToNext());
                        cursor.close();

                    }

                    break;
                default:
                    break;
            }
        }

    }

    public void postVideo() {
        // An empty path means no video was picked or it was rejected, so no loading indicator or
        // upload is started.
        if (!videoPath.equals("")) {
            showPostLoading(CommunityQuestionPublishActivity.this);
            VideoPost.postVideoData(CommunityQuestionPublishActivity.this, videoPath, handler, "shequ_article");
        }
    }

    private void submitPic(String xtype) {
        showPostLoading(CommunityQuestionPublishActivity.this);
        // The PhotoPost reply arrives on the handler as messages 100 and 102, which insert the
        // image and dismiss the loading indicator.
        PhotoPost.postPicData(this, "https://img2.farm-community.example/upload.php", mPicList, handler, xtype);
    }

    @Override
    public void success(String json) {
        // flag decides the meaning of json: 1 means the question was published, anything else
        // means the points lookup.
        if (1 == flag) {
            ShowMessage.showToast(this, "发布成功");
            Intent intent = new Intent("com.broadcast.refresh");
            sendBroadcast(intent);
            finish();
        } else {
            // If the points reply does not parse, no dialog opens and nothing is shown.
            CommunityUser mUser = FastJsonTools.getBean(json, CommunityUser.class);
            if (mUser != null) {
                String integral = mUser.getUser().getShequ().getIntegral();
                Dialogs_Playmoney.Dialogs_Money(this, integral);

            }
        }


    }

    @Override
    public void failure(String json) {
        ShowMessage.showToast(this, "请求失败，请稍后重试");
    }

    /**
     * Stores the camera output path before the camera returns under request code 2.
     */
    @Override
    public void takePic() {
        path = mPop.makePic();
    }

    @Override
    public void fromAlbum() {
        // The pick action is replaced by ACTION_GET_CONTENT before the chooser wraps it; the
        // result returns under ADD_MEDIA_ACTIVITY_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent = Intent.createChooser(intent, "选择图片");
        startActivityForResult(intent, ADD_MEDIA_ACTIVITY_REQUEST_CODE);

    }

    @Override
    public void getData(String id, String type) {
    }

    @Override
    public void fromAlbumVideo() {
        mPop.getVoido();

    }

    @Override
    public void takeVideo() {

    }

    @Override
    public void videoDel() {
        // Re-enables video, empties the cache directory through delVideo, and restores the button
        // colour.
        canPostVideo = true;
        delVideo();
        canPostMedia();
    }

    @Override
    public void audioDel() {
        canPostAudio = true;
        // Releases the popup's recorder before re-enabling audio so the next recording starts
        // fresh.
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
    public void clickSure(String result) {
        // Empty dictation is ignored; otherwise it goes to the title or becomes a new text block
        // in the editor, depending on isTitleFoucs.
        if (!"".equals(result)) {
            if (isTitleFoucs) {
                mscUtils.setVoiceResult(edit_title, result);
            } else {
                editor.insertEditText(result);
            }
        }
    }

    @Override
    public void recorderFinish(int recorderTime) {
        // The recording is read from the fixed file Record/recoder.amr under the cache directory,
        // and its time is shown as given.
        audio_time = recorderTime + "";
        ImageFileCache imageFileCache = new ImageFileCache();
        mVoicePath = imageFileCache.getDirectory() + "/Record/";
        mRecordPath = mVoicePath + "recoder.amr";
        showPostLoading(CommunityQuestionPublishActivity.this);
        postAudioData();
    }

    @Override
    public void upLoadVoiceResult(ZhengshuContentBean result) {
        LogTools.e("=====>上传音频成功");
        // Disables further recording and greys the audio button before inserting, so only one
        // recorded clip can be added.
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
        if (message != null && !"".equals(message)) {
            ShowMessage.showToast(CommunityQuestionPublishActivity.this, message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPop != null) {
            mPop.destoryRecorder();
        }
        // Clears the cache directory when the screen closes, removing copied audio and recordings.
        delVideo();
    }

    public void delVideo() {
        // Deletes everything under the ImageFileCache directory, which also holds copied audio and
        // recordings, not just videos.
        String path = new ImageFileCache().getDirectory();
        if (path != null && !"".equals(path)) {
            FileTools.delAllFile(path);
        }
    }


    public void canPostMedia() {
        // Colour c555555 marks a media type as still available and cc7c7c7 marks it as used.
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

    @Override
    public void dialogcancel(String str) {

    }

    /**
     *
     * @param str   选择的积分值
     */
    @Override
    public void dialogsure(final String str) {

        // give is set at once, while the text view is updated through runOnUiThread so it is
        // touched on the main thread whichever thread calls this.
        give = str;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                tv_jf.setText(str);
            }
        });
    }
}
