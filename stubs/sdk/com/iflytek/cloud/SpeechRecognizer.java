// Stand-in for the iFlytek speech SDK (not served by any registry): dictation. There is no microphone or speech service: the words "heard" are a setting, the system property
// iflytek.text; startListening delivers them on the main thread as one final result in the engine's JSON
// ({"sn":1,"ls":true,"ws":[{"cw":[{"w":...}]}]}), or error 10118 (no speech) when the setting is empty.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
	private static final int ERROR_NO_SPEECH = 10118;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mSession = null;

	private SpeechRecognizer(final InitListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onInit(0);
				}
			}
		});
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		return new SpeechRecognizer(listener);
	}

	/** The engine's settings (language, end points, audio file) do not change what is "heard". */
	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		cancel();
		mSession = new Runnable() {
			@Override
			public void run() {
				mSession = null;
				listener.onBeginOfSpeech();
				String text = System.getProperty("iflytek.text", "");
				listener.onEndOfSpeech();
				if (text.length() == 0) {
					listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦."));
				} else {
					listener.onResult(new RecognizerResult(toJson(text)), true);
				}
			}
		};
		mHandler.post(mSession);
		return 0;
	}

	/** The speech is "heard" at once, so there is nothing left to stop. */
	public void stopListening() {
	}

	public void cancel() {
		if (mSession != null) {
			mHandler.removeCallbacks(mSession);
			mSession = null;
		}
	}

	public boolean destroy() {
		cancel();
		return true;
	}

	private static String toJson(String text) {
		try {
			JSONObject word = new JSONObject().put("w", text);
			JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
			return new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(ws)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
