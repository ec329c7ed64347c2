/*
 * Read-only holder for a list of goods entries, each with id, name, picture, price and sales count
 * kept as strings, filled only by reflection since neither class has setters.
 */
package com.zenreno.store.datas.bean;

import java.util.List;

public class TjGoodsBean {

    private List<ContentsBean> contents;

    public List<ContentsBean> getContents() {
        return contents;
    }

    public static class ContentsBean {

        private String id;
        private String goods_name;
        private String goods_pic;
        /**
         * Price is text; parse it before any arithmetic.
         */
        private String shop_price;
        private String goods_sales_num;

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

        public String getGoods_sales_num() {
            return goods_sales_num;
        }
    }
}
