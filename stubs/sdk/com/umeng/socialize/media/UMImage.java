// Stand-in for the Umeng share SDK (not served by any registry): an image to share, by address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final String mUrl;
	public CompressStyle compressStyle = CompressStyle.SCALE;

	public enum CompressStyle {
		SCALE
	}

	public UMImage(Context context, String url) {
		mUrl = url;
	}
}
