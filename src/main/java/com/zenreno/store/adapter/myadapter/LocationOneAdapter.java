/*
 * Lists groups of location strings, one row per inner array of a String[][]. Each row holds a
 * nested ListView fed by a LocationTwoAdapter that shows that group's strings. Tapping a nested
 * entry first reports the string and the row position to an optional SubClickListener, then saves
 * the string as "cs_location" in the "login" preferences.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreno.store.R;

public class LocationOneAdapter extends BaseAdapter {
    private Context context;
    /**
     * The outer index picks the row and the inner index the entry in that row's nested list; for
     * example, ary[1][2] is the third entry of the second row.
     */
    String[][] ary;

    LayoutInflater inflater;

    private int selectItem = -1;

    private SubClickListener subClickListener;
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public LocationOneAdapter(Context context, String[][] ary) {//构造方法
        this.context = context;
        this.ary = ary;

        inflater = LayoutInflater.from(context);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null array gives zero rows.
        return (ary!=null)?ary.length:0;
    }

    @Override
    public Object getItem(int position) {

        // Returns the whole inner array for the row, not a single string.
        return ary[position];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Holds only the adapter created by the latest getView call; each row's ListView keeps a
     * reference to its own adapter.
     */
    LocationTwoAdapter twoAdapter;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_szk_info, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.ll_szk_adress = (LinearLayout) convertView.findViewById(R.id.ll_szk_adress);
            holder.item_location_lv_one = (ListView) convertView.findViewById(R.id.item_location_lv_one);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new LocationTwoAdapter is built on every bind, so a recycled row always shows its
        // current group and not the one it showed before.
        twoAdapter = new LocationTwoAdapter(context, ary[position]);
        holder.item_location_lv_one.setAdapter(twoAdapter);
        twoAdapter.notifyDataSetChanged();

        // The listener is replaced on each bind and captures position; combined with the nested
        // index i, it picks ary[position][i].
        holder.item_location_lv_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The callback runs before the preference write, and it is skipped when no
                // listener has been set.
                if(subClickListener!=null)subClickListener.OntopicClickListener(view,ary[position][i],position);
                try {
                    SharedPreferences sp= context.getSharedPreferences("login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor= sp.edit();
                    editor.putString("cs_location",ary[position][i]);
                    // commit writes synchronously; any exception from storage is ignored, and the
                    // callback has already run even if saving fails.
                    editor.commit();
                }catch (Exception e){

                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView name;
        LinearLayout ll_szk_adress;
        ListView item_location_lv_one;
    }

    /**
     * Receives the tapped nested view, the chosen string and the outer row position.
     */
    public interface SubClickListener {
        void OntopicClickListener(View view, String info,int position);
    }

    public void setSubClickListener(SubClickListener myOnClickListener) {
        this.subClickListener = myOnClickListener;
    }
}
