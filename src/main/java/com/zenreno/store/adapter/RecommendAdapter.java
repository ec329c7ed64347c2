/*
 * Recommended goods grid where each cell shows a picture, a name and a price from a CartBean. The
 * list comes from setList, and cells reuse their tagged holder so views are looked up once per
 * inflated cell.
 */
package com.zenreno.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenreno.store.R;
import com.zenreno.store.datas.bean.CartBean;

import java.util.List;

/**
 * 相关推荐商品格子：图片、名称、价格
 */
public class RecommendAdapter extends BaseAdapter {
    private List<CartBean> list;

    public void setList(List<CartBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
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
        ViewHolder viewHolder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // zwt_c is shown when the picture is missing or fails to load.
        Glide.with(parent.getContext()).load(list.get(position).getGoods_pic()).error(R.drawable.zwt_c).into(viewHolder.ivImg);
        viewHolder.tvName.setText(list.get(position).getGoods_name());
        // getShop_price must not be null. The ".00" is removed and a yen sign is prefixed:
        // "128.00" becomes "￥128", while "12.50" stays "￥12.50".
        viewHolder.tvPrice.setText("￥" + list.get(position).getShop_price().replace(".00", ""));
        return convertView;
    }

    static class ViewHolder {
        protected ImageView ivImg;
        protected TextView tvName;
        protected TextView tvPrice;

        ViewHolder(View view) {
            ivImg = (ImageView) view.findViewById(R.id.recommend_iv_img);
            tvName = (TextView) view.findViewById(R.id.recommend_tv_name);
            tvPrice = (TextView) view.findViewById(R.id.recommend_tv_price);
        }
    }
}
