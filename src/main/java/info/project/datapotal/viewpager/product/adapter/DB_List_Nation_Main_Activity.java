package info.project.datapotal.viewpager.product.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import info.project.datapotal.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists entries whose manufacturing country matches nation. Scrolling to the last row loads a
 * larger page.
 */
public class DB_List_Nation_Main_Activity extends Activity implements AbsListView.OnScrollListener {
    DB_List_Nation_Adapter adapter;
    ListView listview;
    ProgressDialog dialog;
    ArrayList<HashMap<String, String>> arraylist;
    JSONObject jobject;
    JSONArray jarray;
    /**
     * Page size sent to the server. Each reload fetches the whole list again from the start with a
     * bigger page, for example 20, then 40, then 60. onCreate starts each opening of the list at 20.
     */
    static int size = 20;
    /**
     * Stays true until the first scroll-triggered reload. After that, onPostExecute scrolls to the
     * newly loaded rows.
     */
    static boolean first = true;
    /**
     * Rows of the last page, counting those the exact-match filter left out, when all of them were
     * read. Equal to size when the server may hold more.
     */
    int read;

    /**
     * Must be non-null before a load runs, because it is put into the query and compared with
     * equals.
     */
    static String nation;
    /**
     * Each key is both the JSON field name read from the response and the map key the adapter
     * reads.
     */
    static String COMPANY = "sb_makingCompany";
    static String COUNTRY = "sb_makingCountry";
    static String GOODS = "sp_goods";
    static String MODEL = "sp_model_str";
    static String CODENAME = "totalcodeName";
    static String CONFIRMNUM = "sc_confirmNum";
    static String CONFIRMDAY = "sc_confirmDay";
    static String DIVISION = "sc_division";
    static String BRAND = "sp_brand";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db_nation_list);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("\uc778\uc99d\uc81c\ud488 \uc81c\uc870\uad6d\uad6c\ubd84");
        size = 20;
        first = true;
        new JsonDown().execute();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A reload happens only when scrolling stops on the last row of a page that came back
        // whole. With 20 rows, stopping at position 19 requests 40. If fewer than size rows came
        // back, loading stops.
        if (view.isShown() && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && read == size) {
            size = size + 20;
            first = false;
            new JsonDown().execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class JsonDown extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(DB_List_Nation_Main_Activity.this);
            dialog.setTitle("\uc7a0\uc2dc\ub9cc\uae30\ub2e4\ub824\uc8fc\uc138\uc694");
            dialog.setMessage("\ub85c\ub529\uc911...");
            dialog.setIndeterminate(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            arraylist = new ArrayList<HashMap<String, String>>();

            // The country and page size are spliced into a URL-encoded JSON query, where %7B and
            // %7D are braces and %27 is a quote.
            jobject = DB_Json.getJURL("http://www.ibtk.kr/api_confirm_detail/YOUR_API_KEY?model_query=%7B'sb_makingCountry':%7B'$regex':'" + nation + "'%7D%7D&model_query_pageable=%7B%27pageSize%27:" + size + "%7D");

            try {
                // A missing field throws here and ends the loop, but rows parsed before it stay in
                // the list.
                jarray = jobject.getJSONArray("content");
                for (int j = 0; j < jarray.length(); j++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // jobject is overwritten by each array element.
                    jobject = jarray.getJSONObject(j);
                    map.put(COMPANY, jobject.getString(COMPANY));
                    map.put(COUNTRY, jobject.getString(COUNTRY));
                    map.put(GOODS, jobject.getString(GOODS));
                    map.put(MODEL, jobject.getString(MODEL));
                    map.put(CODENAME, jobject.getString(CODENAME));
                    map.put(CONFIRMNUM, jobject.getString(CONFIRMNUM));
                    map.put(CONFIRMDAY, jobject.getString(CONFIRMDAY));
                    map.put(DIVISION, jobject.getString(DIVISION));
                    map.put(BRAND, jobject.getString(BRAND));
                    // the regex query for "인도" also matches longer country names, so keep exact matches only
                    if (!nation.equals("\uc778\ub3c4")) {
                        arraylist.add(map);
                    } else {
                        if (jobject.getString(COUNTRY).equals("\uc778\ub3c4")) {
                            arraylist.add(map);
                        }
                    }
                }
                read = jarray.length();
                dialog.dismiss();

            } catch (JSONException e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            listview = findViewById(R.id.db_nation_listview);
            int shown = listview.getCount();
            adapter = new DB_List_Nation_Adapter(DB_List_Nation_Main_Activity.this, arraylist);
            listview.setAdapter(adapter);
            dialog.dismiss();
            listview.setOnScrollListener(DB_List_Nation_Main_Activity.this);

            if (!DB_List_Nation_Main_Activity.first) {
                // Jumps to where the previous page ended, which is the first new row. For example,
                // a page of 40 after 20 rows selects position 20, even when fewer than 40 came back.
                listview.setSelection(shown);
            }

        }
    }
}
