package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * A list that asks its RecyclerDataLoadListener for pages.
 */
public interface RecyclerListener {
}
