package com.zenbefen.android.library.bean;

/**
 * An event of a screen: the sign it belongs to, what happened, and a value.
 */
public class EventBean {

    public String sign;

    public String action;

    public Object object;

    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }
}
