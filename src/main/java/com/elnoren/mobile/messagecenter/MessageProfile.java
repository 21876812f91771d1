package com.elnoren.mobile.messagecenter;

/**
 * A pushed message: its type, the id of what it points at (sid), its category name and its text.
 */
public class MessageProfile {

    private int typeid;
    private String sid;
    private String cataname;
    private String description;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCataname() {
        return cataname;
    }

    public void setCataname(String cataname) {
        this.cataname = cataname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
