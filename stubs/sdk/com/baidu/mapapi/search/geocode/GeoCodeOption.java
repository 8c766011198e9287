// Stand-in for the Baidu search SDK (not served by any registry): the address to geocode; the stand-in knows no addresses, so it keeps none of it.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

	public GeoCodeOption city(String city) {
		return this;
	}

	public GeoCodeOption address(String address) {
		return this;
	}
}
