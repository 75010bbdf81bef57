/*
 * Stores one visit in the FinalDb table, replacing any earlier row for the same id and outlink.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;

import net.tsz.afinal.db.FinalDb;

/**
 * The browse history: one entry per content, the latest visit last.
 */
public class BrowseHistoryDBUtil {

    public static void save(FinalDb fdb, String content_id, String id, String content_fromid, String img_url,
                            String outlink, String module_id, String title, String publish_time) {
        if (fdb == null) {
            return;
        }
        BrowseHistoryBean bean = new BrowseHistoryBean();
        bean.set(content_id, id, content_fromid, img_url, outlink, module_id, title, publish_time);
        // IFNULL lets a null column match a null argument sent as "", so a visit with no outlink
        // replaces an earlier one with none.
        fdb.deleteByWhere(BrowseHistoryBean.class, "IFNULL(id, '') = ? AND IFNULL(outlink, '') = ?", id == null ? "" : id, outlink == null ? "" : outlink);
        fdb.save(bean);
    }
}
