package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;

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
        view.setBackground(ViewBackGroundUtil.myCustomShape(radius, Color.TRANSPARENT, Util.toDip(1), color));
    }

    /**
     * A solid background of that colour with corners of that radius in pixels.
     */
    public static void setSolideBg(View view, int color, int radius) {
        view.setBackground(ViewBackGroundUtil.myCustomShape(radius, color, 0, color));
    }
}
