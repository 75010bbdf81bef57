package com.zenbefen.android.factory.constants;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

import java.util.Map;

public class LiveUtil {

    /**
     * Opens the live detail screen that the module's attrs/liveDetail names (a "sign/Name" link),
     * with the channel ("live_bean") and isInteract added to the bundle.
     */
    public static void goLiveDetail(Context context, Map<String, String> module_data, int isInteract, LiveBean bean, Bundle bundle) {
        bundle.putSerializable("live_bean", bean);
        bundle.putInt("isInteract", isInteract);
        Go2Util.goTo(context, ConfigureUtils.getMultiValue(module_data, "attrs/liveDetail", ""), null, null, bundle);
    }
}
