/*
 * Shows the recommended goods held in a TjGoodsBean as RecyclerView items with image, name and
 * price, and opens the goods detail screen when an image is tapped.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenreno.store.R;
import com.zenreno.store.activity.GoodsDetailActivity;
import com.zenreno.store.datas.bean.TjGoodsBean;

public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * getItemCount and onBindViewHolder call getContents() each time, so the bean and its contents
     * list must be non-null.
     */
    private TjGoodsBean mDatas;

    public MyRecyclerAdapter(Context context, TjGoodsBean datas) {

        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView item_tj_img;

        TextView item_tj_txt_name;
        TextView item_tj_txt_price;

        public MyViewHolder(View view) {
            super(view);

            item_tj_img = (ImageView) view.findViewById(R.id.item_tj_img);

            item_tj_txt_name = (TextView) view.findViewById(R.id.item_tj_txt_name);
            item_tj_txt_price = (TextView) view.findViewById(R.id.item_tj_txt_price);
        }
    }

    @Override
    public int getItemCount() {

        return mDatas.getContents().size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        try {
            // A failed load shows the zwt image, and an exception while building the request is
            // ignored, so the name and price are still bound.
            Picasso.with(mContext).load(mDatas.getContents().get(position).getGoods_pic()).error(R.mipmap.zwt).placeholder(R.mipmap.zwt)
                    .into(holder.item_tj_img);
        } catch (Exception e) {

        }
        holder.item_tj_txt_name.setText(mDatas.getContents().get(position).getGoods_name());

        // A whole-unit price such as "99.00" shows as "￥99".
        holder.item_tj_txt_price.setText("￥" + mDatas.getContents().get(position).getShop_price().replace(".00",""));

        holder.item_tj_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, GoodsDetailActivity.class);
                // The listener reads the goods id at the position captured when the item was
                // bound.
                in.putExtra("goods_id", mDatas.getContents().get(position).getId());
                mContext.startActivity(in);
            }
        });




    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the RecyclerView adds the item view
        // itself.
        View view = inflater.inflate(R.layout.item_home_tjgoods, parent, false);

        return new MyViewHolder(view);
    }



}
