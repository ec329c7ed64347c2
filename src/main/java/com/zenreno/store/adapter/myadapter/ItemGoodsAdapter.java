/*
 * Category goods grid showing picture, name, price and sales count for each ContentsBean. The list
 * comes from setList, and rows reuse a tagged ViewHolder so their child views are looked up only
 * when a row is first inflated.
 */
package com.zenreno.store.adapter.myadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenreno.store.R;
import com.zenreno.store.datas.bean.ItemGoodListBean;

import java.util.List;

/**
 * 分类商品格子：图片、名称、价格、销量
 */
public class ItemGoodsAdapter extends BaseAdapter {
    private List<ItemGoodListBean.ContentsBean> list;

    public void setList(List<ItemGoodListBean.ContentsBean> list) {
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
        ViewHolder holder;
        // Only views tagged with this adapter's holder are reused; anything else is inflated
        // again.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_tj, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.tvName.setText(list.get(position).getGoods_name());
        // getShop_price must not be null. Removing ".00" turns "35.00" into "¥35" and leaves
        // "35.50" as "¥35.50".
        holder.tvPrice.setText("¥" + list.get(position).getShop_price().replace(".00", ""));
        // zwt_c is shown when the picture is missing or fails to load.
        Glide.with(parent.getContext()).load(list.get(position).getGoods_pic()).error(R.drawable.zwt_c).into(holder.ivImg);
        // The sales count is followed by a unit suffix, so 35 shows as "35件".
        holder.tvNum.setText(list.get(position).getGoods_sales_num() + "件");
        return convertView;
    }

    static class ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvPrice;
        TextView tvNum;

        ViewHolder(View view) {
            ivImg = (ImageView) view.findViewById(R.id.tj_iv_img);
            tvName = (TextView) view.findViewById(R.id.tj_tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tj_tv_price);
            tvNum = (TextView) view.findViewById(R.id.tj_tv_num);
        }
    }
}
