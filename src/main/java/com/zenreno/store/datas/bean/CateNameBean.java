/*
 * Top-level category id and name. It is the only class here with setters, so instances can be
 * built and changed in code as well as filled from data.
 */
package com.zenreno.store.datas.bean;

/**
 * 一级分类名字
 */
public class CateNameBean {
    private String id;
    private String cate_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }
}
