/*
 * Drives the message tab through Robolectric against a local backend that is started before each
 * test and stopped after it. The first test opens the main screen and picks the tab's fragment. It
 * then pages the list through a failed and a successful load more, checks the row contents,
 * refreshes, and follows a row tap into the web page. The second test hosts the fragment alone
 * with a stale token and checks that a failing request ends the refresh. Both poll with
 * TestSupport.waitFor because the requests finish off the test thread.
 */
package xdn.mingtu.com.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.BackendServer;
import xdn.mingtu.com.R;
import xdn.mingtu.com.TestSupport;
import xdn.mingtu.com.config.RequestUrl;
import xdn.mingtu.com.main.MainViewTest;
import xdn.mingtu.com.main.view.MainView;
import xdn.mingtu.com.message.view.MessageView;
import xdn.mingtu.com.message.view.MessageViewHolder;
import xdn.mingtu.com.webview.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class MessageViewTest {
    /**
     * Each test gets a new backend in setUp, and tearDown stops it even when the test fails.
     */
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
     * True only once an adapter is attached and holds exactly count items; a missing adapter
     * counts as not loaded rather than as zero.
     */
    private static boolean count(RecyclerView list, int count) {
        return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
    }

    /** A finger drag up the list, far enough to reach its end. */
    private static void dragToEnd(RecyclerView list) {
        // The touch goes down at y 250, then moves and lifts at y -5000 on the same x, all sharing
        // one down time; a move that far past the top of the 300-high layout scrolls the list as
        // far as it can go toward its end.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, -5000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, -5000, 0));
    }

    /** Tab: first page with type, title, date and unread mark; a drag to the end after a failed page loads it and stops at the last; refresh; tap opens the message page. */
    @Test
    public void pagesRefreshAndOpen() throws Exception {
        // Opens the logged-in main screen, then clicks the second child of the bottom bar to
        // switch to the message tab.
        MainView main = MainViewTest.openMain();
        ((ViewGroup) main.findViewById(R.id.activity_main_bottomselectview)).getChildAt(1).performClick();
        // A condition that never holds makes this a plain 100 ms pause, which gives the tab
        // fragment time to be attached before the fragments are searched.
        TestSupport.waitFor(() -> false, 100);
        MessageView tab = null;
        // Keeps the last MessageView among the attached fragments; if there is none, tab stays
        // null and the next line fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageView) {
                tab = (MessageView) f;
            }
        }
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        assertTrue(TestSupport.waitFor(() -> count(list, 10), 5000));
        // Without a measure and layout the RecyclerView has no size, so it could neither scroll
        // for the drag nor create view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 300);

        // the server can't be reached during a load more, then can again
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // The toast text proves that the drag reached the end and started a load, and that the
        // load failed.
        prefs.saveData("port", "1");
        RequestUrl.getInstance();
        dragToEnd(list);
        assertTrue(TestSupport.waitFor(() -> "获取消息列表发生错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // With the backend's real port restored, the same drag must fetch the page that the failed
        // load did not add.
        prefs.saveData("port", String.valueOf(server.getPort()));
        RequestUrl.getInstance();
        dragToEnd(list);
        // The first page has 10 rows and this page adds 2, so the count is 12; a duplicate load of
        // the same page would make it 14.
        tab.getmPresenter().loadMoreList(); // while that page is on its way: no second copy of it
        assertTrue(TestSupport.waitFor(() -> count(list, 12), 5000));
        // The list is already at its last page, so after a 500 ms pause the count must still be
        // 12.
        tab.getmPresenter().loadMoreList();
        TestSupport.waitFor(() -> false, 500);
        assertTrue(count(list, 12));

        // Lays the list out 2000 high so that rows 0 and 3 both get bound holders;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 2000);
        MessageViewHolder first = (MessageViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("通知", first.tv_type.getText().toString());
        assertEquals("关于清明节放假安排的通知", first.tv_title.getText().toString());
        assertEquals("2024-04-10", first.tv_date.getText().toString());
        // With the backend's data, the red point is visible on row 0 and gone on row 3.
        assertEquals(View.VISIBLE, first.img_redPoint.getVisibility());
        assertEquals(View.GONE, ((MessageViewHolder) list.findViewHolderForAdapterPosition(3)).img_redPoint.getVisibility());

        SwipeRefreshLayout refresh = tab.getView().findViewById(R.id.swiperefreshlayout);
        // The refresh indicator is switched on by hand because onRefresh is called directly and
        // not by a swipe. The wait then needs the indicator cleared and the list back at 10 rows,
        // so a refresh replaces the 12 loaded rows instead of adding to them.
        refresh.setRefreshing(true);
        tab.onRefresh();
        assertTrue(TestSupport.waitFor(() -> !refresh.isRefreshing() && count(list, 10), 5000));

        // Drains the activities that were started earlier, so the next one read is the one started
        // by the row tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        first.itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("资讯消息", open.getStringExtra("title"));
        // Builds the activity from the captured intent to see which url its WebView loads, then
        // fetches that url from the backend and checks that it serves the message's title.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(RequestUrl.getInstance().getTowLevelMessageH5PageURL(), url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("关于清明节放假安排的通知"));
        }
    }

    /** A failed request stops the refresh animation and shows the error toast. */
    @Test
    public void failedRequestStopsRefresh() {
        // The backend is running, so this test makes the request fail through the stored token
        // rather than through the port.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveData("token", "stale");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        MessageView view = new MessageView();
        // commitNow attaches the fragment and creates its view at once, so getView on the next
        // line is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, view).commitNow();
        SwipeRefreshLayout refresh = view.getView().findViewById(R.id.swiperefreshlayout);
        // The indicator is switched on so that the wait below can only pass once the failure path
        // turns it off.
        refresh.setRefreshing(true);
        assertTrue(TestSupport.waitFor(() -> !refresh.isRefreshing(), 5000));
        assertEquals("获取消息列表发生错误", ShadowToast.getTextOfLatestToast());
    }
}
