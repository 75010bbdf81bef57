package com.zenbefen.android.factory;

import com.zenbefen.android.factory.util.ConfigureUtils;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the API server replacement: one server per test run, started
 * in-process on a free port, with the app's API host pointed at it.
 */
public abstract class ServerTest {

    protected static ApiServer server;

    protected static String host;

    /** The stand-in account's token (config.json "login"). */
    protected static final String STAND_IN_TOKEN = "stand-in-token";

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer(Paths.get("stubs/server"));
            host = server.start(0);
        }
        // Each Robolectric sandbox has its own server; point the app at this one.
        System.setProperty(ConfigureUtils.API_HOST_PROPERTY, host);
    }

    /**
     * Lets the answers still on their way arrive within this test, so that none reaches the next
     * one (whose main looper is the same).
     */
    @After
    public void drainAnswers() throws Exception {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (answers arrive from background threads),
     * failing after ten seconds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** The visible view showing that text (a TextView's text or a content description), or null. */
    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((view instanceof TextView && text.contentEquals(((TextView) view).getText()))
                || text.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view showing that text, or the nearest view around it that takes taps. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The activity the app asked to start last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Leaves the stand-in user subscribed to exactly these accounts. */
    protected static void subscribeOnly(String... ids) throws Exception {
        for (String id : new String[]{"11", "12", "13", "21", "22"}) {
            fetch("gov_to_subscribe", "operation=unsub&access_token=" + STAND_IN_TOKEN + "&id=" + id);
        }
        for (String id : ids) {
            fetch("gov_to_subscribe", "operation=sub&access_token=" + STAND_IN_TOKEN + "&id=" + id);
        }
    }

    /** The server's answer to api/key?query, read directly. */
    protected static String fetch(String key, String query) throws Exception {
        InputStream in = new URL(host + "api/" + key + "?" + query).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
