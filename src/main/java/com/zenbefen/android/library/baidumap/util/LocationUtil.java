package com.zenbefen.android.library.baidumap.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

import java.util.List;

/**
 * Current position of the device, taken from Android's LocationManager.
 */
public class LocationUtil {

    private LocationUtil() {
    }

    /**
     * Answers at once, on the calling thread: with the newest last known location of the enabled
     * providers, or with onReceiveLocationFail when there is none (no provider enabled, no fix
     * yet, or no permission to read it). The coordinates are passed on as Android gives them.
     */
    public static void getLocation(Context context, CurrentLocationListener listener) {
        if (listener == null) {
            return;
        }
        Location location = lastKnownLocation(context);
        if (location != null) {
            listener.onReceiveLocationSuccess(new BDLocation(location.getLatitude(), location.getLongitude()));
        } else {
            listener.onReceiveLocationFail();
        }
    }

    private static Location lastKnownLocation(Context context) {
        if (context == null) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        List<String> providers = manager.getProviders(true);
        for (String provider : providers) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // no location permission: this provider gives nothing
                location = null;
            } catch (IllegalArgumentException e) {
                location = null;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
