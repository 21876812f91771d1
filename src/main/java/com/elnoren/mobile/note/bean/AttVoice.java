/*
 * Holds one voice recording's times, sizes, ids, address, title, local path and type in plain
 * fields. Each field has its own getter and setter, which store and return the value as given with
 * no checks, so null, zero or negative values pass through unchanged.
 */
package com.elnoren.mobile.note.bean;

/**
 * A voice recording attached to a note or message: where it is kept locally and, once uploaded,
 * its cloud object (objectId2).
 */
public class AttVoice {
    private long createTime;
    private long fileLength;
    private long voiceLength;
    private String url;
    private String objectId;
    /**
     * objectId and objectId2 are separate fields, and setting one leaves the other as it was, so a
     * recording can carry both ids at once.
     */
    private String objectId2;
    private String fileTitle;
    /**
     * local_Path and url are also independent, so a recording may have either, both or neither
     * set.
     */
    private String local_Path;
    private String type;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(long voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId2() {
        return objectId2;
    }

    public void setObjectId2(String objectId2) {
        this.objectId2 = objectId2;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getLocal_Path() {
        return local_Path;
    }

    public void setLocal_Path(String local_Path) {
        this.local_Path = local_Path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
