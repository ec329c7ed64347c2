/*
 * Empty nested classes that name order content and goods info; they hold no fields.
 */
package com.zenreno.store.datas;

public class CommitOrderData {

    public static class ContentBean {

        public static class GoodsInfoBean {
        }
    }
}
