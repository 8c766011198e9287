// Stand-in for the Baidu location SDK (not served by any registry): the location request's settings; the stand-in's single fix from the setting does not depend on them.
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpanMs) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}
}
