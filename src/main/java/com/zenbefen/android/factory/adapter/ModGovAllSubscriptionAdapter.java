/*
 * Lists subscription columns. Each RecyclerView row shows a column title and a NoScrollGridView of
 * that column's modules, numColumns per line. onBindViewHolder turns the column's ModGovDetailBean
 * list into name/count/img maps, pads the last grid line with empty maps, and hands them to the
 * inner GovGridAdapter. GovGridAdapter draws each map as an icon, a name and a formatted count,
 * and leaves padding cells blank. Cell and icon widths are computed once in the constructor and
 * shared by every grid, and tapping a real module opens the ModGovEnterpriseStyle1List detail
 * screen with that module's id.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModGovColumnsBean;
import com.zenbefen.android.factory.bean.ModGovDetailBean;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModGovAllSubscriptionAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Map<String, String> module_data;
    private Context mContext;
    /**
     * Module sign, used to load module_data and passed to Go2Util when a module is opened.
     */
    private String sign;
    private LayoutInflater mInflater;
    /**
     * Fixed at 4. It sets the grid column count, the padding of the last grid line and both widths
     * below.
     */
    private int numColumns;
    private float width;
    private int imgWidth;

    public ModGovAllSubscriptionAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;

        mInflater = LayoutInflater.from(context);
        // A null sign leaves module_data null.
        module_data = sign != null ? ConfigureUtils.getModuleData(sign) : null;
        numColumns = 4;
        // Cell and icon widths divide the screen by numColumns. For example, with WIDTH
        // 1080 and toDip(40) = 120, width = (1080 - 120) / 4 = 240. With toDip(120) = 360,
        // imgWidth = (1080 - 360) / 4 = 180.
        width = (Variable.WIDTH - Util.toDip(40)) / numColumns;
        imgWidth = (Variable.WIDTH - Util.toDip(120)) / numColumns;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gov_main_list_item, null));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // A position with no item gets only the base class binding.
        if (items == null || items.size() <= position) {
            return;
        }
        final ModGovColumnsBean bean = (ModGovColumnsBean) items.get(position);
        // Title visibility is restored on every bind because the empty-modules branch below hides
        // it on a holder that may be recycled.
        holder.setVisibility(R.id.gov_main_item_name, View.VISIBLE);
        // A title "News" is shown as "-  News  -", and an empty title shows "- -".
        if (!Util.isEmpty(bean.getTitle())) {
            holder.setTextView(R.id.gov_main_item_name, "-  " + bean.getTitle() + "  -");
        } else {
            holder.setTextView(R.id.gov_main_item_name, "- -");
        }

        final NoScrollGridView gridView = (NoScrollGridView) holder.retrieveView(R.id.gov_main_item_list);
        if (gridView != null) {
            gridView.setNumColumns(numColumns);
            gridView.setVerticalSpacing(0);
            final List<ModGovDetailBean> subs = bean.getModules();
            // The grid is shown only for a column with at least one module. Otherwise both the
            // title and the grid are hidden.
            if (subs != null && subs.size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                ArrayList<Map<String, String>> data = new ArrayList<>();
                for (ModGovDetailBean module : subs) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", module.getName());
                    map.put("count", module.getCurrent_num());
                    map.put("img", module.getIndexpic());
                    data.add(map);
                }
                // For example, 6 modules with 4 columns leave span 2, so 2 empty maps are added
                // and the grid holds 8 cells. With 8 modules, span is 0 and no padding is added.
                int span = subs.size() % numColumns;//列表数除以列数的余数，用空项补齐最后一行
                if (span != 0) {
                    for (int i = 0; i < numColumns - span; i++) {
                        data.add(new HashMap<String, String>());
                    }
                }
                if (data != null && data.size() > 0) {
                    // When adapter_Map holds entries, this branch either updates the adapter found
                    // for the key "" + position, or creates one, sets it on the grid and stores it
                    // under that key. When the map is empty, a new adapter is set without being
                    // stored.
                    if (adapter_Map != null && adapter_Map.size() > 0) {
                        if (adapter_Map.get("" + position) != null) {
                            GovGridAdapter adpter = adapter_Map.get(position);
                            adpter.update(data);
                        } else {
                            GovGridAdapter adpter = new GovGridAdapter(data);
                            gridView.setAdapter(adpter);
                            adapter_Map.put("" + position, adpter);
                        }
                    } else {
                        GovGridAdapter adpter = new GovGridAdapter(data);
                        gridView.setAdapter(adpter);
                    }
                }
                // The inner position parameter shadows the row position. Clicks on padding cells
                // have a position of at least subs.size() and are ignored.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position < subs.size()) {
                            ModGovDetailBean module = subs.get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", module.getId());
                            Go2Util.startDetailActivity(mContext, sign, "ModGovEnterpriseStyle1List", null, bundle);
                        }
                    }
                });
            } else {
                holder.setVisibility(R.id.gov_main_item_name, View.GONE);
                gridView.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Grid adapters keyed by row position as a string. Only the branch above that runs when the
     * map is already non-empty ever adds to it.
     */
    private Map<String, GovGridAdapter> adapter_Map = new HashMap<>();

    /**
     * Renders one column's module maps. getCount includes the empty padding maps.
     */
    private class GovGridAdapter extends BaseAdapter {

        private ArrayList<Map<String, String>> data;

        public GovGridAdapter(ArrayList<Map<String, String>> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * Appends the given maps to the current list, then redraws the grid.
         */
        public void update(ArrayList<Map<String, String>> data) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GovGridViewHolder holder;
            // Each newly inflated cell gets the outer width, truncated to int (240 in the
            // constructor example), and a square icon of imgWidth (180).
            if (convertView == null) {
                holder = new GovGridViewHolder();
                convertView = mInflater.inflate(R.layout.gov_main_sub_item, null);
                holder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.item_ll.getLayoutParams();
                params.width = (int) width;
                holder.item_ll.setLayoutParams(params);
                holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
                LinearLayout.LayoutParams imgpar = (LinearLayout.LayoutParams) holder.item_img.getLayoutParams();
                imgpar.width = imgWidth;
                imgpar.height = imgWidth;
                holder.item_img.setLayoutParams(imgpar);
                holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
                holder.item_count = (TextView) convertView.findViewById(R.id.item_count);
                convertView.setTag(holder);
            } else {
                holder = (GovGridViewHolder) convertView.getTag();
            }
            Map<String, String> bean = data.get(position);
            // Padding maps have neither img nor name, so their views become INVISIBLE rather than
            // GONE, which keeps the cell's space in the grid line. A real module whose name and
            // img are both null is drawn blank too.
            if (bean == null || (bean.get("img") == null && bean.get("name") == null)) {
                holder.item_img.setVisibility(View.INVISIBLE);
                holder.item_name.setVisibility(View.INVISIBLE);
                holder.item_count.setVisibility(View.INVISIBLE);
            } else {
                // Set back to VISIBLE because a recycled cell may previously have been a blank
                // one.
                holder.item_img.setVisibility(View.VISIBLE);
                holder.item_name.setVisibility(View.VISIBLE);
                holder.item_count.setVisibility(View.VISIBLE);
                // An empty or null img URL shows gov_sub_default_icon directly. Otherwise the
                // loader fetches the image at imgWidth square and uses the same icon as its
                // fallback.
                if (TextUtils.isEmpty(bean.get("img"))) {
                    holder.item_img.setImageResource(R.drawable.gov_sub_default_icon);
                } else {
                    ImageLoaderUtil.loadingImg(mContext, bean.get("img"), holder.item_img, R.drawable.gov_sub_default_icon, null, true,true, imgWidth, imgWidth);
                }
                holder.item_name.setText(bean.get("name"));
                // The count is inserted into the gov_style1_sub_count format string with
                // String.format.
                String subCount = mContext.getString(R.string.gov_style1_sub_count);
                subCount = String.format(subCount, bean.get("count"));

                holder.item_count.setText(subCount);
            }
            return convertView;
        }
    }

    class GovGridViewHolder {
        ImageView item_img;
        LinearLayout item_ll;
        TextView item_name;
        TextView item_count;
    }

}
