/*
 * Loads, scales, saves and measures bitmaps. Local images are decoded with power-of-two
 * subsampling so the longer side ends up no larger than 1280. Bitmaps wider than the screen are
 * shrunk to screen width and written as JPEG, and remote images are sized from their header alone.
 * Local decode and save errors surface as IOException, gallery saves report through a toast, and
 * video frames and remote sizes fall back to null or {0, 0}.
 */
package com.tt.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.tt.toast.ShowMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片的缩放、保存与尺寸
 */
public class BitmapTools {

	// 读图时的最大边长
	private static final int MAX_SIDE = 1280;

	/**
	 * 按最大边长 1280 采样读入图片
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("not an image: " + path);
		}
		int sample = 1;
		// Doubles the sample until the long side fits: a 4000-pixel side needs 4, since 4000 / 2 =
		// 2000 is over 1280 but 4000 / 4 = 1000 is not.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("cannot decode: " + path);
		}
		return bitmap;
	}

	/**
	 * 宽度大于屏幕时按屏幕宽度缩小，以 JPEG 存到 path（dir 不存在时创建），返回缩放后的图
	 */
	public static Bitmap saveZoomBitmapToSDCard(Bitmap bitmap, ScreenTools.Screen screen, String path,
			String dir, boolean zoom) throws IOException {
		// With zoom false the bitmap is written as given.
		Bitmap result = zoom ? zoomToScreen(bitmap, screen) : bitmap;
		if (dir != null && !"".equals(dir)) {
			new File(dir).mkdirs();
		}
		// path must name the file itself; dir is created first so the stream can open a file
		// inside it.
		FileOutputStream out = new FileOutputStream(path);
		try {
			result.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} finally {
			out.close();
		}
		return result;
	}

	/**
	 * 宽度大于屏幕时按屏幕宽度等比缩小
	 */
	public static Bitmap zoomToScreen(Bitmap bitmap, ScreenTools.Screen screen) {
		int width = bitmap.getWidth();
		if (screen == null || screen.widthPixels <= 0 || width <= screen.widthPixels) {
			return bitmap;
		}
		// Height scales by the same ratio: 2160x1440 on a 1080-wide screen gives 1440 * 1080 /
		// 2160 = 720. Multiplying before dividing keeps integer precision, and max keeps at least
		// one pixel for very flat images.
		int height = bitmap.getHeight() * screen.widthPixels / width;
		return Bitmap.createScaledBitmap(bitmap, screen.widthPixels, Math.max(height, 1), true);
	}

	/**
	 * 读入待上传的图片，最大边长不超过 1280
	 */
	public static Bitmap getimage(String path) throws IOException {
		return revitionImageSize(path);
	}

	/**
	 * 保存图片到系统相册
	 */
	public static void saveImageToGallery(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			ShowMessage.showToast(context, "图片保存失败");
			return;
		}
		// insertImage returns the new item's URI as a string, or null when the insert fails, and
		// that choice decides the toast text.
		String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
				"IMG_" + System.currentTimeMillis(), null);
		ShowMessage.showToast(context, url != null ? "图片已保存到相册" : "图片保存失败");
	}

	/**
	 * 视频第一帧，取不到时返回 null
	 */
	public static Bitmap getVideoThumb(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			return retriever.getFrameAtTime();
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// release runs on every path, so the retriever's resources are freed after a
				// failure too.
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 只读网络图片的头信息得到宽高 {w, h}，失败时为 {0, 0}
	 */
	public static int[] getImageWH(String url) {
		int[] wh = { 0, 0 };
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, only the header is decoded; outWidth and outHeight
				// stay -1 when decoding fails, and max turns that into 0.
				BitmapFactory.decodeStream(in, null, options);
				wh[0] = Math.max(options.outWidth, 0);
				wh[1] = Math.max(options.outHeight, 0);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return wh;
	}
}
