/*
 * Callback receiving a finished request's status, raw response bytes and URL.
 */
package com.tt.network;

public interface OnRequestListener {
	void onFinish(int statusCode, byte[] response, String url);
}
