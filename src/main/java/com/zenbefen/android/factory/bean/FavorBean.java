/*
 * Holds one favorite for the cloud favorite api: the content id, two unique ids, a title, a module
 * id and an ImageData for the index picture; it only stores and returns these, with no defaults or
 * checks.
 */
package com.zenbefen.android.factory.bean;

/**
 * A favorite as the cloud favorite api takes it.
 */
public class FavorBean {

    private String content_id;
    private String mod_uniqueid;
    private String app_uniqueid;
    private String title;
    /**
     * The index picture is an ImageData rather than a URL string, so callers read its address
     * through getUrl.
     */
    private ImageData indexpic;
    private String module_id;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public String getApp_uniqueid() {
        return app_uniqueid;
    }

    public void setApp_uniqueid(String app_uniqueid) {
        this.app_uniqueid = app_uniqueid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }
}
