/*
 * Exercises the login screen against a local backend. The static login helper fills the fields,
 * sets the remember box, taps login and returns the intent of the screen that starts, which other
 * test classes reuse to reach the main screen. One test follows a successful login through the
 * saved token, the push binding and automatic login with a remembered password; the other checks
 * that each refused case stays on the screen with its message.
 */
package xdn.mingtu.com.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import xdn.mingtu.com.R;
import xdn.mingtu.com.TestSupport;
import xdn.mingtu.com.login.bean.PersonBean;
import xdn.mingtu.com.login.view.LoginView;
import xdn.mingtu.com.main.view.MainView;

@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in through the login screen as a user does; returns the intent of the main screen. */
    public static Intent login(String username, String password, boolean remember) {
        LoginView view = Robolectric.setupActivity(LoginView.class);
        ((EditText) view.findViewById(R.id.activity_login_username)).setText(username);
        ((EditText) view.findViewById(R.id.activity_login_password)).setText(password);
        // The remember box decides whether the password is stored, which in turn decides automatic
        // login later.
        view.<android.widget.CheckBox>findViewById(R.id.activity_login_isSavePsd).setChecked(remember);
        view.findViewById(R.id.activity_login_btn).performClick();
        final Intent[] next = new Intent[1];
        // The wait's result is ignored, so when no screen starts within 5000 ms the helper returns
        // null and the caller fails on it; a polled intent is consumed.
        TestSupport.waitFor(() -> (next[0] = shadowOf(view).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    /** Right password: welcome, token saved, push user bound, main screen; only a remembered password is kept and logs in by itself. */
    @Test
    public void rightPasswordOpensMainAndIsRemembered() {
        login("zhangsan", "123456", false);
        // The default x would come back if the key were absent, so an empty string shows the key
        // exists but holds no password after a login without remember.
        assertEquals("", SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getData("password", "x"));
        Intent main = login("zhangsan", "123456", true);
        assertEquals(MainView.class.getName(), main.getComponent().getClassName());
        assertEquals("张三,欢迎您", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", main.<PersonBean>getParcelableExtra("PersonBean").getName());
        String token = (String) SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getData("token", "");
        // The saved token must map to zhangsan in the server's token table.
        assertEquals("zhangsan", server.getTokens().get(token));
        // The push binding happens asynchronously, so it is polled.
        assertTrue(TestSupport.waitFor(() -> server.getBindings().containsKey("zhangsan"), 5000));

        LoginView again = Robolectric.setupActivity(LoginView.class);
        // The new login screen starts main by itself from the remembered password; peek leaves the
        // intent queued for the check on the next line.
        assertTrue(TestSupport.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null, 5000));
        assertEquals(MainView.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Empty fields, a wrong password and a user without the right type stay on the login screen. */
    @Test
    public void refusedLoginsShowTheirMessage() {
        LoginView view = Robolectric.setupActivity(LoginView.class);
        EditText username = view.findViewById(R.id.activity_login_username);
        EditText password = view.findViewById(R.id.activity_login_password);
        // Empty-field checks run before any request, so their toasts are asserted at once.
        view.findViewById(R.id.activity_login_btn).performClick();
        assertEquals("请输入您的用户名", ShadowToast.getTextOfLatestToast());
        username.setText("zhangsan");
        view.findViewById(R.id.activity_login_btn).performClick();
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());

        password.setText("wrong");
        view.findViewById(R.id.activity_login_btn).performClick();
        assertTrue(TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A wrong password clears the password field.
        assertEquals("", password.getText().toString());

        username.setText("lisi");
        password.setText("654321");
        view.findViewById(R.id.activity_login_btn).performClick();
        // lisi's password is right, but the user lacks the needed type, so the login is still
        // refused.
        assertTrue(TestSupport.waitFor(() -> "没有登录权限".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(null, shadowOf(view).getNextStartedActivity());
    }
}
