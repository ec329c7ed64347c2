/*
 * Read-only uid, phone, logo and sex strings.
 */
package com.zenreno.store.datas.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape.
 * Adding or removing fields changes that value, and older serialized copies then fail to read.
 */
public class MyLoginBean implements Serializable {
    private String uid;
    private String phone;
    private String logo;
    private String sex;

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getLogo() {
        return logo;
    }

    public String getSex() {
        return sex;
    }
}
