/*
 * Popuptype is kept as a string, so callers deciding how to show the popup compare text.
 * getContents() is null when no contents arrive.
 */
package com.zenreno.store.datas.bean;

/**
 * 首页弹窗：{"contents":{"popuptype","pic"}}
 */
public class PopShowBean {
    private ContentsBean contents;

    public ContentsBean getContents() {
        return contents;
    }

    public static class ContentsBean {
        private String popuptype;
        private String pic;

        public String getPopuptype() {
            return popuptype;
        }

        public String getPic() {
            return pic;
        }
    }
}
