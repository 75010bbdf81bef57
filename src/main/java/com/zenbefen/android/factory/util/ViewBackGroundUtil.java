package com.zenbefen.android.factory.util;

import android.graphics.drawable.GradientDrawable;

public class ViewBackGroundUtil {

    /**
     * A rounded rectangle filled with fillColor, with a border of strokeWidth pixels in
     * strokeColor (none when strokeWidth is 0).
     */
    public static GradientDrawable myCustomShape(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
