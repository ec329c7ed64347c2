/*
 * Wraps one contents object with start_time, pic and name strings. Start_time stays text, so
 * callers parse it before any date comparison.
 */
package com.zenreno.store.datas.bean;

public class MessageHdBean {
    private ContentsBean contents;

    public ContentsBean getContents() {
        return contents;
    }

    public static class ContentsBean {
        private String start_time;
        private String pic;
        private String name;

        public String getStart_time() {
            return start_time;
        }

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }
    }
}
