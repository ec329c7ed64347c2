/*
 * Fills item_home_goods rows for the goods of an ActiveInfoBean, showing the shop price, a
 * struck-through market price, the name and the picture, with the brief label hidden. Child views
 * are found once per inflated row and kept in a ViewHolder tag. Null prices are checked field by
 * field inside the text block, and the picture load runs outside that block on every bind.
 */
package com.zenreno.store.adapter.myadapter;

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
import com.zenreno.store.datas.bean.ActiveInfoBean;

import java.util.List;

public class ActiveMainAdapter extends BaseAdapter{
    private Context context;
    private List<ActiveInfoBean.ContentsBean.GoodsListBean> list;
    /**
     * Built from the constructor's context; each new row is inflated against parent without being
     * attached to it.
     */
    LayoutInflater inflater;

    public ActiveMainAdapter(Context context, List<ActiveInfoBean.ContentsBean.GoodsListBean> list) {//构造方法
        this.context = context;
        this.list = list;

        inflater = LayoutInflater.from(context);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return (list!=null)?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Only null is checked; a non-null convertView is assumed to be tagged with this adapter's
        // ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_goods, parent, false);
            holder = new ViewHolder();
            holder.item_img_hpic = (ImageView) convertView.findViewById(R.id.item_img_hpic);
            holder.item_txt_hname = (TextView) convertView.findViewById(R.id.item_txt_hname);
            holder.item_txt_hprice = (TextView) convertView.findViewById(R.id.item_txt_hprice);
            holder.item_txt_hdiscount = (TextView) convertView.findViewById(R.id.item_txt_hdiscount);
            holder.item_txt_hnum = (TextView) convertView.findViewById(R.id.item_txt_hnum);
            holder.item_txt_hsx = (TextView) convertView.findViewById(R.id.item_txt_hsx);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // Both prices drop ".00", e.g. shop "19.00" shows as "¥19" and market "25.00" shows as
            // "25". A missing price shows empty.
            holder.item_txt_hprice.setText(list.get(position).getShop_price() == null ? "" : "¥" + list.get(position).getShop_price().replace(".00",""));
            holder.item_txt_hdiscount.setText(list.get(position).getMarket_price() == null ? "" : list.get(position).getMarket_price().replace(".00",""));
            // setFlags replaces the paint's flags with strike-through alone, so the market price
            // is drawn crossed out.
            holder.item_txt_hdiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.item_txt_hname.setText(list.get(position).getGoods_name());
            // The brief label is hidden for every row in this list.
            holder.item_txt_hsx.setVisibility(View.GONE);
        }catch (Exception e){

        }
        // This runs even when the text block above failed; if loading fails, the zwt mipmap is
        // shown.
        Picasso.with(context).load(list.get(position).getGoods_pic())
                .error(R.mipmap.zwt)
                .into(holder.item_img_hpic);

        return convertView;
    }

    class ViewHolder {
        ImageView item_img_hpic;
        TextView item_txt_hprice;
        TextView item_txt_hdiscount;
        TextView item_txt_hname;
        TextView item_txt_hnum;
        TextView item_txt_hsx;
    }
}
