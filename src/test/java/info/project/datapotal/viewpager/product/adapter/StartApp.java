/*
 * Runs the app end to end under Robolectric. It starts the server, builds the activity the
 * manifest declares as launcher and taps the row equal to the nation system property. It then
 * builds the list screen from the Intent that the tap started and prints four fields of each
 * loaded row. It is written as a test so Maven can run it. Its one assertion checks that some row
 * matched the property.
 */
package info.project.datapotal.viewpager.product.adapter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import info.project.datapotal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app with Robolectric as its host: mvn test -Dtest=StartApp -Dnation=중국
 * The certification API's stand-in answers, the launcher's country is tapped and the list is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = StandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is read from the manifest, so this follows whatever the app declares
        // instead of naming a class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher is not a ListActivity, which the
        // countries loop below needs for getListView.
        ListActivity start = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(ListActivity.class), launch).setup().get();

        ListView countries = start.getListView();
        for (int i = 0; i < countries.getCount(); i++) {
            // Without -Dnation the property is null, so no row matches and the assertion below
            // fails with its message.
            if (countries.getItemAtPosition(i).equals(System.getProperty("nation"))) {
                shadowOf(countries).performItemClick(i);
            }
        }
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull("no country " + System.getProperty("nation") + " on the start screen", next);

        DB_List_Nation_Main_Activity list =
                Robolectric.buildActivity(DB_List_Nation_Main_Activity.class, next).setup().get();
        // null as previous waits for the first adapter; a load that never finishes times out after
        // ten seconds.
        DB_List_Nation_Adapter adapter = StandIn.awaitList(list, null);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.listview);
            System.out.println(StandIn.text(row, R.id.sb_makingCountry) + " | " + StandIn.text(row, R.id.sb_makingCompany)
                    + " | " + StandIn.text(row, R.id.sp_model_str) + " | " + StandIn.text(row, R.id.sc_confirmNum));
        }
        server.stop(0);
    }
}
