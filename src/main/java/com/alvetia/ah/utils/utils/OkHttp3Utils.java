/*
 * Builds one OkHttpClient on first use and hands the same instance to every caller, with a 15
 * second connect timeout, 30 second read and write timeouts and retry on connection failure. A
 * separate check asks the system ConnectivityManager whether an active network is available right
 * now.
 */
package com.alvetia.ah.utils.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttp 客户端与网络状态
 */
public class OkHttp3Utils {
	/**
	 * Null until the first getOkHttpClient call. After that it is never replaced, so every caller
	 * shares its settings and connection pool.
	 */
	private static OkHttpClient mOkHttpClient;

	/**
	 * 全局共用的 OkHttpClient
	 */
	public static synchronized OkHttpClient getOkHttpClient() {
		// The method is synchronized, so two threads making the first call together still build
		// only one client.
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient.Builder()
					.connectTimeout(15, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.writeTimeout(30, TimeUnit.SECONDS)
					.retryOnConnectionFailure(true)
					.build();
		}
		return mOkHttpClient;
	}

	/**
	 * 是否有可用的网络
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkReachable(Context context) {
		// Uses the application context, so the caller's Activity is not what the service lookup is
		// tied to.
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		// Null when no network is active, which is reported as not reachable.
		NetworkInfo current = cm.getActiveNetworkInfo();
		return current != null && current.isAvailable();
	}
}
