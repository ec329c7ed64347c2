/*
 * Holds one address record as seven strings (id, user_id, shr_address, shr_tel, shr_name, status
 * and pct), each with a plain getter and setter. Nothing is validated or normalised, so a phone
 * value with spaces or a null status is stored exactly as given.
 */
package com.zenreno.store.datas.bean;

public class MyAdressBean {

    private String id;
    private String user_id;
    private String shr_address;
    private String shr_tel;
    private String shr_name;
    /**
     * status is raw text with no allowed values checked here; callers comparing it must handle
     * null.
     */
    private String status;
    private String pct;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getShr_address() {
        return shr_address;
    }

    public void setShr_address(String shr_address) {
        this.shr_address = shr_address;
    }

    public String getShr_tel() {
        return shr_tel;
    }

    public void setShr_tel(String shr_tel) {
        this.shr_tel = shr_tel;
    }

    public String getShr_name() {
        return shr_name;
    }

    public void setShr_name(String shr_name) {
        this.shr_name = shr_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPct() {
        return pct;
    }

    public void setPct(String pct) {
        this.pct = pct;
    }
}
