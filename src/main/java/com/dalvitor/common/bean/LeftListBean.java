package com.dalvitor.common.bean;

/**
 * One tab of a course list: its title, the course classify it stands for, and whether it is the
 * tab shown first.
 */
public class LeftListBean {
    private String title;
    private String classify;
    private boolean select;

    public LeftListBean(String title, String classify, boolean select) {
        this.title = title;
        this.classify = classify;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }
}
