/*
 * Starts the backend and platform servers on free ports and points the app's saved ip and port at
 * the backend. It then launches the app twice, following at most two screens per launch, and
 * prints the visible text of each screen. Each screen is built from the current intent and its
 * views are printed. The main looper is then idled so timed work can run, and the next started
 * activity becomes the intent for the next screen.
 */
package xdn.mingtu.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.backend.BackendServer;
import standin.platform.PlatformServer;

/** Starts the app under Robolectric on the stand-in servers and prints what its screens show. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 lets each server take a free port; getPort then gives the port chosen, which the
        // prints and saved settings use.
        BackendServer backend = BackendServer.start(0);
        PlatformServer platform = PlatformServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // The app takes its server address from these saved values, so they must be written before
        // any activity is built.
        SharedPreferencesUtil.getInstance(app).saveData("ip", "127.0.0.1");
        SharedPreferencesUtil.getInstance(app).saveData("port", String.valueOf(backend.getPort()));
        System.out.println("backend stand-in: http://127.0.0.1:" + backend.getPort() + "/app/");
        System.out.println("video platform stand-in (platform login address): http://127.0.0.1:" + platform.getPort());

        // the first launch, then a later one
        for (int launch = 0; launch < 2; launch++) {
            // Each launch starts again from the package's launcher activity; a null intent skips
            // the inner loop entirely.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screen = 0; intent != null && screen < 2; screen++) {
                // setup() creates, starts and resumes the activity, so the printed views are those
                // of a resumed screen.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                System.out.println("== " + activity.getClass().getSimpleName());
                print(activity.getWindow().getDecorView());
                // Only an activity started within these four seconds of main-looper time is picked
                // up as the next screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                // Null when the screen started nothing, which ends this launch early.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        backend.stop();
        platform.stop();
    }

    /**
     * Walks the view tree depth-first and prints the text of every non-empty TextView, including
     * subclasses such as buttons. A view that is not VISIBLE is skipped along with all its
     * children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
