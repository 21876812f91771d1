package com.elnoren.mobile.dalnetia.bean;

/**
 * A file or folder of the cloud disk: its id (resid), name and stored object.
 */
public class DalneTiaFile1 {
    private String resid;
    private String name;
    private String objectId;

    public String getResid() {
        return resid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObjectId() {
        return objectId;
    }
}
