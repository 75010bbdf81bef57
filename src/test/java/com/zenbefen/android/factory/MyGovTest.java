/*
 * Checks the subscribed-accounts screen. It must list the accounts subscribed for STAND_IN_TOKEN
 * and fetch them again on resume after the subscriptions change on the server. A tapped account
 * must open that account's column page, with its id in the "extra" bundle.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyGovTest extends ServerTest {

    @Test
    public void listsTheSubscriptionsReloadsOnResumeAndARowOpensTheColumnPage() throws Exception {
        subscribeOnly("12");
        Variable.SETTING_USER_TOKEN = STAND_IN_TOKEN;
        Bundle extra = new Bundle();
        extra.putString("sign", "modgoventerprisestyle1");
        // The screen takes its module sign from a Bundle under "extra".
        ActivityController<ModGovEnterpriseStyle1MyGovActivity> controller = Robolectric.buildActivity(
                ModGovEnterpriseStyle1MyGovActivity.class, new Intent().putExtra("extra", extra)).setup();
        View root = controller.get().getWindow().getDecorView();
        waitFor(() -> find(root, "市交通运输局") != null);
        assertEquals("我的政企号", ((android.widget.TextView) find(root, "我的政企号")).getText().toString());
        assertNull(find(root, "市图书馆"));

        // The subscriptions change on the server without the screen knowing; the pause and resume
        // are what bring account 13 onto the list.
        subscribeOnly("12", "13");
        controller.pause().resume();
        waitFor(() -> find(root, "市图书馆") != null);

        tap(root, "市图书馆");
        Intent intent = nextStarted();
        assertEquals("com.zenbefen.android.factory.ModGovEnterpriseStyle1ListActivity", intent.getComponent().getClassName());
        // The tapped row sends its own id, 13, not the first row's.
        assertEquals("13", intent.getBundleExtra("extra").getString("id"));
    }
}
