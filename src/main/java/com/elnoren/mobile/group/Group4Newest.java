package com.elnoren.mobile.group;

/**
 * The group of a dynamic: id, name and whether the user follows it (attention 1).
 */
public class Group4Newest {
    private String id;
    private String name;
    private int attention;

    public Group4Newest(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }
}
