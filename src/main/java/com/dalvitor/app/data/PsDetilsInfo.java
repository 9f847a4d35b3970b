package com.dalvitor.app.data;

/**
 * The request for one course's details; Gson sends the field names as the JSON keys.
 */
public class PsDetilsInfo {
    private String uid;
    private String courseid;
    private String cid;
    private String session;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
