/*
 * Launches MainActivity with the sign extra taken from the start.sign property, waits until a text
 * expected for that sign is visible, prints every visible text and checks that a tab label is
 * among them. It then draws the decor view into a bitmap and writes it as a PNG. Native graphics
 * mode makes the drawing produce real pixels.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The start: the launcher shows the module of the sign (system property start.sign, default the
 * config's home module) filled from the server; prints the texts shown and saves a screenshot to
 * target/start-<sign>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ServerTest {

    @Test
    public void launcherShowsTheModuleFilledFromTheServer() throws Exception {
        String sign = System.getProperty("start.sign", "");
        Intent intent = new Intent().putExtra("sign", sign);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        final View root = controller.get().getWindow().getDecorView();
        // A sign other than the two named ones expects "", which every string contains, so the
        // wait ends at once.
        final String expected = sign.isEmpty() || sign.equals("modgoventerprisestyle1") ? "市政务服务中心"
                : sign.equals("modlivestyle2") ? "新闻综合频道" : "";
        waitFor(() -> texts(root).toString().contains(expected));
        List<String> texts = texts(root);
        System.out.println("Texts shown: " + texts);
        // Live style 2 is expected to show the "电视" label; all other signs "全部".
        assertTrue(texts.contains(sign.equals("modlivestyle2") ? "电视" : "全部"));

        // createBitmap needs the decor view laid out to a width and height above zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // An empty sign writes target/start-home.png. The target directory must already exist, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start-" + (sign.isEmpty() ? "home" : sign) + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A depth-first walk, parent before its children. A view that is not VISIBLE drops its whole
     * subtree. A TextView with text adds that text; any other view adds its content description if
     * it has one.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getContentDescription() != null) {
            texts.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
