/*
 * Holds the detail list for an item on sale: image strings, name, price, an int discount,
 * description, tag and username.
 */
package com.zenreno.store.datas;

import java.util.List;

/**
 * 在售宝贝详情（businessDetail）
 */
public class SellDetailData {
    private List<ContentBean> Content;

    public List<ContentBean> getContent() {
        return Content;
    }

    public static class ContentBean {
        /**
         * May be null or empty, so callers that index it for a gallery must check its size first.
         */
        private List<String> img;
        private String goods_name;
        private String goods_price;
        /**
         * The only numeric field. When no value is bound it stays 0 rather than null, so 0 cannot
         * tell a missing discount from a real zero.
         */
        private int discount;
        private String goods_desc;
        private String goods_tag;
        private String username;

        public List<String> getImg() {
            return img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public int getDiscount() {
            return discount;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public String getGoods_tag() {
            return goods_tag;
        }

        public String getUsername() {
            return username;
        }
    }
}
