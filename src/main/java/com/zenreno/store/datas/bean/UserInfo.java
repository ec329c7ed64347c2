/*
 * Serializable read-only profile record of nickname, logo, point, phone, sex, age, bank card and a
 * count, all as strings. With no setters, values arrive only by reflection, and numeric-looking
 * fields such as point and age must be parsed by callers.
 */
package com.zenreno.store.datas.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String count;
    private String nickname;
    private String logo;
    private String point;
    private String phone;
    private String sex;
    private String age;
    private String bank_card;

    public String getCount() {
        return count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }

    public String getPoint() {
        return point;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getBank_card() {
        return bank_card;
    }
}
