package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.inter.LoadingImageListener;

/**
 * What a share carries, and handing it to a share platform.
 */
public class ShareUtils {

    public interface IDisplayImgListener {
        /**
         * @param loadedImage the picture, or null when it could not be loaded
         */
        void displayListener(Bitmap loadedImage);
    }

    private static final int MAX_CONTENT = 140;

    /**
     * The text without markup, at most 140 characters.
     */
    public static String getShareContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String text = Html.fromHtml(content).toString().replaceAll("\\s+", " ").trim();
        return text.length() > MAX_CONTENT ? text.substring(0, MAX_CONTENT) : text;
    }

    /**
     * Loads the share picture and hands it (or null) to the listener on the main thread.
     */
    public static void displayImg(Activity activity, String url, final IDisplayImgListener listener) {
        ImageLoaderUtil.loadingImg(activity, url, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T t) {
                listener.displayListener((Bitmap) t);
            }

            @Override
            public void onLoadFailed() {
                listener.displayListener(null);
            }
        });
    }

    /**
     * Hands the share bundle to the platform. The last two arguments are not used by this app
     * (its callers pass null and false).
     */
    public static void startShare(Activity activity, String sign, IShare iShare, Bundle bundle, Object listener,
                                  boolean flag) {
        iShare.share(bundle);
    }
}
