/*
 * Read-only banner entry holding a picture string and a goods id.
 */
package com.zenreno.store.datas;

/**
 * 轮播图
 */
public class BannerData {
    private String pic;
    private String goods_id;

    public String getPic() {
        return pic;
    }

    public String getGoods_id() {
        return goods_id;
    }
}
