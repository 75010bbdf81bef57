package com.zenbefen.android.factory.bean;

/**
 * A cached list answer in the local database: the request URL, the answer and when it was saved
 * (milliseconds, as text).
 */
public class DBListBean {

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

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}
