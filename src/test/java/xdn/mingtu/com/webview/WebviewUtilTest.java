/*
 * Saves a 2000 by 1000 bitmap into a WebViewActivity's cache folder, loads it back through
 * WebviewUtil.compress, and checks the resulting width against the screen width.
 */
package xdn.mingtu.com.webview;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WebviewUtilTest {

    /** A saved picture comes back from compress halved until it fits the screen. */
    @Test
    public void compressFitsThePictureToTheScreen() {
        Activity activity = Robolectric.setupActivity(WebViewActivity.class);
        String path = new File(activity.getCacheDir(), "big.jpg").getPath();
        WebviewUtil.getInstance().saveBitmapFile(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), path);
        Bitmap small = WebviewUtil.getInstance().compress(activity, path);
        int screen = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The width must lie above half the screen and at most the full screen, so one more
        // halving would have been too small. For example, a 480-wide screen takes 2000 to 1000 to
        // 500 to 250 and stops there.
        assertTrue(small.getWidth() + " for " + screen, small.getWidth() <= screen && small.getWidth() * 2 > screen);
    }
}
