/*
 * Wraps the points-centre contents: logo, point and nowNumber strings, the integral_num string
 * list and a coupon list. Callers walk getContents() to reach either list.
 */
package com.zenreno.store.datas.bean;

import java.util.List;

/**
 * 积分中心：头像、积分、七天签到状态（"0" 未签，"1" 已签，"2" 可补签）和可兑换的优惠券
 */
public class SignInfoBean {
    private ContentsBean contents;

    public ContentsBean getContents() {
        return contents;
    }

    public static class ContentsBean {
        private String logo;
        private String point;
        private String nowNumber;
        /**
         * Entries are strings, so a status check compares text such as "1" rather than numbers;
         * the list length is not enforced here.
         */
        private List<String> integral_num;
        private List<CouponBean> coupon;

        public String getLogo() {
            return logo;
        }

        public String getPoint() {
            return point;
        }

        public String getNowNumber() {
            return nowNumber;
        }

        public List<String> getIntegral_num() {
            return integral_num;
        }

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        /**
         * Each coupon holds its own point string next to money and condition. Comparing it with
         * the outer point needs parsing: as strings, "500" sorts after "1200".
         */
        public static class CouponBean {
            private String id;
            private String point;
            private String money;
            private String condition;
            private String name;

            public String getId() {
                return id;
            }

            public String getPoint() {
                return point;
            }

            public String getMoney() {
                return money;
            }

            public String getCondition() {
                return condition;
            }

            public String getName() {
                return name;
            }
        }
    }
}
