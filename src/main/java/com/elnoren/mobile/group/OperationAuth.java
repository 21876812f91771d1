package com.elnoren.mobile.group;

/**
 * What the user may do with the replies of a topic or notice (1: allowed).
 */
public class OperationAuth {
    private int delete;

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }
}
