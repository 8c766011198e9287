/*
 * Uploads an audio file to a fixed server address in pieces and reports the outcome to the owning
 * Activity through UpLoadVoiceListener. postVoiceData moves the work to a background thread, where
 * cutFileUpload counts the pieces and runs one postVideo call per piece on a thread pool, then
 * waits for all of them. Each postVideo call sends one multipart request carrying the static
 * counters chunks, chunk and index and the shared rand value r, and stores the parsed reply in
 * bean. Once every piece has finished, bean and chunkFailed decide which listener callback runs on
 * the UI thread.
 */
package com.alvetia.ah.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alvetia.ah.bean.ZhengshuContentBean;
import com.alvetia.ah.tools.BlockStreamBody;
import com.alvetia.ah.tools.FileAccessI;
import com.alvetia.ah.tools.LogTools;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 
 * ClassName: VoicePost<br/>
 * 功能：上传视频 <br/>
 * 
 * 
 * 声音分包上传
 */
public class VoicePost {

	/**
	 * Implemented by the Context passed to the constructor, which receives exactly one of these
	 * calls per upload.
	 */
	public interface UpLoadVoiceListener {
		/**
		 * Description: 录像上传成功<br/>
		 * 
		 * @param bean
		 */
		void upLoadVoiceResult(ZhengshuContentBean bean);

		/**
		 * Description: 上传失败<br/>
		 * 
		 * @param error
		 */
		void upLoadVoiceError(String error);

	}

	static byte[] buffer;
	/**
	 * chunks, chunk and index are static, so every VoicePost shares one set of upload counters.
	 * postVoiceData runs one upload at a time and resets chunk and index before each.
	 */
	private static int chunks = 0;
	private static int chunk = 0;
	private static int index = 1;
	/**
	 * Drawn when the class loads and again by postVoiceData before each upload, so every chunk of
	 * one upload sends the same rand value.
	 */
	public static int r = new Random().nextInt();

	static String vedioFileName = "";
	public static Dialog dialog = null;
	private static String resultUrl = "";

	private static Handler mHandler = null;
	public static boolean isShowProgress = true;

	public static String frames = "";// 调试信息

	/**
	 * Set by casting the constructor's Context, so that Context must implement UpLoadVoiceListener
	 * or the constructor throws ClassCastException.
	 */
	private UpLoadVoiceListener upLoadFinishListener = null;

	private Context context = null;
	private int status = 0;
	private ZhengshuContentBean bean = null;
	/**
	 * Set by any postVideo call that hits an IOException or OutOfMemoryError, and read by
	 * cutFileUpload after all pieces finish; volatile because pool threads write it.
	 */
	private volatile boolean chunkFailed = false;
	private String message = "";

	public VoicePost(Context context) {
		this.context = context;
		upLoadFinishListener = (UpLoadVoiceListener) context;
	}

	/**
	 * Returns at once; the upload runs on a new single-thread executor, which shutdown lets exit
	 * after its one task.
	 */
	public void postVoiceData(final String videoPath, final String type) {
		ExecutorService singleThreadExecutor = Executors
				.newSingleThreadExecutor();
		Runnable task = new Runnable() {

			@Override
			public void run() {
				// Holding the class lock keeps a second upload from resetting r, chunk and index
				// while another upload's pieces are still being sent.
				synchronized (VoicePost.class) {
					r = new Random().nextInt();
					chunk = 0;
					index = 1;
					cutFileUpload("http://upload.example/uploadVideo.php",
							videoPath, type);
				}
			}
		};

		singleThreadExecutor.submit(task);
		singleThreadExecutor.shutdown();
	}

	/**
	 * Description: 上传录像（分包上传）<br/>
	 * 
	 * @param video
	 */
	public void cutFileUpload(final String url, final String video, String type) {
		try {

			// Clears the previous upload's reply and failure flag, so a stale bean cannot report
			// success for this upload.
			bean = null;
			chunkFailed = false;
			File mVediofile = new File(video);
			if (mVediofile.exists()) {
				final FileAccessI fi = new FileAccessI(video, 0);
				Long nStartPos = 0l;
				Long length = fi.getFileLength();
				// 5M
				int mBufferSize = 1024 * 1024 * 5;
				byte[] bs = new byte[mBufferSize];
				long dd = length / bs.length;
				// One piece per started 5 MB plus one; for example a 12 MB file gives 12 / 5 = 2,
				// so chunks = 3.
				chunks = Integer.valueOf(dd + "") + 1;
				vedioFileName = generatePicName(video);

				nStartPos = 0l;
				// 拆分上传，每个分块一个线程
				ExecutorService exe = Executors.newFixedThreadPool(chunks);
				for (int j = 0; j < chunks; j++) {
					Runnable task = new Runnable() {

						@Override
						public void run() {
							postVideo(url, video, type);
						}
					};
					exe.submit(task);

				}
				exe.shutdown();
				// Polls once a second until every piece task has ended; this blocks the background
				// thread, not the UI.
				while (true) {
					if (exe.isTerminated()) {
						break;
					}
					Thread.sleep(1000);
				}
				LogTools.e("=====>所有视频上传成功：  ");
				// Success requires a parsed reply and no failed piece; bean holds only the last
				// reply parsed, so that reply alone decides the result.
				if (bean != null && !chunkFailed) {
					status = bean.getStatus();
					// A status of 111111 is the only value treated as success.
					if (status == 111111) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (null != upLoadFinishListener) {
									upLoadFinishListener
											.upLoadVoiceResult(bean);
								}
							}
						});

					} else {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								message = bean.getMessage();
								if (null != upLoadFinishListener) {
									upLoadFinishListener
											.upLoadVoiceError(message);
								}
							}
						});
					}
				} else {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (upLoadFinishListener != null) {
								upLoadFinishListener.upLoadVoiceError("视频文件上传失败");
							}
						}
					});
				}
			} else {
				// Called on the current thread rather than through runOnUiThread, so when started
				// by postVoiceData this runs on the background thread.
				if (upLoadFinishListener != null) {
					upLoadFinishListener.upLoadVoiceError("音频文件不存在");
				}
			}
		} catch (Exception e) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Any exception in counting, pool setup or waiting ends here with the generic
					// failure message.
					if (upLoadFinishListener != null) {
						upLoadFinishListener.upLoadVoiceError("视频文件上传失败");
					}
				}
			});
		}
	}

	/**
	 * Description: 自动生成音频文件名称<br/>
	 * 
	 * @param vedioPath
	 * @return
	 */
	public String generatePicName(String vedioPath) {
		// Builds the name from the current time to hundredths of a second, for example 2024-style
		// yyyyMMddHHmmssSS digits followed by an extension.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS",
				Locale.CHINA);
		String filename = "";
		// Matches "amr" anywhere in the path, including directory names, and falls back to ".mp3"
		// otherwise.
		if (vedioPath.contains("amr")) {
			filename = sdf.format(new Date(System.currentTimeMillis())) + ".amr";
		} else {
			filename = sdf.format(new Date(System.currentTimeMillis())) + ".mp3";
		}
		return filename;
	}

	/**
	 * Synchronized on this instance, so chunk++ and index++ happen once per request and no two
	 * pieces share numbers.
	 */
	public synchronized void postVideo(String url, String video, String videoType) {
		Map<String, Object> map = Tools.getToken("TOKEN_SALT_PLACEHOLDER");
		String timestamp = map.get("timestamp").toString();
		String token = map.get("token").toString();
		HttpClient httpclient = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Both connecting and waiting for data give up after 10 seconds, which surfaces as an
			// IOException and marks the upload failed.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);
			httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(url + "?type=" + videoType);
			HttpResponse response;
			MultipartEntity reqEntity = new MultipartEntity();
			try {
				reqEntity.addPart("timestamp", new StringBody(timestamp));
				reqEntity.addPart("token", new StringBody(token));
				reqEntity.addPart("rand", new StringBody("" + r,
						Charset.forName("UTF-8")));
				LogTools.e("=====> rand = " + r);
				reqEntity.addPart("chunks", new StringBody("" + chunks, Charset
						.forName("UTF-8")));
				// chunk is sent before increment, so the pieces are numbered 0 to chunks - 1; with
				// chunks = 3 they send 0, 1, 2.
				reqEntity.addPart("chunk", new StringBody("" + (chunk++),
						Charset.forName("UTF-8")));
				// index starts at 1 and tells BlockStreamBody which piece of the file to send, so
				// the first piece uses 1 while its chunk field says 0.
				BlockStreamBody bsBody = new BlockStreamBody(chunks, index++,
						new File(video));
				reqEntity.addPart("Filedata", bsBody);
				httppost.setEntity(reqEntity);
				response = httpclient.execute(httppost);
				int statusCode = response.getStatusLine().getStatusCode();
				// A non-200 reply neither sets chunkFailed nor replaces bean, so it does not by
				// itself mark the upload failed.
				if (statusCode == HttpStatus.SC_OK) {// 200
					HttpEntity resEntity = response.getEntity();
					String responces = EntityUtils.toString(resEntity);
					if (responces != null && !"".equals(responces)) {
						try {
							Log.e("=======> 上传音频： ", responces + "参数：chunk "
									+ chunk + " chunks = " + chunks);
							// A reply that does not parse is only printed, leaving bean as the
							// previous piece's value.
							bean = FastJsonTools.getBean(responces,
									ZhengshuContentBean.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					String type = EntityUtils.getContentCharSet(resEntity);
				} else {
					resultUrl = "";
				}

			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				chunkFailed = true;
				e.printStackTrace();
			}
		} catch (OutOfMemoryError e) {
			chunkFailed = true;
		}

		finally {
			// When HttpClient instance is no longer needed, shut down the
			// connection
			// manager to ensure immediate deallocation of all system resources
			try {
				// Wrapped in its own catch because httpclient is still null if an OutOfMemoryError
				// struck before it was built.
				httpclient.getConnectionManager().shutdown();
			} catch (Exception e) {
			}
		}
	}

}
