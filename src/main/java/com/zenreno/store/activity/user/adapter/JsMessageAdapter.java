/*
 * Feeds a ListView from a list of JsMessagebean supplied through setList. Rows are inflated from
 * itemt_js_list and reused through a ViewHolder kept in the row's tag. Each row binds the bean's
 * logo as a circular image through xUtils and shows the nickname, add time and content.
 */
package com.zenreno.store.activity.user.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreno.store.R;
import com.zenreno.store.datas.bean.JsMessagebean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class JsMessageAdapter extends BaseAdapter {

    /**
     * May be null, which getCount reports as zero rows.
     */
    public List<JsMessagebean> list;

    public List<JsMessagebean> getList() {
        return list;
    }

    public void setList(List<JsMessagebean> list) {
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
        // Row ids are positions, not bean identities.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder = null;

        // Reuse depends on the tag being a ViewHolder; a view tagged with anything else is
        // replaced by a fresh inflation.
        if(view !=null&& view.getTag() instanceof ViewHolder){
            holder = (ViewHolder) view.getTag();
        }else{
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.itemt_js_list,null);

            holder = new ViewHolder(view);

            view.setTag(holder);
        }
        SharedPreferences sharedPreferences=parent.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        String userid=sharedPreferences.getString("userid","");
        //图片
        ImageOptions imageOption=new ImageOptions.Builder().setCircular(true).build();
        x.image().bind(holder.ivImg,list.get(position).getLogo(),imageOption);
        //昵称
        holder.tvName.setText(list.get(position).getNickname());
        //时间
        holder.tvTime.setText(list.get(position).getAddtime());
        //内容
        holder.tvInfo.setText(list.get(position).getContent());

        return view;
    }



    /**
     * Caches the four child views once per inflated row so getView does not search the row on
     * every bind.
     */
    static class ViewHolder {

        protected ImageView ivImg;

        protected TextView  tvName;

        protected TextView  tvTime;

        protected TextView  tvInfo;


        ViewHolder(View rootView) {
            initView(rootView);
        }


        private void initView(View rootView) {
            // These ids must all be defined in itemt_js_list for the casts and the later setText
            // calls to work.
            ivImg=(ImageView)rootView.findViewById(R.id.item_js_img);
            tvName=(TextView)rootView.findViewById(R.id.item_js_name);
            tvTime=(TextView)rootView.findViewById(R.id.item_js_time);
            tvInfo=(TextView)rootView.findViewById(R.id.item_js_info);
        }


    }



}
