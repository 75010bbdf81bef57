package com.zenbefen.android.inter;

/**
 * Told when a picture has loaded (the Bitmap) or failed.
 */
public interface LoadingImageListener {

    <T> void onResourceReady(T t);

    void onLoadFailed();
}
