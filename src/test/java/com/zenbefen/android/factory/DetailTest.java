/*
 * Drives the content detail activity of the modgoventerprisestyle1 module under Robolectric
 * against ServerTest's server. It covers the HTML loaded into the WebView, failure and retry,
 * favorites, font size and night mode, sharing, the comment entry points, the JavaScript interface
 * registered as "news", and the cached answer. Robolectric runs no page, so tests read what the
 * activity loaded through ShadowWebView, call the interface object directly, and fire
 * onPageFinished by hand. Some tests post EventUtil events under the module's sign instead of
 * tapping the panel. Every test starts signed out; one test adds a comment to the server's list
 * and removes it in finally.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModGovEnterpriseStyle1DetailActivity.MyJavaScriptInterface;
import com.zenbefen.android.factory.login.LoginActivity;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.NewDetailsPreference;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest extends ServerTest {

    /**
     * The intent bundle and the posted events both carry this sign.
     */
    private static final String SIGN = "modgoventerprisestyle1";

    @Before
    public void signOut() {
        // Tests that need a user set the token again after this step.
        Variable.SETTING_USER_TOKEN = "";
    }

    /**
     * The detail page takes the content id under "id", while the comment activities use
     * "content_id"; setup() runs the lifecycle, so loading begins at once.
     */
    private static ActivityController<ModGovEnterpriseStyle1DetailActivity> start(String id) {
        Bundle extra = new Bundle();
        extra.putString("sign", SIGN);
        extra.putString("id", id);
        return Robolectric.buildActivity(ModGovEnterpriseStyle1DetailActivity.class, new Intent().putExtra("extra", extra)).setup();
    }

    /** Opens the content's page and waits until it is loaded (or closed). */
    private static ActivityController<ModGovEnterpriseStyle1DetailActivity> open(String id) throws Exception {
        // A loaded page has received HTML through loadDataWithBaseURL, and an invalid answer
        // finishes the activity instead; either outcome ends the wait.
        ActivityController<ModGovEnterpriseStyle1DetailActivity> page = start(id);
        waitFor(() -> page.get().isFinishing() || web(page).getLastLoadDataWithBaseURL() != null);
        return page;
    }

    private static ShadowWebView web(ActivityController<ModGovEnterpriseStyle1DetailActivity> page) {
        return shadowOf((WebView) page.get().findViewById(R.id.webView));
    }

    /** The WebView's page finished loading (Robolectric runs no page). */
    private static void finishLoading(ActivityController<ModGovEnterpriseStyle1DetailActivity> page) {
        // Calls the registered WebViewClient the way a real WebView would after loading, which
        // triggers the activity's after-load steps, such as the loadImages call checked in the
        // first test.
        WebView view = (WebView) page.get().findViewById(R.id.webView);
        shadowOf(view).getWebViewClient().onPageFinished(view, "file:///android_asset/");
    }

    private static String html(ActivityController<ModGovEnterpriseStyle1DetailActivity> page) {
        return web(page).getLastLoadDataWithBaseURL().data;
    }

    private static MyJavaScriptInterface news(ActivityController<ModGovEnterpriseStyle1DetailActivity> page) {
        // Returns the object the activity registered with addJavascriptInterface under "news".
        return (MyJavaScriptInterface) web(page).getJavascriptInterface("news");
    }

    private static void post(String action, Object value) {
        // Posts the action and value under the module's sign, which the open activity receives.
        EventUtil.getInstance().post(SIGN, action, value);
    }

    /** Taps the item of the share panel that the page's "more" menu shows. */
    private static void more(ActivityController<ModGovEnterpriseStyle1DetailActivity> page, String item) {
        // The action bar's third child holds the menu buttons; its first child opens the share
        // panel dialog, and the item is then tapped by its text.
        ViewGroup menus = (ViewGroup) ((ViewGroup) page.get().findViewById(com.zenbefen.android.factory.R.id.action_bar_view)).getChildAt(2);
        menus.getChildAt(0).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    private static Intent started() throws Exception {
        // nextStarted can return null until the start has run, so each poll stores its result in
        // the array, the only way the lambda can hand the intent back.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextStarted()) != null);
        return intent[0];
    }

    private static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int barColor(ActivityController<ModGovEnterpriseStyle1DetailActivity> page) {
        // Night mode changes the action bar background, so this color shows which mode is applied.
        return ((ColorDrawable) page.get().findViewById(com.zenbefen.android.factory.R.id.action_bar_view).getBackground()).getColor();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> comments() throws Exception {
        // Reflection reaches the server's private comments list, so a test can add a comment that
        // the comment count request then reports.
        Field field = server.getClass().getDeclaredField("comments");
        field.setAccessible(true);
        return (List<Map<String, Object>>) field.get(server);
    }

    @Test
    public void opensAContentWithItsColumnNameBottomBarAndCommentCount() throws Exception {
        // One comment for content 1023 makes the page's comment count show 1.
        Map<String, Object> comment = new HashMap<>();
        comment.put("id", "c1");
        comment.put("content_id", "1023");
        comments().add(comment);
        try {
            ActivityController<ModGovEnterpriseStyle1DetailActivity> page = open("1023");
            View root = page.get().getWindow().getDecorView();
            String html = html(page);
            // Every template placeholder is filled in: the title, the info line with the source
            // organisation, the source line written as numeric character references, and the image
            // URL prefixed with the server host.
            assertTrue(html.contains("<h1 class=\"title\">交通违法查询指南</h1>"));
            assertTrue(html.contains("<p class=\"info\">市交通运输局 "));
            assertTrue(html.contains("<p class=\"source\">&#26469;&#28304;&#65306;市交通运输局办公室</p>"));
            // Images go into data-src, so they load only when javascript:loadImages() runs after
            // onPageFinished.
            assertTrue(html.contains("data-src=\"" + host + "pics/content.png\""));
            assertFalse(html.contains("{##"));
            assertEquals("file:///android_asset/", web(page).getLastLoadDataWithBaseURL().baseUrl);
            assertNotNull(find(root, "市交通运输局"));
            // Comments are open for this content, so the bottom bar is shown.
            assertEquals(View.VISIBLE, page.get().findViewById(R.id.detail_bottom_layout6).getVisibility());
            waitFor(() -> "1".contentEquals(((TextView) page.get().findViewById(R.id.comment_num)).getText()));
            finishLoading(page);
            assertEquals("javascript:loadImages()", web(page).getLastLoadedUrl());
        } finally {
            // Removing the comment keeps other tests' comment counts unchanged.
            comments().remove(comment);
        }
    }

    @Test
    public void anInvalidAnswerClosesThePage() throws Exception {
        // The server's answer for 999 is invalid, so the page closes itself.
        assertTrue(open("999").get().isFinishing());
    }

    @Test
    public void offlineShowsTheFailureViewWhoseTapRetries() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retry.
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityController<ModGovEnterpriseStyle1DetailActivity> page = start("1014");
        View root = page.get().getWindow().getDecorView();
        waitFor(() -> find(root, "加载失败，点击重试") != null);
        // Once the network is back, tapping the retry view fetches again, loads the HTML and
        // removes the failure view.
        shadowOf(manager).setActiveNetworkInfo(network);
        tap(root, "加载失败，点击重试");
        waitFor(() -> web(page).getLastLoadDataWithBaseURL() != null);
        assertNull(find(root, "加载失败，点击重试"));
    }

    @Test
    public void favoritesInTheCloudWhenConfigured() throws Exception {
        // Sets cloudCollection to "1" in the attrs JSON, so favorites go through the server's
        // favorite calls, which fetch can query afterwards.
        ConfigureUtils.config_map.put("attrs", new JSONObject(ConfigureUtils.config_map.get("attrs")).put("cloudCollection", "1").toString());
        Variable.SETTING_USER_TOKEN = STAND_IN_TOKEN;
        String query = "access_token=" + STAND_IN_TOKEN + "&mod_uniqueid=news&content_id=1015";
        open("1015");
        // On opening, the page asks the server whether this content is already a favorite.
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("favorite_has?") && r.contains("content_id=1015")));
        // Each collect event toggles the state: the first adds the favorite and favorite_has
        // answers "true", the second removes it and the answer is "false".
        post("share_action_collect", null);
        waitForToast("收藏成功");
        assertEquals("true", fetch("favorite_has", query));
        post("share_action_collect", null);
        waitForToast("已取消收藏");
        assertEquals("false", fetch("favorite_has", query));
    }

    @Test
    public void fontSizeAndNightModeAreAppliedKeptAndReadBack() throws Exception {
        ActivityController<ModGovEnterpriseStyle1DetailActivity> page = open("1016");
        int dayColor = barColor(page);
        // Choosing the large size in the popup runs showBigSize, and the interface then reports
        // text size 2.
        more(page, "字体大小");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "大");
        assertEquals("javascript:showBigSize()", web(page).getLastLoadedUrl());
        assertEquals(2, news(page).getTextSize());
        // A news_font_size event with 3 runs showSuperBigSize.
        post("news_font_size", 3);
        assertEquals("javascript:showSuperBigSize()", web(page).getLastLoadedUrl());
        // The night event runs changeNight and turns the action bar to night_bg_color.
        post("news_change_nightmode", true);
        assertEquals("javascript:changeNight()", web(page).getLastLoadedUrl());
        int nightColor = page.get().getResources().getColor(R.color.night_bg_color);
        assertEquals(nightColor, barColor(page));
        page.destroy();

        // Night mode persists across activities, so the reopened page starts with the night color.
        page = open("1016");
        assertEquals(nightColor, barColor(page));
        finishLoading(page);
        // Once loading has finished, the reopened page's interface reports text size 2.
        assertEquals(2, news(page).getTextSize());
        // Turning night mode off runs changeDay and restores the color read at the start.
        post("news_change_nightmode", false);
        assertEquals("javascript:changeDay()", web(page).getLastLoadedUrl());
        assertEquals(dayColor, barColor(page));
    }

    @Test
    public void sharesFromTheMenuAndToAPlatform() throws Exception {
        ActivityController<ModGovEnterpriseStyle1DetailActivity> page = open("1017");
        // Sharing from the menu starts a chooser around a send intent that carries the title as
        // subject, text ending in the content's outside link, and pic_url pointing at the content
        // image.
        more(page, "分享");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("节假日高速免费通行提示", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://news.example.com/content/1017?_hgOutLink=news/NewsDetail&id=1017"));
        assertTrue(send.getStringExtra("pic_url").startsWith(host + "pics/content.png"));
        // goToShare("more") opens the same share panel as the menu.
        news(page).goToShare("more");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享");
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        // goToShare("qq") sends straight to the QQ package with the same text; started() waits
        // because this start may run later than the call.
        news(page).goToShare("qq");
        Intent qq = started();
        assertEquals(Intent.ACTION_SEND, qq.getAction());
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals(send.getStringExtra(Intent.EXTRA_TEXT), qq.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theWriteBoxSignsInThenOpensTheEditorTheCountOpensTheListAndClosedCommentsSaySo() throws Exception {
        ActivityController<ModGovEnterpriseStyle1DetailActivity> page = open("1018");
        View root = page.get().getWindow().getDecorView();
        // Signed out, the write box shows a sign-in toast, and LoginActivity starts one second
        // later.
        tap(root, "写评论…");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup().get().findViewById(android.R.id.button1).performClick();
        // Sign-in leads straight to the editor for this content.
        Intent editor = nextStarted();
        assertEquals("com.zenbefen.android.factory.ModGovEnterpriseStyle1CreateCommentActivity", editor.getComponent().getClassName());
        assertEquals("1018", editor.getBundleExtra("extra").getString("content_id"));
        // Tapping the comment count opens the list, and goToCommentList opens the same component.
        tap(root, "评论");
        Intent list = nextStarted();
        assertEquals("com.zenbefen.android.factory.ModGovEnterpriseStyle1CommentListActivity", list.getComponent().getClassName());
        assertEquals("1018", list.getBundleExtra("extra").getString("content_id"));
        news(page).goToCommentList();
        assertEquals(list.getComponent(), nextStarted().getComponent());

        page = open("1022");
        // Content 1022 has comments closed: the bottom bar is hidden, and goToCommentList shows a
        // toast and starts nothing.
        assertEquals(View.GONE, page.get().findViewById(R.id.detail_bottom_layout6).getVisibility());
        news(page).goToCommentList();
        waitForToast("该内容已关闭评论");
        assertNull(nextStarted());
    }

    @Test
    public void thePagesJavaScriptInterfaceOpensSendsAndAnswers() throws Exception {
        ActivityController<ModGovEnterpriseStyle1DetailActivity> page = open("1019");
        MyJavaScriptInterface news = news(page);
        // goToLink and getLink both start a view of the given URL.
        news.goToLink("http://news.example.com/link");
        assertEquals("http://news.example.com/link", nextStarted().getDataString());
        news.getLink("http://news.example.com/other", "news", "1", "1");
        assertEquals("http://news.example.com/other", nextStarted().getDataString());
        String pic = host + "pics/content.png";
        news.openImageUrl(pic);
        Intent picture = nextStarted();
        assertEquals(Intent.ACTION_VIEW, picture.getAction());
        assertEquals(pic, picture.getDataString());
        // The comma-separated list is split into a "urls" array, here of 2 URLs.
        news.openImageUrls(pic + "," + host + "pics/slide.png");
        assertEquals(2, nextStarted().getStringArrayExtra("urls").length);
        // With no size chosen, the interface reports text size 1.
        assertEquals(1, news.getTextSize());
        // "add" sends praise and "cancel" sends cancel_up, both for this content id.
        news.digg("add");
        news.digg("cancel");
        waitFor(() -> server.requests.contains("praise?app=factory&id=1019") && server.requests.contains("cancel_up?app=factory&id=1019"));

        // Registering the package lets openApp find it, return true and start the named class with
        // params.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.reader";
        shadowOf(page.get().getPackageManager()).installPackage(app);
        assertTrue(news.openApp("com.example.reader", "com.example.reader.Main", "id=1"));
        Intent opened = started();
        assertEquals("com.example.reader.Main", opened.getComponent().getClassName());
        assertEquals("id=1", opened.getStringExtra("params"));
        // A vote starts no activity, even after the looper has run every due post.
        news.submitVote("7");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
    }

    @Test
    public void theCachedAnswerIsUsedWithinTheCacheTimeAndRefetchedAfter() throws Exception {
        // The second open falls within the cache time, so it uses the stored answer and only one
        // detail request is made.
        open("1020").destroy();
        open("1020").destroy();
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("gov_content_detail?") && r.endsWith("id=1020")).count());
        // the cache time (config: 300 s) has passed since the fetch
        NewDetailsPreference.setUpdateTime("1020", System.currentTimeMillis() - 301000);
        // The update time is set 301000 ms, or 301 s, in the past, beyond the 300 s cache time, so
        // a second request is made.
        open("1020");
        waitFor(() -> server.requests.stream().filter(r -> r.startsWith("gov_content_detail?") && r.endsWith("id=1020")).count() == 2);
    }

    @Test
    public void anEmptyPlaceholderValueHidesItsElement() throws Exception {
        // Content 1013 has an empty source, so its element gets the hide class and keeps only the
        // label.
        assertTrue(html(open("1013")).contains("<p class=\"source hide\">&#26469;&#28304;&#65306;</p>"));
    }

    @Test
    public void theSharePanelFavoritesKeptOnReopeningAndTurnsTheNight() throws Exception {
        // Favoriting from the share panel shows the success toast.
        more(open("1021"), "收藏");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The favorite persists into a new activity, so its panel offers removal.
        ActivityController<ModGovEnterpriseStyle1DetailActivity> page = open("1021");
        more(page, "取消收藏");
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // The night and day items apply the night bar color and the changeDay script.
        more(page, "夜间模式");
        assertEquals(page.get().getResources().getColor(R.color.night_bg_color), barColor(page));
        more(page, "日间模式");
        assertEquals("javascript:changeDay()", web(page).getLastLoadedUrl());
    }
}
