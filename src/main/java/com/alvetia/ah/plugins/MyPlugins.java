/*
 * Cordova plugin linking the web page to native screens, the toolbar and sharing. execute
 * dispatches on the action name. Login and share store their context in resultContext and answer
 * it later from onActivityResult or the share result callbacks. Other actions answer
 * callbackContext, which each call overwrites, and they post view changes to the UI thread.
 */
package com.alvetia.ah.plugins;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.ah.activity.FriendsMessageActivity;
import com.alvetia.ah.activity.HomeConsultationAct;
import com.alvetia.ah.activity.IndexTopAct;
import com.alvetia.ah.activity.LoginActivity;
import com.alvetia.app.agricultural.wxapi.WXEntryActivity;
import com.alvetia.ui.base.CommonShare;
import com.tt.tools.AppTools;
import com.umeng.socialize.UMShareAPI;

import me.weyye.library.R;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPlugins extends CordovaPlugin implements CommonShare.ShareResult,WXEntryActivity.ShareWXResult {
	/**
	 * Context of the most recent execute call. Posted work answers whichever context is current
	 * when it runs, so a newer call can take over an older one's answer.
	 */
	CallbackContext callbackContext;
	/**
	 * Context of the latest login or share call, answered later rather than inside execute.
	 */
	private CallbackContext resultContext;
	private String user_key= "";
	private JSONObject object= null;
	CommonShare mShare;
	/**
	 * One Intent is reused for every launch, so extras put by earlier launches stay on it unless
	 * overwritten.
	 */
	private Intent mIntent= null;
	private String color_string= "";
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		
		// The latest context answers ordinary calls; login and share results keep their own
		// context.
		this.callbackContext= callbackContext;
		
		// Returning false at the end tells Cordova that the action name is unknown.
		if(action.equals("login")){
			this.resultContext= callbackContext;
			loginEvent();
			return true;
		}else if(action.equals("share")){
			this.resultContext= callbackContext;
			// args[0] must be a JSON object with url and desc keys. If either key is missing,
			// getString throws JSONException out of execute.
			JSONObject o = (JSONObject) args.get(0);
			String url = o.getString("url");
			String description = o.getString("desc");
			shareFunction(url,description);

			return true;
		}else if(action.equals("hideToolbar")){
			((IndexTopAct)cordova.getActivity()).hideToolBarEvent();
			// Answered at once, after the host activity, cast to IndexTopAct, hides its toolbar.
			callbackContext.success("success");
			return true;
		}else if(action.equals("showToolbar")){
			showToolBarEvent();
			return true;
		}else if(action.equals("setToolbarStyle")){
			setToolbarStyle(args);
            return true;
		}else if(action.equals("openNative")){
			// args[0] picks the target screen. Any other flag does nothing but still returns true.
			String flag = args.getString(0);
			if(flag.equals("issue")){
				object = (JSONObject) args.get(1);
				String user_id = object.getString("user_id");
				color_string = object.getString("color");
				// An empty user_id skips navigation, and no callback is sent. Non-numeric text
				// such as "12a" makes Integer.valueOf throw NumberFormatException.
				if(user_id != null &&!"".equals(user_id)){
					int id = Integer.valueOf(user_id);
				jumpToAgencyListEvent(id);
				}
			}else if(flag.equals("friend.view")){
				object = (JSONObject) args.get(1);
				final String im_username = object.getString("im_username");
				jumpToFrendsMessageEvent(im_username);
			}
			
            return true;
		}else if(action.equals("back")){
			finishActivityEvent();
			return true;
		}else if(action.equals("getParameters")){
			getParamsEvent();
			return true;
		}else if(action.equals("getVersion")){
			getVersionEvent();
			return true;
		}
		
		return false;
	}
	
	/**
	 * 登录方法
	 */
	private void loginEvent() {
		
		if(mIntent== null)
			mIntent= new Intent();
		
		mIntent.setClass(cordova.getActivity(), LoginActivity.class);
		// Tells the login screen it was opened from the web page.
		mIntent.putExtra("tel", "cordova");
		// Passing this plugin routes the result to onActivityResult, which matches request code
		// 100.
		cordova.startActivityForResult(this, mIntent, 100);
		
	}
	
	/**
	 * 显示分享弹窗
	 */
	private void shareFunction(String url, String description) {
		mShare= new CommonShare(cordova.getActivity());
		// Registers this plugin so that showShareResult receives the outcome.
		mShare.initCordovaShare(MyPlugins.this);
		mShare.initShareView();
		mShare.setShareResource(description, "", "", url, "");
		// Cordova runs execute off the UI thread, so the popup is shown through runOnUiThread.
		cordova.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mShare.showSharePopup();
			}
		});
	}
	
	/**
	 * 显示title
	 */
	private void showToolBarEvent() {
		
		cordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
            	RelativeLayout linearLayout = (RelativeLayout) cordova.getActivity().findViewById(R.id.top);
        		linearLayout.setVisibility(View.VISIBLE);
        		callbackContext.success("success");
            }
        });
	}
	
	private void setToolbarStyle(final JSONArray array) { 
		// This action sends no callback on success or on failure.
		cordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
            	try {
            		JSONObject o = (JSONObject) array.get(0);
            		String title = o.getString("title");
					String color = o.getString("color");
					String backgroundColor = o.getString("backgroundColor");
					// A missing align key throws JSONException here, which skips every change
					// below, the title included.
					o.getString("align");
					RelativeLayout linearLayout = (RelativeLayout) cordova.getActivity().findViewById(R.id.top);
					TextView tv_title = (TextView) linearLayout.findViewById(com.alvetia.app.agricultural.R.id.main_center_logo);
					tv_title.setText(title);
					// Color.parseColor throws IllegalArgumentException on an unknown colour; it is
					// caught below and the remaining changes are skipped.
					int colorValue = Color.parseColor(color);
					tv_title.setTextColor(colorValue);
					// The background is parsed after the title text and colour are set. A bad
					// background value such as "blue2" therefore leaves the title changes in
					// place.
					colorValue = Color.parseColor(backgroundColor);
					linearLayout.setBackgroundColor(colorValue);
				} catch (JSONException e) {
				} catch (IllegalArgumentException e) {
				}
            }
        });
	}
	
	private void finishActivityEvent(){
		// Closes the host activity without answering the callback.
		cordova.getActivity().finish();
	}
	/**
	 * 供求信息跳转
	 */
	private void jumpToAgencyListEvent(int id){
		
        	if(mIntent == null){
        		mIntent = new Intent();
        	}
        	mIntent.setClass(cordova.getActivity(), HomeConsultationAct.class);
        	// color_string comes from the same openNative call, so the opened screen gets the
        	// page's colour with the id.
        	mIntent.putExtra("id", id);
        	mIntent.putExtra("color", color_string);
        	cordova.getActivity().startActivity(mIntent);
	}
	
	/**
	 * 个人中心好友信息聊天界面
	 */
	private void jumpToFrendsMessageEvent(final String im_username) {
		
		if(mIntent== null)
			mIntent= new Intent();
        
        mIntent.setClass(cordova.getActivity(), FriendsMessageActivity.class);
        mIntent.putExtra("isFriend", "");
    	mIntent.putExtra("flag", im_username);
    	cordova.getActivity().startActivity(mIntent);	
	}
	/**
	 * 把页面参数回传给网页
	 */
	public void getParamsEvent(){
		try {
			// Parameters held by the host activity. When they are null, no answer is sent.
			object = ((IndexTopAct) cordova.getActivity()).mObject;
			if(object != null){
				callbackContext.success(object);
			}
		} catch (NullPointerException e) {
		}
	}
	
	private void getVersionEvent() {
		// Version name of this app's own package, returned to the page as plain text.
		String version = AppTools.getAppVersionName(cordova.getActivity(), cordova.getActivity().getPackageName());
		callbackContext.success(version);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Every result goes to UMShareAPI first, whatever its request code.
		UMShareAPI.get(cordova.getActivity()).onActivityResult(requestCode, resultCode, intent);
		Activity act= cordova.getActivity();
		// Only a successful result for the login request is handled; any other result sends
		// nothing to the page.
		if (resultCode == Activity.RESULT_OK && requestCode == 100) 
		{
			if(intent== null)
				return;
			
			// A "success" result answers with the user key, so user_key "abc" yields
			// {"user_key":"abc"}. Any other value gives an error with an empty message.
			if(intent.getStringExtra("result").equals("success"))
			{
				user_key= intent.getStringExtra("user_key");
				try {
					object = new JSONObject();
					object.put("user_key", user_key);
				} catch (JSONException e) {
				}
				resultContext.success(object);
			}else{
				resultContext.error("");
			}
		}
	}
	
	@Override
	public void showShareResult(final JSONObject object) {
		cordova.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
					try {
						// Status "cancel" is reported as an error carrying an empty JSON object.
						// Any other status passes the whole object to the page, and a missing
						// status sends nothing.
						if(object.getString("status").equals("cancel")){
							resultContext.error(new JSONObject());
						}else{
							resultContext.success(object);
						}
					} catch (JSONException e) {
					}
			}
		});
	}
	@Override
	public void showShareWxResult(final JSONObject object) {
		cordova.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
					try {
						// WeChat share results follow the same cancel and success rule as
						// showShareResult.
						if(object.getString("status").equals("cancel")){
							resultContext.error(new JSONObject());
						}else{
							resultContext.success(object);
						}
					} catch (JSONException e) {
					}
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the share library's resources held for this activity.
		UMShareAPI.get(cordova.getActivity()).release();
	}

	 }
