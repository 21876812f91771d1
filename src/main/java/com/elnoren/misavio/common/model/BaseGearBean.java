package com.elnoren.misavio.common.model;

/**
 * What every course-tree node carries: its id.
 */
public class BaseGearBean {
    public String id;
}
