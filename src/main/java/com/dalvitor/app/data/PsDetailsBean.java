/*
 * Model of the server's answer to a details request. It is a detail list whose entries each pair a
 * video string with a text string, readable through getters only.
 */
package com.dalvitor.app.data;

import java.util.List;

/**
 * The course server's answer to a details request.
 */
public class PsDetailsBean {
    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String video;
        private String text;

        public String getVideo() {
            return video;
        }

        public String getText() {
            return text;
        }
    }
}
