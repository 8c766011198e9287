// Stand-in for the Baidu map SDK (not served by any registry): what describes an overlay before it is added to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
