package com.elnoren.mobile.attachment;

/**
 * An attachment of the editor that still has a local file to upload (a recording, a picked file).
 */
public class UploadAttachment {
    private Attachment attachment;
    private String localPath;

    public UploadAttachment() {
    }

    public UploadAttachment(Attachment attachment, String localPath) {
        this.attachment = attachment;
        this.localPath = localPath;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public String getLocalPath() {
        return localPath;
    }
}
