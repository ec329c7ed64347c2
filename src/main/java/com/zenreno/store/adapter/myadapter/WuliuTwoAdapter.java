/*
 * Shows the same timeline rows as WuliuAdapter, capped at two rows. The text comes from wl_info
 * and wl_data by position, and a split of each wl_data entry fills the two date fields. Only the
 * first row and the row whose number equals list.size() are styled; any other row keeps the look
 * it already has.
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

public class WuliuTwoAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    List<WuLiuBean.TracesBean> list;
    private List<String> wl_info;
    private List<String> wl_data;

    public WuliuTwoAdapter(Context context, List<WuLiuBean.TracesBean> list, List<String> wl_info, List<String> wl_data) {
        this.context = context;
        this.list = list;
        this.wl_info = wl_info;
        this.wl_data = wl_data;
        inflater = LayoutInflater.from(context);//这个方法获取的是填充器，最大的作用，就是将一个要显示的布局文件初始化为一个View对象。
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // At most two rows: the two newest traces. Each wl_data entry needs a space.
        return Math.min(2, list.size());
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
        // i is the 1-based row number, used for the first-row and last-row tests.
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
        // For the entry "X Y", item_wl_data_one gets "Y" and item_wl_data_two gets "X".
        String[] words = wl_data.get(position).split(" ");
        holder.item_wl_data_one.setText(words[1]);
        holder.item_wl_data_two.setText(words[0]);

        // Logs each row's info text at error level under a fixed tag.
        Log.e("ssssssssssss", wl_info.get(position));
        // Because the count is capped at two, this holds only when list has one or two traces;
        // with three or more, the second row matches neither test.
        if (i == list.size()) {
            holder.line_normal.setVisibility(View.GONE);
            holder.item_wl_img.setImageResource(R.mipmap.ws1);

            holder.item_wl_info.setTextColor(context.getResources().getColor(R.color.b3_color));
            holder.item_wl_data_one.setTextColor(context.getResources().getColor(R.color.b3_color));
            holder.item_wl_data_two.setTextColor(context.getResources().getColor(R.color.b3_color));
        }
        // Runs after the last-row block, so with a single trace the line shows and the y98 colors
        // override the b3 ones.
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

    class ViewHolder {
        ImageView item_wl_img;
        TextView item_wl_info;
        TextView item_wl_data_one;
        TextView item_wl_data_two;
        View line_normal;

    }
}
