package com.alvetia.ah.photoutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tt.tools.ScreenTools;
import com.tt.tools.Tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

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

public class PhotoPostUtils {
	/**
	 * Static and overwritten by each call; each upload reports to the handler passed with its own call.
	 */
	public static Handler mHandler= null;
	public static String classifiIds = "";
	
	/**
	 * @param context	传一个上下文
	 * @param url		提交地址
	 * @param handler	接收上传结果
	 * @param localPath	本地图片地址
	 * @param flag		为edit时上传logo，否则上传产品图片
	 */
	public static void SubmitPost(final Context context, final String url, final Handler handler, final String localPath, final String flag)
	{
		mHandler= handler;
		
		new Thread(new Runnable() 
		{
			@Override
			public void run()
			{
				String srcPath= localPath;
				HttpClient httpclient= null;
				boolean sent = false;
				try {
					//生成回执码以及时间戳
					Map<String, Object> map = Tools.getToken("YOUR_TOKEN_SECRET");
					String timestamp = map.get("timestamp").toString();
					String token = map.get("token").toString();
					ScreenTools.Screen screen= ScreenTools.getScreenPix(context);
					
					Bitmap bmp1= BitmapTools.revitionImageSize(srcPath);
					// The image is resized against the screen size and saved again before it is
					// encoded for upload.
					Bitmap bitmap = BitmapTools.saveZoomBitmapToSDCard(bmp1, screen, srcPath, "", true, false);
					
					MultipartEntity reqEntity = new MultipartEntity();
					StringBody xtype_body= null;
					//put local data to MultipartEntity
					if(flag.equals("edit"))
						xtype_body= new StringBody("zyd_logo");
					else
						xtype_body = new StringBody("zyd_product");
					StringBody timestamp_body =  new StringBody(timestamp);
					StringBody token_body = new StringBody(token);
					
					reqEntity.addPart("xtype", xtype_body);
					reqEntity.addPart("timestamp", timestamp_body);
					reqEntity.addPart("token", token_body);
					
					httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(url);
					
					ByteArrayOutputStream bos = null;
                    
					bos = new ByteArrayOutputStream();
					
					// JPEG at quality 100, the highest setting.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

					
					byte[] data = bos.toByteArray();
					reqEntity.addPart("Filedata", new ByteArrayBody(data, bitmap + ".jpg"));
					
					
					//set multi file
					httppost.setEntity(reqEntity);
					
					HttpResponse response = httpclient.execute(httppost);
					
					int statusCode = response.getStatusLine().getStatusCode();
					
					// Only a 200 with a reply text gives message 100 with that text here.
					if (statusCode == 200) {  
						HttpEntity resEntity = response.getEntity();
						String responces =  EntityUtils.toString(resEntity);
						
						if (responces != null &&!"".equals(responces)){
							try {
								Message message = new Message();
								message.what = 100;
								message.obj = responces;
								handler.sendMessage(message);
								sent = true;
							} catch (Exception e) {
							}
						}
				        EntityUtils.getContentCharSet(resEntity);
				    } 
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					
				}finally {
					// Another status, an empty reply, an IO error or running out of memory still
					// answers the handler: message 100 with an empty text, as PhotoPost does.
					if (!sent) {
						Message message = new Message();
						message.what = 100;
						message.obj = "";
						handler.sendMessage(message);
					}
					// httpclient is still null if a step before its creation failed; the catch
					// absorbs that.
					try {
						httpclient.getConnectionManager().shutdown();
					} catch (Exception ignore) {
					}
				}
			}
		}).start();
	}

}
