/*
 * Binds a list of cart entries to rows of the item_account layout. setList supplies the data and
 * getCount reports its size, which is zero while no list is set. getView fills a recycled or newly
 * inflated row from the entry at that position. Each row keeps its child views in a ViewHolder
 * stored as the row's tag, so a reused row skips the view lookups.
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
import com.zenreno.store.datas.bean.CartListBean;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
    public List<CartListBean> list;

    public List<CartListBean> getList() {
        return list;
    }

    public void setList(List<CartListBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row is reused only if its tag is a ViewHolder; any other view is replaced by
        // a fresh inflation with a new holder attached as its tag.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        Glide.with(parent.getContext()).load(list.get(position).getGoods_pic()).into(viewHolder.ivImg);
        viewHolder.tvContent.setText(list.get(position).getGoods_name());
        // Every ".00" substring is stripped for display, so "128.00" shows as "128" while "12.50"
        // stays unchanged; the market price below gets the same treatment.
        viewHolder.tvShopPrice.setText(list.get(position).getGoods_price().replace(".00", ""));
        viewHolder.tvMarketPrice.setText(list.get(position).getMarket_price().replace(".00", ""));
        // setFlags replaces the paint's flags with strike-through alone, so the market price is
        // drawn crossed out.
        viewHolder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tvNum.setText("x" + list.get(position).getGoods_number());
        // Shows the attribute value, two spaces, then the period followed by the 周 suffix.
        viewHolder.tvAttr.setText(list.get(position).getGoods_attr_value() + "  " + list.get(position).getPeriod() + "周");
        return convertView;
    }


    static class ViewHolder {
        protected ImageView ivImg;
        protected TextView tvContent;
        protected TextView tvAttr;
        protected TextView tvShopPrice;
        protected TextView tvMarketPrice;
        protected TextView tvNum;

        ViewHolder(View v) {
            initView(v);
        }

        //find view
        private void initView(View v) {
            this.ivImg = v.findViewById(R.id.iv_img);
            this.tvContent = v.findViewById(R.id.tv_content);
            this.tvAttr = v.findViewById(R.id.tv_attr);
            this.tvShopPrice = v.findViewById(R.id.tv_shop_price);
            this.tvMarketPrice = v.findViewById(R.id.tv_market_price);
            this.tvNum = v.findViewById(R.id.tv_num);

        }
    }


}
