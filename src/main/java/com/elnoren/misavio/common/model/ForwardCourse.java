/*
 * A course as it travels inside a forwarded chapter, filled through setters only. It sits in
 * CourseList's data list, and no method of the class reads its fields back.
 */
package com.elnoren.misavio.common.model;

/**
 * A course as it travels inside a forwarded chapter.
 */
public class ForwardCourse {
    private String id;
    private String name;
    private String imageurl;
    private String teacherfactor;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setTeacherfactor(String teacherfactor) {
        this.teacherfactor = teacherfactor;
    }
}
