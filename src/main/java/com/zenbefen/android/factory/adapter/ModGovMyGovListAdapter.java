/*
 * Shows one row per ModGovDataBean with the account name, the time and title of its latest
 * content, and an icon. Tapping a row opens the ModGovEnterpriseStyle1List detail screen with that
 * bean's id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class ModGovMyGovListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    private float width;
    private Context mContext;

    public ModGovMyGovListAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        // 17% of the screen width, truncated before it is stored. A WIDTH of 1080 gives 183.6,
        // which is stored as 183.0.
        width = (int) (Variable.WIDTH * 0.17);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return super.getAdapterItemViewType(position);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gov_mygov_list_item, null));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Positions past the end of items get only the base class binding.
        if (items == null || items.size() <= position) {
            return;
        }
        final ModGovDataBean bean = (ModGovDataBean) items.get(position);
        holder.setTextView(R.id.gov_mygov_item_name, bean.getName());
        holder.setTextView(R.id.gov_mygov_item_time, bean.getLatest_content_time_text());
        holder.setTextView(R.id.gov_mygov_item_title, bean.getLatest_content_title());
        // A bean without indexpic passes an empty URL. The image is requested at toDip(50) square,
        // with gov_sub_default_icon as the fallback.
        holder.setImageView(R.id.gov_mygov_item_img, bean.getIndexpic() != null ? bean.getIndexpic().normalUrl() : "",
                Util.toDip(50), Util.toDip(50), R.drawable.gov_sub_default_icon);
        // The listener is set on every bind so it captures this row's bean. The Bundle carries
        // only the id, alongside the sign.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.startDetailActivity(mContext, sign, "ModGovEnterpriseStyle1List", null, bundle);
            }
        });

    }
}
