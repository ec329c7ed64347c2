/*
 * Flat record with img1, goods_name, goods_price, market_price and addtime strings. Prices stay
 * text, so a display that compares them must parse them first.
 */
package com.zenreno.store.datas.bean;

/**
 * 集市管理：我发布的宝贝
 */
public class ShopMangerBean {
    private String img1;
    private String goods_name;
    private String goods_price;
    private String market_price;
    private String addtime;

    public String getImg1() {
        return img1;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getAddtime() {
        return addtime;
    }
}
