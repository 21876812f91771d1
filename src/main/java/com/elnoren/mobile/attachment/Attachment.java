package com.elnoren.mobile.attachment;

import com.elnoren.misavio.common.model.AttCourse;
import com.elnoren.mobile.clouddisk.AttDalneTiaFile;
import com.elnoren.mobile.note.bean.AttVideo;

/**
 * An attachment of a message or post: a video, or a file of the cloud disk; a chat message's
 * attachment carries its name and where it is kept.
 */
public class Attachment {
    private AttVideo att_video;
    private AttDalneTiaFile att_dalnetia;
    private AttCourse att_course;
    private int attachmentType;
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

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }

    public AttCourse getAtt_course() {
        return att_course;
    }

    public void setAtt_course(AttCourse att_course) {
        this.att_course = att_course;
    }
}
