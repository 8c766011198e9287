package com.tt.network;

/**
 * Each constant equals the number in its name, so it compares directly with a response's numeric
 * status.
 */
public class HttpStatusCode {
	/**
	 * -1 lies outside the 100–599 range of real statuses, so it can mark a request with no
	 * response without clashing with a server code.
	 */
	public static final int HTTP_ERROR = -1;
	// 服务器状态回执
	public static final int HTTP_SSTATUS_CODE_100 = 100; // Continue；
	public static final int HTTP_SSTATUS_CODE_101 = 101; // Switching Protocols；
	public static final int HTTP_SSTATUS_CODE_102 = 102; // Processing；

	public static final int HTTP_SSTATUS_CODE_200 = 200; // OK；
	public static final int HTTP_SSTATUS_CODE_201 = 201; // Created；
	public static final int HTTP_SSTATUS_CODE_202 = 202; // Accepted；
	public static final int HTTP_SSTATUS_CODE_203 = 203; // Non-Authoritative Information；
	public static final int HTTP_SSTATUS_CODE_204 = 204; // No Content；
	public static final int HTTP_SSTATUS_CODE_205 = 205; // Reset Content；
	public static final int HTTP_SSTATUS_CODE_206 = 206; // Partial Content；

	public static final int HTTP_SSTATUS_CODE_300 = 300; // Multiple Choices；
	public static final int HTTP_SSTATUS_CODE_301 = 301; // Moved Permanently；
	public static final int HTTP_SSTATUS_CODE_302 = 302; // Found；
	public static final int HTTP_SSTATUS_CODE_303 = 303; // See Other；
	public static final int HTTP_SSTATUS_CODE_304 = 304; // Not Modified；
	public static final int HTTP_SSTATUS_CODE_305 = 305; // Use Proxy；
	// 306 Unused
	public static final int HTTP_SSTATUS_CODE_307 = 307; // Temporary Redirect；

	public static final int HTTP_SSTATUS_CODE_400 = 400; // Bad Request；
	public static final int HTTP_SSTATUS_CODE_401 = 401; // Unauthorized；
	// 402 Payment Required
	public static final int HTTP_SSTATUS_CODE_403 = 403; // Forbidden；
	public static final int HTTP_SSTATUS_CODE_404 = 404; // Not Found；
	public static final int HTTP_SSTATUS_CODE_405 = 405; // Method Not Allowed；
	public static final int HTTP_SSTATUS_CODE_406 = 406; // Not Acceptable；
	public static final int HTTP_SSTATUS_CODE_407 = 407; // Proxy Authentication Required；
	public static final int HTTP_SSTATUS_CODE_408 = 408; // Request Timeout；
	public static final int HTTP_SSTATUS_CODE_409 = 409; // Conflict；
	public static final int HTTP_SSTATUS_CODE_410 = 410; // Gone；
	public static final int HTTP_SSTATUS_CODE_411 = 411; // Length Required；
	public static final int HTTP_SSTATUS_CODE_412 = 412; // Precondition Failed；
	public static final int HTTP_SSTATUS_CODE_413 = 413; // Request Entity Too Large；
	public static final int HTTP_SSTATUS_CODE_414 = 414; // Request-URI Too Long；
	public static final int HTTP_SSTATUS_CODE_415 = 415; // Unsupported Media Type；
	public static final int HTTP_SSTATUS_CODE_416 = 416; // Requested Range Not Satisfiable
	public static final int HTTP_SSTATUS_CODE_417 = 417; // Expectation Failed；

	public static final int HTTP_SSTATUS_CODE_500 = 500; // Internal Server Error；
	public static final int HTTP_SSTATUS_CODE_501 = 501; // Not Implemented；
	public static final int HTTP_SSTATUS_CODE_502 = 502; // Bad Gateway；
	public static final int HTTP_SSTATUS_CODE_503 = 503; // Service Unavailable；
	public static final int HTTP_SSTATUS_CODE_504 = 504; // Gateway Timeout；
	public static final int HTTP_SSTATUS_CODE_505 = 505; // HTTP Version Not Supported；

}
