package com.elnoren.misavio.common.model;

/**
 * A class of a course.
 */
public class Clazz {
    public String id;
    public String name;
    public Course course;
    /** False once the class has ended. */
    public boolean isstart;
    public int information;
    public int discuss;
    /** 1 once the class is closed. */
    public int state;
    /** 1 once the class is archived. */
    public int isfiled;
    public int studentcount;
    /** Whether the student has signed the class's agreement. */
    public boolean hasSign;
    public String cpi;
}
