/*
 * Tests the main screen against a local backend. openMain grants permissions, makes the home
 * intent resolve to a launcher package, registers BadgeProvider under that launcher's settings
 * authority, and builds MainView from the intent LoginViewTest.login returns; other test classes
 * use it as their entry point. The tests cover tab switching, the update dialog through
 * UpdateService to the install intent, the unread badge reaching BadgeProvider, and the back key.
 */
package xdn.mingtu.com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.backend.BackendServer;
import xdn.mingtu.com.R;
import xdn.mingtu.com.TestSupport;
import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.login.LoginViewTest;
import xdn.mingtu.com.main.view.MainView;
import xdn.mingtu.com.me.view.UpdateService;
import xdn.mingtu.com.message.view.MessageView;
import xdn.mingtu.com.webview.x5Web.X5Fragement;

@RunWith(RobolectricTestRunner.class)
public class MainViewTest {
    private BackendServer server;

    /** Stands in for the launcher's badge provider: keeps the last badge number it is given. */
    public static class BadgeProvider extends ContentProvider {
        /**
         * Written by the provider's call and read by polling tests, so it is volatile; openMain
         * resets it to null so each check sees only calls made afterwards.
         */
        public static volatile Bundle last;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only the extras are kept; method and arg are ignored, and the null result returns
            // nothing to the caller.
            last = extras;
            return null;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports successful creation, so the provider can be registered.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Logs in and opens the main screen as the login screen does, on a phone whose permissions are
     * granted and whose launcher takes badges (BadgeProvider).
     */
    public static MainView openMain() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these permissions up front keeps the main screen from asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.huawei.android.launcher";
        // The home intent now resolves to this launcher package, so code that looks up the
        // launcher finds it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        BadgeProvider.last = null;
        // Registered under the authority of that launcher's settings, so calls addressed there
        // reach BadgeProvider.
        Robolectric.setupContentProvider(BadgeProvider.class, "com.huawei.android.launcher.settings");
        // The login must reach the main screen, so a backend must be running; each caller's setUp
        // starts one.
        return Robolectric.buildActivity(MainView.class, LoginViewTest.login("zhangsan", "123456", false)).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Four tabs that switch; a newer version shows the dialog whose button downloads and opens the file. */
    @Test
    public void fourTabsAndUpdateDownload() {
        MainView main = openMain();
        ViewGroup tabs = main.findViewById(R.id.activity_main_bottomselectview);
        assertEquals(4, tabs.getChildCount());
        // Before any tab is touched, the fragment container holds the web fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_fragmentview) instanceof X5Fragement);
        tabs.getChildAt(1).performClick();
        // The never-true condition only lets 200 ms pass for the tab switch.
        TestSupport.waitFor(() -> false, 200);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MessageView && f.isVisible()));

        // The update dialog appears after an asynchronous version check.
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.bt_commit).performClick();
        // The dialog's button starts UpdateService, not an activity.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // Robolectric does not run started services, so the service is built from that intent and
        // given one start command with startId 1.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        // peek waits without consuming; the next line takes the install intent.
        assertTrue(TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is the name extra inside Constant.APPPATH; the install intent must
        // point at it and it must not be empty.
        File file = new File(Constant.APPPATH, download.getStringExtra("name"));
        assertEquals(file.getPath(), install.getData().getPath());
        assertTrue(file.length() > 0);
    }

    /** The unread count of the backend reaches the launcher badge call; a closed main screen asks no more. */
    @Test
    public void unreadCountReachesBadge() {
        // The first main screen is destroyed right after creation; with it gone, no badge call may
        // arrive within 1500 ms.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(openMain());
        assertFalse(TestSupport.waitFor(() -> BadgeProvider.last != null, 1500));
        // A fresh screen resets last again and must deliver the badge call within 5000 ms.
        MainView main = openMain();
        assertTrue(TestSupport.waitFor(() -> BadgeProvider.last != null, 5000));
        assertEquals(main.getPackageName(), BadgeProvider.last.getString("package"));
        // The badge names the welcome screen as its class, alongside the app's own package.
        assertEquals("xdn.mingtu.com.welcome.view.WelcomeView", BadgeProvider.last.getString("class"));
        assertTrue(BadgeProvider.last.getInt("badgenumber") > 0);
    }

    /** Back walks the service page's history while that page shows; else, or with none left, it asks for a second press. */
    @Test
    public void backKeyWalksPageHistoryFirst() {
        MainView main = openMain();
        android.webkit.WebView web = main.findViewById(R.id.web_filechooser);
        // With history available, back must go back once in the page and show no toast.
        shadowOf(web).setCanGoBack(true);
        int toasts = ShadowToast.shownToastCount();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(toasts, ShadowToast.shownToastCount());
        shadowOf(web).setCanGoBack(false);
        // Without history, back shows the press-again toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次进入后台运行", ShadowToast.getTextOfLatestToast());

        // on the messages tab the hidden page's history is left alone
        ((ViewGroup) main.findViewById(R.id.activity_main_bottomselectview)).getChildAt(1).performClick();
        // Lets 1200 ms pass after switching to the messages tab.
        TestSupport.waitFor(() -> false, 1200);
        shadowOf(web).setCanGoBack(true);
        toasts = ShadowToast.shownToastCount();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The go-back count stays at 1 from before although the page has history again, and
        // exactly one more toast appears.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
