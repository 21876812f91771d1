package com.elnoren.mobile.clouddisk.bean;

/**
 * A member of a share.
 */
public class SharePerson {
    private String puid;
    private String name;

    public String getPuid() {
        return puid;
    }

    public String getName() {
        return name;
    }
}
