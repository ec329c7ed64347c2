/*
 * Holds three string values, ErrorCode, ErrorContent and Content, each with a plain getter and
 * setter; nothing is validated, so every field stays null until its setter runs.
 */
package com.zenreno.store.datas;

public class SuccessOrFailData {
    private String ErrorCode;
    private String ErrorContent;
    private String Content;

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

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
