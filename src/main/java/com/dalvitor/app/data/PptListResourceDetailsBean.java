/*
 * Model of a resource JSON file. data carries the post's content, title, excerpt and hit count,
 * plus an extend object whose fileurl holds the download address.
 */
package com.dalvitor.app.data;

/**
 * A resource as its JSON file gives it.
 */
public class PptListResourceDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String post_content;
        /**
         * Title and excerpt are public fields without getters, so callers read them directly.
         */
        public String post_title;
        public String post_excerpt;
        private String post_hits;
        private ExtendBean extend;

        public String getPost_content() {
            return post_content;
        }

        public String getPost_hits() {
            return post_hits;
        }

        public ExtendBean getExtend() {
            return extend;
        }
    }

    public static class ExtendBean {
        private String fileurl;

        public String getFileurl() {
            return fileurl;
        }
    }
}
