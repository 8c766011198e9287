/*
 * Builds one Retrofit instance on first use on top of the OkHttpClient from OkHttp3Utils, so
 * requests made through it share that client's timeouts, retry setting and connection pool.
 */
package com.alvetia.ah.utils.utils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 单例：应答按字符串返回，以 RxJava 的 Observable 调用；请求都带完整地址，基础地址只作占位
 */
public class RetrofitUtils {
	private static Retrofit mRetrofit;

	/**
	 * Protected and static, so only subclasses and this package reach it. Synchronized so that
	 * concurrent first calls build a single instance.
	 */
	protected static synchronized Retrofit getRetrofit() {
		if (mRetrofit == null) {
			mRetrofit = new Retrofit.Builder()
					.baseUrl(BaseUrl.baseUrl)
					.client(OkHttp3Utils.getOkHttpClient())
					.addConverterFactory(ScalarsConverterFactory.create())
					.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
					.build();
		}
		return mRetrofit;
	}
}
