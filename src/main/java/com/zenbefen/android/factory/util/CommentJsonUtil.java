package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ScoreBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommentJsonUtil {

    /**
     * The answers to a new comment, [{"state","copywriting_credit"}]; an element that is no object
     * gives null; unreadable text gives an empty list.
     */
    public static List<ScoreBean> getScore(String response) {
        List<ScoreBean> list = new ArrayList<ScoreBean>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                ScoreBean bean = null;
                if (obj != null) {
                    bean = new ScoreBean();
                    bean.setState(JsonUtil.parseJsonBykey(obj, "state"));
                    bean.setCopywriting_credit(JsonUtil.parseJsonBykey(obj, "copywriting_credit"));
                }
                list.add(bean);
            }
        } catch (Exception e) {
            // not a list: no answers
        }
        return list;
    }
}
