package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zenbefen.android.factory.bean.DBReadSettingBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.ApiConstants;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ThreadPoolUtil;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The detail page's helper: builds the page body from the detail, drives the page (the
 * JavaScript functions of assets/newspage.html: showSmallSize ... showSuperBigSize, changeNight,
 * changeDay, loadImages), keeps the reader's font size and night mode in the local database, and
 * builds the share. Module utils add the comment and share screens.
 */
public abstract class NewsDetailUtil {

    private static final Pattern IMG = Pattern.compile("<img src=\"([^\"]*)\"");

    protected Context mContext;

    /**
     * The bars' colour at night.
     */
    public int night_bg_color;

    private WebView mWebView;
    private Handler actionHandler;
    private FinalDb fdb;
    private boolean isNight;
    private Map<String, Boolean> isSuccessLoadImageMap = new LinkedHashMap<String, Boolean>();

    public interface ICommentCountListener {
        void onNext(int count);
    }

    public interface HandelHtmlListener {
        void doNext();

        void Audio(String is_audio);
    }

    public interface INewsDetailCallBack {
        void setFontSize(int size);

        void setFavor(boolean is_favor);

        void changeStyle(boolean isNightStyle, boolean changeWeb);
    }

    /**
     * @param actionHandler     a handler on the main thread
     * @param needVideoDownload not used: this app's pages have no video download
     */
    public NewsDetailUtil(Context mContext, WebView mWebView, Handler actionHandler, boolean needVideoDownload) {
        this.mContext = mContext;
        this.mWebView = mWebView;
        this.actionHandler = actionHandler;
        this.fdb = FinalDb.create(mContext);
        night_bg_color = mContext.getResources().getColor(R.color.night_bg_color);
    }

    /**
     * Shows the toast on the main thread (the page's JavaScript calls come on another).
     */
    public void showToast(final Context context, final String text, final int type) {
        actionHandler.post(new Runnable() {
            @Override
            public void run() {
                CustomToast.showToast(context, text, type);
            }
        });
    }

    /**
     * @param toCreate true: write a comment; false: the comment list
     */
    public abstract void goCommentActivity(String sign, NewsDetailBean bean, String id, boolean toCreate);

    public abstract void shareActivity(String sign, NewsDetailBean bean, String from, String hgOutlink,
                                       String full_screen, boolean collect, boolean isShowMenu);

    /**
     * Opens the share with the page's menus (favorite state, font, night mode).
     */
    public void goShareActivity(String sign, NewsDetailBean bean, String id, String hgOutlink, boolean collect) {
        shareActivity(sign, bean, id, hgOutlink, null, collect, true);
    }

    public Bundle getShareBundle(NewsDetailBean bean, String id, String hgOutlink) {
        return getShareBundle(bean, id, hgOutlink, false);
    }

    /**
     * The share's title, content (the brief), content_url and pic_url, or null without a detail.
     * The link is the content's URL with _hgOutLink and id (the app's news page for the id when
     * the content has none). The menus themselves are the module util's to add.
     */
    public Bundle getShareBundle(NewsDetailBean bean, String id, String hgOutlink, boolean isShowMenu) {
        if (bean == null) {
            return null;
        }
        String url = bean.getContent_url();
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getTitle());
        bundle.putString("content", ShareUtils.getShareContent(bean.getBrief()));
        bundle.putString("content_url", TextUtils.isEmpty(url) ? Variable.SHARE_URL_DEFAULT + "pages/news/index.html?id=" + id
                : url + (url.contains("?") ? "&" : "?") + "_hgOutLink=" + hgOutlink + "&id=" + id);
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(bean.getIndexpic(), Util.toDip(640), Util.toDip(480)));
        bundle.putBoolean("is_night_mode", isNight);
        return bundle;
    }

    /**
     * Lets go of the page: answers that come later are not shown.
     */
    public void clearVariable() {
        isSuccessLoadImageMap = null;
        mWebView = null;
    }

    /**
     * Reads the kept night mode, tells the callback and gives it.
     */
    public boolean getStyle(FinalDb fdb, boolean changeWeb, INewsDetailCallBack callBack) {
        isNight = getSetting(fdb).isNight();
        callBack.changeStyle(isNight, changeWeb);
        return isNight;
    }

    /**
     * Tells the callback the kept font size.
     */
    public void getTextSize(FinalDb fdb, INewsDetailCallBack callBack) {
        callBack.setFontSize(getSetting(fdb).getFont_size());
    }

    public void changeNight() {
        mWebView.loadUrl("javascript:changeNight()");
    }

    public void changeDay() {
        mWebView.loadUrl("javascript:changeDay()");
    }

    /**
     * Keeps the night mode.
     */
    public void setNightMode(boolean isNight) {
        this.isNight = isNight;
        DBReadSettingBean setting = getSetting(fdb);
        setting.setNight(isNight);
        saveSetting(fdb, setting);
    }

    static void saveFontSize(FinalDb fdb, int size) {
        DBReadSettingBean setting = getSetting(fdb);
        setting.setFont_size(size);
        saveSetting(fdb, setting);
    }

    private static DBReadSettingBean getSetting(FinalDb fdb) {
        List<DBReadSettingBean> list = fdb.findAllByWhere(DBReadSettingBean.class, null);
        return list.isEmpty() ? new DBReadSettingBean() : list.get(0);
    }

    private static void saveSetting(FinalDb fdb, DBReadSettingBean setting) {
        fdb.deleteByWhere(DBReadSettingBean.class, null);
        fdb.save(setting);
    }

    /**
     * Loads the body's pictures once the page is there.
     */
    public void startLoadImage() {
        mWebView.loadUrl("javascript:loadImages()");
        for (String url : isSuccessLoadImageMap.keySet()) {
            isSuccessLoadImageMap.put(url, true);
        }
    }

    /**
     * The page's pictures and whether they were asked to load; null once the page is let go.
     */
    public Map<String, Boolean> getIsSuccessLoadImageMap() {
        return isSuccessLoadImageMap;
    }

    /**
     * Writes Chinese text of the template as HTML character references, so the page shows it
     * whatever encoding the WebView assumes.
     */
    public String replaceChineseInTemplate(String template) {
        StringBuilder html = new StringBuilder();
        for (char c : template.toCharArray()) {
            html.append(c > 0x7f ? "&#" + (int) c + ";" : String.valueOf(c));
        }
        return html.toString();
    }

    /**
     * The content's HTML with its pictures left to load after the page (loadImages) and opening
     * when tapped.
     */
    public String getBody(NewsDetailBean bean, int type) {
        return TextUtils.isEmpty(bean.getContent()) ? ""
                : bean.getContent().replace("<img src=", "<img onclick=\"news.openImageUrl(this.getAttribute('data-src'))\" data-src=");
    }

    /**
     * The special (ad) block of the page: this app has no ad service, so none.
     */
    public String getSpecialData(NewsDetailBean bean) {
        return "";
    }

    /**
     * Collects the body's pictures on a background thread, then goes on on the main thread
     * (unless the page was let go meanwhile).
     */
    public void handelHtmlThread(final NewsDetailBean bean, final HandelHtmlListener listener) {
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                final List<String> pictures = new ArrayList<String>();
                Matcher matcher = IMG.matcher(bean.getContent() == null ? "" : bean.getContent());
                while (matcher.find()) {
                    pictures.add(matcher.group(1));
                }
                actionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccessLoadImageMap != null) {
                            for (String url : pictures) {
                                isSuccessLoadImageMap.put(url, false);
                            }
                            listener.doNext();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the page's digg ("cancel" takes it back) with the signed-in user's token, if any.
     */
    public void diggOfLogin(String action, NewsDetailBean bean, String id) {
        String key = "cancel".equals(action) ? ApiConstants.PUBLISH_CANCEl_UP : ApiConstants.PUBLISH_PRAISE;
        DataRequestUtil.getInstance(mContext).request(ConfigureUtils.getUrl(null, key) + "&id=" + id, null, null);
    }

    /**
     * Opens the picture, with the page's pictures as the extra "urls".
     */
    public void openImageUrl(String url, String sign, NewsDetailBean bean) {
        openImages(url, new ArrayList<String>(isSuccessLoadImageMap.keySet()));
    }

    /**
     * Opens the first of the pictures (URLs joined with ","), with all of them as the extra "urls".
     */
    public void openImageUrls(String column, String sign) {
        List<String> urls = Arrays.asList(column.split(","));
        openImages(urls.get(0), urls);
    }

    private void openImages(String url, List<String> urls) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("urls", urls.toArray(new String[0]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Video download buttons: none, as this app's pages have no video download.
     */
    public void addDownloadView(String positionStr, String column, boolean isAudio) {
    }
}
