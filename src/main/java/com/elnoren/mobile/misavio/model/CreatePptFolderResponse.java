/*
 * Holds the server's reply to creating a PPT folder: a result code, an error message and the
 * folder id string, each exposed by a getter. It implements Parcelable, with CREATOR set to a
 * CreatePptFolderResponseCreator and describeContents reporting no special contents.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.CreatePptFolderResponseCreator;

/**
 * The answer to creating a PPT folder.
 */
public class CreatePptFolderResponse implements Parcelable {
    public static final Parcelable.Creator<CreatePptFolderResponse> CREATOR = new CreatePptFolderResponseCreator();

    private int result;
    private String errorMsg;
    /** The new folder's id. */
    private String data;

    public CreatePptFolderResponse(Parcel in) {
    }

    public int getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
