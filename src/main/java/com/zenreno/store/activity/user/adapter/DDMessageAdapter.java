/*
 * Feeds a ListView from a list of DDMessageBean supplied through setList. Rows are inflated from
 * item_mdd and reused through a ViewHolder stored as the row's tag. Each row loads the bean's
 * image with Picasso and shows its timer, title and content.
 */
package com.zenreno.store.activity.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenreno.store.R;
import com.zenreno.store.datas.bean.DDMessageBean;

import java.util.List;

public class DDMessageAdapter extends BaseAdapter {

    /**
     * May be null, which getCount treats as an empty list.
     */
    public List<DDMessageBean> list;

    public List<DDMessageBean> getList() {
        return list;
    }

    public void setList(List<DDMessageBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a bean when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder = null;

        // A recycled view is reused only if its tag is a ViewHolder; otherwise a fresh row is
        // inflated and tagged.
        if(view !=null&& view.getTag() instanceof ViewHolder){
            holder = (ViewHolder) view.getTag();
        }else{
            // Inflating with a null parent drops the layout params declared on the root of
            // item_mdd.
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mdd,null);

            holder = new ViewHolder(view);

            view.setTag(holder);
        }
        //图片
        Picasso.with(parent.getContext()).load(list.get(position).getImgPic()).into(holder.item_mdd_img);
        //时间
        holder.item_mdd_time.setText(list.get(position).getTimer());
        //状态
        holder.item_mdd_state.setText(list.get(position).getTitle());
        //标题
        holder.item_mdd_txt_title.setText(list.get(position).getContent());

        return view;
    }



    static class ViewHolder {


        protected ImageView item_mdd_img;

        protected TextView  item_mdd_time;

        protected TextView  item_mdd_state;

        protected TextView  item_mdd_txt_title;
        protected TextView  item_mdd_txt_info;


        ViewHolder(View rootView) {
            initView(rootView);
        }


        private void initView(View rootView) {
            item_mdd_img=(ImageView)rootView.findViewById(R.id.item_mdd_img);
            item_mdd_time=(TextView)rootView.findViewById(R.id.item_mdd_time);
            item_mdd_state=(TextView)rootView.findViewById(R.id.item_mdd_state);
            item_mdd_txt_title=(TextView)rootView.findViewById(R.id.item_mdd_txt_title);
            item_mdd_txt_info=(TextView)rootView.findViewById(R.id.item_mdd_txt_info);
        }


    }



}
