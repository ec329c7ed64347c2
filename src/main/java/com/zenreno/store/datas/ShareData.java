/*
 * Holds one share payload with content, img, title and url strings.
 */
package com.zenreno.store.datas;

public class ShareData {
    private String ErrorCode;
    /**
     * A single object here, unlike the list-typed Content in sibling classes, so a response
     * carrying an array under this key does not fit this field.
     */
    private ContentBean Content;

    public ContentBean getContent() {
        return Content;
    }

    public static class ContentBean {
        private String content;
        private String img;
        private String title;
        private String url;

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
