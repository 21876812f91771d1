package com.elnoren.misavio.common.model;

/**
 * A student of a class.
 */
public class StudentClassMember {
    public String personid;
    public String name;
}
