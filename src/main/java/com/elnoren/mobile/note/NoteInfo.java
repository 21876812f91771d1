package com.elnoren.mobile.note;

/**
 * A note of the notebook as the note server returns it.
 */
public class NoteInfo {
    private String cid;
    private String title;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
