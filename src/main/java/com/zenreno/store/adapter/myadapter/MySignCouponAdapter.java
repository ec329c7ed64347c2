/*
 * Lists coupon entries of SignInfoBean, one row per CouponBean in the list passed to the
 * constructor. getView fills four text views per row from the bean: the amount and the condition
 * with ".00" removed, the name, and the points after a fixed prefix.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenreno.store.R;
import com.zenreno.store.datas.bean.SignInfoBean;

import java.util.List;

public class MySignCouponAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private Context context;
    /**
     * Held as passed to the constructor; a null list shows as zero rows through getCount.
     */
    private List<SignInfoBean.ContentsBean.CouponBean> list;

    public MySignCouponAdapter(Context context, List<SignInfoBean.ContentsBean.CouponBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        notifyDataSetChanged();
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

        ViewHolder viewHolder = null;
        View rowView = convertView;


        // A view is reused only when its tag passes this instanceof check; otherwise a new row is
        // inflated and a new holder is set as its tag.
        if (rowView != null && rowView.getTag() instanceof ItemGoodsAdapter.ViewHolder) {

            viewHolder = (ViewHolder) rowView.getTag();

        } else {

            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_coupon, null);
            // Set holder
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);

        }

        // replace drops every ".00" in the text, so "20.00" shows as "20" while "20.50" stays as
        // it is.
        viewHolder.item_sign_coupon_price.setText(list.get(position).getMoney().replace(".00",""));
        // The condition amount is trimmed the same way and placed between a fixed prefix and
        // suffix.
        viewHolder.item_sign_coupon_info.setText("商品满"+list.get(position).getCondition().replace(".00","")+"可用");
        viewHolder.item_sign_coupon_name.setText(list.get(position).getName());
        viewHolder.item_sign_coupon_sign.setText("积分："+list.get(position).getPoint());






        return rowView;
    }

    /**
     * Looks up the five text views of item_sign_coupon once per inflated row, so getView can
     * refill them when the row is reused.
     */
    static class ViewHolder {

        protected TextView item_sign_coupon_price;
        protected TextView item_sign_coupon_info;
        protected TextView item_sign_coupon_name;
        protected TextView item_sign_coupon_sign;
        protected TextView item_sign_coupon_agree;


        ViewHolder( View view) {
            this.initView(view);
        }

        private void initView( View view){

            item_sign_coupon_price = (TextView) view.findViewById(R.id.item_sign_coupon_price);
            item_sign_coupon_info = (TextView) view.findViewById(R.id.item_sign_coupon_info);
            item_sign_coupon_name = (TextView) view.findViewById(R.id.item_sign_coupon_name);
            item_sign_coupon_sign = (TextView) view.findViewById(R.id.item_sign_coupon_sign);
            item_sign_coupon_agree = (TextView) view.findViewById(R.id.item_sign_coupon_agree);

        }
    }
}
