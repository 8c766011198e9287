// Stand-in for the WeChat SDK (not served by any registry): WeChat's answer to a request; errCode 0 success, -1 failure, -2 cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;
}
