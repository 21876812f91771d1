/*
 * Parcelable type for what the rich-text editor returns for a discussion; it declares no fields,
 * so an instance carries only its type, and CREATOR rebuilds it from a parcel.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.EditorDiscussionResultCreator;

/**
 * What the rich-text editor hands back for a discussion.
 */
public class EditorDiscussionResult implements Parcelable {

    public static final Parcelable.Creator<EditorDiscussionResult> CREATOR = new EditorDiscussionResultCreator();

    public EditorDiscussionResult() {
    }

    public EditorDiscussionResult(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
