/*
 * Serializable column detail, so it can be put in a Bundle under the ModGovApi.modGovDetailBean
 * key. It carries text fields plus two lists, sliders of SliderDataBean and modules of
 * ModGovModuleBean, and both of those types are serializable too.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ModGovDetailBean implements Serializable {

    private String id;
    private String name;
    private String content;
    /**
     * Here the index picture is a plain string, unlike ModGovDataBean's ModGovIndexPicBean.
     */
    private String indexpic;
    private String css_id;
    /**
     * is_subscribe and current_num stay text, so any yes/no test or count arithmetic is done by
     * callers.
     */
    private String is_subscribe;
    private String current_num;
    private String brief;
    /**
     * sort_id has a setter only, and nothing in this bean reads it back.
     */
    private String sort_id;
    /**
     * Both lists are stored and returned as given, with no copy and no null check; whatever they
     * hold must stay serializable for the bean to go into a Bundle.
     */
    private ArrayList<SliderDataBean> sliders;
    private ArrayList<ModGovModuleBean> modules;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getCss_id() {
        return css_id;
    }

    public void setCss_id(String css_id) {
        this.css_id = css_id;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getCurrent_num() {
        return current_num;
    }

    public void setCurrent_num(String current_num) {
        this.current_num = current_num;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public ArrayList<SliderDataBean> getSliders() {
        return sliders;
    }

    public void setSliders(ArrayList<SliderDataBean> sliders) {
        this.sliders = sliders;
    }

    public ArrayList<ModGovModuleBean> getModules() {
        return modules;
    }

    public void setModules(ArrayList<ModGovModuleBean> modules) {
        this.modules = modules;
    }
}
