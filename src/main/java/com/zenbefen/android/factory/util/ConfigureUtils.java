package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's configuration, read once from assets/config.json: the global attrs (config_map), the
 * global api paths (api_map), the list styles (list_style_map) and the modules by sign. Values are
 * text; nested objects stay JSON text, and a path such as attrs/CompColumnBar/columnHeight walks
 * them. The API host is the config's api_host unless the system property api.host is set.
 */
public class ConfigureUtils {

    public static final String API_HOST_PROPERTY = "api.host";

    public static Map<String, String> config_map = new HashMap<String, String>();

    public static Map<String, String> api_map = new HashMap<String, String>();

    public static Map<String, String> list_style_map = new HashMap<String, String>();

    private static JSONObject config = new JSONObject();

    public static void init(Context context) {
        try {
            InputStream in = context.getAssets().open("config.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            config = new JSONObject(out.toString("UTF-8"));
            config_map = toMap(config.optString("config"));
            api_map = toMap(config.optString("api"));
            list_style_map = toMap(config.optString("list_style"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sign of the module the app opens with.
     */
    public static String getHomeSign() {
        return config.optString("home");
    }

    /**
     * The module's data (attrs, api, ...) by its sign, or null when there is no such module.
     */
    public static Map<String, String> getModuleData(String sign) {
        JSONObject modules = config.optJSONObject("modules");
        if (sign == null || modules == null || !modules.has(sign)) {
            return null;
        }
        return toMap(modules.optString(sign));
    }

    /**
     * A module that is not in the main menu is opened from "more".
     */
    public static boolean isMoreModule(String sign) {
        JSONArray menu = config.optJSONArray("menu");
        for (int i = 0; menu != null && i < menu.length(); i++) {
            if (menu.optString(i).equals(sign)) {
                return false;
            }
        }
        return true;
    }

    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.optString(key));
            }
        } catch (Exception e) {
            // not an object: an empty map
        }
        return map;
    }

    /**
     * Walks the "/"-separated path: the first key in the map, the rest in the JSON text below.
     */
    public static String getMultiValue(Map<String, String> map, String path, String defaultValue) {
        if (map == null || TextUtils.isEmpty(path)) {
            return defaultValue;
        }
        String[] keys = path.split("/");
        String value = map.get(keys[0]);
        try {
            for (int i = 1; i < keys.length && value != null; i++) {
                JSONObject obj = new JSONObject(value);
                value = obj.has(keys[i]) && !obj.isNull(keys[i]) ? obj.optString(keys[i]) : null;
            }
        } catch (Exception e) {
            value = null;
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String getSingleValue(Map<String, String> map, String key, String defaultValue) {
        String value = map == null ? null : map.get(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static int getMultiNum(Map<String, String> map, String path, int defaultValue) {
        try {
            return (int) Float.parseFloat(getMultiValue(map, path, defaultValue + ""));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The colour at the path, else the default colour; -1 when neither is a colour.
     */
    public static int getMultiColor(Map<String, String> map, String path, String defaultValue) {
        try {
            return toColor(getMultiValue(map, path, defaultValue));
        } catch (Exception e) {
            try {
                return toColor(defaultValue);
            } catch (Exception e1) {
                return -1;
            }
        }
    }

    /**
     * The value at path in map, else the value at mainPath in the main map, else the default; a
     * colour ("#...") or a number.
     */
    public static int getMultiColorByMain(Map<String, String> map, Map<String, String> mainMap, String path,
                                          String mainPath, String defaultValue) {
        String value = getMultiValue(map, path, null);
        if (value == null) {
            value = getMultiValue(mainMap, mainPath, defaultValue);
        }
        try {
            return toColor(value);
        } catch (Exception e) {
            return toColor(defaultValue);
        }
    }

    private static int toColor(String value) {
        return value.trim().startsWith("#") ? Color.parseColor(value.trim()) : (int) Float.parseFloat(value.trim());
    }

    public static String getApiHost() {
        return System.getProperty(API_HOST_PROPERTY, config.optString("api_host"));
    }

    /**
     * API host + the key's path (from the module's api, else the global api) + the user's
     * access_token when signed in; the path carries a query already, so callers append
     * "&key=value".
     */
    public static String getUrl(Map<String, String> api_data, String key) {
        String path = api_data != null && api_data.containsKey(key) ? api_data.get(key) : api_map.get(key);
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String url = getApiHost() + path;
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            url += "&access_token=" + Uri.encode(Variable.SETTING_USER_TOKEN);
        }
        return url;
    }

    public static String getUrl(Map<String, String> api_data, String key, Map<String, String> params) {
        StringBuilder url = new StringBuilder(getUrl(api_data, key));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.append("&").append(entry.getKey()).append("=").append(Uri.encode(entry.getValue()));
            }
        }
        return url.toString();
    }
}
