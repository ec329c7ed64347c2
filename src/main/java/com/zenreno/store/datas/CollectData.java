/*
 * Read-only collected goods record holding id, picture, name, price, market price and add time,
 * all as strings. There are only getters, so whatever creates the object must fill the fields.
 */
package com.zenreno.store.datas;

public class CollectData {

    private String goods_id;
    private String goods_pic;
    private String goods_name;
    private String goods_price;
    private String market_price;
    private String addtime;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_pic() {
        return goods_pic;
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
