package com.elnoren.mobile.group;

/**
 * What the user may do with a group: dismiss 1 when the user may dissolve it (its creator).
 */
public class GroupAuth implements java.io.Serializable {
    private int dismiss;

    public int getDismiss() {
        return dismiss;
    }
}
