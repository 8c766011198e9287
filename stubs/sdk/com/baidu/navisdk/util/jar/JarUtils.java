// Stand-in for the Baidu navigation SDK (not served by any registry): inflates the SDK's layouts and hands out its resources, which here are the app's.
package com.baidu.navisdk.util.jar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class JarUtils {
	private static Resources sResources = null;

	public static View inflate(Activity activity, int layoutId, ViewGroup root) {
		sResources = activity.getResources();
		return activity.getLayoutInflater().inflate(layoutId, root);
	}

	/** The resources of the last activity that inflated a layout here. */
	public static Resources getResources() {
		return sResources;
	}
}
