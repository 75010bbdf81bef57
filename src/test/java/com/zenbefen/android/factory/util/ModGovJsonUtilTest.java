/*
 * Fetches seeded answers through ServerTest.fetch(name, query) and parses them with
 * ModGovJsonUtil, checking columns, account details, content lists, subscriptions and map points.
 * The last test feeds malformed strings directly to show that parsing keeps whatever it built
 * before the error.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.ServerTest;
import com.zenbefen.android.factory.bean.ModGovColumnsBean;
import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.bean.ModGovDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModGovJsonUtilTest extends ServerTest {

    @Test
    public void allColumnsHoldTheirAccounts() throws Exception {
        List<ModGovColumnsBean> columns = ModGovJsonUtil.getAllDataList(fetch("gov_all", "offset=0"));
        assertEquals(2, columns.size());
        assertEquals("政务服务", columns.get(0).getTitle());
        // The second account of the first column; the test expects it to have id 12, which the
        // detail test then fetches.
        ModGovDetailBean account = columns.get(0).getModules().get(1);
        assertEquals("12", account.getId());
        assertEquals("市交通运输局", account.getName());
        assertEquals("2", account.getCss_id());
        assertEquals(host + "pics/account.png", account.getIndexpic());
    }

    @Test
    public void detailHoldsSlidesAndModules() throws Exception {
        ModGovDetailBean detail = ModGovJsonUtil.getDetailData(fetch("gov_detail", "id=12"));
        assertEquals("市交通运输局", detail.getName());
        assertEquals("0", detail.getIs_subscribe());
        assertEquals(2, detail.getSliders().size());
        assertEquals("http://news.example.com/slide/121", detail.getSliders().get(0).getOutlink());
        assertEquals(host + "pics/slide.png", detail.getSliders().get(0).getImgUrl());
        assertEquals(2, detail.getModules().size());
        assertEquals("121", detail.getModules().get(0).getSubscribe_id());
    }

    @Test
    public void contentsComeNewestFirstWithTheirAccount() throws Exception {
        // count=10 caps the page, so exactly ten items come back.
        List<ModGovDataBean> list = ModGovJsonUtil.getSubDataList(fetch("gov_index", "subscribe_id=11&offset=0&count=10"));
        assertEquals(10, list.size());
        assertEquals("审批事项清单公布", list.get(0).getTitle());
        // pub_time is a numeric string; comparing it as a long checks newest-first order.
        assertTrue(Long.parseLong(list.get(0).getPub_time()) > Long.parseLong(list.get(1).getPub_time()));
        assertEquals("市政务服务中心", list.get(0).getSub_name());
        assertEquals("160", list.get(0).getIndexpic().getImgwidth());
        // normalUrl builds the full picture address, which must resolve against the test server
        // host.
        assertEquals(host + "pics/content.png", list.get(0).getIndexpic().normalUrl());
    }

    @Test
    public void mySubscriptionsListTheSubscribedAccount() throws Exception {
        // Subscribing with the same token first is what makes mysubscribe list exactly this one
        // account; the order of the two fetches matters.
        fetch("gov_to_subscribe", "id=21&operation=sub&access_token=json-user");
        List<ModGovDataBean> mine = ModGovJsonUtil.getMyGovData(fetch("gov_mysubscribe", "offset=0&access_token=json-user"));
        assertEquals(1, mine.size());
        assertEquals("城市燃气公司", mine.get(0).getName());
        assertEquals("停气检修通知", mine.get(0).getLatest_content_title());
    }

    @Test
    public void mapPointsKeepTheirCoordinates() throws Exception {
        List<ModGovDataBean> points = ModGovJsonUtil.getModMapList(fetch("gov_newsMap", ""));
        assertEquals(13, points.size());
        for (ModGovDataBean point : points) {
            // the seed gives 1047 empty coordinates
            if (!"1047".equals(point.getId())) {
                // parseDouble throws NumberFormatException on an empty or non-numeric value, so a
                // bad coordinate fails the test.
                Double.parseDouble(point.getBaidu_latitude());
                Double.parseDouble(point.getBaidu_longitude());
            }
        }
    }

    @Test
    public void malformedAnswerGivesWhatWasBuiltBeforeTheFault() {
        // The second column lacks title and list, so only the first, complete column is returned.
        assertEquals(1, ModGovJsonUtil.getAllDataList("[{\"id\":\"1\",\"title\":\"a\",\"list\":[]},{\"id\":\"2\"}]").size());
        // Text that is not JSON gives an empty list, not an exception.
        assertEquals(0, ModGovJsonUtil.getSubDataList("not json").size());
        ModGovDetailBean detail = ModGovJsonUtil.getDetailData("{\"detail\":{\"name\":\"n\"},\"slide\":[1],\"module\":[]}");
        assertEquals("n", detail.getName());
        // The number in "slide" stops parsing after the name is set, so modules is never filled.
        assertEquals(null, detail.getModules());
    }
}
