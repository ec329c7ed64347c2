/*
 * Holds one item's detail contents: text fields for name, prices and flags, a list of picture
 * strings, several freight strings, and a list of comments that each carry their own images.
 */
package com.zenreno.store.datas.bean;

import java.util.List;

/**
 * 商品详情：GoodsDetail 返回的 contents
 */
public class GoodsDetailBean {

    private String id;
    private String goods_name;
    private String brief;
    /**
     * A list here, while other goods classes hold goods_pic as a single string, so picture
     * handling differs from class to class.
     */
    private List<String> goods_pic;
    private String goods_sales_num;
    private String market_price;
    private String shop_price;
    /**
     * Kept as text like the other prices. Comparing it with shop_price needs numeric parsing,
     * because as strings "100" sorts before "99".
     */
    private String lowest_price;
    private String url;
    private String prom_id;
    /**
     * A string flag rather than a boolean, so callers compare its text instead of testing truth.
     */
    private String is_collect;
    /**
     * The six freight strings, plus outher_yf and winthin_yf, pass through unchanged; choosing
     * among them is left to callers.
     */
    private String sip_freight;
    private String sop_freight;
    private String oip_freight;
    private String oop_freight;
    private String tip_freight;
    private String top_freight;
    private String outher_yf;
    private String winthin_yf;
    /**
     * Null when absent, and each entry's images list can also be null, so both levels need checks
     * before rendering.
     */
    private List<GoodsCommentBean> goodsComment;

    public String getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getBrief() {
        return brief;
    }

    public List<String> getGoods_pic() {
        return goods_pic;
    }

    public String getGoods_sales_num() {
        return goods_sales_num;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getLowest_price() {
        return lowest_price;
    }

    public String getUrl() {
        return url;
    }

    public String getProm_id() {
        return prom_id;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public String getSip_freight() {
        return sip_freight;
    }

    public String getSop_freight() {
        return sop_freight;
    }

    public String getOip_freight() {
        return oip_freight;
    }

    public String getOop_freight() {
        return oop_freight;
    }

    public String getTip_freight() {
        return tip_freight;
    }

    public String getTop_freight() {
        return top_freight;
    }

    public String getOuther_yf() {
        return outher_yf;
    }

    public String getWinthin_yf() {
        return winthin_yf;
    }

    public List<GoodsCommentBean> getGoodsComment() {
        return goodsComment;
    }

    /**
     * One comment. Addtime stays text, so ordering comments by time needs parsing.
     */
    public static class GoodsCommentBean {

        private String user_name;
        private String content;
        private String addtime;
        private List<String> images;

        public String getUser_name() {
            return user_name;
        }

        public String getContent() {
            return content;
        }

        public String getAddtime() {
            return addtime;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
