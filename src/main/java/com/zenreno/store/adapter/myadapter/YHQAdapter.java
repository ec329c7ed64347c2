/*
 * Binds a list of MYHQBean coupons into item_yhq rows for a list widget, and draws the first row
 * differently from the rest. getCount sizes the widget from the bean list. getView inflates a row
 * once, caches its child views in a ViewHolder stored as the view's tag, then rebinds name,
 * description, validity text and amount on every call. Because rows are recycled, both the row-0
 * branch and the other-row branch set every property they style, and other rows restore the name
 * color saved when the row was inflated.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreno.store.R;
import com.zenreno.store.datas.bean.MYHQBean;

import java.util.List;

public class YHQAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes made to the caller's list show up in the rows once
     * the widget is told the data changed.
     */
    List<MYHQBean> list;
    LayoutInflater inflater;
    private Context context;

    public YHQAdapter(Context context, List<MYHQBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows and getView never reads the
        // null list.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row position, so it shifts when rows move and does not identify a
        // coupon.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up views only for a fresh row; a recycled row reuses the ViewHolder
        // kept in its tag and skips every findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_yhq, parent, false);
            holder = new ViewHolder();
            holder.yhq_ll_one = convertView.findViewById(R.id.yhq_ll_one);
            holder.yhq_ll_two = convertView.findViewById(R.id.yhq_ll_two);
            holder.yhq_txt_name = convertView.findViewById(R.id.yhq_txt_name);
            holder.yhq_txt_info = convertView.findViewById(R.id.yhq_txt_info);
            holder.yhq_txt_time = convertView.findViewById(R.id.yhq_txt_time);
            holder.yhq_txt_price = convertView.findViewById(R.id.yhq_txt_price);
            holder.yhq_txt_state = convertView.findViewById(R.id.yhq_txt_state);
            holder.yhq_txt_price_10_num = convertView.findViewById(R.id.yhq_txt_price_10_num);
            holder.yhq_txt_price_10 = convertView.findViewById(R.id.yhq_txt_price_10);
            // Saves the layout's own name color before any bind changes it, so a later row that
            // reuses the view row 0 turned b78_color can put it back.
            holder.yhq_name_color = holder.yhq_txt_name.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //绑定数据
        holder.yhq_txt_name.setText(list.get(position).getName());
        holder.yhq_txt_info.setText(list.get(position).getIntroduce());
        // The label reads "validity:" followed by the bean's exp value as given.
        holder.yhq_txt_time.setText("有效期：" + list.get(position).getExp());
        holder.yhq_txt_price.setText(list.get(position).getMoney());
        // Row 0 swaps the plain price for the two price_10 views. Both branches set all three
        // visibilities, the state text, the name color and the backgrounds because a reused view
        // keeps the last ones.
        if (position == 0) {
            holder.yhq_txt_price_10_num.setVisibility(View.VISIBLE);
            holder.yhq_txt_price_10.setVisibility(View.VISIBLE);
            holder.yhq_txt_price.setVisibility(View.GONE);
            holder.yhq_txt_state.setText("立即兑换");
            holder.yhq_txt_name.setTextColor(holder.yhq_txt_name.getResources().getColor(R.color.b78_color));
            // Row 0 gets its two background images through getDrawable; other rows clear the
            // backgrounds with resource 0 rather than restoring a layout default.
            holder.yhq_ll_one.setBackground(holder.yhq_ll_one.getResources().getDrawable(R.mipmap.weishiyong_zuo));
            holder.yhq_ll_two.setBackground(holder.yhq_ll_two.getResources().getDrawable(R.mipmap.weishiyong_you));
        } else {
            holder.yhq_txt_price.setVisibility(View.VISIBLE);
            holder.yhq_txt_price_10_num.setVisibility(View.GONE);
            holder.yhq_txt_price_10.setVisibility(View.GONE);
            holder.yhq_txt_state.setText("");
            holder.yhq_txt_name.setTextColor(holder.yhq_name_color);
            holder.yhq_ll_one.setBackgroundResource(0);
            holder.yhq_ll_two.setBackgroundResource(0);
            // Reads the amount back from the view and removes every ".00", so "20.00" shows as
            // "20" while "12.50" stays; row 0 skips this because its plain price view is hidden.
            String txt_yhq_money =holder.yhq_txt_price.getText().toString().replace(".00","");
        holder.yhq_txt_price.setText(txt_yhq_money);

        }

        // The bound view is handed back, and the widget may later pass it in again as convertView
        // for another position.
        return convertView;
    }

    class ViewHolder {
        // 创建每个item对应的组件
        TextView yhq_txt_name,yhq_txt_info,yhq_txt_time,yhq_txt_price,yhq_txt_state,yhq_txt_price_10_num,yhq_txt_price_10;
        LinearLayout yhq_ll_one,yhq_ll_two;
        ColorStateList yhq_name_color;
    }
}
