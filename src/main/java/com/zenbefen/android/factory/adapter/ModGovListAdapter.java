/*
 * Binds ModGovDataBean rows into RecyclerView items whose views come from GovStyle1ItemView
 * factories. getAdapterItemViewType returns 0 for every position, and onCreateViewHolder uses
 * GovStyle1ItemView2 for type 0 and GovStyle1ItemView3 for any other type the base adapter passes.
 * On each bind, the item view is configured with the sign and a FinalDb created from the context,
 * then sized, filled with the bean and given its listeners, in that order.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.views.GovStyle1ItemView2;
import com.zenbefen.android.factory.views.GovStyle1ItemView3;
import com.zenbefen.android.factory.views.GovStyle1ItemViewBase;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ModGovListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private String sign;

    public ModGovListAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        GovStyle1ItemViewBase itemView;
        // Item positions always report type 0 here, so this branch serves them.
        if (viewType == 0) {
            itemView = GovStyle1ItemView2.getInstance(mContext);
        } else {
            itemView = GovStyle1ItemView3.getInstance(mContext);
        }
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Positions with no backing item are skipped after the base binding.
        if (items == null || items.size() <= position) {
            return;
        }
        final ModGovDataBean bean = (ModGovDataBean) items.get(position);
        final GovStyle1ItemViewBase view = (GovStyle1ItemViewBase) holder.itemView;
        view.initConfig(sign, FinalDb.create(mContext));
        view.setImageSize();
        view.setData(holder, bean, position);
        view.setListener(holder, bean);
    }
}
