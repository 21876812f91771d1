package com.elnoren.mobile.note.bean;

/**
 * How many notes and notebooks lie in the recycle bin.
 */
public class NoteRecyclebinResouceCount {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
