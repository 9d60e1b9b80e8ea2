/*
 * Walks the platform's resource tree one level at a time through VMSNetSDK: the root control
 * centre, its regions, then their cameras. It checks the live and playback permission flags on
 * several camera nodes. Session statics are cleared before each test so the first query runs
 * without a login.
 */
package com.hikvision.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.net.bean.RootCtrlCenter;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.net.bean.SubResourceParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.platform.PlatformServer;
import xdn.mingtu.com.TestSupport;

/** The resource tree level by level, as ResourceListActivity asks for it, and the permission checks. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTreeTest {
    private PlatformServer server;
    private final VMSNetSDK sdk = VMSNetSDK.getInstance();

    @Before
    public void setUp() throws Exception {
        // The static session fields are cleared so the root query below starts with no session.
        SDKConstant.SESSION_ID = "";
        SDKConstant.LOGIN_ADDRESS = "";
        server = TestSupport.platform();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asks for one node's children with the fixed arguments 1, 999 and 1. The id is passed as a
     * string, the call must succeed, and only the node list is returned.
     */
    private List<SubResourceNodeBean> children(int parentNodeType, int pId) {
        SdkResult r = new SdkResult();
        sdk.getSubResourceList(1, 999, 1, parentNodeType, String.valueOf(pId), r);
        assertTrue(r.await());
        return ((SubResourceParam) r.obj).getNodeList();
    }

    @Test
    public void treeLevelByLevelAndPermissions() {
        SdkResult noSession = new SdkResult();
        sdk.getRootCtrlCenterInfo(1, 1, 999, noSession);
        // Without a session the root query fails.
        assertFalse(noSession.await());

        SdkResult login = new SdkResult();
        sdk.Login("admin", "Abc12345", "", "http://127.0.0.1:" + server.getPort(), login);
        assertTrue(login.await());

        SdkResult root = new SdkResult();
        sdk.getRootCtrlCenterInfo(1, 1, 999, root);
        assertTrue(root.await());
        RootCtrlCenter center = (RootCtrlCenter) root.obj;

        // RootCtrlCenter gives its node type as a String, so it is parsed because the child query
        // takes an int.
        List<SubResourceNodeBean> regions = children(Integer.parseInt(center.getNodeType()), center.getId());
        assertEquals(6, regions.size());
        assertEquals("城西片区", regions.get(1).getName());

        List<SubResourceNodeBean> cameras = children(regions.get(1).getNodeType(), regions.get(1).getId());
        assertEquals(2, cameras.size());
        // Of this region's two cameras, the first allows only live view and the second only
        // playback.
        SubResourceNodeBean liveOnly = cameras.get(0);
        SubResourceNodeBean playbackOnly = cameras.get(1);
        assertEquals(3, liveOnly.getNodeType());
        assertEquals(1, liveOnly.getIsOnline());
        assertTrue(sdk.checkLivePermission(liveOnly));
        assertFalse(sdk.checkPlayBackPermission(liveOnly));
        assertFalse(sdk.checkLivePermission(playbackOnly));
        assertTrue(sdk.checkPlayBackPermission(playbackOnly));

        // 城东片区: the region 城东社区, then 城东路口
        SubResourceNodeBean both = children(2, regions.get(0).getId()).get(1);
        assertTrue(sdk.checkLivePermission(both) && sdk.checkPlayBackPermission(both));
        SubResourceNodeBean none = children(2, regions.get(2).getId()).get(1);
        // The third region's camera is offline and allows neither view; a null node gives false
        // for live permission.
        assertEquals(0, none.getIsOnline());
        assertFalse(sdk.checkLivePermission(none) || sdk.checkPlayBackPermission(none));
        assertFalse(sdk.checkLivePermission(null));
    }
}
