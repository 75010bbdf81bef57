/*
 * Binds ModGovDataBean rows into RecyclerView items, each a GovStyle1ItemView4 created in
 * onCreateViewHolder regardless of view type. On each bind, the item view is configured with the
 * sign and a FinalDb created from mContext, then sets its image size, data and listeners in that
 * order. mContext is not declared in this class, so it is the one inherited from the base adapter.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.views.GovStyle1ItemView4;
import com.zenbefen.android.factory.views.GovStyle1ItemViewBase;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ModGovMapListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;

    public ModGovMapListAdapter(Context context,String sign) {
        super(context);
        this.sign=sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    /**
     * Returns the base adapter's type, which onCreateViewHolder does not look at.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return super.getAdapterItemViewType(position);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        GovStyle1ItemViewBase itemView = GovStyle1ItemView4.getInstance(mContext);
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder,final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Binding stops when items is null or empty.
        if (items == null || items.size() == 0) {
            return;
        }
        final ModGovDataBean bean = (ModGovDataBean) items.get(position);
        final GovStyle1ItemViewBase view = (GovStyle1ItemViewBase) holder.itemView;
        view.initConfig(sign, FinalDb.create(mContext));
        view.setImageSize();
        view.setData(holder, bean,position);
        view.setListener(holder, bean);
    }
}
