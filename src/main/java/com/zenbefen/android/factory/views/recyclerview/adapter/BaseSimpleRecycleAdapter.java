/*
 * Keeps items in a list and puts one optional header view ahead of them. Every adapter position is
 * shifted by the header count, 0 or 1, before it reaches the subclass. The header gets its own
 * view type and is never bound; item rows are created and bound through the three-argument
 * overloads.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list's adapter over items, with an optional header row before them. Subclasses build and
 * bind the item rows with positions counted from the first item.
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RVBaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Subclasses' getAdapterItemViewType must not return this value, or item rows would be built
     * as the header.
     */
    private static final int TYPE_HEADER = -1000;

    protected Context mContext;
    protected List items = new ArrayList();
    private View headerView;

    public BaseSimpleRecycleAdapter(Context context) {
        mContext = context;
    }

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /**
     * Binds the item at position (from the first item); subclasses add to it.
     */
    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    public void appendData(ArrayList data) {
        items.addAll(data);
        // Each change redraws the whole list rather than just the inserted range.
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Full-width params let the header span the list.
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with a header, adapter position 3 asks for the type of item 2.
        return position < headerCount() ? TYPE_HEADER : getAdapterItemViewType(position - headerCount());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The same header view backs every header holder.
            return getViewHolder(headerView);
        }
        VH holder = onCreateViewHolder(parent, viewType, true);
        // Rows inflated without a parent have no params; these give them full width.
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (position >= headerCount()) {
            onBindViewHolder(holder, position - headerCount(), true);
        }
    }
}
