/*
 * Read-only nested types for grouped goods attributes: each GoodsAttrBean has an id, a name and a
 * list of AttrValueBean, each holding a value and its price as strings.
 */
package com.zenreno.store.datas;

import java.util.List;

/**
 * 旧的分组商品属性（属性名 + 可选值）
 */
public class GoodsAttributeData {

    public static class ContentBean {

        public static class GoodsAttrBean {

            private String attr_id;
            private String attr_name;
            /**
             * Null unless filled by whatever builds the object, so callers should check it before
             * iterating.
             */
            private List<AttrValueBean> attr_value;

            public String getAttr_id() {
                return attr_id;
            }

            public String getAttr_name() {
                return attr_name;
            }

            public List<AttrValueBean> getAttr_value() {
                return attr_value;
            }

            public static class AttrValueBean {

                private String attr_value;
                /**
                 * Kept as text, so callers parse it before doing any arithmetic.
                 */
                private String attr_price;

                public String getAttr_value() {
                    return attr_value;
                }

                public String getAttr_price() {
                    return attr_price;
                }
            }
        }
    }
}
