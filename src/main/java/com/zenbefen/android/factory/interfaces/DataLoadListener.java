package com.zenbefen.android.factory.interfaces;

/**
 * Asked for a list's first page (isRefresh) or its next one.
 */
public interface DataLoadListener {

    void onLoadMore(DataListView listView, boolean isRefresh);
}
