package com.elnoren.misavio.common.model;

/**
 * A course: its name and the teacher line shown with it.
 */
public class Course {
    public String id;
    public String name;
    public String teacherfactor;
    public String cpi;
    public int roletype;
}
