package com.elnoren.mobile.resource;

/**
 * A chapter of a course in a resource's chapter list: its id, title and the line under it.
 */
public class Chapter {
    private String id;
    private String name;
    private String description;

    public Chapter(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
