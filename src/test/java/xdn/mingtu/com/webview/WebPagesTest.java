/*
 * Starts the app's three web screens directly, with the extras that other screens pass, and checks
 * what each one loads and how its WebView client treats links and commands. shows searches the
 * window's view tree for a given text. navigate feeds a url to a WebView's client the way a link
 * in the page would, and returns whether the app handled it instead of the page. The backend
 * started in setUp serves the pages and the login that FeedBackActivity needs.
 */
package xdn.mingtu.com.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.backend.BackendServer;
import xdn.mingtu.com.R;
import xdn.mingtu.com.TestSupport;
import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.login.LoginViewTest;
import xdn.mingtu.com.login.bean.PersonBean;
import xdn.mingtu.com.login.view.LoginView;

/** WebViewActivity, FeedBackActivity and OtherWebViewActivity as other screens start them. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Uses findViewsWithText with FIND_VIEWS_WITH_TEXT, which matches any view whose text contains
     * the given text, ignoring case.
     */
    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * The id chooses which WebView in the layout to use, R.id.webview or R.id.web_filechooser.
     */
    private static boolean navigate(Activity activity, int id, String url) {
        WebView web = activity.findViewById(id);
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** WebViewActivity shows its title and url; without a url it loads nothing. FeedBack keeps to its page. */
    @Test
    public void webViewAndFeedBackPages() {
        String url = "http://127.0.0.1:" + server.getPort() + "/app/about/problem?token=t";
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "常见问题");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertTrue(shows(page, "常见问题"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // When started with no extras, the page's WebView has loaded no url at all.
        WebViewActivity empty = Robolectric.setupActivity(WebViewActivity.class);
        assertNull(shadowOf((WebView) empty.findViewById(R.id.webview)).getLastLoadedUrl());

        // A real login through LoginViewTest yields the main screen's intent; its PersonBean extra
        // is passed on under the lowercase key personbean.
        Intent main = LoginViewTest.login("zhangsan", "123456", false);
        Intent feedback = new Intent().putExtra("personbean", main.<PersonBean>getParcelableExtra("PersonBean"));
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class, feedback).setup().get();
        assertTrue(shows(feedBack, "意见反馈"));
        // Any other link is taken by the app and not loaded, so the feedback page stays where it
        // is.
        assertTrue(navigate(feedBack, R.id.webview, "http://127.0.0.1/elsewhere"));
    }

    /** OtherWebViewActivity loads its given url, else the content page; its commands: msgToast, backRefresh delivered on return, toLogin, H5back. */
    @Test
    public void otherWebViewCommands() {
        String url = "http://127.0.0.1:" + server.getPort() + "/app/about/problem?token=t";
        // A url given as an extra is loaded exactly as given.
        OtherWebViewActivity given = Robolectric.buildActivity(OtherWebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf((WebView) given.findViewById(R.id.web_filechooser)).getLastLoadedUrl());
        // With no url the page loads the content index; the controller is kept so that this first
        // page can later be paused and restarted.
        ActivityController<OtherWebViewActivity> controller = Robolectric.buildActivity(OtherWebViewActivity.class).setup();
        OtherWebViewActivity first = controller.get();
        WebView web = first.findViewById(R.id.web_filechooser);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/app/gtzz/index.html"));
        // The msgToast data is JSON holding a percent-encoded message, which is shown decoded in
        // the toast.
        navigate(first, R.id.web_filechooser, Constant.PRE + "?code=msgToast&data={\"msg\":\"%E5%B7%B2%E4%BF%9D%E5%AD%98\"}");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // Stops the first page and opens a second one over it, as when one web screen opens
        // another.
        controller.pause().stop();
        OtherWebViewActivity second = Robolectric.setupActivity(OtherWebViewActivity.class);
        // backRefresh finishes the second page, and the first page gets the data only once it
        // restarts. The quote in it's arrives escaped with a backslash inside backCallBack.
        navigate(second, R.id.web_filechooser, Constant.PRE + "?code=backRefresh&data=it's");
        assertTrue(second.isFinishing());
        controller.restart();
        assertEquals("javascript:backCallBack('it\\'s')", shadowOf(web).getLastLoadedUrl());

        // toLogin starts LoginView, and H5back then finishes the first page itself.
        navigate(first, R.id.web_filechooser, Constant.PRE + "?code=toLogin&data={}");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginView.class.getName(), login.getComponent().getClassName());
        navigate(first, R.id.web_filechooser, Constant.PRE + "?code=H5back&data={}");
        assertTrue(first.isFinishing());
    }
}
