/*
 * Shows a list of SellDetailReplyBean replies, each as a round avatar loaded with xUtils, a
 * nickname and a content text. Rows are reused through ViewHolder. Each of the three bindings sits
 * in its own try block, so an exception in one still lets the others run.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreno.store.R;
import com.zenreno.store.datas.bean.SellDetailReplyBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SellListAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    /**
     * Held by reference; a null list gives zero rows in getCount.
     */
    private List<SellDetailReplyBean> list;

    public SellListAdapter(Context context, List<SellDetailReplyBean> list) {
        this.context = context;
        this.list = list;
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
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the list's layout params for the row.
            convertView = inflater.inflate(R.layout.item_message_list, parent, false);
            holder = new ViewHolder();
            holder.item_img_sell = (ImageView) convertView.findViewById(R.id.item_img_sell);
            holder.item_txt_sell_info = (TextView) convertView.findViewById(R.id.item_txt_sell_info);
            holder.item_txt_sell_name = (TextView) convertView.findViewById(R.id.item_txt_sell_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // setCircular(true) makes xUtils crop the avatar to a circle; the options object is
            // rebuilt on every bind.
            ImageOptions imageOption = new ImageOptions.Builder().setCircular(true).build();
            // xUtils loads the logo URL asynchronously into the recycled ImageView.
            x.image().bind(holder.item_img_sell, list.get(position).getLogo(), imageOption);
        } catch (Exception e) {

        }
        // An exception here is ignored, so the content text is still set.
        try {
            holder.item_txt_sell_name.setText(list.get(position).getLy_nickname());
        } catch (Exception e) {

        }
        // Any failure while setting the content is swallowed, and the row is returned as it
        // stands.
        try {
            holder.item_txt_sell_info.setText(list.get(position).getContent());
        } catch (Exception e) {

        }

        return convertView;
    }

    /**
     * Caches the three child views in the row's tag for reuse.
     */
    class ViewHolder {
        TextView item_txt_sell_name;
        TextView item_txt_sell_info;
        ImageView item_img_sell;
    }
}
