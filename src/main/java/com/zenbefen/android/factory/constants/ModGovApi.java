package com.zenbefen.android.factory.constants;

public class ModGovApi {

    /**
     * Bundle key of the column's ModGovDetailBean.
     */
    public static final String modGovDetailBean = "modGovDetailBean";
}
