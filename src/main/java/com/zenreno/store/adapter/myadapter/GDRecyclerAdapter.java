package com.zenreno.store.adapter.myadapter;

/**
 * 商品详情曾用的属性列表适配器，现在只剩一个未赋值的字段引用它
 */
public class GDRecyclerAdapter {
}
