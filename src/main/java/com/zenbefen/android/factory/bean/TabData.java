package com.zenbefen.android.factory.bean;

/**
 * A tab: its title and what it stands for (e.g. a TagBean).
 */
public class TabData {

    private final String title;
    private final Object tag;

    public TabData(String title, Object tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }
}
