/*
 * Holds a list of messages, each with a nickname, text and the recive_id string, all read through
 * getters only.
 */
package com.zenreno.store.datas;

import java.util.List;

public class MessageData {

    private List<ContentBean> Content;

    /**
     * Returns the stored list itself, or null when no Content value was bound.
     */
    public List<ContentBean> getContent() {
        return Content;
    }

    public static class ContentBean {
        private String nickname;
        private String content;
        private String recive_id;

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getRecive_id() {
            return recive_id;
        }
    }
}
