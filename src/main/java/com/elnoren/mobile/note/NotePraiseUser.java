package com.elnoren.mobile.note;

/**
 * A user who praised a note or a notice.
 */
public class NotePraiseUser {

    private int id;
    private String uid;
    private String puid;
    private String name;
    private long createTime;

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getPuid() {
        return puid;
    }

    public String getName() {
        return name;
    }

    /** When the praise was given (ms). */
    public long getCreateTime() {
        return createTime;
    }
}
