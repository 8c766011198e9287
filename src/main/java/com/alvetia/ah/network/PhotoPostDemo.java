/*
 * Uploads a list of local pictures with OkHttp and blocks the calling thread until all of them
 * have finished. uploadImg submits one postPicData task per non-null path to a five-thread pool.
 * Each task only builds the multipart request and enqueues it on the shared client. For that
 * reason the wait loop also checks the client's dispatcher for running and queued calls before it
 * logs completion. Server replies and failures are only logged.
 */
package com.alvetia.ah.network;

import android.util.Log;

import com.alvetia.ah.bean.TopPictureContentBean;
import com.tt.tools.Tools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传图片
 */
public class PhotoPostDemo {
    /**
     * One client per instance. Its dispatcher is the one the wait loop inspects, so every upload
     * has to go through it.
     */
    private final OkHttpClient client = new OkHttpClient();
    private TopPictureContentBean resultBean = null;
    private List<TopPictureContentBean> resultList;

    /**
     * 上传图片
     */
    public void uploadImg(final List<TopPictureContentBean> picList, final String xtype) {
        resultList = new ArrayList<>();
        final ExecutorService exec = Executors.newFixedThreadPool(5);
        //遍历图片，开启线程上传
        for (int i = 0; i < picList.size(); i++) {
            final String localPath = picList.get(i).getLocalPath();
            // Only null paths are skipped; an empty path is still submitted.
            if (localPath == null) {
                continue;
            }
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    postPicData(xtype, localPath);
                }
            };
            exec.submit(run);
        }
        //平滑的关闭 : 当前所运行的任务执行完毕之后才会销毁 线程池 但池中的任务将不会再接收处理
        exec.shutdown();
        //判断是已经销毁完毕(总共加起来还是线程池的任务执行完毕)
        try {
            while (true) {
                try {
                    // Pool termination alone is not enough, because enqueue returns before the
                    // upload runs; the dispatcher counts cover those asynchronous calls and are
                    // checked once a second.
                    if (exec.isTerminated() && client.dispatcher().runningCallsCount() == 0
                            && client.dispatcher().queuedCallsCount() == 0) {
                        break;
                    }
                    // 每隔1s检查一次
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
            Log.e("===>", "所有图片都上完成");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every file is labelled image/png, whatever its real format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**上传图片
     * @param xtype 自定义类型
     * @param path 本地图片路径
     */
    public void postPicData(String xtype, final String path) {
        MultipartBody.Builder mbody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File f = new File(path);
        if (f != null) {
            mbody.addFormDataPart("Filedata", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
        }
        // The fields match those of the multipart form in PhotoPost: xtype, a timestamp and a
        // matching token from Tools.getToken.
        Map<String, Object> tokenMap = Tools.getToken("TOKEN_SALT_PLACEHOLDER");
        String mTime = tokenMap.get("timestamp").toString();
        String mToken = tokenMap.get("token").toString();
        mbody.addFormDataPart("xtype", xtype);
        mbody.addFormDataPart("timestamp", mTime);
        mbody.addFormDataPart("token", mToken);
        RequestBody requestBody = mbody.build();
        //创建请求，传入上传URL
        Request request = new Request.Builder().url("http://img.upload.example/upload.php").post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("上传图片：  失败 ", "e.getLocalizedMessage() = " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here for logging and is not parsed.
                Log.e("上传照片成功：response = ", response.body().string());
            }
        });
    }
    
    
}
