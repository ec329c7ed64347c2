/*
 * Nested holder carrying only an item id; the outer class itself holds nothing.
 */
package com.zenreno.store.datas;

/**
 * 商品列表
 */
public class GoodsListData {

    public static class ContentBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
