/*
 * Each method asks ConfigureUtils.getMultiColor for one attrs key of the module; the fallback is
 * either a fixed hex colour or the app's config_map value, which has its own hex default.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * The gov module's colours: its own attrs, else the app's.
 */
public class ModGovModuleData {

    public static int getNavaBarBgColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", "#5b9cf5"));
    }

    /**
     * The title strip's border, pill and unselected titles.
     */
    public static int getSelectedColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/selectedColor", "#ffffff");
    }

    public static int getTitleTextColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
    }

    /**
     * The fallback reads the app's colorScheme, not a button key, so without a module value the
     * button takes the app's scheme colour, or #ef4850 if that is missing too.
     */
    public static int getButtonBgColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"));
    }
}
