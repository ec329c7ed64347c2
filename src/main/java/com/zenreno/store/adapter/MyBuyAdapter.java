/*
 * Binds a list of ShopBuyBean entries into item_buy rows. Each row shows the poster's round
 * avatar, nickname and content, and nests a BuyListAdapter over the entry's message list inside a
 * ListViewForScrollView. Tapping a row's message area checks the stored login: a logged-in user
 * goes to LiuyanActivity for that entry, and anyone else goes to LoginActivity. The list is
 * supplied through setList after construction and is read again on every bind and every click.
 */
package com.zenreno.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreno.store.R;
import com.zenreno.store.activity.LiuyanActivity;
import com.zenreno.store.activity.LoginActivity;
import com.zenreno.store.datas.bean.ShopBuyBean;
import com.zenreno.store.utils.ListViewForScrollView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyBuyAdapter extends BaseAdapter {

    private static final int TYPE_HOME1 = 0;
    private static final int TYPE_HOME2 = 1;
    /**
     * A null list makes getCount return 0. Click handlers read this field when tapped, so after
     * the list is swapped, a row bound earlier resolves its captured position against the new
     * list.
     */
    public List<ShopBuyBean> list;

    public List<ShopBuyBean> getList() {
        return list;
    }

    public void setList(List<ShopBuyBean> list) {
        this.list = list;
    }

    public MyBuyAdapter() {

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
        ViewHolder holder = null;
        // The tag check reuses only views that this adapter inflated. Any other convertView is
        // dropped and a fresh row is inflated instead.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // With a null root, the layout's own layout_ attributes are not applied, and the
            // ListView gives the row default parameters.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        List<ShopBuyBean.MessageBean> message = list.get(position).getMessage();
        // A new nested adapter is built on each bind, so a recycled row never keeps the previous
        // entry's messages.
        BuyListAdapter adapter = new BuyListAdapter();
        adapter.setList(message);
        holder.lvList.setAdapter(adapter);


        ImageOptions imageOption = new ImageOptions.Builder()
                .setCircular(true)  // 显示成圆形
                .build();
        x.image().bind(holder.ivHead, list.get(position).getUser_logo(), imageOption);

        holder.tvName.setText(list.get(position).getUser_nickname());
        holder.tvMessage.setText(list.get(position).getContent());
        holder.llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state is read at click time rather than at bind time. A missing userid
                // yields the empty string, whose length 0 sends the user to LoginActivity.
                SharedPreferences sp_login = parent.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
                String userid = sp_login.getString("userid", "");
                if (userid.length() > 0) {
                    Intent intent = new Intent(parent.getContext(), LiuyanActivity.class);
                    String message_id = list.get(position).getId();
                    intent.putExtra("message_id", message_id);
                    intent.putExtra("message_tag", "1");
                    parent.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(parent.getContext(), LoginActivity.class);
                    parent.getContext().startActivity(intent);

                }
            }
        });

        return convertView;
    }


    /**
     * 固定viewId，避免重复加载
     */
    static class ViewHolder {
        protected ImageView ivHead;
        protected TextView tvName;
        protected LinearLayout llMessage;
        protected TextView tvMessage;
        protected ListViewForScrollView lvList;

        ViewHolder(View view) {
            initView(view);
        }

        private void initView(View view) {
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            llMessage = (LinearLayout) view.findViewById(R.id.ll_message);
            tvMessage = (TextView) view.findViewById(R.id.tv_message);
            lvList = (ListViewForScrollView) view.findViewById(R.id.lv_list);
        }

    }
}
