package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.SearchResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the statistics reports' data.
 */
public class NewsReportDataUtil {

    /**
     * The content's report: the event type and which content, from which module and column, with
     * its link.
     */
    public static Map<String, String> getContentDataParams(Context context, SearchResultBean bean, String eventType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("event_type", eventType);
        params.put("app", context.getPackageName());
        params.put("id", bean.getId());
        params.put("content_fromid", bean.getContent_fromid());
        params.put("title", bean.getTitle());
        params.put("module_id", bean.getModule_id());
        params.put("column_name", bean.getColumn_name());
        params.put("outlink", bean.getOutlink());
        return params;
    }
}
