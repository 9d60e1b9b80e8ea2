/*
 * Checks the service tab's web page in the logged-in main screen against a local backend. navigate
 * hands a url to the WebView's client as if the page had followed a link, and its result tells a
 * command the app took apart from a normal page load. Commands are urls built from Constant.PRE
 * with a code and a data parameter. Each test reads a command's effect from the started
 * activities, the badge provider, the stored preferences, the saved file, or the last javascript
 * url loaded into the page.
 */
package xdn.mingtu.com.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;

import standin.backend.BackendServer;
import xdn.mingtu.com.R;
import xdn.mingtu.com.TestSupport;
import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.hik.LoginActivity;
import xdn.mingtu.com.login.view.LoginView;
import xdn.mingtu.com.main.MainViewTest;

/** The service tab's page (X5Fragement) and the commands it hands to WebViewH5Order. */
@RunWith(RobolectricTestRunner.class)
public class ServicePageTest {
    private BackendServer server;
    /**
     * The WebView found by id in the main screen that setUp opens; every navigate goes through its
     * client.
     */
    private WebView web;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        web = MainViewTest.openMain().findViewById(R.id.web_filechooser);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the page does when it navigates to url: true when the app took it as a command. */
    private boolean navigate(String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /**
     * Waits up to 5 s for an activity start, then takes it off the queue so the next call sees the
     * following one; it returns null if none was started.
     */
    private Intent nextActivity() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        TestSupport.waitFor(() -> app.peekNextStartedActivity() != null, 5000);
        return app.getNextStartedActivity();
    }

    /** Badge, share, video platform login and back to login; other links load in the page. */
    @Test
    public void pageCommandsDoTheirWork() {
        // The index opens with the login token as a query parameter, and a plain backend link
        // returns false, so the WebView loads it itself.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/app/gtzz/index.html?token="));
        assertFalse(navigate("http://127.0.0.1:" + server.getPort() + "/app/about/problem"));

        // The data is JSON written with single quotes, and its num of 7 has to reach the badge
        // provider as badgenumber.
        assertTrue(navigate(Constant.PRE + "?code=iconNum&data={'num':7}"));
        assertEquals(7, MainViewTest.BadgeProvider.last.getInt("badgenumber"));

        // Title and text arrive percent-encoded and are expected back decoded; the shared text is
        // the body, a space, then titleUrl, all wrapped in a chooser.
        navigate(Constant.PRE + "?code=GtzzShare&data={'title':'%E9%80%9A%E7%9F%A5','titleUrl':'http://127.0.0.1/n','text':'%E6%AD%A3%E6%96%87'}");
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("通知", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("正文 http://127.0.0.1/n", share.getStringExtra(Intent.EXTRA_TEXT));

        // This command opens the LoginActivity from the hik package, not the app's LoginView.
        navigate(Constant.PRE + "?code=openChoosePartakeActivity&data={}");
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());

        navigate(Constant.PRE + "?code=toLogin&data={}");
        assertEquals(LoginView.class.getName(), nextActivity().getComponent().getClassName());
        // After toLogin the token is expected to be stored as an empty string.
        assertEquals("", SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getData("token", "x"));
    }

    /** downFile saves the file in its folder and opens it; a name leaving the folder is refused. */
    @Test
    public void downFileSavesAndOpensButRefusesNameLeavingFolder() {
        String fileUrl = "http://127.0.0.1:" + server.getPort() + "/app/gtzz/file/1";
        // The percent-encoded fileName is saved under its decoded name in Constant.FILEDIRDATA.
        // The page is then told downloadProgress with the percent, the fileId and the name, here
        // '100,1|通知.txt'.
        navigate(Constant.PRE + "?code=downFile&data={'fileId':'1','fileUrl':'" + fileUrl + "','fileName':'%E9%80%9A%E7%9F%A5.txt'}");
        Intent open = nextActivity();
        File saved = new File(Constant.FILEDIRDATA, "通知.txt");
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(saved.getPath(), open.getData().getPath());
        assertTrue(saved.length() > 0);
        assertEquals("javascript:downloadProgress('100,1|通知.txt')", shadowOf(web).getLastLoadedUrl());

        // %2F decodes to a slash, so this name points into the parent folder; the page gets
        // downloadError with fileId 2 instead.
        navigate(Constant.PRE + "?code=downFile&data={'fileId':'2','fileUrl':'" + fileUrl + "','fileName':'..%2Fevil.txt'}");
        assertEquals("javascript:downloadError('2')", shadowOf(web).getLastLoadedUrl());
        // A false result after 500 ms means no file appeared outside the folder within that time.
        assertFalse(TestSupport.waitFor(() -> new File(Constant.FILEDIRDATA, "../evil.txt").exists(), 500));
    }
}
