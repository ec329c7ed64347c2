/*
 * Pairs two strings, attr_id and attr_kcl, each with a getter and setter; both start null and
 * nothing is checked on set.
 */
package com.zenreno.store.datas.bean;

public class GDKclBean {

    private String attr_id;
    private String attr_kcl;

    public String getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public String getAttr_kcl() {
        return attr_kcl;
    }

    public void setAttr_kcl(String attr_kcl) {
        this.attr_kcl = attr_kcl;
    }
}
