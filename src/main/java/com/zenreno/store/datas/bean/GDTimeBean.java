/*
 * Holds two strings, time and time_price, with plain accessors; both are raw text, so callers
 * parse any number or date themselves.
 */
package com.zenreno.store.datas.bean;

public class GDTimeBean {

    private String time;
    private String time_price;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime_price() {
        return time_price;
    }

    public void setTime_price(String time_price) {
        this.time_price = time_price;
    }
}
