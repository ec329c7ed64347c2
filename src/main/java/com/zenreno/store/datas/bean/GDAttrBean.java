/*
 * One attribute option of a goods item: id, value text, its price as a string and a small picture,
 * all exposed read-only.
 */
package com.zenreno.store.datas.bean;

public class GDAttrBean {

    private String id;
    private String attr_value;
    private String attr_price;
    private String sm_pic;

    public String getId() {
        return id;
    }

    public String getAttr_value() {
        return attr_value;
    }

    public String getAttr_price() {
        return attr_price;
    }

    public String getSm_pic() {
        return sm_pic;
    }
}
