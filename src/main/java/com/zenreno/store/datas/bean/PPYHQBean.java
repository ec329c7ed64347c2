/*
 * Wraps one contents object holding coupon_id, money and name strings. Money is text, so any
 * numeric use needs parsing by the caller.
 */
package com.zenreno.store.datas.bean;

public class PPYHQBean {

    private ContentsBean contents;

    public ContentsBean getContents() {
        return contents;
    }

    public static class ContentsBean {

        private String coupon_id;
        private String money;
        private String name;

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }
    }
}
