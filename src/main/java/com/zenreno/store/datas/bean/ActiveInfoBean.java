/*
 * Models the zone page. Contents holds a goods_list of items with shop and market prices, and a
 * back_img object with a background colour and a picture string.
 */
package com.zenreno.store.datas.bean;

import java.util.List;

/**
 * 专区页：商品和背景
 */
public class ActiveInfoBean {
    private ContentsBean contents;

    public ContentsBean getContents() {
        return contents;
    }

    public static class ContentsBean {
        /**
         * Uses a snake-case key, in contrast to goodsList in ActiveBean. The two classes look
         * alike, but their list and background fields bind to different names.
         */
        private List<GoodsListBean> goods_list;
        private BackImgBean back_img;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public BackImgBean getBack_img() {
            return back_img;
        }

        public static class GoodsListBean {
            private String id;
            private String goods_name;
            private String goods_pic;
            /**
             * Both prices are strings, so showing a discount means parsing them first: for
             * example, a shop price of 80 against a market price of 100 gives 80%.
             */
            private String shop_price;
            private String market_price;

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

            public String getMarket_price() {
                return market_price;
            }
        }

        /**
         * Shares back_color with ActiveBean's attribute, but carries back_mid_pic instead of
         * prom_mid_img.
         */
        public static class BackImgBean {
            private String back_color;
            private String back_mid_pic;

            public String getBack_color() {
                return back_color;
            }

            public String getBack_mid_pic() {
                return back_mid_pic;
            }
        }
    }
}
