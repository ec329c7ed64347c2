/*
 * Renders the promotion goods of an ActiveBean as item_home_goods rows showing the promotion
 * price, goods name and picture, with the brief label hidden. Child views are found once per
 * inflated row and kept in a ViewHolder tag. Text binding and the picture load each sit in a try
 * block, so a bad item leaves its row partly filled while the rest of the list still binds.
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
import com.zenreno.store.datas.bean.ActiveBean;

import java.util.List;

public class ActiveAdapter extends BaseAdapter{
    private Context context;
    private List<ActiveBean.ContentsBean.GoodsListBean> list;
    /**
     * Built from the constructor's context and used for every new row, with parent given and
     * attachToRoot false so layout parameters come from the list.
     */
    LayoutInflater inflater;

    public ActiveAdapter(Context context, List<ActiveBean.ContentsBean.GoodsListBean> list) {//构造方法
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
        // Only null is checked here; any non-null convertView is assumed to carry this adapter's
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

        try {
            // The promotion price drops ".00", so "49.00" shows as "¥49". If the price is null,
            // the exception skips the name and label steps below, and a recycled row keeps its old
            // values for them.
            holder.item_txt_hprice.setText("¥" + list.get(position).getPromotion_price().replace(".00",""));
            // This view is struck through but never given text here, so it shows whatever text the
            // layout or a recycled row left.
            holder.item_txt_hdiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.item_txt_hname.setText(list.get(position).getGoods_name());
            holder.item_txt_hsx.setVisibility(View.GONE);
        }catch (Exception e){

        }
        try {
            // If loading fails, the zwt mipmap is shown; exceptions thrown while setting up the
            // request are ignored.
            Picasso.with(context).load(list.get(position).getGoods_pic())
                    .error(R.mipmap.zwt)
                    .into(holder.item_img_hpic);
        }catch (Exception e){

        }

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
