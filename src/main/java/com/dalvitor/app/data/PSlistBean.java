/*
 * Model of the course server's answer to a list request. Each entry pairs a numeric course id with
 * a name, and the fields have getters only, so a JSON parser fills them by reflection.
 */
package com.dalvitor.app.data;

import java.util.List;

/**
 * The course server's answer to a list request.
 */
public class PSlistBean {
    private List<CourseListBean> courseList;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public static class CourseListBean {
        private int courseid;
        private String coursename;

        public int getCourseid() {
            return courseid;
        }

        public String getCoursename() {
            return coursename;
        }
    }
}
