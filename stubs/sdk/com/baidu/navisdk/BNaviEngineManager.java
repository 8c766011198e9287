// Stand-in for the Baidu navigation SDK (not served by any registry): the navigation engine; here only its init listener type.
package com.baidu.navisdk;

public class BNaviEngineManager {

	public interface NaviEngineInitListener {
		void engineInitStart();

		void engineInitSuccess();

		void engineInitFail();
	}
}
