package com.elnoren.mobile.note;

import com.elnoren.mobile.editor.bean.EditorData;

import java.util.List;

/**
 * A note of a notebook (notebookCid); its content is the editor's HTML.
 */
public class Note {
    private String cid;
    private String notebookCid;
    private String title;
    private String content;
    private String editorId;
    private transient EditorData editorData;
    private transient List attachment;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getNotebookCid() {
        return notebookCid;
    }

    public void setNotebookCid(String notebookCid) {
        this.notebookCid = notebookCid;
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

    public String getEditorId() {
        return editorId;
    }

    public void setEditorId(String editorId) {
        this.editorId = editorId;
    }

    public EditorData getEditorData() {
        return editorData;
    }

    public void setEditorData(EditorData editorData) {
        this.editorData = editorData;
    }

    public List getAttachment() {
        return attachment;
    }

    public void setAttachment(List attachment) {
        this.attachment = attachment;
    }

    @Override
    public String toString() {
        return title;
    }
}
