package com.elnoren.mobile.attachment;

import com.elnoren.mobile.clouddisk.AttDalneTiaFile;
import com.elnoren.mobile.note.bean.AttVideo;

/**
 * An attachment of a message or post: a video, or a file of the cloud disk; a chat message's
 * attachment carries its name and where it is kept.
 */
public class Attachment {
    private AttVideo att_video;
    private AttDalneTiaFile att_dalnetia;
    private String name;
    private String url;

    public Attachment() {
    }

    public Attachment(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public AttVideo getAtt_video() {
        return att_video;
    }

    public AttDalneTiaFile getAtt_dalnetia() {
        return att_dalnetia;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
