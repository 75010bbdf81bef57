/*
 * Holds mutable static settings for the CCB integration, filled from a module configuration map.
 * Every field starts as an empty string and stays empty until setDataParma runs, so code that
 * reads these fields must run after that call.
 */
package com.zenbefen.android.factory.constant;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class HostAddress {

    /**
     * 接口host
     */
    public static String CCB_HOST = "";
    /**
     * 图片host
     */
    public static String CCB_PICHOST = "";

    public static String CCB_TXCODE_ZX02 = "";

    public static String CCB_TXCODE = "";

    public static String CCB_APPKEY = "";

    public static String CCB_ESAFEKEY = "";

    /**
     * Each field is read from module_data by an "attrs/..." path through
     * ConfigureUtils.getMultiValue, with "" as the default for a missing entry. Calling this again
     * overwrites all six fields.
     */
    public static void setDataParma(Map<String, String> module_data) {

        CCB_HOST = ConfigureUtils.getMultiValue(module_data, "attrs/CCB_HOST", "");

        CCB_PICHOST = ConfigureUtils.getMultiValue(module_data, "attrs/CCB_PICHOST", "");

        CCB_TXCODE_ZX02 = ConfigureUtils.getMultiValue(module_data, "attrs/Android_CCB_TXCODE_ZX02", "");

        CCB_TXCODE = ConfigureUtils.getMultiValue(module_data, "attrs/Android_CCB_TXCODE", "");

        CCB_APPKEY = ConfigureUtils.getMultiValue(module_data, "attrs/Android_CCB_APPKEY", "");

        CCB_ESAFEKEY = ConfigureUtils.getMultiValue(module_data, "attrs/Android_CCB_ESAFEKEY", "");
    }
}
