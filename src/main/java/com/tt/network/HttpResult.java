/*
 * Holds a response body stream and its HTTP status code.
 */
package com.tt.network;

import java.io.InputStream;

public class HttpResult {
	public InputStream ins = null;
	public int statusCode;
}
