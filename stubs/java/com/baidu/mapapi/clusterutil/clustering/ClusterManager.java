// Stand-in for the Baidu map SDK's cluster utility (a renderer and a device are not rebuilt
// here). A small working replacement: it groups the items whose positions lie close together
// at the map's current zoom, puts one marker per group on the BaiduMap, groups again when
// cluster() is called or the map status changes, and turns a tap on a marker into
// onClusterClick with that group's items.
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener {

    /**
     * How near two items must be, in degrees of latitude and of longitude, to share a cluster at
     * zoom 0: 100 pixels of a world 256 pixels wide. The distance halves with each zoom level.
     */
    private static final double SPAN_AT_ZOOM_0 = 100 * 360.0 / 256;

    private final BaiduMap map;
    private final List<T> items = new ArrayList<T>();
    private final Map<Marker, Cluster<T>> clusterByMarker = new LinkedHashMap<Marker, Cluster<T>>();
    private OnClusterClickListener<T> clusterClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        this.map = map;
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void clearItems() {
        items.clear();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = clusterByMarker.get(marker);
        if (cluster == null || clusterClickListener == null) {
            return false;
        }
        return clusterClickListener.onClusterClick(cluster);
    }

    /**
     * Replaces this manager's markers. Going through the items in the order they were added, the
     * first item not yet placed starts a cluster, and every later unplaced item within the span
     * of it joins that cluster. The marker sits at the mean position of the cluster's items and
     * shows the first item's picture.
     */
    public void cluster() {
        for (Marker marker : clusterByMarker.keySet()) {
            marker.remove();
        }
        clusterByMarker.clear();
        double span = SPAN_AT_ZOOM_0 / Math.pow(2, map.getMapStatus().zoom);
        List<T> left = new ArrayList<T>(items);
        while (!left.isEmpty()) {
            T first = left.remove(0);
            List<T> members = new ArrayList<T>();
            members.add(first);
            Iterator<T> iterator = left.iterator();
            while (iterator.hasNext()) {
                T item = iterator.next();
                if (isNear(first.getPosition(), item.getPosition(), span)) {
                    members.add(item);
                    iterator.remove();
                }
            }
            Marker marker = map.addMarker(meanPosition(members), first.getBitmapDescriptor());
            clusterByMarker.put(marker, new ItemCluster<T>(members));
        }
    }

    private static boolean isNear(LatLng a, LatLng b, double span) {
        return Math.abs(a.latitude - b.latitude) <= span && Math.abs(a.longitude - b.longitude) <= span;
    }

    private static LatLng meanPosition(List<? extends ClusterItem> members) {
        double latitude = 0;
        double longitude = 0;
        for (ClusterItem item : members) {
            latitude += item.getPosition().latitude;
            longitude += item.getPosition().longitude;
        }
        return new LatLng(latitude / members.size(), longitude / members.size());
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    private static class ItemCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> members;

        ItemCluster(List<T> members) {
            this.members = Collections.unmodifiableList(members);
        }

        @Override
        public int getSize() {
            return members.size();
        }

        @Override
        public Collection<T> getItems() {
            return members;
        }
    }
}
