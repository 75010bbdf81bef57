/*
 * Static builders for a module's column bar, module row and slider. Only getColumnBar passes
 * module_data on, for its colors; the other two take it but build from the context alone.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;

import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

import java.util.Map;

/**
 * Builds the configurable components of a module.
 */
public class CompUtil {

    public static CompColumnBarBase getColumnBar(Context context, Map<String, String> module_data) {
        return new CompColumnBarBase(context, module_data);
    }

    public static CompModuleBase getCompModule(Context context, Map<String, String> module_data) {
        return new CompModuleBase(context);
    }

    public static SliderImageViewBase getSliderImage(Context context, Map<String, String> module_data) {
        return new SliderImageViewBase(context);
    }
}
