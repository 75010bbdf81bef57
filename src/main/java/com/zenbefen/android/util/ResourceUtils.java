/*
 * Resolves colour ids through the application's context, so callers need no Context.
 */
package com.zenbefen.android.util;

import android.support.v4.content.ContextCompat;

import com.zenbefen.android.factory.base.BaseApplication;

public class ResourceUtils {

    /**
     * The app's colour of that id.
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getContext(), resId);
    }
}
