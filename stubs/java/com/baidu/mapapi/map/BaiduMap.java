// Stand-in for the Baidu map SDK (a renderer and a device are not rebuilt here).
// The map behind a MapView: it keeps the status (centre and zoom), the zoom limits, the
// listeners and the markers. Status changes apply at once (no animation) and are reported to
// the OnMapStatusChangeListener right away. Touches on the MapView's surface reach the
// OnMapTouchListener. A caller taps a marker with clickMarker(marker).
package com.baidu.mapapi.map;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final View host;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    // a fresh map shows Beijing at zoom 12
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12f;
    private float minZoom = 3f;
    private float maxZoom = 21f;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapStatusChangeListener mapStatusChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener mapTouchListener;

    BaiduMap(View host) {
        this.host = host;
    }

    /**
     * The callback runs once, when the map view is attached to a window (View.post keeps it
     * until then), or on the next main-loop turn if it is attached already.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (callback == null) {
            return;
        }
        host.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedCallback == callback) {
                    mapLoadedCallback = null;
                    callback.onMapLoaded();
                }
            }
        });
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null || update.status == null) {
            return;
        }
        MapStatus status = update.status;
        if (status.target != null) {
            target = status.target;
        }
        if (!Float.isNaN(status.zoom)) {
            zoom = status.zoom;
        }
        zoom = clampZoom(zoom);
        notifyStatusChanged();
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom);
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        float clamped = clampZoom(zoom);
        if (clamped != zoom) {
            zoom = clamped;
            notifyStatusChanged();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public Marker addMarker(LatLng position, BitmapDescriptor icon) {
        Marker marker = new Marker(this, position, icon);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map now, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /**
     * Taps the marker as a user would: the OnMarkerClickListener receives it. Returns the
     * listener's answer, or false when the marker is not on this map or no listener is set.
     */
    public boolean clickMarker(Marker marker) {
        if (!markers.contains(marker) || markerClickListener == null) {
            return false;
        }
        return markerClickListener.onMarkerClick(marker);
    }

    void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    void dispatchTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    void destroy() {
        markers.clear();
        mapLoadedCallback = null;
        mapStatusChangeListener = null;
        markerClickListener = null;
        mapTouchListener = null;
    }

    private float clampZoom(float value) {
        return Math.max(minZoom, Math.min(maxZoom, value));
    }

    private void notifyStatusChanged() {
        if (mapStatusChangeListener != null) {
            mapStatusChangeListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        /** The map has reached a new status. */
        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}
