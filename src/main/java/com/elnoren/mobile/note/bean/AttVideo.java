package com.elnoren.mobile.note.bean;

/**
 * A video attachment: its object ids (objectId, the file's crc; objectId2, its cloud-disk id), its
 * address or local path, and its cloud-disk resource id and its size in bytes.
 */
public class AttVideo {
    private String objectId;
    private String objectId2;
    private String url;
    private String resid;
    private String file_path;
    private long fileLength;

    public String getObjectId() { return objectId; }
    public String getObjectId2() { return objectId2; }
    public String getUrl() { return url; }
    public String getResid() { return resid; }
    public String getFile_path() { return file_path; }
    public long getFileLength() { return fileLength; }
}
