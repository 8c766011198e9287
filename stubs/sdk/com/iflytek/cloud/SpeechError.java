// Stand-in for the iFlytek speech SDK (not served by any registry): a recognition error.
package com.iflytek.cloud;

public class SpeechError extends Exception {
	private static final long serialVersionUID = 1L;
	private final int mCode;

	SpeechError(int code, String description) {
		super(description);
		mCode = code;
	}

	public String getErrorDescription() {
		return getMessage();
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + "(错误码:" + mCode + ")" : getMessage();
	}
}
