package com.zenbefen.android.factory.bean;

/**
 * The reader's choices for detail pages, kept in the local database: the font size (0 small,
 * 1 middle, 2 big, 3 super big) and night mode.
 */
public class DBReadSettingBean {

    private int font_size = 1;
    private boolean night;

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }
}
