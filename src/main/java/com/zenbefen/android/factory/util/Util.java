/*
 * Static helpers shared by the detail screens: null-tolerant view setters, dp-to-pixel rounding,
 * string checks, network state, a main-thread handler, a per-url database cache filled by
 * reflection, and probing or opening other installed apps. toDip, isConnected and getString(int)
 * read BaseApplication.getContext(), so the application must exist before they are called. The
 * handler is the only shared state.
 */
package com.zenbefen.android.factory.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

public class Util {

    /**
     * Created lazily in getHandler, which is synchronized so that concurrent first calls share one
     * instance.
     */
    private static Handler handler;

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    public static void setVisibility(View view, int visibility) {
        // Skips the call when the view already has that visibility.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * dp to pixels on this screen.
     */
    public static int toDip(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 14dp at density 1.75 is 24.5,
        // plus 0.5 gives 25 rather than a truncated 24.
        return (int) (dp * BaseApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return toDip(dp);
    }

    public static boolean isEmpty(String text) {
        // Also treats the literal text "null" as empty.
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    public static boolean isNumeric(String text) {
        // Here \d means only 0-9, so "-1", "1.5" and "" give false; there is no length limit, so a
        // true result may still not fit in an int.
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getString(int resId) {
        return getString(BaseApplication.getContext(), resId);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * A handler on the main thread.
     */
    public static synchronized Handler getHandler(Context context) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The picture's URL asking for that size (the picture server may scale to it); unchanged when
     * no size is given.
     */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }
        // An existing query gets & instead of ?, so "a.jpg?v=1" with 640 and 480 becomes
        // "a.jpg?v=1&w=640&h=480".
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    /**
     * The entity of that class cached under the url (DBDetailBean, DBListBean), or null.
     */
    public static Object find(FinalDb fdb, Class<?> clazz, String url) {
        List<?> list = fdb.findAllByWhere(clazz, "url = ?", url);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Caches the data under the url, with the time it was saved.
     */
    public static void save(FinalDb fdb, Class<?> clazz, String data, String url) {
        try {
            // The class needs a public no-argument constructor and public setUrl, setData and
            // setSave_time methods that take a String; any failure is printed and nothing is
            // written.
            Object bean = clazz.newInstance();
            clazz.getMethod("setUrl", String.class).invoke(bean, url);
            clazz.getMethod("setData", String.class).invoke(bean, data);
            clazz.getMethod("setSave_time", String.class).invoke(bean, System.currentTimeMillis() + "");
            // Old rows for the url are removed only after the new bean is built, so a reflection
            // failure leaves the previous entry in place; this keeps one row per url.
            fdb.deleteByWhere(clazz, "url = ?", url);
            fdb.save(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the app with that package is installed.
     */
    public static boolean getAppState(String packageName, Context context) {
        try {
            // Flag 0 asks for no extra package data, because only the lookup's success matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the installed app at its activity (or its launcher), with the params as the extra
     * "params".
     */
    public static void openApp(Context context, String packageName, String activityName, String params) {
        // Without an activity name the launcher intent is used, and it is null when the package
        // has none or is not installed; an explicit component is not checked before starting.
        Intent intent = TextUtils.isEmpty(activityName)
                ? context.getPackageManager().getLaunchIntentForPackage(packageName)
                : new Intent().setComponent(new ComponentName(packageName, activityName));
        if (intent == null) {
            return;
        }
        intent.putExtra("params", params);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Ad click statistics (a stand-in for the ad report service: it logs the click).
     */
    public static void customADStatistics(Context context, String type, String outlink, String adId, String title,
                                          String clktracker) {
        // Only logs the fields, separated by spaces; nothing is sent.
        Log.i("ADStatistics", type + " " + adId + " " + title + " " + outlink + " " + clktracker);
    }
}
