/*
 * Holds one timeline item's data behind plain getters and setters, and moves it between screens
 * either as a Parcel, with VoiceNoteItemCreator as its CREATOR, or by Java serialization. The
 * Parcel constructor and writeToParcel must walk the same fields in the same order, since a Parcel
 * is read back by position and not by name. Two fields, noteInfo and uploadPercent, are transient
 * and are also left out of the Parcel, so after either trip they come back as null and 0.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.note.entity.VoiceNoteItemCreator;

/**
 * One item of a voice note's timeline: a mark, a divider, a picture, a text, a file or folder.
 */
public class VoiceNoteItem implements Parcelable, Serializable {
    public static final Parcelable.Creator<VoiceNoteItem> CREATOR = new VoiceNoteItemCreator();

    public enum Type {
        /**
         * VoiceNoteItemAdapter indexes R.array.note_recorder_marks by ordinal(), so the order of
         * these constants matters: KEYPOINT is ordinal 2 and takes the array's third label, and
         * inserting a constant before it shifts every later label.
         */
        FAVOUR, UNFAVOUR, KEYPOINT, DOUBT, TASK, PHRASE, DIVIDER, IMAGE, TITLE, TEXT, DOCUMENT, OTHER, VOICE, FOLDER, VIDEO
    }

    private String id;
    private Type fileType;
    /** The note a TITLE item heads; not kept with the editor's unsaved items. */
    private transient NoteInfo noteInfo;
    private String fileContent;
    private String startTime;
    private String endTime;
    private boolean liveRecord;
    private String fileName;
    private String fileUrl;
    private String localFileUrl;
    private String localThumbFileUrl;
    private long fileSize;
    private int statu;
    private String resId;
    /** How much of the file is uploaded, while it uploads. */
    private transient int uploadPercent;
    /** A speech task on the item's recording: its index on the server while it runs, and when it was asked. */
    private int taskIndex;
    private boolean tasking;
    private String taskTime;
    private long betweenTime;

    public VoiceNoteItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must be added
     * at the same place in both methods.
     */
    public VoiceNoteItem(Parcel in) {
        id = in.readString();
        String type = in.readString();
        // A null type was written as a null string and stays null; any other name goes through
        // valueOf, which throws IllegalArgumentException when no constant has that name, so
        // renaming a constant breaks reading a Parcel written under the old name.
        fileType = type == null ? null : Type.valueOf(type);
        fileContent = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, matching the writes in
        // writeToParcel.
        liveRecord = in.readByte() != 0;
        fileName = in.readString();
        fileUrl = in.readString();
        localFileUrl = in.readString();
        localThumbFileUrl = in.readString();
        // fileSize is a long and statu an int; each readLong or readInt must pair with the
        // matching writeLong or writeInt, or every later field is read shifted.
        fileSize = in.readLong();
        statu = in.readInt();
        resId = in.readString();
        taskIndex = in.readInt();
        tasking = in.readByte() != 0;
        taskTime = in.readString();
        betweenTime = in.readLong();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Type getFileType() {
        return fileType;
    }

    public void setFileType(Type fileType) {
        this.fileType = fileType;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isLiveRecord() {
        return liveRecord;
    }

    public void setLiveRecord(boolean liveRecord) {
        this.liveRecord = liveRecord;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLocalFileUrl() {
        return localFileUrl;
    }

    public void setLocalFileUrl(String localFileUrl) {
        this.localFileUrl = localFileUrl;
    }

    public String getLocalThumbFileUrl() {
        return localThumbFileUrl;
    }

    public void setLocalThumbFileUrl(String localThumbFileUrl) {
        this.localThumbFileUrl = localThumbFileUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    /**
     * Always 0 on an item rebuilt from a Parcel or by deserialization, because the field is
     * transient and is not written to the Parcel.
     */
    public int getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Writes the constant's name rather than its ordinal, so the Parcel does not depend on the
        // constants' order.
        dest.writeString(fileType == null ? null : fileType.name());
        dest.writeString(fileContent);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeByte((byte) (liveRecord ? 1 : 0));
        dest.writeString(fileName);
        dest.writeString(fileUrl);
        dest.writeString(localFileUrl);
        dest.writeString(localThumbFileUrl);
        dest.writeLong(fileSize);
        dest.writeInt(statu);
        dest.writeString(resId);
        // The task fields go last; taskIndex, tasking, taskTime and betweenTime must be read back
        // in this same order after resId.
        dest.writeInt(taskIndex);
        dest.writeByte((byte) (tasking ? 1 : 0));
        dest.writeString(taskTime);
        dest.writeLong(betweenTime);
    }

    public int getTaskIndex() {
        return taskIndex;
    }

    public void setTaskIndex(int taskIndex) {
        this.taskIndex = taskIndex;
    }

    public boolean isTasking() {
        return tasking;
    }

    public void setTasking(boolean tasking) {
        this.tasking = tasking;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    /** The item's time in the recording, in ms. */
    public long getBetweenTime() {
        return betweenTime;
    }

    public void setBetweenTime(long betweenTime) {
        this.betweenTime = betweenTime;
    }

    /**
     * Null on any item rebuilt from a Parcel or by deserialization, so it must be set again after
     * such a trip.
     */
    public NoteInfo getNoteInfo() {
        return noteInfo;
    }

    public void setNoteInfo(NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }
}
