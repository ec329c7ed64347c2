/*
 * One message summary with uid, nickname, logo, addtime and content. It differs from
 * JsMessageDetailBean only by the nickname field, so code that switches between the two must
 * handle that field.
 */
package com.zenreno.store.datas.bean;

public class JsMessagebean {
    private String uid;
    private String nickname;
    private String logo;
    private String addtime;
    private String content;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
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
