package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.PageInfoCreator;

/**
 * Where a paged list stands: {"lastPage":1,"lastValue":"..."}. lastPage 1 means no further page;
 * lastValue is the cursor the next page is asked from.
 */
public class PageInfo implements Parcelable {

    public static final Parcelable.Creator<PageInfo> CREATOR = new PageInfoCreator();

    private int lastPage;
    private String lastValue;

    public PageInfo() {
    }

    public PageInfo(Parcel in) {
        lastPage = in.readInt();
        lastValue = in.readString();
    }

    public int getLastPage() {
        return lastPage;
    }

    public String getLastValue() {
        return lastValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lastPage);
        dest.writeString(lastValue);
    }
}
