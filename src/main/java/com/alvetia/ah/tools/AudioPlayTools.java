/*
 * Plays one voice clip at a time through a single MediaPlayer and mirrors its state on whichever
 * time label, seek bar and play/pause icons were last passed to setSource. Callers first bind
 * views and a path with setSource, then wire clicks with initListener and, if needed,
 * setSourcetwo. start either resumes a paused clip or prepares and plays from scratch. Each
 * successful start launches a thread that copies the position to the seek bar every 100 ms.
 * Dragging the bar sets the volatile ischanging flag to halt that thread, and releasing it seeks
 * and restarts polling.
 */
package com.alvetia.ah.tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AudioPlayTools {
	private Context context;
	private TextView tv_time_start = null;
	private MediaPlayer player = null;

	private ImageView iv_go_left = null, iv_go_right = null;
	private ImageView iv_start = null;
	private ImageView iv_pause = null;
	private SeekBar skbProgress = null;// 播放进度条
	/**
	 * Read by the polling thread and written from seek bar callbacks, hence volatile; true makes
	 * the polling loop exit.
	 */
	private volatile boolean ischanging = false;
	private Thread thread = null;
	private String sourse = "";
	/**
	 * True only between a successful pause and the next start, completion, stop or release; start
	 * uses it to choose resuming over a fresh prepare.
	 */
	private boolean isPause = false;
	/**
	 * Integer tag of the bound start icon, or -1 when nothing is bound or the icon had no tag.
	 */
	private int tag = -1;

	public AudioPlayTools(Context context) {
		this.context = context;
	}

	public void setSource(TextView mtv_time_start, SeekBar mskbProgress,
			ImageView miv_start, ImageView miv_pause, String msourse) {

		// The tag must parse as an integer, otherwise Integer.valueOf throws
		// NumberFormatException.
		Object current = miv_start.getTag();
		int index = -1;
		if (current != null) {
			index = Integer.valueOf("" + current);
			// 切换到另一条语音时，先复位上一条的播放状态
			if (tag != index && index != tag && tag != -1) {
				// Runs before the fields are replaced, so the old clip's views are reset; for
				// example, with tag 3 bound and a new icon tagged 5, the views of clip 3 show
				// 00:00 and the player rewinds.
				completion();
			}
		}

		this.tv_time_start = mtv_time_start;
		this.skbProgress = mskbProgress;
		this.iv_pause = miv_pause;
		this.iv_start = miv_start;
		this.sourse = msourse;
		this.tag = index;
	}

	public void setSourcetwo(ImageView miv_goright, ImageView miv_goleft) {
		this.iv_go_right = miv_goright;
		this.iv_go_left = miv_goleft;

		iv_go_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backWard();
			}
		});

		iv_go_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				forWard();
			}
		});
	}

	/**
	 * Call only after setSource, since both icons are dereferenced here.
	 */
	public void initListener() {
		iv_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start();
			}
		});

		iv_pause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pause();
			}
		});

	}

	/**
	 * 开始播放，暂停状态下则继续播放
	 */
	public void start() {
		iv_start.setVisibility(View.INVISIBLE);
		iv_pause.setVisibility(View.VISIBLE);
		if (true == isPause) {
			// Resuming skips reset and prepare, so the position is kept; setProgress is needed
			// because the earlier polling loop ended when playback paused.
			player.start();// 如果是暂停状态，则只需要点击开始即可
			isPause = false;
			setProgress();
		} else {
			play();// 按照原来的方式进行播放

		}
	}

	public void pause() {
		if (iv_start != null) {
			iv_start.setVisibility(View.VISIBLE);
		}
		if (iv_pause != null) {
			iv_pause.setVisibility(View.INVISIBLE);
		}
		try {
			if (player != null) {
				if (player.isPlaying() == true) {
					if (false == isPause) {
						player.pause();
						isPause = true;
					}
				}
			}
		} catch (IllegalStateException e) {
		}

	}

	/**
	 * 播放语音
	 */
	private void play() {
		boolean started = false;
		try {
			if (player == null) {
				player = new MediaPlayer();
			}
			// reset returns the player to idle so setDataSource is legal after an earlier clip;
			// prepare blocks until the source is ready.
			player.reset();
			player.setDataSource(sourse);
			player.prepare();
			player.start();
			isPause = false;
			setProgress();
			started = true;

		} catch (IllegalArgumentException e) {
			Log.e("===================", "播放失败" + e.toString());
		} catch (SecurityException e) {
			Log.e("===================", "播放失败" + e.toString());
		} catch (IllegalStateException e) {
			Log.e("===================", "播放失败" + e.toString());
		} catch (NullPointerException e) {
			Log.e("===================", "播放失败" + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On any caught failure the icons flip back so the UI does not look like it is playing.
		if (!started) {
			iv_start.setVisibility(View.VISIBLE);
			iv_pause.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 设置语音进度条
	 */
	private void setProgress() {
		try {
			Log.e("====> !setProgress", "" + player.isPlaying()
					+ player.getCurrentPosition());

			// The maximum is the duration in milliseconds, so seek bar progress and seekTo share
			// one unit.
			skbProgress.setMax(player.getDuration());
			skbProgress.setOnSeekBarChangeListener(new SeekbarmusicEvent());

			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {
					completion();
				}
			});
		} catch (IllegalArgumentException e) {
		} catch (SecurityException e) {
		} catch (IllegalStateException e) {
		} catch (NullPointerException e) {
		}

		try {
			// A new thread per call; an older one ends by itself once playback stops or a drag
			// begins.
			thread = new Thread(new SeekBarThread());
			thread.start();
		} catch (IllegalStateException e) {
		}

	}

	/**
	 * 播放的进度条完成
	 */
	public void completion() {
		try {
			if (iv_start != null) {
				iv_start.setVisibility(View.VISIBLE);
			}
			if (iv_pause != null) {
				iv_pause.setVisibility(View.INVISIBLE);
			}
			if (tv_time_start != null) {
				tv_time_start.setText("00" + ":" + "00");
			}
			if (skbProgress != null) {
				skbProgress.setProgress(0);
			}
			// With isPause cleared, the next start goes through play and prepares the source
			// afresh.
			isPause = false;
			if (player != null) {
				player.seekTo(0);
			}
		} catch (IllegalStateException e) {
		}
	}

	/**
	 * 快进
	 */
	public void forWard() {
		try {
			Log.i("sxh", "forWard");
			if (player != null) {
				if (player.isPlaying() == true) {
					int currentPosition = player.getCurrentPosition();
					// Only while playing: 12000 ms becomes 17000 ms.
					currentPosition = currentPosition + 5000;
					player.seekTo(currentPosition);// 快进到指定位置
				}
			}
		} catch (IllegalStateException e) {
		}
	}

	/**
	 * 倒退
	 */
	public void backWard() {
		try {
			if (player != null) {
				if (player.isPlaying() == true) {
					// 当前播放的位置
					int currentPosition = player.getCurrentPosition();
					// 是否大于5秒
					if (currentPosition > 5000) {
						currentPosition = currentPosition - 5000;
					} else {
						currentPosition = 0;
					}
					player.seekTo(currentPosition);
				}
			}
		} catch (IllegalStateException e) {
		}

	}

	/**
	 * 将毫秒数格式化为 mm:ss
	 */
	public static String ShowTime(Object re) {
		// The value is formatted as milliseconds since the epoch; TimeZone returns GMT for an ID
		// it cannot parse, so 65000 shows 01:05, and an hour or more wraps because only minutes
		// and seconds appear.
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("00:00"));// timezone是设置的时区
		String hms = formatter.format(re);
		return hms;
	}

	/**
	 * 播放的进度条
	 * 
	 */
	class SeekBarThread implements Runnable {
		@Override
		public void run() {
			try {
				// An IllegalStateException from the player is caught below and also ends the
				// thread.
				while (player != null && !ischanging && player.isPlaying()) {
					skbProgress.setProgress(player.getCurrentPosition());
					Thread.sleep(100); // 每100毫秒更新一次位置
				}
			} catch (InterruptedException e) {
			} catch (IllegalStateException e) {
			}
		}
	}

	class SeekbarmusicEvent implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Fires for the polling updates as well as for drags, so the label follows playback.
			tv_time_start.setText(ShowTime(seekBar.getProgress()));
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			ischanging = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			try {
				tv_time_start.setText(ShowTime(seekBar.getProgress()));
				player.seekTo(skbProgress.getProgress());// 调用该方法用于设置多媒体播放的位置
				ischanging = false;
				thread = new Thread(new SeekBarThread());
				thread.start();
				// A drag released at the very end rewinds to zero and clears the label and
				// isPause.
				if (skbProgress.getProgress() == skbProgress.getMax()) {
					// 当进度条到达播放的最大进度时
					iv_pause.setVisibility(View.VISIBLE);
					iv_start.setVisibility(View.INVISIBLE);
					tv_time_start.setText("00" + ":" + "00");
					player.seekTo(0);
					skbProgress.setProgress(0);
					isPause = false;
				}
			} catch (IllegalStateException e) {
			}
		}
	}

	public void destoryPlayer() {

		if (player != null) {
			// Frees the player's native resources.
			player.release();
			isPause = false;
		}

	}

	public void stop() {
		if (player != null) {
			// The player object is kept; a later start goes through play, whose reset makes it
			// usable again.
			player.stop();
			isPause = false;
		}

	}
}
