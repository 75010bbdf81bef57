package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

/**
 * Shares to 微信朋友圈 (through Android the WeChat app asks for the target).
 */
public class WeiXinMoments extends IShare {

    /**
     * @param flag not used (this app's callers pass false)
     */
    public WeiXinMoments(Activity activity, boolean flag) {
        super(activity, "com.tencent.mm");
    }
}
