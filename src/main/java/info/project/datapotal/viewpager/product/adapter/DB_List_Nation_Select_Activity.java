/*
 * Launch list of the names in the nation string-array resource. A tap hands the chosen name to
 * DB_List_Nation_Main_Activity through its static nation field, not through an Intent extra, and
 * then starts that activity.
 */
package info.project.datapotal.viewpager.product.adapter;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import info.project.datapotal.R;

/**
 * The start screen: lists the countries of manufacture. Tapping one sets nation and opens its list.
 */
public class DB_List_Nation_Select_Activity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.nation)));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The field is set before startActivity so the new screen is created with this choice; the
        // stored value is the label exactly as shown.
        DB_List_Nation_Main_Activity.nation = (String) l.getItemAtPosition(position);
        startActivity(new Intent(this, DB_List_Nation_Main_Activity.class));
    }
}
