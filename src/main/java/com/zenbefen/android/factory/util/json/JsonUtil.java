package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.CommentBean;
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
     * The comments of a gov_commentlist answer; the avatar picture object becomes its URL. Text
     * that is no list gives an empty list.
     */
    public static ArrayList<CommentBean> getCommentBeanList(String response) {
        ArrayList<CommentBean> list = new ArrayList<CommentBean>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                CommentBean bean = new CommentBean();
                bean.setId(parseJsonBykey(obj, "id"));
                bean.setMemberId(parseJsonBykey(obj, "member_id"));
                bean.setNickName(parseJsonBykey(obj, "nick_name"));
                bean.setUserName(parseJsonBykey(obj, "username"));
                JSONObject avatar = obj.optJSONObject("avatar");
                if (avatar != null) {
                    bean.setAvatar(parseJsonBykey(avatar, "host") + parseJsonBykey(avatar, "dir")
                            + parseJsonBykey(avatar, "filepath") + parseJsonBykey(avatar, "filename"));
                }
                bean.setContent(parseJsonBykey(obj, "content"));
                bean.setPubTime(parseJsonBykey(obj, "pub_time"));
                bean.setUseful(parseJsonBykey(obj, "useful"));
                bean.setOri_content(parseJsonBykey(obj, "ori_content"));
                bean.setOri_username(parseJsonBykey(obj, "ori_username"));
                list.add(bean);
            }
        } catch (Exception e) {
            // not a list: no comments
        }
        return list;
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
