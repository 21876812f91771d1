package com.elnoren.mobile.clouddisk;

/**
 * A cloud-disk file attached to a message or post.
 */
public class AttDalneTiaFile {
    private String resid;
    private String fileId;

    public String getResid() { return resid; }
    public String getFileId() { return fileId; }
}
