/*
 * Queries a camera's recordings over the current day and plays them through VMSNetSDK on window 1.
 * Before each test it logs in, mounts storage with room, and trims begin and end to the day's
 * first and last second. query() chains two calls: the camera info for a code, then its segments
 * of one storage type. The first test plays, pauses, records and captures. The second checks the
 * query's refusals, the pre-2.6 path, a cascaded camera and bad arguments.
 */
package com.hikvision.sdk;

import static com.hikvision.sdk.LiveTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.SurfaceView;

import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.consts.SDKConstant.PlayBackSDKConstant;
import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.RecordInfo;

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
import java.util.Calendar;

import standin.platform.PlatformServer;
import xdn.mingtu.com.TestSupport;

/** A day's playback as hik.PlayBackActivity runs it, and its controls. */
@RunWith(RobolectricTestRunner.class)
public class PlayBackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PlatformServer server;
    private final VMSNetSDK sdk = VMSNetSDK.getInstance();
    /**
     * Both start as now; setUp trims them to 00:00:00 and 23:59:59 but leaves the milliseconds as
     * they were.
     */
    private final Calendar begin = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.platform();
        assertTrue(call(r -> sdk.Login("admin", "Abc12345", "", "http://127.0.0.1:" + server.getPort(), r)).ok);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        begin.set(begin.get(Calendar.YEAR), begin.get(Calendar.MONTH), begin.get(Calendar.DATE), 0, 0, 0);
        end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DATE), 23, 59, 59);
    }

    @After
    public void tearDown() {
        // Playback on window 1 stops before the server does, so a failed test leaves nothing
        // playing.
        sdk.stopPlayBackOpt(1);
        server.stop();
    }

    /**
     * The camera info object goes straight into the segment query for begin to end; the type and
     * the empty string are passed on as given.
     */
    private SdkResult query(String code, int type) {
        CameraInfo camera = (CameraInfo) call(r -> sdk.getPlayBackCameraInfo(1, code, "", r)).obj;
        return call(r -> sdk.queryRecordSegment(1, camera, begin, end, type, "", r));
    }

    @Test
    public void findListPlayPauseResumeCaptureRecordOsd() throws Exception {
        RecordInfo info = (RecordInfo) query("33010000001310000101", PlayBackSDKConstant.RECORD_TYPE_NVR).obj;
        assertEquals(1, info.getSegmentList().size());
        // The single segment begins at 08:00:00 in the UTC form ending in Z.
        assertTrue(info.getSegmentList().get(0).getBeginTime().endsWith("T080000Z"));

        SurfaceView view = new SurfaceView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 320, 240);
        assertTrue(call(r -> sdk.startPlayBackOpt(1, view, info.getSegmentListPlayUrl(), begin, end, r)).ok);
        // Drops the milliseconds left in begin, e.g. 86400123 becomes 86400000. The OSD time must
        // pass this within 3 s to show that playback runs.
        long from = begin.getTimeInMillis() / 1000 * 1000;
        assertTrue(TestSupport.waitFor(() -> sdk.getOSDTimeOpt(1) > from, 3000));

        String dir = tmp.getRoot().getPath();
        assertEquals(PlayBackSDKConstant.RECORD_SUCCESS, sdk.startPlayBackRecordOpt(1, dir, "pb.mp4"));
        assertTrue(sdk.pausePlayBackOpt(1));
        // A second pause fails while already paused, and 200 ms of real sleep leave the OSD time
        // unchanged.
        assertFalse(sdk.pausePlayBackOpt(1));
        long osd = sdk.getOSDTimeOpt(1);
        Thread.sleep(200);
        assertEquals(osd, sdk.getOSDTimeOpt(1));
        assertTrue(sdk.resumePlayBackOpt(1));
        assertTrue(TestSupport.waitFor(() -> sdk.getOSDTimeOpt(1) > osd, 3000));
        // Recording ran across the pause and resume; once stopped, the file must hold more than 8
        // bytes.
        sdk.stopPlayBackRecordOpt(1);
        assertTrue(new File(dir, "pb.mp4").length() > 8);
        assertEquals(PlayBackSDKConstant.CAPTURE_SUCCESS, sdk.capturePlaybackOpt(1, dir, "pb.png"));
        assertTrue(new File(dir, "pb.png").length() > 0);
        assertTrue(sdk.startPlayBackAudioOpt(1) && sdk.stopPlayBackAudioOpt(1));
        assertTrue(sdk.setVideoWindowOpt(1, view.getHolder()));

        assertTrue(sdk.stopPlayBackOpt(1));
        // After stop, getOSDTimeOpt returns -1.
        assertEquals(-1, sdk.getOSDTimeOpt(1));
    }

    @Test
    public void recordQueryRules() {
        // not a storage type of the camera
        assertFalse(query("33010000001310000101", PlayBackSDKConstant.RECORD_TYPE_PU).ok);
        // before 2.6: through the media gateway
        SDKConstant.VERSION = "2.5";
        // With VERSION at 2.5, type 1 still finds the one segment. initPlatformVersion then resets
        // the version so later queries are unaffected.
        assertEquals(1, ((RecordInfo) query("33010000001310000101", 1).obj).getSegmentList().size());
        SDKConstant.initPlatformVersion();
        // cascaded camera: centre records
        RecordInfo ncg = (RecordInfo) query("33010000001310000201", PlayBackSDKConstant.RECORD_TYPE_NVT).obj;
        var segment = ncg.getSegmentList().get(0);
        // The cascaded camera's segment starts at 10:00:00 UTC and plays from this server's
        // /playback path.
        assertTrue(segment.getBeginTime().endsWith("T100000Z"));
        assertTrue(segment.getPlayURL().startsWith("rtsp://127.0.0.1:" + server.getPort() + "/playback/3301"));

        // An unknown camera code fails, and so does playback whose end lies before its begin.
        assertFalse(call(r -> sdk.getPlayBackCameraInfo(1, "404", "", r)).ok);
        SurfaceView view = new SurfaceView(RuntimeEnvironment.getApplication());
        assertFalse(call(r -> sdk.startPlayBackOpt(1, view, segment.getPlayURL(), end, begin, r)).ok);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, playback capture returns SD_CARD_UN_USABLE.
        assertEquals(PlayBackSDKConstant.SD_CARD_UN_USABLE, sdk.capturePlaybackOpt(1, tmp.getRoot().getPath(), "x.jpg"));
    }
}
