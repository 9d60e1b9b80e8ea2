/*
 * Records a short mp4 from live view on window 1 and plays it back through VMSNetSDK's local
 * playback. The test checks total and played time across pause, seek and resume, and it tests
 * audio and capture. It also checks the storage-removed code, the value after stop, and that a
 * non-record file is refused. The setup only mounts storage and sizes the surface; no platform
 * login is done.
 */
package com.hikvision.sdk;

import static com.hikvision.sdk.LiveTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;

import com.hikvision.sdk.consts.SDKConstant.LiveSDKConstant;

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
import java.nio.file.Files;
import java.time.Duration;

import xdn.mingtu.com.TestSupport;

/** A live record played back from its local file. */
@RunWith(RobolectricTestRunner.class)
public class LocalFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final VMSNetSDK sdk = VMSNetSDK.getInstance();
    private SurfaceView view;
    private String dir;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers a card with all 1000 blocks free so capture and record pass their space check.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        view = new SurfaceView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 320, 240);
        dir = tmp.getRoot().getPath();
    }

    @After
    public void tearDown() {
        // Both playbacks are stopped here, so a failed assertion leaves neither running for the
        // next test.
        sdk.stopLocalVideo();
        RealPlayManagerEx.getInstance().stopRealPlay(1);
    }

    @Test
    public void recordPlaysPausesTellsTimesAndOtherFilesFail() throws Exception {
        RealPlayManagerEx live = RealPlayManagerEx.getInstance();
        // No server is started in this class; the live start on port 554 is still expected to
        // succeed.
        assertTrue(call(r -> live.startRealPlay(1, "rtsp://127.0.0.1:554/realplay/1", view, r)).ok);
        File file = new File(dir, "rec.mp4");
        assertEquals(LiveSDKConstant.RECORD_SUCCESS, live.startRecord(1, dir, "rec.mp4"));
        // Waits up to 5 s for more than 800 bytes so the file holds enough to play back.
        assertTrue(TestSupport.waitFor(() -> file.length() > 800, 5000));
        live.stopRecord(1);

        assertTrue(call(r -> sdk.playLocalVideo(file.getPath(), view, r)).ok);
        // Total time is in milliseconds, as the later idle for exactly total ms shows; at least
        // 360 are expected.
        long total = sdk.getLocalTotalTime();
        assertTrue(total >= 360);
        assertTrue(sdk.pauseLocalVideo());
        long played = sdk.getLocalPlayedTime();
        // While paused, 100 ms of main-looper time must leave the played time unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(played, sdk.getLocalPlayedTime());
        // Seeking to the fraction 0.5 puts the played time at exactly half the total, e.g. 180 of
        // 360; 1.5 is refused.
        assertTrue(sdk.setLocalCurrentFrame(0.5));
        assertEquals(total / 2, sdk.getLocalPlayedTime());
        assertFalse(sdk.setLocalCurrentFrame(1.5));
        assertTrue(sdk.resumeLocalVideo());
        // Idling total ms after resuming from the midpoint reaches the end, where the played time
        // stops at total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(total));
        assertEquals(total, sdk.getLocalPlayedTime());
        assertTrue(sdk.setLocalAudio(true) && sdk.setLocalAudio(false));
        assertEquals(LiveSDKConstant.CAPTURE_SUCCESS, sdk.localCapture(dir, "local.jpg"));
        // Removing storage makes local capture return SD_CARD_UN_USABLE; after stop, the total
        // time reads -1.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(LiveSDKConstant.SD_CARD_UN_USABLE, sdk.localCapture(dir, "x.jpg"));
        sdk.stopLocalVideo();
        assertEquals(-1, sdk.getLocalTotalTime());

        // A file named .mp4 that holds plain text is refused for playback.
        File text = tmp.newFile("note.mp4");
        Files.write(text.toPath(), "not a record".getBytes());
        assertFalse(call(r -> sdk.playLocalVideo(text.getPath(), view, r)).ok);
    }
}
