package com.zenbefen.android.factory.bean;

/**
 * The answer to a new comment: state "1" published, "0" awaiting review; copywriting_credit the
 * text of the points earned ("0" or empty for none).
 */
public class ScoreBean {

    private String state;
    private String copywriting_credit;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }
}
