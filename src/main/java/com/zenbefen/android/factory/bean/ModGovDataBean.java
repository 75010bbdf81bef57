/*
 * Holds one gov list item as strings plus nested beans: two ModGovIndexPicBean pictures (the
 * item's own and a sub picture) and a head_data ModGovDetailBean. It only stores values and parses
 * nothing, so counts, times and coordinates stay text. Several fields have setters only, and
 * outlink has a getter only.
 */
package com.zenbefen.android.factory.bean;

public class ModGovDataBean {

    private String id;
    private String title;
    private String name;
    /**
     * The main picture; its URL comes from normalUrl on the nested bean.
     */
    private ModGovIndexPicBean indexpic;
    private String type;
    private String pub_time;
    /**
     * pics_num, comment_num, click_num and praise_num are counts kept as text, so callers parse
     * them before arithmetic; only comment_num can be read back.
     */
    private String pics_num;
    private String comment_num;
    private String click_num;
    private String praise_num;
    /**
     * The sub_ fields form a second name, id and picture, kept apart from the item's own name, id
     * and indexpic.
     */
    private String sub_name;
    private String sub_id;
    private String css_id;
    private ModGovIndexPicBean sub_indexpic;
    /**
     * The latest_content_ fields carry a title, a recommend value, and a time both as a raw value
     * and as ready text; only the title and the time text have getters.
     */
    private String latest_content_title;
    private String latest_content_recommend;
    private String latest_content_time_text;
    private String latest_content_time;
    /**
     * Coordinates are kept as text, so a map caller must parse them to numbers; longitude and
     * latitude are stored apart, and either may be null.
     */
    private String baidu_longitude;
    private String baidu_latitude;
    /**
     * A flag kept as text; callers compare the string, because the bean offers no boolean.
     */
    private String is_have_video;
    /**
     * A full ModGovDetailBean nested in the item, with its own sliders and modules lists.
     */
    private ModGovDetailBean head_data;
    /**
     * Readable through getOutlink, but no setter is declared for it.
     */
    private String outlink;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ModGovIndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ModGovIndexPicBean indexpic) {
        this.indexpic = indexpic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public void setPics_num(String pics_num) {
        this.pics_num = pics_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public void setCss_id(String css_id) {
        this.css_id = css_id;
    }

    public ModGovIndexPicBean getSub_indexpic() {
        return sub_indexpic;
    }

    public void setSub_indexpic(ModGovIndexPicBean sub_indexpic) {
        this.sub_indexpic = sub_indexpic;
    }

    public String getLatest_content_title() {
        return latest_content_title;
    }

    public void setLatest_content_title(String latest_content_title) {
        this.latest_content_title = latest_content_title;
    }

    public void setLatest_content_recommend(String latest_content_recommend) {
        this.latest_content_recommend = latest_content_recommend;
    }

    public String getLatest_content_time_text() {
        return latest_content_time_text;
    }

    public void setLatest_content_time_text(String latest_content_time_text) {
        this.latest_content_time_text = latest_content_time_text;
    }

    public void setLatest_content_time(String latest_content_time) {
        this.latest_content_time = latest_content_time;
    }

    public String getBaidu_longitude() {
        return baidu_longitude;
    }

    public void setBaidu_longitude(String baidu_longitude) {
        this.baidu_longitude = baidu_longitude;
    }

    public String getBaidu_latitude() {
        return baidu_latitude;
    }

    public void setBaidu_latitude(String baidu_latitude) {
        this.baidu_latitude = baidu_latitude;
    }

    public String getIs_have_video() {
        return is_have_video;
    }

    public void setIs_have_video(String is_have_video) {
        this.is_have_video = is_have_video;
    }

    public ModGovDetailBean getHead_data() {
        return head_data;
    }

    public void setHead_data(ModGovDetailBean head_data) {
        this.head_data = head_data;
    }

    public String getOutlink() {
        return outlink;
    }
}
