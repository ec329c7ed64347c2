/*
 * Message rows under a buy request, each showing the sender's nickname followed by a colon, then
 * the message text. The list can be set through setList or assigned directly, since the field is
 * public.
 */
package com.zenreno.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenreno.store.R;
import com.zenreno.store.datas.bean.ShopBuyBean;

import java.util.List;

/**
 * 求购下面的留言：留言人和内容
 */
public class BuyListAdapter extends BaseAdapter {
    public List<ShopBuyBean.MessageBean> list;

    public void setList(List<ShopBuyBean.MessageBean> list) {
        this.list = list;
    }

    public BuyListAdapter() {

    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only views tagged with this adapter's holder are reused.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent means the layout_ attributes on the row's root in XML
            // are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Appends a full-width colon, so the nickname "abc" shows as "abc：".
        holder.tvName.setText(list.get(position).getLy_nickname() + "：");
        holder.tvContent.setText(list.get(position).getContent());
        return convertView;
    }

    static class ViewHolder {
        protected TextView tvName;
        protected TextView tvContent;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
