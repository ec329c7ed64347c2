/*
 * Holds a String code, a String message and a list of Strings. Setters store the given references
 * without copying, so callers share one list, and every field reads null until it is set.
 */
package com.zenreno.store.datas;

import java.util.List;

public class CartData {

    private String ErrorCode;
    private String ErrorContent;
    private List<String> Content;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorContent() {
        return ErrorContent;
    }

    public void setErrorContent(String ErrorContent) {
        this.ErrorContent = ErrorContent;
    }

    public List<String> getContent() {
        return Content;
    }

    public void setContent(List<String> Content) {
        this.Content = Content;
    }
}
