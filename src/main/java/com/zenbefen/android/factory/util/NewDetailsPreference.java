/*
 * Stores one last-fetch time per content id in a private preferences file.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * When each content's detail was last fetched (milliseconds), kept across starts.
 */
public class NewDetailsPreference {

    private static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("news_detail_update", Context.MODE_PRIVATE);
    }

    public static long getUpdateTime(String id) {
        // An id that was never stored reads 0, so it compares as older than any real time.
        return preferences().getLong(id, 0);
    }

    public static void setUpdateTime(String id, long time) {
        // apply writes to disk in the background.
        preferences().edit().putLong(id, time).apply();
    }
}
