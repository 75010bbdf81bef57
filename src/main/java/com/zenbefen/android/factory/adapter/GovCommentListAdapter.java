/*
 * Adapts comment beans to GovCommentStyle1 rows. A new row is set up only once: init, a holder
 * stored as its tag, sizes, module data, the shared bundle and a click listener. A recycled row
 * skips that setup, and each call then binds the bean at the given position. setBundleData writes
 * into the one bundle object handed to every row.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.views.GovCommentBaseView;
import com.zenbefen.android.factory.views.GovCommentStyle1;
import com.zenbefen.android.factory.views.GovCommentViewHolder;

import net.tsz.afinal.db.FinalDb;

/**
 * Comment rows drawn by GovCommentStyle1. The rows share one bundle (setBundleData), which a reply
 * carries to the comment editor; a like redraws the rows.
 */
public class GovCommentListAdapter extends DataListAdapter {

    private final Context mContext;
    private final String sign;
    private final FinalDb fdb;
    /**
     * This one instance goes to every row, and setBundleData overwrites its keys in place rather
     * than making a new bundle.
     */
    private final Bundle bundle = new Bundle();
    private boolean isNight;

    /**
     * The rows send their likes through DataRequestUtil themselves.
     */
    public GovCommentListAdapter(Context context, DataRequestUtil dataRequestUtil, String sign, FinalDb fdb) {
        this.mContext = context;
        this.sign = sign;
        this.fdb = fdb;
    }

    /**
     * Night mode; the Style1 rows have no night colours, so the flag is only kept.
     */
    public void setIsNight(boolean isNight) {
        this.isNight = isNight;
    }

    public void setBundleData(String sign, String appId, String contentId, String modId, String columnId,
                              String title, String contentUrl, String cmid) {
        bundle.putString("sign", sign);
        bundle.putString("app_id", appId);
        bundle.putString("content_id", contentId);
        bundle.putString("mod_id", modId);
        bundle.putString("column_id", columnId);
        bundle.putString("title", title);
        bundle.putString("content_url", contentUrl);
        bundle.putString("cmid", cmid);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates GovCommentStyle1 rows, so any
        // recycled view is one of them.
        GovCommentStyle1 view = (GovCommentStyle1) convertView;
        if (view == null) {
            view = new GovCommentStyle1(mContext);
            view.init(mContext, sign, fdb);
            // The holder is stored as the tag before initView fills it, so a recycled row gets it
            // back with getTag instead of finding its views again.
            view.setTag(new GovCommentViewHolder());
            view.initView((GovCommentViewHolder) view.getTag(), view);
            view.setSize();
            view.setModuleData(ConfigureUtils.getModuleData(sign));
            view.setBundle(bundle);
            view.setCommentItemListner(new GovCommentBaseView.ICommentItemClickListener() {
                // Report and reply taps cause no change to the list.
                @Override
                public void onReportAction() {
                }

                @Override
                public void onReplyAction() {
                }

                @Override
                public void onPraiseAction() {
                    notifyDataSetChanged();
                }
            });
        }
        GovCommentViewHolder holder = (GovCommentViewHolder) view.getTag();
        CommentBean bean = (CommentBean) items.get(position);
        // Binding runs on every call, new or recycled, so a reused row never keeps the previous
        // bean's text; the row also receives the total count and its position.
        view.setData(holder, bean, getCount(), position);
        view.setListener(holder, bean);
        return view;
    }
}
