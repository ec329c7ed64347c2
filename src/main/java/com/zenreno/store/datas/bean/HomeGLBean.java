/*
 * One home-page category block: name, large picture and id at the top level, plus a goodsInfo list
 * of items with prices, sales count, brief and picture.
 */
package com.zenreno.store.datas.bean;

import java.util.List;

/**
 * 首页分类块：标题、大图和分类下的商品
 */
public class HomeGLBean {
    private String categoryName;
    private String abPic;
    private String categoryId;
    /**
     * May be null or empty, so an adapter that sizes itself from this list must treat null as
     * empty.
     */
    private List<GoodsInfoBean> goodsInfo;

    public String getCategoryName() {
        return categoryName;
    }

    public String getAbPic() {
        return abPic;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public List<GoodsInfoBean> getGoodsInfo() {
        return goodsInfo;
    }

    public static class GoodsInfoBean {
        private String id;
        private String goods_name;
        /**
         * Both prices arrive as strings, such as "59.00" and "99.00", so a strike-through market
         * price or a percentage needs parsing first.
         */
        private String shop_price;
        private String market_price;
        private String goods_sales_num;
        private String brief;
        private String goods_pic;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_sales_num() {
            return goods_sales_num;
        }

        public String getBrief() {
            return brief;
        }

        public String getGoods_pic() {
            return goods_pic;
        }
    }
}
