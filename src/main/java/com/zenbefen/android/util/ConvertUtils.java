/*
 * Parses strings into boolean, int and float without throwing: null, blank or malformed text gives
 * false, the default, or 0.
 */
package com.zenbefen.android.util;

public class ConvertUtils {

    /**
     * "1" and "true" (any case) are true; anything else is false.
     */
    public static boolean toBoolean(String value) {
        return value != null && ("1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int defaultValue) {
        try {
            // Trimmed so " 12 " parses; a null value throws NullPointerException, which the catch
            // turns into the default.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float toFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }
}
