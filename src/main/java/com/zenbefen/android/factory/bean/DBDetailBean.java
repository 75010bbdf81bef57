package com.zenbefen.android.factory.bean;

/**
 * A detail answer kept in the local database under its request URL, with the time it was saved.
 */
public class DBDetailBean {

    private String url;
    private String data;
    private String save_time;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}
