/*
 * Tests the me tab and the screens it leads to against a local backend. openMeTab taps the fourth
 * tab of a main screen from MainViewTest.openMain and finds the MeView fragment. clickMenu empties
 * the queue of started activities before tapping a menu row, so the intent it returns is that
 * row's. Other tests run the head-icon upload with a photo written by the test, the password
 * change form, and the about screen, each after logging in through LoginViewTest.login.
 */
package xdn.mingtu.com.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.backend.BackendServer;
import xdn.mingtu.com.R;
import xdn.mingtu.com.TestSupport;
import xdn.mingtu.com.config.Constant;
import xdn.mingtu.com.login.LoginViewTest;
import xdn.mingtu.com.login.bean.PersonBean;
import xdn.mingtu.com.main.MainViewTest;
import xdn.mingtu.com.main.view.MainView;
import xdn.mingtu.com.me.view.AboutActivity;
import xdn.mingtu.com.me.view.ChangePasswordActivity;
import xdn.mingtu.com.me.view.MeView;
import xdn.mingtu.com.me.view.UpdateService;
import xdn.mingtu.com.webview.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class MeViewTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MeView openMeTab(MainView main) {
        ((ViewGroup) main.findViewById(R.id.activity_main_bottomselectview)).getChildAt(3).performClick();
        // Lets 100 ms pass for the tab switch before looking for the fragment.
        TestSupport.waitFor(() -> false, 100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeView) {
                return (MeView) f;
            }
        }
        // Returns null when no MeView is attached, leaving the caller to fail on it.
        return null;
    }

    private static Intent clickMenu(MainView main, ListView menu, int position) {
        // The empty loop drains every queued started activity, so only this click's intent remains
        // for the return.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // The row view takes the click itself, not the list's item click listener, so a row built
        // outside the list works.
        menu.getAdapter().getView(position, null, menu).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Tab: name, icon and the three menu entries, each opening its screen (feedback for the user). */
    @Test
    public void nameIconAndMenu() {
        MainView main = MainViewTest.openMain();
        View me = openMeTab(main).getView();
        assertEquals("张三", ((TextView) me.findViewById(R.id.fragment_me_name)).getText().toString());
        assertNotNull(((ImageView) me.findViewById(R.id.fragment_me_headicon)).getDrawable());
        ListView menu = me.findViewById(R.id.fragment_me_listview);
        // The menu has exactly three entries, checked in order: password change, about, feedback.
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals(ChangePasswordActivity.class.getName(), clickMenu(main, menu, 0).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), clickMenu(main, menu, 1).getComponent().getClassName());
        Intent feedback = clickMenu(main, menu, 2);
        assertEquals(WebViewActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("意见反馈", feedback.getStringExtra("title"));
        // Feedback opens a web page whose url ends with the logged-in user's openid.
        assertTrue(feedback.getStringExtra("url").endsWith("openid=zhangsan"));
    }

    /** A photo taken for the head icon is compressed and uploaded; the next login answers its address. */
    @Test
    public void headIconUpload() throws Exception {
        // Storage is set mounted before the screens are created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainView main = MainViewTest.openMain();
        MeView me = openMeTab(main);
        // Waiting until a dialog has shown before tapping the icon makes the chooser opened next
        // the latest dialog.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        me.getView().findViewById(R.id.fragment_me_headicon).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the chooser starts the camera for a result, recorded on the main screen.
        shadowOf(choose).clickOnItem(0);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        // The test writes the photo itself: a 40x30 JPEG at quality 90 as
        // Constant.FILEDIR/headicon.jpg, the file the result handling must compress and upload.
        File photo = new File(Constant.FILEDIR, "headicon.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data intent, so the screen must take the photo from the file rather
        // than from the result.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        String icon = "http://127.0.0.1:" + server.getPort() + "/app/user/icon/zhangsan";
        // The upload is asynchronous; the icon URL answering 200 shows the server has it.
        assertTrue(TestSupport.waitFor(() -> responseCode(icon) == 200, 5000));
        // Clears queued started activities so the following login returns its own main-screen
        // intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // A fresh login returns a person whose head URL points at the uploaded icon.
        PersonBean next = LoginViewTest.login("zhangsan", "123456", false).getParcelableExtra("PersonBean");
        assertTrue(next.getHeadUrl().endsWith("/app/user/icon/zhangsan"));
    }

    private static int responseCode(String url) {
        try {
            // Any failure, such as a refused connection, yields -1, which the poll treats as not
            // yet uploaded.
            return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Empty, mismatched and short new passwords are refused; a wrong old one gets the server's message; the right one changes it. */
    @Test
    public void changePassword() {
        LoginViewTest.login("zhangsan", "123456", false);
        ChangePasswordActivity page = Robolectric.setupActivity(ChangePasswordActivity.class);
        EditText old = page.findViewById(R.id.activity_oldpassword);
        EditText pass = page.findViewById(R.id.activity_newpassword);
        EditText sure = page.findViewById(R.id.activity_surepassword);
        View ok = page.findViewById(R.id.activity_btn_sure);
        // All fields empty: the empty message comes at once, before any request.
        ok.performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        pass.setText("abcdef");
        sure.setText("abcdeg");
        ok.performClick();
        // Mismatched new passwords clear the new-password field.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("", pass.getText().toString());
        pass.setText("abc");
        sure.setText("abc");
        ok.performClick();
        // Three characters is below the six-character minimum.
        assertEquals("密码最少6位数", ShadowToast.getTextOfLatestToast());

        old.setText("wrong1");
        pass.setText("abcdef");
        sure.setText("abcdef");
        ok.performClick();
        // The old password is checked by the server, so its message is awaited.
        assertTrue(TestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Only the old password changes; both new fields still hold abcdef from the previous
        // attempt.
        old.setText("123456");
        ok.performClick();
        assertTrue(TestSupport.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Success finishes the page, and the new password logs in afterwards.
        assertTrue(page.isFinishing());
        assertEquals("张三", LoginViewTest.login("zhangsan", "abcdef", false).<PersonBean>getParcelableExtra("PersonBean").getName());
    }

    /** About: version, its three pages, the update check and its download. */
    @Test
    public void about() {
        LoginViewTest.login("zhangsan", "123456", false);
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("版本号： V1.0", ((TextView) about.findViewById(R.id.activity_about_versioncode)).getText().toString());
        int[] links = {R.id.activity_about_agreement, R.id.activity_about_commonproblem, R.id.activity_about_features};
        String[] paths = {"about/protocol", "about/problem", "about/introduce"};
        for (int i = 0; i < 3; i++) {
            // Each tap is preceded by 600 ms of waiting, so the three taps are spaced apart.
            TestSupport.waitFor(() -> false, 600);
            about.findViewById(links[i]).performClick();
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            // Each page's url carries its path followed by a token query.
            assertTrue(page.getStringExtra("url").contains(paths[i] + "?token="));
        }
        // tv_updata becomes visible once the update check finds a newer version.
        assertTrue(TestSupport.waitFor(() -> about.findViewById(R.id.tv_updata).getVisibility() == View.VISIBLE, 5000));
        TestSupport.waitFor(() -> false, 600);
        about.findViewById(R.id.activity_about_updateapp).performClick();
        // The update button toasts at once and starts UpdateService with a download url.
        assertEquals("更新中请稍后", ShadowToast.getTextOfLatestToast());
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("url").contains("version/download/"));
    }
}
