/*
 * Review list rows showing author, trimmed time, text and a row of photo thumbnails. setList and
 * setContext must both be called before the list is shown, because getView uses the context to
 * inflate rows, compute the thumbnail size and load images.
 */
package com.zenreno.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenreno.store.R;
import com.zenreno.store.datas.bean.GoodsDetailBean;

import java.util.List;

/**
 * 商品评价列表（商品详情和全部评价共用）
 */
public class AppraiseAdapter extends BaseAdapter {
    private List<GoodsDetailBean.GoodsCommentBean> list;
    private Context context;

    public void setList(List<GoodsDetailBean.GoodsCommentBean> list) {
        this.list = list;
    }

    public void setContext(Context context) {
        this.context = context;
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
        ViewHolder viewHolder;
        // The tag check reuses only views that this adapter built, and inflates a new row
        // otherwise.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appraise, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        GoodsDetailBean.GoodsCommentBean bean = list.get(position);
        viewHolder.tvName.setText(bean.getUser_name());
        // Keeps only the first 10 characters: a 19-character timestamp is cut to 10, while shorter
        // or null values are shown unchanged.
        viewHolder.tvTime.setText(bean.getAddtime() != null && bean.getAddtime().length() >= 10
                ? bean.getAddtime().substring(0, 10) : bean.getAddtime());
        viewHolder.tvContent.setText(bean.getContent());
        // Recycled rows still hold the previous review's photos, so they are removed before new
        // ones are added.
        viewHolder.llImages.removeAllViews();
        // 72 dp in pixels: at density 2.0 this is 144 px square, with top and right margins of
        // size/8 = 18 px.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        // getImages must not be null; an empty list adds no photos.
        for (String image : bean.getImages()) {
            ImageView iv = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(0, size / 8, size / 8, 0);
            viewHolder.llImages.addView(iv, params);
            // centerCrop fills the square thumbnail, cropping whatever falls outside it.
            Glide.with(context).load(image).centerCrop().into(iv);
        }
        return convertView;
    }

    static class ViewHolder {
        protected TextView tvName;
        protected TextView tvTime;
        protected TextView tvContent;
        /** The review's photos, in a row under its text. */
        protected LinearLayout llImages;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.appraise_tv_name);
            tvTime = (TextView) view.findViewById(R.id.appraise_tv_time);
            tvContent = (TextView) view.findViewById(R.id.appraise_tv_content);
            llImages = (LinearLayout) view.findViewById(R.id.appraise_ll_images);
        }
    }
}
