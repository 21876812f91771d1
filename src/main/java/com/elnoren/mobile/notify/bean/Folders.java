/*
 * Parcelable bean for a notice folder: its id, uuid, name, pin flag, sort order, unread count and
 * notice count, each with a getter and setter. The parcel constructor and writeToParcel move all
 * seven fields in one fixed order, so an instance comes back whole after passing through an Intent
 * or Bundle.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.FoldersCreator;

/**
 * A notice folder: {"id":3,"uuid":"...","folderName":"...","top":1,"order":2,"noReadCount":0}. top 1 pins it.
 */
public class Folders implements Parcelable {

    public static final Parcelable.Creator<Folders> CREATOR = new FoldersCreator();

    private int id;
    private String uuid;
    private String folderName;
    private int top;
    private int order;
    private int noReadCount;
    private int noticeCount;

    public Folders() {
    }

    /**
     * The order must mirror writeToParcel: an int, two Strings, then four ints. A mismatch reads a
     * string where an int is expected and silently corrupts every field after it.
     */
    public Folders(Parcel in) {
        id = in.readInt();
        uuid = in.readString();
        folderName = in.readString();
        top = in.readInt();
        order = in.readInt();
        noReadCount = in.readInt();
        noticeCount = in.readInt();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the parcel constructor reads them; a new field has to go in at the
        // same position on both sides.
        dest.writeInt(id);
        dest.writeString(uuid);
        dest.writeString(folderName);
        dest.writeInt(top);
        dest.writeInt(order);
        dest.writeInt(noReadCount);
        dest.writeInt(noticeCount);
    }
}
