// Stand-in for the Baidu map SDK (a renderer and a device are not rebuilt here).
// The picture of a marker; nothing is drawn, so it only remembers the drawable it names.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
