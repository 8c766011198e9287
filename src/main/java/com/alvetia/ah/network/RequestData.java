/*
 * Sends GET and POST requests to the server through NetWorks, optionally showing a loading dialog,
 * and turns every reply or error into a call on a MyCallBack held by the instance. The setters
 * change flags for progress, failure passthrough, the code or status field, the state field, extra
 * token parameters, origin and base URL. These flags are read when a request starts and again when
 * its reply is handled, so they should be set before calling getData or postData. Replies go to
 * successData, which checks the state field and chooses between success, failure and a toast.
 * Network errors build a ResultBean holding 1000001 and pass it to failure.
 */
package com.alvetia.ah.network;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.ah.utils.utils.OkHttp3Utils;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * 与服务器交流
 */

public class RequestData {
	/**
	 * Preference store opened on the "isLogin" file in the constructors; postData reads the saved
	 * user key from it.
	 */
	private PreferenceService mService=null;
	/**
	 * Receiver of every result; the constructors cast the context or fragment to it, so that
	 * object must implement MyCallBack or the cast throws ClassCastException.
	 */
	public MyCallBack mCallBack=null;
	/**
	 * Loading dialog created lazily on first use and reused until a completed request dismisses
	 * and clears it.
	 */
	private Dialog mLoading=null;
	private Context mContext=null;
	private boolean isShowProgress=true;
	private boolean isReturnFailure=false;//是否在返回失败的状态下也有返回值
	private boolean isCode=true;//状态值是code还是status
	/**
	 * Prefixed to every url passed to getData and postData; setBasicUrl replaces it.
	 */
	public String basicUrl="http://api.farm-service.example:7080/";
	private boolean hasSuccessState=true;//接口是否有状态字段
	private boolean isParameter=false;//是否参数
	
	/**
	 * Sent as the _origin parameter on every POST; stays 100 unless setOrigin changes it.
	 */
	private int _origin=100;//数据来源
	
	/**
	 * 初始化
	 */
	public RequestData(Context context){
		mContext=context;
		mCallBack=(MyCallBack) context;
		mService=new PreferenceService(context);
		mService.open("isLogin");
	}
	
	/**
	 * 初始化
	 * 
	 * @param context
	 * @param fragment
	 */
	public RequestData(Context context,Fragment fragment){
		mContext=context;
		// Results go to the fragment, while the context is used only for the dialog, toasts and
		// preferences.
		mCallBack=(MyCallBack) fragment;
		mService=new PreferenceService(context);
		mService.open("isLogin");
	}
	/**
	 * 设置是否显示进度
	 * 
	 * @param isShowProgress
	 */
	public void setFlag(boolean isShowProgress,boolean isReturnFailure){
		// Both flags stay in force for every later request made through this instance.
		this.isReturnFailure=isReturnFailure;
		this.isShowProgress=isShowProgress;
	}
	
	/**
	 * 设置数据来源
	 * 
	 */
	public void setOrigin(int origin){
		this._origin=origin;
	}
	
	/**
	 * 设置接口是否有状态字段
	 * 
	 * @param hasSuccessState
	 */
	public void setHasSuccessState(boolean hasSuccessState){
		this.hasSuccessState=hasSuccessState;
	}
	
	/**
	 * 设置状态值是code还是status
	 */
	public void setCode(boolean isCode){
		this.isCode=isCode;
	}
	
	/**
	 * 设置基础地址
	 */
	public void setBasicUrl(String url){
		basicUrl=url;
	}
	
	/**
	 * 是否参数
	 * 
	 * @param isParameter
	 */
	public void setParameter(boolean isParameter){
		this.isParameter=isParameter;
	}
	
	/**
	 * 使用Get方式传输数据
	 * 
	 * @param url
	 *            地址
	 * @param requestParam
	 *            参数
	 */
	public void getData(String url,Map<String,Object> requestParam){
		// With no reachable network the method returns without showing the dialog or calling the
		// callback, so the caller gets no reply at all.
		if (OkHttp3Utils.isNetworkReachable(mContext)) {
			if(isShowProgress){
				if(mLoading==null)
				mLoading=CustomDialogs.createLoadingDialog(mContext);
				mLoading.show();		
			}
			// requestParam is passed unchanged; unlike postData, no origin, user key or token
			// fields are added.
			NetWorks.getData(basicUrl+url, requestParam, new Observer<String>(){
				
				@Override
				public void onCompleted() {
					
				}

				@Override
				public void onError(Throwable error) {
					ResultBean resultBean = new ResultBean();
					// The error value goes in code or status to match isCode, so the same parsing
					// the caller uses for server replies can read it.
					if (isCode) {
						resultBean.setCode(1000001);
					} else {
						resultBean.setStatus(1000001);
					}
					resultBean.setMsg("网速不给力呀");
					String jsonStr = FastJsonTools.toJson(resultBean);
					mCallBack.failure(jsonStr);
					if(isShowProgress&&mLoading!=null){
						mLoading.dismiss();
					}
				}

				@Override
				public void onNext(String responses) {
					// successData also dismisses and clears the dialog before handling the body.
					successData(responses);
				}
				
			});
		}
	}
	
	/**
	 * 使用Get方式传输数据
	 * 
	 * @param url
	 *            地址
	 */
	public void getData(String url){
		if (OkHttp3Utils.isNetworkReachable(mContext)) {
			if(isShowProgress){
				if(mLoading==null)
				mLoading=CustomDialogs.createLoadingDialog(mContext);
				mLoading.show();		
			}
			NetWorks.getData(basicUrl+url, new Observer<String>(){
				
				@Override
				public void onCompleted() {
					// Dropping the dialog here means the next request creates a new one.
					if(isShowProgress&&mLoading!=null){
						mLoading.dismiss();
						mLoading=null;
					}
				}

				@Override
				public void onError(Throwable e) {
					ResultBean resultBean = new ResultBean();
					if (isCode) {
						resultBean.setCode(1000001);
					} else {
						resultBean.setStatus(1000001);
					}
					resultBean.setMsg("网速不给力呀");
					String jsonStr = FastJsonTools.toJson(resultBean);
					mCallBack.failure(jsonStr);
					if(isShowProgress&&mLoading!=null){
						mLoading.dismiss();
					}
				}

				@Override
				public void onNext(String responses) {
					successData(responses);
				}
			});
		}
	}
	
	/**
	 * 使用Post方式传输数据
	 * 
	 * @param url
	 *            地址
	 * @param requestParam
	 *            参数
	 */
	public void postData(String url,Map<String,Object> requestParam){
		if (OkHttp3Utils.isNetworkReachable(mContext)) {
			if(isShowProgress){
				if(mLoading==null)
				mLoading=CustomDialogs.createLoadingDialog(mContext);
				mLoading.show();		
			}
			// An empty string means no saved key, and then user_key is left out of the request.
			String userKey=mService.getString(Constant.USERKEY, "");
			if (requestParam==null) {
				// A null map is replaced so the fields below can be added; a non-null map is
				// filled in place, so the caller's map ends up holding them too.
				requestParam=new HashMap<String, Object>();
			}
			if(isParameter){
				// The timestamp and token entries of this map are sent with fixed bn and terminal
				// values, only when setParameter(true) was called.
				Map<String,Object> map=Tools.getToken("TOKEN_SALT_PLACEHOLDER");
				String timestamp=map.get("timestamp").toString();
				String token=map.get("token").toString();
				requestParam.put("bn", "140617.2");
				requestParam.put("timestamp", timestamp);
				requestParam.put("token", token);
				requestParam.put("terminal", "21");
			}
			requestParam.put("_origin", _origin);
			if(!"".equals(userKey))
			requestParam.put("user_key", userKey);
			LogTools.e("==>url =" + basicUrl+url);
			NetWorks.postData(basicUrl+url, requestParam, new Observer<String>() {

				@Override
				public void onCompleted() {
					if(isShowProgress&&mLoading!=null){
						mLoading.dismiss();
						mLoading=null;
					}
				}

				@Override
				public void onError(Throwable e) {
					LogTools.e("=====> error "+e.getMessage());
					ResultBean resultBean = new ResultBean();
					if (isCode) {
						resultBean.setCode(1000001);
					} else {
						resultBean.setStatus(1000001);
					}
					// With isCode the message goes through setMsg, otherwise through setMessage;
					// successData reads both fields.
					if(isCode){
						resultBean.setMsg("网速不给力呀");
					}else{
						resultBean.setMessage("网速不给力呀");
					}
					String jsonStr = FastJsonTools.toJson(resultBean);
					mCallBack.failure(jsonStr);
					if(isShowProgress&&mLoading!=null){
						mLoading.dismiss();
					}
				}

				@Override
				public void onNext(String responses) {
					successData(responses);
				}
			});
		}
	}

	/**
	 * The dialog is dismissed first, so it closes whatever the reply holds.
	 */
	private void successData(String responses) {//处理成功返回的数据
		if(isShowProgress&&mLoading!=null){
			mLoading.dismiss();
			mLoading=null;
		}
		// A null or empty body ends here with no callback and no toast.
		if(responses!=null&&!"".equals(responses)){
			if(hasSuccessState){//有状态字段，111111为成功
				ResultBean resultBean=FastJsonTools.getBean(responses, ResultBean.class);
				// If parsing yields null, nothing further happens.
				if(resultBean!=null){
					int status=0;
					if(isCode){
						status=resultBean.getCode();
					}else{
						status=resultBean.getStatus();
					}
					// Example: with isCode false and a reply whose status is 111111, success
					// receives the raw body; any other status value counts as failure.
					if(status==111111){
						mCallBack.success(responses);
					}else{
						String msg=resultBean.getMsg();
						// With isReturnFailure the raw body goes to failure and no toast is shown;
						// otherwise the callback is not called and the user sees msg, then
						// message, then a fixed text, whichever is first non-empty.
						if(isReturnFailure){
							mCallBack.failure(responses);
						}else{
							if(msg==null||"".equals(msg)){
								msg=resultBean.getMessage();
							}
							if(msg!=null&&!"".equals(msg)){
								ShowMessage.showToast(mContext, msg);
							}else{
								ShowMessage.showToast(mContext, "获取失败，请联系管理人员");
							}
						}
					}
				}
			}else{//没有状态字段
				// Without a state field, any non-empty body counts as success.
				mCallBack.success(responses);
			}
		}
	}

	/**
	 * Both methods receive a JSON string: either the raw server body or a serialized ResultBean
	 * after a network error.
	 */
	public interface MyCallBack {
		void success(String responses);

		void failure(String responses);
	}
}
