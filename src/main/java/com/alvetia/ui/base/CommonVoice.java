/*
 * Drives a full-screen popup that records one voice clip to recoder.amr under the cache's Record
 * directory, shows its length, plays it back and reports confirm or delete to the caller.
 * initVoiceView must run before showVoicePop or initVoiceEvent, since it inflates the views and
 * sets mVoicePath. While recording, a worker thread ticks the elapsed time every 200 ms and posts
 * messages to the handler, which updates the time label and ends the recording at the 60 second
 * cap. The recording state and a generation counter are shared between that thread and the UI
 * callbacks.
 */
package com.alvetia.ui.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.tools.FileUtil;
import com.alvetia.ah.utils.RecordUtil;
import com.alvetia.app.agricultural.R;
import com.tt.toast.ShowMessage;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonVoice  {
	private static final int MIN_TIME = 2;
	private static final int MAX_TIME = 60;
	/**
	 * RECORD_NO also marks a clip rejected as too short, which keeps the popup from moving to its
	 * confirm step.
	 */
	private static final int RECORD_NO = 0;
	private static final int RECORD_ING = 1;
	private static final int RECORD_ED = 2;
	private AnimationDrawable amianimation;
	private volatile float mRecord_Time;
	private double mRecord_Volume;
	private  int mMAXVolume;
	private  int mMINVolume;
	private View mParentView = null;
	private volatile int mRecord_State = RECORD_NO;
	/**
	 * Bumped by each startRecoder; a timer loop stops once this no longer matches the value it
	 * captured, so a loop left from an earlier recording cannot keep ticking after a quick repeat.
	 */
	private volatile int mRecordGeneration = 0;
	public String mVoicePath = "";
	public String mRecordPath = "";
	private MediaPlayer mMediaPlayer = null;
	private RecordUtil mRecordUtil = null;
	private TextView voiceTimeText = null;
	private View mVoiceView = null;
	private ImageView mVoiceImageView = null;
	private  Button mRepeatButton = null;
	private Button mSureButton = null;
	private Button mDeleButton = null;
	public File mVoiceFile = null;
	/**
	 * Popup phase: 1 while recording, where the middle button ends the recording, and 2 once a
	 * clip is kept, where it confirms it.
	 */
	private int state = 1;
	private Context context;
	/**
	 * Image and finished drawable of the last playback, kept so pauseVoice can restore the image;
	 * a drawable id of 0 means none was set.
	 */
	private ImageView mVoicImageView = null;
	private int voic_source=0;
	public RecordVoice mCallBackVoice;
	private PopupWindow mPopupWindow = null;
	public CommonVoice(Context context){
		this.context = context;
	}

	public   void initVoice() {//初始化音量大小
		// Converts dp to pixels with the display density and truncates; at density 2.0, 4.5 dp
		// gives 9 px and 65 dp gives 130 px.
		mMINVolume = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, context.getResources().getDisplayMetrics());
		mMAXVolume = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65f, context.getResources().getDisplayMetrics());
	}
	/**
	 * 语音Pop
	 */
	public void initVoiceView(int layout) {
		mParentView=LayoutInflater.from(context).inflate(layout, null);
		mVoicePath = (new ImageFileCache()).getDirectory() + "/Record/";
		mVoiceView = LayoutInflater.from(context).inflate(R.layout.pop_voice, null);
		voiceTimeText=(TextView) mVoiceView.findViewById(R.id.timeText);
		mVoiceImageView = (ImageView) mVoiceView.findViewById(R.id.voiceImage);
		mRepeatButton = (Button) mVoiceView.findViewById(R.id.repeatBtn);
		mSureButton = (Button) mVoiceView.findViewById(R.id.sureBtn);
		mDeleButton = (Button) mVoiceView.findViewById(R.id.deleBtn);
		mRepeatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Repeat records over the same recoder.amr, since startRecoder always uses that
				// name.
				state = 1;
				mVoiceImageView.setBackgroundResource(R.drawable.dd_lw);
				mRepeatButton.setVisibility(View.GONE);
				mDeleButton.setVisibility(View.GONE);
				mSureButton.setText("录入完毕");
				startRecoder();
			}
		});
		mSureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (state == 1) {
					stopRecoder();
					mVoiceImageView.setBackgroundResource(R.drawable.dd_yuyin);
					mRepeatButton.setVisibility(View.VISIBLE);
					mDeleButton.setVisibility(View.VISIBLE);
					// Too short: nothing to confirm; the user records again or deletes.
					if (mRecord_State == RECORD_NO) {
						return;
					}
					mSureButton.setText("确定");
					state = 2;
					// Playback on tap is wired only after a clip was kept, so a rejected short
					// clip cannot be played from here.
					mVoiceImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							startVoice(mVoicePath + "recoder.amr",mVoiceImageView,R.drawable.dd_yuyin,R.anim.dd_voice_publish_action);
						}
					});
				} else if (state == 2) {
					mPopupWindow.dismiss();
					mVoiceImageView.setBackgroundResource(R.drawable.dd_yuyin);
					mCallBackVoice.sureVoice();
				}
			}
		});
		mDeleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// deleteDir takes its target from the static FileUtil.fileName, so the path is set
				// just before the call; delVoice is only called if the popup was open.
				FileUtil.fileName=mVoicePath;
				FileUtil.deleteDir();
				if(mPopupWindow!=null&&mPopupWindow.isShowing()){
					mPopupWindow.dismiss();
					mCallBackVoice.delVoice();
				}
			}
		});
	}
	/**
	 * 显示Pop
	 */
	public void showVoicePop(Context context) {
		// The context must implement RecordVoice or this cast throws ClassCastException; each call
		// builds a new PopupWindow anchored at the bottom of the inflated parent view.
		mCallBackVoice=(RecordVoice)context;
		mPopupWindow = new PopupWindow(mVoiceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
	}
	private boolean mPlayState;
	private int mPlayCurrentPosition;
	
	/**
	 * 播放语音
	 */
	public void startVoice(String url,final ImageView voiceImage,final int finishBitmap,int anim) {//动画语音
		mVoicImageView=voiceImage;
		voic_source=finishBitmap;
		// Only one player is kept: any earlier one is released before the new clip starts.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		mMediaPlayer = new MediaPlayer();
		voiceImage.setBackgroundResource(anim);
		// The cast needs anim to be an animation-list drawable; setOneShot(false) makes it loop
		// until playback ends.
		amianimation=(AnimationDrawable)voiceImage.getBackground();
		amianimation.setOneShot(false);
		amianimation.start();
		try {
			mMediaPlayer.setDataSource(url);
			// prepare is synchronous, so the calling thread waits until the file is ready to play.
			mMediaPlayer.prepare();
			mMediaPlayer.start();//播放音频
			mPlayState = true;
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {//播放结束
					try {
						if(amianimation!=null){
							amianimation.stop();
						}
						// Cleared only if the field still points at this player, so a newer player
						// started meanwhile is kept.
						if (mMediaPlayer == mp) {
							mMediaPlayer = null;
						}
						mp.stop();
						mp.release();
						mPlayState = false;
						mPlayCurrentPosition = 0;
						voiceImage.setBackgroundResource(finishBitmap);
					} catch (IllegalStateException e) {}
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
			// On IOException, such as a missing file, the player that failed to load is released
			// and dropped.
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	/**
	 * 开始录音
	 */
	private void startRecoder() {
		// Ignored while already recording, so a second tap cannot start a second recorder.
		if (mRecord_State != RECORD_ING) {
			mRecord_State = RECORD_ING;
			mRecordPath = mVoicePath + "recoder.amr";
			mRecordUtil = new RecordUtil(mRecordPath);
			try {
				mRecordUtil.start();
			} catch (IOException e1) {
				e1.printStackTrace();
				// If the recorder cannot start, state returns to RECORD_NO and no timer thread is
				// launched.
				mRecord_State = RECORD_NO;
				return;
			}
			final int generation = ++mRecordGeneration;
			ExecutorService mExecutorService = null;
			if (mExecutorService == null) {
				// A new pool per recording; shutdown right after execute lets the one task run to
				// its end and then frees the threads.
				mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			}
			mExecutorService.execute(new Runnable() {
				@Override
				public void run() {
					mRecord_Time = 0;
					// Each pass sleeps 200 ms and adds 0.2 s, so about 300 passes reach MAX_TIME,
					// after which message 0 asks the handler to stop the recording.
					while (mRecord_State == RECORD_ING && generation == mRecordGeneration) {
						if (mRecord_Time >= MAX_TIME) {
							handler.sendEmptyMessage(0);
						} else {
							try {
								Thread.sleep(200);
								// Rechecked after the sleep so a superseded loop adds no time to
								// the newer recording.
								if (generation != mRecordGeneration) {
									break;
								}
								mRecord_Time += 0.2;
								if (mRecord_State == RECORD_ING) {
									mRecord_Volume = mRecordUtil.getAmplitude();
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
	 * 停止录音
	 */
	public void stopRecoder() {
		// Only acts while recording, so calling it again afterwards changes nothing.
		if (mRecord_State == RECORD_ING) {
			mRecord_State = RECORD_ED;
			try {
				mRecordUtil.stop();
				mRecord_Volume = 0.0;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// Clips of 2 s or less are rejected; 2.2 s is kept and shown as 2″ because the cast
			// truncates.
			if (mRecord_Time <= MIN_TIME) {
				ShowMessage.showToast(context, "录音时间过短");
				mRecord_State = RECORD_NO;
				mRecord_Time = 0;
				voiceTimeText.setText("0\u2033");
			} else {
				voiceTimeText.setText((int)mRecord_Time + "\u2033");
			}
		}
	}
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs CommonVoice; what 0 stops at the cap, what 1 refreshes the label.
	 */
	public Handler handler = new Handler() {//时间监控
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Several stop messages can be queued before the state changes; this check
					// lets only the first stop the recorder and show the toast.
					if (mRecord_State == RECORD_ING) {
						mRecord_State = RECORD_ED;
						try {
							mRecordUtil.stop();
							mRecord_Volume = 0.0;
						} catch (IOException e) {
							e.printStackTrace();
						}
						ShowMessage.showToast(context, "最长60秒");
						voiceTimeText.setText((int)mRecord_Time + "\u2033");
					}
					break;
				case 1:
					voiceTimeText.setText((int)mRecord_Time + "\u2033");
					break;
			}
		};
	};

	/**
	 * 语音初始化
	 */
	public void initVoiceEvent(Context context) {
		// Works as a toggle: an open popup is closed, otherwise it opens and either offers the
		// existing clip or starts recording at once.
		if(mPopupWindow!=null&&mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}else{
			showVoicePop(context);
			mVoiceFile=new File(mVoicePath + "recoder.amr");
			if (mVoiceFile.exists()) {
				state = 2;
				mRepeatButton.setVisibility(View.VISIBLE);
				mSureButton.setText("确定");
				mDeleButton.setVisibility(View.VISIBLE);
				// mRecord_Time holds the length last recorded by this instance, so a file left by
				// another instance shows 0″.
				voiceTimeText.setText((int)mRecord_Time + "\u2033");
				mVoiceImageView.setBackgroundResource(R.drawable.dd_yuyin);
				mVoiceImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						startVoice(mVoicePath + "recoder.amr",mVoiceImageView,R.drawable.dd_yuyin,R.anim.dd_voice_publish_action);
					}
				});
			} else {
				state = 1;
				mRepeatButton.setVisibility(View.GONE);
				mDeleButton.setVisibility(View.GONE);
				mSureButton.setText("录入完毕");
				mVoiceImageView.setBackgroundResource(R.drawable.dd_lw);
				startRecoder();
			}
		}
	}
	/***
	 * 语音播放停止
	 */
	public  void stopVoice(){
		// Stops without releasing; the player stays in mMediaPlayer until startVoice or
		// destoryVoice releases it.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}
	}
	/***
	 * 弹出时动画停止,文件删除
	 */
	public  void pauseVoice(){
		// Resets playback, label and image, then deletes the Record directory, so the recorded
		// clip is gone after this call.
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mPlayState = false;
				mPlayCurrentPosition = 0;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		if(voiceTimeText!= null ){
			voiceTimeText.setText("0\u2033");
		}
		try {
			if(amianimation!=null){
				if(mVoicImageView!=null&&voic_source!=0){
					mVoicImageView.setBackgroundResource(voic_source);
				}
				amianimation.stop();
				amianimation=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mVoicePath != null && !"".equals(mVoicePath)) {
			FileUtil.fileName=mVoicePath;
			FileUtil.deleteDir();
		}
	}
	/***
	 * 页面退出时动画停止,文件删除
	 */
	public  void destoryVoice(){
		// A recording still running is stopped before the directory is deleted below.
		if (mRecord_State == RECORD_ING) {
			mRecord_State = RECORD_ED;
			try {
				mRecordUtil.stop();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			// The player is stopped while it is playing, and is always released.
			if (mMediaPlayer != null) {
				// Detached from the field before release, so no later call reaches the released
				// player through mMediaPlayer.
				MediaPlayer player = mMediaPlayer;
				mMediaPlayer = null;
				if (player.isPlaying()) {
					player.stop();
				}
				player.release();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		try {
			if(amianimation!=null){
				amianimation.stop();
				amianimation=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mVoicePath != null && !"".equals(mVoicePath)) {
			FileUtil.fileName=mVoicePath;
			FileUtil.deleteDir();
		}
	}
	
	/**
	 * Implemented by the context passed to showVoicePop: sureVoice runs after the clip is
	 * confirmed, delVoice after it is deleted from the open popup.
	 */
	public interface RecordVoice{//回调接口
		public void sureVoice();
		public void delVoice();
	}

}
