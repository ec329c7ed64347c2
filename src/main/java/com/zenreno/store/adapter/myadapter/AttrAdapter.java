/*
 * Attribute values shown as a list, with the row at selectItem drawn with the highlight background
 * and color. The selection changes only through setSelectItem.
 */
package com.zenreno.store.adapter.myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenreno.store.R;
import com.zenreno.store.datas.bean.GDAttrBean;

import java.util.List;

/**
 * 规格弹框中的商品属性列表，选中的一行高亮
 */
public class AttrAdapter extends BaseAdapter {
    private Context context;
    private List<GDAttrBean> list;
    /**
     * -1 matches no position, so no row is highlighted until a selection is set.
     */
    private int selectItem = -1;

    public AttrAdapter(Context context, List<GDAttrBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * This does not redraw the list; the caller must call notifyDataSetChanged for the highlight
     * to move.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attr, parent, false);
        }
        TextView tvAttr = (TextView) convertView.findViewById(R.id.item_attr_value);
        tvAttr.setText(list.get(position).getAttr_value());
        // Both branches set the background and the text color, so a recycled view never keeps an
        // earlier highlight.
        if (position == selectItem) {
            tvAttr.setBackgroundResource(R.drawable.shape_attr);
            tvAttr.setTextColor(context.getResources().getColor(R.color.blue_bg));
        } else {
            tvAttr.setBackgroundResource(R.drawable.shape_attr_normal);
            tvAttr.setTextColor(context.getResources().getColor(R.color.b6_color));
        }
        return convertView;
    }
}
