/*
 * Robolectric tests that build the search-result adapter, the mixed-list marquee header and the
 * notice ticker with the same calls a calling module would make. They check what each part draws:
 * highlight spans, dates, picture sizes and which views are shown. They check where a tap leads: a
 * browser intent for http outlinks, which also logs a click report, and an in-app screen for
 * module paths. They also check the ticker's two-second timing and its swipe stepping. setUp
 * builds a fresh activity and list before each test and empties the log, so log checks see only
 * that test's reports.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbefen.android.factory.adapter.SearchResultAdapter;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsRollBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MarqueeFlipperView;
import com.zenbefen.android.factory.views.MarqueeFlipper;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.util.DataConvertUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parts other modules use, built and fed as a caller would: search results, the marquee
 * header and the notice ticker.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest extends ServerTest {

    /**
     * Fully opaque ARGB; it is compared both with the highlight spans' colour and with the
     * header's source label colour.
     */
    private static final int RED = 0xffef4850; // config attrs/colorScheme

    private Activity activity;
    private ListView list;

    @Before
    public void setUp() {
        // getLogsForTag later reads only the entries this test wrote.
        ShadowLog.clear();
        // setup() takes the activity through create, start and resume, so views built on it have a
        // live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric's window session never marks the window shown (a device does), and a
        // ViewFlipper flips only in a shown window.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Used only as the parent passed to getView; it is never attached or laid out.
        list = new ListView(activity);
    }

    /**
     * publish_time is in seconds; the date check multiplies it by 1000 to get the 1700000000000
     * milliseconds that getRefrshTime takes.
     */
    private static SearchResultBean result(String id, String title, String pic, String bundleId, String outlink) {
        SearchResultBean bean = new SearchResultBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setImg_url(pic);
        bean.setBundle_id(bundleId);
        bean.setOutlink(outlink);
        bean.setModule_id("news");
        bean.setColumn_name("民生");
        bean.setPublish_time("1700000000");
        return bean;
    }

    /**
     * The keyword makes every "通知" in a title a highlight candidate. The rows are copied into an
     * ArrayList so the adapter gets a resizable list rather than the fixed-size Arrays.asList
     * view.
     */
    private SearchResultAdapter adapter(Map<String, String> module, SearchResultBean... rows) {
        SearchResultAdapter adapter = new SearchResultAdapter(activity, "modsearchstyle1", module);
        adapter.setKeyWord("通知");
        adapter.appendData(new ArrayList<>(Arrays.asList(rows)));
        return adapter;
    }

    /**
     * Finds the first occurrence of word and looks at the foreground spans that overlap it. It is
     * true if any of them is RED and starts at or before the word. Example: in "城市燃气检修通知", "燃气"
     * starts at 2, so a red span over 2..4 passes. The span's end is not checked against the
     * word's end.
     */
    private static boolean coloured(CharSequence text, String word) {
        Spanned spanned = (Spanned) text;
        int start = text.toString().indexOf(word);
        for (ForegroundColorSpan span : spanned.getSpans(start, start + word.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == RED && spanned.getSpanStart(span) <= start) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void searchRowsDrawHighlightedAndATapOpensTheResultAndReportsIt() throws Exception {
        // Row 0 carries both markup and the keyword. "燃气" gets its colour from the em tag and "通知"
        // from the keyword, while the shown text loses the tags.
        SearchResultAdapter adapter = adapter(ConfigureUtils.getModuleData("modsearchstyle1"),
                result("7", "城市<em>燃气</em>检修通知", host + "pics/content.png", "news", "http://example.com/n/7"),
                result("8", "供水通知", "", "news", "modgoventerprisestyle1/ModGovEnterpriseStyle1MyGov"));
        View row = adapter.getView(0, null, list);
        TextView title = row.findViewById(R.id.search_result_title_tv);
        assertEquals("城市燃气检修通知", title.getText().toString());
        assertTrue(coloured(title.getText(), "燃气") && coloured(title.getText(), "通知"));
        assertEquals(DataConvertUtil.getRefrshTime(1700000000000L, "yyyy/MM/dd"),
                ((TextView) row.findViewById(R.id.search_result_time_tv)).getText().toString());
        ImageView picture = row.findViewById(R.id.search_result_image);
        // Example: with a WIDTH of 1080 the picture is (int)324.0 = 324 wide and (int)(324 /
        // 1.25f) = 259 high.
        int width = (int) (0.3f * Variable.WIDTH); // config list_style ratios
        assertEquals(width, picture.getLayoutParams().width);
        assertEquals((int) (width / 1.25f), picture.getLayoutParams().height);
        // The image arrives asynchronously. The wait ends once the drawable holds a 160-pixel-wide
        // bitmap.
        waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 160);
        // The top line shows on row 0; row 1 in the next test hides it.
        assertEquals(View.VISIBLE, row.findViewById(R.id.search_result_topline).getVisibility());

        // An http outlink leaves the app as an ACTION_VIEW intent, and the adapter logs a click
        // report under HGLNewsReport.
        row.performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://example.com/n/7", open.getDataString());
        assertTrue(ShadowLog.getLogsForTag("HGLNewsReport").get(0).msg.contains("event_type=click"));
    }

    @Test
    public void aNonHttpOutlinkOpensInTheAppAndSendsNoReport() {
        SearchResultAdapter adapter = adapter(ConfigureUtils.getModuleData("modsearchstyle1"),
                result("7", "燃气", "", "news", ""), result("8", "供水", "", "news", "modgoventerprisestyle1/ModGovEnterpriseStyle1MyGov"));
        // Row 1 has an empty picture, so its image is GONE as well as its top line.
        View row = adapter.getView(1, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.search_result_topline).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.search_result_image).getVisibility());
        row.performClick();
        Intent open = nextStarted();
        // The outlink "module/Screen" is resolved to that module's activity class, and the module
        // part travels as "sign" in the "extra" bundle.
        assertEquals(ModGovEnterpriseStyle1MyGovActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("modgoventerprisestyle1", open.getBundleExtra("extra").getString("sign"));
        assertTrue(ShadowLog.getLogsForTag("HGLNewsReport").isEmpty());
    }

    @Test
    public void styleOneHidesThePictureOfPlainRowsWithoutOneAndItsMoreButtonShares() {
        Map<String, String> module = ConfigureUtils.getModuleData("modsearchstyle1");
        // listStyle 1 switches the adapter to the second row layout, which has title_tv,
        // index_layout and action_more.
        module.put("attrs", "{\"listStyle\":\"1\"}");
        SearchResultBean plainResult = result("7", "<em>燃气</em>检修", "", "news", "http://example.com/n/7");
        plainResult.setContent_url("http://example.com/n/7.html");
        SearchResultAdapter adapter = adapter(module, plainResult, result("8", "专题", "", "special_3", "http://example.com/s/8"));
        View plain = adapter.getView(0, null, list);
        assertEquals("燃气检修", ((TextView) plain.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.GONE, plain.findViewById(R.id.index_layout).getVisibility());
        plain.performClick();
        // In this style a tap on a plain row starts nothing, even with an http outlink.
        assertNull(nextStarted());
        View special = adapter.getView(1, null, list);
        // The special_3 bundle shows the index block and left mark even though its picture is
        // empty.
        assertEquals(View.VISIBLE, special.findViewById(R.id.index_layout).getVisibility());
        assertEquals(View.VISIBLE, special.findViewById(R.id.left_mark_icon).getVisibility());

        plain.findViewById(R.id.action_more).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does. Its text
        // ends with content_url plus the query the adapter adds.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://example.com/n/7.html?_hgOutLink=&id=7"));
    }

    @Test
    public void aResultWithoutOutlinkOpensItsModulesDetailScreen() {
        SearchResultBean gov = result("5", "燃气", "", "news", "");
        gov.setModule_id("modgoventerprisestyle1");
        SearchResultAdapter adapter = adapter(ConfigureUtils.getModuleData("modsearchstyle1"), gov, result("8", "供水", "", "news", ""));
        adapter.getView(0, null, list).performClick();
        Intent open = nextStarted();
        assertEquals(ModGovEnterpriseStyle1DetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getBundleExtra("extra").getString("id"));
        adapter.getView(1, null, list).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void setWordColorByLabel2ColoursTheKeywordOutsideTheMarkup() {
        // Only text outside the font markup is wrapped. "f4" inside color='#f4' stays as it is,
        // and the bare "f4" after the space gets the new colour.
        assertEquals("<font color='#f4'>燃气</font> <font color='#123456'>f4</font>",
                SearchParseJson.setWordColorByLabel2("<font color='#f4'>燃气</font> f4", "#123456", "f4"));
    }

    private static NewsBean news(String id, String title, String source, String outlink) {
        NewsBean bean = new NewsBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setSource(source);
        bean.setOutlink(outlink);
        return bean;
    }

    @Test
    public void marqueeHeaderRollsTitlesAndWeatherAndOpensThem() throws Exception {
        NewsRollBean roll = new NewsRollBean();
        roll.setPic(host + "pics/module.png");
        roll.setOutLink("http://example.com/weather");
        NewsBean weather = new NewsBean();
        weather.setRollList(Arrays.asList(roll));
        MarqueeFlipperView header = MarqueeFlipperView.getInstance(activity)
                .setModule_data(ConfigureUtils.getModuleData("modmixlist"));
        // Attaching the header to the shown window from setUp is what lets the title marquee flip.
        activity.setContentView(header);
        header.initData(Arrays.asList(news("1", "燃气检修通知", "政务", "modgoventerprisestyle1/ModGovEnterpriseStyle1MyGov"),
                news("2", "供水通知", "民生", "")), weather);

        MarqueeView titles = header.findViewById(com.zenbefen.android.factory.modmixlist.R.id.mix_header_title_marqueeView);
        assertTrue(titles.isFlipping());
        assertEquals(RED, ((TextView) find(header, "政务")).getCurrentTextColor());
        assertEquals(View.VISIBLE, header.findViewById(com.zenbefen.android.factory.modmixlist.R.id.img_sign).getVisibility());
        tap(header, "燃气检修通知");
        assertEquals(ModGovEnterpriseStyle1MyGovActivity.class.getName(), nextStarted().getComponent().getClassName());
        ImageView icon = header.findViewById(com.zenbefen.android.factory.modmixlist.R.id.marquee_weather_icon);
        waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 64);
        ((View) icon.getParent()).performClick();
        assertEquals("http://example.com/weather", nextStarted().getDataString());

        Map<String, String> lined = ConfigureUtils.getModuleData("modmixlist");
        lined.put("attrs", "{\"rollingShowWeather\":\"1\"}");
        header = MarqueeFlipperView.getInstance(activity).setModule_data(lined);
        // This header is never attached; the visibility checks do not need it to be.
        header.initData(Arrays.asList(news("1", "燃气检修通知", "政务", "")), null);
        assertEquals(View.GONE, header.findViewById(com.zenbefen.android.factory.modmixlist.R.id.mix_header_weather_marqueeView).getVisibility());
        assertEquals(View.GONE, header.findViewById(com.zenbefen.android.factory.modmixlist.R.id.img_sign).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(com.zenbefen.android.factory.modmixlist.R.id.viewline).getVisibility());
    }

    /**
     * Initializes the in-animation for a 10x10 view in a 10x100 parent and reads its Y translation
     * at the start time. A positive value means the new child enters from below; a negative one
     * means it enters from above.
     */
    private static float inFromY(ViewFlipper flipper) {
        Transformation t = new Transformation();
        flipper.getInAnimation().initialize(10, 10, 10, 100);
        flipper.getInAnimation().getTransformation(flipper.getInAnimation().getStartTime(), t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    /**
     * One vertical drag at x = 50: down, a move to the midpoint, then up, 10 ms apart. For
     * example, swipe(v, 150, 20) moves up through y 85.
     */
    private static void swipe(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void noticeTickerFlipsEveryTwoSecondsAndStepsOnSwipes() {
        MarqueeFlipper ticker = new MarqueeFlipper(activity);
        activity.setContentView(ticker);
        for (String text : new String[]{"停气通知", "停水通知", "停电通知"}) {
            TextView notice = new TextView(activity);
            notice.setText(text);
            ticker.addFlipperView(notice);
        }
        ViewFlipper flipper = ticker.findViewById(com.zenbefen.android.factory.modgoventerprisestyle1.R.id.notice_vf);
        ticker.setLoop(true);
        // Runs what setLoop posted before the clock moves, so the two seconds count from here. At
        // 1900 ms the first child still shows; at 2100 ms the second does.
        shadowOf(activity.getMainLooper()).idle();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(0, flipper.getDisplayedChild());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, flipper.getDisplayedChild());

        View gesture = ticker.findViewById(com.zenbefen.android.factory.modgoventerprisestyle1.R.id.notice_gesture);
        swipe(gesture, 150, 20);
        assertEquals(2, flipper.getDisplayedChild());
        assertTrue(inFromY(flipper) > 0);
        swipe(gesture, 20, 150);
        assertEquals(1, flipper.getDisplayedChild());
        assertTrue(inFromY(flipper) < 0);

        ticker.removeAllFlipperView();
        assertEquals(0, flipper.getChildCount());
    }
}
