// Stand-in for Apache Cordova (not served by any registry): answers one call from the page.
package org.apache.cordova;

import org.json.JSONObject;

public class CallbackContext {
	private final String mCallbackId;
	private final CordovaWebView mWebView;

	public CallbackContext(String callbackId, CordovaWebView webView) {
		mCallbackId = callbackId;
		mWebView = webView;
	}

	public void success(String message) {
		mWebView.sendResult(mCallbackId, true, JSONObject.quote(message));
	}

	public void success(JSONObject message) {
		mWebView.sendResult(mCallbackId, true, message.toString());
	}

	public void error(String message) {
		mWebView.sendResult(mCallbackId, false, JSONObject.quote(message));
	}

	public void error(JSONObject message) {
		mWebView.sendResult(mCallbackId, false, message.toString());
	}
}
