/*
 * Holds the caller's list by reference rather than copying it, so the caller edits the list and
 * then calls notifyDataSetChanged. Each cell reuses one layout carrying both an image and an add
 * label, and position alone decides which one is visible.
 */
package com.zenreno.store.imageshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenreno.store.R;

import java.io.File;
import java.util.List;

/**
 * 发表页的图片网格：已选的图片，再加一格"添加"（位置等于图片数，满 MAX_IMAGE_SIZE 张时不再显示）
 */
public class ImagePublishAdapter extends BaseAdapter {
    private Context context;
    private List<ImageItem> mDataList;

    public ImagePublishAdapter(Context context, List<ImageItem> dataList) {
        this.context = context;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        int size = mDataList == null ? 0 : mDataList.size();
        // If MAX_IMAGE_SIZE is 9, then 4 images give 5 cells and 9 images give 9 cells with no add
        // cell.
        return size < CustomConstants.MAX_IMAGE_SIZE ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no data, so it yields null, which click handlers can test for.
        return position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_image, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_publish_img);
        TextView add = (TextView) convertView.findViewById(R.id.item_publish_add);
        // Both branches set both views' visibility because a recycled row may come from the other
        // kind of cell.
        if (position < mDataList.size()) {
            image.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            // Loads the original file at sourcePath, not a thumbnail.
            Glide.with(context).load(new File(mDataList.get(position).sourcePath)).into(image);
        } else {
            image.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
