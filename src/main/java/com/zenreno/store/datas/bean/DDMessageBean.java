/*
 * Flat message record with picture, timer, title and content strings. Timer is plain text, so any
 * time parsing happens in callers.
 */
package com.zenreno.store.datas.bean;

public class DDMessageBean {
    private String imgPic;
    private String timer;
    private String title;
    private String content;

    public String getImgPic() {
        return imgPic;
    }

    public String getTimer() {
        return timer;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
