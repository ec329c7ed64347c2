/*
 * Serializable holder of a login record's id, phone, logo and sex strings; with no setters or
 * constructor, the fields are filled only by reflection.
 */
package com.zenreno.store.datas.bean;

import java.io.Serializable;

public class ThreeLoginBean implements Serializable {
    private String id;
    private String phone;
    private String logo;
    private String sex;

    public String getId() {
        return id;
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
