// Stand-in for Apache Cordova (not served by any registry): the page's web view with its plugins. The plugins are the <feature name="..."><param
// name="android-package" value="..."/></feature> entries of res/xml/config.xml; the page calls one through the
// JavaScript object _cordovaNative: exec(service, action, callbackId, argsJson), and gets the answer through
// cordova.callbackFromNative(callbackId, ok, status, [message], false).
package org.apache.cordova;

import android.content.res.XmlResourceParser;
import android.view.View;
import android.webkit.JavascriptInterface;

import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class CordovaWebView {
	private final SystemWebViewEngine mEngine;
	private final Map<String, CordovaPlugin> mPlugins = new HashMap<String, CordovaPlugin>();

	CordovaWebView(CordovaInterface cordova, SystemWebViewEngine engine) {
		mEngine = engine;
		loadPlugins(cordova);
		engine.getView().getSettings().setJavaScriptEnabled(true);
		engine.getView().addJavascriptInterface(this, "_cordovaNative");
	}

	/**
	 * Every plugin is built here at once; Cordova builds one only at its first call unless its
	 * feature is marked onload.
	 */
	private void loadPlugins(CordovaInterface cordova) {
		int id = cordova.getActivity().getResources().getIdentifier("config", "xml", cordova.getActivity().getPackageName());
		if (id == 0) {
			return;
		}
		XmlResourceParser parser = cordova.getActivity().getResources().getXml(id);
		try {
			String service = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("feature".equals(parser.getName())) {
					service = parser.getAttributeValue(null, "name");
				} else if ("param".equals(parser.getName()) && service != null
						&& "android-package".equals(parser.getAttributeValue(null, "name"))) {
					Class<?> pluginClass = Class.forName(parser.getAttributeValue(null, "value"));
					CordovaPlugin plugin = (CordovaPlugin) pluginClass.getDeclaredConstructor().newInstance();
					plugin.init(cordova, this);
					mPlugins.put(service, plugin);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("res/xml/config.xml", e);
		} finally {
			parser.close();
		}
	}

	public View getView() {
		return mEngine.getView();
	}

	public SystemWebViewEngine getEngine() {
		return mEngine;
	}

	public void loadUrl(String url) {
		mEngine.getView().loadUrl(url);
	}

	/**
	 * No bridge secret is taken or checked here, unlike Cordova's exec, which needs one as its
	 * first argument.
	 */
	@JavascriptInterface
	public void exec(String service, String action, String callbackId, String argsJson) {
		CordovaPlugin plugin = mPlugins.get(service);
		CallbackContext callbackContext = new CallbackContext(callbackId, this);
		try {
			// Every failure answers status 9 here; Cordova sends distinct statuses for a missing
			// class, an unknown action or bad JSON.
			if (plugin == null || !plugin.execute(action, new JSONArray(argsJson), callbackContext)) {
				callbackContext.error("invalid action: " + service + "." + action);
			}
		} catch (JSONException e) {
			callbackContext.error(e.getMessage());
		}
	}

	void sendResult(String callbackId, boolean ok, String message) {
		final String js = "javascript:cordova.callbackFromNative(" + JSONObject.quote(callbackId) + ","
				+ ok + "," + (ok ? 1 : 9) + ",[" + message + "],false);";
		mEngine.getView().post(new Runnable() {
			@Override
			public void run() {
				mEngine.getView().loadUrl(js);
			}
		});
	}

	void onDestroy() {
		for (CordovaPlugin plugin : mPlugins.values()) {
			plugin.onDestroy();
		}
		mEngine.getView().destroy();
	}
}
