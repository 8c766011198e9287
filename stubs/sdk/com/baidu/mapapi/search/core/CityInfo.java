// Stand-in for the Baidu search SDK (not served by any registry): a city where a keyword was found.
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
}
