/*
 * Holds a list of order entries with the shr_name, shr_tel, shr_address and pct strings. The
 * fields have no setters, so values arrive only through reflection, such as binding JSON by field
 * name.
 */
package com.zenreno.store.datas;

import java.util.List;

public class MyOrderData {

    /**
     * Capitalised so that it matches a Content key under name-based binding; renaming it breaks
     * that match.
     */
    private List<ContentBean> Content;

    public List<ContentBean> getContent() {
        return Content;
    }

    public static class ContentBean {
        private String shr_name;
        private String shr_tel;
        private String shr_address;
        private String pct;

        public String getShr_name() {
            return shr_name;
        }

        public String getShr_tel() {
            return shr_tel;
        }

        public String getShr_address() {
            return shr_address;
        }

        public String getPct() {
            return pct;
        }
    }
}
