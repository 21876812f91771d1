/*
 * Holds the user profile as plain fields that Gson reads and writes: AccountManager stores it as
 * JSON in preferences and parses it back. Most fields have only getters, so their values come from
 * parsed JSON, and the field names must match the JSON keys.
 */
package com.elnoren.study.account.model;

/**
 * The signed-in user as the sign-in service returns it. A guest is an Account with no uid.
 */
public class Account {
    private String uid;
    private String puid;
    private String name;
    private String nick;
    private String pic;
    private String fid;
    private String phone;
    private String email;
    private String invitecode;
    private String roleid;
    private String schoolname;
    /**
     * This is -1 when never set. A new Account keeps it, and so does one that Gson parses from
     * JSON without this key, since Gson runs the implicit no-argument constructor.
     */
    private long wfwfid = -1;
    private int webcourse;
    private int isfidios;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPuid() {
        return puid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getFid() {
        return fid;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setWfwfid(long wfwfid) {
        this.wfwfid = wfwfid;
    }

    public long getWfwfid() {
        return wfwfid;
    }

    /**
     * True only for the value 1. Zero, which is the default when the key is absent, and any other
     * number read as false.
     */
    public boolean isWebCourse() {
        return webcourse == 1;
    }

    public int getIsfidios() {
        return isfidios;
    }
}
