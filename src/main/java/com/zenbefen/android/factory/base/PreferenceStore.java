/*
 * Wraps the private "settings" preferences file. put writes a boolean with apply, which saves in
 * the background and does not block the caller.
 */
package com.zenbefen.android.factory.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings kept across starts.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
