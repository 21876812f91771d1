package com.elnoren.mobile.misavio;

/**
 * A group of a class's in-class activities (the tasks' planId); id -1 is a group still being made.
 */
public class TaskGroup {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
