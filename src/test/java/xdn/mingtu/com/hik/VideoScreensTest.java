/*
 * Runs the video screens against a local platform server. login fills the address with the
 * server's port and taps login; next waits for the intent a screen started, consumes it and builds
 * the activity; rows and click work on adapters by item name. Tests go from the region list to a
 * region's grid, from the grid into live view or playback, and into a region nested in a region.
 * Live and playback state are read through VMSNetSDK on window 1: a capture or OSD time succeeds
 * only while the screen plays and fails again once it is destroyed.
 */
package xdn.mingtu.com.hik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.consts.SDKConstant.LiveSDKConstant;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.utils.SDKUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import standin.platform.PlatformServer;
import xdn.mingtu.com.R;
import xdn.mingtu.com.TestSupport;

/** Platform login -> regions -> grid -> live, a region inside a region; a long press plays back a camera's records. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    /**
     * A fresh folder per test receives the capture files of the live check.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.platform();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Resolves a string resource, so messages are compared against the app's own strings.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Each call builds a new login screen; callers read the outcome from toasts or from the next
     * started activity.
     */
    private LoginActivity login(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_address)).setText("http://127.0.0.1:" + server.getPort());
        ((EditText) login.findViewById(R.id.et_username)).setText("admin");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** The screen that from starts next, started with its intent. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so polling it up to 10000 ms
        // takes the first screen started, and a later call would not see it again.
        assertTrue(TestSupport.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 10000));
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    private static ArrayList<String> rows(AdapterView<?> list) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Names come from String.valueOf of each adapter item, so they depend on the items'
            // toString.
            names.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return names;
    }

    private static void click(AdapterView<?> list, String name) {
        // The name must be among the rows; its index serves as both position and id, as the list
        // would pass them.
        int position = rows(list).indexOf(name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void loginChecksFieldsAndPasswordThenListsRegions() {
        // A password of spaces counts as empty: the message appears at once, without a request, so
        // it is asserted without waiting.
        LoginActivity blank = login("   ");
        assertEquals(text(R.string.hik_login_empty), ShadowToast.getTextOfLatestToast());
        LoginActivity wrong = login("wrong");
        // The wrong password is refused by the server, so its message arrives asynchronously and
        // is polled.
        assertTrue(TestSupport.waitFor(() -> text(R.string.hik_login_failed).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Neither refused login may have started another screen.
        assertNull(shadowOf(blank).getNextStartedActivity());
        assertNull(shadowOf(wrong).getNextStartedActivity());

        ResourceListActivity list = next(login("Abc12345"), ResourceListActivity.class).get();
        AdapterView<?> lv = list.findViewById(R.id.lv_index);
        // The server returns six regions; their order is part of the check below.
        assertTrue(TestSupport.waitFor(() -> lv.getAdapter().getCount() == 6, 10000));
        assertEquals(Arrays.asList("城东片区", "城西片区", "政务中心", "卫生院", "河道", "广场"), rows(lv));
    }

    /** Logs in and opens the grid of 城东片区. */
    private ResourceListActivity2 eastGrid() {
        ResourceListActivity list = next(login("Abc12345"), ResourceListActivity.class).get();
        AdapterView<?> lv = list.findViewById(R.id.lv_index);
        assertTrue(TestSupport.waitFor(() -> lv.getAdapter().getCount() == 6, 10000));
        click(lv, "城东片区");
        ResourceListActivity2 grid = next(list, ResourceListActivity2.class).get();
        AdapterView<?> gv = grid.findViewById(R.id.lv_index);
        // The grid's adapter can still be null right after the screen is built, so both its
        // presence and a known camera name are polled.
        assertTrue(TestSupport.waitFor(() -> gv.getAdapter() != null && rows(gv).contains("城东桥头"), 10000));
        return grid;
    }

    @Test
    public void regionGridShowsPicturesOfflineCameraToastsOnlineOneGoesLive() {
        ResourceListActivity2 grid = eastGrid();
        AdapterView<?> gv = grid.findViewById(R.id.lv_index);
        ImageView first = gv.getAdapter().getView(0, null, gv).findViewById(R.id.item_grid_pic);
        // The first cell's picture must be created from the im_gx1 resource.
        assertEquals(R.drawable.im_gx1, shadowOf(first.getDrawable()).getCreatedFromResId());

        click(gv, "城东桥头");
        // The offline camera is refused at the tap itself, so its toast is already shown.
        assertEquals(text(R.string.device_not_online), ShadowToast.getTextOfLatestToast());
        click(gv, "城东路口");
        // Mounted storage and registered stats are set after the tap but before next builds
        // LiveActivity, so they exist when it is created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ActivityController<LiveActivity> live = next(grid, LiveActivity.class);
        String dir = tmp.getRoot().getPath();
        // Capture on window 1 succeeds only once the live stream plays, so it is polled; the same
        // call after destroy must fail, showing the screen stops the stream.
        assertTrue(TestSupport.waitFor(() -> VMSNetSDK.getInstance().captureLiveOpt(1, dir, "live.jpg")
                == LiveSDKConstant.CAPTURE_SUCCESS, 10000));
        live.pause().stop().destroy();
        assertEquals(LiveSDKConstant.CAPTURE_FAILED, VMSNetSDK.getInstance().captureLiveOpt(1, dir, "after.jpg"));

        // a region inside the region opens with its name as title
        click(gv, "城东社区");
        // A region node in the grid opens another ResourceListActivity2 that lists only that
        // region's camera.
        ResourceListActivity2 inner = next(grid, ResourceListActivity2.class).get();
        assertTrue(TestSupport.waitFor(() -> ((AdapterView<?>) inner.findViewById(R.id.lv_index)).getAdapter() != null, 10000));
        assertEquals(Arrays.asList("社区门口"), rows(inner.findViewById(R.id.lv_index)));
        // The title is checked by collecting every text under titleview, so its inner layout is
        // not assumed.
        assertTrue(texts(inner.findViewById(R.id.titleview)).contains("城东社区"));
    }

    /**
     * Depth-first: the view's own text first if it is a TextView, then each child's texts in
     * order; a plain View yields an empty list.
     */
    private static ArrayList<String> texts(android.view.View view) {
        ArrayList<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Builds a camera node by parsing a minimal XML node with NodeType 3 and the given SysCode,
     * for use as the Camera extra of PlayBackActivity.
     */
    private static SubResourceNodeBean camera(String sysCode) {
        return SDKUtil.parseXML("<Node><Name>c</Name><NodeType>3</NodeType><SysCode>" + sysCode
                + "</SysCode></Node>", SubResourceNodeBean.class);
    }

    @Test
    public void playBackPlaysTheDaysRecordsOrToastsWithoutThem() {
        // a long press on 城东路口, which has records today, plays them from the day's start
        ResourceListActivity2 grid = eastGrid();
        AdapterView<?> gv = grid.findViewById(R.id.lv_index);
        int position = rows(gv).indexOf("城东路口");
        // The long-click listener is called directly and must return true, consuming the press.
        assertTrue(gv.getOnItemLongClickListener().onItemLongClick(gv, gv.getAdapter().getView(position, null, gv), position, position));
        ActivityController<PlayBackActivity> play = next(grid, PlayBackActivity.class);
        // An OSD time above zero means playback has started; its calendar day must be today, since
        // the day's records are played.
        assertTrue(TestSupport.waitFor(() -> VMSNetSDK.getInstance().getOSDTimeOpt(1) > 0, 10000));
        Calendar osd = Calendar.getInstance();
        osd.setTimeInMillis(VMSNetSDK.getInstance().getOSDTimeOpt(1));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), osd.get(Calendar.DAY_OF_YEAR));
        play.pause().stop().destroy();
        // After destroy the OSD time is -1 again, so the closed screen no longer plays.
        assertEquals(-1, VMSNetSDK.getInstance().getOSDTimeOpt(1));

        // 停车场: no records
        Intent intent = new Intent().putExtra("Camera", camera("33010000001310000302"));
        Robolectric.buildActivity(PlayBackActivity.class, intent).setup();
        assertTrue(TestSupport.waitFor(() -> text(R.string.empty).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(-1, VMSNetSDK.getInstance().getOSDTimeOpt(1));
    }

    @Test
    public void gridShowsPicturesOnlyWhereTheListHasOne() {
        // Two names but one picture: getCount follows the names, so cell 1 has no picture.
        ArrayList<String> names = new ArrayList<>(Arrays.asList("a", "b"));
        GridAdapter adapter = new GridAdapter(RuntimeEnvironment.getApplication(), names,
                new ArrayList<>(Arrays.asList(R.drawable.pic_video)));
        assertEquals(2, adapter.getCount());
        ImageView pic = adapter.getView(0, null, null).findViewById(R.id.item_grid_pic);
        assertEquals(R.drawable.pic_video, shadowOf(pic.getDrawable()).getCreatedFromResId());
        // a recycled cell past the list's end loses its old picture, and keeps its name
        android.view.View cell = adapter.getView(1, adapter.getView(0, null, null), null);
        assertNull(((ImageView) cell.findViewById(R.id.item_grid_pic)).getDrawable());
        assertEquals("b", ((TextView) cell.findViewById(R.id.item_grid_name)).getText().toString());

        // With an empty picture list even cell 0 shows no picture.
        adapter = new GridAdapter(RuntimeEnvironment.getApplication(), names, new ArrayList<>());
        assertNull(((ImageView) adapter.getView(0, null, null).findViewById(R.id.item_grid_pic)).getDrawable());
    }
}
