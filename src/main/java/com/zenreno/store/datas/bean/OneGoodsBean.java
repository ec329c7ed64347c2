/*
 * Carries one goods_id. getContents() is null when the contents object is absent, so callers check
 * it first.
 */
package com.zenreno.store.datas.bean;

/**
 * 单品专区：{"contents":{"goods_id"}}
 */
public class OneGoodsBean {
    private ContentsBean contents;

    public ContentsBean getContents() {
        return contents;
    }

    public static class ContentsBean {
        private String goods_id;

        public String getGoods_id() {
            return goods_id;
        }
    }
}
