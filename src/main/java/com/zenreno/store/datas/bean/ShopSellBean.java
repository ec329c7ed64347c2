/*
 * Flat row with id, nickname and logo, item name, price, discount text, three fixed picture slots
 * and isqipu, all strings.
 */
package com.zenreno.store.datas.bean;

/**
 * 集市在售列表的一条（resell）
 */
public class ShopSellBean {
    private String id;
    private String nickname;
    private String user_logo;
    private String goods_name;
    private String goods_price;
    private String discount;
    /**
     * Pictures sit in three fixed fields rather than a list, so a row holds at most three, and any
     * slot may be null when absent.
     */
    private String img1;
    private String img2;
    private String img3;
    private String isqipu;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getIsqipu() {
        return isqipu;
    }
}
