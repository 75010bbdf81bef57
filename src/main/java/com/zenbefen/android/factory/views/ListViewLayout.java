/*
 * Swipes and the failure view call refresh, which asks the listener for the first page with
 * onLoadMore(this, true). Scrolling to the last row asks for the next page with onLoadMore(this,
 * false). The loading flag blocks further requests until the loader answers with showData(true) or
 * showFailure, which clear it through stopListRefresh. The listener and adapter should be set
 * before the user can pull or scroll, since both requests are skipped while either is null.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.util.DataConvertUtil;

/**
 * A list with pull-to-refresh and load-more (asked of the DataLoadListener when the last row
 * shows), an optional header, the time of the last refresh, and empty and failure views; a tap on
 * the failure view refreshes.
 */
public class ListViewLayout extends FrameLayout implements DataListView {

    private final SwipeRefreshLayout refreshLayout;
    private final ListView listView;
    private final View emptyView;
    private final ImageView emptyImage;
    private final TextView emptyText;
    private final View failureView;
    private final TextView refreshTime;
    private DataLoadListener listener;
    private DataListAdapter adapter;
    private TabData tab;
    private boolean pullLoadEnable;
    private boolean loading;

    public ListViewLayout(Context context) {
        this(context, null);
    }

    public ListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this FrameLayout makes the inflated views its children, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.list_view_layout, this, true);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.list_refresh);
        listView = (ListView) findViewById(R.id.list_view);
        emptyView = findViewById(R.id.list_empty);
        emptyImage = (ImageView) findViewById(R.id.list_empty_image);
        emptyText = (TextView) findViewById(R.id.list_empty_text);
        failureView = findViewById(R.id.list_failure);
        refreshTime = (TextView) findViewById(R.id.list_refresh_time);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe already shows the indicator, so refresh is called directly rather than
                // startRefresh.
                refresh();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row shows: first 15, visible 6, total 20 gives 21 >= 20. The
                // count check stops an empty list (0 + 0 >= 0) from asking for more. Header views
                // count in totalItemCount.
                if (pullLoadEnable && !loading && listener != null && adapter != null && adapter.getCount() > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Set before the call, so the many onScroll callbacks that follow during the
                    // same scroll do not ask again.
                    loading = true;
                    listener.onLoadMore(ListViewLayout.this, false);
                }
            }
        });
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike a swipe, the indicator must be turned on here. The failure view stays
                // shown until showData is called.
                startRefresh();
            }
        });
    }

    public void setListLoadCall(DataLoadListener listener) {
        this.listener = listener;
    }

    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        // The adapter is kept as a field for getAdapter, the empty-view check and the load-more
        // check.
        listView.setAdapter(adapter);
    }

    @Override
    public DataListAdapter getAdapter() {
        return adapter;
    }

    public void setTab(TabData tab) {
        this.tab = tab;
    }

    @Override
    public TabData getTab() {
        return tab;
    }

    /**
     * The lists here all come from the network.
     */
    @Override
    public boolean isLocal() {
        // LiveDataListTwo overrides this in the lists it builds.
        return false;
    }

    public void setHeaderView(View header) {
        // Header rows add to totalItemCount, which the load-more check compares against.
        listView.addHeaderView(header);
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }

    public void setEmptyImage(int resId) {
        emptyImage.setImageResource(resId);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /**
     * Shows the time (milliseconds, as text) of the last refresh.
     */
    @Override
    public void setRefreshTime(String time) {
        try {
            // The text must be milliseconds; a non-number, including null or "", leaves the label
            // empty.
            refreshTime.setText(DataConvertUtil.getRefrshTime(Long.parseLong(time), "yyyy-MM-dd HH:mm"));
        } catch (NumberFormatException e) {
            refreshTime.setText("");
        }
    }

    @Override
    public void updateRefreshTime() {
        setRefreshTime(System.currentTimeMillis() + "");
    }

    /**
     * Asks the listener for the first page, showing the refresh indicator.
     */
    public void startRefresh() {
        // With no listener set, refresh starts nothing and the indicator stays on until
        // stopListRefresh(true).
        refreshLayout.setRefreshing(true);
        refresh();
    }

    private void refresh() {
        if (listener != null) {
            // Blocks scroll load-more while the first page is on its way.
            loading = true;
            listener.onLoadMore(this, true);
        }
    }

    /**
     * Shows the list (or the empty view when it has no rows); with stopRefresh the refresh
     * indicator stops.
     */
    @Override
    public void showData(boolean stopRefresh) {
        if (stopRefresh) {
            // With false, the loading flag stays set, so load-more remains blocked until
            // stopListRefresh(true).
            stopListRefresh(true);
        }
        failureView.setVisibility(GONE);
        refreshLayout.setVisibility(VISIBLE);
        // The empty view shows only when an adapter is set and has no rows; without an adapter it
        // is hidden.
        emptyView.setVisibility(adapter != null && adapter.isEmpty() ? VISIBLE : GONE);
    }

    /**
     * Stops the refresh and load-more indicators.
     */
    public void stopListRefresh(boolean stop) {
        // With false nothing changes.
        if (stop) {
            refreshLayout.setRefreshing(false);
            loading = false;
        }
    }

    @Override
    public void showFailure() {
        stopListRefresh(true);
        emptyView.setVisibility(GONE);
        refreshLayout.setVisibility(GONE);
        // The list and empty views are hidden; a tap on the failure view starts a refresh.
        failureView.setVisibility(VISIBLE);
    }
}
