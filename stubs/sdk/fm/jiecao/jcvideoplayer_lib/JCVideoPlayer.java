// Stand-in for the JieCao video player library (not served by any registry): a view that shows a video's thumbnail and title and, when
// started, plays the video's address through android.media.MediaPlayer; one video plays at a time.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

public class JCVideoPlayer extends FrameLayout {
	private static final int STATE_NORMAL = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PLAYING = 2;
	private static final int STATE_PAUSE = 3;

	/** The player that holds the MediaPlayer, if any. */
	private static JCVideoPlayer sCurrent = null;

	public int currentState = STATE_NORMAL;
	public ImageView startButton;
	public ImageView thumbImageView;
	private final SurfaceView mSurfaceView;
	private final TextView mTitleView;
	private String mUrl = null;
	private MediaPlayer mMediaPlayer = null;

	public JCVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSurfaceView = new SurfaceView(context);
		mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				if (mMediaPlayer != null) {
					mMediaPlayer.setDisplay(holder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (mMediaPlayer != null) {
					mMediaPlayer.setDisplay(null);
				}
			}
		});
		addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		thumbImageView = new ImageView(context);
		thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mTitleView = new TextView(context);
		addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		startButton = new ImageView(context);
		startButton.setImageResource(android.R.drawable.ic_media_play);
		startButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentState == STATE_NORMAL) {
					startPlayLocic();
				} else if (currentState == STATE_PLAYING) {
					mMediaPlayer.pause();
					showState(STATE_PAUSE);
				} else if (currentState == STATE_PAUSE) {
					mMediaPlayer.start();
					showState(STATE_PLAYING);
				}
			}
		});
		addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/** Takes the video's address and title; screen is the library's screen mode (0: in a list). False for no address. */
	public boolean setUp(String url, int screen, String title) {
		if (url == null || url.length() == 0) {
			return false;
		}
		release();
		mUrl = url;
		mTitleView.setText(title);
		return true;
	}

	/** Starts playing the video set up; another video playing is stopped first. */
	public void startPlayLocic() {
		releaseAllVideos();
		sCurrent = this;
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				thumbImageView.setVisibility(View.GONE);
				mp.start();
				showState(STATE_PLAYING);
			}
		});
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				release();
			}
		});
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				release();
				return true;
			}
		});
		try {
			mMediaPlayer.setDataSource(mUrl);
			// no surface yet (before the view is laid out): surfaceCreated hands it over later
			if (mSurfaceView.getHolder().getSurface() != null && mSurfaceView.getHolder().getSurface().isValid()) {
				mMediaPlayer.setDisplay(mSurfaceView.getHolder());
			}
			showState(STATE_PREPARING);
			mMediaPlayer.prepareAsync();
		} catch (IOException | RuntimeException e) {
			release();
		}
	}

	/** Stops this player if it is the one playing, and shows the thumbnail again. */
	public void release() {
		if (sCurrent == this) {
			releaseAllVideos();
		}
	}

	public static void releaseAllVideos() {
		if (sCurrent != null) {
			JCVideoPlayer player = sCurrent;
			sCurrent = null;
			player.mMediaPlayer.release();
			player.mMediaPlayer = null;
			player.thumbImageView.setVisibility(View.VISIBLE);
			player.showState(STATE_NORMAL);
		}
	}

	/** This player has no full-screen mode, so it never takes the back key. */
	public static boolean backPress() {
		return false;
	}

	private void showState(int state) {
		currentState = state;
		startButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause
				: android.R.drawable.ic_media_play);
	}
}
