// Stand-in for the iFlytek speech SDK (not served by any registry): a piece of recognised speech, as the engine's JSON.
package com.iflytek.cloud;

public class RecognizerResult {
	private final String mJson;

	RecognizerResult(String json) {
		mJson = json;
	}

	public String getResultString() {
		return mJson;
	}
}
