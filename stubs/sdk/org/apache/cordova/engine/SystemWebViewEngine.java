// Stand-in for Apache Cordova (not served by any registry): the engine that runs the page in a SystemWebView.
package org.apache.cordova.engine;

public class SystemWebViewEngine {
	private final SystemWebView mWebView;

	public SystemWebViewEngine(SystemWebView webView) {
		mWebView = webView;
	}

	public SystemWebView getView() {
		return mWebView;
	}
}
