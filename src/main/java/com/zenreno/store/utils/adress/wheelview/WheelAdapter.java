package com.zenreno.store.utils.adress.wheelview;

/**
 * 车轮适配器界面
 * 
 */
public interface WheelAdapter {
    /**
     * 返回所有数据元素的总数量
     *
     * @return 元素总数量
     */
    public int getItemsCount();

    /**
     * 返回指定索引的数据项
     *
     * @param index 要返回的项目index
     * @return 指定的项目
     */
    public String getItem(int index);

    /**
     * 返回可视区域中的项目最大长度
     *
     * @return 最大长度
     */
    public int getMaximumLength();
}
