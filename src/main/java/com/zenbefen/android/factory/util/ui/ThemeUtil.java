package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.Util;

public class ThemeUtil {

    public static void setImageResource(Context context, ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * A background of a 1 dp line in that colour with rounded corners of that radius (pixels).
     */
    public static void setStrokeBg(View view, int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(Util.toDip(1), color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}
