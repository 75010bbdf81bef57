package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;

/**
 * A list that pages through its DataLoadListener.
 */
public interface DataListView {

    DataListAdapter getAdapter();

    /**
     * The tab the list shows, or null.
     */
    TabData getTab();

    void setRefreshTime(String time);

    void updateRefreshTime();

    void showData(boolean stopRefresh);

    void showFailure();

    /**
     * A local list shows cached data only.
     */
    boolean isLocal();

    void setPullLoadEnable(boolean enable);
}
