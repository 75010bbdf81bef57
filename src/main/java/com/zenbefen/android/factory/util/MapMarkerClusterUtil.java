/*
 * Wraps a Baidu MapView so that ModGovDataBean entries show as clustered markers and cluster taps
 * are reported to a MapMarkerClusterListener. The constructor sets the first camera, the zoom
 * range and the gestures, and creates the single ClusterManager. addMarkers replaces the items,
 * reclusters and then installs the click and touch listeners, so no taps are reported before the
 * first addMarkers call. The showState flag pairs the two callbacks: a cluster tap reports only
 * while the flag is false and then sets it, and the next map touch clears it and reports a map
 * click. resume, pause and destory forward to the MapView lifecycle.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.view.MotionEvent;

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  地图标注聚合器
 *
 */
public class MapMarkerClusterUtil {
    /**
     * Created once in the constructor and reused; addMarkers empties and refills it on each call.
     */
    private ClusterManager<MyItem> mClusterManager;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private MapStatus mapStatus;
    private Context mContext;
    private MapMarkerClusterListener listener;
    /**
     * True from a cluster tap until the next map touch, so a second cluster tap in between reports
     * nothing.
     */
    private boolean showState;
    /**
     * Runs once the map has loaded and replaces mapStatus with a status that sets only zoom 6. It
     * therefore ends up after the zoom-5 animation started in the constructor.
     */
    BaiduMap.OnMapLoadedCallback mapLoadedCallback=new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            mapStatus=new MapStatus.Builder().zoom(6).build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
    };
    /**
     * The latitude and longitude only set the target of the first animation.
     */
    public MapMarkerClusterUtil(Context context, MapView mapView, double latitude, double longitude) {
        mContext = context;
        mMapView = mapView;
        mapStatus=new MapStatus.Builder().target(new LatLng(latitude,longitude)).zoom(5).build();
        mBaiduMap = mMapView.getMap();
        mBaiduMap. setOnMapLoadedCallback(mapLoadedCallback);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        // Maximum comes first, then minimum, so zooming is limited to levels 5 through 12.
        mBaiduMap.setMaxAndMinZoomLevel(12.0f,5.0f);
        //百度地图标注聚合器
        mClusterManager = new ClusterManager<MyItem>(context, mBaiduMap);
        // 关闭3D楼块效果
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        mMapView.showZoomControls(false);//去除放大缩小按钮
    }
    /**
     * 添加标注
     */
    public void addMarkers( ArrayList<ModGovDataBean> list) {
        // Clearing first makes each call replace the marker set instead of appending to it. A null
        // or empty list leaves the manager with no items. An entry without readable coordinates
        // gets no marker.
        mClusterManager.clearItems();
        List<MyItem> items = new ArrayList<MyItem>();
        if(list!=null&&list.size()>0){
            for (ModGovDataBean bean :list){
                try {
                    items.add(new MyItem(bean));
                } catch (NumberFormatException | NullPointerException e) {
                }
            }
            // Items are added only for a non-empty list; a list whose entries all fail to parse
            // adds an empty list.
            mClusterManager.addItems(items);
        }
        // Runs even when nothing was added, so the clusters are recomputed from the cleared item
        // set.
        mClusterManager.cluster();
        // Each call installs the listeners again, with a fresh cluster click listener.
        setListeners() ;
    }
    /**
     * 设置监听回调
     */
    private void setListeners() {
        // 监听地图状态变化
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        // 监听Marker被点击了
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        //监听Marker聚合点被点击了
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                // With no listener set, a cluster tap changes nothing and showState stays false.
                if (listener != null&&!showState) {
                    showState=true;
                    //显示聚合点事件
                    if (cluster!=null&&cluster.getSize()>0){
                        ArrayList<ModGovDataBean> lists=new ArrayList<>();
                        Iterator<MyItem> iterator = cluster.getItems().iterator();
                        while(iterator.hasNext()){
                            MyItem item=iterator.next();
                            lists.add(item.getData());
                        }
                        listener.onClusterClickCallBack(lists);
                    }
                }
                return false;
            }
        });
        //触摸地图时结束聚合点显示状态
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // A touch of any kind can end the shown state, but only the first touch after a
                // cluster tap calls onMapClickCallBack, because the flag is cleared here.
                if (listener != null&&showState) {
                    showState=false;
                    //显示地图点击事件
                    listener.onMapClickCallBack();
                }
            }
        });
    }
    /**
     * A non-static inner class, so each item holds a reference to the enclosing
     * MapMarkerClusterUtil; it keeps the bean for getData and a position fixed at construction.
     */
    public class MyItem implements ClusterItem {
        private ModGovDataBean mBean;
        private final LatLng mPosition;
        public MyItem( ModGovDataBean bean) {
            mBean=bean;
            // Both coordinates are parsed from strings. A null or non-numeric value makes
            // Double.parseDouble throw, and addMarkers leaves that entry out.
            mPosition = new LatLng (Double.parseDouble(mBean.getBaidu_latitude()),Double.parseDouble(mBean.getBaidu_longitude()));
        }
        public  ModGovDataBean getData(){
            return  mBean;
        }
        @Override
        public LatLng getPosition() {

            return mPosition;
        }
        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // All items use the same drawable; a new descriptor is requested on each call.
            return  BitmapDescriptorFactory.fromResource(R.drawable.gov_menu_sub2); //决定聚合点item 的样子
        }
    }
    public void resume() {
        mMapView.onResume();
    }

    public void pause() {
        mMapView.onPause();
    }

    public void destory() {
        mMapView.onDestroy();
    }

    /**
     * Read at each tap and touch, so it can be set or replaced before or after addMarkers.
     */
    public void setMapMakerListener(MapMarkerClusterListener listener) {
        this.listener = listener;
    }
    public interface MapMarkerClusterListener {
        /**
         * 各图标的点击事件
         * @param list
         */
        public void onClusterClickCallBack(ArrayList<ModGovDataBean> list);
        public void onMapClickCallBack();
    }

}
