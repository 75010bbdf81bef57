/*
 * Holds one marquee item: plain text fields plus an optional list of NewsRollBean rows; it stores
 * them as given, with no defaults.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * A news item of a marquee: its title with its source mark, or (the weather item) rollList.
 */
public class NewsBean {

    private String id;
    private String title;
    /**
     * Kept apart from the title; the bean does not join the two.
     */
    private String source;
    private String module_id;
    /**
     * The outlink is plain text, and no check is made that it is a link.
     */
    private String outlink;
    /**
     * Returned as stored, so it is null when no rows were set; callers check it before iterating.
     */
    private List<NewsRollBean> rollList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public List<NewsRollBean> getRollList() {
        return rollList;
    }

    public void setRollList(List<NewsRollBean> rollList) {
        this.rollList = rollList;
    }
}
