/*
 * Uploads pictures as multipart JPEG posts and reports each result to an Android Handler.
 * postPicData returns at once. A single background thread hands each entry that has a local path
 * to a five-thread pool, and sends a what = 100 message straight away for entries that only have a
 * remote URL. It then waits for the pool to finish and sends what = 102. Each pool task runs
 * postPic, which attaches the xtype, timestamp and token fields plus the compressed image, posts
 * them with Apache HttpClient and ends by sending what = 100 with the uploaded url and thumb. The
 * static mHandler, set by postPicData, is the handler that the public four-argument postPic
 * reports to.
 */
package com.alvetia.ah.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.bean.ZhengshuContentBean;
import com.tt.network.NetWork;
import com.tt.toast.ShowMessage;
import com.tt.tools.BitmapTools;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PhotoPost {
	/**
	 * Shared across calls: each postPicData call overwrites it, so the four-argument postPic
	 * reports to whichever handler was passed last.
	 */
	public static Handler mHandler = null;
    public static void postPicData(final Context context, final String url,final List<TopPictureContentBean> picList,final Handler handler,final String xtype){
        // Without a network only a toast is shown; no upload starts and the handler gets no
        // message.
        if(!NetWork.checkNetwork(context)){
        	ShowMessage.showToast(context, "请检查网络连接");
        }else{
        	mHandler = handler;
    	    // At most five uploads run at once; any further ones wait in the pool's queue.
    	    final ExecutorService exec = Executors.newFixedThreadPool(5);
    	    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            // The loop and the wait below run on this one extra thread, so the caller does not
            // block while the uploads run.
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {    
                    try {  
                    	for(int i=0;i<picList.size();i++){//遍历图片，开启线程上传
                    		final String localPath = picList.get(i).getLocalPath();
                    		// An entry with a null or empty local path is not uploaded; its
                    		// existing remote URL is reported in a what = 100 message, the same
                    		// code a finished upload sends.
                    		if(localPath != null && !localPath.equals("")){
                    			Runnable run = new Runnable() {
    								@Override
    								public void run() {
    									postPic(context,url,localPath,xtype,handler);
    								}
        						};
        						exec.submit(run);
                    		}else{
                    			Message msg = new Message();
            	    			 msg.what = 100;
            	    			 msg.obj = picList.get(i).getUrl();
            	    			 handler.sendMessage(msg);
                    		}
                    	}
                    	/** 
                         * 平滑的关闭 : 当前所运行的任务执行完毕之后才会销毁 线程池 但池中的任务将不会再接收处理  
                         */  
                    	exec.shutdown(); 
                    	/** 
                         * 判断是已经销毁完毕(总共加起来还是线程池的任务执行完毕) 
                         */
                    	while(true){
                    		// Polls once a second. shutdown lets queued uploads finish, and
                    		// isTerminated turns true only after every submitted task has
                    		// returned. Each task sends its message before it returns, so what =
                    		// 102 follows all of the per-picture what = 100 messages.
                    		try {//销毁完毕（任务结束）跳出循环
    	                        if (exec.isTerminated()) {
    	                            break;  
    	                        }  
    	                        // 每隔1s检查一次
    	                        Thread.sleep(1000);  
    	                    } catch (Exception e) {  
    	                    }
    	                }
                    	//通知全部提交。
                    	Message msg = new Message();
            			msg.what = 102;
            			handler.sendMessage(msg);
                    } catch (Exception e) {  
                        e.printStackTrace();  
                    }  
                }  
            });
            // Lets the single thread end after its one task instead of keeping the executor alive.
            singleThreadExecutor.shutdown();
        }
    }  
    public static void postPic(Context context, String url, String filePath,String xtype) {
    	postPic(context, url, filePath, xtype, mHandler);
    }
    /**
     * result and thumb start empty and are set only when the server replies 200 with a body whose
     * status is 111111; every other outcome reports empty strings.
     */
    private static void postPic(Context context, String url, String filePath,String xtype,Handler handler) {
    	String result = "";
    	String thumb = "";
        HttpClient httpClient = null;
        try {
        	// 获取文件token
    		Map<String, Object> tokenMap = Tools.getToken("TOKEN_SALT_PLACEHOLDER");
    		String mTime = tokenMap.get("timestamp").toString();
    		String mToken = tokenMap.get("token").toString();
    		Bitmap bitmap = BitmapTools.getimage(filePath);
    		MultipartEntity reqEntity = new MultipartEntity();
    		StringBody uploadTypeStrBody = new StringBody(xtype);//自定义类型
    		StringBody timeStrBody = new StringBody(mTime);
    		StringBody tokenStrBody = new StringBody(mToken);
    		reqEntity.addPart("xtype", uploadTypeStrBody);
    		reqEntity.addPart("timestamp", timeStrBody);
    		reqEntity.addPart("token", tokenStrBody);
    		httpClient = new DefaultHttpClient();
    		/* 设置提交地址 */
            HttpPost httppost = new HttpPost(url);
            
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The bitmap from BitmapTools.getimage is re-encoded as JPEG at quality 100 and sent
            // from memory as the Filedata part. The part's file name is the Bitmap's toString plus
            // .jpg.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            
            byte[] data = bos.toByteArray();
            ByteArrayBody bab = new ByteArrayBody(data, bitmap + ".jpg");
            reqEntity.addPart("Filedata", bab);
            httppost.setEntity(reqEntity);
            HttpResponse response;
            response = httpClient.execute(httppost);
            
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
            	HttpEntity resEntity = response.getEntity();
            	String responses = EntityUtils.toString(resEntity);
            	if(responses != null && !"".equals(responses)){
            		// A failure while parsing the JSON body is swallowed here, which leaves result
            		// empty.
            		try {
            			ZhengshuContentBean mGson = FastJsonTools.getBean(responses, ZhengshuContentBean.class);
                		if(mGson != null){
                			int code = mGson.getStatus();
                			Log.e("====>上传图片", responses);
                			if(code==111111){
                				result = mGson.getUrl();
                				thumb = mGson.getThumb();
                			}else{
                				result = "";
                			}
                		}
					} catch (Exception e) {
					}
            		
            	}
                EntityUtils.getContentCharSet(resEntity);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
        	e.printStackTrace();  
        }catch (OutOfMemoryError e) {
        }finally {
        	    // The finally runs after success, after the caught errors and after uncaught
        	    // runtime exceptions alike, so each task sends a what = 100 message. The url goes
        	    // in both obj and the bundle; the thumb goes only in the bundle.
        	    try {
        	    	/* 发送消息 */
                    Bundle bundle = new Bundle();  
	                // 向Bundle中存储字符串类型的键值对信息 
                    bundle.putString("url",result);  
                    bundle.putString("thumb",thumb);
                     // 创建一个Message   
                    Message msg = new Message();  
                     // 存储数据   
                    msg.what = 100;  
                    msg.obj = result;
                    msg.setData(bundle);  
                     // 向Handler发送消息   
                    handler.sendMessage(msg);
                    if(httpClient != null){
        	    	    // Shuts down the connections of the DefaultHttpClient that this upload
        	    	    // created for itself.
        	    	    httpClient.getConnectionManager().shutdown();
                    }
			} catch (Exception e) {
			}
        }
    }
    
}
