/*
 * Records voice into a fixed file and plays audio from a path or URL, showing elapsed recording
 * seconds in a TextView. startRecoder starts RecordUtil and a worker thread that adds 0.2 to
 * mRecord_Time every 200 ms and posts messages to handler. The handler either refreshes the text
 * or stops recording at the time limit. stopRecoder ends recording and rejects short takes.
 * Playback keeps one MediaPlayer, and play_state decides whether startVoice resumes it or builds a
 * new one.
 */
package com.alvetia.ah.tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.utils.RecordUtil;
import com.alvetia.app.agricultural.R;
import com.tt.toast.ShowMessage;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecorderTools {

    /**
     * The worker loop and the handler compare against the literals 1 and 2, so these values must
     * stay 0, 1 and 2.
     */
    private static final int RECORD_NO = 0;
    private static final int RECORD_ING = 1;
    private static final int RECORD_ED = 2;

    private static final int MAX_TIME = 60;    //最长录制时间，单位秒，0为无时间限制
    private static final int MIN_TIME = 2;        //最短录制时间，单位秒，0为无时间限制

    /**
     * Seconds elapsed, written by the worker thread and read on the handler's thread.
     */
    private float mRecord_Time;

    private int mRecord_State = 0;

    public String mVoicePath = "";
    public String mRecordPath = "";
    private MediaPlayer mMediaPlayer = null;
    private RecordUtil mRecordUtil = null;
    public File mVoiceFile = null;

    private TextView voiceTimeText = null;

    private Context context;

    /**
     * 1 is set only by pauseVoice, so the next startVoice resumes the existing player; 0 makes it
     * build a new one.
     */
    private int play_state = 0;
    // 是否正在播放：1 正在播放，0 暂停或停止
    public static int state = 0;

    public RecorderTools(Context context) {
        this.context = context;
        // destoryVoice deletes this same Record directory.
        mVoicePath = new ImageFileCache().getDirectory() + "/Record/";

    }

    /**
     * Use this constructor when recording, because the handler and stopRecoder call setText on
     * voiceTimeText.
     */
    public RecorderTools(Context context, TextView tv_time) {
        this.context = context;
        mVoicePath = new ImageFileCache().getDirectory() + "/Record/";
        this.voiceTimeText = tv_time;
    }


    /**
     * 开始播放录音
     */

    public void startVoice(String url, final ImageView iv_play) {
        state = 1;
        try {
            // When resuming, the url argument is ignored. prepare() blocks the calling thread
            // until the source is ready.
            if (play_state == 0) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(url);
                mMediaPlayer.prepare();
            }
            mMediaPlayer.start();

            // After completion the player is released and nulled, so the next startVoice creates a
            // fresh one.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    try {
                        if (mMediaPlayer != null) {
                            iv_play.setBackgroundResource(R.mipmap.icon_yplay);
                            play_state = 0;
                            mMediaPlayer.stop();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                            state = 0;
                        }

                    } catch (IllegalStateException e) {
                    }

                }
            });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始录音
     */
    public void startRecoder() {
        // Each recording overwrites the same recoder.amr file.
        if (mRecord_State != RECORD_ING) {
            mRecord_State = RECORD_ING;
            mRecordPath = mVoicePath + "recoder.amr";
            LogTools.e("====>语音" + mRecordPath);
            mRecordUtil = new RecordUtil(mRecordPath);
            try {
                mRecordUtil.start();
            } catch (IOException e) {
                e.printStackTrace();
                // Resetting the state lets a later call try again; no timer is started.
                mRecord_State = RECORD_NO;
                return;
            }

            // A new pool is built on each call. shutdown() lets the already submitted timer finish
            // and its thread exit.
            ExecutorService mExecutorService = null;
            if (mExecutorService == null) {
                mExecutorService = Executors.newFixedThreadPool(Runtime
                        .getRuntime().availableProcessors());
            }

            mExecutorService.execute(new Runnable() {

                @Override
                public void run() {

                    mRecord_Time = 0;
                    // Reaching MAX_TIME sends message 0 so the handler stops recording; the loop
                    // ends once the state leaves 1.
                    while (mRecord_State == 1) {
                        if (mRecord_Time >= MAX_TIME && MAX_TIME != 0) {
                            handler.sendEmptyMessage(0);
                        } else {
                            try {
                                Thread.sleep(200);
                                // Five ticks make one second; message 1 shows the truncated whole
                                // seconds.
                                mRecord_Time += 0.2;
                                if (mRecord_State == 1) {
                                    handler.sendEmptyMessage(1);
                                }

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            });
            mExecutorService.shutdown();
        }
    }

    /**
     * Requires an existing player, meaning after startVoice and before completion or destoryVoice
     * clears it.
     */
    public boolean isPlay() {
        return mMediaPlayer.isPlaying();
    }

    /**
     * Returns whole seconds truncated, so 7.4 gives 7, and 0 for a rejected take.
     */
    public int stopRecoder() {
        if (mRecord_State == RECORD_ING) {
            mRecord_State = RECORD_ED;

            try {
                mRecordUtil.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Time advances in float steps of 0.2, so the cutoff near 2 seconds is approximate.
            if (mRecord_Time <= MIN_TIME && MIN_TIME != 0) {
                ShowMessage.showToast(context, "录音时间过短");
                mRecord_State = RECORD_NO;
                mRecord_Time = 0;
                voiceTimeText.setText("0″");
            } else {

                voiceTimeText.setText(((int) mRecord_Time) + "″");
            }
        }
        return ((int) mRecord_Time);
    }

    /**
     * The player is stopped but kept; play_state 0 makes the next startVoice release it.
     */
    public void stopVoice() {
        play_state = 0;
        if (mMediaPlayer != null)
            mMediaPlayer.stop();
    }

    public void pauseVoice() {
        state = 0;
        play_state = 1;
        try {
            if (mMediaPlayer != null)
                mMediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also deletes the whole Record directory, including the last recording.
     */
    public void destoryVoice() {
        state = 0;
        play_state = 0;
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (mVoicePath != null && !"".equals(mVoicePath)) {
            // The directory is passed through the static FileUtil.fileName, which is set just
            // before deleteDir runs.
            FileUtil.fileName = mVoicePath;
            FileUtil.deleteDir();
        }

    }



    /**
     * The no-argument Handler binds to the constructing thread's Looper, so RecorderTools must be
     * built on the UI thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    voiceTimeText.setText(((int) mRecord_Time) + "″");
                    break;
                // It acts only while the state is still 1, so repeated limit messages stop the
                // recorder once.
                case 0:
                    if (mRecord_State == 1) {
                        mRecord_State = 2;
                        try {
                            mRecordUtil.stop();
                        } catch (IOException e) {

                            e.printStackTrace();
                        }
                        ShowMessage.showToast(context, "最长60秒");


                        voiceTimeText.setText(((int) mRecord_Time) + "″");

                    }
                    break;


            }
        }
    };


}
