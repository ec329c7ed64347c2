/*
 * List of city names backed by a plain String array; each row shows one entry of the array.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenreno.store.R;

/**
 * 一组城市的名字
 */
public class LocationTwoAdapter extends BaseAdapter {
    private String[] ary;
    LayoutInflater inflater;

    public LocationTwoAdapter(Context context, String[] ary) {
        this.ary = ary;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array gives zero rows.
        return (ary != null) ? ary.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the name itself, so a click handler can read it directly.
        return ary[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is given.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_location_two, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.item_location_txt_name);
        name.setText(ary[position]);
        return convertView;
    }
}
