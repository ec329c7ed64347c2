/*
 * Binds `GoodListBean` items to `item_goodslist_item` rows: name, shop price with ".00" removed, a
 * "￥" market price drawn with strikethrough, the sales count followed by "件", and a picture loaded
 * by Picasso. The inflater comes from the constructor's context, and the list can be swapped with
 * `setList`.
 */
package com.zenreno.store.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenreno.store.R;
import com.zenreno.store.datas.bean.GoodListBean;

import java.util.List;

public class GoodListAdapter extends BaseAdapter {
    private List<GoodListBean> mlist;
    private LayoutInflater mInflater;
    private Context mcontext;

    public List<GoodListBean> getList() {
        return mlist;
    }

    /**
     * Only replaces the reference; rows change once the caller calls `notifyDataSetChanged` or the
     * list view redraws.
     */
    public void setList(List<GoodListBean> list) {
        mlist = list;
    }

    public GoodListAdapter(Context context,List<GoodListBean> dataList){
        this.mInflater = LayoutInflater.from(context);
        this.mcontext = context;
        this.mlist = dataList;
    }

    @Override
    public int getCount() {
        // Unlike the other adapters here, there is no null check, so `mlist` must be non-null.
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodListAdapter.ViewHolder holder;
        // A holder is built only for a freshly inflated row; a recycled row is assumed to carry
        // this adapter's holder as its tag.
        if (convertView == null) {
            holder = new GoodListAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.item_goodslist_item, null);
            holder.gl_iv_img = (ImageView) convertView.findViewById(R.id.item_img_glpic);
            holder.gl_tv_name = (TextView) convertView.findViewById(R.id.item_txt_glname);
            holder.gl_tv_price = (TextView) convertView.findViewById(R.id.item_txt_glprice);
            holder.gl_tv_discount = (TextView) convertView.findViewById(R.id.item_txt_gldiscount);
            holder.gl_tv_num = (TextView) convertView.findViewById(R.id.item_txt_glnum);
            convertView.setTag(holder);
        } else {
            holder = (GoodListAdapter.ViewHolder) convertView.getTag();
        }
        holder.gl_tv_name.setText(mlist.get(position).getGoods_name());
        // The shop price has no currency sign, whereas the market price below gets "￥".
        holder.gl_tv_price.setText(mlist.get(position).getShop_price().replace(".00",""));
        holder.gl_tv_discount.setText("￥"+mlist.get(position).getMarket_price().replace(".00",""));
        holder.gl_tv_discount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A sales value of "15" shows as "15件".
        holder.gl_tv_num.setText(mlist.get(position).getGoods_sales_num()+"件");
        Picasso.with(parent.getContext())
                .load(mlist.get(position).getGoods_pic())
                .into(holder.gl_iv_img);

        return convertView;
    }
    static class ViewHolder {
        ImageView gl_iv_img;
        TextView gl_tv_name;
        TextView gl_tv_detail;
        TextView gl_tv_price;
        TextView gl_tv_discount;
        TextView gl_tv_num;
    }
}
