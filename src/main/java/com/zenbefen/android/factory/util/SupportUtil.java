package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;

/**
 * The comment likes kept on the device, per module sign, comment and user; a signed-out user's
 * likes are kept under Variable.ANONYMITY_SETTING_USER_ID.
 */
public class SupportUtil {

    public static void saveUnLoginSupportDate(FinalDb fdb, String sign, String id) {
        saveSupportDate(fdb, sign, id, Variable.ANONYMITY_SETTING_USER_ID);
    }

    public static void saveSupportDate(FinalDb fdb, String sign, String id, String userId) {
        fdb.save(new SupportBean(sign, id, userId));
    }

    public static ArrayList<SupportBean> getUnLoginSupportDate(FinalDb fdb, String sign, String id, String anonymousId) {
        return getSupportDate(fdb, sign, id, anonymousId);
    }

    /**
     * The likes of that user on that comment (empty when none).
     */
    public static ArrayList<SupportBean> getSupportDate(FinalDb fdb, String sign, String id, String userId) {
        return new ArrayList<SupportBean>(fdb.findAllByWhere(SupportBean.class, "sign=? and cid=? and user_id=?",
                String.valueOf(sign), String.valueOf(id), String.valueOf(userId)));
    }
}
