/*
 * Shows one content item as a styled web page. onCreate reads the item id, loads configuration and
 * views, reads the HTML template from assets, and after 200 ms calls loadData, which takes the
 * item's JSON from the local database cache or from the detail API. showDataToView parses that
 * JSON into obj and bean, and the helper's handelHtmlThread callback then runs inflateData, which
 * fills the template's {##key##} placeholders and loads the page into the WebView. The fields
 * html, bean, obj, isFavor, fontSize and isNight are shared by the action bar, the bottom bar, the
 * event bus handlers and the page's JavaScript bridge. Favorites are stored through the network or
 * in the local database, depending on the cloudCollection config flag.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.zenbefen.android.factory.base.ActionBarView;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.simpleutil.NewsDetailJSCallback;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.FontPopWindow;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.ModGovNewsDetailUtil;
import com.zenbefen.android.factory.util.NewDetailsPreference;
import com.zenbefen.android.factory.util.NewsDetailUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ModGovDetailBottomStyle1;
import com.zenbefen.android.factory.views.ObservableWebView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 政务内容详情
 */
@SuppressLint({"NewApi", "SetJavaScriptEnabled", "InflateParams", "HandlerLeak"})
public class ModGovEnterpriseStyle1DetailActivity extends BaseSimpleActivity {
    // Helper that drives the WebView (day and night switching, image loading, sharing, comments,
    // comment counts). It is created in initView, so any code that touches it must run after
    // initView.
    private ModGovNewsDetailUtil mNewsDetailUtil;

    // WebView that shows the filled template. It is detached, destroyed and set to null in
    // onDestroy.
    private ObservableWebView mWebView;

    // Bottom bar with the comment count and actions. showDataToView makes it visible unless the
    // item's comment flag is "0".
    private ModGovDetailBottomStyle1 detailBottomLayout6;
    private View mEmptySpace;

    // Menu id registered with actionBar.addMenu in setFooterLayout and matched in onMenuClick.
    private final int MENU_MORE = 6;
    // Base URL for loadDataWithBaseURL, so relative references inside the template resolve against
    // the app's assets folder.
    private String LOCAL_PATH = "file:///android_asset/";

    // Parsed detail of the current item. It stays null until showDataToView parses a response, and
    // faver, sharing and the JavaScript callbacks all read it.
    private NewsDetailBean bean;
    // Raw JSON of the current item; when the response is an array this is its first element.
    // getMatchData resolves template placeholders against it.
    private JSONObject obj;

    private FontPopWindow fontPop;

    // Favorite state of the current item. It is refreshed in onResume, changed by the favorite
    // callbacks and by listener.setFavor, and passed to the share screen.
    private boolean isFavor = false;
    // Current text size level from 0 to 3. setAdjustFontSize writes it, and the page reads it back
    // through getTextSize.
    private int fontSize = 1; // 默认中字体
    private boolean isNight;

    // contentId comes from the bundle or the launching intent. isCloudCollection equal to "1"
    // selects network favorites instead of the local database.
    private String contentId, isCloudCollection;

    // Runs the delayed first load and other posts on the main thread. onDestroy removes all of its
    // pending callbacks.
    private Handler handler = new Handler();
    private IShare iShare = null;

    // Set by the page's getLink before it opens another item, so that onResume re-reads the style
    // once when the user comes back.
    private boolean isGoAboutNews;
    // Template text read from assets. martch replaces placeholders in this field in place, so
    // after the first fill it holds the finished page rather than the template.
    private String html = "";
    private String hgOutlink = "news/NewsDetail";

    // Cache lifetime in seconds. A value of 0 turns off reading cached details in loadData.
    private int textDetailsDatabaseCacheTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra true argument is handed to the base class's setContentView overload together
        // with the layout.
        setContentView(R.layout.gov_detail_layout_style1, true);
        findViewById(R.id.main).setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map,
                "attrs/listBackground", "attrs/globalBackground", "#ffffff"));

        // Config flag with a default of "0"; only the exact value "1" switches favorites to the
        // network path.
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection",
                "0");

        // The order matters here. The id must be read before loadData runs. initView must come
        // before getHtmlUrl, because getHtmlUrl uses mNewsDetailUtil, and before setFooterLayout,
        // which uses the bottom bar.
        getBundleData();
        initModuleData();
        initView();
        getHtmlUrl();
        setFooterLayout();
        setHeaderLayout();

        // The first load is deferred by 200 ms through handler. Because onDestroy clears the
        // handler, the load is dropped if the screen closes before the delay ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(contentId);
            }
        }, 200);
        // Registration enables onEventMainThread; the matching unregister is in onDestroy.
        EventUtil.getInstance().register(this);
    }

    private void initModuleData() {
        // A missing config entry yields 0, which disables cache reads.
        textDetailsDatabaseCacheTime = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "textDetailsDatabaseCacheTime", 0);
    }

    private void getBundleData() {
        // Prefers the base class's bundle when it is present and otherwise falls back to the
        // launching intent's "id" extra.
        if (bundle != null) {
            contentId = bundle.getString("id");
        } else {
            contentId = getIntent().getStringExtra("id");
        }
    }

    private void setFooterLayout() {
        TextView comment_num = (TextView) detailBottomLayout6.findViewById(R.id.comment_num);
        // Starts at "0"; the getGovCommentCount callbacks in showDataToView and onResume replace
        // it with the real count.
        comment_num.setText("0");
        setVisibility(comment_num, View.VISIBLE);

        //更多
        ImageView img = new ImageView(mContext);
        // The "more" icon gets 10 units of right, top and bottom padding inside a 37 × 25 box. All
        // sizes go through Util.toDip.
        img.setPadding(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));
        ThemeUtil.setImageResource(mContext, img, R.drawable.content_6_more_2x);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(37), Util.toDip(25));
        img.setLayoutParams(lp);
        // Registered under MENU_MORE, so a tap reaches onMenuClick and opens the share screen.
        actionBar.addMenu(MENU_MORE, img, false);
    }

    private void setHeaderLayout() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is removed from its parent before it is stopped and destroyed, and
            // JavaScript is turned off before destroy.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            // Any Throwable from destroy is swallowed, so the remaining cleanup (helper reset,
            // event unregister, handler clearing) still runs.
            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }
            mWebView = null;
        }
        mNewsDetailUtil.clearVariable();
        EventUtil.getInstance().unregister(this);
        if (null != handler) {
            // Passing null removes every pending runnable, including the delayed first load and
            // the delayed hiding of the loading layout.
            handler.removeCallbacksAndMessages(null);
        }
        System.gc();
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Each event is matched against this screen's sign plus an action name; events that match
        // none of the four names are left to the base class.
        if (EventUtil.isEvent(event, sign, "share_action_collect")) {
            faver();
        } else if (EventUtil.isEvent(event, sign, "share_action_change_font")) {
            // A new font popup is built on each request and opens with the current fontSize level
            // selected.
            fontPop = new FontPopWindow(mContext, fdb, listener);
            fontPop.show(fontSize);
        } else if (EventUtil.isEvent(event, sign, "news_font_size")) {
            // event.object is cast directly, to an int here and to a boolean for night mode, so
            // senders must attach those types.
            setAdjustFontSize((int) event.object);
        } else if (EventUtil.isEvent(event, sign, "news_change_nightmode")) {
            // changeWeb is true, so the page content is restyled as well as the native views.
            setChangeNightMode((boolean) event.object, true);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case ActionBarView.BACK:
                finish();
                break;
            case MENU_MORE:
                mNewsDetailUtil.goShareActivity(sign, bean, contentId, hgOutlink, isFavor);
                break;
        }
    }

    @Override
    protected void initActionBarColor() {
        // Night mode uses the helper's night background color and the night back icon; day mode
        // keeps the base colors and the normal back icon.
        if (isNight) {
            actionBar.setBackgroundColor(mNewsDetailUtil.night_bg_color);
            actionBar.setBackView(R.drawable.nav_back_selector_night);
        } else {
            super.initActionBarColor();
            actionBar.setBackView(R.drawable.nav_back_selector);
        }
    }

    private void faver() {
        // Does nothing until bean exists, meaning a tap before the content has loaded is ignored.
        if (bean != null) {

            if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
                // Network favorite. The first listener handles the add result and the second the
                // remove result; isFavor changes only on success, so a failed request keeps the
                // old state.
                FavorBean favorBean = new FavorBean();
                favorBean.setApp_uniqueid("news");
                favorBean.setMod_uniqueid("news");
                favorBean.setContent_id(contentId);
                favorBean.setTitle(bean.getTitle());
                favorBean.setIndexpic(bean.getIndexpicBean());
                favorBean.setModule_id(bean.getModule_id());
                FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean,
                        new FavoriteUtil.FavorListener() {
                            @Override
                            public void success(String response) {
                                isFavor = true;
                                CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                            }

                            @Override
                            public void error() {
                                CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                            }
                        }, new FavoriteUtil.FavorListener() {
                            @Override
                            public void success(String response) {
                                isFavor = false;
                                CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                            }

                            @Override
                            public void error() {
                                CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
                            }
                        });
            } else {
                // Local favorite. It is stored only when the item has a non-empty title; otherwise
                // the add-failure toast is shown.
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", contentId);
                map.put("module_id", "news");
                if (null != bean && !TextUtils.isEmpty(bean.getTitle())) {
                    map.put("title", bean.getTitle());
                    map.put("pic1", bean.getIndexpic());
                    // An empty comment count is stored as "0".
                    map.put("comment_count", TextUtils.isEmpty(bean.getComm_num()) ? "0" : bean.getComm_num());
                    FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {
                        @Override
                        public void removeFavorite() {
                            isFavor = false;
                            CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                        }

                        @Override
                        public void addFavorite() {
                            isFavor = true;
                            CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                        }
                    });
                } else {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                }

            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initView() {
        initBaseViews();

        mEmptySpace = findViewById(R.id.empty_space);
        mWebView = (ObservableWebView) findViewById(R.id.webView);
        // The page is decoded as UTF-8 with JavaScript on, and it uses a wide viewport and
        // single-column layout.
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Exposes MyJavaScriptInterface to page scripts under the name "news"; only its
        // @JavascriptInterface methods can be called from the page.
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "news");

        detailBottomLayout6 = (ModGovDetailBottomStyle1) findViewById(R.id.detail_bottom_layout6);
        detailBottomLayout6.setCallBackListener(footerListener);
        // The helper shares the WebView and this screen's handler.
        mNewsDetailUtil = new ModGovNewsDetailUtil(mContext, mWebView, handler, false);
        // The initial night state comes from getStyle's return value, and the helper reports later
        // changes through listener.
        isNight = mNewsDetailUtil.getStyle(fdb, false, listener);

        setListeners();
    }

    private void setListeners() {
        // Tapping the failure view retries the load and shows the progress view over the WebView.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData(contentId);
                showProgressView(true, mWebView);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            // In night mode the page is switched to night styling first, and the loading layout is
            // hidden 300 ms later; in day mode it is hidden at once.
            public void onPageFinished(WebView view, String url) {
                if (isNight) {
                    mNewsDetailUtil.changeNight();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.setVisibility(mRequestLayout, View.GONE);
                        }
                    }, 300);
                } else {
                    Util.setVisibility(mRequestLayout, View.GONE);
                }
                // Re-applies the saved text size through listener, which ends in
                // setAdjustFontSize, before images start loading.
                mNewsDetailUtil.getTextSize(fdb, listener);
                // 加载完毕开始加载图片
                mNewsDetailUtil.startLoadImage();
            }
        });
    }

    private void loadData(final String id) {
        // The request URL is the configured endpoint plus the id; for example, id "123" appends
        // "&id=123". The full URL is also the cache key.
        final String url = ConfigureUtils.getUrl(api_data, "gov_content_detail")
                + "&id=" + id;
        final long updateTime = NewDetailsPreference.getUpdateTime(id);
        final DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        // The cache is used only when an entry exists, the lifetime is non-zero and the entry's
        // age is within the lifetime. With a lifetime of 300, the limit is 300000 ms, so an entry
        // saved 240000 ms ago is shown without a request.
        if (bean != null && System.currentTimeMillis() - updateTime <= textDetailsDatabaseCacheTime * 1000 && textDetailsDatabaseCacheTime != 0) {
            if (bean != null) {
                showDataToView(bean.getData());
            }
        } else {
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // A response that fails validation closes the screen.
                    if (!ValidateHelper.isHogeValidData(mActivity, response)) {
                        finish();
                        return;
                    }
                    // The response is shown and cached only while the helper's image map is
                    // non-null; otherwise it is dropped without a message.
                    if (mNewsDetailUtil.getIsSuccessLoadImageMap() != null) {
                        NewDetailsPreference.setUpdateTime(id, System.currentTimeMillis());
                        showDataToView(response);
                        //缓存数据
                        Util.save(fdb, DBDetailBean.class, response, url);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // The local bean in this method is the cached DBDetailBean, not the field. On
                    // error, a toast reports either no connection or a request error, and then any
                    // cached copy is shown regardless of its age; without one, the failure view
                    // appears.
                    if (!isFinishing()) {
                        if (!Util.isConnected()) {
                            CustomToast.showToast(mActivity,
                                    R.string.no_connection, 100);
                        } else {
                            CustomToast.showToast(mActivity,
                                    R.string.error_connection, 100);
                        }
                        if (bean == null) {
                            showLoadingFailureContainer(true, mWebView);
                        } else {
                            showDataToView(bean.getData());
                        }
                    }
                }
            });
        }
    }

    private void getHtmlUrl() {
        InputStream in = null;
        // Reads newspage.html from assets in one read sized by available(), decodes it as UTF-8,
        // and lets the helper rewrite its built-in text. If reading fails, html stays empty.
        try {
            in = getResources().getAssets().open("newspage.html");
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            html = new String(buffer, "UTF-8");
            html = mNewsDetailUtil.replaceChineseInTemplate(html);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void martch() {
        // Matches {##key##}, where key is made of word characters, slashes and dots. For example,
        // "{##source.name##}" gives group 1 "source.name".
        Pattern p = Pattern.compile("\\{##([\\w/.]+?)##\\}");
        // The matcher keeps scanning the text html held when the loop started, while each
        // replacement writes into the html field.
        Matcher m = p.matcher(html);
        while (m.find()) {
            // "content" is filled with the helper's article body and "adinfo" with its special
            // data; any other key is looked up in obj.
            if(TextUtils.equals("content", m.group(1))){
                html = html.replace("{##content##}", mNewsDetailUtil.getBody(bean, 1));
            }else if(TextUtils.equals("adinfo", m.group(1))){
                html = html.replace("{##adinfo##}", mNewsDetailUtil.getSpecialData(bean));
            } else {
                getMatchData(m.group(0), m.group(1));
            }
        }
    }

    private void getMatchData(String str, String key){
        try {
            // The key is split on dots into a path; "source.name" becomes ["source", "name"] and
            // is walked from obj.
            String[] keys = key.split("\\.");
            // DetailJsonUtil keeps its result in shared static state, so it is reset before each
            // parse and read right after.
            DetailJsonUtil.initJsonString();
            DetailJsonUtil.parseJson(obj, keys, 0);
            String data = DetailJsonUtil.getJsonString();
            // String.replace swaps every occurrence of this placeholder, so repeated placeholders
            // are all filled in one step.
            html = html.replace(str, data);
            if(TextUtils.isEmpty(data)){
                // When the value is empty, the first class attribute that begins with the key gets
                // " hide" before its closing quote. For example, class="brief-box" for key "brief"
                // becomes class="brief-box hide".
                Pattern p = Pattern.compile("class=\"" + key + "([^\"]*)\"");
                Matcher m = p.matcher(html);
                if (m.find()) {
                    html = html.replace(m.group(), m.group().substring(0, m.group().length() - 1) + " hide\"");
                }
            }
        } catch (JSONException e) {
            // If parsing throws, the exception happens before the replace, so the placeholder is
            // left in the page.
            e.printStackTrace();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void showDataToView(String data) {
        try {
            // A response that starts with "[" is treated as an array, and its first object is
            // used.
            if (data.startsWith("[")) {
                obj = new JSONArray(data).getJSONObject(0);
            } else {
                obj = new JSONObject(data);
            }
            // bean is parsed from the raw string separately from obj.
            bean = DetailJsonUtil.getNewsDetailContent(data);

            if (bean != null) {
                // The action bar title changes only when the column name is non-empty.
                if (!TextUtils.isEmpty(bean.getColumn_name())) {
                    actionBar.setTitle(bean.getColumn_name());
                }
                // 判断评论是否开启 1 开启  ，0 关闭
                if (!TextUtils.equals("0", bean.getIsComment())) {
                    setVisibility(detailBottomLayout6, View.VISIBLE);
                    setVisibility(mEmptySpace, View.VISIBLE);
                }


                // The comment count is requested again each time data is shown.
                mNewsDetailUtil.getGovCommentCount(api_data, contentId, new NewsDetailUtil.ICommentCountListener() {
                    @Override
                    public void onNext(int count) {
                        detailBottomLayout6.setCommentNum(count + "");
                    }
                });

                // inflateData runs only from the helper's doNext callback; the audio callback is
                // ignored here.
                mNewsDetailUtil.handelHtmlThread(bean, new NewsDetailUtil.HandelHtmlListener() {
                    @Override
                    public void doNext() {
                        inflateData();
                    }

                    @Override
                    public void Audio(String is_audio) {

                    }
                });

            }
        } catch (Exception e) {
            // Any parse or display error, including a null data string, shows the failure view
            // over the WebView.
            e.printStackTrace();
            showLoadingFailureContainer(true, mWebView);
        }
    }

    private void inflateData() {

        try {

            // Placeholders are filled before loading, and the WebView is made visible only after
            // loadDataWithBaseURL is called.
            martch();
            mWebView.loadDataWithBaseURL(LOCAL_PATH, html,
                    "text/html", "UTF-8", "");
            Util.setVisibility(mWebView, View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Bottom bar callbacks. goCommentActivity gets true from the write-comment action and false
    // from the comment list action.
    MixBottomLayoutListener footerListener = new MixBottomLayoutListener() {

        @Override
        public void onShareAction() {// 分享
            mNewsDetailUtil.goShareActivity(sign,
                    bean, contentId, hgOutlink, isFavor);
        }

        @Override
        public void onDownloadPicAction() {

        }

        @Override
        public void onCommentAction() {// 我要评论
            mNewsDetailUtil.goCommentActivity(sign, bean,
                    contentId, true);
        }

        @Override
        public void onFaverAction() {// 添加收藏
            faver();
        }


        @Override
        public void onDanmuAction(boolean isChecked) {

        }

        @Override
        public void goCommentList() {// 评论列表
            mNewsDetailUtil.goCommentActivity(sign, bean,
                    contentId, false);
        }
    };


    private void setVisibility(View view, int visibility) {
        // Calls setVisibility only when the value actually changes.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Favorite state is re-checked on each resume, over the network when cloud collection is
        // on and in the local database otherwise.
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            checkFavor();
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, contentId, "news")) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }
                }
            });
        }

        // The comment count is refreshed so comments posted on another screen show up after
        // returning.
        mNewsDetailUtil.getGovCommentCount(api_data, contentId, new NewsDetailUtil.ICommentCountListener() {
            @Override
            public void onNext(int count) {
                detailBottomLayout6.setCommentNum(count + "");
            }
        });
        // Runs once after returning from an item opened through getLink; the flag is cleared right
        // away.
        if (isGoAboutNews) {
            mNewsDetailUtil.getStyle(fdb, true, listener);
            isGoAboutNews = false;
        }
    }

    private void checkFavor() {
        FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(contentId);
        favorBean.setMod_uniqueid("news");
        FavoriteUtil.queryNetFavor(
                mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                    @Override
                    public void success(String response) {
                        // The response is converted to a boolean; the error callback leaves
                        // isFavor unchanged.
                        if (ConvertUtils.toBoolean(response)) {
                            isFavor = true;
                        } else {
                            isFavor = false;
                        }
                    }

                    @Override
                    public void error() {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful screen-capture permission result is kept in static fields only when none is
        // stored yet, and the grant is recorded in preferences.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK) {
            if (Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }

    // Methods called by page scripts. They run on the WebView's JavaScript thread, so goToShare
    // and getDownloadPosition move their work onto the UI thread and openApp posts through
    // handler.
    public class MyJavaScriptInterface implements NewsDetailJSCallback {
        /**
         * Written on the JavaScript thread and read later by the runnable that openApp posts.
         */
        boolean isInstalled;

        @JavascriptInterface
        public int getTextSize() {
            // Lets the page read the current size level from 0 to 3.
            return fontSize;
        }

        @JavascriptInterface
        public void setFontSize(String fontSize) {//功能没具体实现

        }

        @JavascriptInterface
        public void readNewsContent(String state) {//功能没具体实现

        }

        @JavascriptInterface
        public void digg(String action) {
            mNewsDetailUtil.diggOfLogin(action, bean, contentId);
        }

        @JavascriptInterface
        public void submitVote(String id) {
            // Opens the vote detail for the given id; multivotesubmit does the same but also
            // passes isShow set to false.
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "ModVoteStyle1Detail", null), "", "", bundle);
        }

        @JavascriptInterface
        public void multivotesubmit(String id) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", false);
            bundle.putString("id", id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "ModVoteStyle1Detail", null), "", "", bundle);
        }

        @JavascriptInterface
        public void goToShare(final String plat_name) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // "more" opens the full share screen. The other names map to a platform
                    // client, and an unknown name leaves iShare null, so nothing is shared.
                    if (TextUtils.equals(plat_name, "more")) {
                        mNewsDetailUtil.goShareActivity(sign, bean, contentId, hgOutlink, isFavor);
                    } else {
                        iShare = null;
                        if (TextUtils.equals("weiXinFriend", plat_name)) {
                            iShare = new WeiXin(mActivity, false);
                        } else if (TextUtils.equals("weiXinTimeline", plat_name)) {
                            iShare = new WeiXinMoments(mActivity, false);
                        } else if (TextUtils.equals("sina", plat_name)) {
                            iShare = new SinaWeibo(mActivity);
                        } else if (TextUtils.equals("qq", plat_name)) {
                            iShare = new QQ(mActivity);
                        } else if (TextUtils.equals("qzone", plat_name)) {
                            iShare = new QQZone(mActivity);
                        }

                        if (iShare != null && bean != null) {
                            // The cover image URL is requested at 640 × 480 through Util.toDip. If
                            // it loads, the bitmap is sent as PNG bytes under "bitmap"; if it
                            // fails to load, the share goes out without an image.
                            String img_url = Util.getImageUrlByWidthHeight(bean.getIndexpic(), Util.toDip(640), Util.toDip(480));
                            if (!TextUtils.isEmpty(img_url)) {
                                ShareUtils.displayImg(mActivity, img_url, new ShareUtils.IDisplayImgListener() {
                                    @Override
                                    public void displayListener(Bitmap loadedImage) {
                                        Bundle shareBundle = mNewsDetailUtil.getShareBundle(bean, contentId, hgOutlink);
                                        if (loadedImage != null) {
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            loadedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                            byte[] bitmapByte = baos.toByteArray();
                                            shareBundle.putByteArray("bitmap", bitmapByte);
                                        }
                                        ShareUtils.startShare(mActivity, sign, iShare, shareBundle, null, false);
                                    }
                                });
                            } else {
                                // No cover image URL, so the share starts at once with text and
                                // link only.
                                ShareUtils.startShare(mActivity, sign, iShare, mNewsDetailUtil.getShareBundle(bean, contentId, hgOutlink), null, false);
                            }
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void goToLink(String url) {
            // Empty URLs are ignored.
            if (!TextUtils.isEmpty(url)) {
                Go2Util.goTo(mContext, "", url, "", null);
            }
        }

        @JavascriptInterface
        public void goToMoreNews() {//功能没具体实现

        }

        @JavascriptInterface
        public void goToCommentList() {
            mNewsDetailUtil.goCommentActivity(sign, bean, contentId, false);
        }

        @JavascriptInterface
        public void goPraise() {
        }

        @JavascriptInterface
        public void getLink(String outlink, String module_id, String id, String content_fromid) {
            // Set before navigating, so onResume refreshes the style when the user comes back.
            isGoAboutNews = true;
            // A real outlink, meaning non-empty and not the text "undefined", opens directly.
            // Modules other than news, vod and tuji open by content_fromid, and those three open
            // by id. For example, module "vote" with content_fromid "77" opens vote with id 77.
            if (!TextUtils.isEmpty(outlink) && !TextUtils.equals("undefined", outlink)) {
                Go2Util.goTo(mContext, "", outlink, "", null);
            } else if (!TextUtils.equals("news", module_id) && !TextUtils.equals("vod", module_id)
                    && !TextUtils.equals("tuji", module_id)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", content_fromid);
                Go2Util.goTo(mContext, Go2Util.join(module_id, "", map), "", "", null);
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", id);
                Go2Util.goTo(mContext, Go2Util.join(module_id, "", map), "", "", null);
            }
        }

        @JavascriptInterface
        public void getNewsDetailCDSPAd() {

        }

        @JavascriptInterface
        public void openImageUrl(String url) {
            mNewsDetailUtil.openImageUrl(url, sign, bean);
        }

        @JavascriptInterface
        public void openVideoUrl(String column) {//功能没具体实现

        }

        @JavascriptInterface
        public void openAudioUrl(String column) {//功能没具体实现

        }

        @JavascriptInterface
        public void openImageUrls(String column) {
            mNewsDetailUtil.openImageUrls(column, sign);
        }

        @JavascriptInterface
        public void downloadVideo(String videoUrl) {//功能没具体实现

        }

        @JavascriptInterface
        public void getPosition(String positionStr, final String column) {//功能没具体实现
        }

        @JavascriptInterface
        public void getAudioPosition(String positionStr, final String column) {//功能没具体实现
        }

        @JavascriptInterface
        public void getDownloadPosition(final String positionStr, final String column) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adds the download view on the UI thread at the position the page reports.
                    mNewsDetailUtil.addDownloadView(positionStr, column, false);
                }
            });
        }

        @JavascriptInterface
        public boolean openApp(final String packageName, final String mainActivity, final String params) {
            // Installation is checked on the JavaScript thread and returned to the page at once,
            // while the launch itself happens later on handler. An installed app with an empty
            // package name shows an open-failure toast instead.
            isInstalled = Util.getAppState(packageName, mContext);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isInstalled) {
                        if (TextUtils.isEmpty(packageName)) {
                            showToast(R.string.news_detail_open_fail, 100);
                        } else {
                            Util.openApp(mContext, packageName, mainActivity, params);
                        }
                    }
                }
            });
            return isInstalled;
        }
    }

    private void setChangeNightMode(boolean isNightStyle, boolean changeWeb) {
        // Does nothing when the mode is unchanged. changeWeb false restyles only the native views
        // and leaves the page as it is.
        if (isNightStyle != isNight) {
            isNight = isNightStyle;
            if (changeWeb) {
                if (isNightStyle) {
                    mNewsDetailUtil.changeNight();
                } else {
                    mNewsDetailUtil.changeDay();
                }
            }
            mNewsDetailUtil.setNightMode(isNightStyle);
            detailBottomLayout6.changeStyle(isNightStyle);
            // Must follow the isNight update, since initActionBarColor picks its colors from it.
            initActionBarColor();
            if (isNightStyle) {
                mRequestLayout.setBackgroundResource(R.color.night_bg_color);
                mLoadingFailureLayout.setBackgroundResource(R.color.night_bg_color);
            } else {
                mRequestLayout.setBackgroundColor(0xFFF9F9F9);
                mLoadingFailureLayout.setBackgroundColor(0xFFF9F9F9);
            }
        }

    }

    // Passed to the helper and to FontPopWindow, and routes their font, favorite and style results
    // back to this screen.
    NewsDetailUtil.INewsDetailCallBack listener = new NewsDetailUtil.INewsDetailCallBack() {

        @Override
        public void setFontSize(int size) {
            setAdjustFontSize(size);
        }

        @Override
        public void setFavor(boolean is_favor) {
            isFavor = is_favor;
        }

        @Override
        public void changeStyle(boolean isNightStyle, boolean changeWeb) {
            setChangeNightMode(isNightStyle, changeWeb);
        }

    };

    private void setAdjustFontSize(int size) {
        // Stores the level and calls the matching function in the page. Values outside 0 to 3 fall
        // back to medium; for example, 5 sets fontSize to 1 and calls showMidSize.
        switch (size) {
            case 0://小字体
                fontSize = 0;
                mWebView.loadUrl("javascript:showSmallSize()");
                break;
            case 1://中字体
                fontSize = 1;
                mWebView.loadUrl("javascript:showMidSize()");
                break;
            case 2://大字体
                fontSize = 2;
                mWebView.loadUrl("javascript:showBigSize()");
                break;
            case 3://超大字体
                fontSize = 3;
                mWebView.loadUrl("javascript:showSuperBigSize()");
                break;
            default:
                fontSize = 1;
                mWebView.loadUrl("javascript:showMidSize()");
                break;
        }
    }

}
