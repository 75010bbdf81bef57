package com.zenbefen.android.factory.simpleutil;

/**
 * Marks the object a detail page registers as its JavaScript interface ("news").
 */
public interface NewsDetailJSCallback {
}
