/*
 * Grid adapter that always reports zero items, so a list view using it shows no rows; getItem
 * returns null and getView hands back the view it was given.
 */
package com.zenreno.store.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 首页商品格子（没有数据传入）
 */
public class GoodsAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
