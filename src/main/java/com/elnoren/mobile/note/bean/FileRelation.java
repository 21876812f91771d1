package com.elnoren.mobile.note.bean;

/**
 * What the app knows of a file: its ids (objectid, crc), its address and where it lies locally.
 */
public class FileRelation {
    private String objectid;
    private String crc;
    private String url;
    private String localPath;

    public String getObjectid() { return objectid; }
    public void setObjectid(String objectid) { this.objectid = objectid; }
    public String getCrc() { return crc; }
    public void setCrc(String crc) { this.crc = crc; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
}
