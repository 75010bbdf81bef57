/*
 * Shares through IShare, with the send Intent limited to this one package.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

/**
 * Shares to 新浪微博.
 */
public class SinaWeibo extends IShare {

    public SinaWeibo(Activity activity) {
        super(activity, "com.sina.weibo");
    }
}
