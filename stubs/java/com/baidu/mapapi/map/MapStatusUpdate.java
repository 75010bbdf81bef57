// Stand-in for the Baidu map SDK (a renderer and a device are not rebuilt here).
// A change of the map status, applied by BaiduMap.animateMapStatus.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
