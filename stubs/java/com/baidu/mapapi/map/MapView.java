// Stand-in for the Baidu map SDK (a renderer and a device are not rebuilt here).
// A FrameLayout whose first child is the map surface. The surface draws nothing; touches on it
// go to BaiduMap's OnMapTouchListener (unless a View.OnTouchListener set on the surface
// consumes them).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private BaiduMap map;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        MapSurface surface = new MapSurface(context);
        addView(surface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new BaiduMap(this);
        surface.map = map;
    }

    public BaiduMap getMap() {
        return map;
    }

    /** There are no zoom controls to show or hide. */
    public void showZoomControls(boolean show) {
    }

    /** Nothing renders, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing renders, so there is nothing to pause. */
    public void onPause() {
    }

    /** Drops the markers and listeners; the map does not report anything afterwards. */
    public void onDestroy() {
        map.destroy();
    }

    private static class MapSurface extends View {
        private BaiduMap map;

        MapSurface(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (map != null) {
                map.dispatchTouch(event);
            }
            return true;
        }
    }
}
