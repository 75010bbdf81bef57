package com.zenbefen.android.factory.views.tab.magicindicator.abs;

/**
 * What a MagicIndicator holds: it receives the ViewPager's page callbacks. An implementation that
 * is a View is added to the MagicIndicator to fill it.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
