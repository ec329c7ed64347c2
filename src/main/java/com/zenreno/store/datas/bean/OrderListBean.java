/*
 * One order with its summary strings and a goodsInfo list of line items. The order and each line
 * item both implement Serializable, so a whole order serializes as one object graph. Fields are
 * private with getters only, so values arrive through reflection-based binding.
 */
package com.zenreno.store.datas.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Changing fields
 * here or in GoodsInfoBean makes earlier serialized copies unreadable.
 */
public class OrderListBean implements Serializable {

    private String id;
    private String out_trade_no;
    private String pay_status;
    private String before;
    /**
     * The money fields total_price, coupon_price and freight are strings, so summing or comparing
     * them needs parsing: as text, "10.00" sorts before "9.00".
     */
    private String total_price;
    private String goodsAllNum;
    private String shr_name;
    private String shr_tel;
    private String pct;
    private String shr_address;
    private String coupon_price;
    private String freight;
    private String invoice_title;
    private String addtime;
    /**
     * Null when absent; serializing the order also serializes this list.
     */
    private List<GoodsInfoBean> goodsInfo;

    public String getId() {
        return id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getBefore() {
        return before;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getGoodsAllNum() {
        return goodsAllNum;
    }

    public String getShr_name() {
        return shr_name;
    }

    public String getShr_tel() {
        return shr_tel;
    }

    public String getPct() {
        return pct;
    }

    public String getShr_address() {
        return shr_address;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getFreight() {
        return freight;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public String getAddtime() {
        return addtime;
    }

    public List<GoodsInfoBean> getGoodsInfo() {
        return goodsInfo;
    }

    /**
     * Must stay Serializable. The outer class holds a list of these, and Java serialization of the
     * order throws NotSerializableException if an element's class does not implement it.
     */
    public static class GoodsInfoBean implements Serializable {
        private String id;
        private String order_id;
        private String goods_id;
        private String goods_name;
        private String goods_pic;
        private String goods_attr_value;
        /**
         * Goods_all_price and goods_num are text. A line total, such as 2 items at "15.00", is
         * only stored here, not derived.
         */
        private String goods_all_price;
        private String goods_num;
        private String time;
        private String status;
        private String fh_djs;
        private String logistic_sn;
        private String logistic_type;

        public String getId() {
            return id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_pic() {
            return goods_pic;
        }

        public String getGoods_attr_value() {
            return goods_attr_value;
        }

        public String getGoods_all_price() {
            return goods_all_price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }

        public String getFh_djs() {
            return fh_djs;
        }

        public String getLogistic_sn() {
            return logistic_sn;
        }

        public String getLogistic_type() {
            return logistic_type;
        }
    }
}
