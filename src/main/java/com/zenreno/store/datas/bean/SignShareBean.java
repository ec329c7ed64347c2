/*
 * Wraps one contents object with logo, url, title and content strings. getContents() returns null
 * when the object is missing, so a share action that reads any field must check it first.
 */
package com.zenreno.store.datas.bean;

/**
 * 分享注册的链接、标题、描述和图片
 */
public class SignShareBean {
    private ContentsBean contents;

    public ContentsBean getContents() {
        return contents;
    }

    public static class ContentsBean {
        private String logo;
        private String url;
        private String title;
        private String content;

        public String getLogo() {
            return logo;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
