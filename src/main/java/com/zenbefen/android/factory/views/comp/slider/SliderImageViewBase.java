/*
 * Stacks a ViewPager of slides under a row of dots at the bottom right. The caller calls setImages
 * to create the slides, letting the callback fill each one, then calls show. show attaches an
 * adapter over those slides and builds one dot per slide. From then on the page-change listener
 * keeps the selected page's dot white and the others half-transparent, and setForbitScroll turns
 * off swiping by making the pager refuse touches.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The slider: a pager of slides (SliderImageViewItem) that the caller fills through a
 * LoadImageCallback, with a dot per slide.
 */
public class SliderImageViewBase extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<SliderImageViewItem> items = new ArrayList<SliderImageViewItem>();
    private List sliderData;
    /**
     * The pager's touch overrides read this on every event, so a change takes effect at the next
     * touch.
     */
    private boolean forbidScroll;

    public SliderImageViewBase(Context context) {
        super(context);
        pager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // When swiping is forbidden, returning false lets the touch pass to the parents
                // instead of turning pages.
                return !forbidScroll && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return !forbidScroll && super.onTouchEvent(ev);
            }
        };
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        dotsParams.setMargins(0, 0, Util.toDip(10), Util.toDip(10));
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * The slider's size in pixels.
     */
    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        // Only width and height are read. The new plain params replace any that were set before.
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /**
     * 0 shows a dot per slide; any other style shows none.
     */
    public void setPageIndicator(int style) {
        dots.setVisibility(style == 0 ? VISIBLE : GONE);
    }

    public void setSliderData(List data, Object extra) {
        // extra is not kept; getSliderData returns this same list.
        sliderData = data;
    }

    public List getSliderData() {
        return sliderData;
    }

    /**
     * Makes count slides and has the callback fill each.
     */
    public void setImages(int count, LoadImageCallback callback) {
        // Clearing drops the slides from an earlier call. The callback runs in order from index 0
        // and fills each slide before it is added.
        items.clear();
        for (int i = 0; i < count; i++) {
            SliderImageViewItem item = new SliderImageViewItem(getContext());
            callback.loadImage(i, item);
            items.add(item);
        }
    }

    public void show(Context context) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the slide view itself as its key, so identity decides
                // the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The slides stay in items, so a page that is destroyed and later instantiated
                // again reuses the same filled view.
                container.addView(items.get(position));
                return items.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(context);
            // Each dot is a 6dp square with 4dp of space before it, and it has no color until
            // selectDot paints it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(6), Util.toDip(6));
            params.leftMargin = Util.toDip(4);
            dots.addView(dot, params);
        }
        // Paints the first dot as selected; later dots follow onPageSelected.
        selectDot(0);
    }

    /**
     * Stops the slides from being swiped.
     */
    public void setForbitScroll(boolean forbid) {
        forbidScroll = forbid;
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // 0x80ffffff is white at half opacity, used for the unselected dots.
            dots.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : 0x80ffffff);
        }
    }
}
