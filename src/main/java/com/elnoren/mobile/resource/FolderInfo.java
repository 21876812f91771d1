/*
 * Holds a folder's name, cfid, cpi and share type as plain fields, with a getter and setter for
 * each.
 */
package com.elnoren.mobile.resource;

/**
 * A folder of resources.
 */
public class FolderInfo {
    private String folderName;
    private long cfid;
    private String cpi;
    /**
     * Defaults to 0, which the getter's list maps to everyone, until setShareType is called.
     */
    private int shareType;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getCfid() {
        return cfid;
    }

    public void setCfid(long cfid) {
        this.cfid = cfid;
    }

    public String getCpi() {
        return cpi;
    }

    public void setCpi(String cpi) {
        this.cpi = cpi;
    }

    /** Who sees the folder: 0 everyone, 2 only the owner, 3 friends. */
    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
