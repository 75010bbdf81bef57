// Stand-in for the Baidu map SDK (a renderer and a device are not rebuilt here).
// Gesture switches. The stand-in has no overlooking or rotating gestures, so they do nothing.
package com.baidu.mapapi.map;

public class UiSettings {

    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
