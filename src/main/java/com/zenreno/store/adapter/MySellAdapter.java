/*
 * Binds a list of ShopSellBean items into rows of the item_sell_new layout, one row per list
 * entry. getView reuses a row's ViewHolder when the recycled view carries one, then fills in the
 * seller avatar, up to three goods pictures, nickname, name, price, discount and a label, and
 * attaches two click handlers. Tapping the row opens SellDetailActivity for that goods id. Tapping
 * the message area opens LiuyanActivity when a user id is stored in the "login" preferences, and
 * LoginActivity otherwise. The list is held by reference, so anyone changing it must call
 * notifyDataSetChanged for the widget to redraw.
 */
package com.zenreno.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raizlabs.android.dbflow.StringUtils;
import com.zenreno.store.R;
import com.zenreno.store.activity.LiuyanActivity;
import com.zenreno.store.activity.LoginActivity;
import com.zenreno.store.activity.SellDetailActivity;
import com.zenreno.store.adapter.myadapter.SellGvAdapter;
import com.zenreno.store.datas.bean.ShopSellBean;
import com.zenreno.store.utils.MyGridView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 在售列表
 */
public class MySellAdapter extends BaseAdapter {

    LayoutInflater inflater;
    /**
     * Not copied; getCount treats null as empty, but getView reads it at each requested position
     * without further checks.
     */
    public List<ShopSellBean> list;
    private Context context;
    private String goods_id;
    private SellGvAdapter gvAdapter;


    List<ShopSellBean> imgBean;

    /**
     * The inflater built here is not the one getView uses; rows are inflated from the parent's
     * context instead.
     */
    public MySellAdapter(Context context, List<ShopSellBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null list yields zero rows, so the widget never calls getView.
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Checking the tag type, not just null, means a recycled view carrying some other tag is
        // dropped and a fresh row is inflated.
        if (view != null && view.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // With a null root, the item layout's own layout parameters are not resolved against
            // the parent.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sell_new, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        // A circular option set is built on each bind and handed to xUtils, which loads the avatar
        // URL into ivHead cropped to a circle.
        ImageOptions imageOption = new ImageOptions.Builder().setCircular(true).build();
        x.image().bind(viewHolder.ivHead, list.get(position).getUser_logo(), imageOption);

        // The picture strip is hidden only when all three names are null or empty; for example, an
        // empty img1 with img2 "a.jpg" keeps it visible.
        if (!StringUtils.isNotNullOrEmpty(list.get(position).getImg1()) &&
                !StringUtils.isNotNullOrEmpty(list.get(position).getImg2()) &&
                !StringUtils.isNotNullOrEmpty(list.get(position).getImg3())) {
            viewHolder.img_ll.setVisibility(View.GONE);
        } else {
            viewHolder.img_ll.setVisibility(View.VISIBLE);
        }


        // The empty-string prefix turns a null name into the text "null" in the log.
        Log.e("img1", "" + list.get(position).getImg1());
        // Each picture slot has its own try block, so a failure in one slot does not stop the
        // others or the text fields below from being bound.
        try {
            if (StringUtils.isNotNullOrEmpty(list.get(position).getImg1())) {
                // Image fields hold only a file name. The uploads base path is prepended here, and
                // null or empty names are never requested; their view is cleared of a reused
                // row's picture instead.
                Glide.with(parent.getContext())
                        .load("http://shop.example/Public/Uploads/" + list.get(position).getImg1())
                        .error(R.mipmap.zwt)
                        .into(viewHolder.sell_img_one);
                viewHolder.img_ll.setVisibility(View.VISIBLE);
            } else {
                Glide.clear(viewHolder.sell_img_one);
                viewHolder.sell_img_one.setImageDrawable(null);
            }
        } catch (Exception e) {

        }
        try {
            if (StringUtils.isNotNullOrEmpty(list.get(position).getImg2())) {
                Glide.with(parent.getContext())
                        .load("http://shop.example/Public/Uploads/" + list.get(position).getImg2())
                        .error(R.mipmap.zwt)
                        .into(viewHolder.sell_img_two);
                viewHolder.img_ll.setVisibility(View.VISIBLE);
            } else {
                Glide.clear(viewHolder.sell_img_two);
                viewHolder.sell_img_two.setImageDrawable(null);
            }
        } catch (Exception e) {

        }
        try {
            if (StringUtils.isNotNullOrEmpty(list.get(position).getImg3())) {
                Glide.with(parent.getContext())
                        .load("http://shop.example/Public/Uploads/" + list.get(position).getImg3())
                        .error(R.mipmap.zwt)
                        .into(viewHolder.sell_img_three);
                viewHolder.img_ll.setVisibility(View.VISIBLE);
            } else {
                Glide.clear(viewHolder.sell_img_three);
                viewHolder.sell_img_three.setImageDrawable(null);
            }
        } catch (Exception e) {

        }
        try {
            // Only the nickname is guarded; if it fails, the remaining fields are still bound.
            viewHolder.js_tv_name.setText(list.get(position).getNickname());
        } catch (Exception e) {

        }
        viewHolder.tvName.setText(list.get(position).getGoods_name());
        // Only ".00" is stripped, so "120.00" shows as "￥120", while "99.50" shows unchanged as
        // "￥99.50".
        viewHolder.tvPrice.setText("￥" + list.get(position).getGoods_price().replace(".00", ""));
        // The discount is shown as a percentage, so "15" gives "立省15%".
        viewHolder.tvDiscount.setText("立省" + list.get(position).getDiscount() + "%");

        // Listeners are replaced on each bind and capture the current position, so a recycled row
        // never opens the goods of its previous position.
        viewHolder.sell_new_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goods_id = list.get(position).getId();
                Intent it = new Intent(parent.getContext(), SellDetailActivity.class);
                it.putExtra("goods_id", goods_id);
                // The same tag value "2" is also sent to LiuyanActivity below, together with the
                // id.
                it.putExtra("message_tag", "2");
                it.putExtra("user_logo", list.get(position).getUser_logo());
                parent.getContext().startActivity(it);
            }
        });

        viewHolder.llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login state is read when the click happens, not when the row is bound; any
                // non-empty userid counts as logged in.
                SharedPreferences sp = parent.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
                String userid = sp.getString("userid", "");
                if (userid.length() > 0) {
                    String message_id = list.get(position).getId();
                    Intent it = new Intent(parent.getContext(), LiuyanActivity.class);
                    it.putExtra("message_id", message_id);
                    it.putExtra("message_tag", "2");
                    parent.getContext().startActivity(it);
                } else {
                    Intent it = new Intent(parent.getContext(), LoginActivity.class);
                    parent.getContext().startActivity(it);

                }

            }
        });

        // The label is hidden only for exactly "0"; any other value shows it.
        if(list.get(position).getIsqipu().equals("0")){
            viewHolder.js_tv_is_qp.setVisibility(View.GONE);
        }else{
            viewHolder.js_tv_is_qp.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Looks up each child view once when a row is inflated, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    static class ViewHolder {
        protected ImageView ivHead;
        protected TextView tvName;
        protected TextView tvPrice;
        protected TextView tvDiscount;
        protected LinearLayout llMessage;
        protected MyGridView js_gv;
        protected ImageView sell_img_one, sell_img_two, sell_img_three;
        protected TextView js_tv_name;
        private LinearLayout img_ll;
        private LinearLayout sell_new_ll;
        private TextView js_tv_is_qp;

        ViewHolder(View view) {
            initView(view);
        }


        private void initView(View view) {
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvDiscount = (TextView) view.findViewById(R.id.tv_discount);
            llMessage = (LinearLayout) view.findViewById(R.id.ll_message);
            js_gv = (MyGridView) view.findViewById(R.id.js_gv);
            sell_img_one = (ImageView) view.findViewById(R.id.sell_img_one);
            sell_img_two = (ImageView) view.findViewById(R.id.sell_img_two);
            sell_img_three = (ImageView) view.findViewById(R.id.sell_img_three);
            img_ll = (LinearLayout) view.findViewById(R.id.img_ll);
            js_tv_name = (TextView) view.findViewById(R.id.js_tv_name);
            js_tv_is_qp = (TextView) view.findViewById(R.id.js_tv_is_qp);
            sell_new_ll = (LinearLayout) view.findViewById(R.id.sell_new_ll);
        }
    }
}
