/*
 * Describes a picture by its size and by four URL parts; normalUrl assembles the address, treating
 * each null part as empty.
 */
package com.zenbefen.android.factory.bean;

public class ModGovIndexPicBean {

    /**
     * The sizes are text and can be read back through getters, while the four URL parts have
     * setters only and are reached just through normalUrl.
     */
    private String imgwidth;
    private String imgheight;
    private String host;
    private String dir;
    private String filepath;
    private String filename;

    public String getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public String getImgheight() {
        return imgheight;
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * The picture's URL: host, dir, filepath and filename joined with no separator.
     */
    public String normalUrl() {
        // Example: host "h/", dir "d/", filepath null and filename "f.jpg" give "h/d/f.jpg"; all
        // four null give an empty string, never null.
        return (host == null ? "" : host) + (dir == null ? "" : dir) + (filepath == null ? "" : filepath) + (filename == null ? "" : filename);
    }
}
