/*
 * Shows items as clustered markers on a Baidu map and lists the items of a tapped cluster in a
 * panel that slides up from the bottom. Setup runs in a fixed order: views first, then a location
 * (cached, freshly located or a fallback), then the cluster helper centered on it, and only then
 * the first data load. setMapData does nothing until markerClusterUtil exists. After each response
 * or failure, the marker data is reloaded every two minutes through mHandler. The helper's resume,
 * pause and destroy follow the fragment lifecycle and its visibility hint.
 */
package com.zenbefen.android.factory;

import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.zenbefen.android.factory.adapter.ModGovMapListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.MapMarkerClusterUtil;
import com.zenbefen.android.factory.util.ModGovJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModGovEnterpriseStyle1MapFragment extends BaseSimpleFragment {

    private MapView mMapView;
    private LinearLayout mListContainer;
    private ModGovMapListAdapter mAdapter;
    /**
     * Created without a Looper, so it posts to the thread that constructed the fragment;
     * loadDataBy2Min relies on it to re-run loadData there.
     */
    private Handler mHandler = new Handler();
    private RecyclerViewLayout mRecycleViewLayout;
    private Animation animIn, animOut;
    private MapMarkerClusterUtil markerClusterUtil;
    /**
     * Upper limit in pixels for the cluster list's height, set once in initViews.
     */
    private int maxHeight;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        initViews();
        return mContentView;
    }

    private void initViews() {
        mContentView = mLayoutInflater.inflate(R.layout.gov_main_map, null);
        mMapView = (MapView) mContentView.findViewById(R.id.gov_map);
        mListContainer = (LinearLayout) mContentView.findViewById(R.id.recycle_container_view);
        mListContainer.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#f9f9f9"));
        mAdapter = new ModGovMapListAdapter(mContext, sign);
        mAdapter.appendData(new ArrayList<ModGovDataBean>());
        mRecycleViewLayout = new RecyclerViewLayout(mContext);
        // The list may take at most half the screen height, and 50dip less when the module is not
        // a "more" module. For example, a height of 1920 gives 960 minus the toDip(50) value.
        maxHeight = Variable.HEIGHT / 2;
        if (!ConfigureUtils.isMoreModule(sign)) {
            maxHeight -= Util.toDip(50);
        }
        mListContainer.addView(mRecycleViewLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
        // The inner list is fixed at maxHeight, but the container wraps its content. The cluster
        // callback later shrinks the list's own height to fit a few rows.
        mListContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecycleViewLayout.setAdapter(mAdapter);
        mRecycleViewLayout.setPullRefreshEnable(false);
        mRecycleViewLayout.setPullLoadEnable(false);
        mRecycleViewLayout.setItemAnimator(new DefaultItemAnimator());

        animIn = AnimationUtils.loadAnimation(mContext, com.zenbefen.android.factory.compbase.R.anim.slide_in_bottom);
        animOut = AnimationUtils.loadAnimation(mContext, com.zenbefen.android.factory.compbase.R.anim.slide_out_bottom);
        getLocation();
    }

    private void getLocation() {
        // Coordinates cached in Variable skip a new location request. A successful fix is stored
        // there for later use.
        if (!TextUtils.isEmpty(Variable.LAT) && !TextUtils.isEmpty(Variable.LNG)) {
            initBaiduMap(Variable.LAT, Variable.LNG);
            return;
        }
        LocationUtil.getLocation(mContext, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation bdLocation) {
                Variable.LAT = bdLocation.getLatitude() + "";
                Variable.LNG = bdLocation.getLongitude() + "";
                initBaiduMap(Variable.LAT, Variable.LNG);
            }

            @Override
            public void onReceiveLocationFail() {
                // On failure the cached values, which may be empty, are passed on; initBaiduMap
                // then uses its fallback coordinates.
                initBaiduMap(Variable.LAT, Variable.LNG);
            }
        });
    }

    private void initBaiduMap(String latitude, String longitude) {
        // The fallback keeps Double.parseDouble from receiving an empty string when no location is
        // known.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            latitude = "39.5427";
            longitude = "116.2317";
        }
        markerClusterUtil = new MapMarkerClusterUtil(mContext, mMapView, Double.parseDouble(latitude), Double.parseDouble(longitude));
        markerClusterUtil.setMapMakerListener(new MapMarkerClusterUtil.MapMarkerClusterListener() {
            @Override
            public void onClusterClickCallBack(ArrayList<ModGovDataBean> markers) {
                // Row height scales with screen width against a 750-wide reference. For example, a
                // width of 1080 gives 1080*140/750 = 201 in integer math, plus toDip(30).
                int defaultHeight = Variable.WIDTH * 140 / 750 + Util.toDip(30);
                if (markers != null && markers.size() > 0) {
                    // The list is sized to fit its rows but capped at maxHeight. For example, if a
                    // row is 291 px and maxHeight is 810, then 2 markers give 582 and 5 markers
                    // are capped at 810.
                    mRecycleViewLayout.getLayoutParams().height = (markers.size() * defaultHeight) > maxHeight ? maxHeight : markers.size() * defaultHeight;
                    mAdapter.clearData();
                    mAdapter.appendData(markers);
                    mRecycleViewLayout.showData(true);
                    // The slide-in runs only when the panel is hidden, so tapping another cluster
                    // swaps its contents without replaying the animation.
                    if (mListContainer.getVisibility() == View.GONE) {
                        mListContainer.startAnimation(animIn);
                        Util.setVisibility(mListContainer, View.VISIBLE);
                    }
                }
            }

            @Override
            public void onMapClickCallBack() {
                if (mListContainer.getVisibility() == View.VISIBLE) {
                    mListContainer.startAnimation(animOut);
                    Util.setVisibility(mListContainer, View.GONE);
                }
            }
        });

        // While a finger drags on the map's first child, parents are asked not to intercept the
        // touch, so a scrolling parent does not take the pan gesture. Up or cancel releases that
        // request, and returning false still lets the map handle every event.
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }
        });
        // Loading waits until markerClusterUtil exists, because setMapData ignores data until
        // then.
        loadData();
    }

    private void setMapData(ArrayList<ModGovDataBean> list) {
        if (markerClusterUtil != null && list != null && list.size() > 0) {
            markerClusterUtil.addMarkers(list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (markerClusterUtil != null) {
            markerClusterUtil.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (markerClusterUtil != null) {
            markerClusterUtil.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop the periodic reload
        mHandler.removeCallbacksAndMessages(null);
        if (markerClusterUtil != null) {
            markerClusterUtil.destory();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null check is needed because the hint can arrive before the location callback has
        // created the helper.
        if (markerClusterUtil != null) {
            if (isVisibleToUser) {
                markerClusterUtil.resume();
            } else {
                markerClusterUtil.pause();
            }
        }
    }

    private void loadData() {
        final Map<String, String> map = new HashMap<String, String>();
        // No extra query parameters are added; the empty map is passed only to satisfy the getUrl
        // signature.
        String newsMapUrl = ConfigureUtils.getUrl(api_data, "gov_newsMap", map);
        // The request util is taken with the application context, so it does not depend on this
        // fragment's activity.
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(newsMapUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Scheduled before validation, so a response with unusable data still keeps the
                // two-minute cycle going. Each response, and each failure, schedules exactly one
                // follow-up.
                loadDataBy2Min();
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    ArrayList<ModGovDataBean> list = ModGovJsonUtil.getModMapList(response);
                    // An empty or unparsable list leaves the markers already on the map unchanged.
                    if (list != null && list.size() > 0) {
                        setMapData(list);
                    }
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                loadDataBy2Min();
            }
        });
    }

    //2分钟重启
    private void loadDataBy2Min() {
        // 120 * 1000 ms is two minutes; pending runs are dropped in onDestroy, and an answer that
        // arrives after it schedules none.
        if (!isAdded()) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 120 * 1000);
    }
}
