/*
 * Holds a list of entries that each carry only an id string. getContent returns that list itself,
 * or null when it was never set.
 */
package com.zenreno.store.datas;

import java.util.List;

public class Recommemddata {
    private String ErrorCode;
    private List<ContentBean> Content;

    public List<ContentBean> getContent() {
        return Content;
    }

    public static class ContentBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
