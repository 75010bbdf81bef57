/*
 * Every overload funnels into the nine-argument loadingImg. It first records the URL as the view's
 * latest request, then looks in the memory cache, and only on a miss downloads on a ThreadPoolUtil
 * thread and posts the result through the handler from Util.getHandler. The map of latest requests
 * lets deliver drop a bitmap that arrives after the view was given another URL. The cache is
 * shared by all callers and keyed by URL alone, so a picture scaled for one size comes back for
 * any later request of that URL.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads pictures: shows the placeholder, downloads on a background thread, decodes (scaled down
 * toward the asked size) and sets the bitmap on the main thread, unless the view has been given
 * another URL meanwhile. Decoded pictures stay in a small memory cache.
 */
public class ImageLoaderUtil {

    /**
     * Public and not final, so callers can replace the default placeholder that the width/height
     * overloads use.
     */
    public static int loading_400 = R.drawable.loading_400;

    /**
     * The capacity counts bytes because of sizeOf: 8 * 1024 * 1024 = 8,388,608. A 720x1280 picture
     * at 4 bytes a pixel takes 3,686,400, so about two such pictures fit before the least recently
     * used one is evicted.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Without this override LruCache counts entries, and the limit would mean millions of
            // pictures.
            return value.getByteCount();
        }
    };

    /**
     * Weak keys let a view that is no longer referenced drop out of the map without any removal
     * code.
     */
    private static final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();

    public static void loadingImg(Context context, String url, ImageView imageView, int width, int height) {
        loadingImg(context, url, imageView, loading_400, null, true, true, width, height);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int defaultRes) {
        loadingImg(context, url, imageView, defaultRes, null, true, true, 0, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int defaultRes, int width, int height) {
        loadingImg(context, url, imageView, defaultRes, null, true, true, width, height);
    }

    /**
     * Passes exactly the same arguments as the width/height overload above.
     */
    public static void loadingImgWithOutAnim(Context context, String url, ImageView imageView, int width, int height) {
        loadingImg(context, url, imageView, loading_400, null, true, true, width, height);
    }

    /**
     * No view, so no placeholder. The picture is cached but not resized, and only the listener
     * learns the result.
     */
    public static void loadingImg(Context context, String url, LoadingImageListener listener) {
        loadingImg(context, url, null, 0, listener, true, false, 0, 0);
    }

    /**
     * @param cacheInMemory   keep the decoded picture in the memory cache
     * @param showPlaceholder show defaultRes while the picture loads
     */
    public static void loadingImg(Context context, final String url, final ImageView imageView, int defaultRes,
                                  final LoadingImageListener listener, final boolean cacheInMemory,
                                  boolean showPlaceholder, final int width, final int height) {
        // The URL is recorded before the empty-URL check, so an empty URL still makes any pending
        // download for this view stale.
        if (imageView != null) {
            requested.put(imageView, url);
            if (showPlaceholder && defaultRes != 0) {
                imageView.setImageResource(defaultRes);
            }
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            // On a cache hit, deliver runs at once on the calling thread.
            deliver(url, cached, imageView, listener);
            return;
        }
        // The runnable holds only the application context, not the caller's context.
        final Context appContext = context.getApplicationContext();
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url, width, height);
                // With cacheInMemory false the picture is still delivered but not kept.
                if (bitmap != null && cacheInMemory) {
                    cache.put(url, bitmap);
                }
                Util.getHandler(appContext).post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            deliver(url, bitmap, imageView, listener);
                        } else if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                });
            }
        });
    }

    private static void deliver(String url, Bitmap bitmap, ImageView imageView, LoadingImageListener listener) {
        // A stale result is not shown on the view, but the listener still receives it.
        if (imageView != null && url.equals(requested.get(imageView))) {
            imageView.setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.onResourceReady(bitmap);
        }
    }

    private static Bitmap download(String url, int width, int height) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect timeout 10 s, read timeout 15 s. Any failure, including a body that does not
            // decode, returns null, which the caller reports through onLoadFailed.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            connection.disconnect();
            // Scales only when both sizes are given and the picture is over twice either size.
            // Asked 200x150: an 800x600 picture (800 > 400) becomes exactly 200x150, while 350x250
            // is kept. Scaling is to the exact size, so the aspect ratio is not kept.
            if (bitmap != null && width > 0 && height > 0 && (bitmap.getWidth() > width * 2 || bitmap.getHeight() > height * 2)) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
