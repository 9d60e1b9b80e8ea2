/*
 * Follows a first launch from the welcome screen to the guide and back, then a later welcome
 * launch through to the login screen. Each started activity is read from the Robolectric shadow of
 * the activity that started it. The guide's pictures appear asynchronously, so every page is
 * waited on. The welcome delay is passed by advancing the main looper's clock rather than by
 * waiting in real time.
 */
package xdn.mingtu.com.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.stream.IntStream;

import xdn.mingtu.com.R;
import xdn.mingtu.com.TestSupport;
import xdn.mingtu.com.login.view.LoginView;
import xdn.mingtu.com.welcome.view.GuideView;
import xdn.mingtu.com.welcome.view.WelcomeView;

@RunWith(RobolectricTestRunner.class)
public class WelcomeViewTest {

    /** First launch: guide with its four pictures, whose last page's button returns to welcome; that launch fades to login. */
    @Test
    public void firstLaunchShowsGuideLaterLaunchFadesToLogin() {
        // On a fresh Robolectric app, the first welcome screen starts GuideView.
        WelcomeView first = Robolectric.buildActivity(WelcomeView.class).setup().get();
        Intent toGuide = shadowOf(first).getNextStartedActivity();
        assertEquals(GuideView.class.getName(), toGuide.getComponent().getClassName());

        GuideView guide = Robolectric.buildActivity(GuideView.class, toGuide).setup().get();
        // Runs the queued main-thread work so that the pager has its adapter and first pages
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        View go = guide.findViewById(R.id.btn_go_main);
        assertEquals(4, pager.getAdapter().getCount());
        // Each page is shown without animation, then the wait requires every pager child created
        // so far to have a drawable, since the pictures arrive later.
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            assertTrue(TestSupport.waitFor(() -> IntStream.range(0, pager.getChildCount())
                    .allMatch(i -> ((ImageView) pager.getChildAt(i)).getDrawable() != null), 5000));
        }
        pager.setCurrentItem(0, false);
        // The go button is gone on pages 0 and 2 and visible on page 3, the last of four, so
        // paging back away from page 3 hides it again.
        assertEquals(View.GONE, go.getVisibility());
        pager.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, go.getVisibility());
        pager.setCurrentItem(2, false);
        assertEquals(View.GONE, go.getVisibility());
        pager.setCurrentItem(3, false);
        go.performClick();
        Intent back = shadowOf(guide).getNextStartedActivity();
        assertEquals(WelcomeView.class.getName(), back.getComponent().getClassName());

        // A welcome screen started with the guide's intent does not start the guide again; idling
        // the looper for 4 s runs its delayed work, which starts LoginView.
        WelcomeView later = Robolectric.buildActivity(WelcomeView.class, back).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(LoginView.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
