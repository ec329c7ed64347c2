/*
 * Lists ShopMangerBean goods, each with an image, a name, the shop price, a struck-through market
 * price and a shortened add time. It takes no constructor arguments: data comes through setList or
 * the public list field, and views are inflated from the parent's context. Rows are reused through
 * a static ViewHolder that finds its views itself.
 */
package com.zenreno.store.adapter.myadapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenreno.store.R;
import com.zenreno.store.datas.bean.ShopMangerBean;

import java.util.List;

public class ShopMangerAdapter extends BaseAdapter {
    public List<ShopMangerBean> getList() {
        return list;
    }

    /**
     * Only swaps the reference; the list redraws once notifyDataSetChanged is called.
     */
    public void setList(List<ShopMangerBean> list) {
        this.list = list;
    }

    public List<ShopMangerBean> list;

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
        // A recycled view whose tag is not this ViewHolder is inflated anew instead of being cast,
        // which avoids a ClassCastException.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            // With a null root the row gets no layout params at inflation, and the list supplies
            // default ones.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // If loading fails, the zwt mipmap is shown in its place.
        Glide.with(parent.getContext()).load(list.get(position).getImg1()).error(R.mipmap.zwt).into(viewHolder.ivImg);
        viewHolder.tvContent.setText(list.get(position).getGoods_name());
        // Prices get a "¥" sign and lose ".00", so "59.00" shows as "¥59".
        viewHolder.tvShop.setText("¥" + list.get(position).getGoods_price().replace(".00",""));
        viewHolder.tvMarket.setText("¥" + list.get(position).getMarket_price().replace(".00",""));
        // The strike-through flag is set on every bind because the view may be recycled.
        viewHolder.tvMarket.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // substring(5, 16) keeps characters 5 to 15; for a time in the form "yyyy-MM-dd HH:mm:ss"
        // that is "MM-dd HH:mm". A string shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        viewHolder.tvNum.setText(list.get(position).getAddtime().substring(5, 16));
        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    static
    class ViewHolder {
        protected ImageView ivImg;
        protected TextView tvContent;
        protected TextView tvMarket;
        protected TextView tvNum;
        protected TextView tvShop;

        ViewHolder(View rootView) {
            initView(rootView);
        }

        private void initView(View rootView) {
            this.ivImg = (ImageView) rootView.findViewById(R.id.iv_img);
            this.tvContent = (TextView) rootView.findViewById(R.id.tv_content);
            this.tvShop = (TextView) rootView.findViewById(R.id.tv_shop);
            this.tvMarket = (TextView) rootView.findViewById(R.id.tv_market);
            this.tvNum = (TextView) rootView.findViewById(R.id.tv_num);

        }
    }
}
