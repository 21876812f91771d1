package com.elnoren.misavio.common.model;

import java.util.List;

/**
 * A section of a student's course details: its title, the figure on its right, and its rows.
 */
public class StudentCourseDetail {
    private String title;
    private String right;
    private List<Content> subtitle;

    public String getTitle() {
        return title;
    }

    public String getRight() {
        return right;
    }

    public List<Content> getSubtitle() {
        return subtitle;
    }
}
