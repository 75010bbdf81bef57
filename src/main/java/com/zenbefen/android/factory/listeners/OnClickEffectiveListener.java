package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one tap through and drops the taps that follow it within half a
 * second, so a double tap sends one request.
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;

    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onClickEffective(v);
        }
    }

    public abstract void onClickEffective(View v);
}
