/*
 * Wraps a list of CartListBean as one Serializable object; it serializes only if the stored List
 * implementation is serializable too.
 */
package com.zenreno.store.datas.bean;

import java.io.Serializable;
import java.util.List;

public class MyCartListBean implements Serializable {
    private List<CartListBean> beans;

    public List<CartListBean> getBeans() {
        return beans;
    }

    public void setBeans(List<CartListBean> beans) {
        this.beans = beans;
    }
}
