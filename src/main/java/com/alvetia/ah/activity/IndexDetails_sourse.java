/*
 * Connects one MediaPlayer and one media source to play, pause, skip-forward and skip-back image
 * buttons, a SeekBar and two time labels. The constructor stores the views and at once attaches
 * the click listeners. A play click either resumes a paused player or resets, loads and starts the
 * source from the beginning, and both paths then call setProgress. setProgress sizes the bar to
 * the duration, shows the total time, installs the drag and completion listeners and starts a
 * polling thread. The polling thread and the drag listener coordinate through ischanging, while
 * isPause decides whether the next play click resumes or reloads.
 */
package com.alvetia.ah.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

public class IndexDetails_sourse {

	private MediaPlayer player;
	private SeekBar skbProgress = null;// 播放进度条
	/**
	 * Set while the user drags the bar; the polling loop checks it on each pass and exits, so it
	 * stops moving the thumb mid-drag. It is volatile because the background thread reads it.
	 */
	private volatile boolean ischanging = false;// 互斥变量，防止进度条被刷新;
	private Thread thread = null;
	String sourse = "";// 媒体资源
	/**
	 * True only after the pause button paused a playing player; completion and a drag to the end
	 * clear it, so the next play click reloads instead of resuming.
	 */
	private boolean isPause = false;; // 暂停标志
	Context context;
	TextView mTextView_one;// 当前播放进度文本
	TextView mTextView_two;
	ImageView iv_off;// 播放按钮（停止/暂停状态时显示）
	ImageView iv_open;// 暂停按钮（播放状态时显示）
	ImageView iv_goright;// 快进按钮
	ImageView iv_goleft;// 后退按钮

	public IndexDetails_sourse(MediaPlayer mplayer, Context mcontext,
			TextView mTextView_oneh, TextView mTextView_twoh,
			SeekBar mskbProgress, ImageView miv_off, ImageView miv_open,
			ImageView miv_goright, ImageView miv_goleft, String msourse) {
		this.context = mcontext;
		this.mTextView_one = mTextView_oneh;// 当前播放进度文本
		this.mTextView_two = mTextView_twoh;
		this.skbProgress = mskbProgress;// 播放进度条
		this.iv_off = miv_off;// 播放按钮
		this.iv_open = miv_open;// 暂停按钮
		this.iv_goright = miv_goright;// 快进按钮
		this.iv_goleft = miv_goleft;// 后退按钮
		this.sourse = msourse;
		this.player = mplayer;
		// Listeners are attached only after every field is assigned, because the click handlers
		// read those fields.
		onCreate();
	}

	protected void onCreate() {
		iv_off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_off.setVisibility(View.INVISIBLE);
				iv_open.setVisibility(View.VISIBLE);
				// Resuming skips reset, so playback continues from the paused position.
				if (true == isPause) {
					player.start();
					isPause = false;
					setProgress();
				} else {
					play();
				}
			}
		});
		iv_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The buttons are swapped before the state check, so the play button shows even
				// when nothing was playing.
				iv_off.setVisibility(View.VISIBLE);
				iv_open.setVisibility(View.INVISIBLE);

				try {
					if (player.isPlaying() && false == isPause) {
						player.pause();
						isPause = true;
					}
				} catch (IllegalStateException e) {

				}
			}
		});
		iv_goright.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				forWard();
			}
		});
		iv_goleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backWard();
			}
		});
	}

	private void play() {
		try {
			// Reset returns the player to idle, the only state where setDataSource is allowed, so
			// a second play after completion does not throw IllegalStateException.
			player.reset();
			player.setDataSource(sourse);
			// prepare is synchronous and blocks the calling thread until the source is ready.
			player.prepare();// 准备
			player.start();// 开始
			setProgress();// 进度条
		} catch (IllegalArgumentException e) {
			Log.e("===================", "播放失败" + e.toString());
		} catch (SecurityException e) {
			Log.e("===================", "播放失败" + e.toString());
		} catch (IllegalStateException e) {
			Log.e("===================", "播放失败" + e.toString());
		} catch (NullPointerException e) {
			Log.e("===================", "播放失败" + e.toString());
		} catch (IOException e) {
			// Only an IO failure puts the play button back so the user can retry; the other
			// failures are just logged.
			e.printStackTrace();
			iv_off.setVisibility(View.VISIBLE);
			iv_open.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置播放进度
	 */
	private void setProgress() {
		try {
			// The max is in milliseconds, the same unit as getCurrentPosition, so positions map
			// straight onto the bar.
			skbProgress.setMax(player.getDuration());// 音频总时长
			int musicTime = player.getDuration() / 1000;
			// For example, 185000 ms gives 185 s, shown as "03:05".
			String sss = String.format("%02d:%02d", musicTime / 60, musicTime % 60);// 当前要播放的自定义的时长（mm:ss）
			mTextView_two.setText(sss);
			skbProgress.setOnSeekBarChangeListener(new SeekbarmusicEvent());// 加载音乐进度条的事件
			// Completion rewinds to zero and resets the UI; because isPause becomes false, the
			// next play click goes through play() and reloads.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					iv_off.setVisibility(View.VISIBLE);
					iv_open.setVisibility(View.INVISIBLE);
					mTextView_one.setText("00:00");
					player.seekTo(0);
					skbProgress.setProgress(0);
					isPause = false;
				}
			});
		} catch (IllegalArgumentException e) {
			Log.e("===================", "播放失败" + e.toString());
		} catch (SecurityException e) {
			Log.e("===================", "播放失败" + e.toString());
		} catch (IllegalStateException e) {
			Log.e("===================", "播放失败" + e.toString());
		} catch (NullPointerException e) {
			Log.e("===================", "播放失败" + e.toString());
		}
		try {

			// A new thread is needed on each call, because the previous loop ends once the player
			// stops playing.
			thread = new Thread(new SeekBarThread());// 显示播放进度线程
			thread.start();// 进度条
		} catch (IllegalStateException e) {

		}
	}

	/**
	 * 快进
	 */
	public void forWard() {
		try {
			Log.i("sxh", "forWard");
			if (player != null && player.isPlaying()) {
				int position = player.getCurrentPosition();
				// Jumps 5 seconds ahead, for example from 12000 ms to 17000 ms.
				position = position + 5000;
				player.seekTo(position);
			}
		} catch (IllegalStateException e) {

		}
	}

	/**
	 * 后退
	 */
	public void backWard() {
		try {
			if (player != null && player.isPlaying()) {
				int position = player.getCurrentPosition();
				// Clamps at the start: 8000 ms goes to 3000 ms, and 3000 ms goes to 0.
				if (position > 5000) {
					position = position - 5000;
				} else {
					position = 0;
				}
				player.seekTo(position);
			}
		} catch (IllegalStateException e) {

		}
	}

	/**
	 * 进度条
	 */
	class SeekBarThread implements Runnable {
		@Override
		public void run() {
			try {
				// The loop runs only while playing and not dragging; after a pause or the start of
				// a drag it ends, so resume and drag end must start a new thread.
				while (!ischanging && player.isPlaying()) {
					// 将SeekBar位置设置到当前播放位置
					skbProgress.setProgress(player.getCurrentPosition());
					Thread.sleep(100); // 每100毫秒更新一次位置
				}
			} catch (InterruptedException e) {
			} catch (IllegalStateException e) {
			}
		}
	}

	/**
	 * 进度条时间格式（mm:ss）
	 * 
	 * @param time 毫秒
	 * @return 格式化后的时间
	 */
	public String ShowTime(int time) {
		// For example, 3725000 ms gives 3725 s, so 62 minutes become 2 after the modulo and
		// "02:05" is returned; whole hours are not shown.
		time /= 1000;
		int minute = time / 60;
		int hour = minute / 60;
		int second = time % 60;
		minute %= 60;
		return String.format("%02d:%02d", minute, second);
	}

	/**
	 * 播放进度条事件
	 */
	class SeekbarmusicEvent implements SeekBar.OnSeekBarChangeListener {
		// 拖动进度条进度改变的时候
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Also fires for progress set by the polling thread, so the current-time label tracks
			// normal playback too.
			mTextView_one.setText(ShowTime(seekBar.getProgress()));
		}

		// 拖动进度开始的时候
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			ischanging = true;
		}

		// 拖动进度结束的时候
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			try {
				mTextView_one.setText(ShowTime(seekBar.getProgress()));
				// Seeking before the flag is cleared and the new thread is started means the new
				// thread reads the new position.
				player.seekTo(skbProgress.getProgress());
				ischanging = false;
				thread = new Thread(new SeekBarThread());// 显示播放进度线程
				thread.start();// 进度条
				// A drag to the very end is handled like completion: rewind, reset the bar and
				// show the play button.
				if (skbProgress.getProgress() == skbProgress.getMax()) {
					iv_off.setVisibility(View.VISIBLE);
					iv_open.setVisibility(View.INVISIBLE);
					mTextView_one.setText("00:00");
					player.seekTo(0);
					skbProgress.setProgress(0);
					isPause = false;
				}
			} catch (IllegalStateException e) {

			}
		}
	}
}
