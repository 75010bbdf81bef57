/*
 * List row that inflates gov_list_item4 and binds its own fields in place of the base ones: title,
 * formatted time, a name in the main color, a video badge and a picture. It overrides setData
 * without calling super, so this style never shows the position-0 slider header, the comment count
 * or the live-count hiding. setImageSize must run before binding, because both the picture size
 * and the index_layout size come from width and height.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.bean.ModGovIndexPicBean;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.ModGovUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;

public class GovStyle1ItemView4 extends GovStyle1ItemViewBase {

    public GovStyle1ItemView4(Context context) {
        super(context);
        View rootView = mLayoutInflater.inflate(R.layout.gov_list_item4, null, false);
        addView(rootView);
    }


    public static GovStyle1ItemView4 getInstance(Context context) {
        return new GovStyle1ItemView4(context);
    }


    @Override
    public void setData(RVBaseViewHolder holder, ModGovDataBean item, int position) {
        holder.setTextView(R.id.gov_item_title, item.getTitle());
        holder.setTextView(R.id.gov_item_time, getFormatTime(item.getPub_time()));
        TextView gov_name = (TextView) holder.retrieveView(R.id.gov_item_name);
        // Set on every bind, so a reused row never keeps its earlier name.
        if (gov_name != null) {
            gov_name.setTextColor(ModGovUtil.getMainColor());
            gov_name.setText(item.getSub_name());
        }

        // The badge shows for type "vod" or is_have_video "1", and is set GONE otherwise so a
        // reused row drops it.
        if (TextUtils.equals("vod", item.getType()) || "1".equals(item.getIs_have_video())) { //视频
            holder.setVisibility(R.id.gov_item_videoicon, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.gov_item_videoicon, View.GONE);
        }

        ModGovIndexPicBean indexpic = item.getIndexpic();
        // Without indexpic an empty URL and 0 source sizes are passed, with default_logo_50 as the
        // fallback resource; unparsable sizes also become 0 through the toInt default.
        holder.setImageView(R.id.gov_item_indexpic, (indexpic != null) ? indexpic.normalUrl() : "", (indexpic != null) ? ConvertUtils.toInt(indexpic.getImgwidth(), 0) : 0, (indexpic != null) ? ConvertUtils.toInt(indexpic.getImgheight(), 0) : 0, width, height, R.drawable.default_logo_50);
        View view = holder.retrieveView(R.id.index_layout);
        if (view != null) {
            view.getLayoutParams().width = width;
            view.getLayoutParams().height = height;
        }
    }

    /**
     * 设置图片的高度跟宽度
     */
    @Override
    public void setImageSize() {
        // With Variable.WIDTH 1080: width = 200880 / 750 = 267 and height = 37380 / 186 = 200
        // after truncation.
        width = Variable.WIDTH * 186 / 750;
        height = width * 140 / 186;
    }

}
