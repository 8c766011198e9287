/*
 * Uploads one video file to a fixed URL in blocks of 5 MB, each block sent as its own multipart
 * POST, and reports the outcome to a Handler. postVideoData starts a background thread that, under
 * UPLOAD_LOCK, resets the static state and runs cutFileUpload; that method counts the blocks, runs
 * one postVideo call per block on a thread pool and waits for the pool to finish. Because
 * postVideo is static synchronized, the calls run one at a time and each takes the next chunk and
 * index values from the shared counters. The video URL, first frame and failure flag live in
 * static fields and are sent as a what-103 message; a block the server refuses is also reported as
 * what 104.
 */
package com.alvetia.ah.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alvetia.ah.bean.ZhengshuContentBean;
import com.alvetia.ah.tools.BlockStreamBody;
import com.alvetia.ah.tools.FileAccessI;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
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
import org.apache.http.util.EntityUtils;

public class VideoPost {
	static byte[] buffer;
	// 分块总数
	private static int chunks = 0;
	/**
	 * 0-based block number sent as the chunk field; postVideo reads and then increments it.
	 */
	private static int chunk = 0;
	/**
	 * 1-based block number handed to BlockStreamBody, advancing alongside chunk.
	 */
	private static int index = 1;
	// 随机数，随每个分块一起上传
	public static int r = new Random().nextInt();
	// 生成的临时name
	static String vedioFileName = "";
	/**
	 * URL from the last block reply with state 111111; cleared when a reply reports another state
	 * or a non-200 status.
	 */
	private static String resultUrl = "";
	/**
	 * Set by any block that hits an IOException or runs out of memory; makes the final message
	 * carry empty strings.
	 */
	private static boolean chunkFailed = false;
	// 一次只传一个视频（postVideo 自己锁着 VideoPost.class）
	private static final Object UPLOAD_LOCK = new Object();
	// 调用返回接口
	private static Handler mHandler = null;

	public static boolean isShowProgress = true;

	/**
	 * First frame from a successful reply, sent along with the URL.
	 */
	public static String frames = "";

	// 上传视频函数
	public static void postVideoData(final Context mContext,
			final String videoPath, final Handler hander, final String type) {
		// A new single-thread executor per call; shutdown lets it end once this task is done.
		ExecutorService pool = Executors.newSingleThreadExecutor();
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// Holding UPLOAD_LOCK for the whole upload makes a second call wait until the
				// first has sent its result, so the shared static fields are not reset mid-upload.
				synchronized (UPLOAD_LOCK) {
					// 数据初始化
					mHandler = hander;
					// A new random value per upload; every block of that upload sends the same
					// rand.
					r = new Random().nextInt();
					chunk = 0;
					index = 1;
					resultUrl = "";
					frames = "";
					chunkFailed = false;
					String url="http://video.farm-upload.example/uploadVideo.php";
					cutFileUpload(url, videoPath, type);
				}
			}
		};
		pool.submit(run);
		pool.shutdown();
	}


	public static void cutFileUpload(final String url, final String video,
			final String type) {
		try {
			File file = new File(video);
			if (file.exists()) {
				// 开启分块上传线程
				Long endPosition;
				FileAccessI fileAccessI = new FileAccessI(video, 0L);

				endPosition = fileAccessI.getFileLength();
				// 每块的大小
				int mBufferSize = 5 * 1024 * 1024;
				// Example: a 12 MB file is 12582912 bytes; divided by 5242880 that gives 2, so
				// chunks is 3.
				long nPartSize = endPosition / mBufferSize;
				chunks = Integer.valueOf(nPartSize + "").intValue() + 1;
				vedioFileName = generatePicName(video);

				//开启固定线程数的线程池
				ExecutorService pool = Executors.newFixedThreadPool(chunks);
				for(int i=0;i<chunks;i++){
					Runnable run= new Runnable() {
				 		@Override
						public void run() {
							postVideo(url, video, type);
						}
					};
					pool.submit(run);
				}
				pool.shutdown();
				// 判断当线程池中的线程是否全部结束
				while (!pool.isTerminated()) {
					Thread.sleep(1000);
				}
				// 给UI发消息
				sendResult(chunkFailed ? "" : resultUrl, chunkFailed ? "" : frames);
			} else {
				sendResult("", "");
			}
		} catch (Exception e) {
			// Any exception here, including an interrupted sleep, reports an empty URL and frames.
			sendResult("", "");
			
		}
	}

	// 把上传结果（视频地址和帧图）交给 UI
	private static void sendResult(String url, String frames) {
		// Goes to the handler saved by postVideoData under the keys url and frames.
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("frames", frames);
		Message msg = new Message();
		msg.what = 103;
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	/**
	 * Builds a name from the current time in the pattern yyyyMMddHHmmssSS, ending in .3gp when the
	 * path contains "3gp" anywhere and .mp4 otherwise.
	 */
	public static String generatePicName(String path) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSS",
				Locale.CHINA);
		String fileName = null;
		if (path.contains("3gp")) {
			fileName =format.format(new Date(System.currentTimeMillis()))
					+ ".3gp";
		} else {
		fileName =format.format(new Date(System.currentTimeMillis()))
				+ ".mp4";
		}
		
		return fileName;
	}

	// 上传函数
		public static synchronized void postVideo(String url, String videoPath,
				String type) {
			// A fresh timestamp and token are taken for every block.
			Map<String, Object> map = Tools.getToken("TOKEN_SALT_PLACEHOLDER");
			String timestamp = map.get("timestamp").toString();
			String token = map.get("token").toString();
			HttpClient httpclient = null;
			try {
				//設置連接超時10秒，設置讀取超時10秒
				BasicHttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);  
				HttpConnectionParams.setSoTimeout(httpParameters, 10000); 
				httpclient = new DefaultHttpClient(httpParameters);
				// The type argument goes in the query string rather than the multipart body.
				HttpPost httppost = new HttpPost(url+"?type="+type);
				MultipartEntity entity = new MultipartEntity();// 普通的多块数据
				entity.addPart("timestamp", new StringBody(timestamp));
				entity.addPart("token", new StringBody(token));
				entity.addPart("rand", new StringBody(r+""
						, Charset.forName("UTF-8")));
				entity.addPart("chunks", new StringBody(chunks+""
						, Charset.forName("UTF-8")));
				// chunk++ sends the current value and then advances it; the synchronized method
				// keeps the reads and increments of chunk and index together for each block.
				entity.addPart("chunk", new StringBody(chunk+++""
						, Charset.forName("UTF-8")));
				BlockStreamBody body = new BlockStreamBody(chunks ,
						index++, new File(videoPath));
				entity.addPart("Filedata", body);
				httppost.setEntity(entity);
				HttpResponse response = httpclient.execute(httppost);
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					HttpEntity resEntity = response.getEntity();
					String responses = EntityUtils.toString(resEntity);
					// 处理数据
					if (responses != null && !"".equals(responses)) {
						try {
							ZhengshuContentBean bean = FastJsonTools.getBean(responses,
									ZhengshuContentBean.class);
							if (bean != null) {
								int status = bean.getStatus();
								// Only 111111 counts as success; the URL and first frame are
								// stored, so a later successful block overwrites those from an
								// earlier one.
								if (status == 111111) {
									resultUrl = bean.getUrl();
									List<String> frameList = bean.getFrames();
									frames = frameList.get(0);
								} else {
									String messages = bean.getMessage();
									// The server message goes to the UI as a what-104 message
									// while the other blocks still run.
									Message message = new Message();
									message.what = 104;
									message.obj = messages;
									mHandler.sendMessage(message);
									resultUrl = "";
								}
							}

						} catch (Exception excption) {
							excption.printStackTrace();
						}
					}
					EntityUtils.getContentCharSet(resEntity);
				} else {
					resultUrl = "";
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				chunkFailed = true;
				e.printStackTrace();
			} catch (OutOfMemoryError error) {
				chunkFailed = true;
			} finally {
				try {
					// Releases the client's connections; any exception here, such as when no
					// client was built, is ignored.
					httpclient.getConnectionManager().shutdown();
				} catch (Exception ignore) {
				}

			}
		}
	
}
