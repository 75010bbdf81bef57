/*
 * Turns a channel answer, a JSON array of objects, into LiveBean objects, reading each field as
 * text through JsonUtil.
 */
package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class LiveJsonParse {

    /**
     * The channels of a channel answer; none when it is no list. The logo object's host, dir,
     * filepath and filename join into its URL.
     */
    public static ArrayList<LiveBean> getLiveData(String json) {
        // The list exists before parsing starts, so a failure part way through still returns the
        // channels already read.
        ArrayList<LiveBean> list = new ArrayList<LiveBean>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws on an element that is not an object, which ends the loop
                // and keeps only the earlier channels.
                JSONObject obj = array.getJSONObject(i);
                LiveBean bean = new LiveBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                // optJSONObject gives null when logo is missing or not an object, and the bean's
                // logo is then left unset.
                JSONObject logo = obj.optJSONObject("logo");
                if (logo != null) {
                    bean.setLogo(JsonUtil.parseJsonBykey(logo, "host") + JsonUtil.parseJsonBykey(logo, "dir")
                            + JsonUtil.parseJsonBykey(logo, "filepath") + JsonUtil.parseJsonBykey(logo, "filename"));
                }
                bean.setTime(JsonUtil.parseJsonBykey(obj, "time"));
                bean.setNexttime(JsonUtil.parseJsonBykey(obj, "nexttime"));
                bean.setProgram(JsonUtil.parseJsonBykey(obj, "program"));
                bean.setAudio_only(JsonUtil.parseJsonBykey(obj, "audio_only"));
                list.add(bean);
            }
        } catch (Exception e) {
            // not a list: no channels
        }
        return list;
    }
}
