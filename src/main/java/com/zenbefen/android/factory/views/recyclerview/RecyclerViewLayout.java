/*
 * Wraps a RecyclerView in a SwipeRefreshLayout inflated from its layout, alongside loading, empty
 * and failure views, of which show keeps at most one visible. Pulling to refresh and reaching the
 * last row both call the listener's onLoadMore, with isRefresh true or false. The loading flag
 * blocks further load-more requests until the caller reports the result through showData,
 * showEmpty or showFailure, each of which clears the flag through show.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVDivider;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * A vertical list with pull-to-refresh and load-more (asked of the RecyclerDataLoadListener when
 * the last row shows), an optional header row, and loading, empty and failure views; a tap on the
 * failure view refreshes.
 */
public class RecyclerViewLayout extends FrameLayout implements RecyclerListener {

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final View loadingView;
    private final View emptyView;
    private final View failureView;
    private RecyclerDataLoadListener listener;
    private BaseSimpleRecycleAdapter adapter;
    private View headerView;
    private boolean pullLoadEnable;
    /**
     * True from a request until a result view is shown, so onLoadMore is not called again on every
     * scroll step.
     */
    private boolean loading;

    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.recycler_view_layout, this, true);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.recycler_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        loadingView = findViewById(R.id.recycler_loading);
        emptyView = findViewById(R.id.recycler_empty);
        failureView = findViewById(R.id.recycler_failure);
        // onScrolled casts to LinearLayoutManager, so a different manager set through
        // getRecyclerview would fail there.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe already shows the indicator, so this skips startRefresh.
                refresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Example: a header and 10 items give getItemCount 11, so the request fires once
                // position 10 shows. With no items, showing only the header never triggers it.
                if (pullLoadEnable && !loading && listener != null && adapter != null && adapter.getAdapterItemCount() > 0
                        && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loading = true;
                    listener.onLoadMore(RecyclerViewLayout.this, false);
                }
            }
        });
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading view before asking for the first page again, because
                // show(failureView) had hidden the list.
                showLoading();
                startRefresh();
            }
        });
    }

    public void setListLoadCall(RecyclerDataLoadListener listener) {
        this.listener = listener;
    }

    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        this.adapter = adapter;
        // A header set earlier is handed to the new adapter before it is attached, so
        // setHeaderView and setAdapter work in either order.
        if (headerView != null) {
            adapter.setHeaderView(headerView);
        }
        recyclerView.setAdapter(adapter);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (adapter != null) {
            adapter.setHeaderView(headerView);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    public void enableRefresh(boolean enable) {
        setPullRefreshEnable(enable);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void setDivider(RVDivider divider) {
        // Adds a decoration on each call, so calling twice draws two.
        recyclerView.addItemDecoration(divider);
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    /**
     * Asks the listener for the first page, showing the refresh indicator.
     */
    public void startRefresh() {
        refreshLayout.setRefreshing(true);
        refresh();
    }

    private void refresh() {
        if (listener != null) {
            // Without a listener nothing is asked for and loading keeps its value.
            loading = true;
            listener.onLoadMore(this, true);
        }
    }

    public void showLoading() {
        show(loadingView);
    }

    /**
     * Shows the list (or the empty view when it has no items); with stopRefresh the refresh
     * indicator stops.
     */
    public void showData(boolean stopRefresh) {
        // Passing null hides all three state views so only the list shows; without an adapter, the
        // list shows as well.
        show(adapter != null && adapter.getAdapterItemCount() == 0 ? emptyView : null);
        if (stopRefresh) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void showEmpty() {
        show(emptyView);
        refreshLayout.setRefreshing(false);
    }

    public void showFailure() {
        show(failureView);
        refreshLayout.setRefreshing(false);
    }

    private void show(View view) {
        // Keeps loading only while the loading view is shown; any other view ends the request and
        // allows the next load-more.
        loading = view == loadingView && loading;
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        failureView.setVisibility(view == failureView ? VISIBLE : GONE);
        // Only the failure view hides the list; the loading and empty views show alongside it.
        refreshLayout.setVisibility(view == failureView ? GONE : VISIBLE);
    }
}
