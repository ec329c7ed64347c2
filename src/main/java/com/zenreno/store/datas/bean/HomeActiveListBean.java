/*
 * Binds home-page zone images with Gson. Contents holds a prefecture object whose numeric keys map
 * to ZoneBean fields, and an activity object whose key "1" maps to a PromBean. Callers go through
 * getContents(), then getPrefecture() or getActivity(), then a numbered getter.
 */
package com.zenreno.store.datas.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 首页专区图片：prefecture 的 "1","2","3","5","6" 和 activity 的 "1"
 */
public class HomeActiveListBean {
    private ContentsBean contents;

    public ContentsBean getContents() {
        return contents;
    }

    public static class ContentsBean {
        private PrefectureBean prefecture;
        private ActivityBean activity;

        public PrefectureBean getPrefecture() {
            return prefecture;
        }

        public ActivityBean getActivity() {
            return activity;
        }

        public static class PrefectureBean {
            @SerializedName("1")
            private ZoneBean _$1;
            @SerializedName("2")
            private ZoneBean _$2;
            @SerializedName("3")
            private ZoneBean _$3;
            @SerializedName("5")
            private ZoneBean _$5;
            @SerializedName("6")
            private ZoneBean _$6;

            public ZoneBean get_$1() {
                return _$1;
            }

            public ZoneBean get_$2() {
                return _$2;
            }

            public ZoneBean get_$3() {
                return _$3;
            }

            public ZoneBean get_$5() {
                return _$5;
            }

            public ZoneBean get_$6() {
                return _$6;
            }

            public static class ZoneBean {
                private String name;
                private String show_mid_pic;

                public String getName() {
                    return name;
                }

                public String getShow_mid_pic() {
                    return show_mid_pic;
                }
            }
        }

        public static class ActivityBean {
            /**
             * The same mapping applies to this single activity key; any other key under activity
             * is ignored.
             */
            @SerializedName("1")
            private PromBean _$1;

            public PromBean get_$1() {
                return _$1;
            }

            public static class PromBean {
                private String name;
                private String prom_mid_img;
                /**
                 * Kept as text, so callers compare its string value rather than test a boolean.
                 */
                private String is_activity;

                public String getName() {
                    return name;
                }

                public String getProm_mid_img() {
                    return prom_mid_img;
                }

                public String getIs_activity() {
                    return is_activity;
                }
            }
        }
    }
}
