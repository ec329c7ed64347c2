package com.zenreno.store.utils.adress.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel View适配器
 */
public interface WheelViewAdapter {
    /**
     * 返回所有数据元素的计数
     *
     * @return 元素数目
     */
    public int getItemsCount();

    /**
     * 返回所提供索引的视图
     *
     * @param index 要返回的项目索引
     * @param convertView 早期项目视图
     * @param parent        父组
     * @return 指定项目的视图
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空条目视图
     *
     * @param convertView       早期视图
     * @param parent			父组
     * @return 空条目视图
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个观察员
     *
     * @param observer 注册的观察员
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 解散观察员
     *
     * @param observer 观察员注册
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
