package com.zenbefen.android.factory.bean;

import java.util.Map;

/**
 * A content the user keeps as a favorite in the local database.
 */
public class DBFavorBean {

    private String id;
    private String module_id;
    private String title;
    private String pic1;
    private String comment_count;

    public DBFavorBean() {
    }

    /**
     * From the favorite's map: id, module_id, title, pic1, comment_count.
     */
    public DBFavorBean(Map<String, String> map) {
        id = map.get("id");
        module_id = map.get("module_id");
        title = map.get("title");
        pic1 = map.get("pic1");
        comment_count = map.get("comment_count");
    }
}
