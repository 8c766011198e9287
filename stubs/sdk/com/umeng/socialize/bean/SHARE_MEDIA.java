// Stand-in for the Umeng share SDK (not served by any registry): the platforms shared to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
