package xdn.mingtu.com;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import standin.platform.PlatformServer;

/** Starts the stand-in servers on 127.0.0.1 and waits for the app's asynchronous work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend stand-in on a free port and points the app's server settings at it. */
    public static BackendServer backend() throws IOException {
        BackendServer server = BackendServer.start(0);
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.saveData("ip", "127.0.0.1");
        prefs.saveData("port", String.valueOf(server.getPort()));
        return server;
    }

    public static PlatformServer platform() throws IOException {
        return PlatformServer.start(0);
    }

    /** Idles the main looper until the condition holds, for at most ms milliseconds. */
    public static boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}
