/*
 * Wraps one contents object with a name, shop and market prices, and a goodsPic list of picture
 * holders.
 */
package com.zenreno.store.datas.bean;

import java.util.List;

public class ShopReSellBean {

    private ContentsBean contents;

    public ContentsBean getContents() {
        return contents;
    }

    public static class ContentsBean {
        private String goods_name;
        private String shop_price;
        private String market_price;
        /**
         * Each picture comes as an object with a pic field rather than a plain string, so a caller
         * collecting them maps each element through getPic(). The list itself may be null.
         */
        private List<GoodsPicBean> goodsPic;

        public String getGoods_name() {
            return goods_name;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public List<GoodsPicBean> getGoodsPic() {
            return goodsPic;
        }

        public static class GoodsPicBean {
            private String pic;

            public String getPic() {
                return pic;
            }
        }
    }
}
