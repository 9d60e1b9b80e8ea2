/*
 * Drives the contacts tab and the screens it leads to against a local backend started before each
 * test and stopped after it. A test opens the main screen through MainViewTest.openMain, switches
 * to the third tab and finds the ContacetsGovFragmentView among the fragments. It then follows
 * list rows: each tap must start a ContacetsGovActivity, which open rebuilds from the started
 * intent, and rows waits for each screen's adapter before building row views. Other tests check
 * the error toast for a stale token, and the pinyin initials and letter headers of the sorted test
 * list.
 */
package xdn.mingtu.com.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.backend.BackendServer;
import xdn.mingtu.com.R;
import xdn.mingtu.com.TestSupport;
import xdn.mingtu.com.contacts.modle.ContactsDataUtil;
import xdn.mingtu.com.contacts.presenter.ContactsAdapter;
import xdn.mingtu.com.contacts.utils.PinYinUtils;
import xdn.mingtu.com.contacts.view.ContacetsGovActivity;
import xdn.mingtu.com.contacts.view.ContacetsGovFragmentView;
import xdn.mingtu.com.main.MainViewTest;
import xdn.mingtu.com.main.view.MainView;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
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
     * Reads the text of the TextView with the given id inside a row; the cast fails if that id
     * names another view type.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the list of a screen and returns its rows, built by its adapter. */
    private static List<View> rows(ListView list, int count) {
        // The adapter is filled asynchronously, so this polls up to 5000 ms until it exists and
        // holds exactly count items; any other final count fails here rather than later.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count, 5000));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Rows are built with a null convertView, so each is a new view not attached to the
            // list.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** Opens row position of list and returns the ContacetsGovActivity it starts. */
    private static ContacetsGovActivity open(FragmentActivity from, ListView list, List<View> rows, int position) {
        // Passing the row, the position, and the position again as id matches what the list itself
        // would hand its item click listener.
        list.performItemClick(rows.get(position), position, position);
        // getNextStartedActivity removes the intent from the queue, so each open call sees only
        // the screen its own tap started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ContacetsGovActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ContacetsGovActivity.class, next).setup().get();
    }

    /** Tab: departments, units with their heads, a unit's people, each with an icon -> a tap calls; a department of people. */
    @Test
    public void departmentsUnitsPeopleAndCall() {
        MainView main = MainViewTest.openMain();
        ((ViewGroup) main.findViewById(R.id.activity_main_bottomselectview)).getChildAt(2).performClick();
        // The condition never holds, so this only lets 100 ms pass after the tab click before the
        // fragments are searched.
        TestSupport.waitFor(() -> false, 100);
        ContacetsGovFragmentView tab = null;
        // If several ContacetsGovFragmentView instances are present, the last one in the manager's
        // list is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContacetsGovFragmentView) {
                tab = (ContacetsGovFragmentView) f;
            }
        }
        ListView depts = tab.getView().findViewById(R.id.listview);
        List<View> deptRows = rows(depts, 3);
        assertEquals("市直部门单位", text(deptRows.get(1), R.id.item_contacts_name));
        assertNotNull(((ImageView) deptRows.get(1).findViewById(R.id.item_contacts_icon)).getDrawable());

        ContacetsGovActivity units = open(main, depts, deptRows, 1);
        ListView unitList = units.findViewById(R.id.listview);
        List<View> unitRows = rows(unitList, 3);
        assertEquals("市政府办公室", text(unitRows.get(0), R.id.item_contacts_name));
        assertEquals("周主任", text(unitRows.get(0), R.id.item_contatcs_managername));
        // The third unit row hides its head line (item_contacts_ll_user) but still shows an icon.
        assertEquals(View.GONE, unitRows.get(2).findViewById(R.id.item_contacts_ll_user).getVisibility());
        assertNotNull(((ImageView) unitRows.get(2).findViewById(R.id.item_contacts_icon)).getDrawable());

        ContacetsGovActivity people = open(units, unitList, unitRows, 0);
        List<View> peopleRows = rows(people.findViewById(R.id.listview), 2);
        assertEquals("吴秘书", text(peopleRows.get(1), R.id.item_contatcs_managername));
        ListView peopleList = people.findViewById(R.id.listview);
        // Reloading the second-level data with the id the screen was opened with must not add
        // rows: waitFor returning false means the count stayed 2 for the whole 1000 ms.
        people.getmPresenter().loadSecondData(people.getIntent().getIntExtra("id", 0));
        assertFalse(TestSupport.waitFor(() -> peopleList.getAdapter().getCount() != 2, 1000));
        assertNotNull(((ImageView) peopleRows.get(1).findViewById(R.id.item_contacts_icon)).getDrawable());
        // Tapping the phone icon of the second person must start a call intent with that person's
        // number as a tel: URI.
        peopleRows.get(1).findViewById(R.id.item_contacts_telephone).performClick();
        Intent call = shadowOf(people).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000212", call.getDataString());

        // Row 0 of the department list is opened from the main screen again; its rows are people
        // rather than units.
        ContacetsGovActivity leaders = open(main, depts, deptRows, 0);
        assertEquals("王市长", text(rows(leaders.findViewById(R.id.listview), 2).get(0), R.id.item_contatcs_managername));
    }

    /** A failed request on the tab's fragment shows the error toast instead of throwing. */
    @Test
    public void failedRequestOnTabShowsToast() {
        // The stale token is stored before the fragment is added, so its first contacts request is
        // refused and the failure must end in a toast.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveData("token", "stale");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment synchronously, so its load has started before the wait
        // begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContacetsGovFragmentView()).commitNow();
        assertTrue(TestSupport.waitFor(() -> "获取通讯录发生错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** The sorted test list shows one letter header per initial; pinyin is upper case, non-letters go to '#'. */
    @Test
    public void oneHeaderPerInitial() {
        // getPinyin turns Chinese characters into upper-case pinyin; PingyinToHeaderWord keeps a
        // leading letter and maps anything else, here the digit of 1号, to '#'.
        assertEquals("ZHANGXIAOFEI", PinYinUtils.getPinyin("张晓飞"));
        assertEquals("D", PinYinUtils.PingyinToHeaderWord(PinYinUtils.getPinyin("Dave")));
        assertEquals("#", PinYinUtils.PingyinToHeaderWord(PinYinUtils.getPinyin("1号")));

        ContactsAdapter adapter = new ContactsAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(ContactsDataUtil.getInstance().getContactsTestData());
        Set<String> initials = new HashSet<>();
        List<String> headers = new ArrayList<>();
        // For each row the initial is recomputed from its displayed name, and header text is
        // collected only where the header view is visible.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            initials.add(PinYinUtils.PingyinToHeaderWord(PinYinUtils.getPinyin(text(row, R.id.item_contacts_tv_name))));
            if (row.findViewById(R.id.item_contacts_tv_word).getVisibility() == View.VISIBLE) {
                headers.add(text(row, R.id.item_contacts_tv_word));
            }
        }
        // Equal sizes rule out a repeated header and equal sets rule out a header for an initial
        // no row has, so each initial gets exactly one visible header.
        assertEquals(initials.size(), headers.size());
        assertEquals(initials, new HashSet<>(headers));
    }
}
