/*
 * Exposes a JavaScript-callable method that opens PhotoBrowserActivity with the full image URL
 * list and the tapped image, then logs every URL.
 */
package com.alvetia.ah.webview.other;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class MJavascriptInterface {
	private String[] imageUrls;
	private Context context;
	Intent intent=null;
	public MJavascriptInterface(Context context, String[] imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}
	@JavascriptInterface
	public void openImage(String img) {
		// One Intent is created lazily and reused, so each call overwrites its extras.
		if(intent==null){
			intent = new Intent();
		}
		intent.putExtra("imageUrls", imageUrls);
		intent.putExtra("curImageUrl", img);
		intent.setClass(context, PhotoBrowserActivity.class);
		context.startActivity(intent);
		for(int i=0;i<imageUrls.length;i++){
			Log.e("图片地址"+i, imageUrls[i].toString());
		}
	}
}
