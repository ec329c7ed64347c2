/*
 * Flat record of one goods item with id, name, picture and shop price, all strings and readable
 * only through getters.
 */
package com.zenreno.store.datas.bean;

/**
 * 推荐商品
 */
public class CartBean {

    private String id;
    private String goods_name;
    private String goods_pic;
    private String shop_price;

    public String getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getShop_price() {
        return shop_price;
    }
}
