/*
 * Shows search results, one item_search row per SearchData.ContentBean, with a picture, name, shop
 * price, struck-through market price and sold count. There is no constructor that takes data: the
 * list comes in through setList, and a null list gives no rows.
 */
package com.zenreno.store.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenreno.store.R;
import com.zenreno.store.datas.SearchData;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    public List<SearchData.ContentBean> list;

    public List<SearchData.ContentBean> getList() {
        return list;
    }

    /**
     * Replaces only the reference; the caller must call notifyDataSetChanged afterwards for the
     * widget to redraw.
     */
    public void setList(List<SearchData.ContentBean> list) {
        this.list = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The holder is reused only when the recycled view's tag is a ViewHolder; otherwise a new
        // row is inflated and tagged.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // goods_pic is passed to Glide as it stands, with no base path prepended and no error
        // image.
        Glide.with(parent.getContext()).load(list.get(position).getGoods_pic()).into(viewHolder.ivImg);
        viewHolder.tvContent.setText(list.get(position).getGoods_name());
        viewHolder.tvShop.setText("￥" + list.get(position).getShop_price());
        viewHolder.tvMarket.setText("￥" + list.get(position).getMarket_price());
        // setFlags replaces all of the paint's flags with strike-through alone, rather than adding
        // it, so the market price is drawn crossed out.
        viewHolder.tvMarket.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A sales count of 12 gives "已售出12件".
        viewHolder.tvNum.setText("已售出" + list.get(position).getGoods_sales_num() + "件");
        return convertView;
    }


    static class ViewHolder {
        protected ImageView ivImg;
        protected TextView tvContent;
        protected TextView tvShop;
        protected TextView tvMarket;
        protected TextView tvNum;

        ViewHolder(View view) {
            initView(view);
        }

        private void initView(View view) {
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvShop = (TextView) view.findViewById(R.id.tv_shop);
            tvMarket = (TextView) view.findViewById(R.id.tv_market);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
        }
    }
}
