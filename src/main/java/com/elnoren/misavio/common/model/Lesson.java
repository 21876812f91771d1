package com.elnoren.misavio.common.model;

/**
 * A lesson plan of a course: its title and the web page that shows it.
 */
public class Lesson {
    public String id;
    public String title;
    public String url;
}
