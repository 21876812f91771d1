/*
 * Parcelable pair that places a reply: the page it falls on and its index there. Both can be
 * changed through setters and travel through a parcel as two ints.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.ReplyLocationCreator;

/**
 * Where a reply stands in a notice's reply pages.
 */
public class ReplyLocation implements Parcelable {
    private int index;
    private int page;

    public static final Parcelable.Creator<ReplyLocation> CREATOR = new ReplyLocationCreator();

    public ReplyLocation() {
    }

    /**
     * index is read before page, the order writeToParcel writes them in; swapping either side
     * swaps the two values.
     */
    public ReplyLocation(Parcel in) {
        index = in.readInt();
        page = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(page);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
