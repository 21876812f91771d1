package com.elnoren.mobile.group;

/**
 * A group: status_join 1 when the user is a member, isCheck 1 when joining needs approval.
 */
public class Group {
    private String id;
    private String name;
    private int status_join;
    private int isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus_join() {
        return status_join;
    }

    public int getIsCheck() {
        return isCheck;
    }

    @Override
    public String toString() {
        return name;
    }
}
