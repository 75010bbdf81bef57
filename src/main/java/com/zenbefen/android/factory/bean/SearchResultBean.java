/*
 * Stores one search result's fields as strings, each starting as an empty string, so an unset
 * field reads as "" instead of null. The bean only stores and returns values: it does not check
 * bundle_id or publish_time, so callers test the prefix and convert the seconds themselves. A
 * setter can still put null into any field, so the empty start holds only for fields never set.
 */
package com.zenbefen.android.factory.bean;

/**
 * One search result: the row's picture is img_url, the share picture imgUrl; publish_time is in seconds;
 * a bundle_id starting with "special" marks a special. from and the fields after it are set for
 * results from a third-party source. The text fields start as "".
 */
public class SearchResultBean {

    private String id = "";
    private String title = "";
    private String brief = "";
    /**
     * img_url and imgUrl are separate fields with separate accessors; setting one leaves the other
     * as it was.
     */
    private String img_url = "";
    private String imgUrl = "";
    private String module_id = "";
    /**
     * The click count is text and "" when unset, so parse it before arithmetic and guard against
     * the empty string.
     */
    private String click_num = "";
    private String column_name = "";
    /**
     * Example: a bundle_id of "special" or "specials" starts with "special" and so marks a
     * special, while the default "" does not.
     */
    private String bundle_id = "";
    /**
     * Seconds kept as text; to get milliseconds, multiply the parsed value by 1000, and expect ""
     * for an unset time.
     */
    private String publish_time = "";
    /**
     * content_fromid and content_url are stored as given, and nothing links them to id.
     */
    private String content_fromid = "";
    private String content_url = "";
    private String outlink = "";
    /**
     * Unset third-party fields read as "", so a caller can test from for emptiness.
     */
    private String from = "";
    private String channelTag = "";
    private String third_id = "";
    private String third_sec_id = "";
    /**
     * recId and infoId are plain strings like the rest, and the bean attaches no meaning to them.
     */
    private String recId = "";
    private String infoId = "";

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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
