/*
 * Plain holder for one comment's fields, all kept as strings and filled and read only through its
 * getters and setters; it does no parsing or checking, so callers convert pubTime and useful to
 * numbers themselves.
 */
package com.zenbefen.android.factory.bean;

/**
 * A comment of a content's comment list; ori_content / ori_username quote the comment it replies
 * to. Times are in seconds; useful is the like count.
 */
public class CommentBean {

    /**
     * Every field stays null until its setter runs, since no defaults are set, unlike
     * SearchResultBean, whose text fields start as empty strings.
     */
    private String id;
    private String memberId;
    private String nickName;
    private String userName;
    private String avatar;
    private String content;
    private String pubTime;
    /**
     * The like count is kept as text, not a number, so callers parse it before comparing or adding
     * to it.
     */
    private String useful;
    /**
     * Fields with underscores keep that spelling in their accessors too, as in getOri_content and
     * setOri_username.
     */
    private String ori_content;
    private String ori_username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getUseful() {
        return useful;
    }

    public void setUseful(String useful) {
        this.useful = useful;
    }

    public String getOri_content() {
        return ori_content;
    }

    public void setOri_content(String ori_content) {
        this.ori_content = ori_content;
    }

    public String getOri_username() {
        return ori_username;
    }

    public void setOri_username(String ori_username) {
        this.ori_username = ori_username;
    }
}
