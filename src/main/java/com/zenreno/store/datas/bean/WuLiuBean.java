/*
 * Read-only list of traces, each an AcceptStation and AcceptTime string pair; the list stays null
 * unless filled by reflection, as there are no setters.
 */
package com.zenreno.store.datas.bean;

import java.util.List;

public class WuLiuBean {

    private List<TracesBean> Traces;

    public List<TracesBean> getTraces() {
        return Traces;
    }

    public static class TracesBean {
        private String AcceptStation;
        private String AcceptTime;

        public String getAcceptStation() {
            return AcceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }
    }
}
