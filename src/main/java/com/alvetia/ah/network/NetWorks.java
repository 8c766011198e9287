/*
 * Wraps a Retrofit service for GET and form-encoded POST calls that return the response body as a
 * string, and delivers the results through RxJava observers. The static service is built once from
 * getRetrofit() and can be replaced by setBaseUrl. Every request method builds an Observable from
 * the current service and hands it to setSubscribe, which subscribes off the main thread and
 * delivers the callbacks on the Android main thread.
 */
package com.alvetia.ah.network;

import com.alvetia.ah.utils.utils.RetrofitUtils;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * OkHttp+RxJava+Retrofit封装
 */
public class NetWorks extends RetrofitUtils {
    /**
     * 60 * 60 * 24 = 86400 seconds, one day, which is spliced into CACHE_CONTROL_CACHE as
     * max-stale=86400.
     */
    protected static final long CACHE_STALE_SEC = 60 * 60 * 24;//缓存的过期时间
    protected static final String CACHE_CONTROL_NETWORK = "max-age=0";//有网络的时候从网络获取
    protected static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;//没网络的时候从缓存里读取
    /**
     * Volatile, so a service that setBaseUrl replaces on one thread is seen by requests started on
     * another.
     */
    protected static volatile NetService service = getRetrofit().create(NetService.class);//得到请求服务

    public static void setBaseUrl(String url) {
        // Rebuilds from the shared Retrofit's builder, so its other settings are kept and only the
        // base URL changes; relative @Url values resolve against that base URL.
        service = getRetrofit().newBuilder().baseUrl(url).build().create(NetService.class);
    }

    public static <K> void setSubscribe(Observable<K> observable, Observer<K> subscriber) {
        observable.subscribeOn(Schedulers.io())/*执行任务线程*/
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())/*回调任务在主线程接收，可以直接处理ui*/
                .subscribe(subscriber);
    }

    public static void getData(String url, Map<String, Object> parameters, Observer<String> subscriber) {
        setSubscribe(service.getData(url, parameters), subscriber);
    }

    public static void postData(String url, Map<String, Object> parameters, Observer<String> subscriber) {
        setSubscribe(service.postData(url, parameters), subscriber);
    }

    public static void getData(String url, Observer<String> subscriber) {
        setSubscribe(service.getData(url), subscriber);
    }

    private interface NetService {

        @GET
        Observable<String> getData(@Url String url, @QueryMap Map<String, Object> parameters);

        @GET
        Observable<String> getData(@Url String url);

        @FormUrlEncoded
        @POST
        Observable<String> postData(@Url String url, @FieldMap Map<String, Object> parameters);
    }
}
