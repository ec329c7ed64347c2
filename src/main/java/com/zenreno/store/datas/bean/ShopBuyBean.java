/*
 * One wanted item with a nickname, logo and text, plus its message list; each nested MessageBean
 * carries only ly_nickname and content.
 */
package com.zenreno.store.datas.bean;

import java.util.List;

/**
 * 集市求购列表的一条（wantToBuy），带它下面的留言
 */
public class ShopBuyBean {
    private String id;
    private String user_nickname;
    private String user_logo;
    private String content;
    /**
     * Null when the message key is absent, so callers treat null like an empty list before
     * iterating.
     */
    private List<MessageBean> message;

    public String getId() {
        return id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public String getContent() {
        return content;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public static class MessageBean {
        private String ly_nickname;
        private String content;

        public String getLy_nickname() {
            return ly_nickname;
        }

        public String getContent() {
            return content;
        }
    }
}
