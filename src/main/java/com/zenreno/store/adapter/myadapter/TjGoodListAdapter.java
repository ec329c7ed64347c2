/*
 * Lists TjGoodsBean.ContentsBean goods, each with a name, the shop price, a Glide picture and a
 * sales count. Rows are reused through a ViewHolder kept in the row's tag.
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
import com.zenreno.store.datas.bean.TjGoodsBean;

import java.util.List;

public class TjGoodListAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    private List<TjGoodsBean.ContentsBean> list;

    /**
     * The list is kept by reference, and the inflater comes from the given context.
     */
    public TjGoodListAdapter(Context context, List<TjGoodsBean.ContentsBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);//这个方法获取的是填充器，最大的作用，就是将一个要显示的布局文件初始化为一个View对象。
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list != null ? list.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the list's layout params for the row.
            convertView = inflater.inflate(R.layout.item_goods_tj, parent, false);
            holder = new ViewHolder();
            holder.tj_iv_img = (ImageView) convertView.findViewById(R.id.tj_iv_img);
            holder.tj_tv_name = (TextView) convertView.findViewById(R.id.tj_tv_name);
            holder.tj_tv_price = (TextView) convertView.findViewById(R.id.tj_tv_price);
            holder.tj_tv_num = (TextView) convertView.findViewById(R.id.tj_tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tj_tv_name.setText(list.get(position).getGoods_name());
        // The price gets a "¥" sign and loses ".00", so "99.00" shows as "¥99".
        holder.tj_tv_price.setText("¥" + list.get(position).getShop_price().replace(".00", ""));
        // If the picture fails to load, zwt_c is shown instead.
        Glide.with(parent.getContext()).load(list.get(position).getGoods_pic()).error(R.drawable.zwt_c).into(holder.tj_iv_img);
        // The sales count is followed by the unit "件", so 12 shows as "12件".
        holder.tj_tv_num.setText(list.get(position).getGoods_sales_num() + "件");

        return convertView;
    }

    /**
     * Holds the four child views for reuse.
     */
    class ViewHolder {
        TextView tj_tv_name;
        TextView tj_tv_price;
        TextView tj_tv_num;
        ImageView tj_iv_img;
    }
}
