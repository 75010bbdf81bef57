/*
 * Plain record of an opened content. set fills every field in one call and stamps browse_time with
 * the current time in milliseconds, as a decimal string, so each call records a new visit time.
 * Only id, title and outlink can be read back through getters.
 */
package com.zenbefen.android.factory.bean;

/**
 * A content the user opened, kept in the local database.
 */
public class BrowseHistoryBean {

    private String content_id;
    private String id;
    private String content_fromid;
    private String img_url;
    private String outlink;
    private String module_id;
    private String title;
    private String publish_time;
    private String browse_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOutlink() {
        return outlink;
    }

    public void set(String content_id, String id, String content_fromid, String img_url, String outlink, String module_id,
                    String title, String publish_time) {
        this.content_id = content_id;
        this.id = id;
        this.content_fromid = content_fromid;
        this.img_url = img_url;
        this.outlink = outlink;
        this.module_id = module_id;
        this.title = title;
        this.publish_time = publish_time;
        this.browse_time = System.currentTimeMillis() + "";
    }
}
