/*
 * Same parcel layout as DataModel, but the payload is a list written with writeList. The Parcel
 * constructor reads result, msg and the list in that order.
 */
package com.elnoren.library.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.fennobex.ListModelCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A server reply whose data is a list: {"result":1,"msg":"...","data":[...]}.
 */
public class ListModel<T> implements Parcelable {

    public static final Parcelable.Creator<ListModel> CREATOR = new ListModelCreator();

    private int result;
    private String msg;
    private List<T> data;

    public ListModel(Parcel in) {
        result = in.readInt();
        msg = in.readString();
        // readList fills an existing list, so a fresh ArrayList is made first. A list written
        // empty reads back empty.
        data = new ArrayList<>();
        in.readList(data, getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(msg);
        dest.writeList(data);
    }
}
