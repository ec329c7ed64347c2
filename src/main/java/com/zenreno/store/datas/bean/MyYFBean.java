/*
 * Holds six strings in pairs, a1 with b1, a3 with b3 and a7 with b7, each with a plain getter and
 * setter. All fields are Strings, so default serialization covers the whole object. Accessor order
 * differs from field order but has no effect.
 */
package com.zenreno.store.datas.bean;

import java.io.Serializable;

public class MyYFBean implements Serializable {
    private String a1;
    private String b1;
    private String a3;
    private String b3;
    private String a7;
    private String b7;

    public String getA1() {
        return a1;
    }

    public void setA1(String a1) {
        this.a1 = a1;
    }

    public String getB7() {
        return b7;
    }

    public void setB7(String b7) {
        this.b7 = b7;
    }

    public String getB1() {
        return b1;
    }

    public void setB1(String b1) {
        this.b1 = b1;
    }

    public String getA3() {
        return a3;
    }

    public void setA3(String a3) {
        this.a3 = a3;
    }

    public String getB3() {
        return b3;
    }

    public void setB3(String b3) {
        this.b3 = b3;
    }

    public String getA7() {
        return a7;
    }

    public void setA7(String a7) {
        this.a7 = a7;
    }
}
