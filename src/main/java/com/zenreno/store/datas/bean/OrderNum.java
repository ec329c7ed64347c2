/*
 * Carries four strings, waitpay, waitsend, waitreceive and waitcomment, through plain getters and
 * setters, and is Serializable since every field is a String. Values stay text, so showing one as
 * a number needs parsing, and null or non-digit text fails that parse.
 */
package com.zenreno.store.datas.bean;

import java.io.Serializable;

public class OrderNum implements Serializable {
    private String waitpay;
    private String waitsend;
    private String waitreceive;
    private String waitcomment;

    public String getWaitcomment() {
        return waitcomment;
    }

    public void setWaitcomment(String waitcomment) {
        this.waitcomment = waitcomment;
    }

    public String getWaitpay() {
        return waitpay;
    }

    public void setWaitpay(String waitpay) {
        this.waitpay = waitpay;
    }

    public String getWaitreceive() {
        return waitreceive;
    }

    public void setWaitreceive(String waitreceive) {
        this.waitreceive = waitreceive;
    }

    public String getWaitsend() {
        return waitsend;
    }

    public void setWaitsend(String waitsend) {
        this.waitsend = waitsend;
    }
}
