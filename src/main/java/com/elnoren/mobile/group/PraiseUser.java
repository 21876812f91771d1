/*
 * Holds a praising user's ids and name with plain getters and setters. puid and uid are ints here,
 * while Topic and DynamicDataInfo keep puids as strings.
 */
package com.elnoren.mobile.group;

/**
 * A user who praised a notice or a topic.
 */
public class PraiseUser {
    private int uid;
    private int puid;
    private String uname;

    public int getPuid() {
        return puid;
    }

    public void setPuid(int puid) {
        this.puid = puid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
