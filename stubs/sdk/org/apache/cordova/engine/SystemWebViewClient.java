// Stand-in for Apache Cordova (not served by any registry): the engine's page client; pages load in the web view itself.
package org.apache.cordova.engine;

import android.webkit.WebViewClient;

public class SystemWebViewClient extends WebViewClient {
	protected final SystemWebViewEngine parentEngine;

	public SystemWebViewClient(SystemWebViewEngine parentEngine) {
		this.parentEngine = parentEngine;
	}
}
