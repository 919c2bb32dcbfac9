/*
 * Detail screen. It copies nine string extras from the starting Intent, each into the TextView
 * whose id has the same name as its key. A sender must use exactly these keys.
 */
package info.project.datapotal.viewpager.product.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import info.project.datapotal.R;

/**
 * Shows all nine fields of one entry, each passed by the adapter as an extra of the field's name.
 */
public class DB_List_Nation_Final_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls; without it they return null and
        // setText throws a NullPointerException.
        setContentView(R.layout.db_nation_list_activity);

        // A missing extra gives null from getStringExtra, and TextView.setText(null) shows an
        // empty field instead of failing.
        Intent in = getIntent();
        ((TextView) findViewById(R.id.sb_makingCompany)).setText(in.getStringExtra("sb_makingCompany"));
        ((TextView) findViewById(R.id.sb_makingCountry)).setText(in.getStringExtra("sb_makingCountry"));
        ((TextView) findViewById(R.id.sp_goods)).setText(in.getStringExtra("sp_goods"));
        ((TextView) findViewById(R.id.sp_model_str)).setText(in.getStringExtra("sp_model_str"));
        ((TextView) findViewById(R.id.totalcodeName)).setText(in.getStringExtra("totalcodeName"));
        ((TextView) findViewById(R.id.sc_confirmNum)).setText(in.getStringExtra("sc_confirmNum"));
        ((TextView) findViewById(R.id.sc_confirmDay)).setText(in.getStringExtra("sc_confirmDay"));
        ((TextView) findViewById(R.id.sc_division)).setText(in.getStringExtra("sc_division"));
        ((TextView) findViewById(R.id.sp_brand)).setText(in.getStringExtra("sp_brand"));
    }
}
