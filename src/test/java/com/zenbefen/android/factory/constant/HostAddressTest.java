/*
 * Checks that HostAddress.setDataParma reads six values from the module's attrs JSON into static
 * fields, and that a module without attrs resets them all to "".
 */
package com.zenbefen.android.factory.constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HostAddressTest {

    @Test
    public void setDataParmaFillsSixFieldsAndOverwritesThemOnTheNextCall() {
        Map<String, String> module = new HashMap<String, String>();
        // The "wrong" values show which spelling is read: CCB_HOST wins over Android_CCB_HOST, and
        // Android_CCB_APPKEY wins over CCB_APPKEY.
        module.put("attrs", "{\"CCB_HOST\":\"api.host\",\"CCB_PICHOST\":\"pic.host\",\"Android_CCB_HOST\":\"wrong\","
                + "\"Android_CCB_TXCODE_ZX02\":\"zx02\",\"Android_CCB_TXCODE\":\"tx\",\"Android_CCB_APPKEY\":\"key\","
                + "\"CCB_APPKEY\":\"wrong\",\"Android_CCB_ESAFEKEY\":\"safe\"}");
        HostAddress.setDataParma(module);
        assertEquals("api.host", HostAddress.CCB_HOST);
        assertEquals("pic.host", HostAddress.CCB_PICHOST);
        assertEquals("zx02", HostAddress.CCB_TXCODE_ZX02);
        assertEquals("tx", HostAddress.CCB_TXCODE);
        assertEquals("key", HostAddress.CCB_APPKEY);
        assertEquals("safe", HostAddress.CCB_ESAFEKEY);

        // With no attrs, each field is overwritten with "" rather than keeping the earlier value.
        HostAddress.setDataParma(new HashMap<String, String>());
        assertEquals("", HostAddress.CCB_HOST);
        assertEquals("", HostAddress.CCB_ESAFEKEY);
    }
}
