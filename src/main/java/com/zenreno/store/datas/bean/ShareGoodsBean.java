/*
 * Wraps one contents object with img, url, title and content strings. It has the same fields as
 * ShareData.ContentBean but reads them under contents rather than Content.
 */
package com.zenreno.store.datas.bean;

public class ShareGoodsBean {

    private ContentsBean contents;

    public ContentsBean getContents() {
        return contents;
    }

    public static class ContentsBean {

        private String img;
        private String url;
        private String title;
        private String content;

        public String getImg() {
            return img;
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
