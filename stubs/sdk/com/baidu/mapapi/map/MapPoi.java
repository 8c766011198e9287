// Stand-in for the Baidu map SDK (not served by any registry): a named place on the base map, passed to map click listeners.
package com.baidu.mapapi.map;

public class MapPoi {
}
