/*
 * Shows goods from a HomeGLBean list in item_home_goods rows, capped at four, with the name, shop
 * price, struck-through market price, sales count, brief text and picture. Child views are found
 * once per inflated row and reused through a ViewHolder tag. Only the brief is guarded, so every
 * shown item needs non-null prices.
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
import com.zenreno.store.datas.bean.HomeGLBean;

import java.util.List;

public class HomeItemAdapter extends BaseAdapter{
    private Context context;
    private List<HomeGLBean.GoodsInfoBean> list;
    LayoutInflater inflater;

    public HomeItemAdapter(Context context, List<HomeGLBean.GoodsInfoBean> list) {//构造方法
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        notifyDataSetChanged();
    }

    /**
     * Six items give four rows and three items give three, so positions past three are never
     * requested.
     */
    @Override
    public int getCount() {
        // at most four items are shown
        return (list==null)?0:((list.size()<=4)?list.size():4);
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
        // Only null is checked; a non-null convertView is assumed to carry this adapter's
        // ViewHolder tag.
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

        holder.item_txt_hname.setText(list.get(position).getGoods_name());
        // Both prices drop ".00", so "88.00" shows as "¥88"; a null price getter throws out of
        // getView.
        holder.item_txt_hprice.setText("¥" + list.get(position).getShop_price().replace(".00",""));
        holder.item_txt_hdiscount.setText("¥" + list.get(position).getMarket_price().replace(".00",""));
        holder.item_txt_hdiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Anti-aliasing is set after setFlags because setFlags cleared it; this keeps the
        // struck-through text smooth.
        holder.item_txt_hdiscount.getPaint().setAntiAlias(true);
        // A sales count of 30 gives "已售30件".
        holder.item_txt_hnum.setText("已售" + list.get(position).getGoods_sales_num() + "件");
        try {
            // Calling toString on a null brief throws; the exception is ignored, and the label
            // keeps whatever text it already had.
            holder.item_txt_hsx.setText(list.get(position).getBrief().toString());
        }catch (Exception e){

        }

        // If loading fails, the zwt mipmap is shown instead of the picture.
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
