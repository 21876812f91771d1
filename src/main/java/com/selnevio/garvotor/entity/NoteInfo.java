/*
 * Holds one voice note and moves it between components through a Parcel. The note has an id, an
 * int statu, a synced flag, title, content, type, owner, creation and update times, abstract, gps,
 * geographyid and username. The inline CREATOR rebuilds a note by reading the Parcel in the same
 * field order writeToParcel writes it, so those two lists must stay in step. Every field travels
 * except combinePercent, which is kept apart from the stored note.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A voice note as the local repository stores it and the server returns it.
 */
public class NoteInfo implements Parcelable {
    public static final Creator<NoteInfo> CREATOR = new Creator<NoteInfo>() {
        @Override
        public NoteInfo createFromParcel(Parcel in) {
            // Builds with the implicit no-argument constructor and fills the private fields
            // directly. This works because the anonymous Creator is nested inside NoteInfo.
            NoteInfo info = new NoteInfo();
            info.noteId = in.readString();
            info.statu = in.readInt();
            // synced was written as 1 or 0. Only 1 reads back as true, so any other int yields a
            // note that is not synced.
            info.synced = in.readInt() == 1;
            info.title = in.readString();
            info.content = in.readString();
            info.noteType = in.readString();
            info.userId = in.readString();
            info.createTime = in.readString();
            info.updateTime = in.readString();
            info.abstractText = in.readString();
            info.gps = in.readString();
            info.geographyid = in.readString();
            info.username = in.readString();
            return info;
        }

        // Gives an array of nulls of the requested size, which Parcel fills when reading a typed
        // array of notes.
        @Override
        public NoteInfo[] newArray(int size) {
            return new NoteInfo[size];
        }
    };

    /**
     * Any of these Strings may be null; Parcel's writeString and readString carry null through
     * unchanged.
     */
    private String noteId;
    private int statu;
    private boolean synced;
    private String title;
    private String content;
    private String noteType;
    private String userId;
    /**
     * The times are kept as text exactly as received; nothing here parses or compares them.
     */
    private String createTime;
    private String updateTime;

    private String abstractText;
    private String gps;
    private String geographyid;
    private String username;
    /** How far its recordings are joined, in percent, while the note list shows it (NoteListCallback). */
    private transient int combinePercent;

    /**
     * combinePercent is not written by writeToParcel, so a NoteInfo rebuilt from a Parcel reports
     * 0 until it is set again.
     */
    public int getCombinePercent() {
        return combinePercent;
    }

    public void setCombinePercent(int combinePercent) {
        this.combinePercent = combinePercent;
    }

    public String getAbstractText() {
        return abstractText;
    }

    public void setAbstractText(String abstractText) {
        this.abstractText = abstractText;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setGeographyid(String geographyid) {
        this.geographyid = geographyid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /** "2" a recording, "1", "3", "4", "7" notes shown by their detail page, others web pages. */
    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in this order: noteId, statu, synced, title, content, noteType, userId, createTime,
     * updateTime, abstractText, gps, geographyid, username. This is the order createFromParcel
     * reads in. A new field must go at the same place in both methods, or every field after it is
     * read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noteId);
        dest.writeInt(statu);
        dest.writeInt(synced ? 1 : 0);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(noteType);
        dest.writeString(userId);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(abstractText);
        dest.writeString(gps);
        dest.writeString(geographyid);
        dest.writeString(username);
    }
}
