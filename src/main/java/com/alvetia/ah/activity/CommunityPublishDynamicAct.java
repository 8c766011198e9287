/*
 * Screen for composing a community post: text plus at most one kind of attachment (pictures, one
 * audio clip or one video), sent to one or more chosen circles. Attachments come back through
 * onActivityResult from picker, recorder and viewer screens, or through recorderFinish. Each one
 * sets canPostMedia to false so the other media buttons refuse. Publishing from the right header
 * button uploads the attachment first, then submitData posts the form. Picture and video uploads
 * report back through mHandler, and audio through upLoadVoiceResult. success broadcasts a refresh
 * and closes the screen, while back and the left header button ask before leaving.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alvetia.ah.adapter.AttachmentGridAdapter;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.bean.ZhengshuContentBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.network.VideoPost;
import com.alvetia.ah.network.VoicePost;
import com.alvetia.ah.tools.AudioPlayTools;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.MSCUtils;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.FileTools;
import com.tt.tools.KeyBoardTools;
import com.tt.tools.Tools;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each implemented callback feeds one step of the flow: popup choices for photo, video and
 * recording, request results, exit-dialog buttons, dictation results and voice-upload results.
 */
public class CommunityPublishDynamicAct extends BaseAct implements ShowUserPopWindow.PicOnClickListener,
        ShowUserPopWindow.VideoOnClickListener, RequestData.MyCallBack, CustomDialogs.MyDialog,
        MSCUtils.VoicePopCallBack, ShowUserPopWindow.RecorderClickListener, VoicePost.UpLoadVoiceListener {

    @Bind(R.id.edit)
    EditText edit;

    @Bind(R.id.ll_circle)
    LinearLayout ll_circle;

    @Bind(R.id.tv_photo)
    TextView tv_photo;

    @Bind(R.id.tv_audio)
    TextView tv_audio;

    @Bind(R.id.tv_video)
    TextView tv_vieo;

    @Bind(R.id.ll_photo)
    LinearLayout ll_photo;

    @Bind(R.id.ll_audio)
    LinearLayout ll_audio;

    @Bind(R.id.ll_video)
    LinearLayout ll_video;

    @Bind(R.id.rl_audio)
    RelativeLayout rl_audio;

    @Bind(R.id.view_attachment)
    RecyclerView view_recycler;

    @Bind(R.id.video_player)
    JCVideoPlayerStandard view_play;

    @Bind(R.id.fl_video)
    FrameLayout fl_video;

    @Bind(R.id.tv_time_end)
    TextView tv_time;

    @Bind(R.id.edit_imageView)
    ImageView iv_play;

    @Bind(R.id.iv_end)
    ImageView iv_pause;

    @Bind(R.id.tv_time_start)
    TextView tv_time_start;

    @Bind(R.id.horizontalProgress01)
    SeekBar seekBar;


    /**
     * Created on first use in initAudioData and released in onDestroy.
     */
    private AudioPlayTools mAudioPlayTools = null;
    /**
     * Result text inside ll_circle that shows the chosen circle names; looked up in initWidget.
     */
    private TextView tv_circle = null;

    private static final int REQUEST_BIGPIC_CODE = 6;

    private final int REQUEST_FROM_ALBUM = 1; // 打开手机相册
    private static final int REQUEST_TAKE_PIC = 2; // 打开系统相机
    /**
     * Kept in the same order as PhotoSelectedAdapter.mSelectedImage, because deletes remove the
     * same index from both lists.
     */
    private List<TopPictureContentBean> mPicList = null; // 照片
    private ShowUserPopWindow mPop = null;
    /**
     * Path returned by the popup for a camera shot; read when the REQUEST_TAKE_PIC result arrives.
     */
    private String localPath = "";

    /**
     * One Intent is reused for the circle picker, the video recorder and the photo viewer, so
     * extras put for one start remain on it for the next.
     */
    private Intent mIntent = null;

    private List<CommunityContentBean> list_circle = null; // 圈子列表
    private List<CommunityContentBean> list_friend = null; // 好友列表

    private final int REQUEST_CODE_CIRCLE = 3; // 发布单选

    /**
     * Sent unchanged with every post.
     */
    private String type = "10";
    private String content = "";
    /**
     * Comma-joined ids of the chosen circles; onRightClick refuses to publish while it is empty.
     */
    private String circles = "";
    private String circle_name = "";
    private String video = "";
    /**
     * Comma-joined picture URLs built up by mHandler during the upload.
     */
    private String images = "";
    private String friends = ""; // 可见好友
    private RequestData mRequestData = null;
    private String user_key = "";
    public static final int REQUEST_CODE_VIDEO = 10;
    private String videoPath = "";
    /**
     * Sent to CommunityAddCircleAct and replaced by the page it returns.
     */
    private int circle_page = 1;// 协会圈子人员信息page ,默认为1

    private Bundle mBundle = null;
    /**
     * Frame image URL taken from the video upload result.
     */
    private String thumb = "";

    //语音
    private MSCUtils mscUtils = null;
    public String mVoicePath = "";
    /**
     * Local file of the audio to upload; a non-empty value means audio is attached.
     */
    private String mRecordPath = "";
    private AttachmentGridAdapter mPicAdapter = null;
    /**
     * Set to false on every attach path and set to true by delVideo, delAudio and notifyData when
     * the picture list empties; canPostMedia() then recolors the media labels to match.
     */
    private boolean canPostMedia = true; // 图片 音频 视频 三中媒体信息是否可以添加 false不能添加
    private VoicePost mVoicePost = null;
    private String audio = "";// 上传后的网络录音地址
    /**
     * Length in seconds from the recorder, the picked audio or the video; always sent, so a
     * text-only post sends 0.
     */
    private int duration = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_publish_dynamic);
        initHeaderView("发动态");
        // Binding must follow setContentView and come before initWidget, which reads ll_circle and
        // view_recycler.
        ButterKnife.bind(this);
        initWidget();
    }

    @Override
    public void initWidget() {
        user_key = getUserKey();
        setRightText("发布");
        mPop = new ShowUserPopWindow(this);
        // An existing list is kept, so this does not drop pictures already added.
        if (mPicList == null)
            mPicList = new ArrayList<TopPictureContentBean>();
        list_circle = new ArrayList<CommunityContentBean>();
        list_friend = new ArrayList<CommunityContentBean>();
        mscUtils = new MSCUtils(this);
        mscUtils.initVoicePop();
        ((TextView) ll_circle.findViewById(R.id.tv_title)).setText("圈子");
        tv_circle = (TextView) ll_circle.findViewById(R.id.tv_result);

        //设置多张图片  recycleview  gridview
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // Pictures are shown three to a row.
        view_recycler.setLayoutManager(manager);
        // 添加分割线
        int space = getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_6);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
        view_recycler.addItemDecoration(itemDecoration);
        // The activity itself is the upload listener, so results arrive in upLoadVoiceResult or
        // upLoadVoiceError.
        mVoicePost = new VoicePost(this);
    }


    @Override
    protected void onRightClick() {
        super.onRightClick();
        //发布动态
        content = edit.getText().toString();
        // A post needs text or an attachment. Circles are checked after that, so an empty post
        // reports the content message first.
        if ("".equals(content) && mPicList.size() == 0 && videoPath.equals("") && "".equals(mRecordPath)) {
            ShowMessage.showToast(this, "请输入您要发布的内容");
            return;
        }
        if (circles.equals("")) {
            ShowMessage.showToast(this, "请选择您要发布到的圈子");
            return;
        }
        // The loading dialog is dismissed in success, failure or upLoadVoiceError.
        showPostLoading(this);
        //发布动态事务分发
        if (mPicList.size() == 0 && videoPath.equals("") && "".equals(mRecordPath))
            submitData(true);
        else if (mPicList.size() != 0)
            submitPicData(); // 先发图片
        else if (!videoPath.equals(""))
            VideoPost.postVideoData(this, videoPath, mHandler, "shequ_track");
        else if (!"".equals(mRecordPath)) {
            postAudioData();
        } else
            submitData(true);

    }

    @Override
    protected void onLeftClick() {
        CustomDialogs.showNoticeDialog("是否退出编辑?", "退出", "取消", this);
    }


    //发布音频
    public void postAudioData() {
        // The outcome comes back through upLoadVoiceResult, which then submits the form.
        mVoicePost.postVoiceData(mRecordPath, "shequ_track");
    }

    /**
     * 提交图片
     */
    private void submitPicData() {
        // Cleared first so a repeated publish does not append to URLs left from an earlier
        // attempt.
        images = "";
        // Upload progress is posted to mHandler, which collects each URL and calls submitData once
        // it is told the uploads are done.
        PhotoPost.postPicData(this, "http://img2.farm-portal.example/upload.php", mPicList, mHandler, "shequ_track");
    }

    /**
     * Called with true for a text-only post and with false after an upload has finished.
     */
    private void submitData(boolean showProgress) {
        // 请求数据
        if (null == mRequestData)
            mRequestData = new RequestData(this);
        mRequestData.setFlag(false, true);
        mRequestData.setCode(false);
        mRequestData.setParameter(true);
        mRequestData.setFlag(showProgress, false);// 请求的时候是否带进度条
        mRequestData.setBasicUrl("http://api.farm-portal.example/");

        Map<String, Object> map = new HashMap<String, Object>();
        // type, user_key, circles and duration are always sent, while empty optional values are
        // left out.
        map.put("type", type);
        map.put("user_key", user_key);
        if (!"".equals(content))
            map.put("content", content);
        map.put("circles", circles);
        if (!"".equals(images))
            map.put("images", images);
        if (!"".equals(video))
            map.put("video", video);
        if (!"".equals(friends))
            map.put("friends", friends);
        if (!"".equals(thumb))
            map.put("thumb", thumb);
        // The audio URL is sent under the key "video" and replaces any video URL put above. With
        // only audio attached, video is empty and the server gets the audio URL as video.
        if (!"".equals(audio))
            map.put("video", audio);
        map.put("duration", duration);
        Log.e("audio====", audio + "");
        mRequestData.postData("shequ/issue/create", map);
    }


    @Override
    @OnClick({R.id.ll_photo, R.id.ll_audio, R.id.ll_circle, R.id.ll_conversion, R.id.ll_video, R.id.rl_del, R.id.iv_del_video})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_conversion:  //语音听写
                // Old dictation text is cleared before the popup opens; the final text comes back
                // through clickSure.
                mscUtils.clearData();
                mscUtils.showVoicePop();
                KeyBoardTools.hideKeyboard(this);
                break;
            case R.id.ll_photo:
                // Refuses while another attachment is present; the greyed labels show the same
                // state.
                if (!canPostMedia) {
                    ShowMessage.showToast(this, "图片、音频、视频只能添加一种");
                    return;
                }
                // The popup is set up again on each open; a choice returns through takePic or
                // fromAlbum.
                mPop.initPhotoView();
                mPop.initListener();
                mPop.initPhotoCallBack(this);
                mPop.showUserPhotoPopupWindow();
                KeyBoardTools.hideKeyboard(this, edit);
                break;
            case R.id.ll_audio:
                if (!canPostMedia) {
                    ShowMessage.showToast(this, "图片、音频、视频只能添加一种");
                    return;
                }
                mPop.initAudioView();
                mPop.showPop();
                KeyBoardTools.hideKeyboard(this);
                break;
            case R.id.ll_video:
                if (!canPostMedia) {
                    ShowMessage.showToast(this, "图片、音频、视频只能添加一种");
                    return;
                }
                if (null == mIntent)
                    mIntent = new Intent();
                mIntent.setClass(CommunityPublishDynamicAct.this, RecordVideoActivity.class);
                // The recorded path, size, frame and duration come back under REQUEST_CODE_VIDEO.
                startActivityForResult(mIntent, REQUEST_CODE_VIDEO);
                KeyBoardTools.hideKeyboard(this, edit);
                break;
            case R.id.ll_circle:
                if (null == mIntent)
                    mIntent = new Intent();
                // The current list and page are passed so the picker shows the earlier choice.
                mIntent.putExtra("isCircle", true); // 判断普通还是协会成员
                mIntent.putExtra("page", circle_page);
                mIntent.putExtra("list", (Serializable) list_circle);
                mIntent.setClass(CommunityPublishDynamicAct.this, CommunityAddCircleAct.class);
                startActivityForResult(mIntent, REQUEST_CODE_CIRCLE);
                break;
            case R.id.iv_del_video:
                delVideo();
                break;
            case R.id.rl_del:
                delAudio();
                break;
            default:
                break;
        }
    }

    @Override
    public void takePic() {
        // Only the path is kept here; the REQUEST_TAKE_PIC result adds it to the pictures.
        localPath = mPop.makePic();
    }

    @Override
    public void fromAlbum() {
        // The picker gets a limit of 9 and the current list, and its result replaces mPicList.
        startActivityForResult(
                new Intent().setClass(this, PhotoSelectedAct.class).putExtra("limit", 9)
                        .putExtra("list", (Serializable) mPicList), REQUEST_FROM_ALBUM);
    }


    @Override
    public void success(String json) {
        dismissPostLoading();
        ShowMessage.showToast(this, "发布成功");
        // Screens listening for this action can reload their feeds before this one closes.
        Intent intent = new Intent("com.broadcast.refresh");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void failure(String json) {
        dismissPostLoading();
        // A toast is shown only when the error body parses into a ResultBean.
        ResultBean bean = FastJsonTools.getBean(json, ResultBean.class);
        if (bean != null) {
            ShowMessage.showToast(this, bean.getMessage());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here and skip super.onActivityResult.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_FROM_ALBUM:
                if (data != null) {
                    // The album result replaces the whole list rather than adding to it.
                    mPicList = (List<TopPictureContentBean>) data.getSerializableExtra("list");
                    notifyData();
                } else return;
                break;
            case REQUEST_CODE_VIDEO:  // 选择视频
                if (data != null) {
                    videoPath = data.getStringExtra("videoPath");
                    int videoSize = data.getIntExtra("videoSize", 0);
                    String video_thumb = data.getStringExtra("framePicPath");
                    String videoTime = data.getStringExtra("videoDuration");
                    Double dd = Double.valueOf(videoTime.trim());
                    // The duration string is parsed as a double and truncated, so "12.7" becomes
                    // 12.
                    duration = new Double(dd).intValue();
                    // The limit is 10 × 1024 × 1024 = 10485760 bytes. A 12000000-byte video is
                    // refused, and delVideo resets the video state.
                    if (videoSize > 1024 * 1024 * 10) {
                        ShowMessage.showToast(this, "视频大小不能超过10兆");
                        delVideo();
                        return;
                    }
                    canPostMedia = false;
                    canPostMedia();
                    fl_video.setVisibility(View.VISIBLE);
                    if (!"".equals(videoPath)) {
                        // The player gets the local path, and the thumbnail is loaded from the
                        // frame image, falling back to ic_default.
                        view_play.setUp(videoPath, 0, "");
                        Glide.with(this).load(video_thumb).error(R.mipmap.ic_default).centerCrop().into(view_play.thumbImageView);
                    }
                } else return;
                break;
            case REQUEST_CODE_CIRCLE: //协会圈子
                if (data != null) {
                    list_circle = (List<CommunityContentBean>) data
                            .getSerializableExtra("list");
                    circle_page = data.getIntExtra("page", 1);
                    // Only chosen entries are joined. For ids 4 and 9 with titles A and B, circles
                    // becomes "4,9" and circle_name becomes "A、B" once the trailing separators are
                    // cut.
                    if (list_circle != null && list_circle.size() != 0) {
                        circles = "";
                        circle_name = "";
                        for (int i = 0; i < list_circle.size(); i++) {
                            if (list_circle.get(i)
                                    .isChoice()) {
                                circles += list_circle.get(i).getId() + ",";
                                circle_name += list_circle.get(i).getTitle() + "、";
                            }
                        }
                        if (circles.length() != 0) {
                            circle_name = circle_name.substring(0, circle_name.length() - 1);
                            circles = circles.substring(0, circles.length() - 1);
                            tv_circle.setText(circle_name);
                        }
                    } else
                        tv_circle.setHint("请选择");
                } else return;
                break;
            case REQUEST_TAKE_PIC:
                // The shared selection is updated too, so the album picker counts the camera shot.
                PhotoSelectedAdapter.mSelectedImage.add(localPath);
                TopPictureContentBean bean = new TopPictureContentBean();
                bean.setLocalPath(localPath);
                if (mPicList == null)
                    mPicList = new ArrayList<TopPictureContentBean>();
                mPicList.add(bean);
                notifyData();
                break;
            case REQUEST_BIGPIC_CODE:
                if (data != null) {
                    mPicList = (List<TopPictureContentBean>) data.getSerializableExtra("list");
                    // The shared selection is rebuilt from the viewer's list, which may have lost
                    // pictures there.
                    clearSelectedPhoto();
                    if (mPicList != null && mPicList.size() != 0) {
                        for (int i = 0; i < mPicList.size(); i++) {
                            PhotoSelectedAdapter.mSelectedImage.add(mPicList.get(i).getLocalPath());
                        }
                    }
                    notifyData();
                } else return;
                break;
            // A picked audio file. Each cursor row overwrites mRecordPath and duration, so the
            // last row decides. A missing or empty result is ignored.
            case ShowUserPopWindow.REQUEST_CODE_AUDIO:
                if (data != null) {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                            "mime_type", "title", "duration"};
                    String audio_time = "";
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor == null) break;
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }
                    do {
                        // The duration column is divided by 1000, so 65432 becomes 65, and
                        // Tools.getTime receives 65000.
                        duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)) / 1000;
                        mRecordPath = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        String disply_name = cursor
                                .getString(cursor
                                        .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        // The file is copied into the cache directory under its display name.
                        // delAudio and delVideo later empty that directory.
                        String path = new ImageFileCache().getDirectory();
                        File file = new File(path);
                        if (!file.exists())
                            file.mkdirs();
                        String copyPath = path + "/" + new File(String.valueOf(disply_name)).getName();
                        FileTools.copyFile(mRecordPath, copyPath);
                        mRecordPath = copyPath;
                        audio_time = Tools.getTime(duration * 1000);
                        canPostMedia = false;
                        canPostMedia();
                        rl_audio.setVisibility(View.VISIBLE);
                        tv_time.setText(audio_time + "’");
                        // The player controls are pointed at the copy rather than the source file.
                        initAudioData(mRecordPath);
                    } while (cursor.moveToNext());
                    cursor.close();

                } else return;
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void notifyData() {
        // An empty list frees the other media buttons and hides the grid, and a non-empty one
        // locks them.
        if (mPicList == null || mPicList.size() == 0) {
            canPostMedia = true;
            view_recycler.setVisibility(View.GONE);
        } else {
            canPostMedia = false;
            view_recycler.setVisibility(View.VISIBLE);
        }
        canPostMedia();
        // The adapter is created once and later calls swap in the new list.
        if (null == mPicAdapter) {
            mPicAdapter = new AttachmentGridAdapter(this, mPicList, 0);
            mPicAdapter.setLimit(9);
            view_recycler.setAdapter(mPicAdapter);
        } else {
            mPicAdapter.setLimit(9);
            mPicAdapter.setModeData(mPicList); // 更新adapter绑定数据源
            mPicAdapter.notifyDataSetChanged();
        }
        //设置适配器条目点击事件
        mPicAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A position equal to the list size is the cell after the last picture. That cell,
                // or an empty list, opens the popup; any other position opens the picture in
                // BigPhotoAct.
                if (mPicList == null || mPicList.size() == 0 || postion == mPicList.size()) {
                    mPop.showPop();
                    return;
                }
                if (null == mIntent)
                    mIntent = new Intent();
                mIntent.putExtra("list", (Serializable) mPicList); // 传递选中数据
                mIntent.putExtra("position", postion); // 传递点号
                mIntent.putExtra("canEdit", 0); // 0 可编辑
                mIntent.setClass(CommunityPublishDynamicAct.this, BigPhotoAct.class);
                startActivityForResult(mIntent, REQUEST_BIGPIC_CODE);
            }
        });

        mPicAdapter.setOnDeleClick(new AttachmentGridAdapter.MyDeleClickListener() {
            @Override
            public void onDeleteClick(int positions) {
                if (mPicList != null && mPicList.size() != 0) {
                    // The same index is removed from both lists, so removing 1 from [a,b,c] leaves
                    // [a,c] in each.
                    mPicList.remove(positions);
                }
                PhotoSelectedAdapter.mSelectedImage.remove(positions);
                notifyData();
            }
        });
    }


    @Override
    public void takeVideo() {
    }

    @Override
    public void fromAlbumVideo() {
        // The picked audio comes back under ShowUserPopWindow.REQUEST_CODE_AUDIO.
        mPop.getVoido();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The popup is dismissed so it is not left showing when the screen pauses.
        if (mPop != null)
            mPop.disPop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared selection is cleared so the next compose screen starts empty. delVideo and
        // delAudio also empty the cache directory.
        PhotoSelectedAdapter.mSelectedImage.clear();
        if (null != mAudioPlayTools)
            mAudioPlayTools.destoryPlayer();
        delVideo();
        delAudio();
    }

    @Override
    public void sure() {
        // Reached from the exit dialog opened by back or the left header button.
        finish();
        KeyBoardTools.hideKeyboard(this, edit);
    }

    @Override
    public void cancel() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and the exit dialog is shown instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomDialogs.showNoticeDialog("是否退出编辑?", "退出", "取消", this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clickKeyBorad() {
        KeyBoardTools.showKeyboard(this, edit);
    }

    @Override
    public void clickSure(String result) {
        // The dictated text is handed to mscUtils together with the edit field.
        mscUtils.setVoiceResult(edit, result);
    }

    public void delVideo() {
        // The whole cache directory is emptied, which also removes copied audio and recordings
        // kept there.
        String path = new ImageFileCache().getDirectory();
        if (path != null && !"".equals(path)) {
            FileTools.delAllFile(path);
        }
        fl_video.setVisibility(View.GONE);
        videoPath = "";
        // The video and thumb URLs and the duration keep their values; only the local path and the
        // lock are reset.
        canPostMedia = true;
        canPostMedia();
    }

    public void delAudio() {
        String path = new ImageFileCache().getDirectory();
        if (path != null && !"".equals(path)) {
            FileTools.delAllFile(path);
        }
        // Empties the same directory as delVideo, then unlocks the media buttons.
        rl_audio.setVisibility(View.GONE);
        mRecordPath = "";
        canPostMedia = true;
        canPostMedia();
    }


    /**
     * 音频录制完成到该地方
     */
    @Override
    public void recorderFinish(int recorderTime) {
        duration = recorderTime;
        ImageFileCache cache = new ImageFileCache();
        // The recording is read from the fixed file Record/recoder.amr under the cache directory.
        mVoicePath = cache.getDirectory() + "/Record/";
        mRecordPath = mVoicePath + "recoder.amr";
        rl_audio.setVisibility(View.VISIBLE);
        // The recorder's time is shown with a ’ mark and kept as the duration to send.
        tv_time.setText(recorderTime + "’");
        canPostMedia = false;
        canPostMedia();
        initAudioData(mRecordPath);
    }

    @Override
    public void upLoadVoiceError(String message) {
        // A message is shown only when one is given.
        dismissPostLoading();
        if (null != message && !"".equals(message)) {
            ShowMessage.showToast(this, message);
        }
    }

    @Override
    public void upLoadVoiceResult(ZhengshuContentBean result) {
        // The upload URL is stored, then the form is sent without a second progress dialog.
        audio = result.getUrl();
        submitData(false);
    }

    public void initAudioData(String path) {
        // The player is created once; each call points it at a new file and reattaches the
        // controls.
        if (null == mAudioPlayTools)
            mAudioPlayTools = new AudioPlayTools(this);
        mAudioPlayTools.setSource(tv_time_start, seekBar, iv_play, iv_pause, path);
        mAudioPlayTools.initListener();
    }

    //判断只能选择一种媒体
    public void canPostMedia() {
        // Only the label colors change here; the onClick checks read the field.
        if (canPostMedia) {
            tv_vieo.setTextColor(getResources().getColor(R.color.c555555));
            tv_audio.setTextColor(getResources().getColor(R.color.c555555));
            tv_photo.setTextColor(getResources().getColor(R.color.c555555));
        } else {
            tv_vieo.setTextColor(getResources().getColor(R.color.cc7c7c7));
            tv_audio.setTextColor(getResources().getColor(R.color.cc7c7c7));
            tv_photo.setTextColor(getResources().getColor(R.color.cc7c7c7));
        }
    }

    /**
     * Created with the default constructor during field setup, so messages are handled on the
     * thread that built the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100: // 加载图片成功
                    String url = (String) msg.obj;
                    // Each picture adds its URL and a comma, building "u1,u2," for two pictures.
                    if (!"".equals(url))
                        images += url + ",";
                    break;
                case 103: // 加载视频成功
                    // The bundle carries the video URL as "url" and the frame image as "frames".
                    mBundle = msg.getData();
                    video = mBundle.getString("url");
                    thumb = mBundle.getString("frames");
                    submitData(false);
                    break;
                case 102: //加载完成
                    // The trailing comma is cut so "u1,u2," becomes "u1,u2". The form is sent even
                    // when no URL arrived.
                    if (images.length() != 0)
                        images = images.substring(0, images.length() - 1);
                    submitData(false);
                    break;
            }
        }
    };
}
