/*
 * Flat read-only record of id, name, introduce, exp, money, condition and active, all strings. Any
 * numeric or flag meaning in money, condition or active must be parsed by callers.
 */
package com.zenreno.store.datas.bean;

public class MYHQBean {

    private String id;
    private String name;
    private String introduce;
    private String exp;
    private String money;
    private String condition;
    private String active;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getExp() {
        return exp;
    }

    public String getMoney() {
        return money;
    }

    public String getCondition() {
        return condition;
    }

    public String getActive() {
        return active;
    }
}
