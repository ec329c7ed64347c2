/*
 * Describes one cart line as a flat set of string fields, each with a getter and setter. It is
 * Serializable, so instances, and the MyCartListBean list that holds them, can be written as
 * objects. Every field, including prices and quantity, is kept as text, so callers must parse
 * numeric values themselves and handle null or non-numeric text.
 */
package com.zenreno.store.datas.bean;

import java.io.Serializable;

/**
 * Each field is a String, which is itself Serializable, so default Java serialization can write
 * the whole object with no custom code.
 */
public class CartListBean implements Serializable {

    /**
     * Field names keep their snake_case spelling. Gson, used in ShopFragment for other beans,
     * binds JSON keys to fields by exact name, so if this class is filled that way, a renamed
     * field would stay null.
     */
    private String cart_id;
    private String goods_name;
    private String goods_id;
    private String brief;
    private String goods_pic;
    /**
     * market_price and goods_price are separate text values; no relation between them is enforced
     * here.
     */
    private String market_price;
    private String goods_price;
    private String goodsIssale;
    private String prom_id;
    private String is_immediately;
    private String is_ninety_nine;
    private String goods_attr_id;
    /**
     * goods_number is a String, so a quantity change goes through text: for example "2" must be
     * parsed to 2, have 1 added, and be written back as "3".
     */
    private String goods_number;
    private String period;
    private String winthin_yf;
    private String outher_yf;
    private String share;
    private String goods_prefecture;
    private String prom_name;
    private String pase_due;

    /**
     * The accessors for goods_attr_value appear before its declaration; Java resolves fields
     * regardless of order, so this placement has no effect.
     */
    public String getGoods_attr_value() {
        return goods_attr_value;
    }

    public void setGoods_attr_value(String goods_attr_value) {
        this.goods_attr_value = goods_attr_value;
    }

    /**
     * Declared apart from the block above, but it is an ordinary instance field like the rest and
     * is included in serialization the same way.
     */
    private String goods_attr_value;
    public String getProm_id() {
        return prom_id;
    }

    public void setProm_id(String prom_id) {
        this.prom_id = prom_id;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoodsIssale() {
        return goodsIssale;
    }

    public void setGoodsIssale(String goodsIssale) {
        this.goodsIssale = goodsIssale;
    }

    public String getIs_immediately() {
        return is_immediately;
    }

    public void setIs_immediately(String is_immediately) {
        this.is_immediately = is_immediately;
    }

    public String getIs_ninety_nine() {
        return is_ninety_nine;
    }

    public void setIs_ninety_nine(String is_ninety_nine) {
        this.is_ninety_nine = is_ninety_nine;
    }

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getWinthin_yf() {
        return winthin_yf;
    }

    public void setWinthin_yf(String winthin_yf) {
        this.winthin_yf = winthin_yf;
    }

    public String getOuther_yf() {
        return outher_yf;
    }

    public void setOuther_yf(String outher_yf) {
        this.outher_yf = outher_yf;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getGoods_prefecture() {
        return goods_prefecture;
    }

    public void setGoods_prefecture(String goods_prefecture) {
        this.goods_prefecture = goods_prefecture;
    }

    public String getProm_name() {
        return prom_name;
    }

    public void setProm_name(String prom_name) {
        this.prom_name = prom_name;
    }

    public String getPase_due() {
        return pase_due;
    }

    public void setPase_due(String pase_due) {
        this.pase_due = pase_due;
    }
}
