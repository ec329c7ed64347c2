/*
 * Flat record of logo, ly_nickname and content strings, with getters only.
 */
package com.zenreno.store.datas.bean;

/**
 * 在售宝贝下的一条留言
 */
public class SellDetailReplyBean {
    private String logo;
    private String ly_nickname;
    private String content;

    public String getLogo() {
        return logo;
    }

    public String getLy_nickname() {
        return ly_nickname;
    }

    public String getContent() {
        return content;
    }
}
