package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark under the titles of a CommonNavigator. An implementation must be a View; the navigator
 * lays it over the whole strip, behind the titles.
 */
public interface IPagerIndicator {
    /**
     * The bounds of each title, in the indicator's own coordinates. Called after every layout.
     */
    void setPositions(List<Rect> positions);

    /**
     * The mark lies between title {@code position} and the next one, {@code positionOffset} of
     * the way along (0 = exactly on {@code position}).
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
