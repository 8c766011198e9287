/*
 * Collects a machine's condition (flag "zr") or the user's requirements as text plus an optional
 * recorded voice clip, plays the clip back, and uploads a new recording before closing.
 * initControl reads the "flag" extra and restores earlier text, voice URL and duration from static
 * Constant fields. voiceDialog starts RecordUtil and a pooled worker loop that samples elapsed
 * time and amplitude every 200 ms and posts messages to mHandler, which updates the timer text and
 * volume bar on the UI thread. submit saves the text to Constant and, only for a recording newer
 * than Constant.voiceUrl, uploads it on the same executor; mHandler cases 6 and 7 finish the
 * screen or report failure.
 */
package com.alvetia.ah.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.ZhengshuContentBean;
import com.alvetia.ah.custom.AnimationFrameLayout;
import com.alvetia.ah.custom.CustomProgress;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.FileUtil;
import com.alvetia.ah.utils.RecordUtil;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.network.FormFile;
import com.tt.network.PostPicData;
import com.tt.toast.ShowMessage;
import com.tt.tools.AppTools;
import com.tt.tools.FastJsonTools;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 车况介绍界面
 */
@SuppressWarnings("deprecation")
public class MachineIntroduceActivity extends BaseActivity {
    /**
     * 语音部分参数
     */
    private ImageView voiceImage;
    private ImageView mRecordVolume;
    private RelativeLayout voiceButton;
    private RelativeLayout voiceRel;
    private EditText voiceEdit;
    private TextView voiceTimeText;
    /**
     * Both limits are in seconds and are compared with mRecord_Time, which grows by 0.2 per 200 ms
     * tick; a clip of MIN_TIME or less is discarded.
     */
    private static final int MAX_TIME = 60;
    private static final int MIN_TIME = 2;
    /**
     * Recording moves from RECORD_NO to RECORD_ING to RECORD_ED; the worker loop keeps running
     * only while the state stays RECORD_ING.
     */
    private static final int RECORD_NO = 0;
    private static final int RECORD_ING = 1;
    private static final int RECORD_ED = 2;
    /**
     * Each new recording is written here under a random UUID with an .amr extension, so earlier
     * files are never overwritten.
     */
    private static final String PATH = "/sdcard/nongji360/Record/";
    private Button mFinishButton = null;
    private TextView mTextView = null;
    private Button mBackButton = null;
    private String text = "";
    private int mPlayCurrentPosition;
    /**
     * Written on the UI thread and polled by the worker loop; setting it to anything other than
     * RECORD_ING ends that loop.
     */
    private int mRecord_State = RECORD_NO;
    /**
     * Seconds, built by summing 0.2 per tick; it is truncated to an int wherever it is shown or
     * saved.
     */
    private float mRecord_Time;
    private double mRecord_Volume;
    /**
     * Holds the newest local recording, or Constant.voiceUrl when restored or reverted; empty
     * means no clip. submit uploads only when this differs from Constant.voiceUrl.
     */
    private String mRecordPath = "";
    private ZhengshuContentBean mBean = null;
    private String url = "";
    private String title = "";
    private String type = "";
    private String mFlag = "";
    private MediaPlayer mMediaPlayer = null;// 播放音频
    private RecordUtil mRecordUtil = null;
    private ExecutorService mExecutorService = null;
    /**
     * Pixel heights set in init: the height of one volume bar step and the full-scale height.
     */
    private int mMAXVolume;
    private int mMINVolume;
    /**
     * True from a successful start until completion, a manual stop or a playback error; onClick
     * uses it to toggle between play and stop.
     */
    private boolean mPlayState;
    private Window window = null;
    /**
     * Filled by setHint and read by the caller right afterwards, so setHint must run before each
     * use.
     */
    SpannableString ss;
    AbsoluteSizeSpan ass;
    private AnimationFrameLayout afl;
    private AnimationDrawable amianimation;
    AlertDialog dlg = null;
    private CustomProgress customProgress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initStatistics("MachineIntroduceActivity");
        initControl();
        // mFlag was read from the intent in initControl; "zr" selects the condition title, and any
        // other value selects the requirements title.
        if (mFlag.equals("zr")) {
            mTextView.setText("车况介绍");
        } else {
            mTextView.setText("其他要求");
        }
        Utils.initTopTitle(this, mTextView);

        init();
    }

    private void init() {
        // Converts 4.5 dp and 65 dp to pixels and truncates them; at density 2.0 this gives 9 px
        // per step and 130 px for the full bar.
        mMINVolume = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) 4.5, getResources().getDisplayMetrics());
        mMAXVolume = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) 65, getResources().getDisplayMetrics());
    }

    /**
     * 获取控件ID
     */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	protected void initControl() {
        // The pool is sized to the processor count and is shared by the recording loop and the
        // upload; onDestroy shuts it down.
        mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        customProgress = new CustomProgress(this);
        voiceImage = (ImageView) findViewById(R.id.voiceImage);
        voiceButton = (RelativeLayout) findViewById(R.id.voiceButton);
        voiceEdit = (EditText) findViewById(R.id.introduceEditText);
        voiceTimeText = (TextView) findViewById(R.id.voiceText);
        mRecordVolume = (ImageView) findViewById(R.id.voice_recording_volume);
        voiceRel = (RelativeLayout) findViewById(R.id.voiceRel);
        mFinishButton = (Button) findViewById(R.id.allBang);
        mTextView = (TextView) findViewById(R.id.main_center_logo);
        mBackButton = (Button) findViewById(R.id.backButton);

        try {
            // A missing extra leaves mFlag null; the later equals calls in this method and in
            // voiceDialog sit inside NullPointerException catches.
            mFlag = getIntent().getStringExtra("flag");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        mFinishButton.setVisibility(View.VISIBLE);
        mFinishButton.setText("完成");
        mFinishButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);

        voiceButton.setOnClickListener(this);
        voiceRel.setOnClickListener(this);

        // The Constant fields keep the last uploaded voice URL, duration and text between openings
        // of this screen; copying the URL into mRecordPath makes submit see no change and skip the
        // upload.
        if (!Constant.voiceUrl.equals("")) {
            mRecordPath = Constant.voiceUrl;
            voiceTimeText.setText(Constant.voiceTime + "″");
        }
        // Saved text takes priority over the hint; the sized hint appears only while no text was
        // saved.
        if (!Constant.voiceEdittext.equals("")) {
            voiceEdit.setText(Constant.voiceEdittext);
        } else {
            try {
                if (mFlag.equals("zr")) {
                    setHint("请输入车辆新旧、使用环境、保养状况、转让原因等");
                    // The hint is set as a copy of ss, so the 13 dp size span applies to the hint
                    // text only.
                    voiceEdit.setHint(new SpannableString(ss));
                } else {
                    setHint("请输入车辆新旧要求、品牌要求、保养状况、价格要求等");
                    voiceEdit.setHint(new SpannableString(ss));
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置语音编辑框提示文字大小
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private void setHint(String str) {
        // The span covers the whole string from 0 to its length, and the true argument makes 13 a
        // dip size rather than pixels.
        ss = new SpannableString(str);
        ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backButton: {
                // The flag is set before finish so that it is already in place when this screen
                // closes.
                Constant.isBack = true;
                finish();
                break;
            }
            case R.id.voiceButton: {
                voiceDialog(MachineIntroduceActivity.this);
                break;
            }
            case R.id.voiceRel: {
                // While idle, any old player is released and replaced, so setDataSource is called
                // on a fresh player; during playback the current player is kept so the branch
                // below can stop it.
                if (!mPlayState) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = new MediaPlayer();
                }
                // Constant.voiceUrl is played directly only when it is set and no path is held in
                // mRecordPath.
                if (Constant.voiceUrl != null && !Constant.voiceUrl.equals("")
                        && (mRecordPath == null || mRecordPath.equals(""))) {
                    startAmian();
                    startVoice(Constant.voiceUrl);
                } else {
                    if (mRecordPath == null || mRecordPath.equals("")) {
                        ShowMessage.showToast(MachineIntroduceActivity.this, "暂无语音请点击按钮录取");
                    } else {
                        startAmian();
                        // The tap toggles playback. When idle it plays mRecordPath; when playing
                        // it stops, resets the position and restores the static icon, which halts
                        // the animation started just above.
                        if (!mPlayState) {
                            startVoice(mRecordPath);
                        } else {
                            if (mMediaPlayer != null) {
                                if (mMediaPlayer.isPlaying()) {
                                    mPlayState = false;
                                    mMediaPlayer.stop();
                                    amianimation.stop();
                                    mPlayCurrentPosition = 0;
                                    voiceImage.setBackgroundResource(R.drawable.voice);
                                } else {

                                    mPlayState = false;
                                    amianimation.stop();
                                    voiceImage
                                            .setBackgroundResource(R.drawable.voice);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case R.id.allBang: {
                text = voiceEdit.getText().toString();
                // Submitting needs either a clip or some text. For example, empty text with a
                // recorded .amr path still submits.
                if (!mRecordPath.equals("") || !text.equals("")) {
                    submit();
                } else {
                    ShowMessage.showToast(MachineIntroduceActivity.this, "内容不能为空");
                }

                break;
            }
        }
    }

    /**
     * 帧动画
     */
    private void startAmian() {
        // voice_action is used as an AnimationDrawable background; setOneShot(false) loops the
        // frames until stop is called.
        voiceImage.setBackgroundResource(R.drawable.voice_action);
        amianimation = (AnimationDrawable) voiceImage
                .getBackground();
        amianimation.setOneShot(false);
        amianimation.start();
    }

    /**
     * 语音播放
     */
    private void startVoice(String url) {
        // mPlayState becomes true only after start succeeds; every listed exception falls through
        // to onPlayError, which resets the icon and drops the player.
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mPlayState = true;
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    // Completion releases the player and clears mPlayState, so the next tap on
                    // voiceRel takes the branch that creates a new MediaPlayer.
                    amianimation.stop();
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mPlayState = false;
                    mPlayCurrentPosition = 0;
                    voiceImage.setBackgroundResource(R.drawable.voice);

                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onPlayError();
        } catch (SecurityException e) {
            e.printStackTrace();
            onPlayError();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onPlayError();
        } catch (IOException e) {
            e.printStackTrace();
            onPlayError();
        }
    }

    /**
     * Clears the play state, stops the animation if one was created, and nulls the released player
     * so it cannot be reused.
     */
    private void onPlayError() {
        mPlayState = false;
        if (amianimation != null) {
            amianimation.stop();
        }
        voiceImage.setBackgroundResource(R.drawable.voice);
        mMediaPlayer.release();
        mMediaPlayer = null;
        ShowMessage.showToast(MachineIntroduceActivity.this, "语音播放失败");
    }

    /**
     * 上传声音
     */
    private void submit() {
        // The text is stored before the upload decision, so it is kept even when the screen closes
        // without uploading.
        if (text != null) {
            Constant.voiceEdittext = text;
        }
        // Only a new local recording, whose path differs from the saved URL, is uploaded; an
        // unchanged or restored clip closes the screen at once.
        if (mRecordPath != null && !mRecordPath.equals(Constant.voiceUrl)) {
            customProgress.show(MachineIntroduceActivity.this, "", true, null);
            mExecutorService.execute(new Runnable() {

                @Override
                public void run() {
                    // 必要的参数
                    long timestamp_long = System.currentTimeMillis() / 1000;
                    // The server receives the seconds timestamp together with the SHA-1 of a fixed
                    // prefix joined to that same timestamp; if SHA-1 is unavailable, the token
                    // stays empty and is still sent.
                    String timestamp = timestamp_long + "";
                    String token_key = "TOKEN_SALT_PLACEHOLDER"
                            + timestamp_long;
                    String token = "";
                    try {
                        token = new AppTools().sha1(token_key);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    Map<String, String> parmas = new HashMap<String, String>();
                    parmas.put("xtype", "bang_voice");
                    parmas.put("timestamp", timestamp);
                    parmas.put("token", token);

                    // 读取文件
                    byte[] filedata = FileUtil.readFile(mRecordPath);
                    // The part name is "Filedata", and the file name reuses the token with an .amr
                    // extension.
                    FormFile formfile = new FormFile(token + ".amr", filedata,
                            "Filedata", null);
                    FormFile[] files = {formfile};

                    String response = PostPicData.post(
                            "http://img2.media.example/upload.php", parmas, files);
                    // The worker thread cannot touch views, so the result goes back as message 6
                    // (parsed bean) or 7 (empty response or unparseable body).
                    if (response != null && !response.equals("")) {
                        mBean = FastJsonTools.getBean(
                                response, ZhengshuContentBean.class);
                        if (mBean != null) {
                            mHandler.sendEmptyMessage(6);
                        } else {
                            mHandler.sendEmptyMessage(7);
                        }
                    } else {
                        mHandler.sendEmptyMessage(7);
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Created on the main thread with the no-argument constructor, so it binds to the main looper
     * and handleMessage runs on the UI thread. Messages: 0 = time limit reached, 1 = timer tick, 6
     * = upload parsed, 7 = upload failed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // The worker keeps sending 0 without sleeping until this state change lands,
                    // so several 0 messages may queue; the state check lets only the first one
                    // stop the recorder.
                    if (mRecord_State == RECORD_ING) {
                        mRecord_State = RECORD_ED;
                        try {
                            mRecordUtil.stop();
                            mRecord_Volume = 0;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ShowMessage.showToast(MachineIntroduceActivity.this,
                                "最长60秒");
                        voiceTimeText.setText(((int) mRecord_Time)
                                + "″");
                    }
                    break;
                }
                case 1: {
                    voiceTimeText.setText(((int) mRecord_Time)
                            + "″");
                    ViewGroup.LayoutParams params = mRecordVolume
                            .getLayoutParams();
                    // Amplitude bands roughly double and map to 1 to 13 steps of mMINVolume, with
                    // mMAXVolume above 28000. For example, 900 falls in 800–1600, giving 4 steps,
                    // or 36 px at 9 px per step. A value exactly on a boundary such as 400.0
                    // matches no branch and leaves the height as it was.
                    if (mRecord_Volume < 200.0) {
                        params.height = mMINVolume;
                    } else if (mRecord_Volume > 200.0
                            && mRecord_Volume < 400.0) {
                        params.height = mMINVolume * 2;
                    } else if (mRecord_Volume > 400.0
                            && mRecord_Volume < 800.0) {
                        params.height = mMINVolume * 3;
                    } else if (mRecord_Volume > 800.0
                            && mRecord_Volume < 1600.0) {
                        params.height = mMINVolume * 4;
                    } else if (mRecord_Volume > 1600.0
                            && mRecord_Volume < 3200.0) {
                        params.height = mMINVolume * 5;
                    } else if (mRecord_Volume > 3200.0
                            && mRecord_Volume < 5000.0) {
                        params.height = mMINVolume * 6;
                    } else if (mRecord_Volume > 5000.0
                            && mRecord_Volume < 7000.0) {
                        params.height = mMINVolume * 7;
                    } else if (mRecord_Volume > 7000.0
                            && mRecord_Volume < 10000.0) {
                        params.height = mMINVolume * 8;
                    } else if (mRecord_Volume > 10000.0
                            && mRecord_Volume < 14000.0) {
                        params.height = mMINVolume * 9;
                    } else if (mRecord_Volume > 14000.0
                            && mRecord_Volume < 17000.0) {
                        params.height = mMINVolume * 10;
                    } else if (mRecord_Volume > 17000.0
                            && mRecord_Volume < 20000.0) {
                        params.height = mMINVolume * 11;
                    } else if (mRecord_Volume > 20000.0
                            && mRecord_Volume < 24000.0) {
                        params.height = mMINVolume * 12;
                    } else if (mRecord_Volume > 24000.0
                            && mRecord_Volume < 28000.0) {
                        params.height = mMINVolume * 13;
                    } else if (mRecord_Volume > 28000.0) {
                        params.height = mMAXVolume;
                    }
                    mRecordVolume.setLayoutParams(params);
                    break;
                }
                case 6: {
                    customProgress.dismissDia();
                    // mRecord_Time still holds the final length of the uploaded clip, so it is
                    // saved as the duration next to the returned URL.
                    if (!mBean.equals("") && mBean != null) {
                        String code = mBean.getState();
                        url = mBean.getUrl();
                        // Constant is updated before the state code is checked, so the URL and
                        // duration are stored even when the dialog reports failure.
                        Constant.voiceUrl = url;
                        Constant.voiceTime = (int) mRecord_Time;
                        title = mBean.getTitle();
                        type = mBean.getType();
                        // Only a state of "SUCCESS" closes the screen; any other state keeps it
                        // open with a failure dialog.
                        if (code.equals("SUCCESS")) {
                            finish();
                        } else {
                            CustomDialogs.failDialog(MachineIntroduceActivity.this, "提示",
                                    "语音发布失败");
                        }
                    }
                    break;
                }
                case 7: {
                    customProgress.dismissDia();
                    CustomDialogs.failDialog(MachineIntroduceActivity.this, "提示",
                            "语音发布失败");
                    break;
                }
            }
        }
    };

    /**
     * 对话框
     */
    private void voiceDialog(Context context) {
        // setContentView is called after show(), so the custom voice_dialog layout replaces the
        // content the dialog installed when it was shown. A new dialog is built on every tap.
        dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        window = dlg.getWindow();
        window.setContentView(R.layout.voice_dialog);
        window.setWindowAnimations(R.style.ShareAnimationFade);

        Button cancelButton = (Button) window.findViewById(R.id.cancelButton);
        TextView text = (TextView) window.findViewById(R.id.digText);
        try {
            if (mFlag.equals("zr")) {
                text.setText("说出您的车况");
            } else {
                text.setText("说出您的要求");
            }
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
        final Button sureButton = (Button) window.findViewById(R.id.sureButton);
        afl = (AnimationFrameLayout) window.findViewById(R.id.search_animation_wf_main);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancel discards the session: the state goes back to RECORD_NO, which ends the
                // worker loop, the timer and bar are reset, and the path reverts to the saved URL.
                dlg.dismiss();
                mRecord_State = RECORD_NO;
                mRecord_Time = 0;
                voiceTimeText.setText("0″");
                ViewGroup.LayoutParams params = mRecordVolume.getLayoutParams();
                params.height = 0;
                mRecordVolume.setLayoutParams(params);
                mRecordPath = Constant.voiceUrl;
                afl.stopAnimation();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button's own label acts as its state, switching between the start label and
                // the finished label on each press.
                if (sureButton.getText().toString().equals("开始说")) {
                    sureButton.setText("说完了");
                    afl.startAnimation();
                    // This guard stops a second recorder and loop from starting while one is
                    // running.
                    if (mRecord_State != RECORD_ING) {
                        mRecord_State = RECORD_ING;
                        mRecordPath = PATH + UUID.randomUUID().toString()
                                + ".amr";
                        mRecordUtil = new RecordUtil(mRecordPath);
                        try {
                            mRecordUtil.start();
                        } catch (IOException e) {
                            // If the recorder fails to start, the state, path, label and animation
                            // are all restored, and the method returns before any worker loop is
                            // started.
                            e.printStackTrace();
                            mRecord_State = RECORD_NO;
                            mRecordPath = Constant.voiceUrl;
                            sureButton.setText("开始说");
                            afl.stopAnimation();
                            ShowMessage.showToast(MachineIntroduceActivity.this, "录音失败");
                            return;
                        }
                        mExecutorService.execute(new Runnable() {

                            @Override
                            public void run() {
                                // Each pass sleeps 200 ms, adds 0.2 s and posts 1 with a fresh
                                // amplitude; at MAX_TIME it posts 0, so about 300 ticks reach the
                                // limit.
                                mRecord_Time = 0;
                                while (mRecord_State == RECORD_ING) {
                                    if (mRecord_Time >= MAX_TIME) {
                                        mHandler.sendEmptyMessage(0);
                                    } else {
                                        try {
                                            Thread.sleep(200);
                                            mRecord_Time += 0.2;
                                            // The state is checked again after the sleep so no
                                            // amplitude is read from a recorder that was stopped
                                            // meanwhile.
                                            if (mRecord_State == RECORD_ING) {
                                                mRecord_Volume = mRecordUtil
                                                        .getAmplitude();
                                                mHandler.sendEmptyMessage(1);
                                            }
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                } else if (sureButton.getText().toString().equals("说完了")) {
                    sureButton.setText("开始说");
                    dlg.dismiss();
                    afl.stopAnimation();
                    // The recorder is stopped only if it is still running; message 0 may already
                    // have stopped it and set RECORD_ED at the limit.
                    if (mRecord_State == RECORD_ING) {
                        mRecord_State = RECORD_ED;
                        try {
                            mRecordUtil.stop();
                            mRecord_Volume = 0;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A short clip is discarded and the path reverts to the saved URL. For
                        // example, about 1.6 s (8 ticks) is rejected, while about 4.0 s is kept
                        // and shown truncated to whole seconds.
                        if (mRecord_Time <= MIN_TIME) {
                            ShowMessage.showToast(MachineIntroduceActivity.this, "录音时间过短");
                            mRecord_State = RECORD_NO;
                            mRecordPath = Constant.voiceUrl;
                            mRecord_Time = 0;
                            voiceTimeText.setText("0″");
                            ViewGroup.LayoutParams params = mRecordVolume.getLayoutParams();
                            params.height = 0;
                            mRecordVolume.setLayoutParams(params);
                        } else {
                            voiceTimeText.setText(((int) mRecord_Time) + "″");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Teardown stops a running recorder and sets RECORD_NO, which ends the loop. shutdownNow
        // interrupts the pool threads, and the loop catches that interrupt and exits once the
        // state has changed.
        super.onDestroy();
        if (customProgress != null) {
            customProgress.dismissDia();
        }
        if (dlg != null) {
            dlg.dismiss();
        }
        if (mRecord_State == RECORD_ING) {
            mRecord_State = RECORD_NO;
            try {
                mRecordUtil.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
    }

    public void onPause() {
        super.onPause();
        // Only the progress dialog is closed on pause; an upload already running on the executor
        // still posts its message later.
        customProgress.dismissDia();
    }

}
