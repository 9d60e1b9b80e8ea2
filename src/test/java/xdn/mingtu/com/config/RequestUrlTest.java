/*
 * Checks that RequestUrl builds its addresses from what UpdateServerActivity saves. saveServer
 * types an ip and port into the settings screen and presses save. One test lays out the screen,
 * checks the title bar height, and posts a login-key request to a local backend. The other checks
 * the default login URL and the domain box switching servers.
 */
package xdn.mingtu.com.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.wusy.wusylibrary.util.OkHttpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import standin.backend.BackendServer;
import xdn.mingtu.com.R;
import xdn.mingtu.com.TestSupport;
import xdn.mingtu.com.login.view.UpdateServerActivity;

@RunWith(RobolectricTestRunner.class)
public class RequestUrlTest {
    private BackendServer server;

    /**
     * Only the first test starts a server, so stop is guarded against null.
     */
    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Pressing the save button stores the typed ip and port where RequestUrl reads them.
     */
    private UpdateServerActivity saveServer(String ip, String port) {
        UpdateServerActivity activity = Robolectric.setupActivity(UpdateServerActivity.class);
        ((EditText) activity.findViewById(R.id.ed_ip)).setText(ip);
        ((EditText) activity.findViewById(R.id.ed_port)).setText(port);
        activity.findViewById(R.id.btn_updateserver).performClick();
        return activity;
    }

    /** The ip and port saved on the settings screen, under its title bar, take the app's requests to that server. */
    @Test
    public void savedServerReceivesTheRequests() throws Exception {
        server = BackendServer.start(0);
        UpdateServerActivity activity = saveServer("127.0.0.1", String.valueOf(server.getPort()));
        // a title bar of ordinary height, not one that fills the screen
        View decor = activity.getWindow().getDecorView();
        // A fixed 360x640 layout gives the title bar a real height, which must be 48 dp in pixels,
        // e.g. 96 at density 2.
        decor.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 360, 640);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (48 * density), activity.findViewById(R.id.titleview).getHeight());
        final String[] answer = new String[1];
        HashMap<String, String> maps = new HashMap<>();
        maps.put("username", "zhangsan");
        // Either callback fills answer, so the wait ends on failure too, and the assertion message
        // then shows the error.
        OkHttpUtil.getInstance().asynPost(RequestUrl.getInstance().getLoginKeyUrl(), maps, new OkHttpUtil.ResultCallBack() {
            @Override
            public void successListener(Call call, String responseStr) {
                answer[0] = responseStr;
            }

            @Override
            public void failListener(Call call, IOException e) {
                answer[0] = "fail: " + e;
            }
        });
        assertTrue(TestSupport.waitFor(() -> answer[0] != null, 5000));
        // The answer must contain the salt field the server sends.
        assertTrue(answer[0], answer[0].contains("\"salt\":\"8f3a1c92e7b4\""));
    }

    /** Defaults before anything is saved; the domain box switches to the domain server and back. */
    @Test
    public void domainBoxSwitchesTheServer() {
        // With nothing saved, the login URL is built from RequestConfig's IP and IPPORT.
        assertEquals("http://" + RequestConfig.IP + ":" + RequestConfig.IPPORT + "/app/login", RequestUrl.getInstance().getLoginUrl());
        UpdateServerActivity activity = saveServer("localhost", "8080");
        // One click switches URLs to RequestConfig's YM host and port; a second click goes back to
        // the saved localhost:8080.
        activity.findViewById(R.id.cb_isrmUrl).performClick();
        assertEquals("http://" + RequestConfig.YM + ":" + RequestConfig.YMIPPORT + "/app/deptList", RequestUrl.getInstance().getOneLevelContactsURL());
        activity.findViewById(R.id.cb_isrmUrl).performClick();
        assertEquals("http://localhost:8080/app/deptList", RequestUrl.getInstance().getOneLevelContactsURL());
    }
}
