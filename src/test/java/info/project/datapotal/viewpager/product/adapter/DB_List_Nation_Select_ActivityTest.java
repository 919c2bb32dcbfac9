/*
 * Checks the launch list: tapping row 6 must store that row's string in
 * DB_List_Nation_Main_Activity.nation and start that activity.
 */
package info.project.datapotal.viewpager.product.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DB_List_Nation_Select_ActivityTest {

    @Test
    public void tappingACountryOpensItsList() {
        // The field is cleared first so the later assertion passes only if the tap set it.
        DB_List_Nation_Main_Activity.nation = null;
        DB_List_Nation_Select_Activity activity =
                Robolectric.buildActivity(DB_List_Nation_Select_Activity.class).setup().get();
        ListView list = activity.getListView();
        // Index 6 depends on the order of the nation array resource; the next assertion catches a
        // reordering before the click.
        int india = 6;
        assertEquals("\uc778\ub3c4", list.getItemAtPosition(india));

        shadowOf(list).performItemClick(india);

        assertEquals("\uc778\ub3c4", DB_List_Nation_Main_Activity.nation);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DB_List_Nation_Main_Activity.class.getName(), intent.getComponent().getClassName());
    }
}
