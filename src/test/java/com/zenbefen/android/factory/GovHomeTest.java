/*
 * Drives MainActivity's government-account home screen under Robolectric against the in-process
 * API server from ServerTest. The tests cover title switching, the grid of all accounts, the
 * offline failure view, and the subscribed-content list with its sign-in prompt, paging and empty
 * state. Each test starts from a fresh activity built in startHome with an empty user token. It
 * finds views by their shown text through find and tap. It waits on the main looper with waitFor
 * because answers arrive from background threads. Launches are checked through nextStarted, which
 * hands back the intents the app asked to start, in order.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zenbefen.android.factory.adapter.ModGovSubContentAdapter;
import com.zenbefen.android.factory.login.LoginActivity;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.GovStyle1ItemView1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;


import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GovHomeTest extends ServerTest {

    /**
     * Rebuilt before every test; offlineAllTabShowsTheFailureView replaces it mid-test, so root
     * must be refreshed along with it.
     */
    private ActivityController<MainActivity> home;
    private View root;

    @Before
    public void startHome() {
        // The static token is cleared before the activity is built, so the home screen starts
        // signed out; tests that need a signed-in user set it again before tapping the "订阅" title.
        Variable.SETTING_USER_TOKEN = "";
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // The decor view is the search root for find and tap, so it covers every view in the
        // window.
        root = home.get().getWindow().getDecorView();
    }

    private ViewPager pager() {
        // The pager lives in the module's resources, so its id comes from that module's R class.
        return (ViewPager) home.get().findViewById(com.zenbefen.android.factory.modgoventerprisestyle1.R.id.viewpager);
    }

    @Test
    public void tappingATitleSwitchesThePageAndTheSelectionFollowsTheSwipe() throws Exception {
        tap(root, "订阅");
        // Both the page index and the title's selected state are awaited, since a page change
        // alone does not show that the title strip followed.
        waitFor(() -> pager().getCurrentItem() == 2 && find(root, "订阅").isSelected());
        // Moving the pager directly, as a swipe would, checks the other direction: the "全部" title
        // at index 1 must gain the selection and "订阅" must lose it.
        pager().setCurrentItem(1);
        waitFor(() -> find(root, "全部").isSelected() && !find(root, "订阅").isSelected());
    }

    @Test
    public void allTabListsColumnsAndAnAccountOpensItsColumnPage() throws Exception {
        waitFor(() -> find(root, "城市燃气公司") != null);
        // Three getParent steps climb from the label to the grid, so this depends on the item
        // layout nesting the label exactly three levels below the GridView; any other nesting
        // makes the cast throw.
        GridView grid = (GridView) find(root, "市交通运输局").getParent().getParent().getParent();
        // Position 1 is the second account, which the assertions below expect to carry id 12.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = nextStarted();
        assertEquals("com.zenbefen.android.factory.ModGovEnterpriseStyle1ListActivity", intent.getComponent().getClassName());
        // The target screen gets its id and module sign from a Bundle stored under "extra", not
        // from top-level extras.
        Bundle extra = intent.getBundleExtra("extra");
        assertEquals("12", extra.getString("id"));
        assertEquals("modgoventerprisestyle1", extra.getString("sign"));
    }

    @Test
    public void offlineAllTabShowsTheFailureView() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) home.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(manager);
        shadow.setActiveNetworkInfo(null);
        waitFor(() -> find(root, "城市燃气公司") != null);
        // The already-built activity is let finish loading its grid first; only the fresh activity
        // built after the network was removed is expected to meet the failure.
        home.destroy();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        root = home.get().getWindow().getDecorView();
        waitFor(() -> find(root, "加载失败，点击重试") != null);
        // The failure view must take the list's place rather than sit beside old content.
        assertNull(find(root, "城市燃气公司"));
    }

    @Test
    public void subscribedTabSignsInThenListsTheSubscribedContents() throws Exception {
        // Subscriptions live on the server and outlast a test, so each test resets them; here only
        // account 12 is left subscribed.
        subscribeOnly("12");
        tap(root, "订阅");
        waitFor(() -> find(root, "登录后查看订阅的内容") != null);
        tap(root, "登录");
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Robolectric only records the start, so the login screen is built by hand from the
        // recorded intent.
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Pressing button1 is expected to sign in, finish the screen and leave STAND_IN_TOKEN in
        // the static Variable, as the next two asserts check.
        loginActivity.findViewById(android.R.id.button1).performClick();
        assertTrue(loginActivity.isFinishing());
        assertEquals(STAND_IN_TOKEN, Variable.SETTING_USER_TOKEN);

        // Pausing then resuming mimics coming back from the login screen; on resume the tab now
        // finds a token and loads the subscribed contents.
        home.pause().resume();
        waitFor(() -> find(root, "夜间公交线路开通") != null);
        assertNull(find(root, "登录后查看订阅的内容"));

        tap(root, "夜间公交线路开通");
        Intent detail = nextStarted();
        assertEquals("com.zenbefen.android.factory.ModGovEnterpriseStyle1DetailActivity", detail.getComponent().getClassName());
        // The headline's detail screen receives the content id 1024 in its "extra" bundle.
        assertEquals("1024", detail.getBundleExtra("extra").getString("id"));

        View row = find(root, "夜间公交线路开通");
        // Climbs to the row view so that the header clicked is the one inside this row, not
        // another header on the page.
        while (!(row instanceof GovStyle1ItemView1)) {
            row = (View) row.getParent();
        }
        // The header opens the column page of the account the content belongs to, id 12.
        row.findViewById(com.zenbefen.android.factory.modgoventerprisestyle1.R.id.gov_item_header).performClick();
        Intent column = nextStarted();
        assertEquals("com.zenbefen.android.factory.ModGovEnterpriseStyle1ListActivity", column.getComponent().getClassName());
        assertEquals("12", column.getBundleExtra("extra").getString("id"));

        tap(root, "我订阅的政企号");
        assertEquals(ModGovEnterpriseStyle1MyGovActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void subscribedTabPagesFromTheItemsShownAndStopsAtAShortPage() throws Exception {
        // With accounts 11 and 13 subscribed, the waits below expect 23 items in all, arriving as
        // pages of 10, 10 and 3.
        subscribeOnly("11", "13");
        Variable.SETTING_USER_TOKEN = STAND_IN_TOKEN;
        tap(root, "订阅");
        waitFor(() -> find(root, "我订阅的政企号") != null);
        RecyclerView list = recycler(find(root, "我订阅的政企号"));
        // The adapter count includes one extra row, the "我订阅的政企号" entry found inside the list, so
        // 1 + 10 means the first ten items.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 10);
        // Scrolling to the last loaded position asks for the next page.
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 20);
        list.scrollToPosition(20);
        // The third page brings only 3 items, fewer than the page size of 10, which marks the end
        // of the list.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 23);
        list.scrollToPosition(23);
        // One second of idle time would let any further page arrive; the count must still be 1 +
        // 23 afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1 + 23, list.getAdapter().getItemCount());
        // getAdapterItemCount leaves out the extra row, so 23 - 20 = 3 items came on the short
        // last page.
        assertEquals(3, ((ModGovSubContentAdapter) list.getAdapter()).getAdapterItemCount() - 20);
    }

    @Test
    public void subscribedTabWithNothingShowsTheEmptyViewAndSwapsToThePromptWhenSignedOut() throws Exception {
        // With no subscriptions, the signed-in tab is expected to show its empty view.
        subscribeOnly();
        Variable.SETTING_USER_TOKEN = STAND_IN_TOKEN;
        tap(root, "订阅");
        waitFor(() -> find(root, "暂无数据") != null);
        // Clearing the token and resuming must swap the empty view for the sign-in prompt, not
        // stack the two.
        Variable.SETTING_USER_TOKEN = "";
        home.pause().resume();
        waitFor(() -> find(root, "登录后查看订阅的内容") != null);
        assertNull(find(root, "暂无数据"));
    }

    /**
     * The view must lie inside a RecyclerView; otherwise the walk leaves the view tree and the
     * cast throws.
     */
    private static RecyclerView recycler(View view) {
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }
}
