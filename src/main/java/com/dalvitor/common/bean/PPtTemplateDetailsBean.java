/*
 * Nested types with no fields or members; they hold no data.
 */
package com.dalvitor.common.bean;

public class PPtTemplateDetailsBean {

    public static class DataBean {

        public static class ArticleMsgBean {
        }
    }
}
