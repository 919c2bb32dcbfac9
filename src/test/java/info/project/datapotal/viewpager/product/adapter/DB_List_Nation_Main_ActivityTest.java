/*
 * Robolectric tests of the list screen against the server that StandIn starts for each test. Each
 * test sets the static nation, opens the activity and waits in StandIn.awaitList for a loaded
 * adapter. It then checks the rows, the paging on scroll, the detail Intent or the up button.
 * Tests that use another country must set nation again before open().
 */
package info.project.datapotal.viewpager.product.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import info.project.datapotal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DB_List_Nation_Main_ActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Every test starts from this country. The field is static, so each test needs this reset
        // whatever the test before it left there.
        DB_List_Nation_Main_Activity.nation = "\uc911\uad6d";
        // start also points http.proxyHost and http.proxyPort at the server, so the screen's plain
        // HTTP requests reach it.
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private DB_List_Nation_Main_Activity open() {
        // setup() runs the lifecycle up to resumed and visible, but the load finishes later, so
        // callers still wait with awaitList.
        return Robolectric.buildActivity(DB_List_Nation_Main_Activity.class).setup().get();
    }

    @Test
    public void listsTheFirstPageOfTheCountryWithFourFieldsARow() throws Exception {
        DB_List_Nation_Main_Activity activity = open();
        // null as previous means waiting for the first adapter the screen sets.
        DB_List_Nation_Adapter adapter = StandIn.awaitList(activity, null);

        assertEquals("\uc778\uc99d\uc81c\ud488 \uc81c\uc870\uad6d\uad6c\ubd84", activity.getActionBar().getTitle());
        // 20 is the first page: the server returns at most the requested pageSize of matching
        // rows.
        assertEquals(20, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, activity.listview);
            assertEquals("\uc911\uad6d", StandIn.text(row, R.id.sb_makingCountry));
            assertTrue(StandIn.text(row, R.id.sb_makingCompany).endsWith("Co., Ltd."));
            // Two capital letters, a dash and digits, as in FN-13505.
            assertTrue(StandIn.text(row, R.id.sp_model_str).matches("[A-Z]{2}-\\d+"));
            assertTrue(StandIn.text(row, R.id.sc_confirmNum).startsWith("XU"));
        }
        View first = adapter.getView(0, null, activity.listview);
        assertEquals("Shenzhen Mingyuan Electric Co., Ltd.", StandIn.text(first, R.id.sb_makingCompany));
        assertEquals("FN-13505", StandIn.text(first, R.id.sp_model_str));
        assertEquals("XU10185-16005A", StandIn.text(first, R.id.sc_confirmNum));
    }

    @Test
    public void indiaKeepsExactIndiaRowsOnly() throws Exception {
        DB_List_Nation_Main_Activity.nation = "\uc778\ub3c4";
        DB_List_Nation_Main_Activity activity = open();
        DB_List_Nation_Adapter adapter = StandIn.awaitList(activity, null);

        assertEquals(3, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals("\uc778\ub3c4", StandIn.text(adapter.getView(i, null, activity.listview), R.id.sb_makingCountry));
        }
    }

    @Test
    public void endsWithAnEmptyListWhenTheServerIsDown() throws Exception {
        // The server is stopped before open(), so the request fails. The screen is still expected
        // to set an adapter, an empty one, so awaitList returns instead of timing out.
        server.stop(0);
        DB_List_Nation_Main_Activity activity = open();

        assertEquals(0, StandIn.awaitList(activity, null).getCount());
    }

    @Test
    public void aRowMissingAFieldEndsTheLoadWithTheRowsBeforeIt() throws Exception {
        // The third row for the United States has no brand.
        DB_List_Nation_Main_Activity.nation = "\ubbf8\uad6d";
        DB_List_Nation_Main_Activity activity = open();
        DB_List_Nation_Adapter adapter = StandIn.awaitList(activity, null);

        // 2 is the count of rows ahead of the incomplete one; rows after it are not listed either.
        assertEquals(2, adapter.getCount());
        assertEquals("FN-30329", StandIn.text(adapter.getView(0, null, activity.listview), R.id.sp_model_str));
        assertEquals("KT-31731", StandIn.text(adapter.getView(1, null, activity.listview), R.id.sp_model_str));
    }

    /** Stops the scroll on the list's last row and waits for the page that this loads. */
    private ListView stopOnTheLastRow(DB_List_Nation_Main_Activity activity) throws Exception {
        // The first page must be loaded before selecting. Its adapter is kept so the second wait
        // can tell the new adapter from it.
        DB_List_Nation_Adapter page = StandIn.awaitList(activity, null);
        ListView listview = activity.listview;
        listview.setSelection(page.getCount() - 1);
        // idle() lets the ListView lay out after setSelection, so getLastVisiblePosition reflects
        // the new position.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getCount() - 1, listview.getLastVisiblePosition());

        // Calling the listener directly with SCROLL_STATE_IDLE acts as the end of a scroll; with
        // the last row visible, this is expected to start the next load.
        activity.onScrollStateChanged(listview, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Waiting for an adapter other than page shows that a new adapter replaced the first one.
        StandIn.awaitList(activity, page);
        shadowOf(Looper.getMainLooper()).idle();
        return listview;
    }

    @Test
    public void stoppingOnTheLastRowLoadsABiggerPageAndLandsOnTheFirstNewRow() throws Exception {
        ListView listview = stopOnTheLastRow(open());

        // After the second load, 25 rows are listed, more than the first page's 20. First visible
        // position 20 is the first row that was not on the first page.
        assertEquals(25, listview.getCount());
        assertEquals(20, listview.getFirstVisiblePosition());
    }

    @Test
    public void indiaLoadsABiggerPageWhenTheFilterLeftFewerRowsThanThePage() throws Exception {
        // The first page of 20 holds 3 exact India rows, the page of 40 holds 10.
        DB_List_Nation_Main_Activity.nation = "\uc778\ub3c4";
        ListView listview = stopOnTheLastRow(open());

        assertEquals(10, listview.getCount());
        // Only 3 filtered rows came from the first page, so the first new row sits at index 3, and
        // the list grows to 10.
        assertEquals(3, listview.getFirstVisiblePosition());
    }

    @Test
    public void tappingARowOpensTheDetailWithAllNineFields() throws Exception {
        DB_List_Nation_Main_Activity activity = open();
        StandIn.awaitList(activity, null);
        // idle() lays the list out so that getChildAt returns real row views. With the list at the
        // top, child 1 is the second entry.
        shadowOf(Looper.getMainLooper()).idle();

        activity.listview.getChildAt(1).performClick();
        // getNextStartedActivity hands back the Intent the click passed to startActivity without
        // running it. Building the detail from that Intent checks the extras end to end.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DB_List_Nation_Final_Activity.class.getName(), intent.getComponent().getClassName());

        DB_List_Nation_Final_Activity detail =
                Robolectric.buildActivity(DB_List_Nation_Final_Activity.class, intent).setup().get();
        // expected follows the order of ids, pairing each value with its view.
        String[] expected = {"Ningbo Haixing Appliance Co., Ltd.", "\uc911\uad6d", "\uc9c1\ub958\uc804\uc6d0\uc7a5\uce58",
                "PS-22618", "\uc804\uae30\uc6a9\ud488", "XU10666-14018A", "2015-07-07", "\uc548\uc804\uc778\uc99d", "HAIX"};
        int[] ids = {R.id.sb_makingCompany, R.id.sb_makingCountry, R.id.sp_goods, R.id.sp_model_str,
                R.id.totalcodeName, R.id.sc_confirmNum, R.id.sc_confirmDay, R.id.sc_division, R.id.sp_brand};
        // The decor view holds the whole window, so findViewById searches the detail's entire
        // layout.
        View content = detail.getWindow().getDecorView();
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], StandIn.text(content, ids[i]));
        }
    }

    @Test
    public void upInTheActionBarGoesBack() throws Exception {
        DB_List_Nation_Main_Activity activity = open();
        StandIn.awaitList(activity, null);

        assertTrue((activity.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // android.R.id.home is the id the up button sends. true means the activity handled it, and
        // isFinishing shows that finish was called.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
