/*
 * Shows logistics traces as a timeline. The row count comes from list, while each row's text comes
 * from wl_info and wl_data at the same position, so both string lists need at least as many
 * entries as list. Each bind first restores the middle-row look. It then styles the last row with
 * no line, the ws1 icon and b3 text, and the first row with y98 on the line, the dot background
 * and the text. A one-row list gets both styles, with the first-row colors applied last.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreno.store.R;
import com.zenreno.store.datas.bean.WuLiuBean;

import java.util.List;

public class WuliuAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    /**
     * Used only for the row count, getItem and the last-row test; no text is read from it.
     */
    List<WuLiuBean.TracesBean> list;
    private List<String> wl_info;
    private List<String> wl_data;

    public WuliuAdapter(Context context, List<WuLiuBean.TracesBean> list, List<String> wl_info, List<String> wl_data) {
        this.context = context;
        this.list = list;
        this.wl_info = wl_info;
        this.wl_data = wl_data;
        inflater = LayoutInflater.from(context);//这个方法获取的是填充器，最大的作用，就是将一个要显示的布局文件初始化为一个View对象。
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // i is the 1-based row number; it is compared with list.size() to find the last row and
        // with 1 to find the first.
        final int i = position + 1;


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wuliu_test, parent, false);
            holder = new ViewHolder();
            holder.item_wl_img = (ImageView) convertView.findViewById(R.id.item_wl_img);
            holder.item_wl_info = (TextView) convertView.findViewById(R.id.item_wl_info);
            holder.item_wl_data_one = (TextView) convertView.findViewById(R.id.item_wl_data_one);
            holder.item_wl_data_two = (TextView) convertView.findViewById(R.id.item_wl_data_two);
            holder.line_normal = convertView.findViewById(R.id.line_normal);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item_wl_info.setText(wl_info.get(position));
        // Each wl_data entry must hold a space: for "X Y", item_wl_data_one gets "Y" and
        // item_wl_data_two gets "X".
        String[] words = wl_data.get(position).split(" ");
        holder.item_wl_data_one.setText(words[1]);
        holder.item_wl_data_two.setText(words[0]);

        // Logs each row's info text at error level under a fixed tag.
        Log.e("ssssssssssss", wl_info.get(position));
        // A middle row has the layout's look, which a reused first or last row has lost.
        holder.line_normal.setVisibility(View.VISIBLE);
        holder.line_normal.setBackgroundColor(context.getResources().getColor(R.color.c8_color));
        holder.item_wl_img.setImageResource(R.drawable.order_dot);
        // Resource 0 clears the background color that the first-row branch may have left on this
        // recycled view.
        holder.item_wl_img.setBackgroundResource(0);
        holder.item_wl_info.setTextColor(context.getResources().getColor(R.color.b6_color));
        holder.item_wl_data_one.setTextColor(context.getResources().getColor(R.color.b9_color));
        holder.item_wl_data_two.setTextColor(context.getResources().getColor(R.color.b9_color));
        // The last row drops the connecting line and uses the ws1 icon with b3 text.
        if (i == list.size()) {
            holder.line_normal.setVisibility(View.GONE);
            holder.item_wl_img.setImageResource(R.mipmap.ws1);

            holder.item_wl_info.setTextColor(context.getResources().getColor(R.color.b3_color));
            holder.item_wl_data_one.setTextColor(context.getResources().getColor(R.color.b3_color));
            holder.item_wl_data_two.setTextColor(context.getResources().getColor(R.color.b3_color));
        }
        // Checked after the last-row block, so in a one-row list the line is shown again and the
        // y98 colors win, while the ws1 icon from that block stays.
        if (i == 1) {
            holder.line_normal.setVisibility(View.VISIBLE);
            holder.line_normal.setBackgroundColor(context.getResources().getColor(R.color.y98_color));
            holder.item_wl_img.setBackgroundColor(context.getResources().getColor(R.color.y98_color));

            holder.item_wl_info.setTextColor(context.getResources().getColor(R.color.y98_color));
            holder.item_wl_data_one.setTextColor(context.getResources().getColor(R.color.y98_color));
            holder.item_wl_data_two.setTextColor(context.getResources().getColor(R.color.y98_color));
        }
        return convertView;
    }

    /**
     * Holds the child views, including the connecting line, which is looked up as a plain View.
     */
    class ViewHolder {
        ImageView item_wl_img;
        TextView item_wl_info;
        TextView item_wl_data_one;
        TextView item_wl_data_two;
        View line_normal;

    }
}
