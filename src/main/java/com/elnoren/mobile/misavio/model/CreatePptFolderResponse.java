package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.CreatePptFolderResponseCreator;

/**
 * The answer to creating a PPT folder.
 */
public class CreatePptFolderResponse implements Parcelable {
    public static final Parcelable.Creator<CreatePptFolderResponse> CREATOR = new CreatePptFolderResponseCreator();

    public CreatePptFolderResponse(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
