/*
 * Grid of attribute value texts, one cell per string in the list set by setList.
 */
package com.zenreno.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenreno.store.R;

import java.util.List;

/**
 * 一组属性值的格子（AttrListAdapter 的每一行）
 */
public class AttrGridAdapter extends BaseAdapter {
    private List<String> list;

    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A list that was never set shows no cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are reused when given. With no holder, the text view is looked up on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attr_grid, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_attr)).setText(list.get(position));
        return convertView;
    }
}
