package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

/**
 * Shares to 微信好友 (through Android the WeChat app asks for the target).
 */
public class WeiXin extends IShare {

    /**
     * @param flag not used (this app's callers pass false)
     */
    public WeiXin(Activity activity, boolean flag) {
        super(activity, "com.tencent.mm");
    }
}
