/*
 * Carries a note through Parcels between screens and, for attachments, into JSON for the note
 * server. Only cid, notebookCid, title, content, editorId, top and editStatus travel in the
 * Parcel. The transient editor data, attachments, relation id and save flag stay on the instance
 * that set them.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.editor.bean.EditorData;

import java.util.List;

/**
 * A note of a notebook (notebookCid); its content is the editor's HTML. editStatus 0 is synced,
 * 5 a draft, other values changes not yet sent; top 1 pins it.
 */
public class Note implements Parcelable {
    /**
     * Rebuilds a Note through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Note> CREATOR = new Parcelable.Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    private String cid;
    private String notebookCid;
    private String title;
    private String content;
    private String editorId;
    /**
     * Marked transient, so these fields are left out of the Parcel below and are skipped by Gson
     * by default.
     */
    private transient EditorData editorData;
    private transient List attachment;
    private transient String relationId;
    private int top;
    private int editStatus;
    private transient int isNormalSave;

    public Note() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must be added to both at the
     * same place, or every later value shifts.
     */
    protected Note(Parcel in) {
        cid = in.readString();
        notebookCid = in.readString();
        title = in.readString();
        content = in.readString();
        editorId = in.readString();
        // The transient fields keep their defaults after unparceling: null editor data,
        // attachments and relation id, and isNormalSave 0.
        top = in.readInt();
        editStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor; strings may be null.
        dest.writeString(cid);
        dest.writeString(notebookCid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(editorId);
        dest.writeInt(top);
        dest.writeInt(editStatus);
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(int editStatus) {
        this.editStatus = editStatus;
    }

    public int getIsNormalSave() {
        return isNormalSave;
    }

    public void setIsNormalSave(int isNormalSave) {
        this.isNormalSave = isNormalSave;
    }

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
        // The title stands for the note wherever the note is turned into a string, and it may be
        // null.
        return title;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    /** The attachments as the note server takes them; null when the note holds none known. */
    public String getAttachmentJson() {
        // Builds a new Gson on each call to turn the raw list into a JSON array; an empty list
        // gives "[]", not null.
        return attachment == null ? null : new com.google.gson.Gson().toJson(attachment);
    }
}
