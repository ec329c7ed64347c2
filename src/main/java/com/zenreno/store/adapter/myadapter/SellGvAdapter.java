package com.zenreno.store.adapter.myadapter;

/**
 * 在售列表的图片格子（MySellAdapter 只留了这个类型的字段，没有使用）
 */
public class SellGvAdapter {
}
