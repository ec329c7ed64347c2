/*
 * Reaches the version string through data, then contents. Each step of
 * getData().getContents().getVersion() can be null when a level is absent, so callers check every
 * level.
 */
package com.zenreno.store.datas;

/**
 * 版本号：{"status","data":{"contents":{"version"}}}
 */
public class VersionData {
    private String status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ContentsBean contents;

        public ContentsBean getContents() {
            return contents;
        }

        public static class ContentsBean {
            private String version;

            public String getVersion() {
                return version;
            }
        }
    }
}
