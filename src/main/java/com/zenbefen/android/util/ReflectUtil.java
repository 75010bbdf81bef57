package com.zenbefen.android.util;

public class ReflectUtil {

    /**
     * The class of that name, or null when there is none.
     */
    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }
}
