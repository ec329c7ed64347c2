/*
 * Wraps a single ContentsBean in the field contents, which stays null until set. The nested class
 * holds three strings, fen, point and nowNumber, plus a list of strings, integral_num.
 */
package com.zenreno.store.datas.bean;

import java.util.List;

public class SignbackBean {

    private ContentsBean contents;

    public ContentsBean getContents() {
        return contents;
    }

    public void setContents(ContentsBean contents) {
        this.contents = contents;
    }

    /**
     * Static nested, so it can be instantiated without an enclosing SignbackBean. integral_num is
     * null when never set, so callers should check it before iterating.
     */
    public static class ContentsBean {

        private String fen;
        private String point;
        private String nowNumber;
        private List<String> integral_num;

        public String getFen() {
            return fen;
        }

        public void setFen(String fen) {
            this.fen = fen;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getNowNumber() {
            return nowNumber;
        }

        public void setNowNumber(String nowNumber) {
            this.nowNumber = nowNumber;
        }

        public List<String> getIntegral_num() {
            return integral_num;
        }

        public void setIntegral_num(List<String> integral_num) {
            this.integral_num = integral_num;
        }
    }
}
