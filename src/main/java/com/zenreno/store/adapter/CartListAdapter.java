/*
 * Binds a list of cart items (`CartListBean`) to `item_cart` rows, each with a picture, name,
 * attribute text, prices, a quantity with plus and minus buttons, and a checkbox. Checkbox state
 * lives in a static map keyed by row position, and it is shared through static accessors.
 * Quantities are mirrored in `numlist`, and each change is written back to the bean. When a
 * checked row's quantity changes, or any checkbox is toggled, a broadcast with action "cart"
 * carries the sign, cart id, quantity and (mostly) price to whatever listens for that action.
 * Tapping the name or picture opens `GoodsDetailActivity` with the item's `goods_id`.
 */
package com.zenreno.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenreno.store.R;
import com.zenreno.store.activity.GoodsDetailActivity;
import com.zenreno.store.datas.bean.CartListBean;
import com.zenreno.store.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartListAdapter extends BaseAdapter {

    public Context context ;
    public List<CartListBean> list ;
    /**
     * Static, so every instance shares one map, and each constructor replaces it with a fresh one.
     * Keys are row positions; values are checkbox states.
     */
    private static HashMap<Integer, Boolean> isSelected;
    /**
     * Quantity per row position as an int, copied from the bean in `getView` and then changed by
     * the plus and minus listeners.
     */
    private List<Integer> numlist = new ArrayList<Integer>();
    private List<Integer> numlistAdd = new ArrayList<Integer>();
    private String num;

    //获得checkbox选中状态
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Swaps in a caller's map; `getView` unboxes `get(position)` into `setChecked`, so the map
     * needs an entry for every position that gets drawn.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        CartListAdapter.isSelected = isSelected;
    }


    @SuppressLint("UseSparseArrays")
    public CartListAdapter(List<CartListBean> list, Context context) {
        this.context = context;
        this.list = list;
        isSelected = new HashMap<>();
        initData();
    }

    //checkbox设为false
    private void initData() {
        // Marks every current position unchecked; items added to the list later get no entry until
        // a new adapter is built.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row is reused only when its tag is this adapter's `ViewHolder`; otherwise a
        // fresh `item_cart` row is inflated and tagged.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final ViewHolder finalViewHolder = viewHolder;

        Log.e("cart_adapter",list.get(position).getGoods_price());
        Glide.with(parent.getContext())
                .load(list.get(position).getGoods_pic())
                .into(viewHolder.ivImg);
        viewHolder.tvContent.setText(list.get(position).getGoods_name());
        viewHolder.tv_content_info.setText(list.get(position).getGoods_attr_value());
        // Strips ".00" and then formats as a double: "12.00" becomes "12" and shows as "12.0",
        // while "12.50" parses to 12.5 and shows "12.5". A non-numeric price throws here, before
        // the try block.
        viewHolder.tvShopPrice.setText(""+(Double.parseDouble(list.get(position).getGoods_price().replace(".00",""))));
        viewHolder.tvMarketPrice.setText(list.get(position).getMarket_price().replace(".00",""));
        // `setFlags` replaces the paint's whole flag set with strikethrough alone.
        viewHolder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tvNum.setText(list.get(position).getGoods_number());
        // keep numlist indexed by position, getView may run several times per row
        while (numlist.size() <= position) {
            numlist.add(0);
        }
        // `Integer.valueOf` throws on a quantity that is not a plain integer string.
        numlist.set(position, Integer.valueOf(list.get(position).getGoods_number()));

        try {
            try {
                // The promotion header shows only on the first row of a run of rows that have a
                // non-empty prom_id other than "0". For prom ids "0","5","5", row 1 shows the
                // header and row 2 hides it; row 0 shows it whenever its own id qualifies.
                if (StringUtils.isEmpty(list.get(position).getProm_id())){
                    viewHolder.item_cart_llhd.setVisibility(View.GONE);
                }else if (list.get(position).getProm_id().equals("0")){
                    viewHolder.item_cart_llhd.setVisibility(View.GONE);

                }else {
                    viewHolder.item_cart_llhd.setVisibility(View.VISIBLE);
                    if (position>0){
                        if (StringUtils.isEmpty(list.get(position-1).getProm_id())){
                            viewHolder.item_cart_llhd.setVisibility(View.VISIBLE);
                        }else if (list.get(position-1).getProm_id().equals("0")){
                            viewHolder.item_cart_llhd.setVisibility(View.VISIBLE);
                        }else{
                            viewHolder.item_cart_llhd.setVisibility(View.GONE);
                        }
                    }
                }
            }catch (Exception e){
                // Any failure while reading prom ids hides the header rather than leaving the
                // recycled row's old state.
                viewHolder.item_cart_llhd.setVisibility(View.GONE);
            }

            // Uses the `position` captured at this bind; a recycled row gets new listeners on its
            // next bind.
            viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(parent.getContext(),GoodsDetailActivity.class);
                    in.putExtra("goods_id",list.get(position).getGoods_id());
                    parent.getContext().startActivity(in);
                }
            });
            viewHolder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(parent.getContext(),GoodsDetailActivity.class);
                    in.putExtra("goods_id",list.get(position).getGoods_id());
                    parent.getContext().startActivity(in);
                }
            });
        }catch (Exception e){
            Log.e("eeeeeee"+position,e.getMessage().toString());
        }


        // Raises the quantity with no upper limit and saves it to the bean as a string. A "plus"
        // broadcast with the new count and the price goes out only when this row is checked.
        viewHolder.ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = numlist.get(position);
                num += 1;

                //向实际值传值
                numlist.set(position, num);

                //设置数据
                list.get(position).setGoods_number(String.valueOf(numlist.get(position)));
                finalViewHolder.tvNum.setText(list.get(position).getGoods_number());
                if (finalViewHolder.box.isChecked()){
                    Intent intent = new Intent("cart");
                    intent.putExtra("sign","plus");
                    intent.putExtra("goods_num", list.get(position).getGoods_number());
                    intent.putExtra("shopId", list.get(position).getCart_id());
                    intent.putExtra("price", list.get(position).getGoods_price());

                    Log.e("shopId",list.get(position).getCart_id());

                    parent.getContext().sendBroadcast(intent);
                }

            }
        });

        //点击减号判断
        viewHolder.ivMinus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Lowers the quantity only while it is above 1, so it never goes below 1. This
                // path also sends sign "plus", with the new count but no price extra; at 1 it only
                // makes the button non-focusable.
                int num = numlist.get(position);

                if (num>1){
                    // `num-=1` yields the decremented value, so a count of 3 is stored as 2.
                    numlist.set(position, num-=1);
                    //设置数据
                    list.get(position).setGoods_number(String.valueOf(numlist.get(position)));
                    finalViewHolder.tvNum.setText(list.get(position).getGoods_number());
                    if (finalViewHolder.box.isChecked()){
                        Intent intent = new Intent("cart");
                        intent.putExtra("sign","plus");
                        intent.putExtra("goods_num", list.get(position).getGoods_number());
                        intent.putExtra("shopId", list.get(position).getCart_id());
                        parent.getContext().sendBroadcast(intent);
                    }
                }else if (num<=1) {
                    finalViewHolder.ivMinus.setFocusable(false);
                }
            }
        });
        // Holds the quantity text of the row bound most recently.
        num = viewHolder.tvNum.getText().toString();
        viewHolder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Records the new state under this row's position, then broadcasts "plus" when
                // checked or "minus" when unchecked, with cart id, quantity and price.
                getIsSelected().put(position, isChecked);
                Intent intent = new Intent("cart");
                if (isChecked){
                    intent.putExtra("sign","plus");
                    intent.putExtra("shopId", list.get(position).getCart_id());
                    intent.putExtra("goods_num", list.get(position).getGoods_number());
                    intent.putExtra("price", list.get(position).getGoods_price());
                    parent.getContext().sendBroadcast(intent);
                }else {
                    intent.putExtra("sign","minus");
                    intent.putExtra("shopId", list.get(position).getCart_id());
                    intent.putExtra("goods_num", list.get(position).getGoods_number());
                    intent.putExtra("price", list.get(position).getGoods_price());

                    parent.getContext().sendBroadcast(intent);

                }
            }
        });
        // Set after this row's listener, so a reused row's old listener never fires for its old item.
        viewHolder.box.setChecked(getIsSelected().get(position));

        return convertView;
    }


    /**
     * Caches the `item_cart` views looked up once per inflated row.
     */
    public static class ViewHolder {
        protected LinearLayout item_cart_llhd;
        protected LinearLayout ll_cart;
        protected CheckBox box;
        protected ImageView ivImg;
        protected TextView tvContent;
        protected TextView tvShopPrice;
        protected TextView tvMarketPrice;
        protected TextView tv_content_info;
        protected ImageView ivMinus;
        protected TextView tvNum;
        protected ImageView ivPlus;

        ViewHolder(View rootView) {
            initView(rootView);
        }

        private void initView(View rootView) {
            ll_cart = (LinearLayout) rootView.findViewById(R.id.ll_cart);
            box = (CheckBox) rootView.findViewById(R.id.box);
            ivImg = (ImageView) rootView.findViewById(R.id.iv_img);
            tvContent = (TextView) rootView.findViewById(R.id.tv_content);
            tvShopPrice = (TextView) rootView.findViewById(R.id.tv_shop_price);
            tvMarketPrice = (TextView) rootView.findViewById(R.id.tv_market_price);
            ivMinus = (ImageView) rootView.findViewById(R.id.iv_minus);
            tvNum = (TextView) rootView.findViewById(R.id.tv_num);
            ivPlus = (ImageView) rootView.findViewById(R.id.iv_plus);
            item_cart_llhd = (LinearLayout) rootView.findViewById(R.id.item_cart_llhd);
            tv_content_info = (TextView) rootView.findViewById(R.id.tv_content_info);
        }
    }

}
