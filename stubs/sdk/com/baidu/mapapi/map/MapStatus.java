// Stand-in for the Baidu map SDK (not served by any registry): the map's camera state, passed to status change listeners.
package com.baidu.mapapi.map;

public class MapStatus {
}
