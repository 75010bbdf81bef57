package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.TagBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonUtil {

    /**
     * The value under key as text ("" when the object or the key is missing, or the value is
     * null); objects and arrays come back as their JSON text.
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        if (obj == null || key == null || !obj.has(key) || obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }

    /**
     * The columns ({"id","name"} objects) of a list answer; none when it is no list.
     */
    public static ArrayList<TagBean> getTagBeanList(String json) {
        ArrayList<TagBean> list = new ArrayList<TagBean>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                TagBean bean = new TagBean();
                bean.setId(parseJsonBykey(array.getJSONObject(i), "id"));
                bean.setName(parseJsonBykey(array.getJSONObject(i), "name"));
                list.add(bean);
            }
        } catch (Exception e) {
            // not a list: no columns
        }
        return list;
    }
}
