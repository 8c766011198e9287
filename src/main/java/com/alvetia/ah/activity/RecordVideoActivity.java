/*
 * One button toggles between startRecord and stopRecord, and mRecorder is non-null exactly while
 * recording. stopRecord is also reached from the recorder's info callback when the size cap is
 * hit. While recording, mTick reposts itself every second to show the seconds elapsed since
 * mStartTime. A successful stop measures the file, writes a first-frame JPEG beside it and returns
 * both to the caller. A failed start or stop releases the recorder and leaves the screen open for
 * another try.
 */
package com.alvetia.ah.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.toast.ShowMessage;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Records a video with the camera. Stopping returns "videoPath", "videoSize" (bytes),
 * "videoDuration" (seconds, as text) and "framePicPath" (a picture of its first frame, "" when
 * none could be made).
 */
public class RecordVideoActivity extends BaseAct {

	/** The callers take no video over 10 MB, so recording stops there. */
	private static final int MAX_SIZE = 10 * 1024 * 1024;

	private SurfaceView mSurfaceView = null;
	private Button mRecordButton = null;
	private TextView mTimeText = null;
	/**
	 * This is null when idle; onClick checks it to decide whether a tap starts or stops recording.
	 */
	private MediaRecorder mRecorder = null;
	private File mFile = null;
	/**
	 * This holds elapsedRealtime at the start and feeds both the on-screen counter and the
	 * returned duration.
	 */
	private long mStartTime = 0;
	private Handler mHandler = new Handler();

	private Runnable mTick = new Runnable() {
		@Override
		public void run() {
			// Integer division floors the value, so after 2.9 s the text shows 2.
			mTimeText.setText((SystemClock.elapsedRealtime() - mStartTime) / 1000 + "秒");
			mHandler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_video);
		initHeaderView("录制视频");
		initWidget();
	}

	@Override
	public void initWidget() {
		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		mTimeText = (TextView) findViewById(R.id.tv_time);
		mRecordButton = (Button) findViewById(R.id.btn_record);
		mRecordButton.setText("开始录制");
		mRecordButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_record) {
			if (mRecorder == null) {
				startRecord();
			} else {
				stopRecord();
			}
		}
	}

	private void startRecord() {
		String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO };
		for (String permission : permissions) {
			// Below API 23 the check is skipped. From API 23, one missing grant is enough to
			// request both permissions and return.
			if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				// Asked for; the next tap records.
				requestPermissions(permissions, 11);
				return;
			}
		}
		// The app's external movies folder is used, or internal files when getExternalFilesDir
		// returns null.
		File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		if (dir == null) {
			dir = getFilesDir();
		}
		// The millisecond timestamp in the name gives each recording its own file.
		mFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
		mRecorder = new MediaRecorder();
		// MediaRecorder needs the sources, then the format, then the encoders and output before
		// prepare. A wrong order throws, and that lands in the catch below.
		try {
			mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mRecorder.setOutputFile(mFile.getAbsolutePath());
			// Together with the info listener, this stops recording at 10 MB, which keeps the file
			// length within int range when it is cast later.
			mRecorder.setMaxFileSize(MAX_SIZE);
			mRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
			mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
						stopRecord();
					}
				}
			});
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			// releaseRecorder sets mRecorder back to null, so the next tap tries to start again.
			releaseRecorder();
			ShowMessage.showToast(this, "无法录制视频");
			return;
		}
		mStartTime = SystemClock.elapsedRealtime();
		mRecordButton.setText("停止录制");
		mHandler.post(mTick);
	}

	private void stopRecord() {
		mHandler.removeCallbacks(mTick);
		// The duration is measured before stop(). For example, 12345 ms elapsed gives 12.345,
		// returned as "12.345".
		double duration = (SystemClock.elapsedRealtime() - mStartTime) / 1000.0;
		try {
			mRecorder.stop();
		} catch (RuntimeException e) {
			// Stopped at once after starting: no video was written.
			releaseRecorder();
			// The partial file is removed; the next tap starts a new one.
			mFile.delete();
			mRecordButton.setText("开始录制");
			ShowMessage.showToast(this, "无法录制视频");
			return;
		}
		releaseRecorder();
		Intent intent = new Intent();
		intent.putExtra("videoPath", mFile.getAbsolutePath());
		intent.putExtra("videoSize", (int) mFile.length());
		intent.putExtra("videoDuration", String.valueOf(duration));
		// framePic runs after the recorder is released, so the file it reads is already finished.
		intent.putExtra("framePicPath", framePic());
		setResult(RESULT_OK, intent);
		finish();
	}

	/** Saves the first frame beside the video. */
	private String framePic() {
		try {
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mFile.getAbsolutePath(),
					MediaStore.Images.Thumbnails.MINI_KIND);
			if (bitmap == null) {
				return "";
			}
			// The picture keeps the video's base name, so video_123.mp4 gives video_123.jpg in the
			// same folder.
			File pic = new File(mFile.getParentFile(), mFile.getName().replace(".mp4", ".jpg"));
			FileOutputStream out = new FileOutputStream(pic);
			// JPEG quality is 80 out of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return pic.getAbsolutePath();
		} catch (Exception e) {
			return "";
		}
	}

	private void releaseRecorder() {
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}

	@Override
	protected void onLeftClick() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// The ticker is stopped before release so it never runs after the screen is gone.
		mHandler.removeCallbacks(mTick);
		releaseRecorder();
		super.onDestroy();
	}
}
