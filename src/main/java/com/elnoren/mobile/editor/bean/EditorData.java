/*
 * Plain holder of the note editor's state, with only getters and setters and no checks. Every
 * field starts null, and nothing keeps content, noteContent, text or the attachment fields
 * consistent with one another; callers set each one themselves.
 */
package com.elnoren.mobile.editor.bean;

import java.util.List;

/**
 * What the note editor holds: the HTML it edits (content), and once synced the id, the note's
 * content to send and the images it shows.
 */
public class EditorData {
    private String id;
    private String title;
    private String content;
    private String noteContent;
    /**
     * A raw List, so its elements carry no type and callers must know what to cast them to.
     */
    private List attachmentList;
    private String describe;
    /**
     * A separate string field that nothing here derives from, or checks against, attachmentList.
     */
    private String attachmentListStr;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public List getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getAttachmentListStr() {
        return attachmentListStr;
    }

    public void setAttachmentListStr(String attachmentListStr) {
        this.attachmentListStr = attachmentListStr;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
