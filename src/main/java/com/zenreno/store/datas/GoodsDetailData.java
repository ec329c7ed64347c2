/*
 * Empty nested classes for detail content and goods comments, with no fields or methods.
 */
package com.zenreno.store.datas;

/**
 * 旧的商品详情结构，现由 GoodsDetailBean 代替
 */
public class GoodsDetailData {

    public static class ContentBean {

        public static class GoodsCommentBean {
        }
    }
}
