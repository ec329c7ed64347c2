/*
 * Holds a list of ContentBean entries, each with id, title, subhead and addtime strings; only the
 * list has a getter.
 */
package com.zenreno.store.datas.bean;

import java.util.List;

public class XTMessageBean {
    private List<ContentBean> Content;

    public List<ContentBean> getContent() {
        return Content;
    }

    public static class ContentBean {
        private String id;
        private String title;
        private String subhead;
        private String addtime;
    }
}
