package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Highlights search results as HTML (font colour tags for Html.fromHtml).
 */
public class SearchParseJson {

    /**
     * The words the search server marks with the label (e.g. &lt;em&gt;word&lt;/em&gt;) in the app's
     * colour scheme.
     */
    public static String setWordColorByLabel(String text, String label) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#f44336");
        return text.replace("<" + label + ">", "<font color='" + color + "'>").replace("</" + label + ">", "</font>");
    }

    /**
     * Each occurrence of the keyword outside the markup in that colour.
     */
    public static String setWordColorByLabel2(String text, String color, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        return text.replaceAll(Pattern.quote(keyword) + "(?![^<]*>)",
                Matcher.quoteReplacement("<font color='" + color + "'>" + keyword + "</font>"));
    }
}
