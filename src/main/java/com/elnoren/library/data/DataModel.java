/*
 * Carries one reply's code, message and typed payload across a Parcel. The Parcel constructor
 * reads the three fields in the order writeToParcel writes them, and CREATOR is the object the
 * platform uses to rebuild an instance.
 */
package com.elnoren.library.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.fennobex.DataModelCreator;

/**
 * A server reply: {"result":1,"msg":"...","data":...}; result 1 is success.
 */
public class DataModel<T> implements Parcelable {

    public static final Parcelable.Creator<DataModel> CREATOR = new DataModelCreator();

    private int result;
    private String msg;
    private T data;

    public DataModel() {
    }

    public DataModel(Parcel in) {
        // The order must match writeToParcel: result, then msg, then data.
        result = in.readInt();
        msg = in.readString();
        // writeValue writes the payload, so its type must be one a Parcel can hold. The unchecked
        // cast assumes the reader asks for the matching T.
        data = (T) in.readValue(getClass().getClassLoader());
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(msg);
        dest.writeValue(data);
    }
}
