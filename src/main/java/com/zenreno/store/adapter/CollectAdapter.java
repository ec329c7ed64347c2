/*
 * Shows a list of `CollectData` items in `item_search` rows, using `SearchAdapter`'s `ViewHolder`.
 * Each row gets a Glide-loaded picture, name, "¥"-prefixed prices with ".00" stripped and a
 * struck-through market price, and the first ten characters of `addtime`. The list comes in
 * through `setList`; until then the count is 0.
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
import com.zenreno.store.datas.CollectData;

import java.util.List;

public class CollectAdapter extends BaseAdapter {

    /**
     * Null until `setList` is called; `getCount` then reports 0, so `getView` is not reached.
     */
    public List<CollectData> list ;

    public List<CollectData> getList() {
        return list;
    }

    public void setList(List<CollectData> list) {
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
        // The holder and its fields come from `SearchAdapter`, and rows are inflated from
        // `item_search`.
        SearchAdapter.ViewHolder viewHolder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (SearchAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search,null);
            viewHolder = new SearchAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        Glide.with(parent.getContext())
                .load(list.get(position).getGoods_pic())
                .into(viewHolder.ivImg);
        viewHolder.tvContent.setText(list.get(position).getGoods_name());
        // Example: "99.00" shows "¥99", while "99.50" stays "¥99.50".
        viewHolder.tvShop.setText("¥"+list.get(position).getGoods_price().replace(".00",""));
        viewHolder.tvMarket.setText("¥"+list.get(position).getMarket_price().replace(".00",""));
        viewHolder.tvMarket.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Takes the first ten characters of `addtime`; a shorter string throws
        // `StringIndexOutOfBoundsException`.
        viewHolder.tvNum.setText(list.get(position).getAddtime().substring(0,10));

        return convertView;
    }

    static class ViewHolder {
        protected ImageView ivImg;
        protected TextView tvContent;
        protected TextView tvShop;
        protected TextView tvMarket;
        protected TextView tvNum;

        ViewHolder(View rootView) {
            initView(rootView);
        }

        private void initView(View rootView) {
            ivImg = (ImageView) rootView.findViewById(R.id.iv_img);
            tvContent = (TextView) rootView.findViewById(R.id.tv_content);
            tvShop = (TextView) rootView.findViewById(R.id.tv_shop);
            tvMarket = (TextView) rootView.findViewById(R.id.tv_market);
            tvNum = (TextView) rootView.findViewById(R.id.tv_num);
        }
    }
}
