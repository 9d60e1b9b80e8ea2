/*
 * Sends the push SDK's notification-received broadcast and checks that MyJPushReceiver logs its
 * notification-received message.
 */
package xdn.mingtu.com.JPush;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyJPushReceiverTest {

    /** A notification broadcast of the push SDK reaches the receiver registered in the manifest. */
    @Test
    public void notificationBroadcastReachesMyJPushReceiver() {
        // The category is the app package so the receiver registered in the manifest matches.
        // Idling the main looper delivers the broadcast before the log is read.
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory("xdn.mingtu.com");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("MyJPushReceiver").stream().anyMatch(l -> l.msg.equals("接收到通知消息的广播")));
    }
}
