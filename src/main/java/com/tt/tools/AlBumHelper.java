/*
 * Reads all images from the external media store, newest first, and groups them into buckets keyed
 * by bucket id, in the order each bucket is first met. One shared instance holds the grouped
 * result. init must supply a ContentResolver before getImagesBucketList is called.
 * getImagesBucketList builds the groups on first use or when refresh is true, and otherwise
 * returns the cached ones.
 */
package com.tt.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tt.bean.ImageBucket;
import com.tt.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机相册：按媒体库的相册（bucket）分组图片
 */
public class AlBumHelper {
	private static AlBumHelper instance;

	private ContentResolver mResolver;
	// 相册id -> 相册，保持媒体库的顺序
	private final Map<String, ImageBucket> mBuckets = new LinkedHashMap<String, ImageBucket>();
	/**
	 * Set after the first build so later calls can reuse mBuckets.
	 */
	private boolean hasBuilt = false;

	private AlBumHelper() {
	}

	public static synchronized AlBumHelper getHelper() {
		if (instance == null) {
			instance = new AlBumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		mResolver = context.getContentResolver();
	}

	/**
	 * 相册列表；refresh 为 false 时复用已读到的结果
	 */
	public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (mResolver == null) {
			throw new IllegalStateException("AlBumHelper.init not called");
		}
		if (refresh || !hasBuilt) {
			buildImagesBucketList();
		}
		// Returns a new list, so callers may change it without touching the cache; the bucket
		// objects themselves are shared.
		return new ArrayList<ImageBucket>(mBuckets.values());
	}

	private void buildImagesBucketList() {
		// Clearing first makes a refresh replace the old groups instead of adding duplicate items.
		mBuckets.clear();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
		Cursor cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String id = cursor.getString(0);
					String bucketId = cursor.getString(1);
					String bucketName = cursor.getString(2);
					String path = cursor.getString(3);
					// Rows without a file path are skipped and create no bucket.
					if (path == null) {
						continue;
					}
					ImageBucket bucket = mBuckets.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = bucketName;
						bucket.imageList = new ArrayList<ImageItem>();
						mBuckets.put(bucketId, bucket);
					}
					ImageItem item = new ImageItem();
					item.imageId = id;
					item.imagePath = path;
					bucket.imageList.add(item);
					// count is kept equal to the list size after every add.
					bucket.count = bucket.imageList.size();
				}
			} finally {
				cursor.close();
			}
		}
		hasBuilt = true;
	}
}
