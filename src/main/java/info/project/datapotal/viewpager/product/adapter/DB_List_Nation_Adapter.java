/*
 * Binds each row, a map of string fields, to an inflated list item that shows country, company,
 * model and confirmation number. A click on a row opens the final list activity with nine of that
 * row's fields as extras, then plays a slide animation. The row list is shared with whoever
 * created the adapter, and the hresult field is overwritten by every bind and every click.
 */
package info.project.datapotal.viewpager.product.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.project.datapotal.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("Instantiatable")
public class DB_List_Nation_Adapter extends BaseAdapter {
    Context mContext;
    /**
     * The list passed in is kept as is, not copied, so getCount always reports its current size.
     */
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    /**
     * Scratch map for the row being bound or clicked; it holds whichever row was used last.
     */
    @SuppressLint("Instantiatable")
    HashMap<String, String> hresult = new HashMap<String, String>();



    /**
     * The inflater is not set here; getView fetches it on each call.
     */
    @SuppressLint("Instantiatable")
    public DB_List_Nation_Adapter(Context c, ArrayList<HashMap<String, String>> arraylist) {
        this.mContext = c;
        this.data = arraylist;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with attachToRoot false lets the parent's layout params apply without
        // adding the view to it.
        View itemView = inflater.inflate(R.layout.db_nation_list_item, parent, false);
        hresult = data.get(position);

        TextView sb_makingCountry = itemView.findViewById(R.id.sb_makingCountry);
        TextView sb_makingCompany = itemView.findViewById(R.id.sb_makingCompany);
        TextView sp_model_str = itemView.findViewById(R.id.sp_model_str);
        TextView sc_confirmNum = itemView.findViewById(R.id.sc_confirmNum);
        sb_makingCountry.setText(hresult.get(DB_List_Nation_Main_Activity.COUNTRY));
        sb_makingCompany.setText(hresult.get(DB_List_Nation_Main_Activity.COMPANY));
        sp_model_str.setText(hresult.get(DB_List_Nation_Main_Activity.MODEL));
        sc_confirmNum.setText(hresult.get(DB_List_Nation_Main_Activity.CONFIRMNUM));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read again at click time because hresult by then holds whatever row
                // was bound last.
                hresult = data.get(position);
                Intent in = new Intent(mContext, DB_List_Nation_Final_Activity.class);
                // Each extra key is the same string as the map key it reads, for example
                // "sb_makingCompany" for COMPANY.
                in.putExtra("sb_makingCompany", hresult.get(DB_List_Nation_Main_Activity.COMPANY));
                in.putExtra("sb_makingCountry", hresult.get(DB_List_Nation_Main_Activity.COUNTRY));
                in.putExtra("sp_goods", hresult.get(DB_List_Nation_Main_Activity.GOODS));
                in.putExtra("sp_model_str", hresult.get(DB_List_Nation_Main_Activity.MODEL));
                in.putExtra("totalcodeName", hresult.get(DB_List_Nation_Main_Activity.CODENAME));
                in.putExtra("sc_confirmNum", hresult.get(DB_List_Nation_Main_Activity.CONFIRMNUM));
                in.putExtra("sc_confirmDay", hresult.get(DB_List_Nation_Main_Activity.CONFIRMDAY));
                in.putExtra("sc_division", hresult.get(DB_List_Nation_Main_Activity.DIVISION));
                in.putExtra("sp_brand", hresult.get(DB_List_Nation_Main_Activity.BRAND));
                // The cast on the next line needs an Activity context; the main activity passes
                // itself to the adapter.
                mContext.startActivity(in);
                ((Activity) mContext).overridePendingTransition(R.anim.pull_in_right, R.anim.pull_in_left);
            }
        });
        return itemView;
    }

}
