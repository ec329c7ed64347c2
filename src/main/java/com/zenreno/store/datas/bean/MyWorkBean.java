/*
 * Holds a Content list of tasks, each with a task_type and a complete string. Complete is text, so
 * callers compare string values to decide its state.
 */
package com.zenreno.store.datas.bean;

import java.util.List;

public class MyWorkBean {
    private String ErrorCode;
    private List<ContentBean> Content;

    public List<ContentBean> getContent() {
        return Content;
    }

    public static class ContentBean {
        private String task_type;
        private String complete;

        public String getTask_type() {
            return task_type;
        }

        public String getComplete() {
            return complete;
        }
    }
}
