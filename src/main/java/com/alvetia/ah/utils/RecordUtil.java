/*
 * Records microphone audio to an AMR-NB file at a fixed path. start builds, prepares and starts a
 * new MediaRecorder, and keeps it only once it is running. stop and getAmplitude work on that kept
 * recorder. All three methods are synchronized on the instance.
 */
package com.alvetia.ah.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音到 AMR 文件（单声道 8kHz，AMR-NB）
 */
public class RecordUtil {
	private final String mPath;
	private MediaRecorder mRecorder = null;

	public RecordUtil(String path) {
		mPath = path;
	}

	/**
	 * 开始录音，已有的同名文件被覆盖
	 */
	public synchronized void start() throws IOException {
		File file = new File(mPath);
		File dir = file.getParentFile();
		// Creates missing parent folders and fails with IOException if they cannot be made.
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		MediaRecorder recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(mPath);
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			// Releases a recorder that failed to start so it is not left holding the microphone,
			// then rethrows the failure as an IOException.
			recorder.release();
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		}
		mRecorder = recorder;
	}

	/**
	 * 停止并释放录音机；录音太短而无数据时也会释放
	 */
	public synchronized void stop() throws IOException {
		if (mRecorder == null) {
			return;
		}
		try {
			// MediaRecorder.stop throws when nothing was recorded. The finally block still
			// releases and clears the recorder, so start can be called again.
			mRecorder.stop();
		} catch (RuntimeException e) {
			throw new IOException(e);
		} finally {
			mRecorder.release();
			mRecorder = null;
		}
	}

	/**
	 * 上次读取以来的最大振幅（0-32767），未在录音时为0
	 */
	public synchronized double getAmplitude() {
		if (mRecorder == null) {
			return 0;
		}
		try {
			return mRecorder.getMaxAmplitude();
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
