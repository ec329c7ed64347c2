/*
 * A mutable holder for two Strings, an error value and a content value. Both stay null until their
 * setters run.
 */
package com.zenreno.store.datas;

public class AlipayData {

    private String Error;
    private String Content;

    public String getError() {
        return Error;
    }

    public void setError(String Error) {
        this.Error = Error;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
