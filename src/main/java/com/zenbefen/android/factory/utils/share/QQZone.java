/*
 * Shares through IShare, with the send Intent limited to this package.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

/**
 * Shares to QQ空间.
 */
public class QQZone extends IShare {

    public QQZone(Activity activity) {
        super(activity, "com.qzone");
    }
}
