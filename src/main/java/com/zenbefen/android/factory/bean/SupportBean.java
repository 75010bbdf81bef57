package com.zenbefen.android.factory.bean;

/**
 * A like kept on the device: the module's sign, the comment's id and the user (or the anonymous
 * id) who liked it.
 */
public class SupportBean {

    private String sign;
    private String cid;
    private String user_id;

    public SupportBean() {
    }

    public SupportBean(String sign, String cid, String user_id) {
        this.sign = sign;
        this.cid = cid;
        this.user_id = user_id;
    }
}
