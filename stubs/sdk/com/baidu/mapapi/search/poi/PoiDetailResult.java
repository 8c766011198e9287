// Stand-in for the Baidu search SDK (not served by any registry): the details of one place.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	private String mName;
	private String mAddress;

	public String getName() {
		return mName;
	}

	public String getAddress() {
		return mAddress;
	}
}
