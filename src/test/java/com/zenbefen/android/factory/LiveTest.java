/*
 * Exercises the live module that MainActivity opens for the "modlivestyle2" sign. It covers column
 * tabs that each page their channel list, the single list shown when columns are off, empty and
 * failed answers, cached data shown before the server's answer, the radio player round trip, and
 * reload events. Tests that change the module's attrs or api edit the static config in
 * ConfigureUtils through module(), always before start(). reset clears the static token, the audio
 * playing flag, the play position and the request log before each test.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenbefen.android.factory.adapter.LiveTypeTwoAdapter;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveTest extends ServerTest {

    private View root;

    @Before
    public void reset() {
        Variable.SETTING_USER_TOKEN = "";
        // These statics decide which row the list marks as playing; clearing them keeps a mark
        // from an earlier test out of this one.
        AudioService.playing = false;
        LiveTypeTwoAdapter.play_position = -1;
        // The request log is cleared so that the contains checks only see this test's requests.
        server.requests.clear();
    }

    private void start() throws Exception {
        // The sign extra picks which module MainActivity shows.
        root = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("sign", "modlivestyle2")).setup()
                .get().getWindow().getDecorView();
    }

    /** The live module's config, to change attrs or api before the start. */
    private static JSONObject module() throws Exception {
        Field config = ConfigureUtils.class.getDeclaredField("config");
        config.setAccessible(true);
        // Returns the nested JSONObject itself, so puts on it change the config the app reads
        // afterwards.
        return ((JSONObject) config.get(null)).getJSONObject("modules").getJSONObject("modlivestyle2");
    }

    /** The view that holds the text, or its nearest ancestor of that type. */
    @SuppressWarnings("unchecked")
    private <T> T around(String text, Class<T> type) {
        View view = find(root, text);
        // Climbs from the text's view until one is of the wanted type; if none is, the walk leaves
        // the view tree and the cast throws.
        while (!type.isInstance(view)) {
            view = (View) view.getParent();
        }
        return (T) view;
    }

    private View gifOf(String channel) {
        // The playing indicator sits in the row's FrameLayout, which is found from the channel
        // name.
        return around(channel, android.widget.FrameLayout.class).findViewById(com.zenbefen.android.factory.modlivestyle2.R.id.live_list_item_right_gif);
    }

    @Test
    public void opensOneTabPerColumnThatPagesItsChannels() throws Exception {
        start();
        waitFor(() -> find(root, "新闻综合频道") != null);
        assertNotNull(find(root, "广播"));
        ListView list = around("新闻综合频道", ListView.class);
        // The first page holds 20 channels.
        assertEquals(20, list.getAdapter().getCount());
        // Selecting the last row asks for the next page; that page brings 5, fewer than 20, so it
        // is the last one.
        list.setSelection(19);
        waitFor(() -> list.getAdapter().getCount() == 25);
        list.setSelection(24);
        tap(root, "广播");
        waitFor(() -> find(root, "新闻广播") != null);
        // Switching to the second tab loads its channels with node_id=2 from offset 0.
        assertTrue(server.requests.contains("channel?app=factory&offset=0&node_id=2"));
        // the short page was the last one
        assertTrue(server.requests.contains("channel?app=factory&offset=20&node_id=1"));
        assertFalse(server.requests.contains("channel?app=factory&offset=25&node_id=1"));
    }

    @Test
    public void anEmptyPageToastsNoMore() throws Exception {
        // With count=25 in the channel API, the list is expected to hold 25 channels at once;
        // scrolling to the end then gets an empty page, which must toast and add nothing.
        module().getJSONObject("api").put("channel", "api/channel?app=factory&count=25");
        start();
        waitFor(() -> find(root, "新闻综合频道") != null);
        ListView list = around("新闻综合频道", ListView.class);
        list.setSelection(24);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, list.getAdapter().getCount());
    }

    @Test
    public void withoutColumnsOneListAsksForEveryChannel() throws Exception {
        // With openColumn "0" no tab titles appear, and the channel request carries no node_id.
        module().getJSONObject("attrs").put("CompColumnBar", new JSONObject().put("openColumn", "0"));
        start();
        waitFor(() -> find(root, "新闻综合频道") != null);
        assertNull(find(root, "电视"));
        assertTrue(server.requests.contains("channel?app=factory&offset=0"));

        // a video row and an audio row side by side keep their own icon sizes
        ListView list = around("新闻综合频道", ListView.class);
        list.setSelection(19);
        // The single list pages through every channel: 20, then 11 more for 31.
        waitFor(() -> list.getAdapter().getCount() == 31);
        list.setSelection(24);
        waitFor(() -> find(root, "购物频道") != null && find(root, "新闻广播") != null);
        int image = com.zenbefen.android.factory.modlivestyle2.R.id.live_list_item_right_image;
        // The two rows' images are expected at widths of Util.dip2px(25) and Util.dip2px(48).
        assertEquals(Util.dip2px(25), around("购物频道", android.widget.FrameLayout.class).findViewById(image).getLayoutParams().width);
        assertEquals(Util.dip2px(48), around("新闻广播", android.widget.FrameLayout.class).findViewById(image).getLayoutParams().width);
    }

    @Test
    public void anEmptyColumnListToasts() throws Exception {
        // A node_id with no columns behind it gives an empty column list, which must toast.
        module().getJSONObject("api").put("channel_node", "api/channel?app=factory&node_id=none");
        start();
        waitFor(() -> "暂无栏目数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedPageShowsTheFailureViewAndToasts() throws Exception {
        // An API path the server does not know makes the first page fail.
        module().getJSONObject("api").put("channel", "api/no_such_api?app=factory");
        start();
        waitFor(() -> find(root, "加载失败，点击重试") != null);
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCacheShowsBeforeTheAnswerThatReplacesIt() throws Exception {
        FinalDb fdb = FinalDb.create(RuntimeEnvironment.getApplication());
        // Cached answers are keyed by full URL, so these keys must match the URLs the app builds
        // from host.
        Util.save(fdb, DBListBean.class, "[{\"id\":\"1\",\"name\":\"电视\"},{\"id\":\"2\",\"name\":\"广播\"}]", host + "api/channel_node?app=factory");
        Util.save(fdb, DBListBean.class, "[{\"id\":\"9\",\"name\":\"缓存频道\"}]", host + "api/channel?app=factory&offset=0&node_id=1");
        // Holding the server's lock delays the live answers, so only the cached column list and
        // channel can be on screen inside this block.
        synchronized (server) {
            start();
            waitFor(() -> find(root, "缓存频道") != null && find(root, "广播") != null);
            assertNull(find(root, "新闻综合频道"));
        }
        // After the lock is released, the server's answer replaces the cached channel rather than
        // being added to it.
        waitFor(() -> find(root, "新闻综合频道") != null);
        assertNull(find(root, "缓存频道"));
    }

    @Test
    public void aTappedRadioChannelOpensThePlayerAndIsMarkedPlayingAfterBack() throws Exception {
        start();
        waitFor(() -> find(root, "新闻综合频道") != null);
        tap(root, "广播");
        waitFor(() -> find(root, "交通广播") != null);
        tap(root, "交通广播");
        // A one-element array lets the lambda keep the intent it found.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(ModLiveStyle2DetailActivity.class.getName(), started[0].getComponent().getClassName());
        // All six radio channels go to the player in its "extra" bundle.
        assertEquals(6, ((List<?>) started[0].getBundleExtra("extra").getSerializable("live_data_list")).size());
        // The playing icon must not show before the player has been opened and closed.
        assertFalse(gifOf("交通广播").isShown());
        // Robolectric only records the start, so the player is built from that intent by hand.
        Activity player = Robolectric.buildActivity(ModLiveStyle2DetailActivity.class, started[0]).setup().get();
        View screen = player.getWindow().getDecorView();
        assertNotNull(find(screen, "交通广播"));
        assertNotNull(find(screen, "交通广播直播"));
        tap(screen, "返回");
        assertTrue(player.isFinishing());
        // After the player finishes, the chosen channel must show its playing icon, and another
        // radio channel must not.
        waitFor(() -> gifOf("交通广播").isShown());
        assertFalse(gifOf("新闻广播").isShown());
    }

    @Test
    public void columnNameEventsReloadTheTabsAndTheList() throws Exception {
        start();
        waitFor(() -> find(root, "新闻综合频道") != null);
        for (String sign : new String[]{"fresh_live_column_name_sign", "fresh_column_name_sign"}) {
            // The log is cleared for each sign, so each event is proven to cause both requests on
            // its own.
            server.requests.clear();
            EventUtil.getInstance().post(sign, "fresh_column_name", null);
            waitFor(() -> server.requests.contains("channel_node?app=factory")
                    && server.requests.contains("channel?app=factory&offset=0&node_id=1"));
        }
    }
}
