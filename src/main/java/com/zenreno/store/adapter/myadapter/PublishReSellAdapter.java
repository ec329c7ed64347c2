/*
 * Picture list for the resell page, with one image per GoodsPicBean. The constructor's context is
 * used both to inflate rows and to load the images.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenreno.store.R;
import com.zenreno.store.datas.bean.ShopReSellBean;

import java.util.List;

/**
 * 转卖页的商品图片
 */
public class PublishReSellAdapter extends BaseAdapter {
    private Context context;
    private List<ShopReSellBean.ContentsBean.GoodsPicBean> list;

    public PublishReSellAdapter(Context context, List<ShopReSellBean.ContentsBean.GoodsPicBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no pictures.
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
        // Reuses recycled rows and looks up the image view on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resell_pic, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_resell_img);
        // zwt is shown when getPic is missing or fails to load.
        Glide.with(context).load(list.get(position).getPic()).error(R.mipmap.zwt).into(image);
        return convertView;
    }
}
