/*
 * Starts activities for a caller-supplied Context by building an explicit Intent, optionally
 * filled with extras from a Bundle, an existing Intent, or fixed keys "newsId", "replayId" and
 * "flag". One lazily created, stateless instance is shared through getInstance.
 */
package com.alvetia.ah.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {
	
	private static IntentUtils instance = null;

	private IntentUtils() {

	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards; the class holds
	 * no fields besides it.
	 */
	public static IntentUtils getInstance() {
		if(instance == null)
			instance = new IntentUtils();
		
		return instance;
	}
	
	public void openActivity(Context context, Class<?>cls) {
		// Passes a null Bundle, which the three-argument overload treats as "no extras".
		openActivity(context,cls,null);
	}
	
	/**
	 * activity之间的跳转--新消息id,评论信息id
	 * @param context
	 * @param pActClassName
	 */
	public <T> void startAimActivity(Context context, Class<T> pActClassName, int newsId, int replayId, String flag) {
		Intent _Intent = new Intent();
		_Intent.putExtra("newsId", newsId);
		_Intent.putExtra("replayId", replayId);
		_Intent.putExtra("flag", flag);
		_Intent.setClass(context, pActClassName);
		// NEW_TASK lets a non-Activity context, such as an application context, start the
		// activity.
		_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(_Intent);
	}
	
	public void openActivity(Context context, Class<?>cls, Bundle pBundle) {
		Intent intent = new Intent(context, cls);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		context.startActivity(intent);
	}

	public void openActivityIntent(Context context, Class<?>cls, Intent intent) {
		// A null intent starts nothing and raises no error, so the caller gets no signal that
		// nothing happened.
		if (intent != null) {
			intent.setClass(context, cls);
			context.startActivity(intent);
		}
	}

	public void openActivityString(Context context, Class<?>cls, String flag) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("flag",flag);
		intent.setClass(context, cls);
		context.startActivity(intent);
	}

}
