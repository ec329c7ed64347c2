/*
 * Shows cart items (`CartListBean`) as read-only `item_account` rows: a Glide-loaded picture,
 * name, attribute value, shop price, struck-through market price and quantity. The list comes in
 * through `setList`, and the count is 0 while it is null.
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

public class HdAccountAdapter extends BaseAdapter {

    /**
     * Null until `setList` is called; `getCount` then returns 0.
     */
    public List<CartListBean> list ;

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
        // A recycled row is reused only if its tag is this class's `ViewHolder`; otherwise
        // `item_account` is inflated and tagged.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        Glide.with(parent.getContext())
                .load(list.get(position).getGoods_pic())
                .into(viewHolder.ivImg);
        viewHolder.tvContent.setText(list.get(position).getGoods_name());
        // Prepending "" leaves the string as is: "35.00" shows as "35", and "35.50" is unchanged.
        viewHolder.tvShopPrice.setText(""+list.get(position).getGoods_price().replace(".00",""));
        viewHolder.tvMarketPrice.setText(list.get(position).getMarket_price().replace(".00",""));
        // `setFlags` replaces all paint flags with strikethrough alone.
        viewHolder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A quantity of "2" shows as "x2".
        viewHolder.tvNum.setText("x"+list.get(position).getGoods_number());
        viewHolder.tvAttr.setText(list.get(position).getGoods_attr_value());


        return convertView;
    }

    /**
     * Caches the six `item_account` views looked up once per inflated row.
     */
    static class ViewHolder {
        protected ImageView ivImg;
        protected TextView tvContent;
        protected TextView tvAttr;
        protected TextView tvShopPrice;
        protected TextView tvMarketPrice;
        protected TextView tvNum;

        ViewHolder(View rootView) {
            initView(rootView);
        }

        private void initView(View rootView) {
            ivImg = (ImageView) rootView.findViewById(R.id.iv_img);
            tvContent = (TextView) rootView.findViewById(R.id.tv_content);
            tvAttr = (TextView) rootView.findViewById(R.id.tv_attr);
            tvShopPrice = (TextView) rootView.findViewById(R.id.tv_shop_price);
            tvMarketPrice = (TextView) rootView.findViewById(R.id.tv_market_price);
            tvNum = (TextView) rootView.findViewById(R.id.tv_num);

        }
    }
}
