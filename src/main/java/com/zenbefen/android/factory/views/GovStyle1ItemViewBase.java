/*
 * Base list row for the gov enterprise style 1 list, a FrameLayout that subclasses fill by
 * inflating their own layout. The expected order is initConfig, which stores the module sign and
 * FinalDb and loads module_data, then setImageSize, which sets the width and height used for the
 * index picture, then setData and setListener on each bind. setData binds title, time and comment
 * count, and at position 0 builds a slider header from the item's head_data, whose pictures load
 * per index through initImageView. Row taps open a detail page joined from sign; slider taps also
 * record an ad statistic or a browse-history row.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.bean.ModGovDetailBean;
import com.zenbefen.android.factory.bean.ModGovIndexPicBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class GovStyle1ItemViewBase extends FrameLayout implements IGovStyle1ItemView {

    /**
     * Module configuration read in initConfig and handed to the slider factory and its setAttr, so
     * it must be loaded before the first position-0 bind.
     */
    protected Map<String, String> module_data;
    protected int width;        //用于图片高度和宽度的调整
    protected int height;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    //轮播图
    private LinearLayout head_slider;
    /**
     * The slider and its head_slider container are created together on the first addSlider call
     * that has slides, and stay null until then.
     */
    private SliderImageViewBase slideImageView = null;  // 轮播图
    protected String sign;
    protected FinalDb fdb;
    /**
     * Set in addSlider and reused as the decode size for each slide in initImageView.
     */
    private int slider_width;
    private int slider_height;
    protected int head_width;
    protected int head_height;
    protected GradientDrawable gradientDrawable;

    public GovStyle1ItemViewBase(Context context) {
        super(context);
        mContext = context;
        // Subclass constructors use this inflater right after super returns.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void initConfig(String sign, FinalDb fdb) {
        this.sign = sign;
        this.fdb = fdb;
        module_data = ConfigureUtils.getModuleData(sign);
        gradientDrawable = ViewBackGroundUtil.myCustomShape(25, 0xfff0f0f0, 0, 0xfff0f0f0);
    }


    /**
     * The base leaves width and height at their int default 0 unless a subclass overrides this.
     */
    @Override
    public void setImageSize() {
    }

    /**
     * Only the first row carries the header; every other row, and a first row without head_data,
     * hides head_root_ll so a recycled view never shows it elsewhere.
     */
    @Override
    public void setData(RVBaseViewHolder holder, final ModGovDataBean item, int position) {
        // 添加轮播图
        if (position == 0) {
            ModGovDetailBean detail = item.getHead_data();
            if (detail != null) {
                addSlider(holder, detail.getSliders());
            } else {
                holder.setVisibility(R.id.head_root_ll, false);
            }
        } else {
            holder.setVisibility(R.id.head_root_ll, false);
        }

        // The live count is always hidden in this style, for layouts that have that view.
        TextView live_count = (TextView) holder.retrieveView(R.id.gov_item_live_count);
        if (live_count != null) {
            live_count.setVisibility(GONE);
        }

        holder.setTextView(R.id.gov_item_title, item.getTitle());
        holder.setTextView(R.id.gov_item_time, getFormatTime(item.getPub_time()));
        holder.setTextView(R.id.gov_item_comment, item.getComment_num());
        ModGovIndexPicBean indexpic = item.getIndexpic();
        // A missing indexpic passes an empty URL and 0 sizes; width and height are 0 unless
        // setImageSize ran.
        holder.setImageView(R.id.gov_item_indexpic, (indexpic != null) ? indexpic.normalUrl() : "", (indexpic != null) ? ConvertUtils.toInt(indexpic.getImgwidth(), 0) : 0, (indexpic != null) ? ConvertUtils.toInt(indexpic.getImgheight(), 0) : 0, width, height, R.drawable.default_logo_50);
    }

    @Override
    public void setListener(RVBaseViewHolder holder, final ModGovDataBean bean) {
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                map.put("title", bean.getTitle());
                // The detail link carries only id and title; the item's outlink is passed to
                // Go2Util alongside it.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModGovEnterpriseStyle1Detail", map), bean.getOutlink(), "", null);
            }
        });
    }


    protected String getFormatTime(String time) {
        // Appending "000" turns a seconds string into milliseconds, e.g. "1500000000" becomes
        // 1500000000000. Non-numeric input, including null which becomes "null000", throws and the
        // input is returned unchanged.
        try {
            time = DataConvertUtil.standard_MixList(Long.parseLong(time + "000"));
        } catch (NumberFormatException e) {
        }
        return time;
    }

    /**
     * 点赞动画效果
     *
     * @param view
     */
    private void clickZanAction(View view, ModGovDataBean mBean) {
        ImageView iv = (ImageView) view;
        if (iv != null) {
            ThemeUtil.setImageResource(mContext, iv, R.drawable.gov_list_zan_press);
            iv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_click_scale));
        }
    }


    /**
     * 添加轮播图
     */
    private void addSlider(RVBaseViewHolder holder, List<SliderDataBean> sliderList) {
        // Built once per view: later binds skip this block and reuse the same slider, refreshing
        // only its data below. An empty or null list on the first call defers creation to a later
        // bind.
        if (head_slider == null && sliderList != null && sliderList.size() > 0) {//第一次并且长度大于0才创建
            head_slider = (LinearLayout) holder.retrieveView(R.id.head_slider);
            slideImageView = CompUtil.getSliderImage(mContext, module_data);
            slider_width = Variable.WIDTH;
            // The header is half as tall as wide, e.g. 1080 wide gives 540.
            slider_height = slider_width / 2;
            //轮播图布局
            slideImageView.setAttr(mContext, module_data, slider_width, slider_height);
            slideImageView.setPageIndicator(0);
            head_slider.getLayoutParams().width = slider_width;
            head_slider.getLayoutParams().height = slider_height;
            if (slideImageView != null) {
                head_slider.addView(slideImageView);
            }
        }
        // Data and the image callback are reset on every position-0 bind, so new head_data
        // replaces the slides; with no slides both head_slider and head_root_ll are hidden.
        if (sliderList != null && sliderList.size() > 0 && slideImageView != null) {
            slideImageView.setSliderData(sliderList, null);
            slideImageView.setImages(sliderList.size(), new LoadImageCallback() {
                @Override
                public void loadImage(int index, SliderImageViewItem slideItem) {
                    initImageView(slideImageView.getSliderData(), index, slideItem);
                }
            });
            slideImageView.show(mContext);
            Util.setVisibility(head_slider, View.VISIBLE);
            holder.setVisibility(R.id.head_root_ll, true);
        } else {
            Util.setVisibility(head_slider, View.GONE);
            holder.setVisibility(R.id.head_root_ll, false);
        }
    }


    private void initImageView(List headerItems, int index, SliderImageViewItem slideItem) {
        // Guards stale indexes: with 3 slides, index 3 or more returns without touching the item.
        if (headerItems == null || index > headerItems.size() - 1) {
            return;
        }
        final SliderDataBean bean = (SliderDataBean) headerItems.get(index);
        // Only items that have a suspend view get the slide title.
        if (slideItem.getSlider_suspend_view() != null) {
            //轮播图加载悬浮View
            slideItem.getSuspend_title().setText(bean.getTitle());
        }

        ImageView imageView = slideItem.getImageView();
        // An empty image URL shows the loading_400 resource without starting a load.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), imageView, ImageLoaderUtil.loading_400, slider_width, slider_height);
        } else {
            ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", bean.getId());
                map.put("title", bean.getTitle());
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", null);
                // Ads are reported through customADStatistics; any other slide is saved to browse
                // history in the FinalDb given to initConfig.
                if (bean.isAd()) {//针对于广告进行单独统计
                    Util.customADStatistics(mContext, "2", bean.getOutlink(), bean.getAd_id(), bean.getTitle(), bean.getClktracker());
                } else {
                    BrowseHistoryDBUtil.save(fdb, bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time());
                }
            }
        });
    }


}
