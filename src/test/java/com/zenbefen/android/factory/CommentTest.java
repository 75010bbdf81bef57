/*
 * Drives the comment list and comment editor activities of the modgoventerprisestyle1 module under
 * Robolectric against the server of ServerTest, covering paging, errors, likes, replies and
 * posting. The @Before step clears the static user token and id, so each test starts signed out.
 * It also registers the test on EventUtil, so onEventMainThread keeps the object of every
 * comment_action_comment event in events until @After unregisters it. Helpers build list and
 * editor intents from the same sign and content_id bundle, count the requests the server recorded,
 * and finish sign-in by clicking the first button of the started LoginActivity.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.login.LoginActivity;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.GovCommentStyle1;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentTest extends ServerTest {

    /**
     * The intents and the event filter both use this sign, so events posted under any other sign
     * are not collected.
     */
    private static final String SIGN = "modgoventerprisestyle1";

    /**
     * Keeps event objects in arrival order; JUnit 4 makes a new instance for each test method, so
     * each test starts with an empty list.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void signOut() {
        // Tests that need a signed-in user set the token after this step, because it runs first.
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        // Without registering, EventUtil would have no receiver for onEventMainThread; @After
        // removes the registration again.
        EventUtil.getInstance().register(this);
    }

    @After
    public void stopListening() {
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Only events that EventUtil.isEvent matches to this sign and action are kept; the tests
     * expect "success" after a posted comment and "failed" after a failed post.
     */
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, SIGN, "comment_action_comment")) {
            events.add(event.object);
        }
    }

    /** The comment list as the detail page opens it (ModGovNewsDetailUtil + ModGovUtil.goToComment). */
    private static ActivityController<ModGovEnterpriseStyle1CommentListActivity> list(String contentId) {
        // The activity's data travels as a bundle under the "extra" key; setup() runs the
        // lifecycle through resume, so the first page request starts at once.
        Bundle extra = new Bundle();
        extra.putString("sign", SIGN);
        extra.putString("content_id", contentId);
        return Robolectric.buildActivity(ModGovEnterpriseStyle1CommentListActivity.class,
                new Intent().putExtra("extra", extra)).setup();
    }

    private static ModGovEnterpriseStyle1CreateCommentActivity send(Intent intent, String text) {
        // Types the text and clicks send; the returned activity lets callers wait for isFinishing,
        // which the tests treat as a finished post.
        ModGovEnterpriseStyle1CreateCommentActivity editor = Robolectric.buildActivity(
                ModGovEnterpriseStyle1CreateCommentActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.create_comment_edit)).setText(text);
        editor.findViewById(R.id.create_comment_send).performClick();
        return editor;
    }

    private static Intent editorFor(String contentId) {
        Bundle extra = new Bundle();
        extra.putString("sign", SIGN);
        extra.putString("content_id", contentId);
        return new Intent().putExtra("extra", extra);
    }

    /**
     * Climbs from the view that shows the text up to its GovCommentStyle1 row, so that row's like
     * count or quoted parent can be looked up; missing text or a missing row ancestor ends in an
     * exception.
     */
    private static View row(View root, String text) {
        View view = find(root, text);
        while (!(view instanceof GovCommentStyle1)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Counts recorded requests that start with key plus "?" and contain every part; with no parts
     * it counts all calls of key. For example, asked("gov_commentlist", "&offset=6", "&id=1001")
     * counts requests for the second page of content 1001.
     */
    private static long asked(String key, String... parts) {
        return server.requests.stream().filter(r -> r.startsWith(key + "?")
                && java.util.Arrays.stream(parts).allMatch(r::contains)).count();
    }

    private static void signInOn(Intent login) {
        // The intent must target LoginActivity; clicking its button1 is how the tests complete the
        // sign-in that the pending action waits for.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup().get().findViewById(android.R.id.button1).performClick();
    }

    /**
     * Moves the main looper's clock forward and runs posts that are due by then; the tests idle
     * one second after the sign-in toast before they expect LoginActivity to start.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void listShowsTheCommentsPagesFromTheNumberShownAndReloadsOnResume() throws Exception {
        ActivityController<ModGovEnterpriseStyle1CommentListActivity> list = list("1001");
        View root = list.get().getWindow().getDecorView();
        // The first page is loaded once one of its comments shows.
        waitFor(() -> find(root, "希望周末也能办理") != null);
        // Nothing has been scrolled yet, so no request from offset 6 is allowed at this point.
        assertEquals(0, asked("gov_commentlist", "&offset=6", "&id=1001"));
        // scrolled to the end, six rows (>= 5) ask for the next page from 6, which is empty
        ListView rows = (ListView) list.get().findViewById(com.zenbefen.android.factory.R.id.list_view);
        rows.setSelection(rows.getCount() - 1);
        // A reply row shows its parent's text in comment_item_pre_content.
        waitFor(() -> find(root, "流程简化了很多，点赞") != null);
        assertEquals("请问线上能办理吗？", ((TextView) row(root, "可以，在政务服务网上就能办")
                .findViewById(R.id.comment_item_pre_content)).getText().toString());
        waitFor(() -> asked("gov_commentlist", "&offset=6", "&id=1001") == 1);
        // The page from offset 6 is empty, so the list reports that there are no more comments.
        waitFor(() -> "没有更多评论了".equals(ShadowToast.getTextOfLatestToast()));
        // Resuming reloads from offset 0, so first-page requests rise by exactly one, while the
        // request from offset 6 stays at one.
        long firstPages = asked("gov_commentlist", "&offset=0", "&id=1001");
        list.pause().resume();
        waitFor(() -> asked("gov_commentlist", "&offset=0", "&id=1001") == firstPages + 1);
        assertEquals(1, asked("gov_commentlist", "&offset=6", "&id=1001"));
    }

    @Test
    public void anErrorAnswerToastsItsTextAndOfflineShowsTheFailureView() throws Exception {
        // The server answers content 9999 with an error whose text the list shows as a toast.
        list("9999");
        waitFor(() -> "no such content".equals(ShadowToast.getTextOfLatestToast()));
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the next list shows the retry view instead of rows.
        shadowOf(manager).setActiveNetworkInfo(null);
        View root = list("1001").get().getWindow().getDecorView();
        waitFor(() -> find(root, "加载失败，点击重试") != null);
    }

    @Test
    public void likeSignsInFirstThenTurnsTheIconCountsAndTellsTheServer() throws Exception {
        View root = list("1001").get().getWindow().getDecorView();
        waitFor(() -> find(root, "窗口工作人员态度很好") != null);
        // Comment 5 starts with five likes.
        assertEquals("5", ((TextView) row(root, "窗口工作人员态度很好").findViewById(R.id.comment_zan_num)).getText().toString());
        row(root, "窗口工作人员态度很好").findViewById(R.id.comment_zan_ll).performClick();
        // Liking while signed out first opens LoginActivity; after sign-in the like is sent as
        // gov_praise with op=add for id 5.
        signInOn(nextStarted());
        waitFor(() -> asked("gov_praise", "&id=5&op=add") == 1);
        View liked = row(root, "窗口工作人员态度很好");
        // The count goes from 5 to 6, the button is disabled against a second like, and the icon
        // changes to the active drawable.
        assertEquals("6", ((TextView) liked.findViewById(R.id.comment_zan_num)).getText().toString());
        assertFalse(liked.findViewById(R.id.comment_zan_ll).isEnabled());
        assertEquals(R.drawable.comment_base_like_active, shadowOf(((ImageView) liked.findViewById(R.id.comment_zan_img))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aLikedRowIsDrawnLikedWhenDrawnAgain() throws Exception {
        // With a token set, the like is sent without any sign-in step.
        Variable.SETTING_USER_TOKEN = STAND_IN_TOKEN;
        Variable.SETTING_USER_ID = "1001";
        ActivityController<ModGovEnterpriseStyle1CommentListActivity> first = list("1001");
        View root = first.get().getWindow().getDecorView();
        waitFor(() -> find(root, "材料清单能再公布详细些吗") != null);
        row(root, "材料清单能再公布详细些吗").findViewById(R.id.comment_zan_ll).performClick();
        waitFor(() -> asked("gov_praise", "&id=4&op=add") == 1);
        // The first activity is fully destroyed, so the liked state seen in the second list cannot
        // come from the first list's views.
        first.pause().stop().destroy();
        View again = list("1001").get().getWindow().getDecorView();
        waitFor(() -> find(again, "材料清单能再公布详细些吗") != null);
        View liked = row(again, "材料清单能再公布详细些吗");
        assertFalse(liked.findViewById(R.id.comment_zan_ll).isEnabled());
        // The liked row stays disabled and shows a count of 1.
        assertEquals("1", ((TextView) liked.findViewById(R.id.comment_zan_num)).getText().toString());
    }

    @Test
    public void tappingARowRepliesAndTheListQuotesTheParent() throws Exception {
        Variable.SETTING_USER_TOKEN = STAND_IN_TOKEN;
        ActivityController<ModGovEnterpriseStyle1CommentListActivity> list = list("1024");
        View root = list.get().getWindow().getDecorView();
        waitFor(() -> find(root, "末班车几点发车？") != null);
        // Tapping a row starts the editor in reply mode, with is_reply 1 and fid set to the tapped
        // comment's id, 8.
        row(root, "末班车几点发车？").performClick();
        Intent editor = nextStarted();
        assertEquals(1, editor.getBundleExtra("extra").getInt("is_reply"));
        assertEquals("8", editor.getBundleExtra("extra").getString("fid"));
        ModGovEnterpriseStyle1CreateCommentActivity sent = send(editor, "23点整");
        waitFor(sent::isFinishing);
        // Resuming reloads the list, so the sent reply appears and quotes its parent's text and
        // author name.
        list.pause().resume();
        waitFor(() -> find(root, "23点整") != null);
        View reply = row(root, "23点整");
        assertEquals("末班车几点发车？", ((TextView) reply.findViewById(R.id.comment_item_pre_content)).getText().toString());
        assertEquals("刘师傅", ((TextView) reply.findViewById(R.id.comment_item_pre_name)).getText().toString());
    }

    @Test
    public void theWriteBarSignsInThenPostsAndTheNewCommentShows() throws Exception {
        ActivityController<ModGovEnterpriseStyle1CommentListActivity> list = list("1002");
        View root = list.get().getWindow().getDecorView();
        // Waiting for the first list request ensures the tap lands on a loaded page.
        waitFor(() -> asked("gov_commentlist", "&id=1002") > 0);
        tap(root, "写评论…");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Lets the delayed start of LoginActivity that follows the sign-in toast happen.
        idle(1000);
        signInOn(nextStarted());
        // After sign-in, the next started activity is the editor, with no second tap needed.
        ModGovEnterpriseStyle1CreateCommentActivity editor = send(nextStarted(), "办理很方便");
        waitFor(editor::isFinishing);
        assertEquals("评论成功，积分+5", ShadowToast.getTextOfLatestToast());
        // Exactly one event is collected, and its object is "success".
        assertEquals(List.of("success"), events);
        list.pause().resume();
        waitFor(() -> find(root, "办理很方便") != null);
    }

    @Test
    public void anEmptyTextSendsNothing() throws Exception {
        Variable.SETTING_USER_TOKEN = STAND_IN_TOKEN;
        // Keeps the count from before sending, so only requests made by this send would be
        // counted.
        long sent = asked("gov_createcomment");
        ModGovEnterpriseStyle1CreateCommentActivity editor = send(editorFor("1002"), "");
        idle(500);
        assertEquals(sent, asked("gov_createcomment"));
        // An empty text sends nothing and leaves the editor open.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aLinkAwaitsReviewSignedOutAsksForSignInAndAFailurePostsTheFailedEvent() throws Exception {
        Variable.SETTING_USER_TOKEN = STAND_IN_TOKEN;
        // Text with a link is accepted but held for review: the toast says so and no success event
        // is posted.
        ModGovEnterpriseStyle1CreateCommentActivity editor = send(editorFor("1003"), "详见 http://example.com");
        waitFor(editor::isFinishing);
        assertEquals("评论成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());

        // Signed out, a send shows the sign-in toast and, one second later, starts LoginActivity.
        Variable.SETTING_USER_TOKEN = "";
        send(editorFor("1003"), "好");
        waitFor(() -> "请先登录再评论".equals(ShadowToast.getTextOfLatestToast()));
        idle(1000);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        ConnectivityManager manager = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, a send posts the "failed" event.
        shadowOf(manager).setActiveNetworkInfo(null);
        send(editorFor("1003"), "好");
        waitFor(() -> events.contains("failed"));
    }
}
