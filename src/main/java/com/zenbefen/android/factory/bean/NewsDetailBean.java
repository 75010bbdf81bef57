/*
 * Collects a content's detail fields for display and sharing, with the index picture held twice:
 * as a URL string and as an ImageData. getShareMap builds a fresh map from id and module_id on
 * each call; id has a setter but no getter, so that map is the only place id is read back.
 */
package com.zenbefen.android.factory.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * A content's detail as the detail page shows and shares it.
 */
public class NewsDetailBean {

    private String id;
    private String title;
    private String brief;
    private String content;
    private String content_url;
    private String column_name;
    private String module_id;
    /**
     * Kept as text, so a check compares it with "0" as a string.
     */
    private String isComment;
    /**
     * The comment count is text, so parse it before doing arithmetic.
     */
    private String comm_num;
    private String indexpic;
    /**
     * A second form of the index picture, set independently of indexpic, so the two can disagree.
     */
    private ImageData indexpicBean;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * The content's HTML.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    /**
     * "0" when comments are closed.
     */
    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getComm_num() {
        return comm_num;
    }

    public void setComm_num(String comm_num) {
        this.comm_num = comm_num;
    }

    /**
     * The index picture's URL.
     */
    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public ImageData getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(ImageData indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    /**
     * What a share carries besides its bundle: the content's id and module.
     */
    public Map<String, String> getShareMap() {
        // A new HashMap on each call, so callers may change it without touching the bean; both
        // values may be null, which HashMap accepts.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("module_id", module_id);
        return map;
    }
}
