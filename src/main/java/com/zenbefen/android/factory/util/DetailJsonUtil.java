package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the detail answer (an object, or a one-element array of it): the bean, and the value at a
 * dotted key path such as "account.name" for the page template's placeholders.
 */
public class DetailJsonUtil {

    private static String jsonString = "";

    public static void initJsonString() {
        jsonString = "";
    }

    /**
     * Walks keys from index down the objects and keeps the value found at the last key (objects
     * and arrays as their JSON text); a missing key leaves "".
     */
    public static void parseJson(JSONObject obj, String[] keys, int index) throws JSONException {
        if (obj == null || !obj.has(keys[index]) || obj.isNull(keys[index])) {
            return;
        }
        if (index == keys.length - 1) {
            jsonString = obj.getString(keys[index]);
        } else {
            parseJson(obj.optJSONObject(keys[index]), keys, index + 1);
        }
    }

    public static String getJsonString() {
        return jsonString;
    }

    /**
     * The detail, or null when the answer cannot be read.
     */
    public static NewsDetailBean getNewsDetailContent(String data) {
        try {
            JSONObject obj = data.trim().startsWith("[") ? new JSONArray(data).getJSONObject(0) : new JSONObject(data);
            NewsDetailBean bean = new NewsDetailBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
            bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
            bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
            bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
            bean.setIsComment(JsonUtil.parseJsonBykey(obj, "is_comment"));
            bean.setComm_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
            JSONObject pic = obj.optJSONObject("indexpic");
            if (pic != null) {
                // The picture's URL is host, dir, filepath and filename joined with no separator.
                String url = JsonUtil.parseJsonBykey(pic, "host") + JsonUtil.parseJsonBykey(pic, "dir")
                        + JsonUtil.parseJsonBykey(pic, "filepath") + JsonUtil.parseJsonBykey(pic, "filename");
                ImageData image = new ImageData();
                image.setUrl(url);
                image.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(pic, "imgwidth")));
                image.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(pic, "imgheight")));
                bean.setIndexpic(url);
                bean.setIndexpicBean(image);
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
}
