package com.elnoren.mobile.attachment;

import com.elnoren.misavio.common.model.AttCourse;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.clouddisk.AttDalneTiaFile;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.AttRemind;
import com.elnoren.mobile.note.bean.AttVoice;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * An attachment of a message or post: a video, or a file of the cloud disk; a chat message's
 * attachment carries its name and where it is kept.
 */
public class Attachment {
    /** Where an attachment is opened from: a note. */
    public static final int FROM_NOTES = 1;
    private int attachmentType;
    private String cid;
    private AttChatCourse att_chat_course;
    private AttVoice att_voice;
    private AttVideo att_video;
    private AttDalneTiaFile att_dalnetia;
    private AttCourse att_course;
    private AttRemind att_remind;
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

    /** The attachment of the JSON object, or null when the text is not one. */
    public static Attachment getAttachmentFromJson(String json) {
        try {
            return new Gson().fromJson(json, Attachment.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The attachments of the JSON array, or null when the text is not one. */
    public static List<Attachment> getAttachmentsFromJson(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<List<Attachment>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public AttChatCourse getAtt_chat_course() {
        return att_chat_course;
    }

    public void setAtt_chat_course(AttChatCourse att_chat_course) {
        this.att_chat_course = att_chat_course;
    }

    public AttRemind getAtt_remind() {
        return att_remind;
    }

    public void setAtt_remind(AttRemind att_remind) {
        this.att_remind = att_remind;
    }

    public AttVoice getAtt_voice() {
        return att_voice;
    }

    public void setAtt_voice(AttVoice att_voice) {
        this.att_voice = att_voice;
    }

    /** True when the other attachment is this one: the same cid. */
    public boolean compareTo(Attachment other) {
        return other != null && cid != null && cid.equals(other.cid);
    }
}
