/*
 * Binds ModGovDataBean items into rows of a RecyclerView, each row being a GovStyle1ItemView1
 * whose child views are filled through the RVBaseViewHolder helpers. onCreateViewHolder builds the
 * same view type for every position, and onBindViewHolder configures it with the sign and a
 * FinalDb handle, then sets the header icon, name, time, title and optional picture. Two click
 * listeners are attached per bind: the header opens the sub-account list screen for the item's sub
 * id, while the whole row opens the detail screen (or the item's outlink) for the item id and
 * title.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.GovStyle1ItemView1;
import com.zenbefen.android.factory.views.GovStyle1ItemViewBase;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ModGovSubContentAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Context mContext;
    private String sign;

    public ModGovSubContentAdapter(Context context, String sign) {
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
        return super.getAdapterItemViewType(position);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The viewType argument is ignored, so every row uses the same view class.
        GovStyle1ItemViewBase view = GovStyle1ItemView1.getInstance(mContext);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Guards against a bind request for a position the items list no longer covers; the row is
        // left as it was.
        if(items == null || items.size() <= position){
            return;
        }
        final ModGovDataBean bean = (ModGovDataBean) items.get(position);
        GovStyle1ItemViewBase view = (GovStyle1ItemViewBase) holder.itemView;
        // Runs on every bind, so a recycled view is configured again with this adapter's sign and
        // a fresh FinalDb.create handle.
        view.initConfig(sign, FinalDb.create(mContext));
        // The header is a square sized to 12% of the screen width, e.g. 1080 wide gives 129 by
        // 129.
        int head_width = (int) (Variable.WIDTH * 0.12);
        int head_height = head_width;
        int width = Variable.WIDTH - Util.toDip(24);
        // The picture keeps a 7:4 aspect ratio; if the width works out to 1008, the height is 576.
        int height = width * 4 / 7;
        holder.setImageView(R.id.gov_item_header,
                bean.getSub_indexpic() != null ? bean.getSub_indexpic().normalUrl() : "", head_width, head_height,
                R.drawable.gov_sub_default_icon);
        holder.setTextView(R.id.gov_item_name, bean.getSub_name());

        try {
            // pub_time is treated as seconds, and appending "000" turns it into milliseconds. A
            // null or non-numeric value makes parseLong throw, and the time text is cleared
            // instead.
            String time = DataConvertUtil.standard_MixDetail(Long.parseLong(bean.getPub_time() + "000"));
            holder.setTextView(R.id.gov_item_time, time);
        } catch (Exception e) {
            holder.setTextView(R.id.gov_item_time, "");
        }

        holder.setTextView(R.id.gov_item_title, bean.getTitle());
        // With no index picture the whole picture container is hidden, so no stale image from a
        // recycled row shows.
        if (bean.getIndexpic() == null) {
            holder.setVisibility(R.id.gov_item_pic_rl, false);
        } else {
            holder.setVisibility(R.id.gov_item_pic_rl, true);
            holder.setImageView(R.id.gov_item_indexpic, bean.getIndexpic().normalUrl(), width, height);
        }
        // The listener is replaced on each bind, so it always refers to the bean of the current
        // position.
        holder.retrieveView(R.id.gov_item_header).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getSub_id());
                Go2Util.startDetailActivity(mContext, sign, "ModGovEnterpriseStyle1List", null, bundle);
            }
        });

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                map.put("title", bean.getTitle());
                // The item's outlink, when set, is passed along with the joined detail target.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModGovEnterpriseStyle1Detail", map), bean.getOutlink(), "", null);
            }
        });
    }
}
