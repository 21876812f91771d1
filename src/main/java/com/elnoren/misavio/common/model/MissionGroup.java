package com.elnoren.misavio.common.model;

/**
 * A course's mission group: its id, name and place in the course's order (sort 0 is the default
 * group).
 */
public class MissionGroup {
    private long id;
    private String name;
    private int sort;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }
}
