/*
 * Extends Note with the server's view data: the creator, the counts and the praise flag. Parcel
 * support stays in step with the parent, with the parent's seven fields written first and then ten
 * of its own. Two static helpers turn plain Notes into NoteInfo so one list type can hold both.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A note of the notebook as the note server returns it: the note with its creator and its praise,
 * reply and read counts.
 */
public class NoteInfo extends Note {
    /**
     * Declared again so that a Parcel yields a NoteInfo with its extra fields rather than a plain
     * Note.
     */
    public static final Parcelable.Creator<NoteInfo> CREATOR = new Parcelable.Creator<NoteInfo>() {
        @Override
        public NoteInfo createFromParcel(Parcel in) {
            return new NoteInfo(in);
        }

        @Override
        public NoteInfo[] newArray(int size) {
            return new NoteInfo[size];
        }
    };

    private int isPraise;
    private int praise_count;
    private int reply_count;
    private int readCount;
    private int readPersonCount;
    private String createrId;
    private String createrName;
    private String createrPic;
    private String createrPuid;
    private String notebookName;
    /**
     * userAuth is not transient but is not parcelled either, so it is null after a Parcel round
     * trip.
     */
    private Object userAuth;
    /**
     * These four are transient and never parcelled: praiseing, schoolname, openedState and imgs
     * come back as false, null, 0 and null.
     */
    private transient boolean praiseing;
    private transient String schoolname;
    private transient int openedState;
    private transient List<NoteImage> imgs;

    public NoteInfo() {
    }

    protected NoteInfo(Parcel in) {
        // The parent reads its fields first, matching writeToParcel, which writes the parent's
        // fields before these; the two orders must stay the same.
        super(in);
        isPraise = in.readInt();
        praise_count = in.readInt();
        reply_count = in.readInt();
        readCount = in.readInt();
        readPersonCount = in.readInt();
        createrId = in.readString();
        createrName = in.readString();
        createrPic = in.readString();
        createrPuid = in.readString();
        notebookName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields first, then these ten in the order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeInt(isPraise);
        dest.writeInt(praise_count);
        dest.writeInt(reply_count);
        dest.writeInt(readCount);
        dest.writeInt(readPersonCount);
        dest.writeString(createrId);
        dest.writeString(createrName);
        dest.writeString(createrPic);
        dest.writeString(createrPuid);
        dest.writeString(notebookName);
    }

    /** The note's own fields, copied into a NoteInfo. */
    public static NoteInfo convertFromNote2(Note note) {
        // Copies only the seven parcelled Note fields; editorData, attachment, relationId and
        // isNormalSave are not carried over, and every NoteInfo field stays at its default.
        NoteInfo info = new NoteInfo();
        info.setCid(note.getCid());
        info.setNotebookCid(note.getNotebookCid());
        info.setTitle(note.getTitle());
        info.setContent(note.getContent());
        info.setEditorId(note.getEditorId());
        info.setTop(note.getTop());
        info.setEditStatus(note.getEditStatus());
        return info;
    }

    public static ArrayList<NoteInfo> convertFromNoteList(List<Note> notes) {
        ArrayList<NoteInfo> infos = new ArrayList<>();
        for (Note note : notes) {
            // An existing NoteInfo is reused as the same object, not copied, so changes through
            // the new list show in the old one. A null list makes the loop throw, and an empty one
            // gives an empty list.
            infos.add(note instanceof NoteInfo ? (NoteInfo) note : convertFromNote2(note));
        }
        return infos;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getReadPersonCount() {
        return readPersonCount;
    }

    public void setReadPersonCount(int readPersonCount) {
        this.readPersonCount = readPersonCount;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public String getCreaterPic() {
        return createrPic;
    }

    public void setCreaterPic(String createrPic) {
        this.createrPic = createrPic;
    }

    public String getCreaterPuid() {
        return createrPuid;
    }

    public void setCreaterPuid(String createrPuid) {
        this.createrPuid = createrPuid;
    }

    public String getNotebookName() {
        return notebookName;
    }

    public void setNotebookName(String notebookName) {
        this.notebookName = notebookName;
    }

    public Object getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(Object userAuth) {
        this.userAuth = userAuth;
    }

    public boolean isPraiseing() {
        return praiseing;
    }

    public void setPraiseing(boolean praiseing) {
        this.praiseing = praiseing;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    /**
     * A transient value of its own, separate from anything on Note, and lost across a Parcel.
     */
    public int getOpenedState() {
        return openedState;
    }

    public void setOpenedState(int openedState) {
        this.openedState = openedState;
    }

    public List<NoteImage> getImgs() {
        return imgs;
    }

    /**
     * The list is stored as given and is not parcelled.
     */
    public void setImgs(List<NoteImage> imgs) {
        this.imgs = imgs;
    }
}
