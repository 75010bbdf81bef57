/*
 * Holds one navigator and forwards the pager's three scroll callbacks to it. The caller must call
 * these methods from its own ViewPager listener, since nothing here registers one.
 */
package com.zenbefen.android.factory.views.tab.magicindicator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.abs.IPagerNavigator;

/**
 * Title strip holder. It shows its navigator (when that is a View) over its own background and
 * passes the ViewPager's page callbacks on to it.
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same navigator again leaves the view tree as it is.
        if (mNavigator == navigator) {
            return;
        }
        removeAllViews();
        mNavigator = navigator;
        // A navigator that is not a View still gets the callbacks but shows nothing.
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Callbacks that arrive before a navigator is set are dropped.
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }
}
