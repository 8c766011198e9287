// Stand-in for the Baidu navigation SDK (not served by any registry): the navigation data models, looked up by name.
package com.baidu.navisdk.model;

import java.util.HashMap;
import java.util.Map;

public class NaviDataEngine {
	private static final NaviDataEngine sInstance = new NaviDataEngine();
	private final Map<String, Object> mModels = new HashMap<String, Object>();

	private NaviDataEngine() {
		mModels.put("RoutePlanModel", new RoutePlanModel());
	}

	public static NaviDataEngine getInstance() {
		return sInstance;
	}

	public Object getModel(String name) {
		return mModels.get(name);
	}
}
