/*
 * Drives live view on window 1 through VMSNetSDK and RealPlayManagerEx against the platform
 * server. Before each test it logs in, marks external storage as mounted with room, and sizes a
 * SurfaceView. The tests then check return codes, written files and the PTZ requests the server
 * logged. call() turns each asynchronous SDK call into a blocking one. tearDown closes talk and
 * stops both live paths before stopping the server.
 */
package com.hikvision.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.SurfaceView;

import com.hikvision.sdk.consts.SDKConstant.LiveSDKConstant;
import com.hikvision.sdk.consts.SDKConstant.PTZCommandConstant;
import com.hikvision.sdk.net.bean.CustomRect;
import com.hikvision.sdk.net.bean.TalkState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Map;
import java.util.function.Consumer;

import standin.platform.PlatformServer;
import xdn.mingtu.com.TestSupport;

/** Live view as hik.LiveActivity starts it, and its capture, record, audio, zoom, PTZ and talk. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /** 办事大厅, on device d3 with 2 + 1 talk channels */
    private static final String CAMERA = "33010000001310000301";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PlatformServer server;
    /**
     * Both are fetched through getInstance; tearDown stops window 1 on each, so the next test
     * starts with nothing playing.
     */
    private final VMSNetSDK sdk = VMSNetSDK.getInstance();
    private final RealPlayManagerEx manager = RealPlayManagerEx.getInstance();
    private SurfaceView view;
    private String dir;

    /**
     * Hands a fresh SdkResult to an asynchronous SDK call and blocks until onSuccess or onFailure
     * fills it. The other SDK tests import this helper.
     */
    static SdkResult call(Consumer<SdkResult> call) {
        SdkResult r = new SdkResult();
        call.accept(r);
        r.await();
        return r;
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.platform();
        // Live view and PTZ need a platform session, so login has to succeed first; the login
        // address is the server on its free port.
        assertTrue(call(r -> sdk.Login("admin", "Abc12345", "", "http://127.0.0.1:" + server.getPort(), r)).ok);
        // Capture and record check storage state and free space; 1000 of 1000 blocks free
        // registers a card with room, which the storage test later shrinks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        view = new SurfaceView(RuntimeEnvironment.getApplication());
        // Gives the surface a 320x240 size, the same bounds as the render rectangle in the zoom
        // checks.
        view.layout(0, 0, 320, 240);
        dir = tmp.getRoot().getPath();
    }

    @After
    public void tearDown() {
        // These calls run even when a test fails midway, leaving talk, live view and real play on
        // window 1 all stopped.
        sdk.closeLiveTalkOpt(1);
        sdk.stopLiveOpt(1);
        manager.stopRealPlay(1);
        server.stop();
    }

    /**
     * RTSP address the platform server plays for a camera code; an unknown code such as 404 makes
     * the start fail.
     */
    private String url(String camera) {
        return "rtsp://127.0.0.1:" + server.getPort() + "/realplay/" + camera;
    }

    @Test
    public void liveStartCaptureRecordAudioZoomPtzTalkStop() {
        assertTrue(call(r -> sdk.startLiveOpt(1, url(CAMERA), view, LiveSDKConstant.MAIN_HIGH_STREAM, r)).ok);
        File record = new File(dir, "live.mp4");
        // The record file grows while live view runs, so the test waits up to 5 s for more than
        // 400 bytes before stopping it.
        assertEquals(LiveSDKConstant.RECORD_SUCCESS, sdk.startLiveRecordOpt(1, dir, "live.mp4"));
        assertTrue(TestSupport.waitFor(() -> record.length() > 400, 5000));
        sdk.stopLiveRecordOpt(1);
        assertEquals(LiveSDKConstant.CAPTURE_SUCCESS, sdk.captureLiveOpt(1, dir, "live.jpg"));
        assertTrue(new File(dir, "live.jpg").length() > 0);

        assertTrue(sdk.startLiveAudioOpt(1) && sdk.stopLiveAudioOpt(1));
        CustomRect zoom = new CustomRect();
        zoom.setValue(10, 10, 100, 80);
        CustomRect render = new CustomRect();
        render.setValue(0, 0, 320, 240);
        // A zoom rectangle inside the render area succeeds. With the two swapped, so the larger
        // zooms into the smaller, it fails. Turning zoom off needs no rectangles.
        assertTrue(sdk.zoomLiveOpt(1, true, zoom, render));
        assertFalse(sdk.zoomLiveOpt(1, true, render, zoom));
        assertTrue(sdk.zoomLiveOpt(1, false, null, null));

        assertTrue(call(r -> sdk.sendPTZCtrlCommand(1, false, PTZCommandConstant.ACTION_START,
                PTZCommandConstant.CUSTOM_CMD_UP, 5, r)).ok);
        // The first command the server logged must carry this camera, command 21, action START and
        // speed 5.
        Map<String, String> cmd = server.getPtzCommands().get(0);
        assertEquals("/msp/mobile/mag/ptz " + CAMERA + " 21 START 5", cmd.get("path") + " " + cmd.get("cameraID")
                + " " + cmd.get("command") + " " + cmd.get("action") + " " + cmd.get("speed"));

        // Opening talk channel 3 returns TalkState.started as the result object, while channel 1
        // is refused.
        assertEquals(3, sdk.getTalkChannelsOpt(1));
        assertEquals(TalkState.started, call(r -> sdk.openLiveTalkOpt(1, 3, r)).obj);
        assertFalse(call(r -> sdk.openLiveTalkOpt(1, 1, r)).ok);
        sdk.closeLiveTalkOpt(1);

        assertTrue(sdk.stopLiveOpt(1));
        // Once live view has stopped, capture on the same window returns CAPTURE_FAILED.
        assertEquals(LiveSDKConstant.CAPTURE_FAILED, sdk.captureLiveOpt(1, dir, "after.jpg"));
    }

    @Test
    public void badArgumentsAndStorageGiveTheirCodes() {
        // Each start fails for one reason: stream type 9, an http address instead of rtsp, or an
        // unknown camera. The PTZ action GO is refused as well.
        assertFalse(call(r -> sdk.startLiveOpt(1, url(CAMERA), view, 9, r)).ok);
        assertFalse(call(r -> sdk.startLiveOpt(1, "http://127.0.0.1/realplay/" + CAMERA, view, 3, r)).ok);
        assertFalse(call(r -> sdk.startLiveOpt(1, url("404"), view, 3, r)).ok);
        assertFalse(call(r -> sdk.sendPTZCtrlCommand(1, true, "GO", PTZCommandConstant.CUSTOM_CMD_UP, 0, r)).ok);

        // by address: PTZ and talk name their camera; cascaded: platform PTZ
        assertTrue(call(r -> manager.startRealPlay(1, url(CAMERA), view, r)).ok);
        // For this other camera, the logged request goes to the ncgPtz path with action STOP and
        // speed 3, matching the true and "3" passed here.
        assertTrue(call(r -> manager.ptzCommand(1, "33010000001310000201", "", "1",
                PTZCommandConstant.CUSTOM_CMD_LEFT, true, "3", 0, r)).ok);
        Map<String, String> cmd = server.getPtzCommands().get(0);
        assertEquals("/msp/mobile/mag/ncgPtz STOP 3", cmd.get("path") + " " + cmd.get("action") + " " + cmd.get("speed"));
        // This talk request through the manager fails, and an empty file name makes capture return
        // CAPTURE_FAILED.
        assertFalse(call(r -> manager.startTalkingWithChannel(1, CAMERA, 1, 2, r)).ok);
        assertEquals(LiveSDKConstant.CAPTURE_FAILED, manager.capture(1, dir, ""));

        // With only 10 of 100 blocks free, capture reports SD_CARD_SIZE_NOT_ENOUGH. After the card
        // is removed, the state check yields SD_CARD_UN_USABLE for capture and record alike.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
        assertEquals(LiveSDKConstant.SD_CARD_SIZE_NOT_ENOUGH, manager.capture(1, dir, "a.jpg"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(LiveSDKConstant.SD_CARD_UN_USABLE, manager.capture(1, dir, "a.jpg"));
        assertEquals(LiveSDKConstant.SD_CARD_UN_USABLE, manager.startRecord(1, dir, "a.mp4"));
    }
}
