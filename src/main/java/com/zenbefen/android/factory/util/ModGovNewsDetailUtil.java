/*
 * Extends NewsDetailUtil for government news pages. It fetches a comment count from a configured
 * endpoint, sends users to the comment screens through ModGovUtil.goToComment, and adds collection
 * and full-screen flags to the share bundle built by the parent.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政务新闻详情页工具类
 *
 * 该类在NewsDetailUtil基础上添加获取评论数量、跳转评论页和分享等方法
 *
 */
public class ModGovNewsDetailUtil extends NewsDetailUtil {
    public ModGovNewsDetailUtil(Context mContext, WebView mWebView, Handler actionHandler, boolean needVideoDownload) {
        super(mContext, mWebView, actionHandler, needVideoDownload);
    }

    /**
     * 获取政务新闻详情页评论数量
     *
     * @param api_data
     * @param id
     */
    public void getGovCommentCount(Map<String, String> api_data, String id,final NewsDetailUtil.ICommentCountListener listener) {
        // Returns without any callback when the id is empty or api_data is null, so callers get no
        // answer in those cases.
        if (Util.isEmpty(id)) {
            return;
        }
        if (api_data == null) {
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "gov_commentcount");
        // The id is appended with "&", so the "gov_commentcount" URL is expected to carry a query
        // string already; for id "42" it gains "&id=42".
        url += "&id=" + id;
        DataRequestUtil.getInstance(mContext).request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // The listener fires only when the body parses and has an integer "total";
                        // empty bodies, JSON errors and network errors produce no call.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                int total = obj.getInt("total");
                                if (listener != null) {
                                    listener.onNext(total);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                    }
                });

    }

    /**
     *
     * @param sign
     * @param newsDetailBean
     * @param id
     * @param toCreate    true: 发表评论，false：查看评论
     */
    @Override
    public void goCommentActivity(String sign, NewsDetailBean newsDetailBean, String id, boolean toCreate) {
        if (newsDetailBean == null) {
            return;
        }
        // Only an explicit "0" blocks commenting with a toast; an empty value or any other value
        // lets the user through.
        if (!TextUtils.isEmpty(newsDetailBean.getIsComment())
                && "0".equals(newsDetailBean.getIsComment())) {
            showToast(mContext, mContext.getResources().getString(R.string.news_detail_uncomment), Toast.LENGTH_SHORT);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("content_id", id);
        // ModGovUtil.goToComment adds "sign" to this bundle and handles the login check when a
        // comment is being created.
        ModGovUtil.goToComment(mContext, sign,toCreate, bundle);
    }

    @Override
    public void shareActivity(String sign, NewsDetailBean newsDetailBean, String from, String hgOutlink, String full_screen, boolean collect, boolean isShowMenu) {
        // A null bundle from the parent skips sharing entirely.
        Bundle bundle = getShareBundle(newsDetailBean, from, hgOutlink,isShowMenu);
        if (bundle != null) {
            // The key only marks the option; its value is empty.
            if(isShowMenu)bundle.putString("show_other_menu","");
            // A true collect stores "1" and a false one stores "0".
            bundle.putString("share_collect_state",collect?"1":"0");
            if (!TextUtils.isEmpty(full_screen)) {
                bundle.putString("from_full_video", full_screen);
            }
            Go2Util.goShareActivity(mContext, sign, bundle, newsDetailBean.getShareMap());
        }
    }
}
