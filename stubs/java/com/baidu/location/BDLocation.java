// Stand-in for the Baidu map SDK (location part): a renderer and a device are not rebuilt here.
// It only carries a position; LocationUtil fills it from Android's LocationManager.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
