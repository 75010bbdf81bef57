package com.zenbefen.android.factory.utils;

import android.text.Html;
import android.text.TextUtils;

/**
 * What a share carries.
 */
public class ShareUtils {

    private static final int MAX_CONTENT = 140;

    /**
     * The text without markup, at most 140 characters.
     */
    public static String getShareContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String text = Html.fromHtml(content).toString().replaceAll("\\s+", " ").trim();
        return text.length() > MAX_CONTENT ? text.substring(0, MAX_CONTENT) : text;
    }
}
