/*
 * Lists the goods of one order, one row per entry of the OrderListBean's goods list. Each row
 * shows the picture through Glide, the name, the attribute text, the total price and the quantity.
 * The whole order object is held, and every row reads straight from its goods list by position.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenreno.store.R;
import com.zenreno.store.datas.bean.OrderListBean;

/**
 * Row data is read from order on each bind, so replacing the contents of its goods list and
 * calling notifyDataSetChanged redraws the rows.
 */
public class ODetailAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    OrderListBean order;

    private int selectItem = -1;


    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public ODetailAdapter(Context context, OrderListBean order) {
        this.context = context;
        this.order = order;
        inflater = LayoutInflater.from(context);//这个方法获取的是填充器，最大的作用，就是将一个要显示的布局文件初始化为一个View对象。
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null order gives zero rows; for a non-null order the count is the size of its goods
        // list.
        return order != null ? order.getGoodsInfo().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return order.getGoodsInfo().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the list's layout params for the row.
            convertView = inflater.inflate(R.layout.itm_odetail, parent, false);
            holder = new ViewHolder();
            holder.odeatil_img_goods = (ImageView) convertView.findViewById(R.id.odeatil_img_goods);
            holder.odeatil_txt_gname = (TextView) convertView.findViewById(R.id.odeatil_txt_gname);
            holder.odeatil_txt_ginfo = (TextView) convertView.findViewById(R.id.odeatil_txt_ginfo);
            holder.odeatil_txt_gprice = (TextView) convertView.findViewById(R.id.odeatil_txt_gprice);
            holder.odeatil_txt_gnum = (TextView) convertView.findViewById(R.id.odeatil_txt_gnum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide is tied to the parent's context, and the loaded picture replaces any image left
        // from a recycled row.
        Glide.with(parent.getContext()).load(order.getGoodsInfo().get(position).getGoods_pic()).into(holder.odeatil_img_goods);
        holder.odeatil_txt_gname.setText(order.getGoodsInfo().get(position).getGoods_name());
        holder.odeatil_txt_ginfo.setText(order.getGoodsInfo().get(position).getGoods_attr_value());
        // Every ".00" in the string is removed, so "128.00" shows as "128", while "12.50" stays
        // unchanged.
        holder.odeatil_txt_gprice.setText(order.getGoodsInfo().get(position).getGoods_all_price().replace(".00", ""));
        // The quantity gets an "x" prefix, so 3 shows as "x3".
        holder.odeatil_txt_gnum.setText("x" + order.getGoodsInfo().get(position).getGoods_num());

        return convertView;
    }

    /**
     * Holds the looked-up child views in the row's tag so that recycled rows can be rebound
     * without searching again.
     */
    class ViewHolder {
        TextView odeatil_txt_gname;
        TextView odeatil_txt_ginfo;
        TextView odeatil_txt_gprice;
        TextView odeatil_txt_gnum;
        ImageView odeatil_img_goods;
    }
}
