package com.zenbefen.android.factory.interfaces;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenbefen.android.factory.bean.TabData;

import java.util.ArrayList;

/**
 * A module's data view: one list per tab in a pager, each asking the DataLoadListener for its
 * pages.
 */
public interface BaseDataList {

    void setDataLoadListener(DataLoadListener listener);

    View getView();

    void setTabs(ArrayList<TabData> tabs);

    /**
     * Shows the tabs set and the current tab's list; isLocal when the tabs come from the cache.
     */
    void show(boolean isLocal);

    ViewPager getViewPager();

    /**
     * The list of the current tab (a DataListView), or null.
     */
    Object getCurrentListViewLayout();
}
