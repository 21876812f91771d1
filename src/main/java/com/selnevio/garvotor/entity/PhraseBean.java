/*
 * Holds one common phrase as its phraseid, its text and a selected flag, and carries all three
 * through a Parcel.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.PhraseBeanCreator;

/**
 * One of a user's common phrases.
 */
public class PhraseBean implements Parcelable {
    public static final Parcelable.Creator<PhraseBean> CREATOR = new PhraseBeanCreator();

    private String phraseid;
    private String content;
    private boolean selected;

    public PhraseBean() {
    }

    /**
     * Builds a phrase from its text alone; phraseid stays null and selected stays false until they
     * are set.
     */
    public PhraseBean(String content) {
        this.content = content;
    }

    /**
     * Reads phraseid, content and then the selected byte, matching writeToParcel's order; a
     * non-zero byte means selected.
     */
    public PhraseBean(Parcel in) {
        phraseid = in.readString();
        content = in.readString();
        selected = in.readByte() != 0;
    }

    public String getPhraseid() {
        return phraseid;
    }

    public void setPhraseid(String phraseid) {
        this.phraseid = phraseid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The text being typed, for the editing slot. */
    public void updateContent(String content) {
        // Has the same effect as setContent: only the text is replaced, and phraseid and selected
        // are kept.
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phraseid);
        dest.writeString(content);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
