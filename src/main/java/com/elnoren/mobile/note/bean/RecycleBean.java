package com.elnoren.mobile.note.bean;

/**
 * A note or notebook in the recycle bin.
 */
public class RecycleBean {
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
