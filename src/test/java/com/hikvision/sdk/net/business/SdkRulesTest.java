/*
 * Tests the static helpers that the platform calls rely on. ResourceBusiness's login check reads
 * the SDKConstant session fields, and SDKUtil takes the login host and the platform version. The
 * tests also cover the chaining and null handling of Mapper.newMap.
 */
package com.hikvision.sdk.net.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.utils.SDKUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xdn.mingtu.com.util.Mapper;

/** Rules the platform calls rest on: the session check, the login ip, the platform version; Mapper. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    /**
     * Sets both static login fields, then asks the check; the fields stay set afterwards.
     */
    private boolean emptySession(String address, String session) {
        SDKConstant.LOGIN_ADDRESS = address;
        SDKConstant.SESSION_ID = session;
        return ResourceBusiness.getInstance().isLoginInfoEmpty();
    }

    @Test
    public void sessionCheckTrueWhenEitherIsEmpty() {
        // Empty or null on either side counts as no login; only a non-empty address and session
        // pass.
        assertTrue(emptySession("http://127.0.0.1:80", ""));
        assertTrue(emptySession("", "s1"));
        assertTrue(emptySession(null, "s1"));
        assertFalse(emptySession("http://127.0.0.1:80", "s1"));
    }

    @Test
    public void loginIpDropsSchemeAndPort() {
        assertEquals("127.0.0.1", SDKUtil.getLoginIp("http://127.0.0.1:8080"));
        assertEquals("10.1.2.3", SDKUtil.getLoginIp("https://10.1.2.3"));
        assertEquals("", SDKUtil.getLoginIp("127.0.0.1:8080"));
    }

    @Test
    public void platformVersionFromSubSystemZeroElseDefault() {
        // The version comes from the entry with subSystemCode 0, cut to major.minor:
        // V2.8.1.20190101 becomes 2.8. Text that is not JSON falls back to 2.6.
        SDKUtil.analystVersionInfo("{\"version\":[{\"subSystemCode\":1,\"subSystemVersion\":\"V3.1.0.1\"},"
                + "{\"subSystemCode\":0,\"subSystemVersion\":\"V2.8.1.20190101\"}]}");
        assertEquals("2.8", SDKConstant.VERSION);
        SDKUtil.analystVersionInfo("not json");
        assertEquals("2.6", SDKConstant.VERSION);
    }

    @Test
    public void mapperChainsAndDropsNullKey() {
        // A null key leaves the map empty; put returns the map, so calls chain.
        assertTrue(Mapper.newMap(null, 1).isEmpty());
        assertEquals(2, Mapper.newMap("a", 1).put("b", 2).size());
    }
}
