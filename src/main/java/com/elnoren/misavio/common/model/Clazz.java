package com.elnoren.misavio.common.model;

/**
 * A class of a course.
 */
public class Clazz {
    public String id;
    public Course course;
    public String cpi;
}
