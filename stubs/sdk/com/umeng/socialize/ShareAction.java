// Stand-in for the Umeng share SDK (not served by any registry): a share to one platform. share() reaches no platform: it keeps the platform and content in sLastPlatform and
// sLastMedia for the program to read, and answers the listener on the main thread (onError when there is no content).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
	public static SHARE_MEDIA sLastPlatform = null;
	public static UMWeb sLastMedia = null;

	private SHARE_MEDIA mPlatform;
	private UMWeb mMedia;
	private UMShareListener mListener;

	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		mPlatform = platform;
		return this;
	}

	public ShareAction withMedia(UMWeb media) {
		mMedia = media;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		mListener = listener;
		return this;
	}

	public void share() {
		if (mMedia != null) {
			sLastPlatform = mPlatform;
			sLastMedia = mMedia;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener == null) {
					return;
				}
				mListener.onStart(mPlatform);
				if (mMedia == null) {
					mListener.onError(mPlatform, new IllegalArgumentException("nothing to share"));
				} else {
					mListener.onResult(mPlatform);
				}
			}
		});
	}
}
