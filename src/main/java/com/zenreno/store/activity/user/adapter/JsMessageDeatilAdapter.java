/*
 * Renders a chat-style conversation from JsMessageDetailBean items. Each row holds two alternative
 * layouts: getView shows one side for messages whose uid matches the stored login user id and the
 * other side for everyone else. A date header, the first ten characters of addtime, is shown on
 * the first row and on any row whose date differs from the previous row's. Messages are therefore
 * grouped by day only when the list is in time order.
 */
package com.zenreno.store.activity.user.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreno.store.R;
import com.zenreno.store.datas.bean.JsMessageDetailBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class JsMessageDeatilAdapter extends BaseAdapter {

    /**
     * May be null, which getCount reports as an empty list.
     */
    public List<JsMessageDetailBean> list;

    public List<JsMessageDetailBean> getList() {
        return list;
    }

    public void setList(List<JsMessageDetailBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder = null;

        if(view !=null&& view.getTag() instanceof ViewHolder){
            holder = (ViewHolder) view.getTag();
        }else{
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.itemt_js_detail,null);

            holder = new ViewHolder(view);

            view.setTag(holder);
        }
        // Any exception in this block, such as a null addtime or one shorter than ten characters,
        // is swallowed and leaves the header's visibility and text as the recycled row had them.
        try {
            //是否显示时间
            if (position == 0){
                holder.js_detail_time.setVisibility(View.VISIBLE);
            }else{
                // Only the first ten characters are compared, so consecutive rows sharing that
                // prefix share one header. The previous row is read from the list rather than from
                // a view, so the result holds after recycling.
                String day  =  list.get(position).getAddtime().substring(0, 10);
                String previousDay  =  list.get(position-1).getAddtime().substring(0, 10);
                if (day.equals(previousDay)){
                    holder.js_detail_time.setVisibility(View.GONE);
                }else{
                    holder.js_detail_time.setVisibility(View.VISIBLE);
                }
            }
            // The text is set even when the header is hidden, so a recycled row always carries
            // this row's date.
            holder.js_detail_time.setText(list.get(position).getAddtime().substring(0, 10));
        }catch (Exception ex){}

        SharedPreferences sharedPreferences=parent.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        // An absent login gives an empty id, which matches only beans whose uid is an empty
        // string.
        String userid=sharedPreferences.getString("userid","");
        //显示内容
        if (userid.equals(list.get(position).getUid())){
            holder.item_js_one.setVisibility(View.GONE);
            holder.item_js_t.setVisibility(View.VISIBLE);
            ImageOptions imageOption=new ImageOptions.Builder().setCircular(true).build();
            x.image().bind(holder.ivImg_t,list.get(position).getLogo(),imageOption);
            //时间
            holder.tvTime_t.setText(list.get(position).getAddtime());
            //内容
            holder.tvInfo_t.setText(list.get(position).getContent());
        }else{
            holder.item_js_one.setVisibility(View.VISIBLE);
            holder.item_js_t.setVisibility(View.GONE);
            //图片
            ImageOptions imageOption=new ImageOptions.Builder().setCircular(true).build();
            x.image().bind(holder.ivImg,list.get(position).getLogo(),imageOption);
            //时间
            holder.tvTime.setText(list.get(position).getAddtime());
            //内容
            holder.tvInfo.setText(list.get(position).getContent());
        }

        return view;
    }



    /**
     * Holds the views of both message sides plus the date header, looked up once for each inflated
     * row.
     */
    static class ViewHolder {

        protected ImageView ivImg;

        protected TextView  tvName;

        protected TextView  tvTime;

        protected TextView  tvInfo;
        protected LinearLayout item_js_one;

        protected ImageView ivImg_t;

        protected TextView  tvName_t;

        protected TextView  tvTime_t;

        protected TextView  tvInfo_t;
        protected LinearLayout item_js_t;

        protected TextView  js_detail_time;


        ViewHolder(View rootView) {
            initView(rootView);
        }


        private void initView(View rootView) {

            ivImg=(ImageView)rootView.findViewById(R.id.item_js_img_detail);
            tvTime=(TextView)rootView.findViewById(R.id.item_js_time_detail);
            tvInfo=(TextView)rootView.findViewById(R.id.item_js_info_detail);
            item_js_one=(LinearLayout)rootView.findViewById(R.id.item_js_one);

            ivImg_t=(ImageView)rootView.findViewById(R.id.item_js_img_t);
            tvTime_t=(TextView)rootView.findViewById(R.id.item_js_time_t);
            tvInfo_t=(TextView)rootView.findViewById(R.id.item_js_info_t);
            item_js_t=(LinearLayout) rootView.findViewById(R.id.item_js_t);

            js_detail_time=(TextView) rootView.findViewById(R.id.js_detail_time);
        }


    }



}
