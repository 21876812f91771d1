package com.elnoren.mobile.note;

public class Note {
    private String cid;
    private String title;

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
