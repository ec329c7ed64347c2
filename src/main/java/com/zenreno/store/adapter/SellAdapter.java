/*
 * Detail picture list showing one image per row, loaded from the URL strings in list.
 */
package com.zenreno.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenreno.store.R;

import java.util.List;

/**
 * 在售宝贝详情的图片，一行一张
 */
public class SellAdapter extends BaseAdapter {
    /**
     * Public, so it can be assigned directly as well as through setList; a null list shows no
     * rows.
     */
    public List<String> list;

    public void setList(List<String> list) {
        this.list = list;
    }

    public SellAdapter() {

    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent leaves the row root's layout_ attributes from XML
            // unapplied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sell_img, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // zwt is shown when a URL is missing or fails to load.
        Glide.with(parent.getContext()).load(list.get(position)).error(R.mipmap.zwt).into(holder.ivImg);
        return convertView;
    }

    static class ViewHolder {
        protected ImageView ivImg;

        ViewHolder(View view) {
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
        }
    }
}
