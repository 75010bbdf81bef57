package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of a CommonNavigator. An implementation must be a View. The navigator reports how
 * the indicator moves over it.
 */
public interface IPagerTitleView {
    /** The indicator lies fully on this title. */
    void onSelected();

    /** The indicator lies elsewhere. */
    void onDeselected();

    /**
     * The indicator is moving onto this title and covers {@code enterPercent} of it, coming in
     * from its left edge when {@code leftToRight}, else from its right edge.
     */
    void onEnter(float enterPercent, boolean leftToRight);

    /**
     * The indicator is moving off this title and has left {@code leavePercent} of it, going out
     * through its right edge when {@code leftToRight}, else through its left edge.
     */
    void onLeave(float leavePercent, boolean leftToRight);
}
