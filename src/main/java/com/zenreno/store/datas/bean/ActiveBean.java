/*
 * Models the timed activity page. Contents holds a goods list and one attribute object with a
 * background colour and an image string, and callers walk getContents() down to either branch.
 */
package com.zenreno.store.datas.bean;

import java.util.List;

/**
 * 限时活动页：商品和背景
 */
public class ActiveBean {
    private ContentsBean contents;

    public ContentsBean getContents() {
        return contents;
    }

    public static class ContentsBean {
        /**
         * Named goodsList in camel case, unlike goods_list in ActiveInfoBean, so the two page
         * types do not bind the same key.
         */
        private List<GoodsListBean> goodsList;
        private AttributeBean attribute;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public AttributeBean getAttribute() {
            return attribute;
        }

        public static class GoodsListBean {
            private String id;
            private String goods_name;
            private String goods_pic;
            /**
             * Only a promotion price is carried here, with no shop or market price, so views that
             * reuse other goods rows must read this getter instead.
             */
            private String promotion_price;

            public String getId() {
                return id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_pic() {
                return goods_pic;
            }

            public String getPromotion_price() {
                return promotion_price;
            }
        }

        public static class AttributeBean {
            /**
             * The colour is kept as text; parsing it into a colour value is left to the caller.
             */
            private String back_color;
            private String prom_mid_img;

            public String getBack_color() {
                return back_color;
            }

            public String getProm_mid_img() {
                return prom_mid_img;
            }
        }
    }
}
