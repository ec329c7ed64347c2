/*
 * Lists a product's attribute groups, with each row showing the group name above a grid of its
 * selectable values. getView builds per-row lists of values and prices, plus lists of every
 * group's name and id. It then gives the grid a fresh AttrGridAdapter over the values. On a grid
 * tap it restyles the cells and broadcasts the chosen value to receivers inside this app's
 * package. The selection shows only through cell backgrounds and text colors.
 */
package com.zenreno.store.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenreno.store.R;
import com.zenreno.store.datas.GoodsAttributeData;
import com.zenreno.store.utils.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class AttrListAdapter extends BaseAdapter {
    public List<GoodsAttributeData.ContentBean.GoodsAttrBean> list;

    public List<GoodsAttributeData.ContentBean.GoodsAttrBean> getList() {
        return list;
    }

    public void setList(List<GoodsAttributeData.ContentBean.GoodsAttrBean> list) {
        this.list = list;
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
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attribute, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.tvName.setText(list.get(position).getAttr_name());
        List<GoodsAttributeData.ContentBean.GoodsAttrBean.AttrValueBean> attrValueBeans = list.get(position).getAttr_value();
        final  List<String> attrValue = new ArrayList<>();
        ArrayList<String> attrPrice = new ArrayList<>();
        List<String> months = new ArrayList<>();
        final ArrayList<String> attr_nameList = new ArrayList<>();
        final ArrayList<String> attr_idList = new ArrayList<>();


        // Collects the name and id of every group, not just this row's, on each bind. The click
        // handler later reads index position from these lists, which gives this row's own name and
        // id.
        for (int i = 0; i <  list.size(); i++) {
            String attr_name=list.get(i).getAttr_name();
            attr_nameList.add(attr_name);
            String attr_id=list.get(i).getAttr_id();
            attr_idList.add(attr_id);

        }


        // If the row has no value list or an entry fails, the exception is swallowed. The grid
        // then shows whatever values were collected before the failure, possibly none.
        try {
            for (int i = 0; i < attrValueBeans.size(); i++) {
                String value = attrValueBeans.get(i).getAttr_value();
                attrValue.add(value);
                String attr_price = attrValueBeans.get(i).getAttr_price();
                attrPrice.add(attr_price);

            }
        } catch (Exception e) {
        }

        // A new grid adapter on each bind replaces the one the ViewHolder created, so a recycled
        // row never keeps the previous row's values.
        AttrGridAdapter adapter = new AttrGridAdapter();
        adapter.setList(attrValue);
        viewHolder.gvAttribute.setAdapter(adapter);

        viewHolder.gvAttribute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Walks the grid children by index. The tapped cell (j == i) gets the selected
                // background and blue text, and every other cell gets the plain style. getChildAt
                // indexes only the children currently laid out.
                for (int j = 0; j <attrValue.size(); j++) {
                    TextView tvAttr = adapterView.getChildAt(j).findViewById(R.id.tv_attr);
                    if(i != j){
                        tvAttr.setBackgroundResource(R.mipmap.wancheng_icon);
                        tvAttr.setTextColor(Color.parseColor("#333333"));
                    } else{
                        tvAttr.setBackgroundResource(R.mipmap.anniu_icon);
                        tvAttr.setTextColor(Color.parseColor("#0078ff"));
                        //初始化意图
                        Intent intent = new Intent("action");
                        // The broadcast uses the literal action "action" and is limited to this
                        // package. For example, tapping the third value (i = 2) in row 1 sends
                        // attrPrice[2] and attrValue[2] together with the id and name of group 1.
                        intent.setPackage(adapterView.getContext().getPackageName());
                        //通过intent传值
                        intent.putExtra("attr_price",attrPrice.get(j));
                        intent.putExtra("attr_value",attrValue.get(j));
                        intent.putExtra("attr_id",attr_idList.get(position));
                        intent.putExtra("attr_name",attr_nameList.get(position));
                        //查看数据是否拿到了
                        Log.e("woleigq", attr_nameList.get(position).toString());
                        Log.e("attr_value", attrValue.get(j));
                        //发送广播
                        adapterView.getContext().sendBroadcast(intent);
                    }

                }
            }
        });

        return convertView;
    }


    /**
     * Holds the row's name label and value grid; the adapter created here serves only until
     * getView sets its own.
     */
    static class ViewHolder {
        protected TextView tvName;
        protected NoScrollGridView gvAttribute;
        AttrGridAdapter adapter;


        ViewHolder(View v) {
            initView(v);
        }

        //find view
        private void initView(View v) {
            this.tvName = v.findViewById(R.id.tv_name);
            this.gvAttribute = v.findViewById(R.id.gv_attribute);
            this.adapter = new AttrGridAdapter();
            gvAttribute.setAdapter(adapter);

        }
    }




}
