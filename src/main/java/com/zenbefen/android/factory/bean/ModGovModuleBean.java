/*
 * Serializable module entry of a column, with id, name, icon and subscribe_id all as text and
 * returned as set; being Serializable lets it sit inside a bundled ModGovDetailBean.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ModGovModuleBean implements Serializable {

    private String id;
    private String name;
    /**
     * subscribe_id is kept apart from id, and the bean does not link the two.
     */
    private String subscribe_id;
    private String icon;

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

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
