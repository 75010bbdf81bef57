package com.zenbefen.android.statistics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the news statistics service (it cannot be had here): it logs each report under the
 * tag "HGLNewsReport".
 */
public class HGLNewsReport {

    public static void sendNewsReportWithDict(Map<String, String> dict) {
        Log.i("HGLNewsReport", String.valueOf(dict));
    }
}
