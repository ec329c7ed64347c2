/*
 * Builds the home screen's category rows. Each HomeGLBean becomes one row with a title, a banner
 * loaded by Picasso and a nested grid of that category's goods, fed by a new HomeItemAdapter. Rows
 * are recycled through ViewHolder, so getView rebinds the grid and all click listeners for the
 * current position on every call. Tapping a grid cell opens GoodsDetailActivity with that goods
 * id. Tapping the banner or the go area opens ItemGoodListActivity with the category id, and the
 * go area does so only when the id is non-empty.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raizlabs.android.dbflow.StringUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zenreno.store.R;
import com.zenreno.store.activity.GoodsDetailActivity;
import com.zenreno.store.activity.ItemGoodListActivity;
import com.zenreno.store.datas.bean.HomeGLBean;

import java.util.List;

/**
 * 首页商品分类adapter
 */

public class NewHomeLvAdapter extends BaseAdapter {
    /**
     * Used both to build the nested adapter and to start activities from the click handlers.
     */
    private Context context;
    LayoutInflater inflater;
    private List<HomeGLBean> list;
    /**
     * Reassigned on each grid click to the clicked row's goods list; it only carries that lookup
     * to the intent.
     */
    private List<HomeGLBean.GoodsInfoBean> itemList;

    /**
     * The caller's list is kept by reference, so changes made to it show after
     * notifyDataSetChanged.
     */
    public NewHomeLvAdapter(Context context, List<HomeGLBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);//这个方法获取的是填充器，最大的作用，就是将一个要显示的布局文件初始化为一个View对象。
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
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
            // Passing parent with attachToRoot false gives the row the list's layout params
            // without adding it to the parent twice.
            convertView = inflater.inflate(R.layout.item_home_ngd, parent, false);
            holder = new ViewHolder();
            holder.ngd_img_logo = (ImageView) convertView.findViewById(R.id.ngd_img_logo);
            holder.ngd_img_big = (ImageView) convertView.findViewById(R.id.ngd_img_big);
            holder.ngd_tv_title = (TextView) convertView.findViewById(R.id.ngd_tv_title);
            holder.ngd_ll_go = (LinearLayout) convertView.findViewById(R.id.ngd_ll_go);
            holder.ngd_gv = (GridView) convertView.findViewById(R.id.ngd_gv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ngd_tv_title.setText(list.get(position).getCategoryName());
        // Memory caching is off for both reading and storing, so every bind reloads the banner;
        // the same drawable shows while loading and on error.
        Picasso.with(parent.getContext()).load(list.get(position).getAbPic()).fit().error(R.drawable.zwt_c).placeholder(R.drawable.zwt_c).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.ngd_img_big);
        // Any exception while binding the grid is caught and ignored, so the listeners below are
        // still set.
        try {
            // A null or empty goods list hides the grid, so a reused row shows no other goods.
            if (list.get(position).getGoodsInfo() != null && list.get(position).getGoodsInfo().size() > 0) {
                holder.ngd_gv.setVisibility(View.VISIBLE);
                // A fresh HomeItemAdapter over this row's goods is made on each bind.
                HomeItemAdapter adapter = new HomeItemAdapter(context, list.get(position).getGoodsInfo());
                holder.ngd_gv.setAdapter(adapter);
                // The listener captures the row's final position, and position1 is the cell's
                // index within that row's goods; for example row 2, cell 0 sends the id of goods 0
                // of category 2.
                holder.ngd_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        itemList = list.get(position).getGoodsInfo();
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        intent.putExtra("goods_id", itemList.get(position1).getId());
                        context.startActivity(intent);
                    }
                });
                adapter.notifyDataSetChanged();
            } else {
                holder.ngd_gv.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        // Set on every bind, replacing the listener left by whatever position the recycled view
        // showed before.
        holder.ngd_ll_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotNullOrEmpty(list.get(position).getCategoryId())) {
                    Intent in = new Intent(context, ItemGoodListActivity.class);
                    in.putExtra("cate_id", list.get(position).getCategoryId());
                    context.startActivity(in);
                }
            }
        });
        // Unlike the go area, the banner starts the list screen without checking the category id.
        holder.ngd_img_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, ItemGoodListActivity.class);
                in.putExtra("cate_id", list.get(position).getCategoryId());
                context.startActivity(in);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        ImageView ngd_img_big;
        ImageView ngd_img_logo;
        TextView ngd_tv_title;
        GridView ngd_gv;
        LinearLayout ngd_ll_go;
    }
}
