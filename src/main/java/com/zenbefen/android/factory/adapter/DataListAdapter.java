/*
 * Keeps rows in one raw list that subclasses read by position. appendData and clearData change
 * that list and notify the view so it redraws.
 */
package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items; subclasses draw the rows.
 */
public abstract class DataListAdapter extends BaseAdapter {

    protected List items = new ArrayList();

    public void appendData(ArrayList data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever rows are cleared or added in front.
        return position;
    }
}
