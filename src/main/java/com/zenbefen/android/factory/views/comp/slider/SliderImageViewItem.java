/*
 * Lays out one slide: an ImageView filling the frame, and across its bottom edge a single-line
 * white title on a half-transparent black band.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;

/**
 * One slide: its picture, with its title on a band over the bottom.
 */
public class SliderImageViewItem extends FrameLayout {

    private final ImageView imageView;
    private final TextView suspendTitle;

    public SliderImageViewItem(Context context) {
        super(context);
        imageView = new ImageView(context);
        // Center crop fills the slide at any aspect ratio, cutting off the overflow instead of
        // leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        suspendTitle = new TextView(context);
        suspendTitle.setTextColor(Color.WHITE);
        suspendTitle.setBackgroundColor(0x80000000);
        suspendTitle.setSingleLine(true);
        suspendTitle.setPadding(Util.toDip(10), Util.toDip(5), Util.toDip(10), Util.toDip(5));
        addView(suspendTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Returns the same TextView as getSuspend_title, so hiding this view hides the band and its
     * text together.
     */
    public View getSlider_suspend_view() {
        return suspendTitle;
    }

    public TextView getSuspend_title() {
        return suspendTitle;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
