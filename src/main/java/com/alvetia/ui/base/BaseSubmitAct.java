/*
 * Base screen for composing a post made of text plus at most one kind of media: up to nine photos,
 * one audio clip (recorded or picked) or one recorded video. Media arrives through a popup, a
 * voice-to-text popup and other activities whose results land in onActivityResult, and each path
 * records local file paths and sets canPostMedia. On send, text-only posts go straight to the
 * SubmitClickListener, while a post with media first uploads it and submits from the upload
 * callback (mHandler or upLoadVoiceResult). Subclasses must call initView after setting the
 * content view and before initListener, because the listeners and every media method use the views
 * it looks up.
 */
package com.alvetia.ui.base;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alvetia.ah.activity.BigPhotoAct;
import com.alvetia.ah.activity.CommunityIndexAct;
import com.alvetia.ah.activity.PhotoSelectedAct;
import com.alvetia.ah.activity.RecordVideoActivity;
import com.alvetia.ah.activity.VideoPlayAct;
import com.alvetia.ah.adapter.AttachmentGridAdapter;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.bean.ZhengshuContentBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.network.PhotoPost;
import com.alvetia.ah.network.VideoPost;
import com.alvetia.ah.network.VoicePost;
import com.alvetia.ah.tools.AudioPlayTools;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.ah.utils.MSCUtils;
import com.alvetia.ah.utils.utils.ShowUserPopWindow;
import com.alvetia.app.agricultural.R;
import com.tt.toast.ShowMessage;
import com.tt.tools.FileTools;
import com.tt.tools.KeyBoardTools;
import com.tt.tools.Tools;
import com.umeng.socialize.UMShareAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the popup, voice-to-text and voice-upload callbacks so that every media source
 * updates the same path, flag and upload fields.
 */
public class BaseSubmitAct extends BaseAct implements ShowUserPopWindow.PicOnClickListener, MSCUtils.VoicePopCallBack, ShowUserPopWindow.RecorderClickListener, VoicePost.UpLoadVoiceListener {

    /**
     * Views looked up by id in initView; they are null until then, so canPostMedia(), notifyData,
     * delVideo and delAudio (also called from onDestroy) need initView to have run.
     */
    TextView tv_photo;
    TextView tv_audio;
    TextView tv_vieo;
    RelativeLayout rl_audio;

    LinearLayout ll_photo;
    LinearLayout ll_audio;
    LinearLayout ll_video;
    EditText edit_comment;
    RelativeLayout ll_comment;
    RecyclerView view_attachment;
    ImageView view_play;
    FrameLayout fl_video;
    TextView tv_time;
    ImageView iv_play;
    ImageView iv_pause;
    TextView tv_time_start;
    SeekBar seekBar;
    private TextView tv_cancel = null;
    private TextView tv_sure = null;

    private AudioPlayTools mAudioPlayTools = null;

    /**
     * Request codes are all dispatched by one switch in onActivityResult, so they must stay
     * distinct from each other and from ShowUserPopWindow.REQUEST_CODE_AUDIO.
     */
    private final int REQUEST_FROM_ALBUM = 1;
    private static final int REQUEST_TAKE_PIC = 2; // 拍照获取图片
    private static final int REQUEST_BIGPIC_CODE = 6; // 查看大图
    public static final int REQUEST_CODE_VIDEO = 10;
    /**
     * Selected photos, sent to PhotoSelectedAct and BigPhotoAct as a Serializable extra; the list
     * they return replaces this field rather than being merged into it.
     */
    public List<TopPictureContentBean> mPicList = null;
    private ShowUserPopWindow mPop = null;
    private MSCUtils mscUtils = null;
    private AttachmentGridAdapter mPicAdapter = null;
    /**
     * True while no media is attached; the photo, audio and video buttons check it so only one
     * kind is attached, and canPostMedia() greys their labels when it is false.
     */
    private boolean canPostMedia = true;
    private VoicePost mVoicePost = null;
    private Intent mIntent = null;
    /**
     * Local paths (localPath, videoPath, mRecordPath) mark what is attached, while thumb, video,
     * audio and images hold upload results that are passed to the listener.
     */
    public String thumb = "";
    public String localPath = "";
    public String videoPath = "";
    public String video = "";
    public String mVoicePath = "";
    public String images = "";
    public String mRecordPath = "";
    public String audio = "";
    /**
     * Length of the last attached audio or video; sent with every submit, including text-only
     * posts.
     */
    private int duration = 0;

    /**
     * Text read when send is pressed; the upload callbacks submit it later, so it has to be set
     * before any upload starts.
     */
    private String content = "";
    private Bundle mBundle = null;
    private SubmitClickListener listener = null;

    public CommonVoice mVoice = null;
    /**
     * Tag of the voice view last passed to playAudio, or -1 before any play; used to pause the
     * previous clip when a different view is tapped.
     */
    private int tag = -1 ;
    /**
     * With no listener set, sends still upload media, but no submitData call happens.
     */
    public void setOnSubmitClickListener(SubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
    }

    /**
     * Creates mPicList only when a subclass has not supplied one already, so a preset list is
     * kept.
     */
    public void initView() {
        mPop = new ShowUserPopWindow(this);
        if (mPicList == null) {
            mPicList = new ArrayList<>();
        }
        mscUtils = new MSCUtils(this);
        mscUtils.initVoicePop();
        mVoicePost = new VoicePost(this);
        tv_photo = (TextView) findViewById(R.id.tv_photo);
        tv_audio = (TextView) findViewById(R.id.tv_audio);
        tv_vieo = (TextView) findViewById(R.id.tv_video);
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        ll_audio = (LinearLayout) findViewById(R.id.ll_audio);
        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        rl_audio = (RelativeLayout) findViewById(R.id.rl_audio);
        view_attachment = (RecyclerView) findViewById(R.id.view_attachment);
        view_play = (ImageView) findViewById(R.id.video_player);
        fl_video = (FrameLayout) findViewById(R.id.fl_video);
        tv_time = (TextView) findViewById(R.id.tv_time_end);
        iv_play = (ImageView) findViewById(R.id.edit_imageView);
        iv_pause = (ImageView) findViewById(R.id.iv_end);
        tv_time_start = (TextView) findViewById(R.id.tv_time_start);
        seekBar = (SeekBar) findViewById(R.id.horizontalProgress01);
        edit_comment = (EditText) findViewById(R.id.edit_comment);
        ll_comment = (RelativeLayout) findViewById(R.id.ll_comment);
        // Makes ll_comment visible only while the soft keyboard is up.
        setVisibileComment(ll_comment);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal so attached photos scroll in one row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view_attachment.setLayoutManager(manager);
    }

    @Override
    public void setVisibileComment(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRootView().getHeight();
                int heightDifference  = screenHeight - (r.bottom - r.top);
                if (heightDifference > 200) {
                    view.setVisibility(View.VISIBLE);
                    // 键盘弹出时编辑框获取焦点
                    edit_comment.setFocusable(true);
                    edit_comment.setFocusableInTouchMode(true);
                    edit_comment.requestFocus();
                    edit_comment.findFocus();
                } else {
                    view.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Looks up the cancel and send buttons inside ll_comment, which is null unless initView ran
     * first.
     */
    public void initListener() {
        tv_cancel = (TextView) ll_comment.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) ll_comment.findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardTools.hideKeyboard(BaseSubmitAct.this, edit_comment);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = edit_comment.getText().toString();
                // A send with no text and no photo, video or recording is refused with a toast.
                if ("".equals(content) && mPicList.size() == 0 && videoPath.equals("") && "".equals(mRecordPath)) {
                    ShowMessage.showToast(BaseSubmitAct.this, "请输入您要发布的内容");
                } else {
                    KeyBoardTools.hideKeyboard(BaseSubmitAct.this, edit_comment);
                    showPostLoading(BaseSubmitAct.this);
                    // Text-only posts are submitted at once; otherwise the first media found, in
                    // the order photos, video, audio, is uploaded and the submit happens in its
                    // callback.
                    if (mPicList.size() == 0 && videoPath.equals("") && "".equals(mRecordPath)) {
                        if (listener != null)
                            listener.submitData(content, video, audio, images, thumb, duration);
                    } else if (mPicList.size() != 0) {
                        submitPicData();
                    } else if (!videoPath.equals("")) {

                        // Reports through mHandler, where only the 103 case reads a video url and
                        // thumbnail from the message bundle and submits.
                        VideoPost.postVideoData(BaseSubmitAct.this, videoPath, mHandler,
                                "shequ_track");
                    } else if (!"".equals(mRecordPath)) {
                        // Submission continues in upLoadVoiceResult once the upload returns a URL.
                        postAudioData();
                    } else {
                        if (listener != null)
                            listener.submitData(content, video, audio, images, thumb, duration);
                    }
                    LogTools.e("====> 回复： content = " + content + " video = " + video + " audio = " + audio);
                }
            }
        });
    }

    // 拍照获取
    @Override
    public void takePic() {
        // The returned path is kept so the REQUEST_TAKE_PIC result can add that file to mPicList.
        localPath = mPop.makePic();
    }

    // 从相册获取
    @Override
    public void fromAlbum() {
        // Passes the current list with a cap of 9 so earlier picks show as selected; the returned
        // list replaces mPicList in onActivityResult.
        startActivityForResult(
                new Intent().setClass(this, PhotoSelectedAct.class)
                        .putExtra("limit", 9) // 传递总数
                        .putExtra("list", (Serializable) mPicList), REQUEST_FROM_ALBUM);
    }

    // 点击键盘
    @Override
    public void clickKeyBorad() {
        KeyBoardTools.showKeyboard(this, edit_comment);
    }

    // 点击确定
    @Override
    public void clickSure(String result) {
        // Reopens the keyboard and has mscUtils put the recognised text into the comment box.
        KeyBoardTools.showKeyboard(this, edit_comment);
        mscUtils.setVoiceResult(edit_comment, result);
    }

    @Override
    public void recorderFinish(int recorderTime) {
        // The recording path is rebuilt here rather than passed in, as Record/recoder.amr under
        // the cache directory, so it must match where the recorder saves. The audio box is then
        // shown, the media buttons greyed and playback prepared.
        duration = recorderTime;
        ImageFileCache mCache = new ImageFileCache();
        mVoicePath = mCache.getDirectory() + "/Record/";
        mRecordPath = mVoicePath + "recoder.amr";
        rl_audio.setVisibility(View.VISIBLE);
        KeyBoardTools.showKeyboard(this, edit_comment);
        tv_time.setText(recorderTime + "’");
        canPostMedia = false;
        canPostMedia();
        initAudioData(mRecordPath);
    }

    @Override
    public void upLoadVoiceResult(ZhengshuContentBean result) {
        // Fills in the uploaded audio URL and submits with the text captured when send was
        // pressed.
        audio = result.getUrl();
        LogTools.e("=====>上传音频成功： " + audio);
        if (listener != null) {
            listener.submitData(content, video, audio, images, thumb, duration);
        }
    }

    @Override
    public void upLoadVoiceError(String message) {
        // Null or empty messages show no toast.
        if (message != null && !"".equals(message)) {
            ShowMessage.showToast(this, message);
        }
    }

    /**
     * Empties the whole cache directory, which also holds recordings and copied audio, then clears
     * the video fields and frees all media buttons.
     */
    public void delVideo() {
        ImageFileCache mCache = new ImageFileCache();
        String dir = mCache.getDirectory();
        if (dir != null && !"".equals(dir)) {
            FileTools.delAllFile(dir);
        }
        fl_video.setVisibility(View.GONE);
        videoPath = "";
        canPostMedia = true;
        video = "";
        canPostMedia();
    }

    /**
     * Only recolours the three labels; callers set the canPostMedia field first, and onClick
     * enforces the one-kind rule.
     */
    public void canPostMedia() {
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
     * One player helper is reused and pointed at the new file and the shared time, seek and
     * play/pause views.
     */
    public void initAudioData(String url) {
        if (mAudioPlayTools == null) {
            mAudioPlayTools = new AudioPlayTools(this);
        }
        mAudioPlayTools.setSource(tv_time_start, seekBar, iv_play, iv_pause,
                url);
        mAudioPlayTools.initListener();
    }

    /**
     * Recomputes canPostMedia from mPicList, so any photos block other media and an empty list
     * frees them. The adapter is built once with a limit of 9, then handed the current list on
     * later calls, because mPicList may be a new object after an activity result.
     */
    public void notifyData() {
        if (mPicList != null && mPicList.size() != 0) {
            canPostMedia = false;
            view_attachment.setVisibility(View.VISIBLE);
        } else {
            canPostMedia = true;
            view_attachment.setVisibility(View.GONE);
        }
        canPostMedia();
        if (mPicAdapter == null) {
            mPicAdapter = new AttachmentGridAdapter(this, mPicList, 0);
            mPicAdapter.setFlag(1);
            mPicAdapter.setLimit(9);
            view_attachment.setAdapter(mPicAdapter);
        } else {
            mPicAdapter.setLimit(9);
            mPicAdapter.setModeData(mPicList);
            mPicAdapter.notifyDataSetChanged();
        }
        // Listeners are set again on each call. A position equal to the list size, one past the
        // last photo, opens the add popup, and any other position opens the large-photo viewer.
        mPicAdapter.setOnItemClick(new MyItemClickListener() {

            @Override
            public void onItemClick(View v, int postion) {
                if (mPicList == null || mPicList.size() == 0 || postion == mPicList.size()) {
                    mPop.showPop();
                    // 增加图片
                } else {
                    if (mIntent == null) {
                        mIntent = new Intent();
                    }
                    // The viewer gets the whole list and is expected to return it under the same
                    // key, handled by the REQUEST_BIGPIC_CODE case.
                    mIntent.putExtra("list", (Serializable) mPicList);
                    mIntent.putExtra("position", postion);
                    mIntent.putExtra("canEdit", 0);
                    mIntent.setClass(BaseSubmitAct.this, BigPhotoAct.class);
                    startActivityForResult(mIntent, REQUEST_BIGPIC_CODE);

                }
            }
        });
        mPicAdapter.setOnDeleClick(new AttachmentGridAdapter.MyDeleClickListener() {

            @Override
            public void onDeleteClick(int position) {
                if (mPicList != null && mPicList.size() != 0) {
                    // The same index is removed from the static
                    // PhotoSelectedAdapter.mSelectedImage, so that list must keep the same order
                    // as mPicList.
                    mPicList.remove(position);
                }
                PhotoSelectedAdapter.mSelectedImage.remove(position);
                notifyData();
            }
        });

    }

    /**
     * Like delVideo, empties the whole cache directory before clearing the audio fields and
     * freeing the media buttons.
     */
    public void delAudio() {
        ImageFileCache mCache = new ImageFileCache();
        String dir = mCache.getDirectory();
        if (dir != null && !"".equals(dir)) {
            FileTools.delAllFile(dir);
        }
        rl_audio.setVisibility(View.GONE);
        mRecordPath = "";
        canPostMedia = true;
        audio = "";
        canPostMedia();
    }

    /**
     * The photo, audio and video buttons check canPostMedia first and show a one-kind-only toast
     * when media is already attached.
     */
    @OnClick({R.id.fl_video, R.id.iv_del_video, R.id.ll_photo, R.id.ll_conversion, R.id.ll_audio, R.id.ll_video, R.id.rl_del})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_video:
                if (mIntent == null) {
                    mIntent = new Intent();
                }
                mIntent.putExtra("videoPath", videoPath);
                mIntent.setClass(this, VideoPlayAct.class);
                startActivity(mIntent);
                break;
            case R.id.iv_del_video:
                delVideo();
                break;
            case R.id.ll_conversion:
                // Clears earlier recognition results before showing the voice popup, and hides the
                // keyboard behind it.
                mscUtils.clearData();
                mscUtils.showVoicePop();
                KeyBoardTools.hideKeyboard(this);
                break;
            case R.id.ll_photo:
                if (canPostMedia) {
                    mPop.initPhotoView();
                    mPop.initListener();
                    mPop.initPhotoCallBack(this);
                    mPop.showUserPhotoPopupWindow();
                    KeyBoardTools.hideKeyboard(this, edit_comment);
                } else {
                    ShowMessage.showToast(this, "图片、音频、视频只能添加一种");
                }
                break;
            case R.id.ll_audio:
                if (canPostMedia) {
                    mPop.initAudioView();
                    mPop.showPop();
                    KeyBoardTools.hideKeyboard(this);
                } else {
                    ShowMessage.showToast(this, "图片、音频、视频只能添加一种");
                }
                break;
            case R.id.ll_video:
                if (canPostMedia) {
                    if (mIntent == null) {
                        mIntent = new Intent();
                    }
                    mIntent.setClass(this,
                            RecordVideoActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE_VIDEO);
                    KeyBoardTools.hideKeyboard(this, edit_comment);
                } else {
                    ShowMessage.showToast(this, "图片、音频、视频只能添加一种");
                }
                break;
            case R.id.rl_del:
                delAudio();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the share SDK first, whatever its request code; after that,
        // only RESULT_OK results are handled, and only they reach super.onActivityResult.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FROM_ALBUM:
                    if (data != null) {
                        // The picker's list replaces mPicList outright, and notifyData rebinds the
                        // adapter to it.
                        mPicList = (List<TopPictureContentBean>) data.getSerializableExtra("list");
                        LogTools.e("======> mPicList.size = " + mPicList.size());
                        KeyBoardTools.showKeyboard(this, edit_comment);
                        notifyData();
                    } else {
                        return;
                    }
                    break;
                case REQUEST_BIGPIC_CODE:
                    if (data != null) {
                        mPicList = (List<TopPictureContentBean>) data.getSerializableExtra("list");
                        if (mPicList != null && mPicList.size() != 0) {
                            // Rebuilds the static selection list from the returned photos so it
                            // matches mPicList again.
                            clearSelectedPhoto();
                            for (int i = 0; i < mPicList.size(); i++) {
                                PhotoSelectedAdapter.mSelectedImage.add(mPicList.get(i).getLocalPath());
                            }
                        }
                        KeyBoardTools.showKeyboard(this, edit_comment);
                        notifyData();
                    } else {
                        return;
                    }
                    break;
                case REQUEST_TAKE_PIC: // 拍照完毕
                    // The new photo goes into both the static selection list and mPicList so that
                    // later deletes by index stay aligned.
                    PhotoSelectedAdapter.mSelectedImage.add(localPath);
                    TopPictureContentBean mLocalData = new TopPictureContentBean();
                    mLocalData.setLocalPath(localPath);
                    if (mPicList == null) {
                        mPicList = new ArrayList<>();
                    }
                    mPicList.add(mLocalData);
                    KeyBoardTools.showKeyboard(this, edit_comment);
                    notifyData();
                    break;
                case REQUEST_CODE_VIDEO:
                    if (data != null) {
                        videoPath = data
                                .getStringExtra("videoPath");
                        // videoDuration comes as a decimal string that is parsed and truncated;
                        // for example "12.7" gives 12.
                        int videoSize = data.getIntExtra("videoSize", 0);
                        String videoTime = data
                                .getStringExtra("videoDuration");
                        Double dd = Double.valueOf(videoTime.trim());
                        Double d2 = new Double(dd.doubleValue());
                        duration = d2.intValue();
                        LogTools.e("======>视频录制时间：  " + duration);
                        String video_thumb = data
                                .getStringExtra("framePicPath");
                        // 10MB
                        if (videoSize > 10485760) {
                            ShowMessage.showToast(this,
                                    "视频大小不能超过10兆");
                            delVideo();
                            return;
                        }
                        canPostMedia = false;
                        canPostMedia();
                        fl_video.setVisibility(View.VISIBLE);
                        KeyBoardTools.showKeyboard(this, edit_comment);
                        Glide.with(this).load(video_thumb).error(R.mipmap.ic_default).centerCrop().into(view_play);
                    } else {
                        return;
                    }
                    break;

                case ShowUserPopWindow.REQUEST_CODE_AUDIO:
                    // 选择音频完成，复制到缓存目录并显示录音区域
                    if (data != null) {
                        // The picker returns a content Uri. The query reads its file path, display
                        // name and duration in milliseconds, which is stored in seconds, so 95000
                        // gives 95.
                        Uri uri = data.getData();
                        Cursor cursor = null;
                        String[] proj = {MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.DISPLAY_NAME,
                                MediaStore.Images.Media.SIZE,
                                MediaStore.Images.Media.MIME_TYPE,
                                MediaStore.Images.Media.TITLE,
                                MediaStore.Audio.Media.DURATION};
                        cursor = this.getContentResolver().query(uri, proj,
                                null, null, null);
                        cursor.moveToFirst();
                        do {
                            int index = cursor
                                    .getColumnIndex(MediaStore.Audio.Media.DURATION);
                            int duration = cursor.getInt(index);
                            this.duration = duration / 1000;
                            LogTools.e("=======> 音频 duration = " + duration);
                            mRecordPath = cursor
                                    .getString(cursor
                                            .getColumnIndex(MediaStore.Images.Media.DATA));
                            String disply_name = cursor
                                    .getString(cursor
                                            .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            String cache_path = (new ImageFileCache()).getDirectory();
                            File file = new File(cache_path);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // Only the last name segment is kept, and empty, "." and ".." names
                            // skip the row, so the copy always lands directly inside the cache
                            // directory.
                            String file_name = new File(String.valueOf(disply_name)).getName();
                            if ("".equals(file_name) || ".".equals(file_name) || "..".equals(file_name)) {
                                continue;
                            }
                            String save_path = cache_path + "" + "/" + file_name;
                            // mRecordPath now points at the cached copy, which delAudio removes
                            // along with the rest of the directory.
                            FileTools.copyFile(mRecordPath, save_path);
                            mRecordPath = save_path;
                            String time = Tools.getTime(Integer.valueOf(duration));
                            canPostMedia = false;
                            canPostMedia();
                            rl_audio.setVisibility(View.VISIBLE);
                            tv_time.setText(time + "’");
                            initAudioData(mRecordPath);
                            KeyBoardTools.showKeyboard(this, edit_comment);
                        } while (cursor.moveToNext());
                        cursor.close();

                    } else {
                        return;
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 上传音频(音频上传成功，直接发布)
     */
    public void postAudioData() {
        // The result arrives in upLoadVoiceResult or upLoadVoiceError.
        LogTools.e("=====>提交音频文件： " + mRecordPath);
        mVoicePost.postVoiceData(mRecordPath, "shequ_track");
    }

    /**
     * 上传图片至服务器
     */

    private void submitPicData() {
        // Reset because each per-photo result is appended to it.
        images = "";
        PhotoPost.postPicData(this, "http://img.upload-host.example/upload.php",
                mPicList, mHandler, "shequ_track");
    }

    /**
     * Created on the activity's thread and handed to PhotoPost and VideoPost; the three message
     * codes collect photo URLs, submit a video, or submit the collected photos.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100: {
                    // 单张图片上传结果
                    String url = (String) msg.obj;
                    if (!"".equals(url)) {
                        // Each URL is appended with a trailing comma; two uploads "a" and "b" give
                        // "a,b,", which the 102 case trims to "a,b".
                        images = images + url + ",";
                    }
                    break;
                }
                case 103: {
                    // Stored in mBundle, the same field goToIndex later writes into.
                    mBundle = msg.getData();
                    video = mBundle.getString("url");
                    thumb = mBundle.getString("frames");
                    if (listener != null) {
                        listener.submitData(content, video, audio, images, thumb, duration);
                    }
                    break;
                }
                case 102: {
                    // 发布信息提交
                    if (images.length() != 0) {
                        // Drops the trailing comma left by the last append; an empty string is
                        // left as is.
                        images = images.substring(0, images.length() - 1);
                    }
                    LogTools.e("======> images = " + images);
                    if (listener != null)
                        listener.submitData(content, video, audio, images, thumb, duration);
                    break;
                }
                default:
                    break;
            }

        }

    };

    /**
     * 监听接口 保存各个参数
     */
    public interface SubmitClickListener {
        /**
         * Called at most once per send, after any upload. images is comma-joined, video and audio
         * are upload URLs, and empty strings mean none.
         */
        void submitData(String content, String video, String audio,
                        String images, String thumbnail, int duration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static selection list so the next picker starts empty, then deletes cached
        // media and releases the players.
        PhotoSelectedAdapter.mSelectedImage.clear();
        if (mAudioPlayTools != null) {
            mAudioPlayTools.destoryPlayer();
        }
        delVideo();
        // Exceptions from releasing video players are ignored so that the audio cleanup below
        // still runs.
        try {
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
        }
        delAudio();
        if(mVoice != null){
            mVoice.destoryVoice();
        }
    }

    @Override
    protected void onPause() {
        // Closes any popup and pauses voice playback when the screen leaves the foreground.
        super.onPause();
        if (mPop != null) {
            mPop.disPop();
        }
        if(mVoice != null){
            mVoice.pauseVoice();
        }
    }

    /**
     * Resets the form after a post. Paths are blanked first; cached audio or video is deleted only
     * when an uploaded URL exists, and photos are cleared from both lists before notifyData frees
     * the media buttons.
     */
    public void clearState() {
        thumb = "";
        localPath = "";
        videoPath = "";
        mVoicePath = "";
        images = "";
        mRecordPath = "";
        if (!"".equals(audio)) {
            delAudio();
        }
        if (!"".equals(video)) {
            delVideo();
        }

        if (mPicList != null && mPicList.size() != 0) {
            PhotoSelectedAdapter.mSelectedImage.clear();
            mPicList.clear();
            notifyData();

        }
    }

    /**
     * 播放语音评论
     * @param msg
     */
    public void playAudio(Message msg) {
        // Expects msg.obj to be the ImageView to animate and the file under the "voice" bundle
        // key. If the view's tag differs from the last played one, the old clip is paused first:
        // last tag 2 and new tag 5 pauses, while 2 again does not.
        if(mVoice == null){
            mVoice = new CommonVoice(this);
        }
        String voice_file = msg.getData().getString("voice");
        ImageView voiceView = (ImageView) msg.obj;
        Object x = voiceView.getTag() ;
        int tag = -1 ;
        if(x != null){
            tag = Integer.valueOf(x +"");
            if(this.tag != tag && this.tag != -1 ){
                if(mVoice != null){
                    mVoice.pauseVoice();
                }
            }
        }
        mVoice.startVoice(voice_file, voiceView, R.drawable.exam_yuyin_3,R.drawable.voice_action);
        // A view without a tag stores -1, so the next call never pauses anything.
        this.tag = tag ;
    }

    /**
     * Null or empty keys do nothing; otherwise CommunityIndexAct opens with uk and flag 2 put into
     * the shared mBundle.
     */
    public void goToIndex(String uk){
        if(uk != null && ! "".equals(uk)){
            if(mBundle == null){
                mBundle = new Bundle();
            }
            mBundle.putString("uk",uk);
            mBundle.putInt("flag",2);
            IntentTools.getInstance().openActivity(CommunityIndexAct.class,mBundle,this);
        }
    }

}
