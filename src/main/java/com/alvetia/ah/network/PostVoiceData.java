/*
 * Uploads an AMR voice recording as a multipart post and reports the outcome through an Android
 * Handler. postVoiceData with a Context checks the network and stores the handler in mHandler.
 * From a single background thread it then runs one upload task on a pool, waits for it, and sends
 * what = 104. The upload task builds a token from the SHA-1 of a salt plus the current epoch
 * seconds, posts the file with PostPicData.post, and sends what = 103 with the URL only when the
 * reply's state is SUCCESS. submitVoice performs the same upload on the caller's thread with an
 * xtype the caller chooses, and reports what = 6.
 */
package com.alvetia.ah.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alvetia.ah.bean.ZhengshuContentBean;
import com.alvetia.ah.tools.FileUtil;
import com.tt.network.FormFile;
import com.tt.network.NetWork;
import com.tt.network.PostPicData;
import com.tt.toast.ShowMessage;
import com.tt.tools.AppTools;
import com.tt.tools.FastJsonTools;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PostVoiceData {
	/**
	 * Set by the Context overload and read by the one-argument postVoiceData, which has no handler
	 * of its own to report to.
	 */
	private static Handler mHandler = null;
	
	public static void postVoiceData(final Context context, final Handler handler,final String voicePath){
		if(!NetWork.checkNetwork(context)){
        	ShowMessage.showToast(context, "请检查网络连接");
        }else{
        	mHandler = handler;
    	    // A pool for a single task; the wait loop below keeps what = 104 behind the upload's
    	    // what = 103.
    	    final ExecutorService exec = Executors.newFixedThreadPool(5);
    	    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {    
                    try {  
                    	Runnable run = new Runnable() {
								@Override
								public void run() {
									// An empty path skips the upload, but what = 104 is still
									// sent.
									if(!"".equals(voicePath)){
										postVoiceData(voicePath, handler);
									}
								}
    						};
    						exec.submit(run);
                    	/** 
                         * 平滑的关闭 : 当前所运行的任务执行完毕之后才会销毁 线程池 但池中的任务将不会再接收处理  
                         */  
                    	exec.shutdown(); 
                    	/** 
                         * 判断是已经销毁完毕(总共加起来还是线程池的任务执行完毕) 
                         */
                    	while(true){
                    		// Checked once a second until the shut-down pool has run its task to
                    		// the end.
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
            			msg.what = 104;
            			handler.sendMessage(msg);
                    } catch (Exception e) {  
                        e.printStackTrace();  
                    }  
                }  
            });
            singleThreadExecutor.shutdown();
        }
	}
	public static void postVoiceData(String voicePath){
		postVoiceData(voicePath, mHandler);
	}
	private static void postVoiceData(String voicePath, Handler handler){
		// Seconds since the epoch; for example, 5,500 ms gives 5. The same value goes into the
		// hashed key and into the timestamp field, so the two match.
		long i = System.currentTimeMillis()/1000;
		String key = "TOKEN_SALT_PLACEHOLDER"+ i;
		String entry="";
		try {
			// If SHA-1 is unavailable, the token stays empty and the upload still goes ahead.
			entry = new AppTools().sha1(key);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}//得到token
		Map<String, String> params = new HashMap<String, String>();
		params.put("xtype", "bang_voice");//自定义类型
		params.put("timestamp", i+"");
		params.put("token", entry);
		byte[] by = FileUtil.readFile(voicePath);
		// The file part is named after the token, so the .amr name changes from one second to the
		// next.
		FormFile fileone = new FormFile(entry+".amr", by, "Filedata", null);
		FormFile[] files = {fileone};
		String result = PostPicData.post("http://img.upload.example/upload.php", params, files);
		// No message is sent for an empty reply, an unparsable reply or a state other than
		// SUCCESS; the Context overload's caller then sees only what = 104.
		if(!result.equals("")){
			ZhengshuContentBean mBean = FastJsonTools.getBean(result, ZhengshuContentBean.class);
			if(mBean != null){
				String code = mBean.getState();//SUCCESS
				String url = mBean.getUrl();
				if(code.equals("SUCCESS")){//成功
					Message msg = new Message();
		             msg.what = 103; 
		             msg.obj = url;
		             // 向Handler发送消息   
		             handler.sendMessage(msg);
				}
				
			}
		}
    }
    /**
     * Unlike postVoiceData, this sends what = 6 whenever the reply parses, with the state and url
     * in the bundle, so the handler must check the state itself to tell success from failure.
     */
    public static void submitVoice(final Context context, final String xtype, final Handler handler,final String voicePath){
    	long i = System.currentTimeMillis()/1000;
    	String key = "TOKEN_SALT_PLACEHOLDER"+ i;
    	String entry="";
    	try {
    		entry = new AppTools().sha1(key);
    	} catch (NoSuchAlgorithmException e) {
    		e.printStackTrace();
    	}//得到token
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("xtype", xtype);//自定义类型
    	params.put("timestamp", i+"");
    	params.put("token", entry);
    	byte[] by = FileUtil.readFile(voicePath);
    	FormFile fileone = new FormFile(entry+".amr", by, "Filedata", null);
    	FormFile[] files = {fileone};
    	String result = PostPicData.post("http://img.upload.example/upload.php", params, files);
    	if(!result.equals("")){
    		ZhengshuContentBean mBean = FastJsonTools.getBean(result, ZhengshuContentBean.class);
    		if(mBean != null){
    			String code = mBean.getState();//SUCCESS
    			String url = mBean.getUrl();
    			Bundle bundle = new Bundle();  
                bundle.putString("code",code);
                bundle.putString("url",url);
                Message message = new Message();
                message.what = 6;
                message.setData(bundle);  
                handler.sendMessage(message);
    		}
    	}
    }
}
