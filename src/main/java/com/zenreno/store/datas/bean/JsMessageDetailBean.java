/*
 * One message line with uid, logo, addtime and content strings; unlike JsMessagebean, it has no
 * nickname field.
 */
package com.zenreno.store.datas.bean;

public class JsMessageDetailBean {
    private String uid;
    private String logo;
    private String addtime;
    private String content;

    public String getUid() {
        return uid;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getContent() {
        return content;
    }
}
