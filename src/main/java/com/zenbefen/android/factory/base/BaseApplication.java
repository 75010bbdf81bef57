/*
 * At start-up it keeps the application context in a static for getContext, then initialises the
 * config. It then records the screen's pixel size and the default share link in Variable. This
 * runs once, so the stored width and height are those of the launch orientation.
 */
package com.zenbefen.android.factory.base;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ConfigureUtils.init(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Variable.WIDTH = metrics.widthPixels;
        Variable.HEIGHT = metrics.heightPixels;
        Variable.SHARE_Default_Link = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareDefaultLink", "");
    }

    public static Context getContext() {
        return context;
    }
}
