/*
 * Holds four reply permission flags. delete and add have getters and setters, while topSet and
 * update can only be set from this class.
 */
package com.elnoren.mobile.group;

/**
 * What a user may do with the replies: 1 allows, 0 forbids.
 */
public class ReplyAuth {
    private int delete;
    private int add;
    private int topSet;
    private int update;

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public int getAdd() {
        return add;
    }

    public void setAdd(int add) {
        this.add = add;
    }

    public void setTopSet(int topSet) {
        this.topSet = topSet;
    }

    public void setUpdate(int update) {
        this.update = update;
    }
}
