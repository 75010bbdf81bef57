/*
 * Serializable picture record of width, height and URL; only the URL can be read back, because the
 * size has setters alone.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ImageData implements Serializable {

    private int width;
    private int height;
    private String url;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
