/*
 * Serializable slide of a slider list, so it can go inside a bundled ModGovDetailBean; its picture
 * is kept both as an ImageData and as an imgUrl string. The ad fields, content ids and
 * publish_time have getters but no setters, so within this class they stay null, or false for ad.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SliderDataBean implements Serializable {

    private String id;
    private String title;
    private String outlink;
    /**
     * Set-only: indexPic has no getter, so readers take the picture from imgUrl.
     */
    private ImageData indexPic;
    private String imgUrl;
    private String module_id;
    /**
     * A primitive boolean, so it reads false when never assigned, while the string fields read
     * null.
     */
    private boolean ad;
    private String ad_id;
    private String clktracker;
    private String content_id;
    private String content_fromid;
    private String publish_time;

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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setIndexPic(ImageData indexPic) {
        this.indexPic = indexPic;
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

    public boolean isAd() {
        return ad;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getClktracker() {
        return clktracker;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public String getPublish_time() {
        return publish_time;
    }
}
