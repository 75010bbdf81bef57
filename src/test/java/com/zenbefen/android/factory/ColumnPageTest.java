/*
 * Robolectric tests of the column list page, its fragments and the card page, run against the
 * server that ServerTest records requests on. Each test starts signed out with no recorded
 * requests, opens a page by account id through open or host, and waits for text to appear with
 * waitFor. asked counts matching requests, so tests can check both what the screen shows and which
 * calls were made, across tabs, subscribing with sign-in, paging, slides, failure views and
 * sharing.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.ModGovDetailBean;
import com.zenbefen.android.factory.constants.ModGovApi;
import com.zenbefen.android.factory.login.LoginActivity;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColumnPageTest extends ServerTest {

    private View root;
    private ModGovEnterpriseStyle1ListActivity page;

    @Before
    public void signOut() throws Exception {
        // An empty token means signed out; clearing requests after subscribeOnly makes asked count
        // only this test's calls.
        Variable.SETTING_USER_TOKEN = "";
        subscribeOnly();
        server.requests.clear();
    }

    private void open(String id) throws Exception {
        Bundle extra = new Bundle();
        extra.putString("sign", "modgoventerprisestyle1");
        extra.putString("id", id);
        // Launches the list page the way the app does, with an "extra" bundle holding sign and id;
        // setup carries it through to resumed.
        page = Robolectric.buildActivity(ModGovEnterpriseStyle1ListActivity.class, new Intent().putExtra("extra", extra)).setup().get();
        root = page.getWindow().getDecorView();
    }

    /** Shows the fragment with these arguments in a plain activity. */
    private void host(Fragment fragment, Bundle args) {
        args.putString("sign", "modgoventerprisestyle1");
        fragment.setArguments(args);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow makes the fragment's views exist as soon as host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = activity.getWindow().getDecorView();
    }

    private int asked(String request) {
        int n = 0;
        for (String r : server.requests) {
            // Matches by substring, so "gov_index" counts every index request whatever its query.
            n += r.contains(request) ? 1 : 0;
        }
        return n;
    }

    private static int drawable(View view) {
        // Robolectric reports -1 when the drawable was not made from a resource; the tests read
        // that as a loaded picture.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private ViewGroup menus() {
        // The third child of the action bar holds the menu buttons; the card tests expect two of
        // them, the first opening the card.
        return (ViewGroup) ((ViewGroup) root.findViewById(com.zenbefen.android.factory.R.id.action_bar_view)).getChildAt(2);
    }

    private static RecyclerView list(View view) {
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }

    private void signIn() {
        // The sign-in screen must be the next activity started.
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Clicking button1 on the login screen completes the sign-in the following assertions rely
        // on.
        Robolectric.buildActivity(LoginActivity.class, login).setup().get().findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void fromHomeTabsPerModuleFollowThePagerAndCollapsingShowsTheNameAndSubscribeMenu() throws Exception {
        View home = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // Waits for the home grid to load the account name.
        waitFor(() -> find(home, "市交通运输局") != null);
        // The name's view sits three levels inside its grid item.
        GridView grid = (GridView) find(home, "市交通运输局").getParent().getParent().getParent();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The grid click started the list page; it is built from that intent.
        page = Robolectric.buildActivity(ModGovEnterpriseStyle1ListActivity.class, nextStarted()).setup().get();
        root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "夜间公交线路开通") != null && drawable(root.findViewById(R.id.icon)) == -1);
        assertEquals("市交通运输局", ((TextView) root.findViewById(R.id.toggle_title)).getText().toString());
        ViewPager pager = root.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping a title moves the pager to page 1 and selects that title; setCurrentItem(0) must
        // select the first title again.
        tap(root, "出行服务");
        assertEquals(1, pager.getCurrentItem());
        assertTrue(find(root, "出行服务").isSelected());
        pager.setCurrentItem(0);
        assertTrue(find(root, "通知公告").isSelected());

        AppBarLayout appBar = root.findViewById(R.id.appbarlayout);
        // Collapses without animation, after which the name appears among the menus and the second
        // menu button shows.
        appBar.setExpanded(false, false);
        waitFor(() -> find((View) menus().getParent(), "市交通运输局") != null);
        assertEquals(View.VISIBLE, menus().getChildAt(1).getVisibility());
    }

    @Test
    public void css3ShowsThePanelTheSlidesAndTheList() throws Exception {
        open("11");
        waitFor(() -> find(root, "审批事项清单公布") != null);
        // This account's list page hides the coordinator layout and shows the panel with name,
        // description and subscriber count.
        assertEquals(View.GONE, root.findViewById(R.id.coordinatorLayout).getVisibility());
        assertTrue(find(root, "市政务服务中心") != null && find(root, "一站式办理各类政务服务") != null);
        assertTrue(find(root, "120人订阅") != null && find(root, "办事大厅延时服务") != null);
        // Not yet subscribed.
        assertEquals(R.drawable.gov_subscribe, drawable(root.findViewById(R.id.header_sub_iv)));
    }

    @Test
    public void aFailedLoadShowsTheRetryViewAndRetryReloads() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        // The active network is saved, then removed so the first load fails; it is restored before
        // the retry.
        shadowOf(manager).setActiveNetworkInfo(null);
        open("13");
        waitFor(() -> find(root, "加载失败，点击重试") != null);
        shadowOf(manager).setActiveNetworkInfo(network);
        tap(root, "加载失败，点击重试");
        waitFor(() -> find(root, "数字阅读体验区开放") != null);
        assertNull(find(root, "加载失败，点击重试"));
    }

    @Test
    public void signedOutThePanelSignsInFirstThenSubscribesAndMySubscriptionsListTheAccount() throws Exception {
        open("11");
        waitFor(() -> find(root, "120人订阅") != null);
        View toggle = root.findViewById(R.id.header_sub_iv);
        toggle.performClick();
        // backing out of the sign-in screen leaves the panel usable
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        toggle.performClick();
        signIn();
        // Signing in reloads the index (two requests in all) without subscribing; only the third
        // tap subscribes.
        waitFor(() -> asked("gov_index") == 2);
        assertEquals(0, asked("gov_to_subscribe"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        toggle.performClick();
        // The subscriber count rises from 120 to 121.
        waitFor(() -> find(root, "121人订阅") != null);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.gov_subscribed, drawable(toggle));

        // My subscriptions page must then list the account.
        Bundle extra = new Bundle();
        extra.putString("sign", "modgoventerprisestyle1");
        View mine = Robolectric.buildActivity(ModGovEnterpriseStyle1MyGovActivity.class, new Intent().putExtra("extra", extra))
                .setup().get().getWindow().getDecorView();
        waitFor(() -> find(mine, "市政务服务中心") != null);
    }

    @Test
    public void theHeaderToggleSignsInThenTheRequestFollowsTheState() throws Exception {
        open("13");
        waitFor(() -> find(root, "数字阅读体验区开放") != null);
        View toggle = root.findViewById(R.id.toggle_subscribe);
        toggle.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        toggle.performClick();
        signIn();
        waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        // One sub request, then one unsub, with the toggle icon following each.
        assertEquals(1, asked("operation=sub"));
        assertEquals(R.drawable.gov_subscribed, drawable(toggle));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        toggle.performClick();
        waitFor(() -> "已取消订阅".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, asked("operation=unsub"));
        assertEquals(R.drawable.gov_subscribe, drawable(toggle));
    }

    @Test
    public void aDoubleTapSendsOneRequestWhichFollowsTheLoadedState() throws Exception {
        // Signed in, with account 21 already subscribed, so a tap unsubscribes.
        subscribeOnly("21");
        server.requests.clear();
        Variable.SETTING_USER_TOKEN = STAND_IN_TOKEN;
        open("21");
        waitFor(() -> find(root, "停气检修通知") != null);
        root.findViewById(R.id.toggle_subscribe).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        root.findViewById(R.id.toggle_subscribe).performClick();
        waitFor(() -> "已取消订阅".equals(ShadowToast.getTextOfLatestToast()));
        // Idles another second so any late second request would be recorded before counting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, asked("gov_to_subscribe"));
        assertEquals(1, asked("operation=unsub"));
    }

    @Test
    public void noAccessTokenShowsItsMessageAndLeavesTheState() throws Exception {
        // A token of one space is not empty, so the tap sends a request; the toast shows while
        // count and icon stay, and a second tap sends a second request.
        Variable.SETTING_USER_TOKEN = " ";
        open("11");
        waitFor(() -> find(root, "120人订阅") != null);
        root.findViewById(R.id.header_sub_iv).performClick();
        waitFor(() -> "请先登录后再订阅".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find(root, "120人订阅") != null);
        assertEquals(R.drawable.gov_subscribe, drawable(root.findViewById(R.id.header_sub_iv)));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        root.findViewById(R.id.header_sub_iv).performClick();
        waitFor(() -> asked("gov_to_subscribe") == 2);
    }

    @Test
    public void theCountNeverGoesBelowZero() throws Exception {
        Variable.SETTING_USER_TOKEN = STAND_IN_TOKEN;
        // The fragment receives a subscribed account with count 0 directly; unsubscribing must
        // keep the count at 0.
        ModGovDetailBean bean = new ModGovDetailBean();
        bean.setId("11");
        bean.setCss_id("3");
        bean.setIs_subscribe("1");
        bean.setCurrent_num("0");
        Bundle args = new Bundle();
        args.putSerializable(ModGovApi.modGovDetailBean, bean);
        host(new ModGovEnterpriseStyle1ListCommonFragment(), args);
        waitFor(() -> find(root, "0人订阅") != null);
        root.findViewById(R.id.header_sub_iv).performClick();
        waitFor(() -> "已取消订阅".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find(root, "0人订阅") != null);
    }

    @Test
    public void css2WithOneModuleShowsNoColumnBar() throws Exception {
        open("22");
        waitFor(() -> find(root, "用水报装流程简化") != null);
        // With one module the column bar is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.column_container).getVisibility());
    }

    @Test
    public void theListPagesByTenStopsAtAShortPageTheFirstRowsSlideOpensItsOutlinkIntoTheHistoryAndARowOpensTheDetail() throws Exception {
        open("13");
        waitFor(() -> find(root, "数字阅读体验区开放") != null);
        RecyclerView list = list(find(root, "数字阅读体验区开放"));
        // The first page asks offset 0, count 10; reaching row 9 asks offset 10, which returns one
        // row (11 in all), a short page, so row 10 asks nothing more and gov_index stays at 2.
        assertEquals(1, asked("offset=0&count=10&subscribe_id=13"));
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(1, asked("offset=10&count=10&subscribe_id=13"));
        list.scrollToPosition(10);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, asked("gov_index"));

        list.scrollToPosition(0);
        waitFor(() -> find(root, "读书月活动") != null);
        // The slide's view is the first child of its title's parent.
        View slide = ((ViewGroup) find(root, "读书月活动").getParent()).getChildAt(0);
        slide.performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://news.example.com/slide/131", view.getDataString());
        // The slide's outlink opens with ACTION_VIEW and is stored in the history database under
        // id s131 with the slide's title.
        assertEquals("读书月活动", FinalDb.create(page).findAllByWhere(BrowseHistoryBean.class, "id = ?", "s131").get(0).getTitle());

        tap(root, "数字阅读体验区开放");
        Intent detail = nextStarted();
        // A row opens the detail page with that row's id, 1035.
        assertEquals("com.zenbefen.android.factory.ModGovEnterpriseStyle1DetailActivity", detail.getComponent().getClassName());
        assertEquals("1035", detail.getBundleExtra("extra").getString("id"));
    }

    @Test
    public void anEmptyPageToastsNoMoreAndOfflineShowsTheFailureView() throws Exception {
        open("22");
        waitFor(() -> find(root, "用水报装流程简化") != null);
        RecyclerView list = list(find(root, "用水报装流程简化"));
        list.scrollToPosition(9);
        // Account 22's next page is empty: the no-more toast shows and the list stays at 10 rows.
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, list.getAdapter().getItemCount());

        // Offline, a fresh list fragment shows the failure view.
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Bundle args = new Bundle();
        args.putString("id", "22");
        host(new ModGovEnterpriseStyle1ListFragment(), args);
        waitFor(() -> find(root, "加载失败，点击重试") != null);
    }

    private View card(String id) throws Exception {
        open(id);
        // Waits until both menu buttons exist before tapping the first.
        waitFor(() -> menus().getChildCount() == 2);
        menus().getChildAt(0).performClick();
        Intent card = nextStarted();
        assertEquals(ModGovEnterpriseStyle1CardActivity.class.getName(), card.getComponent().getClassName());
        return Robolectric.buildActivity(ModGovEnterpriseStyle1CardActivity.class, card).setup().get().getWindow().getDecorView();
    }

    private Intent share(View card) {
        tap(card, "分享");
        // Sharing goes through a chooser; the send intent sits in its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share;
    }

    @Test
    public void theBriefMenuOpensTheCardWhichSharesTitleContentLinkAndPicture() throws Exception {
        View card = card("21");
        ImageView qr = card.findViewById(R.id.gov_card_qr);
        // A QR drawable 128 px wide and a loaded background (-1) show that both pictures arrived.
        waitFor(() -> find(card, "负责城市燃气供应与安全检查。") != null && qr.getDrawable().getIntrinsicWidth() == 128
                && drawable(card.findViewById(R.id.gov_card_bg_img)) == -1);
        assertTrue(find(card, "城市燃气公司") != null);
        Intent share = share(card);
        // The share text is the name, a colon, the description, a space, then the account's link.
        assertEquals("城市燃气公司:负责城市燃气供应与安全检查。 http://news.example.com/gov/21", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.getStringExtra("pic_url").contains("pics/account.png"));

        View other = card("13");
        waitFor(() -> find(other, "市图书馆提供借阅、讲座和展览服务。") != null);
        // Without a QR picture the card shows the default drawable, and the share text ends with
        // Variable.SHARE_URL_DEFAULT.
        assertEquals(R.drawable.gov_default_qr, drawable(other.findViewById(R.id.gov_card_qr)));
        assertTrue(share(other).getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + Variable.SHARE_URL_DEFAULT));

        // opened by a link, with the account's id alone
        Bundle extra = new Bundle();
        extra.putString("sign", "modgoventerprisestyle1");
        extra.putString("id", "21");
        // Opened with just the account's id, the card still loads the name.
        View linked = Robolectric.buildActivity(ModGovEnterpriseStyle1CardActivity.class, new Intent().putExtra("extra", extra))
                .setup().get().getWindow().getDecorView();
        waitFor(() -> find(linked, "城市燃气公司") != null);
    }
}
