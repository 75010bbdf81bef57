/*
 * Checks the news map on MainActivity with the Baidu map SDK. It covers the clustered markers, the
 * sliding panel that lists a tapped cluster's entries, the panel's height cap, hiding the panel on
 * the next touch, and the periodic reload that must stop once the screen is gone. Timing is proven
 * by counting "gov_newsMap" requests in the server's log while idleFor moves the main looper's
 * clock forward.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.zenbefen.android.factory.adapter.ModGovMapListAdapter;
import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GovMapTest extends ServerTest {

    @Test
    public void aClusterTapSlidesUpExactlyItsEntriesAndTheNextTouchHidesThem() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MapView mapView = (MapView) home.get().findViewById(R.id.gov_map);
        BaiduMap map = mapView.getMap();
        // Two markers are expected at the opening zoom of 6.
        waitFor(() -> map.getMarkers().size() == 2);
        assertEquals(6f, map.getMapStatus().zoom, 0f);

        // The marker order is not relied on, so the one north of latitude 35 is picked as beijing.
        Marker beijing = map.getMarkers().get(0).getPosition().latitude > 35 ? map.getMarkers().get(0) : map.getMarkers().get(1);
        map.clickMarker(beijing);
        View panel = home.get().findViewById(R.id.recycle_container_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView list = findRecycler(panel);
        ModGovMapListAdapter adapter = (ModGovMapListAdapter) list.getAdapter();
        // The tapped cluster must fill the list with exactly six entries, each of whose sub names
        // must match one of two accounts.
        assertEquals(6, adapter.getAdapterItemCount());
        // The entries sit in a private field of BaseSimpleRecycleAdapter, so they are read through
        // reflection to check each one.
        Field items = BaseSimpleRecycleAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        for (Object entry : (List<?>) items.get(adapter)) {
            assertTrue(((ModGovDataBean) entry).getSub_name().matches("市政务服务中心|市交通运输局"));
        }
        // Waiting for a headline makes sure the panel is filled before its height is checked.
        waitFor(() -> find(panel, "地铁运营时间延长") != null);
        // The row height is WIDTH * 140 / 750 plus Util.toDip(30); the multiply comes before the
        // integer division, so a width of 1080 gives 151200 / 750 = 201 for the first term.
        int row = Variable.WIDTH * 140 / 750 + Util.toDip(30);
        int maxHeight = Variable.HEIGHT / 2;
        // The panel height follows the number of rows but is capped at half the screen, so six
        // rows taller than HEIGHT / 2 give exactly HEIGHT / 2.
        assertEquals(Math.min(6 * row, maxHeight), ((View) list.getParent().getParent()).getLayoutParams().height);

        long now = SystemClock.uptimeMillis();
        // A down event on the map's first child must hide the panel at once, with no looper run in
        // between.
        mapView.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, panel.getVisibility());

        // The count is taken now so that the check below sees exactly one new load.
        int asked = count("gov_newsMap");
        // 121 seconds of clock time passes the reload period once, which must bring one more
        // gov_newsMap request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        waitFor(() -> count("gov_newsMap") == asked + 1);

        // Destroying the activity must clear the map's markers.
        home.pause().stop().destroy();
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void aFailedLoadIsTriedAgainInTwoMinutesAndAnAnswerAfterTheEndAsksNoMore() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the first load fails; the original network info is kept so it can
        // be restored.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        BaiduMap map = ((MapView) home.get().findViewById(R.id.gov_map)).getMap();
        // One second lets the failed attempt finish before the network comes back; 120 seconds
        // later the retry must put both markers on the map.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(manager).setActiveNetworkInfo(network);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        waitFor(() -> map.getMarkers().size() == 2);
        home.pause().stop().destroy();

        // closed while its first request is on its way (the server answers once the lock is let go)
        int asked = count("gov_newsMap");
        // The whole lifecycle runs inside the lock, so the activity is destroyed before its first
        // answer can come.
        synchronized (server) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // The real sleeps let the late answer reach the app's background thread, and the idle runs
        // pass it on to the main looper; 121 seconds covers one reload period.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the request that was already on its way is counted: neither the late answer nor the
        // elapsed period may cause a second one.
        assertEquals(asked + 1, count("gov_newsMap"));
    }

    /**
     * The "?" suffix keeps a key from also counting a longer key that starts the same way.
     */
    private static int count(String key) {
        int n = 0;
        for (String request : server.requests) {
            n += request.startsWith(key + "?") ? 1 : 0;
        }
        return n;
    }

    /**
     * Depth-first search for the first RecyclerView at or below the view, or null if there is
     * none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
