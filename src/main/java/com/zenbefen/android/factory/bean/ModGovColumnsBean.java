/*
 * Groups a column's id and title with its ModGovDetailBean modules; id has a setter but no getter.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class ModGovColumnsBean {

    private String id;
    private String title;
    /**
     * Null until set; the getter returns the same list it was given, not a copy.
     */
    private ArrayList<ModGovDetailBean> modules;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ModGovDetailBean> getModules() {
        return modules;
    }

    public void setModules(ArrayList<ModGovDetailBean> modules) {
        this.modules = modules;
    }
}
