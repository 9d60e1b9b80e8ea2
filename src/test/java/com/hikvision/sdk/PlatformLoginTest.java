/*
 * Checks VMSNetSDK login and logout against the platform server through the static SDKConstant
 * fields. A wrong password fails and leaves the session empty. The right one stores the session
 * and login address and returns LoginData. Logout clears the session, and a second logout fails.
 */
package com.hikvision.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.net.bean.LoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.platform.PlatformServer;
import xdn.mingtu.com.TestSupport;

/** Platform login (wrong password, then right) and logout, as hik.LoginActivity calls it. */
@RunWith(RobolectricTestRunner.class)
public class PlatformLoginTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        // SESSION_ID and LOGIN_ADDRESS are static and shared with the other SDK tests, so they are
        // cleared first; the test then sees only its own login.
        SDKConstant.SESSION_ID = "";
        SDKConstant.LOGIN_ADDRESS = "";
        server = TestSupport.platform();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginSetsSessionAndLogoutClearsIt() {
        String address = "http://127.0.0.1:" + server.getPort();
        SdkResult wrong = new SdkResult();
        VMSNetSDK.getInstance().Login("admin", "wrong", "", address, wrong);
        assertFalse(wrong.await());
        assertEquals("", SDKConstant.SESSION_ID);

        SdkResult login = new SdkResult();
        VMSNetSDK.getInstance().Login("admin", "Abc12345", "", address, login);
        assertTrue(login.await());
        LoginData data = (LoginData) login.obj;
        assertFalse(data.getSessionID().isEmpty());
        // A successful login copies the returned session into SESSION_ID and keeps the address it
        // logged in to.
        assertEquals(data.getSessionID(), SDKConstant.SESSION_ID);
        assertEquals(address, SDKConstant.LOGIN_ADDRESS);
        // The MAG server named in the result is the same host and port the login went to.
        assertEquals("127.0.0.1", data.getMAGServer().getMAGAddr());
        assertEquals(server.getPort(), data.getMAGServer().getMAGStreamSerPort());

        SdkResult logout = new SdkResult();
        VMSNetSDK.getInstance().Logout(logout);
        assertTrue(logout.await());
        assertEquals("", SDKConstant.SESSION_ID);

        SdkResult again = new SdkResult();
        // With no session left, logging out again reports failure.
        VMSNetSDK.getInstance().Logout(again);
        assertFalse(again.await());
    }
}
