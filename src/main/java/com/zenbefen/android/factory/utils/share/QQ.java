/*
 * Shares through IShare, with the send Intent limited to this package.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

/**
 * Shares to QQ.
 */
public class QQ extends IShare {

    public QQ(Activity activity) {
        super(activity, "com.tencent.mobileqq");
    }
}
